/*
 * Looks up the local_testing_dir value in the app's own manifest meta-data, and keeps a Context
 * for later use.
 */
package app.archive.slice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LocalTestingConfig {
    public final Context context;

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the package lookup fails, when there is no meta-data bundle, or when the
     * key is absent.
     */
    public static String readLocalTestingDir(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData.getString("local_testing_dir");
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public final Context getContext() {
        return context;
    }
}
