/*
 * Checks that download settings, changed through their screens, alter what the next page download
 * does, using DownloadTestSupport's server and helpers. One test sets three threads, direct
 * downloads and tips off, then counts the ranged requests the server receives. Another picks
 * folders on the folder browser, once for the saved setting and once for an open download dialog,
 * and checks where the file lands. The third installs a package in Robolectric's package manager
 * so the third-party downloader option appears, and checks that the download leaves as an intent
 * instead of becoming a row.
 */
package com.vs.browser.downloadprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import app.download.launcher.DownloadLauncher;
import app.download.launcher.ThirdPartyDownloader;
import app.download.settings.DownloadSettings;
import app.res2.ResourceIds;
import app.res2.StringIds;

import com.calnevia.mini.browser.R;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.vs.browser.downloadprovider.settings.DownloadPathSettingActivity;
import com.vs.browser.downloadprovider.settings.DownloadSettingActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rows 45-47: download settings, the download folder and the third-party downloader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsTest extends DownloadTestSupport {

    /**
     * openDownloadSettings only records the start request; openNext builds the activity from it.
     */
    private DownloadSettingActivity openSettings() throws Exception {
        DownloadLauncher.openDownloadSettings(activity, false);
        return openNext();
    }

    /** Browses from the internal storage to the folder and saves it. */
    private static void pickFolder(DownloadPathSettingActivity screen, String name) {
        // The browser starts at internal storage; clicking the row enters the named folder, and
        // savePath commits the folder being shown.
        screen.internalStorageLayout.performClick();
        idle();
        rowOf(screen.recyclerView, name).performClick();
        screen.savePath.performClick();
        idle();
    }

    @Test
    public void threadsAskModeAndTipsChangeWhatAPageDownloadDoes() throws Exception {
        // The manager's settings button opens the download settings.
        openManager().doneView.performClick();
        DownloadSettingActivity settings = openNext();
        // The thread-count dialog shows counts as text, so "3" is picked by its label.
        settings.threadCountLayout.performClick();
        clickInDialog("3");
        assertEquals("3", settings.threadCountValue.getText().toString());
        settings.newTaskLayout.performClick();
        clickInDialog(app.getString(StringIds.download_ask_download_directly));
        // This single click must leave tips switched off.
        settings.notificationLayout.performClick();
        assertFalse(DownloadSettings.getInstance().isDownloadTips());

        // Directly: no dialog, the row is there at once, and no tip shows.
        webDownload("/big.bin", null, BIG.length);
        DownloadInfo big = row("big.bin");
        assertNotNull(big);
        // No snackbar action in the browser means no tip was shown.
        assertNull(activity.findViewById(R.id.snackbar_action));
        run(() -> big.getStatus() == 200);
        // The probe, then one ranged request for each of the 3 threads.
        assertEquals(1 + 3, ranges.size());
        // Comparing the whole file shows the three ranged parts were written at the right offsets.
        assertArrayEquals(BIG, Files.readAllBytes(new File(big.getFullSaveFilePath()).toPath()));
    }

    @Test
    public void pickedFolderIsWhereTheNextDownloadGoes() throws Exception {
        // Two fresh folders under external storage's Download directory give the folder browser
        // two rows to choose between.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        File movies = new File(downloads, "Movies");
        File music = new File(downloads, "Music");
        // mkdirs returns false for a folder that already exists, so both folders must be new.
        assertTrue(movies.mkdirs() && music.mkdirs());

        DownloadSettingActivity settings = openSettings();
        settings.downloadPathLayout.performClick();
        pickFolder(openNext(), "Movies");
        // The saved path ends with a slash.
        assertEquals(movies.getPath() + "/", DownloadSettings.getInstance().getDownloadPath());
        assertTrue(movies.isDirectory());

        webDownload("/small.bin", null, 0);
        // The download dialog fills its path field from the saved folder, Movies.
        EditText path = ShadowDialog.getLatestDialog().findViewById(ResourceIds.savepath);
        assertEquals(movies.getPath() + "/", path.getText().toString());
        // Before Android Q the dialog's path field opens the folder screen for the dialog; from Q
        // on the field is off. The screen tells the open dialog the new folder (bus 1027).
        DownloadPathSettingActivity.launchForDialog(activity, false, true);
        DownloadPathSettingActivity forDialog = openNext();
        pickFolder(forDialog, "Music");
        // After saving, the folder screen finishes and the still-open dialog's field shows Music,
        // so confirming saves the file there instead of Movies.
        assertTrue(forDialog.isFinishing());
        assertEquals(music.getPath() + "/", path.getText().toString());
        confirmDownload();
        run(() -> status("small.bin") == 200);
        assertArrayEquals(SMALL, Files.readAllBytes(new File(music, "small.bin").toPath()));
    }

    @Test
    public void installedDownloaderGetsThePageDownloadOnceSwitchedOn() throws Exception {
        // detected is static and is reset before, during and after the test, so a value left from
        // an earlier check does not decide what the next settings screen shows.
        ThirdPartyDownloader.detected = false;
        try {
            // None installed: the settings offer none.
            assertEquals(View.GONE, openSettings().useThirdDownloaderLayout.getVisibility());

            PackageInfo adm = new PackageInfo();
            adm.packageName = "com.dv.adm";
            // A PackageInfo with only a package name is enough for the package manager to report
            // it as installed.
            shadowOf(app.getPackageManager()).installPackage(adm);
            ThirdPartyDownloader.detected = false;
            DownloadSettingActivity settings = openSettings();
            assertEquals(View.VISIBLE, settings.useThirdDownloaderLayout.getVisibility());
            settings.useThirdDownloaderLayout.performClick();
            assertTrue(DownloadSettings.getInstance().isUseThirdDownloader());

            webDownload("/small.bin", null, 0);
            confirmDownload();
            // The handed-off intent names the other app's editor class and carries the download
            // URL. The missing engine row shows the download was not also started here.
            Intent handed = shadowOf(app).getNextStartedActivity();
            assertEquals("com.dv.adm.AEditor", handed.getComponent().getClassName());
            assertEquals(server.url("/small.bin").toString(), handed.getDataString());
            assertNull(row("small.bin"));
        } finally {
            ThirdPartyDownloader.detected = false;
        }
    }
}
