/*
 * Glide fetcher that reads the app icon from an APK file on disk without installing it. loadData
 * parses the archive with the PackageManager and points the application info at the file so the
 * icon resource can be resolved. It then reports the drawable or a failure to the callback, one
 * call per load. The load finishes within loadData, so cancel and cleanup have nothing to do.
 */
package com.vs.commontools.glidemodel.apkiconloader;

import com.bumptech.glide.load.data.DataFetcher;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

@Keep
public class ApkIconFetcher implements DataFetcher<Drawable> {

    private PackageManager packageManager;
    private final ApkIcon apkIcon;

    public ApkIconFetcher(PackageManager packageManager, ApkIcon apkIcon) {
        this.packageManager = packageManager;
        this.apkIcon = apkIcon;
    }

    @Override
    public Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super Drawable> callback) {
        Drawable iconDrawable = null;
        try {
            // Returns null for a file that cannot be parsed, which ends in the failure branch
            // below.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkIcon.filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Info parsed from an archive has no source path, so without these two paths
                // loadIcon cannot reach the APK's resources.
                appInfo.sourceDir = apkIcon.filePath;
                appInfo.publicSourceDir = apkIcon.filePath;
                try {
                    iconDrawable = appInfo.loadIcon(packageManager);
                } catch (OutOfMemoryError e) {
                    // An icon too large to decode leaves the drawable null and is reported as a
                    // failure below.
                    iconDrawable = null; // out of memory
                }
            }
        } catch (Exception e) {
            // Returning here keeps the callback from also receiving the null-drawable failure
            // below.
            callback.onLoadFailed(new Exception("load apk icon failed"));
            return;
        } catch (Throwable t) {
            callback.onLoadFailed(new Exception("load apk icon failed"));
            // Errors other than the caught OutOfMemoryError are reported and then rethrown.
            throw t;
        }

        if (iconDrawable != null) {
            callback.onDataReady(iconDrawable);
        } else {
            callback.onLoadFailed(new Exception("load apk icon failed"));
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
