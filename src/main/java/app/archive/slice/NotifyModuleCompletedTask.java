/*
 * Sends a module-completed notice over the service connection, with a session bundle built from
 * sessionId and moduleName plus an options bundle. The reply goes to a RetryingCompletionCallback
 * that gets the same session, module, resultCompleter and retriesLeft. A RemoteException is logged
 * under "notifyModuleCompleted" and not propagated.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

public final class NotifyModuleCompletedTask extends zzah {
  public final PackTaskRequest manager;
  public final int sessionId;
  public final String moduleName;
  public final zzi completer;

  /**
   * This task never reads or decrements the count; it hands the count unchanged to the reply
   * callback.
   */
  public final int retriesLeft;

  public NotifyModuleCompletedTask(
      PackTaskRequest manager, zzi completer, int sessionId, String moduleName, zzi resultCompleter, int retriesLeft) {
    // The first completer goes to zzah, while resultCompleter is stored for the reply callback.
    super(completer);
    this.manager = manager;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.completer = resultCompleter;
    this.retriesLeft = retriesLeft;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) PackTaskRequest.getServiceConnection(this.manager).OooO0o0())
          .o00Oo0(
              PackTaskRequest.getPackageName(this.manager),
              PackTaskRequest.createSessionBundle(sessionId, moduleName),
              PackTaskRequest.createOptionsBundle(),
              new RetryingCompletionCallback(
                  this.manager, this.completer, sessionId, this.moduleName, this.retriesLeft));
    } catch (RemoteException e) {
      PackTaskRequest.getLogger().OooO0OO(e, "notifyModuleCompleted");
    }
  }
}
