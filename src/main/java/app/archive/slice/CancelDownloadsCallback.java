/*
 * Binds a PackTaskRequest and a zzi completer through PackTaskBase, adding no behaviour of its
 * own.
 */
package app.archive.slice;

import com.google.android.play.core.tasks.zzi;

public final class CancelDownloadsCallback extends PackTaskBase {

  public CancelDownloadsCallback(PackTaskRequest manager, zzi completer) {
    super(manager, completer);
  }
}
