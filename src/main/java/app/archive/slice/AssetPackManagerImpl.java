/*
 * Answers asset pack requests by combining on-disk state from AssetPackStorage with a PackListener
 * and an Executor, each fetched from a zzco supplier at the moment of use. Reported statuses are
 * corrected against what storage says is installed. Removal and auto-update changes go through
 * storage and the listener registry, and the listener is then told. Syncing runs on the supplied
 * executor: the active packs go to the listener, and the list its task yields is handed back to
 * storage.
 */
package app.archive.slice;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.common.zza;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.splitinstall.zzs;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.zzi;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class AssetPackManagerImpl implements AssetPackManager {
    /**
     * Supplies the Executor that both runs the sync and delivers its task callbacks.
     */
    public final zzco executorSupplier;
    public static final zzag logger = new zzag("AssetPackManager");
    public final AssetPackStorage packStorage;
    /**
     * Supplies the PackListener, cast at each use, that receives removal notices and sync
     * requests.
     */
    public final zzco serviceSupplier;
    /**
     * Holds the auto-update flag that setAutoUpdates reads and writes.
     */
    public final AssetPackListenerRegistry settings;
    public final PendingIntentSink packStore;

    // Reconciles a reported status (4 = completed) with whether the pack is present on disk.
    @AssetPackStatus
    public final int adjustStatus(@AssetPackStatus int status, String packName) {
        // A reported 4 for a pack storage does not have becomes 8. Any other status for an
        // installed pack becomes 4. Everything else passes through. For example, status 2 with the
        // pack installed returns 4, and status 2 without it returns 2.
        return (packStorage.isPackInstalled(packName) || status != 4) ? (!packStorage.isPackInstalled(packName) || status == 4) ? status : 4 : 8;
    }

    public AssetPackManagerImpl(AssetPackStorage assetPackStorage, zzco packListenerSupplier, AssetPackListenerRegistry assetPackListenerRegistry, zzs splitInstallHelper, ExtractorSessionStore packTaskSender, RatioTracker assetPackProgressTracker, PendingIntentSink packStore, zzco executorSupplier, zza featureFlags, PackMetadataManager packMetadataManager) {
        new Handler(Looper.getMainLooper());
        packStorage = assetPackStorage;
        this.serviceSupplier = packListenerSupplier;
        settings = assetPackListenerRegistry;
        this.packStore = packStore;
        this.executorSupplier = executorSupplier;
    }

    /**
     * Runs the three storage cleanups in this fixed sequence with no error handling here, so an
     * exception from one skips the ones after it.
     */
    public final void syncActivePacks() {
        packStorage.deleteStalePacks();
        packStorage.markStaleVersions();
        packStorage.cleanUpTempDir();
    }

    /**
     * On a successful delete, the task is completed with OooO0OO(null) before the listener hears
     * of the removal. On failure, the task gets an IOException through OooO0O0 and the listener is
     * not called.
     */
    public final void removePack(String packName, zzi task) {
        if (packStorage.deletePack(packName)) {
            task.OooO0OO(null);
            ((PackListener) serviceSupplier.zza()).onPackRemoved(packName);
            return;
        }
        task.OooO0O0(new IOException(String.format("Failed to remove pack %s.", new Object[]{packName})));
    }

    public final void setAutoUpdates(boolean enabled) {
        // The old value is read before the new one is written so that a sync starts only on an
        // off-to-on change. False to true syncs; true to true, or any change to false, does not.
        boolean isAutoUpdates = settings.isAutoUpdates();
        settings.setAutoUpdates(enabled);
        if (enabled && !isAutoUpdates) {
            syncActiveAssetPacks();
        }
    }

    public final void syncActiveAssetPacks() {
        ((Executor) executorSupplier.zza()).execute(() -> {
            Task task = ((PackListener) serviceSupplier.zza()).syncPacks(packStorage.getActivePacks());
            // On success, the list the task yields is passed straight to packStorage.retainPacks;
            // on failure, the exception is only logged.
            task.addOnSuccessListener((Executor) executorSupplier.zza(), (OnSuccessListener<List>) packStorage::retainPacks);
            task.addOnFailureListener((Executor) executorSupplier.zza(),
                    e -> logger.OooO0o0(String.format("Could not sync active asset packs. %s", e)));
        });
    }

    /**
     * Static accessor that lets other code reach the stored PendingIntentSink.
     */
    public static PendingIntentSink getPackStore(AssetPackManagerImpl manager) {
        return manager.packStore;
    }
}
