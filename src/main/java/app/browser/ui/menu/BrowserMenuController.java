/*
 * Drives the browser's two overlay menus: showPopupMenu and showToolsMenu lazily add a PopupMenu
 * or ToolsMenu view to its container, refresh its options from the current tab and the shared
 * settings, and animate it in. Clicks come back through the two inner listener classes. They first
 * look up the current tab, then run the action, and for most items hide the menu and log the
 * action name through CrashReporter. The theme, image-blocking and user-agent dialogs write
 * straight into the night-mode settings object and IWebSettings. Offline saves build a unique file
 * name, write through PrintHelper or Tab.saveWebArchive, and record an OfflinePage when the write
 * callback reports success.
 */
package app.browser.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.snackbar.Snackbar;
import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.OfflinePage;
import com.vs.browser.settings.CategorySettingsActivity;
import com.vs.browser.settings.SettingsActivity;
import com.vs.browser.settings.adblock.AdblockSettingsActivity;
import com.vs.browser.settings.theme.ThemeActivity;
import com.vs.browser.settings.useragent.UserAgentView;
import com.vs.browser.ui.popupmenu.PopupMenu;
import com.vs.browser.ui.popupmenu.ToolsMenu;

import app.analytics.CrashReporter;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;
import app.browser.settings.UiModeUtils;
import app.permission.PermissionUtil;
import app.res.bookmark.BookmarkLauncher;
import app.resources.CameraPermissions;
import app.screenshot.ScreenshotUtils;
import app.tab.Tab;
import app.tabs.model.TabModelSelector;
import app.threading.IntObjectPair;
import app.download.launcher.DownloadLauncher;
import app.util.FileUtils;
import app.util.ShareUtil;
import app.util.StoragePaths;
import app.util.ToastUtils;
import androidx.appcompat.app.AppCompatDelegate;
import webview.print.PrintHelper;

import java.io.File;

/**
 * Controller responsible for showing and handling actions from browser menus.
 */
public class BrowserMenuController {

    /**
     * Callbacks from menus that need to affect UI elements owned by the activity
     * (such as the find-in-page panel or night mode visuals).
     */
    public interface MenuHost {
        void openFindInPage();
        /**
         * Receives the new fullscreen flag from toggleNightMode, not a value from the theme
         * dialog.
         */
        void applyNightMode(boolean enabled);
        /**
         * Called by the theme dialog with whether the selected UI mode resolves to night.
         */
        void setDarkTheme(boolean enabled);
        /**
         * Called from the popup's exit item, before the popup is hidden.
         */
        void exitBrowser();
    }

    public final Context context;
    public final TabModelSelector tabManager;
    public final ViewGroup popupContainer;
    public final ViewGroup toolsContainer;
    public final MenuHost menuHost;
    /**
     * Taken from BrowserComponents' getSearchEngines(); read and written for the night flag, the
     * UI mode index and the fullscreen flag.
     */
    public final SettingsContract nightModeState;
    /**
     * Holds the incognito flag, the image blocking mode and the web content night mode that the
     * menus read and change.
     */
    public final IWebSettings webSettings;

    /**
     * Null until the first showPopupMenu or showToolsMenu call builds it; the hide methods use
     * these views only when their container is shown.
     */
    public PopupMenu popupMenu;
    public ToolsMenu toolsMenu;
    /**
     * All four animations are loaded only in showPopupMenu, and both the popup and tools menus
     * reuse them.
     */
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation popupEnterAnimation;
    public Animation popupExitAnimation;

    /**
     * Create a new menu controller.
     *
     * @param context context used to inflate menu views
     * @param tabManager tab manager used to query the current tab
     * @param popupContainer container where the popup menu is attached
     * @param toolsContainer container where the tools menu is attached
     * @param host callback host
     */
    public BrowserMenuController(Context context, TabModelSelector tabManager, ViewGroup popupContainer,
                                 ViewGroup toolsContainer, MenuHost host) {
        this.context = context;
        this.tabManager = tabManager;
        this.popupContainer = popupContainer;
        this.toolsContainer = toolsContainer;
        this.menuHost = host;
        this.nightModeState = BrowserComponents.getInstance().getSearchEngines();
        this.webSettings = BrowserEnvironment.getInstance().getWebSettings();
        // Tap outside the menu containers dismisses them
        final View.OnClickListener containerClickListener = v -> onContainerClick(v);
        popupContainer.setOnClickListener(containerClickListener);
        toolsContainer.setOnClickListener(containerClickListener);
    }

    /**
     * Sanitize a page title for use as a file name, falling back to a
     * timestamp-based name, and appending the given extension.
     *
     * @param pageTitle source page title or null
     * @param extension file extension including dot, e.g. ".pdf"
     * @return safe file name with extension
     */
    public static String buildFileName(String pageTitle, String extension) {
        // A sanitizing failure is only printed, and name then keeps the raw title.
        String name = pageTitle;
        try {
            name = FileUtils.sanitizeFileName(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Example: a title sanitized to "News" with ".pdf" gives "News.pdf"; a null name gives the
        // current epoch milliseconds plus the extension, such as "1234.pdf" if the clock read
        // 1234.
        if (name != null) {
            name += extension;
        } else {
            name = System.currentTimeMillis() + extension;
        }
        return name;
    }

    /** Dismiss whichever menu container was tapped. */
    private void onContainerClick(View view) {
        // Identity comparison: the same listener is installed on both containers, so the tapped
        // view decides which menu closes.
        if (view == popupContainer) {
            hidePopupMenu(true);
        } else if (view == toolsContainer) {
            hideToolsMenu(true);
        }
    }

    /** Snackbar action: open the download manager from a saved-PDF message. */
    private void onSnackbarAction(View view) {
        // Passes 2 as the second argument, the same as onDownloadsActionClick, while the popup's
        // downloads item passes 0; the night flag is forwarded for theming.
        DownloadLauncher.openDownloadManagerPage(context, 2, nightModeState.isNightMode());
    }

    /** Record an offline page and show a snackbar to open it after a PDF save. */
    private void onPdfSaved(String relFileName, String path, Tab currentTab, boolean success) {
        // A failed print writes no record and shows nothing.
        if (success) {
            // The file size is read from disk after the write, and the URL is read now from the
            // tab that started the save.
            OfflinePage page = new OfflinePage(null, relFileName, path, new File(path).length(),
                    System.currentTimeMillis(), currentTab.getUrl());
            BrowserComponents.getInstance().getAppConfig().saveOfflinePage(page);
            // The snackbar is anchored to the popup container, and its action opens the download
            // manager.
            Snackbar.make(popupContainer, R.string.dz, Snackbar.LENGTH_SHORT).setAction(R.string.dy, v -> onSnackbarAction(v)).show();
        }
    }

    /** Download-manager snackbar action. */
    private void onDownloadsActionClick(View view) {
        DownloadLauncher.openDownloadManagerPage(context, 2, nightModeState.isNightMode());
    }

    /** Record an offline page and show a snackbar to open it after an MHT save. */
    private void onMhtSaved(String relFileName, String path, Tab currentTab, String result) {
        // A null result means the archive was not written, so nothing is recorded.
        if (result == null) {
            return;
        }
        // Same record as the PDF path: size read from the written file, URL from the tab captured
        // when the save began.
        OfflinePage page = new OfflinePage(null, relFileName, path, new File(path).length(),
                System.currentTimeMillis(), currentTab.getUrl());
        BrowserComponents.getInstance().getAppConfig().saveOfflinePage(page);
        Snackbar.make(popupContainer, R.string.dz, Snackbar.LENGTH_SHORT).setAction(R.string.dy, v -> onDownloadsActionClick(v)).show();
    }

    /** Theme dialog callback: apply the selected UI mode and night state. */
    private boolean onThemeSelected(MaterialDialog dialog, View view, int which, CharSequence charSequence) {
        // Derives the night flag from the chosen index; the settings object, the web settings and
        // the host all receive this same value.
        boolean isNightMode = UiModeUtils.isNightModeActive(context, which);
        nightModeState.setUiMode(which);
        nightModeState.setNightMode(isNightMode);
        webSettings.setNightMode(isNightMode);
        menuHost.setDarkTheme(isNightMode);
        // Indexes map to AppCompat modes: 0 to MODE_NIGHT_FOLLOW_SYSTEM (-1), 1 to MODE_NIGHT_NO
        // (1), 2 to MODE_NIGHT_YES (2); any other index leaves the AppCompat default unchanged,
        // though the settings above are still written.
        if (which == 0) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else if (which == 1) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (which == 2) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
        return true;
    }

    /**
     * Dismiss the popup menu if visible.
     *
     * @param anim animate the dismissal
     */
    public void hidePopupMenu(boolean anim) {
        // isShown is false when the container or any ancestor is hidden, so repeated calls do
        // nothing. The animated branch needs popupMenu and popupExitAnimation, which showPopupMenu
        // creates.
        if (popupContainer.isShown()) {
            if (anim) {
                popupMenu.startAnimation(popupExitAnimation);
                popupContainer.startAnimation(exitAnimation);
            }
            popupContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss the tools menu if visible.
     *
     * @param anim animate the dismissal
     */
    public void hideToolsMenu(boolean anim) {
        // toolsMenu comes from showToolsMenu, but both animations used here are the ones loaded in
        // showPopupMenu.
        if (toolsContainer.isShown()) {
            if (anim) {
                toolsMenu.startAnimation(popupExitAnimation);
                toolsContainer.startAnimation(exitAnimation);
            }
            toolsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reflects isShown, so this also turns false when an ancestor view is hidden.
     */
    public boolean isToolsMenuShown() {
        return toolsContainer.isShown();
    }

    public boolean isPopupMenuShown() {
        return popupContainer.isShown();
    }

    /**
     * Handles actions from the "tools" menu such as night mode, find in page,
     * desktop/mobile switch, and page operations.
     */
    public class ToolsMenuListener implements MenuItemListener {
        public ToolsMenuListener() {
        }

        @Override 
        public void onItemClick(int actionId) {
            // With no current tab the click is ignored and the menu stays open.
            Tab currentTab = tabManager.getCurrentTab();
            if (currentTab == null) {
                return;
            }
            // Stays null for ids not listed below, so only handled items are logged.
            String actionName = null;
            switch (actionId) {
                case R.id.sn:
                    openSettings();
                    hideToolsMenu(true);
                    actionName = "clear_data";
                    break;
                case R.id.st:
                    boolean isHome = currentTab.isBlank();
                    // Passes !isBlank as the second argument, so on a blank tab desktop mode is
                    // toggled with false there.
                    currentTab.setDesktopMode(!currentTab.isDesktopMode(), !isHome);
                    hideToolsMenu(true);
                    actionName = "desktop_site";
                    break;
                case R.id.sw:
                    // toggleNightMode flips the fullscreen flag; this item is logged as
                    // full_screen.
                    toggleNightMode();
                    hideToolsMenu(true);
                    actionName = "full_screen";
                    break;
                case R.id.sx:
                    // toggleSetting flips the incognito flag.
                    toggleSetting();
                    hideToolsMenu(true);
                    actionName = "incognito_mode";
                    break;
                case R.id.t1:
                    menuHost.openFindInPage();
                    hideToolsMenu(true);
                    actionName = "find_in_page";
                    break;
                case R.id.t2:
                    // The cast requires the controller to be built with an Activity context; the
                    // screenshot item below has the same requirement.
                    CameraPermissions.scanWithCameraPermission((Activity) context);
                    hideToolsMenu(true);
                    actionName = "qrcode";
                    break;
                case R.id.t5:
                    savePdf();
                    hideToolsMenu(true);
                    actionName = "save_pdf";
                    break;
                case R.id.t6:
                    ScreenshotUtils.startCaptureWindow((Activity) context);
                    // Hidden without animation, unlike most other tools items.
                    hideToolsMenu(false);
                    actionName = "screenshot";
                    break;
                case R.id.t9:
                    ThemeActivity.start(context, nightModeState.isNightMode());
                    hideToolsMenu(true);
                    actionName = "theme";
                    break;
                case R.id.t_:
                    String url = TranslateLanguage.getTranslateUrl(context);
                    currentTab.loadUrl(url, true);
                    hideToolsMenu(true);
                    actionName = "translate";
                    break;
                case R.id.ta:
                    showUserAgentDialog();
                    hideToolsMenu(true);
                    actionName = "switch_ua";
                    break;
                default:
                    hideToolsMenu(true);
                    break;
            }
            if (actionName != null) {
                // Events go under the "toolsmenu" category with the action name.
                CrashReporter.logEventWithVersion("toolsmenu", actionName);
            }
        }
    }

    /** Toggle the incognito setting, show a toast and notify the activity. */
    public final void toggleSetting() {
        // Reads, flips and stores the incognito flag, then shows one of two toasts chosen by the
        // new state.
        boolean adBlockEnable = !webSettings.isIncognitoMode();
        webSettings.setIncognitoMode(adBlockEnable);
        ToastUtils.showToast(context, adBlockEnable ? R.string.ft : R.string.fu, Toast.LENGTH_LONG);
        // Only a BrowserActivity context gets the change notification; any other context gets just
        // the toast.
        if (context instanceof BrowserActivity) {
            ((BrowserActivity)context).onSettingsChanged(new IntObjectPair(261));
        }
    }

    /** Show a dialog to choose the image blocking mode. */
    public final void showImageModeDialog() {
        String[] imageModes = context.getResources().getStringArray(R.array.g);
        IWebSettings.BlockImageMode mode = webSettings.getBlockImageMode();
        // Mode to list index: BlockImageMobileNet is 0, BlockImage is 1, and any other mode gives
        // 10, which the callback below treats as neither.
        int selected = mode == IWebSettings.BlockImageMode.BlockImageMobileNet ? 0 : 
                       mode == IWebSettings.BlockImageMode.BlockImage ? 1 : 10;
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            Theme theme = nightModeState.isNightMode() ? Theme.DARK : Theme.LIGHT;
            builder.theme(theme).negativeText(R.string.bs)
                    .items(imageModes)
                    .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // Indexes 0 and 1 write the matching mode; any other index writes
                            // nothing. Every branch returns false.
                            if (i == 0) {
                                webSettings.setBlockImageMode(IWebSettings.BlockImageMode.BlockImageMobileNet);
                                return false;
                            } else if (i != 1) {
                                return false;
                            } else {
                                webSettings.setBlockImageMode(IWebSettings.BlockImageMode.BlockImage);
                                return false;
                            }
                        }
                    });
            MaterialDialog dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the error is printed and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    /** Save the current page as a PDF into the offline pages directory. */
    public final void savePdf() {
        Tab currentTab = tabManager.getCurrentTab();
        // Without a current tab this returns silently; without storage permission it asks for it and returns.
        if (currentTab != null && PermissionUtil.checkWriteStoragePermission(context)) {
            // makeUniqueFileName gets the offline directory and the sanitized name; its result is
            // both the record's file name and the tail of the path.
            final String title = app.tools.feature.download.launcher.FileUtils.makeUniqueFileName(StoragePaths.getOfflineDir(context),
                    buildFileName(currentTab.getDisplayTitle(), ".pdf"));
            // The path is a plain concatenation of the directory string and the name.
            final String path = StoragePaths.getOfflineDir(context) + title;
            // The cast requires the tab's view to be a WebView; the lambda carries the title, path
            // and tab to onPdfSaved.
            PrintHelper.printPageToFile(context, (WebView)currentTab.getView(), path, success -> onPdfSaved(title, path, currentTab, success));
        }
    }

    /** Save the current page as an MHT archive into the offline pages directory. */
    public final void saveWebArchive() {
        Tab currentTab = tabManager.getCurrentTab();
        // Same tab and permission guard as savePdf.
        if (currentTab != null && PermissionUtil.checkWriteStoragePermission(context)) {
            final String title = app.tools.feature.download.launcher.FileUtils.makeUniqueFileName(StoragePaths.getOfflineDir(context),
                    buildFileName(currentTab.getDisplayTitle(), ".mht"));
            final String path = StoragePaths.getOfflineDir(context) + title;
            // The second argument is false; onMhtSaved treats a null result as a failed write.
            currentTab.saveWebArchive(path, false, result -> onMhtSaved(title, path, currentTab, result));
        }
    }

    public final void openSettings() {
        SettingsActivity.showCleanupDialog(context, nightModeState);
    }

    /** Lazily build the popup menu, refresh its options and show it. */
    public void showPopupMenu() {
        // Built on the first call only, so the listener is set and the view is added to the
        // container once; the animations loaded here are shared with the tools menu.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(context);
            popupMenu.setOnItemClickListener(new PopupMenuListener());
            popupContainer.addView(popupMenu);
            enterAnimation = AnimationUtils.loadAnimation(context, R.anim.ac);
            popupEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.av);
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.ad);
            popupExitAnimation = AnimationUtils.loadAnimation(context, R.anim.aw);

        }
        Tab currentTab = tabManager.getCurrentTab();
        boolean isHome = false;
        boolean isDesktop = false;
        if (currentTab != null) {
            isHome = currentTab.isBlank();
            isDesktop = currentTab.isDesktopMode();
        }
        // Options are refreshed on every show because tab and settings state may have changed
        // since the last one. With no tab, isHome and isDesktop stay false.
        popupMenu.applyOptions(isHome, nightModeState.isNightMode(), 
                webSettings.getBlockImageMode() != IWebSettings.BlockImageMode.Default, 
                isDesktop, webSettings.isIncognitoMode(), nightModeState.isFullscreen());
        popupContainer.startAnimation(enterAnimation);
        popupMenu.startAnimation(popupEnterAnimation);
        popupContainer.setVisibility(View.VISIBLE);
    }

    /** Lazily build the tools menu, refresh its options and show it. */
    public void showToolsMenu() {
        // Built on the first call; no animations load here, so this relies on showPopupMenu having
        // run, as it has when the tools menu is opened from the popup.
        if (toolsMenu == null) {
            toolsMenu = new ToolsMenu(context);
            toolsMenu.setOnItemClickListener(new ToolsMenuListener());
            toolsContainer.addView(toolsMenu);
        }
        Tab currentTab = tabManager.getCurrentTab();
        boolean isHome = false;
        boolean isDesktop = false;
        if (currentTab != null) {
            isHome = currentTab.isBlank();
            isDesktop = currentTab.isDesktopMode();
        }
        // Same options as the popup menu, recomputed on every show.
        toolsMenu.applyOptions(isHome, nightModeState.isNightMode(), 
                webSettings.getBlockImageMode() != IWebSettings.BlockImageMode.Default, 
                isDesktop, webSettings.isIncognitoMode(), nightModeState.isFullscreen());
        toolsContainer.startAnimation(enterAnimation);
        toolsMenu.startAnimation(popupEnterAnimation);
        toolsContainer.setVisibility(View.VISIBLE);
    }

    /** Handles clicks in the main popup menu (bookmarks, downloads, share, ...). */
    public class PopupMenuListener implements MenuItemListener {
        public PopupMenuListener() {
        }

        @Override 
        public void onItemClick(int actionId) {
            // Same no-tab early return as the tools listener.
            Tab currentTab = tabManager.getCurrentTab();
            if (currentTab == null) {
                return;
            }
            String actionName = null;
            switch (actionId) {
                case R.id.sj:
                    AdblockSettingsActivity.start(context, nightModeState.isNightMode());
                    hidePopupMenu(true);
                    actionName = "adblock";
                    break;
                case R.id.sk:
                    // The bookmark takes the tab's display title, URL and favicon.
                    BookmarkLauncher.addBookmark(context, currentTab.getDisplayTitle(), currentTab.getUrl(), currentTab.getFavicon());
                    hidePopupMenu(true);
                    actionName = "add_bookmark";
                    break;
                case R.id.sm:
                    BookmarkLauncher.openBookmarks(context);
                    // The bookmarks, downloads, tools and settings items hide the popup without
                    // animation.
                    hidePopupMenu(false);
                    actionName = "bookmark_history";
                    break;
                case R.id.su:
                    DownloadLauncher.openDownloadManagerPage(context, 0, nightModeState.isNightMode());
                    hidePopupMenu(false);
                    actionName = "download";
                    break;
                case R.id.sv:
                    menuHost.exitBrowser();
                    hidePopupMenu(true);
                    actionName = "exit";
                    break;
                case R.id.sy:
                    // Shows the tools menu before hiding the popup; the tools menu then reuses the
                    // animations the popup loaded.
                    showToolsMenu();
                    hidePopupMenu(false);
                    actionName = "more_tools";
                    break;
                case R.id.sz:
                    showThemeDialog();
                    hidePopupMenu(true);
                    actionName = "night_mode";
                    break;
                case R.id.t0:
                    // Acts as a toggle: in Default mode the dialog picks a blocking mode,
                    // otherwise blocking is reset to Default without a dialog.
                    if (webSettings.getBlockImageMode() == IWebSettings.BlockImageMode.Default) {
                        showImageModeDialog();
                    } else {
                        webSettings.setBlockImageMode(IWebSettings.BlockImageMode.Default);
                    }
                    hidePopupMenu(true);
                    actionName = "no_picture";
                    break;
                case R.id.t3:
                    currentTab.reload();
                    hidePopupMenu(true);
                    actionName = "refresh";
                    break;
                case R.id.t4:
                    saveWebArchive();
                    hidePopupMenu(true);
                    actionName = "save_webpage";
                    break;
                case R.id.t7:
                    CategorySettingsActivity.launch(context);
                    hidePopupMenu(false);
                    actionName = "settings";
                    break;
                case R.id.t8:
                    // If sharing throws, the popup stays visible and no event is logged.
                    try {
                        ShareUtil.shareUrl(context, currentTab.getDisplayTitle(), currentTab.getUrl(), context.getString(R.string.oh));
                        hidePopupMenu(true);
                        actionName = "share";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    hidePopupMenu(true);
                    break;
            }
            if (actionName != null) {
                // Logged under the "popupmenu" category.
                CrashReporter.logEventWithVersion("popupmenu", actionName);
            }
        }
    }

    /** Show the night mode picker dialog. */
    public final void showThemeDialog() {
        String[] labels = context.getResources().getStringArray(R.array.m);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        Theme theme = nightModeState.isNightMode() ? Theme.DARK : Theme.LIGHT;
        builder.theme(theme).title(R.string.i0).negativeText(R.string.bs)
                .items(labels)
                .itemsCallbackSingleChoice(nightModeState.getUiMode(), (dialog, view, which, text) -> onThemeSelected(dialog, view, which, text));
        builder.show();
    }

    /** Show the user-agent picker dialog. */
    public final void showUserAgentDialog() {
        try {
            UserAgentView userAgentView = new UserAgentView(context);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            Theme theme = nightModeState.isNightMode() ? Theme.DARK : Theme.LIGHT;
            // customView with true wraps the user-agent view in a scroll view.
            builder.theme(theme).customView(userAgentView, true);
            final MaterialDialog dlg = builder.build();
            // The listener needs the built dialog, so the build comes before setListener and show
            // comes after it.
            userAgentView.setListener(new UserAgentView.OnUserAgentChangedListener() {
                @Override 
                public void onSelectionChanged() {
                    try {
                        // On a selection the dialog closes and the current tab, if any, reloads;
                        // exceptions here are swallowed.
                        dlg.dismiss();
                        Tab tab = tabManager.getCurrentTab();
                        if (tab != null) {
                            tab.reload();
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Toggle the full screen setting and notify the host. */
    public final void toggleNightMode() {
        // Reads and flips the fullscreen flag, stores it, then hands the new value to the host's
        // applyNightMode.
        boolean newState = !nightModeState.isFullscreen();
        nightModeState.setFullscreen(newState);
        menuHost.applyNightMode(newState);
    }

}
