/*
 * Moves a pack's merged files and slice metadata from their staging directories into their final
 * session and metadata directories, then records completion. Every directory is resolved through
 * AssetPackStorage from the request's packName, errorCode and offset. The "assetOnlyUpdates" flag
 * decides what follows both renames: either a version tag is written and cleanup of that version
 * is queued, or marking of stale versions is queued, each on the executor from executorProvider.
 * Last, pack completion is scheduled, the pack's ratio is reset and the listener is notified.
 * Every failure throws zzck carrying the request's reason.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.common.zza;
import com.google.android.play.core.internal.zzco;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class PackMover {

  public final AssetPackStorage storage;
  public final zzco listenerProvider;
  public final ExtractorSessionStore extractorSessionStore;
  public final zzco executorProvider;
  public final RatioTracker ratioTracker;
  public final zza featureFlags;
  public final PackMetadataManager metadataManager;

  public PackMover(
      AssetPackStorage storage,
            zzco listenerProvider,
            ExtractorSessionStore extractorSessionStore,
            zzco executorProvider,
            RatioTracker ratioTracker,
            zza galaxyFeatures,
            PackMetadataManager metadataManager) {
    this.storage = storage;
    this.listenerProvider = listenerProvider;
    this.extractorSessionStore = extractorSessionStore;
    this.executorProvider = executorProvider;
    this.ratioTracker = ratioTracker;
    this.featureFlags = galaxyFeatures;
    this.metadataManager = metadataManager;
  }

  public final void move(ExtractionFailure cancel) {
    File packsSubdir = storage.getPacksSubdir(cancel.packName, cancel.errorCode, cancel.offset);
    File slicesMetadataDir =
            storage.getSlicesMetadataDir(cancel.packName, cancel.errorCode, cancel.offset);
    // Both sources are checked before anything moves, so if one is missing the filesystem is left
    // untouched.
    if (!packsSubdir.exists() || !slicesMetadataDir.exists()) {
      throw new zzck(
          String.format("Cannot find pack files to move for pack %s.", cancel.packName),
          cancel.reason);
    }
    File sessionDir = storage.getSessionDir(cancel.packName, cancel.errorCode, cancel.offset);
    // The target's parent directories must exist for the rename below.
    sessionDir.mkdirs();
    // A failure here throws before the metadata move, leaving the created target directory behind.
    if (!packsSubdir.renameTo(sessionDir)) {
      throw new zzck(
          "Cannot move merged pack files to final location.", cancel.reason);
    }
    // Deletes any leftover merge.tmp among the moved files; File.delete just returns false if the
    // file is absent.
    new File(
            storage.getSessionDir(cancel.packName, cancel.errorCode, cancel.offset),
            "merge.tmp")
        .delete();
    File metadataDir =
            storage.getMetadataDir(cancel.packName, cancel.errorCode, cancel.offset);
    metadataDir.mkdirs();
    if (!slicesMetadataDir.renameTo(metadataDir)) {
      throw new zzck(
          "Cannot move metadata files to final location.", cancel.reason);
    }
    // The version tag is written synchronously, so its IOException becomes a zzck before any
    // cleanup is queued.
    if (featureFlags.OooO00o("assetOnlyUpdates")) {
      try {
        metadataManager.writeVersionTag(
                cancel.packName, cancel.errorCode, cancel.offset, cancel.detail);
      } catch (IOException e) {
        throw new zzck(
            String.format(
                "Could not write asset pack version tag for pack %s: %s",
                cancel.packName, e.getMessage()),
            cancel.reason);
      }
      ((Executor) executorProvider.zza())
          .execute(
              () ->
                  storage.cleanUpVersion(
                      cancel.packName, cancel.errorCode, cancel.offset));
    } else {
      ((Executor) executorProvider.zza()).execute(storage::markStaleVersions);
    }
    // Completion is scheduled only after both renames succeeded, because any earlier failure has
    // already thrown.
    extractorSessionStore.scheduleCompletePack(
            cancel.packName, cancel.errorCode, cancel.offset);
    ratioTracker.resetRatio(cancel.packName);
    ((AssetPackDownloader) listenerProvider.zza()).notifyPackMoved(cancel.reason, cancel.packName);
  }
}
