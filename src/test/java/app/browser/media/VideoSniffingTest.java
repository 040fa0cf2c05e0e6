/*
 * Runs the browser activity against a local MockWebServer and checks the media sniffing that
 * follows. The server serves two videos and one small file, and answers 404 to everything else.
 * Resources reach the tab through the WebViewClient's onLoadResource or through the sniffer's
 * JavaScript bridge. They are stored in MediaRegistry and then appear as the toolbar tip, the
 * page's resource drawer and the video dialog. Downloads are queued in a fresh DownloadManager and
 * run by building DownloadService from the intent the app started. waitFor polls in real time
 * because the server answers outside the main looper. setUp opens the page and fires onPageStarted
 * before each test body runs.
 */
package app.browser.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.sniffer.SnifferJsInterface;
import app.download.core.DownloadManager;
import app.download.adapter.entity.DownloadedFragment;
import app.download.launcher.DownloadLauncher;
import app.download.launcher.ThirdPartyDownloader;
import app.download.settings.DownloadSettings;
import app.tab.Tab;
import app.util.StoragePaths;
import browser.settings.web.WebSettingsManager;

import com.calnevia.mini.browser.R;
import com.calnevia.tools.downloader.DownloadService;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.player.PlayerActivity;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.view.KResourceView;
import com.vs.browser.core.impl.view.KWebPage;
import com.vs.browser.downloadprovider.DownloadManagerActivity;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import player.database.PlayRecordManager;

/**
 * Video sniffing on a page of the tab (media from a local server), the tip, the resource drawer,
 * the video dialog, and playing a finished download from the download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSniffingTest {
    /**
     * One server per test instance. Its port is picked at start(), so every path is turned into a
     * URL through server.url.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private Tab tab;
    /**
     * The page URL as a string; the size requests the sniffer sends are expected to carry it as
     * their Referer.
     */
    private String page;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/a.mp4":
                        // The sizes matter: the 600000- and 700000-byte files are registered, and
                        // the 1000-byte file is rejected as too small.
                        return media(600000, "video/mp4");
                    case "/b.mpg":
                        return media(700000, "video/mpeg");
                    case "/small.mp4":
                        return media(1000, "video/mp4");
                    default:
                        // Every other path, including the page and the stylesheet, gets 404.
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the dialog's download button goes straight to queueing instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Downloads go to external storage; a fresh engine on this run's database.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // StoragePaths keeps its root folder once found; clearing it makes this run's mounted
        // external storage be looked up again.
        StoragePaths.rootDir = null;
        forgetFileProviderRoots();
        // A new instance, so rows queued by earlier tests are not in the incomplete list this test
        // reads.
        DownloadManager.instance = new DownloadManager();
        DownloadLauncher.initDownloader(app);

        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        // The current tab of the activity that was just set up; the web() and client() helpers
        // read its view.
        tab = activity.activityDelegate.getCurrentTab();
        page = server.url("/page.html").toString();
        tab.openUrl(page);
        idle();
        // Robolectric's WebView loads nothing and fires no callbacks, so the client's page start
        // is called by hand with the page URL before any resource is reported.
        client().onPageStarted(web(), page, null);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
        // Cleared again after the test so the next test's FileProvider resolves against its own
        // folders.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the first run's folders in a static cache; each run has its own. */
    private static void forgetFileProviderRoots() throws Exception {
        // The static cache field of FileProvider, read by reflection; this throws if the field is
        // not present.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static MockResponse media(int size, String type) {
        // The body is all zero bytes, so only its length and the Content-Type header carry
        // meaning.
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(new byte[size]));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 400 rounds of 25 ms, about ten seconds, idling the main looper each time so that
        // callbacks posted by other threads run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checked once more after the loop, so a condition met in the last round still passes and
        // "timed out" appears only on real failure.
        assertTrue("timed out", done.getAsBoolean());
    }

    private WebView web() {
        // The tab's view is the WebView itself; the cast fails if the tab ever wraps it.
        return (WebView) tab.getView();
    }

    private WebViewClient client() {
        return shadowOf(web()).getWebViewClient();
    }

    private MediaResource registered(String path) {
        for (MediaResource resource : MediaRegistry.getItems()) {
            // Compared with the full server URL, since registry entries keep absolute URLs;
            // returns null when nothing matches.
            if (resource.getUrl().equals(server.url(path).toString())) return resource;
        }
        return null;
    }

    /** The sniffer script reports the page's two videos through the "PureBrowser" bridge. */
    private void reportVideos() throws Exception {
        JSONArray videos = new JSONArray();
        for (String path : new String[]{"/a.mp4", "/b.mpg"}) {
            // Each entry gets the title "Clip a" or "Clip b" from the path's second character, an
            // empty image and size, and a duration of "75".
            videos.put(new JSONObject().put("title", "Clip " + path.charAt(1)).put("type", "video")
                    .put("url", server.url(path).toString()).put("imageUrl", "").put("duration", "75").put("size", ""));
        }
        // The object registered on the WebView under that name, called directly as the page script
        // would call it.
        SnifferJsInterface bridge = (SnifferJsInterface) shadowOf(web()).getJavascriptInterface("PureBrowser");
        bridge.onVideoFound("Clip", page, videos.toString());
        idle();
    }

    /** The tip's anchor opens the video dialog; returns its content. */
    private View openVideoDialog() {
        activity.pageFinder.anchorView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view contains the whole dialog, so callers can find its rows and buttons by
        // id.
        return dialog.getWindow().getDecorView();
    }

    private void runDownloads(BooleanSupplier done) throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                shadowOf(app).getNextStartedService()).create();
        service.startCommand(0, 1);
        waitFor(done);
        // The service is destroyed only after the wait, so it stays alive until the condition is
        // met.
        service.destroy();
    }

    @Test
    public void mediaLoadedByThePageFillTheRegistryTheTipAndTheResourceDrawer() throws Exception {
        WebViewClient client = client();
        // No media has been seen yet, so the video button starts hidden.
        assertEquals(View.GONE, activity.pageFinder.anchorView.getVisibility());
        // By extension, by MIME type (mpg is video/mpeg), too small, YouTube, not media.
        for (String path : new String[]{"/a.mp4", "/b.mpg", "/small.mp4", "/youtube.com/c.mp4", "/style.css"}) {
            // Only the first three loads reach the server; the YouTube path and the stylesheet are
            // rejected without a request, which the count of 3 below confirms.
            client.onLoadResource(web(), server.url(path).toString());
        }
        // Two entries and three requests: the small file is fetched but never registered.
        waitFor(() -> MediaRegistry.getItems().size() == 2 && server.getRequestCount() == 3);

        assertEquals(600000, registered("/a.mp4").getSize());
        assertEquals(700000, registered("/b.mpg").getSize());
        assertEquals("video/mpeg", registered("/b.mpg").getMimeType());
        assertEquals("b.mpg", registered("/b.mpg").getFilename());
        assertNull(registered("/small.mp4"));
        // The first recorded request, whichever of the three it was; every sniff request is
        // expected to carry these same headers.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals(WebSettingsManager.getInstance().getUserAgentString(), request.getHeader("User-Agent"));
        assertEquals(page, request.getHeader("Referer"));

        // The toolbar's video button shows, with a tip under it naming the first one found.
        assertEquals(View.VISIBLE, activity.pageFinder.anchorView.getVisibility());
        assertTrue(activity.pageFinder.popupWindow.isShowing());
        String tip = activity.pageFinder.infoText.getText().toString();
        // Either name is accepted because the two fetches can finish in either order.
        assertTrue(tip, tip.equals("a.mp4") || tip.equals("b.mpg"));

        // Without a video list from the script, the button opens the page's resource drawer.
        activity.pageFinder.anchorView.performClick();
        KWebPage pageView = (KWebPage) tab.getProviderWebView();
        // Thirty steps of 20 ms each, 600 ms of looper time in total, each followed by
        // computeScroll so the drawer's scroller can finish its slide.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pageView.computeScroll(); // what each drawn frame does while the drawer slides
        }
        KResourceView drawer = pageView.resourceView;
        assertTrue(pageView.isDrawerOpen(Gravity.END));
        // One row for each registered media; the small file and the rejected loads do not appear.
        assertEquals(2, drawer.recyclerView.getChildCount());

        View row = drawer.recyclerView.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.findViewById(R.id.icon_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The row's title is the file name, which leads back to its registry entry and the URL the
        // player must receive.
        assertEquals(registered("/" + name).getUrl(), play.getStringExtra("url"));
    }

    @Test
    public void videoDialogPlaysRenamesAndDownloadsTheChosenVideo() throws Exception {
        reportVideos();
        assertTrue(activity.pageFinder.popupWindow.isShowing());
        View dialog = openVideoDialog();
        LinearLayout rows = dialog.findViewById(R.id.n9);
        assertEquals(2, rows.getChildCount());
        TextView secondSize = rows.getChildAt(1).findViewById(R.id.y4);
        // The size text is filled in later from a request to the server, so the test waits until
        // it is no longer empty.
        waitFor(() -> secondSize.getText().length() > 0);
        // 700000 bytes / 1024 = 683.59 KB, shown rounded as "684 KB".
        assertEquals("684 KB", secondSize.getText().toString());

        EditText name = dialog.findViewById(R.id.a0x);
        // The name field starts with the first video's title and changes to the title of whichever
        // row is clicked.
        assertEquals("Clip a", name.getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals("Clip b", name.getText().toString());
        dialog.findViewById(R.id.sg).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url("/b.mpg").toString(), play.getStringExtra("url"));

        // Playing closed the dialog, so it is opened again and the second row chosen again before
        // downloading.
        dialog = openVideoDialog();
        rows = dialog.findViewById(R.id.n9);
        rows.getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.a0x)).setText("Trip");
        // Cleared just before the click so that runDownloads finds this download's service intent.
        shadowOf(app).clearStartedServices();
        dialog.findViewById(R.id.ib).performClick();

        List<DownloadInfo> rowsStored = DownloadManager.getInstance().getIncompleteDownloads();
        assertEquals(1, rowsStored.size());
        DownloadInfo info = rowsStored.get(0);
        assertEquals(server.url("/b.mpg").toString(), info.getUrl());
        // The typed name gets a ".mp4" extension even though the chosen file is an mpg.
        assertEquals("Trip.mp4", info.getFileName());
        assertEquals(DownloadSettings.getInstance().getDownloadPath(), info.getSavePath());
        // Status 200 marks the download finished, and the saved file must then hold all 700000
        // bytes the server sent.
        runDownloads(() -> info.getStatus() == 200);
        assertEquals(700000, new File(info.getFullSaveFilePath()).length());
    }

    @Test
    public void withTheThirdPartySettingAnInstalledDownloaderGetsTheVideo() throws Exception {
        PackageInfo idm = new PackageInfo();
        idm.packageName = "idm.internet.download.manager";
        shadowOf(app.getPackageManager()).installPackage(idm);
        // The detection result is kept in a static field; resetting it forces a new check that
        // finds the package just installed.
        ThirdPartyDownloader.detected = false;
        DownloadSettings.getInstance().setUseThirdDownloader(true);
        try {
            reportVideos();
            // No row is clicked, so the first video, a.mp4, is the one handed over.
            openVideoDialog().findViewById(R.id.ib).performClick();
            Intent handed = shadowOf(app).getNextStartedActivity();
            assertEquals("idm.internet.download.manager.Downloader", handed.getComponent().getClassName());
            assertEquals(server.url("/a.mp4").toString(), handed.getDataString());
            // A handed-off video adds no row to the app's own download queue.
            assertTrue(DownloadManager.getInstance().getIncompleteDownloads().isEmpty());
        } finally {
            // The setting and the static flag are process-wide, so they are reset even when an
            // assertion fails.
            DownloadSettings.getInstance().setUseThirdDownloader(false);
            ThirdPartyDownloader.detected = false;
        }
    }

    @Test
    public void finishedVideoOpensFromTheDownloadManagerInThePlayerWhichKeepsItsPosition() throws Exception {
        reportVideos();
        shadowOf(app).clearStartedServices();
        openVideoDialog().findViewById(R.id.ib).performClick();
        DownloadInfo info = DownloadManager.getInstance().getIncompleteDownloads().get(0);
        // The download finishes before the download tip's action is clicked, so the manager lists
        // it among the finished files.
        runDownloads(() -> info.getStatus() == 200);

        // The download tip's "view" opens the download manager; its finished row opens the file.
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent manager = shadowOf(activity).getNextStartedActivity();
        ActivityController<DownloadManagerActivity> downloads = Robolectric.buildActivity(DownloadManagerActivity.class, manager).setup();
        // The download manager's first fragment is the list of finished files.
        DownloadedFragment list = (DownloadedFragment) downloads.get().getSupportFragmentManager().getFragments().get(0);
        // The last row is clicked and is expected to be the file this test just downloaded.
        View finished = list.recyclerView.getChildAt(list.recyclerView.getChildCount() - 1);
        finished.performClick();
        Intent play = shadowOf(downloads.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The type follows the file, so the a.mp4 download opens as "video/mp4".
        assertEquals("video/mp4", play.getType());

        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // Seeking to 42000 ms before the player is torn down sets the position it records on exit.
        player.get().videoView.seekTo(42000);
        player.pause().stop().destroy();
        // Kept under the file's path, and given back 5 seconds earlier.
        assertEquals(37000, PlayRecordManager.getInstance().getPosition(info.getFullSaveFilePath()));
        downloads.pause().stop().destroy();
    }
}
