/*
 * Reads and writes the moduleVersionTag entry of a per-pack properties file, which
 * AssetPackStorage locates by pack name, version and session. Reading is gated by the
 * assetOnlyUpdates feature flag and falls back to the version code as text. Writing stores the
 * given tag, or the version as text when the tag is null or empty. Streams are closed on both the
 * normal and the failure path; a failed close during a failure is ignored so the original error
 * propagates.
 */
package app.archive.slice;

import com.google.android.play.core.common.zza;
import com.google.android.play.core.internal.zzag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PackMetadataManager {
    public static final zzag logger = new zzag("PackMetadataManager");
    public final zza featureFlags;
    public final AssetPackStorage storage;
    public final VersionProvider versionSource;

    public PackMetadataManager(AssetPackStorage assetPackStorage, VersionProvider versionProvider, zza featureFlags) {
        storage = assetPackStorage;
        versionSource = versionProvider;
        this.featureFlags = featureFlags;
    }

    /**
     * Returns an empty string when the flag is off, the pack is not installed, or reading fails
     * (the failure is logged). Otherwise, with version code 12, a file holding moduleVersionTag=v3
     * gives "v3", while a missing file or one without the key gives "12".
     */
    public final String readVersionTag(String packName) {
        if (featureFlags.OooO00o("assetOnlyUpdates") && storage.isPackInstalled(packName)) {
            int versionCode = versionSource.getVersionCode();
            // Uses the pack's latest session, so the tag comes from whichever session storage
            // reports as newest for the current version code.
            File propertyFile = storage.getPropertiesFile(
                    packName, versionCode, storage.getLatestSession(packName));
            try {
                if (propertyFile.exists()) {
                    Properties properties = new Properties();
                    InputStream in = new FileInputStream(propertyFile);
                    try {
                        properties.load(in);
                    } catch (Throwable th) {
                        try {
                            in.close();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                    in.close();
                    String tag = properties.getProperty("moduleVersionTag");
                    if (tag != null) {
                        return tag;
                    }
                }
                return String.valueOf(versionCode);
            } catch (IOException e) {
                logger.OooO0O0("Failed to read pack version tag for pack %s", packName);
            }
        }
        return "";
    }

    /**
     * A null or empty tag is replaced by packVersion as text, so the stored moduleVersionTag is
     * never empty. Any existing file is overwritten. Failures propagate as IOException.
     */
    public final void writeVersionTag(String packName, int packVersion, long sessionId, String tag) throws IOException {
        if (tag == null || tag.isEmpty()) {
            tag = String.valueOf(packVersion);
        }
        Properties properties = new Properties();
        properties.put("moduleVersionTag", tag);
        // The file is located the same way readVersionTag does it: name, then the version, then the
        // session.
        File propertyFile = storage.getPropertiesFile(packName, packVersion, sessionId);
        // Parent directories are created first because FileOutputStream cannot create them;
        // createNewFile returns false without error if the file already exists.
        propertyFile.getParentFile().mkdirs();
        propertyFile.createNewFile();
        // FileOutputStream truncates, so afterwards the file holds only this one property.
        FileOutputStream fileOutputStream = new FileOutputStream(propertyFile);
        try {
            properties.store(fileOutputStream, null);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }
}
