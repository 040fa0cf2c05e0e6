/*
 * Robolectric tests that send intents to the browser activity, at launch through start(intent) and
 * later through controller.newIntent. After each delivery they check the selected tab's URL and
 * the tab count. Covered are VIEW, WEB_SEARCH, plain-text SEND, the app's openUrl action with its
 * InNewTab extra, a bare url extra and the download-notification action. javascript: URLs and text
 * without a link must leave the tabs as they were.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import app.browser.core.BrowserComponents;
import app.tab.Tab;
import app.util.IntentLauncher;

import com.vs.browser.downloadprovider.DownloadManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Intents from outside reach BrowserActivity's IntentHandler, at start and as new intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellIntentsTest extends ShellTestBase {
    /**
     * Delivers the intent as a new intent to the running activity, then calls idle() before the
     * caller asserts.
     */
    private void deliver(Intent intent) {
        controller.newIntent(intent);
        idle();
    }

    /**
     * Reads the delegate's current tab index. The assertions expect 1 with only the start tab and
     * one more for each new tab that gets selected.
     */
    private int tabCount() {
        return activity.activityDelegate.getCurrentTabIndex();
    }

    /**
     * Uri.parse does no validation, so even a javascript: URL reaches the handler as given.
     */
    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void viewIntentsOpenNewTabsAndJavascriptIsRejected() {
        start(view("https://a.example/one"));
        // The start tab, then the page of the intent, selected.
        assertEquals(2, tabCount());
        assertEquals("https://a.example/one", currentTab().getUrl());
        // A tab opened by an outside VIEW intent is flagged as an external launch.
        assertTrue(currentTab().isExternalLaunch());

        deliver(view("https://b.example/two"));
        assertEquals(3, tabCount());
        assertEquals("https://b.example/two", currentTab().getUrl());

        // A javascript: VIEW intent opens no tab, so the count stays at 3.
        deliver(view("javascript:alert(1)"));
        assertEquals(3, tabCount());
    }

    @Test
    public void webSearchOpensTheChosenEnginesSearchUrl() {
        start();
        deliver(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "fish & chips"));
        // The query is form-encoded into the engine's search URL: "fish & chips" becomes
        // fish+%26+chips. Each search opens a new tab, so one start tab plus two searches gives
        // the count of 3 checked below.
        assertEquals("https://www.google.com/search?q=fish+%26+chips", currentTab().getUrl());

        // The engine choice is a stored setting, so finally switches it back to Google, whose URLs
        // other tests expect.
        BrowserComponents.getInstance().getSearchEngines().setSearchEngine("Bing");
        try {
            deliver(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "xyz"));
            assertEquals("https://www.bing.com/search?q=xyz", currentTab().getUrl());
            assertEquals(3, tabCount());
        } finally {
            BrowserComponents.getInstance().getSearchEngines().setSearchEngine("Google");
        }
    }

    @Test
    public void sharedTextOpensItsFirstUrlAndEmptyTextNothing() {
        start();
        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look at https://c.example/p and https://d.example/q"));
        // Only the first URL in the shared text is opened, in one new tab; the second URL is
        // ignored.
        assertEquals(2, tabCount());
        assertEquals("https://c.example/p", currentTab().getUrl());

        // Empty text and text without a link open nothing, so the count stays at 2.
        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ""));
        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "no link here"));
        assertEquals(2, tabCount());
    }

    @Test
    public void openUrlActionAndUrlExtraLoadInTheTab() {
        start();
        Tab first = currentTab();
        deliver(new Intent(IntentLauncher.openUrlAction, Uri.parse("v://https://e.example/r")));
        assertEquals(1, tabCount());
        assertEquals("https://e.example/r", first.getUrl());

        // With InNewTab true the URL goes to a new tab instead, which becomes the second.
        deliver(new Intent(IntentLauncher.openUrlAction, Uri.parse("https://f.example/s")).putExtra("InNewTab", true));
        assertEquals(2, tabCount());
        assertEquals("https://f.example/s", currentTab().getUrl());

        Tab second = currentTab();
        deliver(new Intent().putExtra("url", "g.example/t"));
        assertEquals("http://g.example/t", second.getUrl());
        deliver(new Intent().putExtra("url", "javascript:alert(2)"));
        assertEquals("http://g.example/t", second.getUrl());
        assertEquals(2, tabCount());
    }

    @Test
    public void downloadNotificationOpensTheDownloadManager() {
        start();
        // The download-notification action starts DownloadManagerActivity only after a delay:
        // nothing is started at once, but after 500 ms the intent is there, with nightMode false.
        deliver(new Intent(activity.getPackageName() + ".intent.action.DOWNLOAD_NOTIFICATION"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(500);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, DownloadManagerActivity.class), started.getComponent());
        assertFalse(started.getBooleanExtra("nightMode", true));
        // The started intent is turned into a real activity and taken through its whole lifecycle,
        // so the download screen must come up from it without error.
        Robolectric.buildActivity(DownloadManagerActivity.class, started).setup().pause().stop().destroy();
    }
}
