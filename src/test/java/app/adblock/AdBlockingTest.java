/*
 * Drives a real BrowserActivity under Robolectric, with no network. A request counts as blocked
 * when the web view client's shouldInterceptRequest answers it, and page commits are reported by
 * hand so the per-page count and toast run. The settings, whitelist and marked-ad screens are
 * reached through the popup menu and then built from the intents that each screen starts. setUp
 * waits for the rule engine before any test runs. tearDown destroys every built screen and resets
 * the shared settings singleton.
 */
package app.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.browser.sniffer.SnifferJsInterface;
import app.tab.Tab;
import browser.settings.web.WebSettingsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevia.browser.adblock.AdblockEngine;
import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.view.KWebPage;
import com.vs.browser.database.AdblockMarkAd;
import com.vs.browser.settings.CategorySettingsActivity;
import com.vs.browser.settings.adblock.AdblockMarkedActivity;
import com.vs.browser.settings.adblock.AdblockSettingsActivity;
import com.vs.browser.settings.adblock.AdblockWhiteListActivity;

import contextmenu.BrowserContextMenuListener;
import contextmenu.ContextMenuInfo;
import contextmenu.ContextMenuPresenter;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Ad blocking from BrowserActivity: the shipped list (res/raw/easylistchina_easylist) blocks
 * ads.example.com; pages are on hosts of this test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockingTest {
    /**
     * AD lies on the listed host; OTHER is on a host the list does not name and serves as the
     * request that must pass.
     */
    private static final String AD = "http://ads.example.com/banner.js";
    private static final String OTHER = "http://cdn.site.org/logo.png";

    private ActivityController<BrowserActivity> controller;
    /**
     * Static so that the static helper next can record each screen it builds, for tearDown to
     * destroy.
     */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();
    private BrowserActivity activity;
    /**
     * A process-wide singleton, so whatever a test changes here carries into the next test unless
     * tearDown puts it back.
     */
    private final WebSettingsManager settings = WebSettingsManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // One engine serves the whole JVM, and other test classes load their own lists into it:
        // the browser's start loads the shipped list again.
        AdblockEngine.enabled = false;
        AdblockRuleManager.getInstance().blockedCount = 0;
        // setup() takes the browser through create, start and resume, and the browser's start
        // loads the shipped list again.
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        // Polls with real sleeps for up to 250 × 20 ms, about 5 s; if the flag never turns true
        // the loop just ends and setUp goes on without failing.
        for (int i = 0; i < 250 && !AdblockEngine.enabled; i++) Thread.sleep(20);
        // Then runs what the start posted to the main looper.
        idle();
    }

    @After
    public void tearDown() {
        // Screens left alive would be recreated by a later test's night-mode change.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
        // The browser is torn down after the screens it started.
        controller.pause().stop().destroy();
        // Restores the defaults the tests assume: blocking on, strong blocking off, hint on.
        settings.setAdBlockEnabled(true);
        settings.setPowerAdblockEnabled(false);
        settings.setAdBlockHint(true);
    }

    private static void idle() {
        // In paused looper mode, posted tasks run only when the test idles the main looper, and
        // this runs every task due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView open(String url) {
        Tab tab = activity.activityDelegate.getCurrentTab();
        tab.openUrl(url);
        idle();
        WebView page = (WebView) tab.getView();
        // No real page loads here to report a title, so the chrome client's callback is fired by
        // hand.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Page");
        return page;
    }

    private static boolean blocked(WebView page, String request) {
        // A non-null response from shouldInterceptRequest replaces the network answer, and these
        // tests read that as blocked; null lets the request go through.
        return shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request) != null;
    }

    private static void commit(WebView page) {
        // The commit is reported by hand, and then 3 s of clock are run, which is where the first
        // test finds the count raised and the toast shown.
        shadowOf(page).getWebViewClient().onPageCommitVisible(page, page.getUrl());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Clicks an entry of the bottom bar's popup menu and starts the activity it asks for. */
    private <T extends Activity> T fromMenu(int itemId, Class<T> screen) {
        activity.showMenu();
        idle();
        RecyclerView grid = activity.searchPanel.popupMenu.recyclerView;
        // Menu items are found by a tag equal to their id; Integer.valueOf boxes the id so that
        // equals can match a boxed tag. Only items that have a child view can be clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Integer.valueOf(itemId).equals(grid.getChildAt(i).getTag())) grid.getChildAt(i).performClick();
        }
        return next(activity, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the oldest started intent not yet read; the assertion fails if it names another
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen gets the same intent, extras included, as the real start would give it.
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        opened.add(built);
        T started = built.get();
        idle();
        return started;
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Until it is measured and laid out, a RecyclerView has no child rows; a fixed 480 × 2000
        // px size gives the rows room to exist so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, which equals the adapter position while the list is scrolled to
        // its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listedAdHostIsBlockedAnotherIsNotAndTheCountRises() throws Exception {
        WebView page = open("https://news.block.org/");
        assertTrue(blocked(page, AD));
        // A subdomain of the listed host is blocked as well.
        assertTrue(blocked(page, "https://img.ads.example.com/top.png"));
        assertFalse(blocked(page, OTHER));
        // The /allowed/ path of the listed host passes, so the rules hold an exception for it.
        assertFalse(blocked(page, "http://ads.example.com/allowed/logo.png"));

        // before is read after the four requests and the commit adds 2, so each blocked request
        // counts only when the page commits, and the two that passed add nothing.
        long before = settings.getAdBlockCount();
        commit(page);
        assertEquals(before + 2, settings.getAdBlockCount());
        assertEquals("2 ads blocked on this page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestBeforeTheRulesAreLoadedPasses() {
        // Turning the flag off stands for rules that have not loaded yet; loadRules must then
        // enable the engine at once, since the next check runs with no idling.
        AdblockEngine.enabled = false;
        WebView page = open("https://news.early.org/");
        assertFalse(blocked(page, AD));
        AdblockRuleManager.getInstance().loadRules();
        assertTrue(blocked(page, AD));
    }

    @Test
    public void appLinksOfTheThirdPartyListAreSwallowedOthersOfferTheApp() throws Exception {
        WebView page = open("https://news.apps.org/");
        for (String link : new String[] {"appx://open", "market://details?id=com.app"}) {
            Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
            // The registered intent must match the one the client resolves, category included.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.app";
            info.activityInfo.name = "com.app.Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
        // Both links resolve to this installed package, so any difference between them comes from
        // the link alone.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.app";
        shadowOf(activity.getPackageManager()).installPackage(app);

        // The market link is taken over with no dialog, while the other link is taken over and a
        // dialog offers the app.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.app"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "appx://open"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void whitelistScreenAddsAHostWhoseAdsPassAndDeletesIt() {
        AdblockSettingsActivity adblock = fromMenu(R.id.sj, AdblockSettingsActivity.class);
        adblock.whitelistItem.performClick();
        AdblockWhiteListActivity screen = next(adblock, AdblockWhiteListActivity.class);
        int rows = screen.adapter.getData().size();

        // An input that is not a URL is refused and the dialog stays open.
        screen.addButton.performClick();
        dialog().getInputEditText().setText("not a url");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog().isShowing());
        dialog().getInputEditText().setText("white.org");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(rows + 1, screen.adapter.getData().size());
        assertTrue(BrowserDataManager.getInstance().getAdblockWhitelist().stream()
                .anyMatch(row -> "http://white.org".equals(row.getUrl())));
        // The whitelisted host covers its subdomains, while other hosts still block.
        assertFalse(blocked(open("https://m.white.org/"), AD));
        assertTrue(blocked(open("https://black.org/"), AD));

        laidOut(screen.listView);
        // The new entry is the last row, and clicking its R.id.hp view removes it from both the
        // list and the stored whitelist.
        int row = screen.adapter.getData().size() - 1;
        assertEquals("http://white.org", text(screen.listView, row, R.id.title));
        screen.listView.getChildAt(row).findViewById(R.id.hp).performClick();
        assertEquals(rows, screen.adapter.getData().size());
        assertEquals(rows, BrowserDataManager.getInstance().getAdblockWhitelist().size());
        assertTrue(blocked(open("https://m.white.org/"), AD));
    }

    @Test
    public void markedAdIsStoredListedHiddenOnTheNextVisitAndUnmarked() throws Exception {
        String host = "mark.org";
        // The image URL carries an apostrophe, which the script call below must pass through
        // unchanged inside its double-quoted argument.
        String image = "https://" + host + "/it's-an-ad.png";
        WebView page = open("https://" + host + "/");
        KWebPage tabView = (KWebPage) activity.activityDelegate.getCurrentTab().getProviderWebView();
        ContextMenuInfo info = ContextMenuInfo.create(1, page.getUrl(), "", "", "", image, "");
        new ContextMenuPresenter(activity, info, new BrowserContextMenuListener(KWebPage.getPageListener(tabView),
                KWebPage.getWebProvider(tabView), activity)).showContextMenu(tabView, false, 0, 1234L, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.contextmenu_mark_ad_image).performClick();

        // The mark script runs, then it is asked to hide the element and report its rule.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("function removeAdElementAndSaveInfo"));
        // Answering the first script's callback with null is what sends the second call.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertEquals("removeAdElementAndSaveInfo(\"" + image + "\",\"img\",1234);", shadowOf(page).getLastEvaluatedJavascript());
        // The test plays the page's part: it builds the rule the page would report and hands it to
        // the bridge registered as "PureBrowser", which stores it under the host.
        String rule = new JSONObject().put("tag", "img").put("url", image).put("selector", "img:nth-of-type(1)").toString();
        SnifferJsInterface bridge = (SnifferJsInterface) shadowOf(page).getJavascriptInterface("PureBrowser");
        bridge.markAdBlockRule(host, rule);

        AdblockMarkAd stored = BrowserComponents.getInstance().getAppConfig().getAdblockMarkAds().stream()
                .filter(ad -> host.equals(ad.getHost())).findFirst().get();
        assertEquals(image, new JSONArray(stored.getRules()).getJSONObject(0).getString("url"));

        // The next visit hides it again with the stored rules; the page reports what it hid.
        page = open("https://" + host + "/next");
        commit(page);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // Cuts out the argument of the last removeMarkedAd( call: +15 skips the 15 characters of
        // "removeMarkedAd(", and −2 drops the closing ");".
        String literal = script.substring(script.lastIndexOf("removeMarkedAd(") + 15, script.length() - 2);
        // nextValue unquotes the JavaScript string, so the argument must carry the stored rules
        // text exactly.
        assertEquals(stored.getRules(), new JSONTokener(literal).nextValue());
        // The page reports one element hidden, which the marked list shows as Blocked: 1.
        bridge.onBlockAdComplete(host, 1);

        AdblockSettingsActivity adblock = fromMenu(R.id.sj, AdblockSettingsActivity.class);
        adblock.markedItem.performClick();
        AdblockMarkedActivity marked = next(adblock, AdblockMarkedActivity.class);
        RecyclerView list = laidOut(marked.recyclerView);
        // indexOf goes by equals, so the adapter must hold an entry equal to the one read from the
        // app config.
        int row = marked.adapter.getData().indexOf(stored);
        assertEquals(host, text(list, row, R.id.title));
        assertEquals("Total: 1, Blocked: 1", text(list, row, R.id.a2v));

        list.getChildAt(row).findViewById(R.id.hp).performClick();
        assertFalse(marked.adapter.getData().contains(stored));
        assertTrue(BrowserComponents.getInstance().getAppConfig().getAdblockMarkAds().stream()
                .noneMatch(ad -> host.equals(ad.getHost())));
        page = open("https://" + host + "/again");
        commit(page);
        // String.valueOf turns a null, when no script ran at all, into "null", so contains cannot
        // throw.
        assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("removeMarkedAd("));
    }

    @Test
    public void settingsScreenSwitchesBlockingAndTheFilterAndResetsTheCount() {
        settings.setAdBlockCount(7);
        AdblockSettingsActivity screen = fromMenu(R.id.sj, AdblockSettingsActivity.class);
        // Opening a screen from the popup menu closes the menu.
        assertFalse(activity.searchPanel.isPopupMenuShown());
        assertEquals("7", screen.countText.getText().toString());

        // The row toggles blocking. While blocking is off, the filter switch is disabled and
        // listed ads pass; a second click turns it back on.
        screen.adblockItem.performClick();
        assertFalse(settings.isAdBlockEnabled());
        assertFalse(screen.filterSwitchOne.isEnabled());
        assertFalse(blocked(open("https://news.off.org/"), AD));
        screen.adblockItem.performClick();
        assertTrue(blocked(open("https://news.off.org/"), AD));

        // Strong blocking also stops the exceptions on a listed host.
        String excepted = "http://ads.example.com/allowed/logo.png";
        assertFalse(blocked(open("https://news.off.org/"), excepted));
        screen.filterItemOne.performClick();
        assertTrue(settings.isPowerAdblockEnabled());
        assertTrue(blocked(open("https://news.off.org/"), excepted));

        // The reset asks for confirmation first, and then both the stored count and the shown
        // number drop to 0.
        screen.clearButton.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, settings.getAdBlockCount());
        assertEquals("0", screen.countText.getText().toString());
    }

    @Test
    public void settingsHubRowOpensTheAdBlockScreenAndShowsTheResetCount() {
        settings.setAdBlockCount(5);
        activity.showMenu();
        idle();
        activity.searchPanel.popupMenu.iconFirst.performClick();
        CategorySettingsActivity hub = next(activity, CategorySettingsActivity.class);
        assertEquals("Blocked: 5", hub.adblockSummary.getText().toString());

        hub.adblockItem.performClick();
        // The hub starts the screen for a result; Robolectric does not send the result back on its
        // own, so the test hands the screen's result code to the hub with receiveResult.
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityController<AdblockSettingsActivity> built = Robolectric.buildActivity(AdblockSettingsActivity.class, intent).setup();
        opened.add(built);
        AdblockSettingsActivity screen = built.get();
        screen.clearButton.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        screen.finish();
        shadowOf(hub).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        // The summary is read again once the result arrives, and shows the reset count.
        assertEquals("Blocked: 0", hub.adblockSummary.getText().toString());
    }
}
