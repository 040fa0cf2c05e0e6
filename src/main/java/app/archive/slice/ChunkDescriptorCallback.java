/*
 * Completes a task with the ParcelFileDescriptor stored under "chunk_file_descriptor" in the first
 * result Bundle.
 */
package app.archive.slice;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.play.core.tasks.zzi;

public final class ChunkDescriptorCallback extends PackTaskBase {

  public ChunkDescriptorCallback(PackTaskRequest manager, zzi completer) {
    super(manager, completer);
  }

  @Override
  public final void OooO0OO(Bundle bundle, Bundle bundle2) throws RemoteException {
    // The base class handles the call first, before the completer gets its value.
    super.OooO0OO(bundle, bundle2);
    ParcelFileDescriptor parcelFileDescriptor = bundle.getParcelable("chunk_file_descriptor");
    // If the key is absent, getParcelable yields null, and that null becomes the result.
    completer.OooO0o0(parcelFileDescriptor);
  }
}
