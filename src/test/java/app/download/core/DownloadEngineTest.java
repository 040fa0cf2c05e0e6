/*
 * Runs the download core end to end against a MockWebServer that serves ranged, throttled and
 * range-less files, HLS playlists with their segments, and a 500 for any other path. Each test
 * enqueues requests through DownloadManager, then hands a condition to the shared ServiceDriver,
 * which starts and destroys the service and runs the main looper until the condition holds. setUp
 * replaces the DownloadManager singleton and re-initialises it from settings before every test, so
 * statuses, retry counts and thread infos never carry over. Assertions read the saved files, the
 * Range headers recorded by the dispatcher, status codes, notifications and the connectivity
 * receiver's effect.
 */
package app.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.download.notification.DownloadNotification;
import app.download.settings.DownloadSettings;

import com.calnevia.tools.downloader.DownloadService;
import com.calnevia.tools.downloader.db.DownloadInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import com.vs.browser.downloadprovider.DownloadTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Downloads from a local server through DownloadManager and DownloadService. Robolectric starts
 * no service by itself: run() does what the system would, starting the service on each start
 * request and destroying it after stopSelf, and it runs the main thread's work meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * 3 MiB + 123 = 3,145,851 bytes, above the 2 MiB split threshold, so a two-thread split is
     * 1,572,925 bytes per half.
     */
    private static final byte[] BIG = DownloadTestSupport.bytes(3 * 1024 * 1024 + 123, 1);
    /**
     * 409,600 bytes, exactly 25 chunks of 16 KiB; at one chunk per 50 ms the throttled body takes
     * about 1.25 s, long enough to pause mid-file.
     */
    private static final byte[] SMALL = DownloadTestSupport.bytes(400 * 1024, 2);
    /**
     * Each HLS segment is 50,000 bytes, so a two-segment playlist yields a 100,000-byte output
     * file.
     */
    private static final byte[] SEGMENT = DownloadTestSupport.bytes(50000, 3);

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher runs on the server's threads while the test thread reads this list, so it is
     * synchronized; ranged() is handed it to record Range headers.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private File dir;
    private final DownloadTestSupport.ServiceDriver services = new DownloadTestSupport.ServiceDriver();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The download folder exists before a download starts (the path settings make it).
        dir = new File(app.getFilesDir(), "download");
        dir.mkdirs();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/big.bin")) {
                    return DownloadTestSupport.ranged(request, BIG, ranges);
                } else if (path.equals("/slow.bin")) {
                    // Same ranged handling as big.bin, throttled so a pause request arrives before
                    // the body ends.
                    return DownloadTestSupport.ranged(request, SMALL, ranges).throttleBody(16 * 1024, 50, TimeUnit.MILLISECONDS);
                } else if (path.equals("/plain.bin")) {
                    // No Accept-Ranges, and a Range header is ignored: the whole file comes back.
                    return new MockResponse().setBody(new Buffer().write(SMALL)).throttleBody(16 * 1024, 50, TimeUnit.MILLISECONDS);
                } else if (path.endsWith("/video.m3u8")) {
                    // The playlist in the "tp" folder (as in "http") names its first segment from
                    // that folder and its second from the server's root.
                    boolean nested = !path.equals("/video.m3u8");
                    // For the root playlist both lines are bare names, seg0.ts and seg1.ts, served
                    // from the server root.
                    return new MockResponse().setBody("#EXTM3U\n#EXTINF:5.0,\n" + (nested ? "tp/" : "") + "seg0.ts\n#EXTINF:5.0,\n"
                            + (nested ? "/hls/" : "") + "seg1.ts\n#EXT-X-ENDLIST\n");
                } else if (path.startsWith("/seg") || path.startsWith("/tp/seg") || path.startsWith("/hls/seg")) {
                    // Any path starting with /seg, /tp/seg or /hls/seg gets the same segment
                    // bytes.
                    return new MockResponse().setBody(new Buffer().write(SEGMENT));
                }
                // Every other path, including /broken.bin, fails with 500; this is the download
                // whose retries the first test counts.
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // What DownloadLauncher.initDownloader does, with two threads per task from the settings.
        app.getSharedPreferences("downloads", 0).edit().putInt("download_max_thread", 2).commit();
        // Replacing the singleton gives each test an empty manager instead of the previous test's
        // downloads.
        DownloadManager.instance = new DownloadManager();
        DownloadSettings.getInstance().init(app);
        DownloadManager.getInstance().init(app);
        DownloadManager.getInstance().setMaxConcurrentDownloads(DownloadSettings.getInstance().getMaxDownloadNum());
        DownloadManager.getInstance().setThreadCountPerTask(DownloadSettings.getInstance().getMaxDownloadThread());
        // The notification listener is what the pause test inspects through the
        // NotificationManager shadow.
        DownloadManager.getInstance().setListener(new DownloadNotification(app));
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the server stops, so no task is still talking to it at
        // shutdown.
        services.destroy();
        server.shutdown();
    }

    @Test
    public void twoDownloadsCompleteAndAFailingOneIsRetriedUntilItsBudgetIsSpent() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        long big = enqueue("/big.bin", "big.bin", false);
        long video = enqueue("/video.m3u8", "video.mp4", true);
        long broken = enqueue("/broken.bin", "broken.bin", false);
        long nested = enqueue("/tp/video.m3u8", "nested.mp4", true);

        // All four downloads are queued before running, so they proceed under the concurrency
        // limit from settings.
        run(() -> finished(big) && finished(video) && finished(broken) && finished(nested));

        assertEquals(200, manager.getDownload(big).getStatus());
        assertArrayEquals(BIG, Files.readAllBytes(new File(dir, "big.bin").toPath()));
        // Over 2 MiB with ranges: the probe, then one ranged request per thread of the settings.
        assertEquals(3, ranges.size());
        // BIG.length / 2 is 1,572,925, so the first half is "bytes=0-1572924" and the second
        // "bytes=1572925-".
        assertTrue(ranges.contains("bytes=0-" + (BIG.length / 2 - 1)));
        assertTrue(ranges.contains("bytes=" + BIG.length / 2 + "-"));
        assertEquals(200, manager.getDownload(video).getStatus());
        assertEquals(2 * SEGMENT.length, new File(dir, "video.mp4").length());
        assertEquals(200, manager.getDownload(nested).getStatus());
        assertEquals(2 * SEGMENT.length, new File(dir, "nested.mp4").length());
        // Each failure waits for retry (194) and comes back through the RETRY broadcast until
        // the retries are used up; then the HTTP status stays.
        DownloadInfo failed = manager.getDownload(broken);
        assertEquals(500, failed.getStatus());
        assertEquals(manager.getMaxRetries(), failed.getRetryCount());
        // Each attempt makes one request: the first try plus one per retry.
        assertEquals(1 + manager.getMaxRetries(), count("/broken.bin"));
    }

    @Test
    public void pausedDownloadResumesWithARangeFromWhereItStopped() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        // Progress notices wait a second from the last one, so the clock starts past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long id = enqueue("/slow.bin", "slow.bin", false);
        DownloadInfo info = manager.getDownload(id);
        // The throttle keeps the file incomplete when the first bytes have arrived.
        run(() -> info.getCurrentBytes() > 0);

        // queueDownload stops the task (193, paused by owner); retryDownload queues it again (190).
        manager.queueDownload(id);
        // Waits until the driver reports that the service stopped itself after the pause.
        run(services::stopped);
        assertEquals(193, info.getStatus());
        // The first thread's saved progress is the offset the resumed request must start from.
        long done = info.getThreadInfos().get(0).getProgress();
        assertTrue(done > 0 && done < SMALL.length);
        // The user clears the paused download's notification; the retry brings it back.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Sending the delete intent stands in for the user swiping the notification away; idling
        // delivers it.
        shadowOf(notifications).getNotification((int) id).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification((int) id));

        manager.retryDownload(id);
        run(() -> finished(id));
        assertEquals(200, info.getStatus());
        // The resume asks for the rest from the saved offset, e.g. done = 163,840 gives
        // "bytes=163840-".
        assertEquals("bytes=" + done + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(SMALL, Files.readAllBytes(new File(dir, "slow.bin").toPath()));
        // After the retry completes, the download's notification is shown again under the same id.
        assertNotNull(shadowOf(notifications).getNotification((int) id));
    }

    @Test
    public void pausedDownloadFromAServerWithoutRangesStartsAgainWhole() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        // plain.bin ignores Range, so a resumed request gets the whole file; the check is that the
        // saved file still equals SMALL exactly.
        long id = enqueue("/plain.bin", "plain.bin", false);
        DownloadInfo info = manager.getDownload(id);
        run(() -> info.getCurrentBytes() > 0);
        manager.queueDownload(id);
        run(services::stopped);

        manager.retryDownload(id);
        run(() -> finished(id));
        assertEquals(200, info.getStatus());
        assertArrayEquals(SMALL, Files.readAllBytes(new File(dir, "plain.bin").toPath()));
    }

    @Test
    public void downloadWaitingForNetworkIsQueuedOnReconnectOnlyWithAutoReconnectOn() {
        DownloadManager manager = DownloadManager.getInstance();
        long id = enqueue("/big.bin", "big.bin", false);
        DownloadInfo info = manager.getDownload(id);
        // Status 195 is forced and saved to storage, so the connectivity receiver finds a download
        // waiting for the network.
        info.setStatus(195);
        manager.getStorage().save(info);
        // Clearing started services means the later check sees only a start caused by the
        // broadcast.
        shadowOf(app).clearStartedServices();

        DownloadSettings.getInstance().setAutoReconnect(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // With auto-reconnect off, the broadcast leaves the download waiting.
        assertEquals(195, info.getStatus());

        DownloadSettings.getInstance().setAutoReconnect(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(190, info.getStatus());
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The save path ends with a slash, and the file name is appended to it.
     */
    private long enqueue(String path, String name, boolean m3u8) {
        return DownloadManager.getInstance().enqueue(new DownloadRequest().setUrl(server.url(path).toString())
                .setFileName(name).setSavePath(dir.getPath() + "/").setM3u8(m3u8));
    }

    private boolean finished(long id) {
        int status = DownloadManager.getInstance().getDownload(id).getStatus();
        // A download is final at 200 or at any status StatusChecks.isClientError accepts; the run
        // loops wait on this.
        return status == 200 || StatusCodes.StatusChecks.isClientError(status);
    }

    private void run(BooleanSupplier done) throws Exception {
        services.run(app, done);
    }

    private int count(String path) throws Exception {
        int n = 0;
        // takeRequest removes each recorded request, so this walks them all once and a second call
        // in the same test would find none.
        for (int i = server.getRequestCount(); i > 0; i--) {
            if (server.takeRequest(1, TimeUnit.SECONDS).getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }
}
