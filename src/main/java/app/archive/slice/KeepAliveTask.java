/*
 * Issues a keep-alive call on the connection from getKeepAliveConnection, passing the package
 * name, an options bundle and a KeepAliveCallback bound to resultCompleter. The first completer
 * goes only to the zzah superclass. A RemoteException is logged and not rethrown.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

public final class KeepAliveTask extends zzah {
  public final PackTaskRequest manager;
  public final zzi completer;

  public KeepAliveTask(PackTaskRequest manager, zzi completer, zzi resultCompleter) {
    super(completer);
    this.manager = manager;
    this.completer = resultCompleter;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) PackTaskRequest.getKeepAliveConnection(this.manager).OooO0o0())
          .OoooOoo(
              PackTaskRequest.getPackageName(this.manager),
              PackTaskRequest.createOptionsBundle(),
              new KeepAliveCallback(this.manager, this.completer));
    } catch (RemoteException e) {
      // Because the failure is only logged, resultCompleter is not completed here.
      PackTaskRequest.getLogger().OooO0OO(e, "keepAlive");
    }
  }
}
