/*
 * Drives the download manager screen end to end on top of DownloadTestSupport. Each test starts a
 * download from the page's WebView and confirms it in its dialog, then clicks, long-presses and
 * edits rows in the manager's lists. It checks the results against the engine's DownloadInfo
 * records, the files on disk and the Range headers the server recorded. One test pauses and
 * resumes a throttled download, one copies a link and deletes finished rows singly and in bulk,
 * and one opens and deletes offline pages stored in the app's DataManager.
 */
package com.vs.browser.downloadprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.browser.core.BrowserComponents;
import app.database.DataManager;
import app.download.adapter.entity.DownloadedFragment;
import app.download.core.DownloadManager;
import app.download.core.IntentActions;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.util.StoragePaths;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.vs.browser.database.OfflinePage;

import download.offline.OfflinePageFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rows 43-44: the download manager screen's downloads and offline pages. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerScreenTest extends DownloadTestSupport {

    /**
     * Returns the row's state label as displayed, so the pause can be checked against the
     * localized string.
     */
    private static String state(View row) {
        return ((TextView) row.findViewById(ResourceIds.state)).getText().toString();
    }

    /**
     * Sets the first CheckBox found in the latest dialog's view tree to choose whether files go
     * with the rows, presses the positive button, then drains the main looper so the deletion is
     * done before the caller asserts.
     */
    private static void confirm(boolean withFiles) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) find(dialog.getWindow().getDecorView(), v -> v instanceof CheckBox)).setChecked(withFiles);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void runningDownloadPausesAndResumesFromItsRowInTheManager() throws Exception {
        // The server sends /slow.bin in 16 KiB chunks every 50 ms, so its 300 KiB body takes about
        // 19 × 50 ms ≈ 1 s, which leaves time to pause it mid-transfer.
        webDownload("/slow.bin", null, 0);
        confirmDownload();
        DownloadedFragment list = downloads(openManager());
        DownloadInfo slow = row("slow.bin");
        // Waiting until some bytes have arrived makes sure the pause comes after the transfer
        // starts, so the resume has a nonzero offset to send.
        run(() -> slow.getCurrentBytes() > 0);

        // The running row's state button pauses it; the task stops and keeps what it has.
        rowOf(list.recyclerView, "slow.bin").findViewById(ResourceIds.icon_download_state).performClick();
        // ServiceDriver drops its controller once DownloadService stops itself, so this waits
        // until no task is left running.
        run(this::serviceStopped);
        // 193 is the status code this test requires the engine to give the row after the pause.
        assertEquals(193, slow.getStatus());
        // The first thread's saved progress must lie strictly between zero and the file size, or a
        // resume could not be told apart from a restart or a finished file.
        long done = slow.getThreadInfos().get(0).getProgress();
        assertTrue(done > 0 && done < SMALL.length);
        assertEquals(app.getString(StringIds.download_paused), state(rowOf(list.recyclerView, "slow.bin")));

        // Taps within 800 ms count once; the next one resumes from where it stopped.
        Thread.sleep(850);
        rowOf(list.recyclerView, "slow.bin").findViewById(ResourceIds.icon_download_state).performClick();
        run(() -> slow.getStatus() == 200);
        // The last Range header must start at the saved progress with an open end, e.g.
        // "bytes=163840-" after 160 KiB, so the transfer continued rather than restarted. The byte
        // comparison then shows both parts joined correctly.
        assertEquals("bytes=" + done + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(SMALL, Files.readAllBytes(new File(slow.getFullSaveFilePath()).toPath()));
    }

    @Test
    public void finishedRowsCopyTheirLinkAndAreDeletedOneOrSeveralAtATime() throws Exception {
        // The query string makes the three URLs distinct while /small.bin serves the same body.
        // The Content-Disposition name is the title the rows are found by.
        for (String name : new String[]{"one.bin", "two.bin", "three.bin"}) {
            webDownload("/small.bin?" + name, "attachment; filename=" + name, 0);
            confirmDownload();
        }
        // Waiting on the engine's completed list ensures all three downloads finished before the
        // manager builds its list.
        run(() -> DownloadManager.getInstance().getCompletedDownloads().size() == 3);
        DownloadedFragment list = downloads(openManager());
        // The adapter holds one entry beyond the three finished downloads.
        assertEquals(1 + 3, list.adapter.getData().size());

        rowOf(list.recyclerView, "two.bin").performLongClick();
        choose(list.popupMenu, ResourceIds.download_copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the request URL including its query, which shows the link came from
        // the row that was pressed.
        assertEquals(server.url("/small.bin?two.bin").toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // One row with its file.
        File one = new File(row("one.bin").getFullSaveFilePath());
        rowOf(list.recyclerView, "one.bin").performLongClick();
        choose(list.popupMenu, ResourceIds.download_menu_delete);
        confirm(true);
        // row() searches both incomplete and completed lists, so null means the record is gone
        // from the engine.
        assertNull(row("one.bin"));
        assertFalse(one.exists());
        assertNull(rowOf(list.recyclerView, "one.bin"));

        // Edit, select all, delete the rows and keep the files.
        File two = new File(row("two.bin").getFullSaveFilePath());
        list.editButton.performClick();
        list.selectAllButton.performClick();
        // With one.bin already deleted, select all picks the 2 remaining rows, and the count is
        // formatted into the button's label.
        assertEquals(String.format(app.getString(StringIds.bookmark_delete), 2), list.deleteButton.getText().toString());
        list.deleteButton.performClick();
        // Unticking the box removes the rows but leaves the files, which is why two.bin must still
        // exist afterwards.
        confirm(false);
        assertTrue(DownloadManager.getInstance().getCompletedDownloads().isEmpty());
        assertTrue(two.exists());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.normalLayout.getVisibility());
    }

    @Test
    public void offlinePagesOpenInTheBrowserAndAreDeleted() throws Exception {
        // The finally block removes the two pages added here by their URL prefix, so they do not
        // linger in the app's data.
        DataManager data = BrowserComponents.getInstance().getAppConfig();
        File mht = new File(StoragePaths.getOfflineDir(app), "saved.mht");
        File pdf = new File(StoragePaths.getOfflineDir(app), "saved.pdf");
        Files.write(mht.toPath(), new byte[]{'M'});
        Files.write(pdf.toPath(), new byte[]{'P'});
        data.saveOfflinePage(new OfflinePage(null, "saved.mht", mht.getPath(), 1, 0, "https://saved.test/"));
        data.saveOfflinePage(new OfflinePage(null, "saved.pdf", pdf.getPath(), 1, 0, "https://saved.test/doc"));
        try {
            // The download notification's action reaches the manager through BrowserActivity.
            browser.newIntent(new Intent(IntentActions.downloadNotificationAction(app)));
            // idleFor advances the main looper's clock by 500 ms, so delayed posts run that a
            // plain idle would leave pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            DownloadManagerActivity manager = openNext();
            manager.viewPager.setCurrentItem(1);
            idle();
            // Offline pages live on the manager's second page, which is the fragment at index 1.
            OfflinePageFragment offline = (OfflinePageFragment) manager.getSupportFragmentManager().getFragments().get(1);

            rowOf(offline.recyclerView, "saved.pdf").performLongClick();
            choose(offline.popupMenu, ResourceIds.download_menu_delete);
            assertFalse(pdf.exists());
            for (OfflinePage page : data.getOfflinePages()) assertFalse(page.getFilePath().equals(pdf.getPath()));
            assertNull(rowOf(offline.recyclerView, "saved.pdf"));

            // A saved page opens in the browser's tab, and the manager closes.
            rowOf(offline.recyclerView, "saved.mht").performClick();
            assertTrue(manager.isFinishing());
            // The manager asked to start the browser; passing that intent to the existing browser
            // controller delivers it as the system would.
            browser.newIntent(shadowOf(app).getNextStartedActivity());
            idle();
            assertEquals("file://" + mht.getPath(), activity.activityDelegate.getCurrentTab().getUrl());
        } finally {
            for (OfflinePage page : data.getOfflinePages()) {
                if (page.getUrl().startsWith("https://saved.test/")) data.deleteOfflinePage(page);
            }
        }
    }
}
