/*
 * Runs as a zzah task that sends a cancel-downloads request for a list of pack names to the zzu
 * reached through the AssetPackManager2 service connection. The base completer goes to zzah, while
 * completer goes only to the CancelDownloadsCallback that receives the reply.
 */
package app.archive.slice;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzu;
import com.google.android.play.core.tasks.zzi;

import java.util.ArrayList;
import java.util.List;

/** Handles the cancel downloads task. */
public final class CancelDownloadsTask extends zzah {
  public final List packNames;
  public final AssetPackManager2 service;
  public final zzi completer;

  public CancelDownloadsTask(AssetPackManager2 service, zzi baseCompleter, List packNames, zzi completer) {
    super(baseCompleter);
    this.service = service;
    this.packNames = packNames;
    this.completer = completer;
  }

  @Override
  public final void OooO00o() {
    ArrayList packList = AssetPackManager2.packListArgs(packNames);
    try {
      ((zzu) AssetPackManager2.serviceConnection(service).OooO0o0())
          .Oooo00O(AssetPackManager2.packageName(service), packList, AssetPackManager2.callOptions(),
              new CancelDownloadsCallback(service, completer));
    } catch (RemoteException e) {
      // A RemoteException is only logged with the pack names; completer is not touched on this
      // path.
      AssetPackManager2.logger().OooO0OO(e, "cancelDownloads(%s)", new Object[] { packNames });
    }
  }
}
