/*
 * The main browser screen. onCreate builds the views and their controllers in a fixed order,
 * restores or opens tabs, and applies night mode and orientation from settingsManager. It then
 * registers with MainThreadRunner, so the two @EventHandler methods receive IntObjectPair events
 * keyed by an integer. Controllers live in public fields that callbacks, lifecycle methods and
 * events reach, mostly behind null checks. The creating flag is true only while onCreate runs, so
 * theme changes made then never re-enter fullscreen. Back presses close open panels first, then
 * navigate the tab, and finally need a second press within two seconds to finish.
 */
package com.vs.browser;

import app.eventbus.annotation.EventHandler;

import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.log.Log;
import app.util.DensityUtils;
import app.util.LocaleUtils;
import app.util.MainThreadUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.intent.dispatch.ActivityResultHandler;
import app.intent.dispatch.IntentHandler;
import app.download.launcher.DownloadLauncher;
import app.browser.media.MediaResource;
import app.browser.tab.NewTab;
import app.tab.Tab;
import app.browser.settings.UiModeUtils;
import app.bottombar.ui.BottombarScrollController;
import app.find.ui.FindToolbarController;
import app.ui.home.HomeCallback;
import app.ui.home.HomeOverlay;
import app.browser.ui.menu.BrowserMenuController;
import app.search.SearchBarController;
import app.ui.tabs.MultiWindowPresenter;
import app.toolbar.control.ToolbarController;
import app.toolbar.control.ToolbarTabEventAdapter;
import app.video.ui.VideoTipPopup;
import app.ads.manager.AdManager;
import app.adblock.AdblockRuleManager;
import app.screenshot.BitmapCache;
import app.screenshot.ImageOpener;
import app.screenshot.ScreenshotUtils;
import app.extras.feature.screenshot.ViewCapture;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.settings.privacy.PrivacySettingsActivity;
import com.vs.browser.ui.bottombar.MultiBottombar;
import com.vs.browser.ui.compositor.CompositorViewHolder;
import com.vs.browser.ui.toolbar.Toolbar;

public class BrowserActivity extends BaseBrowserActivity implements HomeCallback {
	public FrameLayout contentLayout;
	public CompositorViewHolder compositorView;
	public View separatorView;
	public MultiBottombar bottomBar;
	public Toolbar toolbar;

	public ToolbarController toolbarPresenter;
	public HomeOverlay overlayManager;

	public SearchBarController menuPanel;
	public BrowserMenuController searchPanel;
	public MultiWindowPresenter bottomSheet;
	public VideoTipPopup pageFinder;
	public BottombarScrollController fullscreenManager;
	public FindToolbarController webViewManager;

	/**
	 * Decor view flags captured once in onCreate; setFullscreen(false) writes this value back
	 * instead of just clearing the immersive bits.
	 */
	public int savedSystemUiVisibility;
	/**
	 * Pixel height gap between the root view and the compositor above which the soft keyboard
	 * counts as open; set to 150 dp in initKeyboardListener.
	 */
	public int keyboardThreshold;
	/**
	 * True only between the start and end of onCreate; applyNightMode and the toolbar focus
	 * callback read it to skip setFullscreen(true) during setup.
	 */
	public boolean creating;
	public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	public long lastBackPressTime = 0L;

	@Override
	public int getLayoutId() {
		return R.layout.a_;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter list goes to the native engine off the main thread; requests before that pass.
		AdblockRuleManager.getInstance().loadRulesAsync();

		creating = true;

		// Order matters: findViews must come first because later steps use its views,
		// initFullscreenManager calls toolbarPresenter.setTabManager, and initMenuPanel must
		// precede initNightMode because applyNightMode calls menuPanel.applyTheme without a null
		// check.
		findViews();
		initCompositor();
		initBottomBar();
		initToolbarPresenter();
		initOverlayManager();
		initFullscreenManager();
		initSearchPanel();
		initWebViewManager();
		initBottomSheet();
		initMenuPanel();
		initPageFinder();
		initKeyboardListener();

		openInitialTab();

		// Captured before any later setFullscreen(true) so the restore value holds the window's
		// original flags.
		saveSystemUiVisibility();
		initNightMode();

		int orientation = settingsManager.getRotation();
		setOrientationMode(orientation);

		creating = false;

		// From here on both event handlers below receive events; onDestroy unregisters.
		MainThreadRunner.getInstance().register(BrowserActivity.this);

		// Handle any incoming intents
		IntentHandler.handleIntent(this, activityDelegate, getIntent());
	}

	/**
	 * Ui mode 0 copies the system dark state into both settingsManager and webSettings; 1 and 2 go
	 * to AppCompatDelegate as MODE_NIGHT_NO and MODE_NIGHT_YES; any other value skips the switch
	 * and only the final apply step runs.
	 */
	public final void initNightMode() {
		int nightModeSetting = settingsManager.getUiMode();

		switch (nightModeSetting) {
		case 0:
			// Follow the system dark mode
			boolean systemDarkMode = UiModeUtils.isDarkMode(this);
			settingsManager.setNightMode(systemDarkMode);
			webSettings.setNightMode(systemDarkMode);
			break;

		case 1:
			androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
			break;

		case 2:
			androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
			break;
		}

		// Apply night mode styles if active
		boolean isNightModeActive = UiModeUtils.isNightModeActive(this, nightModeSetting);
		applyNightMode(isNightModeActive);
	}

	/**
	 * Toggles the tab sheet; does nothing when the sheet has not been created.
	 */
	@Override
	public void showMultiTabs() {
		if (bottomSheet != null) {
			if (bottomSheet.isShowing()) {
				bottomSheet.hide();
			} else {
				bottomSheet.show();
			}
		}
	}

	@Override
	public void onMultiTabsLongPressed() {
		// The new tab goes into whichever model, incognito or normal, is currently selected.
		activityDelegate.getTabCreator(activityDelegate.isIncognitoSelected()).createNewTabFromMenu();
	}

	@Override
	public void onBookmarksOpened() {
		if (menuPanel != null) {
			menuPanel.resetInput();
		}
	}

	@Override
	public void openInNewTab(String url) {
		// Foreground tab whose parent is the current tab; openInBackground differs only in the
		// launch type.
		activityDelegate.createNewTab(url, TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND, activityDelegate.getCurrentTab(), false);
	}

	@Override
	public void openInBackground(String url) {
		activityDelegate.createNewTab(url, TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND, activityDelegate.getCurrentTab(), false);
	}

	@Override
	public void onSearch(String query) {
		if (menuPanel != null) {
			menuPanel.show(query);
		}
	}

	@Override
	public void onHistoryOpened() {
		// Reapplies immersive mode when the fullscreen setting is on.
		if (settingsManager.isFullscreen()) {
			setFullscreen(true);
		}
	}

	@Override
	public void onToolbarInteraction() {
		if (bottomSheet != null) {
			bottomSheet.hide();
		}
	}

	@Override
	public void showMenu() {
		// The shown check keeps a second call from reopening an open popup menu.
		if (searchPanel != null && !searchPanel.isPopupMenuShown()) {
			searchPanel.showPopupMenu();
		}
	}

	@Override
	public void onEditModeChanged(boolean editing) {
		if (overlayManager != null) {
			overlayManager.setEditMode(editing);
		}
	}

	public final void initOverlayManager() {
		overlayManager = new HomeOverlay(this);
		overlayManager.setDelegate(this);

		// The new-tab page displays the overlay's view; cleanupOverlayManager clears these cached
		// views in onDestroy.
		NewTab.setView(overlayManager.getView());
		NewTab.setTitle(appContext.getString(R.string.hq));
	}

	// Hides the bottom bar while the soft keyboard takes up the screen
	private void updateKeyboardVisibility() {
		try {
			// Example: root 2000 px and compositor 1200 px give 800; with 150 dp at density 2.75
			// (about 412 px) the bottom bar is hidden and the helper shown.
			int heightDiff = compositorView.getRootView().getHeight() - compositorView.getHeight();

			if (heightDiff > keyboardThreshold) {
				bottomBar.setVisibility(ViewGroup.GONE);
				menuPanel.setHelperVisible(true);
			} else {
				bottomBar.setVisibility(ViewGroup.VISIBLE);
				menuPanel.setHelperVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initBottomSheet() {
		bottomSheet = new MultiWindowPresenter(this, activityDelegate, (ViewGroup) findViewById(R.id.q6));
	}

	public void initSearchPanel() {
		// The MenuHost callback routes dark theme, find-in-page and exit requests back into this
		// activity through the static helpers at the end of the class.
		searchPanel = new BrowserMenuController(this, activityDelegate, (ViewGroup) findViewById(R.id.ss), (ViewGroup) findViewById(R.id.a16),
				new BrowserMenuController.MenuHost() {
					@Override
					public void setDarkTheme(boolean darkTheme) {
						applyNightModeFromDelegate(BrowserActivity.this, darkTheme);
					}

					@Override
					public void openFindInPage() {
						// webViewManager is created after this controller, but the callback reads
						// it only when the user asks for find-in-page.
						getWebViewManager(BrowserActivity.this).show();
					}

					@Override
					public void applyNightMode(boolean enableNight) {
						BrowserActivity.this.setFullscreen(enableNight);
					}

					@Override
					public void exitBrowser() {
						requestExit(BrowserActivity.this);
					}
				});
	}

	public void initKeyboardListener() {
		keyboardThreshold = DensityUtils.dpToPx(appContext, 150.0f);
		// Kept in a field so removeKeyboardListener can remove the same instance.
		keyboardLayoutListener = () -> updateKeyboardVisibility();
		compositorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
	}

	public void initMenuPanel() {
		menuPanel = new SearchBarController(this, (ViewGroup) findViewById(R.id.v_), this);
	}

	public void initWebViewManager() {
		webViewManager = new FindToolbarController(this, activityDelegate, null);
	}

	public final void findViews() {
		contentLayout = findViewById(R.id.u8);
		compositorView = findViewById(R.id.ga);
		separatorView = findViewById(R.id.a15);
		toolbar = findViewById(R.id.a14);
		bottomBar = findViewById(R.id.q4);
	}

	public final void initToolbarPresenter() {
		// On tab focus change the status bar is re-themed without touching the content background
		// (false), the bottom bar takes the tab's theme, and fullscreen is reapplied except during
		// onCreate.
		toolbarPresenter = new ToolbarController(toolbar, bottomBar, activityDelegate, new ToolbarTabEventAdapter() {
			@Override
			public void onFocusChanged(Tab tab) {
				ThemeInfo theme = helper.getCurrentTheme();
				applyThemeFromTab(BrowserActivity.this, tab, theme, false);

				getBottomBar(BrowserActivity.this).applyTheme(tab, theme);

				if (!isActivityCreating(BrowserActivity.this) && settingsManager.isFullscreen()) {
					BrowserActivity.this.setFullscreen(true);
				}
			}
		});
		// Cleared again in releaseViews.
		toolbar.setDelegate(this);
	}

	public void initPageFinder() {
		pageFinder = new VideoTipPopup(this, activityDelegate, toolbar.findViewById(R.id.yi));
	}

	public final void initCompositor() {
		// The same dimension resource is also handed to BottombarScrollController.
		compositorView.bindTabSelector(activityDelegate, R.dimen.o_);
	}

	public final void initBottomBar() {
		bottomBar.setBrowserDelegate(this);
		// Event 257 reapplies this mode when the setting changes.
		bottomBar.showBottombar(settingsManager.getBottomBarMode());
	}

	public void initFullscreenManager() {
		// One scroll controller is shared by the compositor and the toolbar presenter;
		// releaseCompositor drops the compositor's reference.
		fullscreenManager = new BottombarScrollController(this, activityDelegate, separatorView, R.dimen.o_, bottomBar, R.dimen.bs);

		compositorView.setFullscreenManager(fullscreenManager);
		toolbarPresenter.setTabManager(fullscreenManager);
	}

	public final void openInitialTab() {
		// With restore-on-start off the saved list is cleared first, so the load and restore below
		// start from the cleared list.
		if (!settingsManager.isRestoreTabOnStart()) {
			activityDelegate.clearSavedTabs();
		}

		activityDelegate.loadSavedTabList();
		activityDelegate.restoreSavedTabs(true);

		// Example: model count 0 and index 0 give false, so a fresh tab is created; three restored
		// tabs with restored count 3 create none.
		boolean hasTabs = activityDelegate.getCurrentModel().getCount() > 0 || activityDelegate.getCurrentTabIndex() > 0;

		// A default tab is opened when neither tab source has entries, and also when getRestoredCount
		// returns 0 even though tabs exist.
		if (!hasTabs || activityDelegate.getRestoredCount() == 0) {
			activityDelegate.getTabCreator(false).createNewTabFromMenu();
		}
	}

	public final void saveSystemUiVisibility() {
		savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
	}

	/**
	 * Passes true so the content background is updated as well as the status bar; menuPanel is
	 * used without a null check, so this must run after initMenuPanel.
	 */
	public final void applyNightMode(boolean enableNight) {
		Tab tab = activityDelegate.getCurrentTab();
		ThemeInfo theme = helper.getCurrentTheme();

		applyThemeColors(tab, theme, true);

		toolbar.setNightMode(enableNight);
		// The bottom bar gets both the requested night flag and webSettings' own night state,
		// which can differ when mode 1 or 2 is set.
		bottomBar.updateState(tab != null && tab.isBlank(), enableNight, webSettings.isNightMode());

		if (overlayManager != null) {
			overlayManager.setNightMode(enableNight);
		}

		menuPanel.applyTheme(enableNight, theme);

		if (!creating && settingsManager.isFullscreen()) {
			setFullscreen(true);
		}
	}

	/**
	 * Three paths: night mode sets a night status bar and fixed background; a non-default theme
	 * uses its drawable and status bar colour; otherwise fixed colours apply. useWebSettings gates
	 * only background changes; the status bar is updated in every path once a tab exists.
	 */
	public final void applyThemeColors(Tab tab, ThemeInfo theme, boolean useWebSettings) {
		if (tab == null)
			return;

		boolean isBlank = tab.isBlank();

		if (settingsManager.isNightMode()) {
			StatusBarUtils.setStatusBarMode(this, isBlank, true);
			if (useWebSettings) {
				contentLayout.setBackgroundResource(R.color.c1);
			}
			return;
		}

		// True when a theme exists and getUserAdd() is false; such themes, or a blank tab, get the
		// theme's status bar colour.
		boolean transparentBar = theme != null && !theme.getUserAdd();

		if (theme != null && !theme.isDefault()) {
			boolean isAmoled = theme.isAmoledBlack();
			if (useWebSettings) {
				contentLayout.setBackground(theme.getThemeDrawable(appContext));
			}
			if (transparentBar || isBlank) {
				StatusBarUtils.setStatusBarStyle(this, isBlank, isAmoled, theme.getStatusBarColor());
			} else {
				StatusBarUtils.applyStatusBar(this, androidx.core.content.ContextCompat.getColor(this, R.color.ja), false, false);
			}
		} else {
			StatusBarUtils.applyStatusBar(this, androidx.core.content.ContextCompat.getColor(this, R.color.ja), false, false);
			if (useWebSettings) {
				contentLayout.setBackgroundResource(R.color.bz);
			}
		}
	}

	/**
	 * Enabling adds FLAG_FULLSCREEN and the immersive sticky flags to both the window params and
	 * the decor view; disabling clears them from the params but restores the decor view to the
	 * value saved in onCreate.
	 */
	public void setFullscreen(boolean enabled) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		if (enabled) {
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			params.systemUiVisibility |= immersiveFlags;
			window.getDecorView().setSystemUiVisibility(immersiveFlags);
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			params.systemUiVisibility &= ~immersiveFlags;
			window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
		}

		// Changes to the params object take effect only once it is handed back to the window.
		window.setAttributes(params);
	}

	public void openUrlFromMenu(String url) {
		menuPanel.updateSearchUrl(url);
	}

	/**
	 * 0 follows the user's rotation, 1 forces landscape, 2 portrait; other values leave the
	 * requested orientation unchanged. Event 258 calls this with the new setting.
	 */
	public final void setOrientationMode(int orientationSetting) {
		if (orientationSetting == 0)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		else if (orientationSetting == 1)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if (orientationSetting == 2)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Each step closes one thing and returns: tab sheet, popup menu, tools menu, overlay edit
	 * mode, menuPanel, then tab history, and only then exit.
	 */
	@Override
	public void onBackPressed() {
		if (bottomSheet != null && bottomSheet.isShowing()) {
			bottomSheet.hide();
			return;
		}

		if (searchPanel != null) {
			if (searchPanel.isPopupMenuShown()) {
				searchPanel.hidePopupMenu(true);
				return;
			}
			if (searchPanel.isToolsMenuShown()) {
				searchPanel.hideToolsMenu(true);
				return;
			}
		}

		if (overlayManager != null && overlayManager.isEditing()) {
			overlayManager.setEditMode(false);
			return;
		}

		if (menuPanel != null && menuPanel.isVisible()) {
			menuPanel.hide();
			return;
		}

		Tab currentTab = activityDelegate.getCurrentTab();
		if (currentTab != null) {
			if (currentTab.canGoBack()) {
				currentTab.goBack();
			} else if (currentTab.isExternalLaunch()) {
				exitApplication();
			} else {
				handleBackExit();
			}
		} else {
			handleBackExit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded after the base class has seen them.
		ActivityResultHandler.handleActivityResult(this, activityDelegate, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// After a configuration change the scroll controller recomputes its side width and open
		// popups are closed, passing false where onBackPressed passes true.
		if (fullscreenManager != null) {
			fullscreenManager.refreshSideWidth();
		}

		if (searchPanel != null) {
			if (searchPanel.isPopupMenuShown()) {
				searchPanel.hidePopupMenu(false);
			}
			if (searchPanel.isToolsMenuShown()) {
				searchPanel.hideToolsMenu(false);
			}
		}

		if (bottomSheet != null && bottomSheet.isShowing()) {
			bottomSheet.hide();
		}

		if (overlayManager != null) {
			overlayManager.exitEditMode();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The page is reset on every pause, but its timers are paused only when no ad is ready.
		Tab currentTab = activityDelegate.getCurrentTab();
		if (currentTab != null) {
			currentTab.resetState();
			if (!AdManager.getInstance().isAdReady()) {
				currentTab.pauseTimers();
			}
		}

		if (searchPanel != null) {
			if (searchPanel.isPopupMenuShown()) {
				searchPanel.hidePopupMenu(false);
			}
			if (searchPanel.isToolsMenuShown()) {
				searchPanel.hideToolsMenu(false);
			}
		}

		if (bottomSheet != null && bottomSheet.isShowing()) {
			bottomSheet.hide();
		}

		if (overlayManager != null && overlayManager.isEditing()) {
			overlayManager.setEditMode(false);
		}

		// Saved only when restore-on-start is on, matching openInitialTab, which clears saved tabs
		// otherwise.
		if (settingsManager.isRestoreTabOnStart()) {
			activityDelegate.saveState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Tab currentTab = activityDelegate.getCurrentTab();
		if (currentTab != null) {
			// Resumes the page, then its timers (Tab's names follow the TabManager calls they make).
			currentTab.reloadPage();
			currentTab.resumeTimers();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The keyboard listener must be removed before releaseCompositor nulls compositorView,
		// since removal goes through that view; cleanupOverlayManager and releaseMenuPanel assume
		// onCreate completed, as they have no null checks.
		removeKeyboardListener();
		releaseViews();
		cleanupOverlayManager();
		releaseCompositor();
		stopPageFinder();
		releaseMenuPanel();

		MainThreadRunner.getInstance().unregister(this);
		Log.logMessage("BrowserActivity onDestroy");
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later intents take the same path as the launch intent in onCreate.
		IntentHandler.handleIntent(this, activityDelegate, intent);
	}

	public final void releaseViews() {
		if (toolbarPresenter != null) {
			// The tab observer is detached before the field is dropped.
			toolbarPresenter.detachTabObserver();
			toolbarPresenter = null;
		}

		if (toolbar != null) {
			toolbar.setDelegate(null);
		}

		if (bottomBar != null) {
			bottomBar.setBrowserDelegate(null);
		}
	}

	public final void cleanupOverlayManager() {
		// Clears the views cached by NewTab in initOverlayManager before releasing the overlay
		// that supplied them.
		NewTab.clearCachedViews();
		overlayManager.release();
	}

	public void removeKeyboardListener() {
		compositorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
	}

	public void releaseMenuPanel() {
		menuPanel.clearInput();
	}

	public void stopPageFinder() {
		if (pageFinder != null) {
			pageFinder.release();
		}
	}

	public final void releaseCompositor() {
		if (compositorView != null) {
			compositorView.clearFullscreenManager();
			compositorView = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Each time the window regains focus with the fullscreen setting on, immersive mode is set
		// again.
		if (hasFocus && settingsManager.isFullscreen()) {
			setFullscreen(true);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// A second back press within two seconds finishes the activity
	public final void handleBackExit() {
		// Runs on each call, including the first press that only shows the toast.
		clearDataIfEnabled();
		long currentTime = System.currentTimeMillis();
		// Example: last press at 10,000 ms and now 11,500 gives 1,500, so the activity finishes;
		// at 12,500 the toast shows again and the timestamp moves.
		if (currentTime - lastBackPressTime >= 2000L) {
			ToastUtils.showToast(appContext, R.string.kf, Toast.LENGTH_SHORT);
			lastBackPressTime = currentTime;
		} else {
			finish();
		}
	}

	public final void exitApplication() {
		clearDataIfEnabled();
		finish();
		// The process is killed 300 ms later only when no download service runs;
		// clearDataIfEnabled runs first, so its clear is posted before the exit with the same
		// delay.
		if (!DownloadLauncher.isDownloadServiceRunning()) {
			MainThreadUtils.postDelayed(() -> System.exit(0), 300L);
		}
	}

	public final void clearDataIfEnabled() {
		if (settingsManager.isClearHistoryOnExit()) {
			try {
				// The clear is posted 300 ms later rather than run inline; a failure to post is
				// printed and ignored.
				MainThreadUtils.postDelayed(() -> clearBrowsingData(), 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void clearBrowsingData() {
		// The data types to clear come from the user's selections in settings.
		Integer[] dataTypes = settingsManager.getClearDataSelects();
		PrivacySettingsActivity.clearData(appContext, dataTypes, false);
	}

	@EventHandler
	public void onCaptureScreenEvent(IntObjectPair event) {
		switch (event.getKey()) {
		case 770:
		case 769:
			ScreenshotUtils.captureScreen(this, bottomBar.getHeight());
			MainThreadRunner.getInstance().handle(new IntObjectPair(772, null));
			break;

		case 773:
			ImageOpener opener = new ImageOpener(this);
			opener.filePath = (String) event.getValue();
			opener.showToast();
			break;

		case 771:
			Tab currentTab = activityDelegate.getCurrentTab();
			if (currentTab == null)
				break;

			// A blank tab has no page to draw, so the screen is captured instead.
			if (currentTab.isBlank()) {
				ScreenshotUtils.captureScreen(this, bottomBar.getHeight());
			} else {
				try {
					WebView webView = (WebView) currentTab.getView();
					if (webView != null) {
						Bitmap bitmap = ViewCapture.captureView(appContext, webView);
						// The cache is cleared only after a capture succeeds; an OutOfMemoryError
						// in capture leaves the old screenshot and shows a toast.
						BitmapCache.getInstance().clearScreenshot();
						BitmapCache.getInstance().screenshot = bitmap;
					}
				} catch (OutOfMemoryError e) {
					ToastUtils.showText(appContext, appContext.getText(R.string.p3), Toast.LENGTH_SHORT);
				}
			}
			// Posted even when the view is null or capture failed.
			MainThreadRunner.getInstance().handle(new IntObjectPair(772, null));
			break;
		}
	}

	/**
	 * Static accessors used by the anonymous callbacks in initSearchPanel and
	 * initToolbarPresenter.
	 */
	public static FindToolbarController getWebViewManager(BrowserActivity activity) {
		return activity.webViewManager;
	}

	public static boolean isActivityCreating(BrowserActivity activity) {
		return activity.creating;
	}

	public static void requestExit(BrowserActivity activity) {
		activity.exitApplication();
	}

	public static void applyNightModeFromDelegate(BrowserActivity activity, boolean enableNight) {
		activity.applyNightMode(enableNight);
	}

	public static void applyThemeFromTab(BrowserActivity activity, Tab tab, ThemeInfo theme, boolean useWebSettings) {
		activity.applyThemeColors(tab, theme, useWebSettings);
	}

	public static MultiBottombar getBottomBar(BrowserActivity activity) {
		return activity.bottomBar;
	}

	@EventHandler
	public void onSettingsChanged(IntObjectPair event) {
		int eventType = event.getKey();
		switch (eventType) {
		case 258:
			// The value must be an Integer; it is unboxed directly.
			setOrientationMode(((Integer) event.getValue()).intValue());
			break;

		case 256:
			if (fullscreenManager != null) {
				fullscreenManager.onStateChanged(activityDelegate.getCurrentTab());
			}
			break;

		case 263:
			// The two views are shown only when slide-back is on and the language is not written
			// right to left.
			findViewById(R.id.a2w).setVisibility(settingsManager.isSlideBack() && !LocaleUtils.isRtlLanguage(settingsManager.getAppLanguage()) ? View.VISIBLE : View.GONE);
			findViewById(R.id.a2x).setVisibility(settingsManager.isSlideBack() && !LocaleUtils.isRtlLanguage(settingsManager.getAppLanguage()) ? View.VISIBLE : View.GONE);

			// Unlike cases 256 and 257, fullscreenManager is used here without a null check.
			fullscreenManager.observeLayout();
			break;

		case 260:
			if (overlayManager != null) {
				overlayManager.refresh();
			}
			if (menuPanel != null) {
				menuPanel.resetInput();
			}
			break;

		case 261:
			ThemeInfo theme = helper.getCurrentTheme();
			Tab currentTab = activityDelegate.getCurrentTab();
			// True only when the theme is light, a tab exists and that tab is blank.
			boolean isBlank = theme != null && theme.isLightMode() && currentTab != null && currentTab.isBlank();
			bottomBar.setLoading(webSettings.isNightMode(), isBlank);
			break;

		case 514:
			if (overlayManager != null) {
				overlayManager.refreshList();
			}
			break;

		case 262:
		case 273:
			if (overlayManager != null) {
				// The event key itself is passed on, so 262 and 273 select different items.
				overlayManager.selectItem(eventType);
			}
			break;

		case 1281:
			if (pageFinder == null)
				break;

			// A value of the wrong type throws here; the exception is printed and the event
			// dropped.
			try {
				MediaResource media = (MediaResource) event.getValue();
				pageFinder.onVideoSniffed(media);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1282:
			if (pageFinder == null)
				break;

			try {
				String url = (String) event.getValue();
				pageFinder.onUrlChanged(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 264:
			// Always reapplies theming with night off, whatever the stored mode.
			applyNightMode(false);
			break;

		case 265:
			Tab tab = activityDelegate.getCurrentTab();
			if (tab != null) {
				tab.setForceZoom(webSettings.isForceZoom());
			}
			break;

		case 272:
			tab = activityDelegate.getCurrentTab();
			if (tab != null) {
				tab.setSwipeRefreshEnabled(webSettings.isPullRefreshEnabled());
			}
			break;

		case 1538:
			AdManager.getInstance().setAdsDisabled(true);
			break;

		case 257:
			// The bar is redrawn in its new mode first, then the scroll controller re-evaluates
			// the current tab.
			bottomBar.showBottombar(settingsManager.getBottomBarMode());

			if (fullscreenManager != null) {
				fullscreenManager.onStateChanged(activityDelegate.getCurrentTab());
			}
			break;
		}
	}
}
