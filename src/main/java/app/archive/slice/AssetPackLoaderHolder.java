/*
 * Holds one shared zzr instance, created at class load and returned by getInstance.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzr;

public final class AssetPackLoaderHolder {
    public static final zzr instance = new zzr();

    public static zzr getInstance() {
        return instance;
    }
}
