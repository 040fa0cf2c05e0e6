/*
 * Holds one asset pack's reported state: name, bytes downloaded against total bytes, a status code
 * restricted to AssetPackStatus values, a chunk list and a version string.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.List;

public final class AssetPackState2 {

    public final String packName;
    public final long bytesDownloaded;
    /**
     * Only status is non-final, so it can change after construction while every other field stays
     * fixed.
     */
    @AssetPackStatus
    public int status;
    public final long totalBytes;
    public final List chunks;
    public final String version;

    public AssetPackState2(String name, long bytesDownloaded, @AssetPackStatus int status, long totalBytes,
                           List chunks, String version) {
        this.packName = name;
        this.bytesDownloaded = bytesDownloaded;
        this.status = status;
        this.totalBytes = totalBytes;
        this.chunks = chunks;
        this.version = version;
    }
}
