/*
 * Builds on WebPageTestSupport, whose inherited start, visit, page and provider-recording helpers
 * drive the browser. Each test checks a slot first with no config, then hands a JSON config to
 * AdManager and starts or visits again to watch the slot ask its adapters. putBack clears the
 * singleton's configs, the splash ad's two lifecycle registrations, the usage table and the media
 * registry, so no test's config reaches the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import ads.admob.AdmobNativeAdapter;
import ads.facebook.FacebookInterstitialAd;
import app.ads.listener.AdSlotController;
import app.ads.manager.AdManager;
import app.browser.core.BrowserComponents;
import app.browser.media.MediaRegistry;
import app.browser.media.MediaResource;
import app.browser.sniffer.SnifferJsInterface;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.calnevia.browser.adview.google.GoogleSplashAds;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.view.KResourceView;
import com.vs.browser.ui.homeview.MiniHomeView;
import com.vs.browser.webpage.WebPageTestSupport;


import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad slots of BrowserActivity on the ad SDK stand-ins: with no config from remote config they
 * ask nothing; with a config that the test hands to AdManager.onConfigReceived (the entry point
 * remote config uses) they ask their adapters in order, each answers "no fill" and nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest extends WebPageTestSupport {
    private static final String PAGE = "https://news.example.org/";

    @After
    public void putBack() {
        AdManager ads = AdManager.getInstance();
        if (ads.googleSplashAds != null) {
            // The splash ad listens both as activity callbacks and as a process lifecycle
            // observer; both registrations are removed, or it would still get events in later
            // tests.
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(ads.googleSplashAds);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(ads.googleSplashAds);
        }
        ads.homeConfig = ads.webpageConfig = ads.videoConfig = ads.splashConfig = null;
        ads.googleSplashAds = null;
        ads.setAdBypass(false);
        BrowserComponents.getInstance().getAppConfig().adUsageDao.deleteAll();
        MediaRegistry.clear();
    }

    private static String config(String pos, int max, String sources) {
        // Example: config("home", 2, "facebook,google") gives
        // [{"pos":"home","type":"t","toggle":true,"max":2,"source":"facebook,google"}]. pos picks
        // the slot, max is the daily cap, and source lists the adapters in the order they are
        // asked.
        return "[{\"pos\":\"" + pos + "\",\"type\":\"t\",\"toggle\":true,\"max\":" + max + ",\"source\":\"" + sources + "\"}]";
    }

    private static void idleFor(long millis) {
        // Moves the paused clock forward by millis and runs every task that falls due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private MiniHomeView home() {
        return (MiniHomeView) activity.overlayManager.homeView.getView();
    }

    @Test
    public void homeSlotAsksItsNativeAdaptersBelowTheDailyCapAndShowsNothingOnNoFill() {
        start();
        assertNull(home().adView);
        // The activity is destroyed so that the next start builds a new home view that reads the
        // new config.
        controller.pause().stop().destroy();

        AdManager.getInstance().onConfigReceived(config("home", 2, "facebook,google"));
        start();
        AdSlotController slot = home().adView;
        // nextIndex 2 means both sources were tried in order, which leaves the second one's
        // AdmobNativeAdapter as the current provider.
        assertEquals(2, slot.nextIndex);
        assertTrue(slot.provider instanceof AdmobNativeAdapter);
        assertFalse(slot.loaded);
        assertEquals(0, home().adContainer.getChildCount());
        assertEquals(View.GONE, home().adContainer.getVisibility());
        // Nothing was shown, so no usage is recorded.
        assertNull(BrowserComponents.getInstance().getAppConfig().getAdUsage());
        controller.pause().stop().destroy();

        // Two home ads shown today reach the limit of 2: nothing is asked.
        BrowserComponents.getInstance().getAppConfig().recordAdUsage(1);
        BrowserComponents.getInstance().getAppConfig().recordAdUsage(1);
        start();
        assertNull(home().adView);
    }

    @Test
    public void webPageSlotAsksEachInterstitialNetworkOncePerPageAndShowsNothing() {
        start();
        visit(PAGE, "News");
        assertNull(page().adController);

        AdManager.getInstance().onConfigReceived(config("webpage", 3, "applovin,mopub,google,ironsource,facebook"));
        visit(PAGE + "a", "News a");
        AdSlotController slot = page().adController;
        // One second lets the chain of five adapters run through.
        idleFor(1000);
        // 5 means all five sources were asked, ending on facebook's interstitial.
        assertEquals(5, slot.nextIndex);
        assertTrue(slot.provider instanceof FacebookInterstitialAd);
        assertFalse(slot.loaded);
        assertFalse(slot.isShowing());
        assertFalse(AdManager.getInstance().isAdReady());
        assertNull(BrowserComponents.getInstance().getAppConfig().getAdUsage());

        // Another start of the same page asks nothing more.
        client().onPageStarted(webView(), PAGE + "a", null);
        assertSame(slot, page().adController);
    }

    @Test
    public void resourceDrawerAndVideoDialogDownloadsAskTheSlot7AdaptersAndFallBackToTheReview() throws Exception {
        start();
        visit(PAGE, "Clips");
        KResourceView drawer = openTheResourceDrawer();
        View download = drawer.recyclerView.getChildAt(0).findViewById(R.id.icon_download);
        download.performClick();
        idle();
        // With no video config, the download opens no ad dialog, and the video dialog's download
        // asks for no review either.
        assertNull(drawer.adDialog);
        downloadFromTheVideoDialog();
        assertEquals(0, reviewRequests());

        AdManager.getInstance().onConfigReceived(config("video", 1, "google,facebook"));
        download.performClick();
        idleFor(100);
        // 2 means google and then facebook were asked, each with no fill.
        assertEquals(2, drawer.adDialog.nextIndex);
        assertTrue(drawer.adDialog.provider instanceof FacebookInterstitialAd);
        assertFalse(drawer.adDialog.loaded);
        // The dialog's own slot asks google then facebook; "no fill" leads to the review prompt.
        downloadFromTheVideoDialog();
        idleFor(100);
        assertTrue(reviewRequests() > 0);
        assertNull(BrowserComponents.getInstance().getAppConfig().getAdUsage());
    }

    @Test
    public void appOpenAdRegistersOnlyWithASplashConfigAndKeepsTheTabRunningOnPause() {
        start();
        visit(PAGE, "News");
        // From here, provider calls are recorded so that the pause can be checked.
        recordProvider();
        assertNull(AdManager.getInstance().googleSplashAds);
        assertFalse(AdManager.getInstance().isAdReady());
        controller.pause();
        // With no splash ad, pausing the activity pauses the page's timers.
        assertNotNull(lastProviderCall("pauseTimers"));
        controller.resume();
        // Cleared so that the next check sees only calls made after the config.
        providerCalls.clear();

        AdManager.getInstance().onConfigReceived(config("splash", 0, "google"));
        idle();
        GoogleSplashAds splash = AdManager.getInstance().googleSplashAds;
        assertNotNull(splash);
        assertTrue(AdManager.getInstance().isAdReady());
        controller.pause();
        // Once the splash ad is registered, pausing leaves the timers running.
        assertNull(lastProviderCall("pauseTimers"));

        // The app comes back to the foreground (the process lifecycle's ON_START, which
        // Robolectric does not send): the app-open ad is asked for and has no fill.
        controller.resume();
        splash.onStart();
        idle();
        // The load was asked for (its callback is set), but no ad came back, nothing shows and no
        // activity starts.
        assertNotNull(splash.loadCallback);
        assertNull(splash.appOpenAd);
        assertFalse(GoogleSplashAds.isShowingAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A sniffed video shows the toolbar's video button, which opens the page's resource drawer. */
    private KResourceView openTheResourceDrawer() {
        MediaResource media = new MediaResource(PAGE, PAGE, 0, PAGE + "clip.mp4", "video/mp4", "mp4");
        media.setFilename("clip.mp4");
        media.setSize(600000);
        MediaRegistry.add(media);
        // Posts the registered media to the main-thread runner, which makes the toolbar show its
        // video button.
        MainThreadRunner.getInstance().handle(new IntObjectPair(1281, media));
        idle();
        activity.pageFinder.anchorView.performClick();
        // Runs 30 steps of 20 ms, 600 ms in all, calling computeScroll each time, since no drawing
        // happens here to drive the drawer's slide.
        for (int i = 0; i < 30; i++) {
            idleFor(20);
            page().computeScroll();
        }
        return page().resourceView;
    }

    /** The page's script reports a video; the toolbar opens the video dialog and its download is tapped. */
    private void downloadFromTheVideoDialog() throws Exception {
        String videos = "[{\"title\":\"Clip\",\"type\":\"video\",\"url\":\"" + PAGE + "v.mp4\",\"imageUrl\":\"\","
                + "\"duration\":\"75\",\"size\":\"1 MB\"}]";
        WebView web = webView();
        ((SnifferJsInterface) shadowOf(web).getJavascriptInterface("PureBrowser")).onVideoFound("Clip", PAGE, videos);
        idle();
        activity.pageFinder.anchorView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib).performClick();
        idle();
    }

    private static long reviewRequests() {
        // Counts "Browser" log lines that begin with "review requested"; the log keeps all of them
        // for the test, so the count only grows.
        return ShadowLog.getLogsForTag("Browser").stream().filter(l -> l.msg.startsWith("review requested")).count();
    }
}
