/*
 * Once PackTaskBase has handled the incoming list, converts it through PackTaskRequest.convertList
 * and completes the task with the converted list.
 */
package app.archive.slice;

import com.google.android.play.core.tasks.zzi;

import java.util.List;

public final class PackSyncCallback extends PackTaskBase {

  public final PackTaskRequest manager;

  public PackSyncCallback(PackTaskRequest manager, zzi completer) {
    super(manager, completer);
    this.manager = manager;
  }

  @Override
  public final void OooO0oO(List list) {
    super.OooO0oO(list);
    List result = PackTaskRequest.convertList(this.manager, list);
    completer.OooO0o0(result);
  }
}
