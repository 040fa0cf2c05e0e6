/*
 * Passes its request and completion source straight to PackTaskBase and adds no behavior.
 */
package app.archive.slice;

import com.google.android.play.core.tasks.zzi;

public final class PackFetchTask extends PackTaskBase {

  public PackFetchTask(PackTaskRequest taskRequest, zzi taskCompletionSource) {
    super(taskRequest, taskCompletionSource);
  }

}
