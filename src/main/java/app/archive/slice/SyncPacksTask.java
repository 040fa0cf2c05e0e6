/*
 * Runs as a zzah task that sends the packs map, converted by packMapArgs, to the zzu from the
 * AssetPackManager2 service connection via OooOOo. A PackSyncCallback holding the same service and
 * completer is the reply handler, and no callOptions argument is passed.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

import java.util.Map;

/** Handles the pack sync task. */
public final class SyncPacksTask extends zzah {
  public final Map packs;
  public final AssetPackManager2 service;
  public final zzi completer;

  public SyncPacksTask(AssetPackManager2 service, zzi baseCompleter, Map packs, zzi completer) {
    super(baseCompleter);
    this.service = service;
    this.packs = packs;
    this.completer = completer;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) AssetPackManager2.serviceConnection(service).OooO0o0())
          .OooOOo(AssetPackManager2.packageName(service), AssetPackManager2.packMapArgs(packs),
              new PackSyncCallback(service, completer));
    } catch (RemoteException e) {
      // A RemoteException is logged and also forwarded to completer wrapped in a RuntimeException,
      // so the failure reaches completer as well as the log.
      AssetPackManager2.logger().OooO0OO(e, "syncPacks");
      completer.OooO0Oo(new RuntimeException(e));
    }
  }
}
