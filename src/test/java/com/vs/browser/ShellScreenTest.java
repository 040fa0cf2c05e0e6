/*
 * Robolectric tests of the browser activity's screen behaviour: the chain of back presses ending
 * in a double-press exit, clearing data on exit, and process shutdown from an externally launched
 * tab. Orientation, fullscreen, swipe-back, bottom-bar and toolbar layout are driven by numbered
 * messages sent through MainThreadRunner. The tests also cover keyboard handling, the bottom bar's
 * settle animation, and night-mode and theme colours. All settings go through one SettingsContract
 * field, and most changed settings are put back in finally blocks.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.browser.settings.SettingsContract;
import app.database.DataManager;
import app.tab.Tab;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.MainThreadUtils;

import com.calnevia.mini.browser.R;
import com.calnevia.tools.downloader.DownloadService;
import com.vs.browser.ui.bottombar.StandardBottombar1;
import com.vs.browser.ui.bottombar.UrlBottombar1;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Rows 4, 5 and 6: back and exit, fullscreen / orientation / keyboard, and the main screen's
 * night and theme styling, all on BrowserActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellScreenTest extends ShellTestBase {
    /**
     * The settings object returned by BrowserComponents.getSearchEngines; the tests write it to
     * steer the activity.
     */
    private final SettingsContract settings = BrowserComponents.getInstance().getSearchEngines();

    /**
     * Hands the code and value to MainThreadRunner as an IntObjectPair, then calls idle() so the
     * activity has reacted before the assertion.
     */
    private static void post(int code, Object value) {
        MainThreadRunner.getInstance().handle(new IntObjectPair(code, value));
        idle();
    }

    @Test
    public void backClosesPanelsThenGoesBackThenExitsOnASecondPressWithinTwoSeconds() {
        start();
        Tab tab = currentTab();
        // Two loaded pages give the tab two back steps for the presses below.
        tab.openUrl("https://a.example/1");
        idle();
        tab.openUrl("https://a.example/2");
        idle();

        // Back closes the topmost thing first: the bottom sheet opened from the bottom bar, then
        // the menu panel, without touching the page.
        activity.bottomBar.findViewById(R.id.qu).performClick();
        idle();
        assertTrue(activity.bottomSheet.isShowing());
        activity.onBackPressed();
        assertFalse(activity.bottomSheet.isShowing());

        activity.onSearch(null);
        assertTrue(activity.menuPanel.isVisible());
        activity.onBackPressed();
        // The panel hides over time, hence idleFor(1000) before checking it.
        idleFor(1000);
        assertFalse(activity.menuPanel.isVisible());
        assertEquals("https://a.example/2", tab.getUrl());

        // With the panels closed, back walks the tab's history from page 2 to page 1, then to the
        // blank start page.
        activity.onBackPressed();
        idle();
        assertEquals("https://a.example/1", tab.getUrl());
        activity.onBackPressed();
        idle();
        assertTrue(tab.isBlank());

        // On a blank tab the first press only shows a toast and stores lastBackPressTime; a second
        // press within two seconds finishes the activity.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.kf), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The first press was 2.5 s ago (the code reads the wall clock): too late, the toast again.
        activity.lastBackPressTime -= 2500;
        activity.onBackPressed();
        // The late press counts as a new first press: it shows the toast again, two in total, and
        // the immediate next press exits.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitClearsTheChosenDataWhenClearOnExitIsOn() {
        DataManager appData = BrowserComponents.getInstance().getAppConfig();
        BrowserDataManager browserData = BrowserDataManager.getInstance();
        browserData.deleteHistory();
        appData.clearSearchHistory();
        browserData.recordVisit("A", "https://a.example/");
        browserData.recordVisit("B", "https://b.example/");
        appData.addSearchHistory("kept");
        settings.setClearHistoryOnExit(true);
        // Only selection 2 is chosen. The asserts show it clears browsing history but not search
        // history, which keeps its one entry.
        settings.setClearDataSelects(new Integer[] {2});
        try {
            start();
            // Two presses on the blank start tab exit. Clearing runs after finishing, so the test
            // waits 300 ms before counting rows.
            activity.onBackPressed();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            idleFor(300);
            assertEquals(0, browserData.getHistory().size());
            assertEquals(1, appData.getSearchHistory().size());
        } finally {
            settings.setClearHistoryOnExit(false);
            appData.clearSearchHistory();
        }
    }

    @Test
    public void backOnAnOutsideTabExitsAndKillsTheProcessOnlyWithoutRunningDownloads() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://c.example/")));
        // With a download running, back from an external tab still finishes the activity but
        // schedules nothing on the main looper.
        DownloadService.running = true;
        try {
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // Nothing was posted that would end the process.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            DownloadService.running = false;
            controller.pause().stop().destroy();
        }

        // A second activity, with no download running: back finishes it and posts one task, due at
        // the uptime read here plus 300 ms.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.example/")));
        long now = android.os.SystemClock.uptimeMillis();
        try {
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // The process would end 300 ms later; the test stops there.
            assertEquals(Duration.ofMillis(now + 300), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            // Clearing the main handler's queue keeps the scheduled task from running after the
            // test.
            MainThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        }
    }

    @Test
    public void orientationFullscreenSlideBackAndKeyboard() {
        start();
        // Code 258 sets the orientation from its value: 1 gives landscape, 2 portrait and 0 the
        // user's choice.
        post(258, 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        post(258, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        post(258, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());

        settings.setFullscreen(true);
        try {
            // With the setting on, a focus gain applies fullscreen: both FLAG_FULLSCREEN and
            // sticky immersive mode must be set.
            activity.onWindowFocusChanged(true);
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        } finally {
            settings.setFullscreen(false);
        }
        // setFullscreen(false) clears FLAG_FULLSCREEN at once, without a focus change.
        activity.setFullscreen(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        settings.setSlideBack(false);
        // Code 263 re-reads the swipe-back setting: off hides view a2w, on shows a2x.
        post(263, null);
        assertEquals(View.GONE, activity.findViewById(R.id.a2w).getVisibility());
        settings.setSlideBack(true);
        post(263, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a2x).getVisibility());

        // Bus 257: the bottom-bar style chosen in the settings.
        settings.setBottomBarMode(3);
        try {
            // Mode 3 swaps in UrlBottombar1, and mode 0 brings back StandardBottombar1.
            post(257, null);
            assertTrue(activity.bottomBar.currentBottombar instanceof UrlBottombar1);
        } finally {
            settings.setBottomBarMode(0);
        }
        post(257, null);
        assertTrue(activity.bottomBar.currentBottombar instanceof StandardBottombar1);

        // Bus 256: with auto-hide off, a page keeps room for the toolbar.
        currentTab().openUrl("https://a.example/");
        idle();
        View page = activity.compositorView.currentView;
        settings.setAutoHideToolbar(false);
        try {
            // The page's top margin must equal dimension o_ while auto-hide is off, and drop to 0
            // once it is on again.
            post(256, null);
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.o_),
                    ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin);
        } finally {
            settings.setAutoHideToolbar(true);
        }
        post(256, null);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin);

        // The keyboard takes up the lower part of the screen: the bottom bar gives way.
        ViewGroup.LayoutParams params = activity.compositorView.getLayoutParams();
        // Shrinking the compositor to 100 px hides the bottom bar; restoring MATCH_PARENT shows it
        // again.
        params.height = 100;
        activity.compositorView.setLayoutParams(params);
        idle();
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.compositorView.setLayoutParams(params);
        idle();
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

        // A bottom bar let go a third of the way down eases back up from there, frame by frame.
        int travel = activity.getResources().getDimensionPixelSize(R.dimen.bs);
        // travel / 3 is integer division, so a travel of 100 px starts the bar at 33. With the
        // choreographer paused, frames follow the clock that idleFor advances.
        activity.bottomBar.setTranslationY(travel / 3);
        ShadowChoreographer.setPaused(true);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP releases the bar. After 80 ms it must sit strictly between rest and its
        // start, and 300 ms later exactly at 0.
        activity.fullscreenManager.onBottombarTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idleFor(80);
        float halfway = activity.bottomBar.getTranslationY();
        assertTrue(halfway > 0 && halfway < travel / 3);
        idleFor(300);
        assertEquals(0f, activity.bottomBar.getTranslationY(), 0f);
    }

    @Test
    public void nightModeAndThemesStyleTheMainScreen() {
        // UI mode 2 with night mode on makes start() apply MODE_NIGHT_YES and the c1 background.
        // AppCompat's default night mode is process-wide, so finally resets it with both settings.
        settings.setUiMode(2);
        settings.setNightMode(true);
        try {
            start();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(ContextCompat.getColor(activity, R.color.c1),
                    ((ColorDrawable) activity.contentLayout.getBackground()).getColor());
        } finally {
            settings.setUiMode(0);
            settings.setNightMode(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // A theme chosen by day (bus 264) colours the background and the status bar.
        settings.setTheme("1");
        try {
            post(264, null);
            assertTrue(activity.contentLayout.getBackground() instanceof GradientDrawable);
            // On the home page the theme shows through the status bar.
            assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        } finally {
            settings.setTheme("default");
        }
        // Back on the default theme, code 264 restores the plain bz background and the ja
        // status-bar colour.
        post(264, null);
        assertEquals(ContextCompat.getColor(activity, R.color.bz),
                ((ColorDrawable) activity.contentLayout.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.ja), activity.getWindow().getStatusBarColor());
    }
}
