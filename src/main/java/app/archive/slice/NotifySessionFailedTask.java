/*
 * Runs as a zzah task that sends the session id, wrapped by sessionArgs, to the zzu from the
 * AssetPackManager2 service connection via Ooooo00. A PackFetchTask built from the same service
 * and completer is passed as the reply handler.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

/** Notifies the service that an asset pack session has failed. */
public final class NotifySessionFailedTask extends zzah {
  public final int sessionId;
  public final AssetPackManager2 service;
  public final zzi completer;

  public NotifySessionFailedTask(AssetPackManager2 service, zzi baseCompleter, int sessionId, zzi completer) {
    super(baseCompleter);
    this.service = service;
    this.sessionId = sessionId;
    this.completer = completer;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) AssetPackManager2.serviceConnection(service).OooO0o0())
          .Ooooo00(AssetPackManager2.packageName(service), AssetPackManager2.sessionArgs(sessionId), AssetPackManager2.callOptions(),
              new PackFetchTask(service, completer));
    } catch (RemoteException e) {
      // Failure is only logged; completer is left untouched on this path.
      AssetPackManager2.logger().OooO0OO(e, "notifySessionFailed");
    }
  }
}
