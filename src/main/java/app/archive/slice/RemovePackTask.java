/*
 * Runs as a zzah task that sends one pack name, packed by packArgs together with the constant 0,
 * to the zzu from the AssetPackManager2 service connection via OooOOO0. A PackTask holding the
 * same service and completer is passed to receive the reply.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

/** This class can be used to remove an asset pack module. */
public final class RemovePackTask extends zzah {
  /**
   * A single String, not a collection.
   */
  public final String packNames;
  public final AssetPackManager2 service;
  public final zzi completer;

  public RemovePackTask(AssetPackManager2 service, zzi baseCompleter, String packNames, zzi completer) {
    super(baseCompleter);
    this.service = service;
    this.packNames = packNames;
    this.completer = completer;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) AssetPackManager2.serviceConnection(service).OooO0o0())
        .OooOOO0(AssetPackManager2.packageName(service), AssetPackManager2.packArgs(0, packNames), AssetPackManager2.callOptions(), new PackTask(service, completer));
    } catch (RemoteException e) {
      AssetPackManager2.logger().OooO0OO(e, "removePack(%s)", new Object[] { packNames });
    }
  }
}
