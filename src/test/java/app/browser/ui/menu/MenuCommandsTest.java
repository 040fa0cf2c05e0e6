/*
 * Clicks BrowserActivity's popup and tools menus the way a user does, then checks where each
 * command's effect lands: the bookmark and app databases, started intents, the settings singletons
 * and the page's WebView. popup and tools lay out the menu's RecyclerView at a fixed size so its
 * rows exist, then click the row that carries the item id as its tag. choose and tick act on the
 * latest dialog shown. Every URL opened through start or open is recorded, so tearDown can delete
 * the bookmarks, history, speed-dial entries and offline rows stored for it. fakeEngine replaces
 * the WebView's provider with a proxy so that archive and print saves produce real files.
 */
package app.browser.ui.menu;

import static com.vs.browser.downloadprovider.DownloadTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.browser.settings.SettingsContract;
import app.database.DataManager;
import app.tab.Tab;
import app.util.StoragePaths;
import browser.settings.web.WebSettingsManager;

import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.bookmark.addbookmark.EditBookmarkActivity;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.OfflinePage;
import com.vs.browser.database.Website;
import com.vs.browser.ui.homeview.MiniHomeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The commands of BrowserActivity's popup menu and tools menu, clicked in the menus: quick add
 * bookmark, share, save offline, the toggles, the user-agent switch and the clean-up dialog. The
 * settings stores are process-wide, so each test puts back what it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCommandsTest {
    /**
     * Null until start runs, so tearDown checks it before destroying.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private final WebSettingsManager web = WebSettingsManager.getInstance();
    /**
     * The UI settings the menus change. They are shared by the whole process, so each test puts
     * back what it changed in a finally block.
     */
    private final SettingsContract ui = BrowserComponents.getInstance().getSearchEngines();
    private final BrowserDataManager data = BrowserDataManager.getInstance();
    /**
     * Every URL passed to open, including the one from start, kept for tearDown's clean-up.
     */
    private final List<String> opened = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(String url) {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        idle();
        open(url);
    }

    private void open(String url) {
        opened.add(url);
        tab().openUrl(url);
        idle();
    }

    private Tab tab() {
        return activity.activityDelegate.getCurrentTab();
    }

    private WebView page() {
        return (WebView) tab().getView();
    }

    /** The databases live as long as the process: drops the rows stored for the pages opened here. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DataManager appData = BrowserComponents.getInstance().getAppConfig();
        for (String url : opened) {
            // Removes every bookmark the search returns for the URL, not just the first one.
            for (Bookmark bookmark : bookmarksOf(url)) data.deleteBookmark(bookmark);
            data.deleteHistoryByUrl(url);
            // Only the first speed-dial entry with this exact URL is removed, since findWebsite
            // stops at the first match.
            Website dial = findWebsite(appData.getWebsites(), url);
            if (dial != null) appData.deleteWebsite(dial);
            for (OfflinePage page : appData.getOfflinePages()) {
                if (url.equals(page.getUrl())) appData.deleteOfflinePage(page);
            }
        }
    }

    /** Opens the popup menu with the bottom bar's menu button and clicks one of its entries. */
    private void popup(int itemId) {
        activity.bottomBar.findViewById(R.id.qt).performClick();
        idle();
        // A row matches by its tag, which holds the menu item id as an Integer; boxing itemId
        // makes equals compare the values.
        clickRow(activity.searchPanel.popupMenu.recyclerView, v -> Integer.valueOf(itemId).equals(v.getTag()));
    }

    /** Opens the tools menu through the popup's "more tools" entry and clicks one of its entries. */
    private void tools(int itemId) {
        // This popup entry opens the tools menu, whose rows are then found and clicked in the same
        // way.
        popup(R.id.sy);
        clickRow(activity.searchPanel.toolsMenu.recyclerView, v -> Integer.valueOf(itemId).equals(v.getTag()));
    }

    private static void clickRow(RecyclerView list, Predicate<View> which) {
        // A RecyclerView has no child views until it is measured and laid out. An exact width of
        // 1080 and a height of up to 1920 give it room to bind the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // find searches the row's whole subtree, so the predicate can match the row itself or
            // any view inside it.
            if (find(list.getChildAt(i), which) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Fails the test when no row matches, instead of silently clicking nothing.
        fail("no row in the list");
    }

    private static Predicate<View> text(CharSequence text) {
        // Both sides are compared as strings, so styled text still matches a plain label.
        return v -> v instanceof TextView && text.toString().equals(((TextView) v).getText().toString());
    }

    private static View inDialog(Predicate<View> which) {
        // Only the most recent dialog is searched, so the dialog to act on must be the last one
        // shown.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), which);
        assertNotNull(found);
        return found;
    }

    /** Clicks the row or button of the latest dialog that shows the text. */
    private static void choose(CharSequence label) {
        inDialog(text(label)).performClick();
        idle();
    }

    /** Opens the quick add-bookmark panel on the current page and clicks one of its rows. */
    private void quickAdd(int rowId) {
        popup(R.id.sk);
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(rowId).performClick();
        idle();
        // Each row of the panel is expected to close it once clicked.
        assertFalse(panel.isShowing());
    }

    private List<Bookmark> bookmarksOf(String url) {
        return data.searchBookmarks(url, true);
    }

    private static Website findWebsite(List<Website> websites, String url) {
        for (Website website : websites) {
            if (url.equals(website.getUrl())) return website;
        }
        return null;
    }

    @Test
    public void quickAddPanelStoresBookmarkSpeedDialShortcutAndOpensTheEditor() {
        String a = "https://quick.example/a", b = "https://quick.example/b";
        start(a);
        quickAdd(R.id.bookmark_addto_bookmark_layout);
        // The stored bookmark takes the tab's display title, not the raw URL.
        assertEquals(tab().getDisplayTitle(), bookmarksOf(a).get(0).getTitle());
        // The same page again: the panel says it is there already and stores no second row.
        quickAdd(R.id.bookmark_addto_bookmark_layout);
        assertEquals(activity.getString(R.string.hint_bookmark_url_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookmarksOf(a).size());

        open(b);
        // An icon is delivered through the chrome client first, because the speed-dial entry's
        // icon URL is then checked to be a file that exists.
        shadowOf(page()).getWebChromeClient().onReceivedIcon(page(), Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        quickAdd(R.id.bookmark_addto_speeddial_layout);
        Website dial = findWebsite(BrowserComponents.getInstance().getTabManager().getWebsites(), b);
        assertTrue(new File(dial.getIconUrl()).isFile());
        // Bus 514 refreshed the home grid.
        assertNotNull(findWebsite(((MiniHomeView) activity.overlayManager.getView()).websiteView.adapter.getData(), b));

        quickAdd(R.id.bookmark_addto_home_layout);
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The last pinned shortcut is the one the panel just added.
        Intent shortcut = pinned.get(pinned.size() - 1).getIntent();
        assertEquals("com.vs.browser.MainActivity", shortcut.getComponent().getClassName());
        assertEquals(b, shortcut.getDataString());
        // The shortcut's component must resolve in the package manager, so the shortcut can
        // actually be started.
        assertNotNull(activity.getPackageManager().resolveActivity(shortcut, 0));

        quickAdd(R.id.edit_bookmark);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditBookmarkActivity editor = Robolectric.buildActivity(EditBookmarkActivity.class, edit).setup().get();
        assertEquals(b, editor.urlEdit.getText().toString());
        editor.nameEdit.setText("Page B");
        editor.doneButton.performClick();
        // The editor's done button writes the new name onto the existing bookmark for that URL and
        // then finishes.
        assertEquals("Page B", bookmarksOf(b).get(0).getTitle());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareSendsThePageToAChooser() {
        start("https://share.example/one");
        // The first pass reopens the start URL; the second adds a query string, which must reach
        // EXTRA_TEXT unchanged.
        for (String url : new String[] {"https://share.example/one", "https://share.example/two?q=1"}) {
            open(url);
            popup(R.id.t8);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(tab().getDisplayTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    /**
     * Robolectric's WebView has no engine behind it: saveWebArchive writes nothing and never calls
     * back, and createPrintDocumentAdapter gives null. This puts an engine in front of the page
     * that answers those two as the platform does (the file at the asked path, then the callback)
     * and hands every other call to Robolectric's. Returns the paths asked for.
     */
    private static List<String> fakeEngine(WebView view) {
        List<String> asked = new ArrayList<>();
        // Robolectric's own provider, kept so that every call the proxy does not answer still
        // reaches it.
        Object robolectric = ReflectionHelpers.getField(view, "mProvider");
        Object engine = Proxy.newProxyInstance(MenuCommandsTest.class.getClassLoader(),
                new Class<?>[] {WebViewProvider.class}, (proxy, method, args) -> {
                    // Only the three-argument saveWebArchive is answered here; other overloads go
                    // to Robolectric's provider.
                    if (method.getName().equals("saveWebArchive") && args.length == 3) {
                        asked.add((String) args[0]);
                        try (FileOutputStream out = new FileOutputStream((String) args[0])) {
                            // Any non-empty content will do, because the test checks only that the
                            // file has some length.
                            out.write("MIME-Version: 1.0".getBytes());
                        }
                        ((ValueCallback<String>) args[2]).onReceiveValue((String) args[0]);
                        return null;
                    }
                    if (method.getName().equals("createPrintDocumentAdapter")) {
                        // The document name is recorded, since the test expects the app to pass
                        // the target PDF path as that name.
                        asked.add((String) args[0]);
                        return new PdfWriter();
                    }
                    return method.invoke(robolectric, args);
                });
        // The private field WebView routes its engine calls through; replacing it sends the page's
        // calls to the proxy.
        ReflectionHelpers.setField(view, "mProvider", engine);
        return asked;
    }

    private static class PdfWriter extends PrintDocumentAdapter {
        @Override
        public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal cancel,
                LayoutResultCallback callback, Bundle extras) {
            // One document with no page count; true tells the print framework that the layout
            // changed.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("page").build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                WriteResultCallback callback) {
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                // A PDF header only, which is enough to give the output file a non-zero length.
                out.write("%PDF-1.4".getBytes());
            } catch (IOException e) {
                // On a write error the failure is reported and onWriteFinished is not reached.
                callback.onWriteFailed(e.getMessage());
                return;
            }
            // Reports the requested page ranges as written, which lets the print flow complete.
            callback.onWriteFinished(pages);
        }
    }

    private static OfflinePage offlineRow(String path) {
        for (OfflinePage row : BrowserComponents.getInstance().getAppConfig().getOfflinePages()) {
            if (row.getFilePath().equals(path)) return row;
        }
        return null;
    }

    @Test
    public void saveOfflineWritesMhtAndPdfUnderTheOfflineFolderWithARow() {
        // External storage must read as mounted for the offline folder to be found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            saveOffline();
        } finally {
            // The root folder is kept once found; this one goes with the test's storage.
            StoragePaths.rootDir = null;
        }
    }

    private void saveOffline() {
        start("https://offline.example/page");
        // Without the storage permission the save asks for it and writes nothing.
        List<String> asked = fakeEngine(page());
        // The first save is tried before the permission is granted, so the request for it can be
        // checked.
        popup(R.id.t4);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(asked.isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String offline = StoragePaths.getOfflineDir(activity);
        String[][] cases = {{"https://offline.example/page", "popup", "https___offline.example_page.mht"},
                {"https://offline.example/doc?x=1", "tools", "https___offline.example_doc_x=1.pdf"}};
        for (String[] c : cases) {
            open(c[0]);
            asked = fakeEngine(page());
            if (c[1].equals("popup")) popup(R.id.t4); else tools(R.id.t5);
            String path = offline + c[2];
            // The engine was asked for exactly the path under the offline folder, so the name is
            // built as shown in the cases.
            assertEquals(path, asked.get(0));
            assertTrue(new File(path).length() > 0);
            // The offline row is found by file path and keeps the page's URL.
            assertEquals(c[0], offlineRow(path).getUrl());
            // A confirmation text is on screen after each save.
            assertTrue(find(activity.getWindow().getDecorView(), text(activity.getString(R.string.dz))).isShown());
        }
    }

    @Test
    public void noImageAndNightPickersStoreWhereThePageAndMenusReadThem() {
        try {
            start("https://toggle.example/");
            popup(R.id.t0);
            // choose matches by visible text, so the labels here are the English resources.
            choose("No images");
            assertEquals(IWebSettings.BlockImageMode.BlockImage, web.getBlockImageMode());
            assertTrue(page().getSettings().getBlockNetworkImage());
            // From a blocking mode the entry goes straight back to showing images.
            popup(R.id.t0);
            // A second click, with no dialog, restores the default mode and turns network images
            // back on in the page.
            assertEquals(IWebSettings.BlockImageMode.Default, web.getBlockImageMode());
            assertFalse(page().getSettings().getBlockNetworkImage());

            popup(R.id.sz);
            choose("Dark");
            // Dark is stored as UI mode 2 and Light as 1; the finally block puts back 0.
            assertEquals(2, ui.getUiMode());
            assertTrue(ui.isNightMode());
            assertTrue(web.isNightMode());
            // Night mode reaches both settings stores and AppCompat's default, so all three are
            // restored afterwards.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            popup(R.id.sz);
            choose("Light");
            assertEquals(1, ui.getUiMode());
            assertFalse(ui.isNightMode());
            assertFalse(web.isNightMode());
        } finally {
            // Restored whether or not the test passes, because these singletons outlive it.
            web.setBlockImageMode(IWebSettings.BlockImageMode.Default);
            ui.setUiMode(0);
            ui.setNightMode(false);
            web.setNightMode(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void fullscreenDesktopAndIncognitoSwitchOnAndOff() {
        try {
            start("https://switch.example/");
            String mobileAgent = page().getSettings().getUserAgentString();
            // Each toggle runs twice: the first round switches it on and the second switches it
            // off.
            for (boolean on : new boolean[] {true, false}) {
                tools(R.id.sw);
                assertEquals(on, ui.isFullscreen());
                int flags = activity.getWindow().getAttributes().flags;
                assertEquals(on, (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

                int reloads = shadowOf(page()).getReloadInvocations();
                tools(R.id.st);
                // Desktop mode swaps in the desktop agent; switching it off restores the agent the
                // page had at start.
                assertEquals(on ? web.getDesktopUserAgent() : mobileAgent, page().getSettings().getUserAgentString());
                // Every switch of the agent reloads the page exactly once.
                assertEquals(reloads + 1, shadowOf(page()).getReloadInvocations());

                tools(R.id.sx);
                assertEquals(on, web.isIncognitoMode());
                // The toast text differs for entering and for leaving incognito mode.
                assertEquals(activity.getString(on ? R.string.ft : R.string.fu), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            ui.setFullscreen(false);
            web.setIncognitoMode(false);
        }
    }

    @Test
    public void translateReloadsThePageThroughTheTranslatorInTheChosenLanguage() {
        String language = ui.getTransLanguage();
        try {
            start("https://translate.example/");
            for (String to : new String[] {"de", "ja"}) {
                ui.setTransLanguage(to);
                tools(R.id.t_);
                String script = shadowOf(page()).getLastEvaluatedJavascript();
                // The script sends the page to the translator with the source language set to auto
                // and the target taken from the stored language, passing the current location
                // encoded.
                assertTrue(script, script.contains("translate?sl=auto&tl=" + to + "&u='+encodeURIComponent(window.location.href)"));
            }
        } finally {
            ui.setTransLanguage(language);
        }
    }

    @Test
    public void userAgentDialogSwitchesThePageAndReloadsIt() {
        // Added before the activity starts, so the user-agent dialog lists it among its rows.
        data.insertUserAgent("Menu test agent", "MenuTest/1.0");
        try {
            start("https://agent.example/");
            // Each case gives a row label, the index stored after it is chosen, and the agent
            // string the page must then use; the built-in row uses entry 2 of the agent array.
            String[][] cases = {{"iPhone", "2", activity.getResources().getStringArray(R.array.ua_value_array)[2]},
                    {"Menu test agent", "4", "MenuTest/1.0"}};
            for (String[] c : cases) {
                int reloads = shadowOf(page()).getReloadInvocations();
                tools(R.id.ta);
                Dialog dialog = ShadowDialog.getLatestDialog();
                clickRow((RecyclerView) inDialog(v -> v instanceof RecyclerView), text(c[0]));
                // Choosing a row also closes the dialog.
                assertFalse(dialog.isShowing());
                assertEquals(Integer.parseInt(c[1]), web.getUserAgentIndex());
                assertEquals(c[2], page().getSettings().getUserAgentString());
                assertEquals(reloads + 1, shadowOf(page()).getReloadInvocations());
            }
            // Choosing the custom agent also marks it as selected in the database.
            assertEquals("MenuTest/1.0", data.getSelectedUserAgent().getValue());
        } finally {
            web.setUserAgentIndex(0);
            data.clearSelectedUserAgents();
            for (UserAgent agent : data.getUserAgents()) {
                if ("MenuTest/1.0".equals(agent.getValue())) data.deleteUserAgent(agent);
            }
        }
    }

    /** Sets the check boxes of the clean-up dialog, in the order of its options. */
    private void tick(boolean... checked) {
        // This order must match the dialog's options, because the indices 0 to 5 are what the
        // dialog stores as the choice.
        int[] labels = {R.string.lu, R.string.ly, R.string.lq, R.string.lw, R.string.lx, R.string.lr};
        for (int i = 0; i < labels.length; i++) {
            CheckBox box = (CheckBox) inDialog(text(activity.getString(labels[i])));
            // A box is clicked only when its state differs, so boxes already in the wanted state
            // are left as they are.
            if (box.isChecked() != checked[i]) box.performClick();
        }
    }

    @Test
    public void cleanUpDialogClearsTheTickedDataAndKeepsTheChoice() {
        Integer[] kept = ui.getClearDataSelects();
        DataManager appData = BrowserComponents.getInstance().getAppConfig();
        CookieManager cookies = CookieManager.getInstance();
        String url = "https://cleanup.example/";
        try {
            start(url);
            data.recordVisit("visited", url);
            // A bookmark on the same URL that clearing history alone must keep.
            data.insertBookmark(new Bookmark(null, "kept", url, 1, 0, 0, true, null, 0L, 0, 0, 0, "", "", 0));
            appData.addSearchHistory("menu cleanup");
            data.setGeolocationAllow(url, true);
            cookies.setCookie(url, "k=v");

            // Cache, history and web data (the cookies).
            tools(R.id.sn);
            // Ticks options 0, 2 and 5, which is exactly what getClearDataSelects returns after
            // confirming.
            tick(true, false, true, false, false, true);
            choose(activity.getString(R.string.c1));
            assertTrue(shadowOf(page()).wasClearCacheCalled());
            assertTrue(data.getHistory().isEmpty());
            assertEquals(1, bookmarksOf(url).size());
            assertNull(cookies.getCookie(url));
            // Search history, geolocation and form data were not ticked, so they survive this
            // round.
            assertEquals(1, appData.getSearchHistory().size());
            assertEquals(1, data.getGeolocationState(url));
            assertFalse(shadowOf(page()).wasClearFormDataCalled());
            assertArrayEquals(new Integer[] {0, 2, 5}, ui.getClearDataSelects());

            // The dialog opens with that choice ticked; now search history, site data and forms.
            tools(R.id.sn);
            // The stored choice of 0, 2 and 5 is ticked again when the dialog reopens; the last
            // option's box is checked as proof.
            assertTrue(((CheckBox) inDialog(text(activity.getString(R.string.lr)))).isChecked());
            tick(false, true, false, true, true, false);
            choose(activity.getString(R.string.c1));
            assertTrue(appData.getSearchHistory().isEmpty());
            assertEquals(0, data.getGeolocationState(url));
            assertTrue(shadowOf(page()).wasClearFormDataCalled());
            // The second round stores its own ticks, 1, 3 and 4, replacing the earlier choice.
            assertArrayEquals(new Integer[] {1, 3, 4}, ui.getClearDataSelects());
        } finally {
            // The saved selection is put back so later tests see the dialog as they found it.
            ui.setClearDataSelects(kept);
        }
    }
}
