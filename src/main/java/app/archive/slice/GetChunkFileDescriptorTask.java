/*
 * Runs as a zzah task that asks the zzu from the AssetPackManager2 service connection for one
 * chunk, identified by session id, pack, module and chunk index. The reply goes to a
 * ChunkDescriptorCallback built with the same service and completer.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

/** Handles the slice fetch task. */
public final class GetChunkFileDescriptorTask extends zzah {
  public final int chunkIndex;
  public final String moduleName;
  public final String packName;
  public final int sessionId;
  public final AssetPackManager2 service;
  public final zzi completer;

  public GetChunkFileDescriptorTask(AssetPackManager2 service, zzi baseCompleter, int sessionId, String packName, String moduleName, int chunkIndex, zzi completer) {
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
          .OooOoOO(AssetPackManager2.packageName(service),
              AssetPackManager2.chunkArgs(sessionId, packName, moduleName, chunkIndex), AssetPackManager2.callOptions(),
              new ChunkDescriptorCallback(service, completer));
    } catch (RemoteException e) {
      // On RemoteException the request parameters are logged, and completer gets a
      // RuntimeException wrapping the cause through OooO0Oo, so the failure reaches completer as
      // well as the log.
      AssetPackManager2.logger().OooO0O0("getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[] { packName, moduleName, chunkIndex, sessionId });
      completer.OooO0Oo(new RuntimeException(e));
    }
  }
}
