/*
 * Adds nothing to PackTaskBase; the request and completion task are passed straight through.
 */
package app.archive.slice;

import com.google.android.play.core.tasks.zzi;

public final class PackTask extends PackTaskBase {
    public PackTask(PackTaskRequest request, zzi completion) {
        super(request, completion);
    }
}
