/*
 * Reads the app's label, version name and code, and its private files path from the context. The
 * version reads go through getPackageInfo and fall back to "" or 0 when it returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppDirectories {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * The app's private files directory.
     */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
