/*
 * Starts BrowserActivity through Robolectric and checks the first screen, tab restore after a
 * restart, loading a typed URL, the bar buttons and the web settings applied to a page. Each test
 * builds its own activity with start and destroys it in tearDown. Work posted to the main looper
 * runs only when idle drains it, so the helpers idle after every action.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.tab.Tab;
import app.util.AssetLoader;
import browser.settings.web.WebSettingsManager;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.Website;
import com.vs.browser.ui.homeview.MiniHomeView;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: BrowserActivity from the launcher, with the application of the manifest. These tests
 * are the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest {
    private static final String PAGE_A = "https://example.org/a";
    private static final String PAGE_B = "https://example.org/b";

    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    /**
     * setup drives the activity through create, start and resume; the idle then runs whatever it
     * posted while starting.
     */
    private void start() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Tab currentTab() {
        return activity.activityDelegate.getCurrentTab();
    }

    /**
     * The shadow records the last loadUrl call, so this checks what reached the WebView, not what
     * the tab holds.
     */
    private String loadedUrl() {
        return shadowOf((WebView) currentTab().getView()).getLastLoadedUrl();
    }

    private void click(android.view.View bar, int id) {
        bar.findViewById(id).performClick();
        idle();
    }

    @After
    public void tearDown() {
        // The null guard covers a test that fails before start.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void startOpensOneHomeTabWithTheSpeedDialOfTheAsset() throws Exception {
        start();
        assertEquals(1, activity.activityDelegate.getCurrentTabIndex());
        assertTrue(currentTab().isBlank());
        // The blank tab's home view comes from the overlay manager and must be the compositor's
        // first child, which is what is on screen.
        MiniHomeView home = (MiniHomeView) activity.overlayManager.getView();
        assertSame(home, activity.compositorView.getChildAt(0));

        // The expected speed dial is read from the same asset the app seeds from, and the titles
        // must match in order.
        JSONArray seeded = new JSONArray(AssetLoader.readAssetText(activity, "website/websiteEN"));
        List<Website> shown = home.websiteView.adapter.getData();
        // The seeded sites, then the entry that adds one.
        assertEquals(seeded.length() + 1, shown.size());
        assertEquals("v://add", shown.get(seeded.length()).getUrl());
        for (int i = 0; i < seeded.length(); i++) {
            assertEquals(seeded.getJSONObject(i).getString("title"), shown.get(i).getTitle());
        }
    }

    @Test
    public void theNextStartRestoresTheKeptTab() {
        start();
        currentTab().openUrl(PAGE_A);
        idle();
        // Destroying the activity and starting again must bring back the tab at the same index,
        // with its URL both held by the tab and loaded into the WebView.
        controller.pause().stop().destroy();

        start();
        assertEquals(1, activity.activityDelegate.getCurrentTabIndex());
        assertEquals(PAGE_A, currentTab().getUrl());
        assertEquals(PAGE_A, loadedUrl());
    }

    @Test
    public void typedUrlLoadsInTheTabAndTheToolbarShowsIt() {
        start();
        // The search bar's submit opens the URL through an intent back to this activity.
        activity.menuPanel.onSearch(PAGE_A);
        // The started intent is not delivered by itself; passing it to newIntent hands it back to
        // the running activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(opened);
        idle();

        assertEquals(PAGE_A, loadedUrl());
        // Once a page is loaded, the tab's WebView replaces the home view as the compositor's
        // first child.
        assertSame(currentTab().getProviderWebView(), activity.compositorView.getChildAt(0));
        assertEquals(PAGE_A, activity.toolbar.urlView.getText().toString());
    }

    @Test
    public void bottomBarButtonsActOnTheTab() {
        start();
        Tab tab = currentTab();
        tab.openUrl(PAGE_A);
        idle();
        tab.openUrl(PAGE_B);
        idle();
        assertEquals(PAGE_B, tab.getUrl());

        // As the URL and blank-state checks show, qq, qr and qs act here as back, forward and
        // home.
        click(activity.bottomBar, R.id.qq);
        assertEquals(PAGE_A, tab.getUrl());
        assertEquals(PAGE_A, activity.toolbar.urlView.getText().toString());

        click(activity.bottomBar, R.id.qr);
        assertEquals(PAGE_B, tab.getUrl());

        // The refresh button of the toolbar reloads the page shown.
        WebView page = (WebView) tab.getView();
        // The reload is counted on the WebView captured before the click, so the button has to
        // reload that same instance.
        click(activity.toolbar, R.id.ej);
        assertEquals(1, shadowOf(page).getReloadInvocations());

        click(activity.bottomBar, R.id.qs);
        // Home blanks the same tab instead of opening a new one.
        assertTrue(tab.isBlank());
        assertSame(tab, currentTab());
    }

    @Test
    public void pageLoadsWithTheWebSettings() {
        // WebSettingsManager is a singleton that outlives the test, so the finally block resets
        // both values; otherwise later tests would start with JavaScript off and zoom 150.
        WebSettingsManager settings = WebSettingsManager.getInstance();
        settings.setJavaScriptEnabled(false);
        settings.setTextZoom(150);
        try {
            start();
            currentTab().openUrl(PAGE_A);
            idle();
            WebView page = (WebView) currentTab().getView();
            assertEquals(PAGE_A, loadedUrl());
            // The settings are changed before start, and the page's WebView must still come up
            // with them.
            assertFalse(page.getSettings().getJavaScriptEnabled());
            assertEquals(150, page.getSettings().getTextZoom());
        } finally {
            settings.setJavaScriptEnabled(true);
            settings.setTextZoom(100);
        }
    }
}
