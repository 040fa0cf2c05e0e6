/*
 * Drives downloads that a page starts in the browser activity, through the storage permission
 * request and the confirm dialog, into the download engine, and checks the files on disk and the
 * requests the server saw. The first test denies storage, answers request 2 with a grant, and then
 * confirms two downloads: one named by its Content-Disposition header and one named by its URL
 * path. The second test lets a server error use up every retry. A tap in the download manager then
 * queues it again. Both tests share the server, the recorded ranges and the manager singleton from
 * the parent class, so the server's request log is read in arrival order.
 */
package com.vs.browser.downloadprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.download.adapter.entity.DownloadedFragment;
import app.download.core.DownloadManager;
import app.res2.ResourceIds;
import app.res2.StringIds;

import com.calnevia.tools.downloader.db.DownloadInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Rows 41-42: downloads that a page starts in BrowserActivity, run by the engine to their files. */
@RunWith(RobolectricTestRunner.class)
public class WebDownloadTest extends DownloadTestSupport {

    /**
     * Reads the file name field of the latest dialog, so it must run after the confirm dialog is
     * on screen; with no dialog shown the lookup has nothing to search.
     */
    private static String shownName() {
        return ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceIds.filename)).getText().toString();
    }

    @Test
    public void pageDownloadsAskForStorageThenRunToTheirBytesOnDisk() throws Exception {
        // Denial forces the permission branch, so the first download cannot start straight away.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        webDownload("/big.bin?id=7", "attachment; filename=\"report.bin\"", BIG.length);
        // Without the permission the download waits in the intent for the answer to request 2.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is placed in the shadow before the callback arrives, so any permission check
        // made while handling the result also sees it granted.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work posted by the permission result, so the confirm dialog exists before its
        // fields are read.
        idle();
        assertEquals("report.bin", shownName());
        // The label is the size prefix string followed by the formatted length of BIG, which reads
        // 3.00 MB.
        assertEquals(activity.getString(StringIds.download_size) + "3.00 MB",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.size_info)).getText().toString());
        confirmDownload();

        // With no Content-Disposition header and a length of 0, the name comes from the last path
        // segment, giving small.bin.
        webDownload("/small.bin", null, 0);
        assertEquals("small.bin", shownName());
        confirmDownload();
        // Waits until both rows report 200, whichever finishes first.
        run(() -> status("report.bin") == 200 && status("small.bin") == 200);

        assertEquals(2, DownloadManager.getInstance().getCompletedDownloads().size());
        DownloadInfo big = row("report.bin");
        assertArrayEquals(BIG, Files.readAllBytes(new File(big.getFullSaveFilePath()).toPath()));
        // takeRequest returns the earliest recorded request, which must carry the user agent set
        // for the page.
        assertEquals("Test UA", server.takeRequest().getHeader("User-Agent"));
        // Over 2 MiB with ranges: the probe, then one ranged request for each of the default 5 threads.
        assertEquals(1 + 5, ranges.size());
        assertArrayEquals(SMALL, Files.readAllBytes(new File(row("small.bin").getFullSaveFilePath()).toPath()));
    }

    @Test
    public void failedDownloadSpendsItsRetriesThenIsRetriedFromTheManager() throws Exception {
        // No disposition header, so the row is named broken.bin from the path.
        webDownload("/broken.bin", null, 0);
        confirmDownload();
        // 500 is the row's final status once no retries are left.
        run(() -> status("broken.bin") == 500);
        DownloadInfo broken = row("broken.bin");
        // The retry counter stops exactly at the manager's limit.
        assertEquals(DownloadManager.getInstance().getMaxRetries(), broken.getRetryCount());
        // One first attempt plus one request per retry; with a limit of 3 the server sees 4
        // requests.
        assertEquals(1 + DownloadManager.getInstance().getMaxRetries(), server.getRequestCount());

        // The manager shows the row as failed; a tap on it queues it again with fresh retries.
        mended = true;
        DownloadedFragment list = downloads(openManager());
        View failed = list.recyclerView.getChildAt(1);
        assertEquals(app.getString(StringIds.download_error), ((TextView) failed.findViewById(ResourceIds.state)).getText().toString());
        failed.performClick();
        // The click resets the counter at once, before any download work runs.
        assertEquals(0, broken.getRetryCount());
        // The lambda polls the same DownloadInfo object, so the test relies on the engine updating
        // that row in place.
        run(() -> broken.getStatus() == 200);
        assertArrayEquals(SMALL, Files.readAllBytes(new File(broken.getFullSaveFilePath()).toPath()));
        // The list moves it to the finished group.
        run(() -> list.downloadedItems.size() == 1);
        assertTrue(list.downloadingItems.isEmpty());
    }
}
