/*
 * Runs as a zzah task that reports one chunk, keyed by session id, pack, module and chunk index,
 * to the zzu from the AssetPackManager2 service connection via Oooo0OO. The reply goes to a
 * ChunkTransferCallback holding the same service and completer.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

/** Callback on transfer complete. */
public final class NotifyChunkTransferredTask extends zzah {
  public final int chunkIndex;
  public final String moduleName;
  public final String packName;
  public final int sessionId;
  public final AssetPackManager2 service;
  public final zzi completer;

  public NotifyChunkTransferredTask(AssetPackManager2 service, zzi baseCompleter, int sessionId, String packName, String moduleName, int chunkIndex, zzi completer) {
    super(baseCompleter);
    this.service = service;
    this.sessionId = sessionId;
    this.packName = packName;
    this.moduleName = moduleName;
    this.chunkIndex = chunkIndex;
    this.completer = completer;
  }

  @Override
  public final void OooO00o() {
    try {
      ((zzu) AssetPackManager2.serviceConnection(service).OooO0o0())
          .Oooo0OO(AssetPackManager2.packageName(service),
              AssetPackManager2.chunkArgs(sessionId, packName, moduleName, chunkIndex), AssetPackManager2.callOptions(),
              new ChunkTransferCallback(service, completer));
    } catch (RemoteException e) {
      // A RemoteException is logged without the chunk parameters, and completer is not completed
      // here, unlike in the chunk descriptor request.
      AssetPackManager2.logger().OooO0OO(e, "notifyChunkTransferred");
    }
  }
}
