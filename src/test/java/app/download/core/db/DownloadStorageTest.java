/*
 * Inserts a two-range download through one DownloadStorage and reads it back through a second one,
 * checking that the URL, referer, joined save path and each range's bounds, last flag and progress
 * survive. It then checks that changing the status moves the row from the incomplete list to the
 * completed list, and that the deleted flag hides it from the default listing.
 */
package app.download.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.download.core.DownloadRequest;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.db.DownloadThreadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStorageTest {

    @Test
    public void downloadKeepsItsRangesForResumeAndLeavesTheListWhenDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadStorage storage = new DownloadStorage(context);
        // The full save path checked after reload is the save path joined with the file name, so
        // /sdcard/Download and a.zip give /sdcard/Download/a.zip.
        DownloadInfo info = new DownloadRequest().setUrl("http://example.org/a.zip")
                .setSavePath("/sdcard/Download").setFileName("a.zip").setReferer("http://example.org/")
                .toDownloadInfo();
        info.setTotalBytes(1000);
        List<DownloadThreadInfo> ranges = new ArrayList<>();
        // The two ranges cover 1000 bytes as 0..499 and 500..1000, and only the second is flagged
        // last. The read-back picks the second range by index, so the stored order must be kept.
        ranges.add(new DownloadThreadInfo(0, 499, false));
        ranges.add(new DownloadThreadInfo(500, 1000, true));
        // Only the second range gets progress, so reading 120 back from index 1 shows that
        // progress is stored per range.
        ranges.get(1).increaseProgress(120);
        info.setThreadCount(2);
        info.setThreadInfos(ranges);
        long id = storage.insert(info);

        // A second storage has its own session, so the row is read back from the file.
        DownloadStorage reopened = new DownloadStorage(context);
        DownloadInfo loaded = reopened.load(id);
        assertEquals("http://example.org/a.zip", loaded.getUrl());
        assertEquals("http://example.org/", loaded.getReferer());
        assertEquals(new File("/sdcard/Download", "a.zip").getPath(), loaded.getFullSaveFilePath());
        // A fresh insert carries status 190, and with it the row is the single entry that
        // loadIncomplete returns below.
        assertEquals(190, loaded.getStatus());
        assertEquals(2, loaded.getThreadInfos().size());
        DownloadThreadInfo last = loaded.getThreadInfos().get(1);
        assertEquals(500, last.getStart());
        assertEquals(1000, last.getEnd());
        assertTrue(last.isLast());
        assertEquals(120, last.getProgress());
        assertEquals(1, reopened.loadIncomplete().size());

        // After status 200 is saved, the same row is listed by loadCompleted.
        loaded.setStatus(200);
        reopened.save(loaded);
        assertEquals(1, reopened.loadCompleted().size());
        // Once deleted is set, loadDownloads(false) returns nothing while loadDownloads(true)
        // still returns the row, so deleting here only sets a flag.
        loaded.setDeleted(true);
        reopened.save(loaded);
        assertEquals(0, reopened.loadDownloads(false).size());
        assertEquals(1, reopened.loadDownloads(true).size());
    }
}
