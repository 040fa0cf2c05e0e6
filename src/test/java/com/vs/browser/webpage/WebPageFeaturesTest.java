/*
 * Drives a BrowserActivity tab through the page callbacks of WebPageTestSupport and checks what
 * the page does in response: history rows with visit counts and favicons, night and page-colour
 * scripts, user scripts by host, per-site website configs and their dialog, and find in page.
 * Database rows are inserted before start(). Each idle() runs the main-looper work that the
 * callbacks posted before anything is asserted. Results are read back from the database, from the
 * WebView's shadow (last evaluated script, background colour, settings) or from provider calls
 * recorded by recordProvider.
 */
package com.vs.browser.webpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebSettings;

import app.browser.ResourceIds;
import app.browser.data.BrowserDataManager;
import app.browser.script.ScriptInjector;
import app.browser.webview.settings.WebViewCore;
import app.util.AssetLoader;
import browser.settings.web.WebSettingsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.settings.websiteconfig.CustomWebsiteConfigActivity;
import com.vs.browser.ui.findinpage.FindToolbar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows 17, 21, 22, 23 and 26: what a page in a tab of BrowserActivity records, injects and finds. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFeaturesTest extends WebPageTestSupport {

    /**
     * History entries are Bookmark rows whose bookmark flag is false. The URL must match exactly,
     * and the list is empty when no row has it, so get(0) on it throws.
     */
    private static List<Bookmark> historyOf(String url) {
        return BrowserDataManager.getInstance().bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url), BookmarkDao.Properties.Bookmark.eq(false)).list();
    }

    @Test
    public void committedPagesAreCountedInHistoryWithTheirFavicon() {
        String old = "https://old.history.test/";
        // Ninety days in milliseconds is 7,776,000,000, which is past the int range; the L on 90
        // keeps the whole product in long.
        long longAgo = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
        // The test expects this 90-day-old history row to be gone by the end, because
        // historyOf(old) must be empty.
        BrowserDataManager.getInstance().insertBookmark(
                new Bookmark(null, "Old", old, 1, longAgo, longAgo, false, null, 0L, 0, 0, 0, "", "", 0));
        start();
        String a = "https://a.history.test/";
        String b = "https://b.history.test/page";
        visit(a, "Page A");
        visit(b, "Page B");
        // Visiting a a second time must raise its visit count to 2, and b stays at 1.
        visit(a, "Page A");
        // The icon arrives while a is the current page, so only a's row gets a favicon and b's
        // stays null.
        chrome().onReceivedIcon(webView(), Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        idle();

        assertEquals(2, historyOf(a).get(0).getVisits());
        assertNotNull(historyOf(a).get(0).getFavicon());
        assertEquals(1, historyOf(b).get(0).getVisits());
        assertNull(historyOf(b).get(0).getFavicon());
        assertTrue(historyOf(old).isEmpty());
    }

    @Test
    public void nightAndPageColourModesInjectTheirScripts() {
        // The settings object is shared by every test, so the finally block puts night mode and
        // the page colour back.
        WebSettingsManager settings = WebSettingsManager.getInstance();
        start();
        visit("https://night.test/", "Night");
        // The expected script is the whole raw resource, compared in full with the last evaluated
        // script.
        String night = AssetLoader.readRawText(activity, ResourceIds.nightmode);
        try {
            settings.setNightMode(true);
            idle();
            assertEquals(night, lastScript());
            assertEquals(Color.BLACK, shadowOf(webView()).getBackgroundColor());
            // Evaluating another script first proves that the next page start injects the night
            // script again, rather than leaving behind the one from the toggle.
            webView().evaluateJavascript("other", null);
            client().onPageStarted(webView(), "https://night.test/next", null);
            idle();
            assertEquals(night, lastScript());

            settings.setNightMode(false);
            idle();
            // With night mode off, a page colour makes each page start inject the read-mode
            // resource followed by the call pure_readmode("#cce8cf"), checked as one string.
            settings.setWebPageColor("#cce8cf");
            client().onPageStarted(webView(), "https://read.test/", null);
            idle();
            String read = AssetLoader.readRawText(activity, ResourceIds.readmode);
            assertEquals(read + "pure_readmode(\"#cce8cf\");", lastScript());
        } finally {
            settings.setNightMode(false);
            settings.setWebPageColor("#ffffff");
        }
    }

    @Test
    public void userScriptsRunOnlyOnTheirHosts() {
        BrowserDataManager data = BrowserDataManager.getInstance();
        data.insertJavaScript("A", "window.scriptA=1;", "a.scripts.test");
        data.insertJavaScript("B", "window.scriptB=1;", "b.scripts.test");
        data.insertJavaScript("C", "window.scriptC=1;", "c.scripts.test");
        // Script C is stored and then disabled, so nothing may run on c.scripts.test.
        data.getEnabledJavaScripts().stream().filter(js -> js.getTitle().equals("C")).forEach(js -> {
            js.setEnable(false);
            data.updateJavaScript(js);
        });
        // The script settings screen reloads the injector after each change.
        ScriptInjector.getInstance().loadScripts();
        start();

        // m.a.scripts.test is a subdomain of the stored host a.scripts.test and still gets script
        // A.
        assertEquals("window.scriptA=1;", scriptsRunOn("https://m.a.scripts.test/x"));
        assertEquals("window.scriptB=1;", scriptsRunOn("https://b.scripts.test/"));
        // Other scripts may have been evaluated last, so the test only checks that no user script
        // was.
        assertFalse(scriptsRunOn("https://c.scripts.test/").startsWith("window.script"));
        assertFalse(scriptsRunOn("https://other.test/").startsWith("window.script"));
    }

    private String scriptsRunOn(String url) {
        visit(url, "T");
        // Evaluating an empty script clears the last evaluated script, so what is read afterwards
        // was injected by the progress callback or is still empty.
        webView().evaluateJavascript("", null);
        // Progress 80 is the point at which the test expects user scripts to be injected.
        chrome().onProgressChanged(webView(), 80);
        idle();
        return lastScript();
    }

    @Test
    public void siteConfigSetsItsHostsSettingsAndTheSslDialogOpensIt() {
        BrowserDataManager data = BrowserDataManager.getInstance();
        data.insertWebsiteConfig(new WebsiteConfig(null, "A", "https://a.config.test/", "a.config.test",
                0L, true, 1, "Mine", "MyAgent/1", false, false, true, false, false, true, null, null, null));
        data.insertWebsiteConfig(new WebsiteConfig(null, "B", "https://b.config.test/", "b.config.test",
                0L, true, 0, "", "", true, true, false, false, false, true, null, null, null));
        start();

        // The config rows of a.config.test must turn JavaScript off, block network images, set
        // MyAgent/1 and disable ad blocking for that page.
        visit("https://a.config.test/page", "A");
        WebSettings settings = webView().getSettings();
        assertFalse(settings.getJavaScriptEnabled());
        assertTrue(settings.getBlockNetworkImage());
        assertEquals("MyAgent/1", settings.getUserAgentString());
        assertFalse(page().webClient.adBlockEnabled);

        // Visiting b must apply b's own settings rather than keep a's: JavaScript on, images
        // loaded and ad blocking on.
        visit("https://b.config.test/", "B");
        settings = webView().getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertFalse(settings.getBlockNetworkImage());
        assertTrue(page().webClient.adBlockEnabled);

        // The site icon of the toolbar shows the connection dialog; its button opens the config.
        activity.toolbar.findViewById(R.id.vh).performClick();
        idle();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The action is built from the package name, and the manifest must resolve it to
        // CustomWebsiteConfigActivity.
        assertEquals(activity.getPackageName() + ".intent.action.CUSTOM_WEBSITE_CONFIG", opened.getAction());
        assertEquals(CustomWebsiteConfigActivity.class.getName(),
                activity.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        CustomWebsiteConfigActivity screen = Robolectric.buildActivity(CustomWebsiteConfigActivity.class, opened).setup().get();
        // The screen opens on the current page's URL and config (b), not on the previously visited
        // a.
        assertEquals("https://b.config.test/", screen.url);
        assertEquals("B", screen.websiteConfig.getName());
    }

    @Test
    public void findInPageFromTheToolsMenuCountsMatches() {
        start();
        visit("https://find.test/", "Find");
        // This runs after visit so that the tab's WebView already exists; from here on, find calls
        // to its provider are recorded.
        recordProvider();
        // Menu button -> popup "more tools" -> tools "find in page".
        activity.bottomBar.findViewById(R.id.qt).performClick();
        // The popup and tools menu items are clicked through their listeners, not through views.
        activity.searchPanel.popupMenu.itemClickListener.onItemClick(R.id.sy);
        activity.searchPanel.toolsMenu.itemClickListener.onItemClick(R.id.t1);
        idle();
        FindToolbar bar = activity.webViewManager.findToolbar;
        // The cast gives access to findListener, which the test calls to stand in for the
        // WebView's find results.
        WebViewCore core = (WebViewCore) page().webProvider;

        // Each change of query text must start a new findAllAsync with that text.
        bar.queryField.setText("a");
        assertArrayEquals(new Object[]{"findAllAsync", "a"}, lastProviderCall("findAllAsync"));
        // The active match index starts at 0, and the bar shows it one higher: index 0 of 3 reads
        // "1/3", index 1 reads "2/3".
        core.findListener.onFindResultReceived(0, 3, true);
        assertEquals("1/3", bar.statusText.getText().toString());
        // Next asks findNext(true), and previous asks findNext(false).
        bar.nextButton.performClick();
        assertArrayEquals(new Object[]{"findNext", true}, lastProviderCall("findNext"));
        core.findListener.onFindResultReceived(1, 3, true);
        assertEquals("2/3", bar.statusText.getText().toString());
        bar.prevButton.performClick();
        assertArrayEquals(new Object[]{"findNext", false}, lastProviderCall("findNext"));

        bar.queryField.setText("zz");
        assertArrayEquals(new Object[]{"findAllAsync", "zz"}, lastProviderCall("findAllAsync"));
        core.findListener.onFindResultReceived(0, 0, true);
        // With no matches the status is "0/0", not "1/0".
        assertEquals("0/0", bar.statusText.getText().toString());
        bar.closeButton.performClick();
        // Closing the bar must clear the highlighted matches.
        assertNotNull(lastProviderCall("clearMatches"));
    }
}
