/*
 * Moves an extracted pack's session directory from the location keyed by its versionCode to the
 * one keyed by its sliceCount, then schedules follow-up work. A successful rename triggers, in
 * this order: removal of old versions on a background executor, scheduling of pack completion, a
 * progress-ratio reset, and a state-change notice to the PackListener. Either failure case throws
 * zzck, carrying the record's status and the paths involved.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.internal.zzco;

import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {
    /**
     * Supplies the Executor that runs removeOldVersions in the background.
     */
    public final zzco executorSupplier2;
    /**
     * Supplies the PackListener that is notified once a promotion succeeds.
     */
    public final zzco executorSupplier;
    public final AssetPackStorage storage;
    public final ExtractorSessionStore packStore;
    public final RatioTracker packTaskHandler;

    public PackPromoter(AssetPackStorage assetPackStorage, zzco executorSupplier, ExtractorSessionStore packTaskSender, zzco executorSupplier2, RatioTracker assetPackProgressTracker) {
        storage = assetPackStorage;
        this.executorSupplier = executorSupplier;
        packStore = packTaskSender;
        this.executorSupplier2 = executorSupplier2;
        packTaskHandler = assetPackProgressTracker;
    }

    public final void promotePack(PackRecord packRecord) {
        File checkpointRecord = storage.getSessionDir(packRecord.packName, packRecord.versionCode, packRecord.totalSize);
        if (checkpointRecord.exists()) {
            File cleanupRecord = storage.getSessionDir(packRecord.packName, packRecord.sliceCount, packRecord.totalSize);
            // The target's directories are created before renameTo. If the rename still fails,
            // nothing is scheduled and zzck is thrown.
            cleanupRecord.mkdirs();
            if (checkpointRecord.renameTo(cleanupRecord)) {
                ((Executor) executorSupplier2.zza()).execute(
                        () -> storage.removeOldVersions(packRecord.packName, packRecord.sliceCount, packRecord.totalSize));
                // Only the old-version removal is handed to the executor, so it may still be
                // running while completion is scheduled and the listener notified.
                packStore.scheduleCompletePack(packRecord.packName, packRecord.sliceCount, packRecord.totalSize);
                packTaskHandler.resetRatio(packRecord.packName);
                ((PackListener) executorSupplier.zza()).onPackStateChanged(packRecord.status, packRecord.packName);
                return;
            }
            String absolutePath = checkpointRecord.getAbsolutePath();
            String absolutePath2 = cleanupRecord.getAbsolutePath();
            String str = packRecord.packName;
            throw new zzck(String.format("Cannot promote pack %s from %s to %s", new Object[]{str, absolutePath, absolutePath2}), packRecord.status);
        }
        String absolutePath3 = checkpointRecord.getAbsolutePath();
        String str2 = packRecord.packName;
        // Reached when no directory exists at the versionCode-keyed location.
        throw new zzck(String.format("Cannot find pack files to promote for pack %s at %s", new Object[]{str2, absolutePath3}), packRecord.status);
    }
}
