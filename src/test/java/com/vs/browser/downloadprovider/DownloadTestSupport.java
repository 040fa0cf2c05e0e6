/*
 * Fixture shared by the download tests. setUp installs a path-based dispatcher, starts the server,
 * resets the storage root and the DownloadManager singleton, opens BrowserActivity and loads
 * /page.html so the tab has a WebView to start downloads from. Tests drive the app with
 * webDownload and confirmDownload, move between screens with openManager and openNext, wait with
 * run, and locate views with find and rowOf. Every activity opened goes through open(), which
 * records its controller; the browser must be opened first because setUp takes index 0. tearDown
 * closes those screens newest first, then the service, the server and the saved settings.
 */
package com.vs.browser.downloadprovider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.adapter.entity.DownloadedFragment;
import app.download.core.DownloadManager;
import app.download.launcher.DownloadLauncher;
import app.download.settings.DownloadSettings;
import app.res2.ResourceIds;
import app.util.StoragePaths;

import com.calnevia.mini.browser.R;
import com.calnevia.tools.downloader.DownloadService;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.vs.browser.BrowserActivity;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * BrowserActivity with a page of a local server open and the download engine on this run's
 * database, as the Application sets it up. The server has a file over 2 MiB with Range support,
 * a small one without, a slow one and one that fails until {@link #mended}. Robolectric starts no
 * service by itself: {@link #run} starts DownloadService on each start request and destroys it
 * after stopSelf, as the system would.
 */
public abstract class DownloadTestSupport {
    /**
     * 3 × 1,048,576 + 77 = 3,145,805 bytes, which does not split evenly into three parts. The
     * fixed seed gives the same contents on every run.
     */
    protected static final byte[] BIG = bytes(3 * 1024 * 1024 + 77, 1);
    /**
     * 307,200 bytes, with a different seed so its contents differ from BIG.
     */
    protected static final byte[] SMALL = bytes(300 * 1024, 2);

    protected final MockWebServer server = new MockWebServer();
    /** Range headers the server was asked for, in order. */
    protected final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read by the dispatcher on the server's threads, so a write from the test must be visible
     * there.
     */
    protected volatile boolean mended;
    protected Application app;
    protected BrowserActivity activity;
    protected ActivityController<BrowserActivity> browser;
    /**
     * Controllers of every screen opened, in order; index 0 is the browser.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final ServiceDriver services = new ServiceDriver();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // startsWith also matches paths with a query, e.g. /small.bin?two.bin.
                if (path.startsWith("/big.bin")) {
                    return ranged(request, BIG);
                } else if (path.startsWith("/small.bin")) {
                    // Served without Accept-Ranges, and any Range header is ignored, so each
                    // request gets the full body.
                    return new MockResponse().setBody(new Buffer().write(SMALL));
                } else if (path.startsWith("/slow.bin")) {
                    return ranged(request, SMALL).throttleBody(16 * 1024, 50, TimeUnit.MILLISECONDS);
                } else if (path.startsWith("/broken.bin") && mended) {
                    return new MockResponse().setBody(new Buffer().write(SMALL));
                } else if (path.startsWith("/page")) {
                    return new MockResponse().setBody("<html></html>");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.rootDir = null;
        // The engine outlives a run; what the Application does, on this run's database.
        DownloadManager.instance = new DownloadManager();
        DownloadLauncher.initDownloader(app);
        activity = open(new Intent(app, BrowserActivity.class));
        // This cast is valid because the browser was the first screen opened.
        browser = (ActivityController<BrowserActivity>) screens.get(0);
        activity.activityDelegate.getCurrentTab().openUrl(server.url("/page.html").toString());
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // Closing newest first takes down the screens opened over the browser before the browser
        // itself.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        services.destroy();
        server.shutdown();
        // Clearing the settings keeps thread count, mode, path and tip changes from carrying into
        // the next test.
        DownloadSettings.getInstance().clearAll();
        StoragePaths.rootDir = null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen of the intent and keeps it to close after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so the intent must name its component
        // explicitly.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the screen the app asked for last. */
    protected <T extends Activity> T openNext() throws Exception {
        // Each call takes the next recorded start request off the queue; the assertion fails
        // clearly when the app started nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return open(next);
    }

    /** The page's WebView hands a download to the tab's listener. */
    protected void webDownload(String path, String contentDisposition, long length) {
        WebView view = (WebView) activity.activityDelegate.getCurrentTab().getView();
        // Calls the listener the app registered on the WebView, as a page link would, with the
        // server URL and the given content length.
        shadowOf(view).getDownloadListener().onDownloadStart(server.url(path).toString(), "Test UA",
                contentDisposition, "application/octet-stream", length);
        idle();
    }

    /** Presses "download" in the download dialog. */
    protected void confirmDownload() {
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.download).performClick();
        idle();
    }

    protected static DownloadInfo row(String fileName) {
        // Copies the engine's list before adding to it. Incomplete rows come first, so they win
        // over a completed row with the same name.
        List<DownloadInfo> rows = new ArrayList<>(DownloadManager.getInstance().getIncompleteDownloads());
        rows.addAll(DownloadManager.getInstance().getCompletedDownloads());
        for (DownloadInfo info : rows) {
            if (info.getFileName().equals(fileName)) return info;
        }
        return null;
    }

    /** Opens the download manager from the popup menu's "Downloads" entry. */
    protected DownloadManagerActivity openManager() throws Exception {
        // Opens the popup menu, then measures and lays out its list at 1080 × 1920 so the rows
        // exist as children. Every row holding a view tagged R.id.su is clicked.
        activity.bottomBar.findViewById(R.id.qt).performClick();
        idle();
        RecyclerView menu = activity.searchPanel.popupMenu.recyclerView;
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (find(menu.getChildAt(i), v -> Integer.valueOf(R.id.su).equals(v.getTag())) != null) {
                menu.getChildAt(i).performClick();
            }
        }
        idle();
        return openNext();
    }

    protected static DownloadedFragment downloads(DownloadManagerActivity manager) {
        // The downloads list is the manager's first fragment.
        return (DownloadedFragment) manager.getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main thread and the service until done holds. */
    protected void run(BooleanSupplier done) throws Exception {
        services.run(app, done);
        idle();
    }

    protected boolean serviceStopped() {
        return services.stopped();
    }

    /**
     * Does what the system would for DownloadService: starts it on each start request and
     * destroys it after stopSelf, running the main thread's work meanwhile.
     */
    public static final class ServiceDriver {
        private ServiceController<DownloadService> service;

        /**
         * Polls done for up to 30 s. Each round runs the main looper, sleeps 50 ms for background
         * threads, destroys a service that stopped itself, then delivers each pending start
         * request, creating the service on the first.
         */
        public void run(Application app, BooleanSupplier done) throws Exception {
            long end = System.currentTimeMillis() + 30000;
            while (!done.getAsBoolean()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                Thread.sleep(50);
                // The check comes before new start requests, so a service asked to start again
                // after stopping is rebuilt fresh.
                if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    service = null;
                }
                Intent start;
                while ((start = shadowOf(app).getNextStartedService()) != null) {
                    if (service == null) {
                        service = Robolectric.buildService(DownloadService.class, start).create();
                    }
                    service.startCommand(0, 1);
                }
            }
        }

        public boolean stopped() {
            return service == null;
        }

        public void destroy() {
            if (service != null) {
                service.destroy();
            }
        }
    }

    protected static int status(String fileName) {
        return row(fileName).getStatus();
    }

    /** Picks the entry of a popup menu with that id. */
    public static void choose(ListPopupMenu menu, int itemId) {
        // Searches the adapter for the item id and clicks by position; no match is an assertion
        // error.
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (menu.adapter.getItemId(i) == itemId) {
                menu.popupWindow.performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** Clicks the view of the latest dialog that shows the text. */
    protected static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** The row of the list whose title shows the text. */
    protected static View rowOf(RecyclerView list, String title) {
        // Only direct children of the list count as rows, and the title must match exactly. It
        // returns null when no row shows the text, which the tests use to check deletions.
        return find(list, v -> v.getParent() == list && find(v, t -> t.getId() == ResourceIds.title
                && title.equals(((TextView) t).getText().toString())) != null);
    }

    /**
     * Depth-first pre-order search returning the first view, the root included, that matches.
     */
    public static View find(View view, Predicate<View> which) {
        if (which.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    private MockResponse ranged(RecordedRequest request, byte[] data) {
        return ranged(request, data, ranges);
    }

    /** The whole file, or with a Range header the asked part (206), noting the header in ranges. */
    public static MockResponse ranged(RecordedRequest request, byte[] data, List<String> ranges) {
        String range = request.getHeader("Range");
        MockResponse response = new MockResponse().addHeader("Accept-Ranges", "bytes");
        if (range == null) {
            return response.setBody(new Buffer().write(data));
        }
        ranges.add(range);
        // The -1 limit keeps a trailing empty bound: "bytes=100-" splits into ["100", ""], so last
        // becomes data.length - 1. "bytes=0-1023" gives start 0, last 1023 and a 1024-byte body.
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int last = bounds[1].isEmpty() ? data.length - 1 : Integer.parseInt(bounds[1]);
        return response.setResponseCode(206)
                .addHeader("Content-Range", "bytes " + start + "-" + last + "/" + data.length)
                .setBody(new Buffer().write(data, start, last - start + 1));
    }

    /**
     * The same size and seed always produce the same bytes.
     */
    public static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }
}
