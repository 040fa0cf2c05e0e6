/*
 * Turns session-update broadcasts into pack state work. Each broadcast's extras bundle must name
 * exactly one pack, and an AssetPackState is built from it. Any confirmation PendingIntent is
 * handed to confirmationIntentHandler, and two tasks then go to separate executors. One lets
 * packStateManager take in the update and, if it reports true, posts the state to the main thread
 * and pings the notifier; the other syncs session state and may start the extractor loop.
 */
package app.archive.slice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.zzbd;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.listener.zzc;

import java.util.List;
import java.util.concurrent.Executor;

/** Registers and handles Asset Pack State listeners. */
public final class AssetPackListenerRegistry extends zzc {

  /**
   * Bound to the main Looper, so states posted from executor threads are delivered on the main
   * thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final PackMetadataStore packStateManager;
  public final ExtractorLooper packExtractor;
  public final zzco<PackListener> notifier;

  public final PackStateStore packLocationSource;
  public final PendingIntentSink confirmationIntentHandler;

  public final zzco<Executor> extractorProvider;
  public final zzco<Executor> executorProvider;
  public final VersionTagWriter stateFactory;

  public AssetPackListenerRegistry(
      Context context,
      PackMetadataStore packStateManager,
      ExtractorLooper packExtractor,
      zzco<PackListener> notifier,
      PackStateStore packLocationSource,
      PendingIntentSink confirmationIntentHandler,
      zzco<Executor> extractorProvider,
      zzco<Executor> executorProvider,
      VersionTagWriter stateFactory) {
    // The filter given to the superclass names the session-update action whose extras this
    // registry reads.
    super(
        new zzag("AssetPackServiceListenerRegistry"),
        new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"),
        context);
    this.packStateManager = packStateManager;
    this.packExtractor = packExtractor;
    this.notifier = notifier;
    this.packLocationSource = packLocationSource;
    this.confirmationIntentHandler = confirmationIntentHandler;
    this.extractorProvider = extractorProvider;
    this.executorProvider = executorProvider;
    this.stateFactory = stateFactory;
  }

  /** Posts a state update in the Main Thread. */
  public void postStateUpdate(AssetPackState state) {
    mainHandler.post(() -> OooO0Oo(state));
  }

  /** Processes extractions and download state polling every time a broadcast is received. */
  @Override
  public void OooO00o(Context context, Intent intent) {
    Bundle extras = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
    // A broadcast without the session-state bundle is logged and ignored, and nothing is
    // scheduled.
    if (extras == null) {
      OooO00o.OooO0O0("Empty bundle received from broadcast.");
      return;
    }

    List<String> packNames = extras.getStringArrayList("pack_names");
    // A missing list, or one naming zero or several packs, is treated as corrupt, since the state
    // is built for a single pack.
    if (packNames == null || packNames.size() != 1) {
      OooO00o.OooO0O0("Corrupt bundle received from broadcast.");
      return;
    }

    AssetPackState assetPackState = AssetPackState.OooO( extras, packNames.get(0), packLocationSource, stateFactory, zzbd.OooO00o);
    OooO00o.OooO00o("ListenerRegistryBroadcastReceiver.onReceive: %s", assetPackState);
    PendingIntent confirmationIntent = extras.getParcelable("confirmation_intent");
    if (confirmationIntent != null) {
      confirmationIntentHandler.accept(confirmationIntent);
    }

    // Listeners hear of the update only when handleSessionUpdate returns true.
    executorProvider.zza().execute(
        () -> {if (packStateManager.handleSessionUpdate(extras)) {
            postStateUpdate(assetPackState);
            notifier.zza().zzf();
          }
        });

    // Runs on its own executor, so no order is kept between this sync and the notifying task
    // above; runLoop starts only when syncSessionState returns true.
    extractorProvider.zza().execute(() -> {if (packStateManager.syncSessionState(extras)) {packExtractor.runLoop();}});
  }

}
