/*
 * Holds one shared zzx instance, created at class load and returned by getInstance.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzx;

public final class AssetPackReaderHolder {
    public static final zzx instance = new zzx();

    public static zzx getInstance() {
        return instance;
    }
}
