/*
 * Delivers the failed task's exception to the forwarder's OnFailureListener, on whatever thread
 * the executor uses.
 */
package tasks;

import com.google.android.play.core.tasks.Task;

public final class FailureRunnable implements Runnable {
    public final FailureForwarder forwarder;
    public final Task task;

    public FailureRunnable(FailureForwarder failureForwarder, Task failedTask) {
        this.forwarder = failureForwarder;
        this.task = failedTask;
    }

    public final void run() {
        synchronized (FailureForwarder.getLock(this.forwarder)) {
            if (FailureForwarder.getListener(this.forwarder) != null) {
                // The listener runs while the forwarder's lock is held, so calls for one forwarder
                // never overlap.
                FailureForwarder.getListener(this.forwarder).onFailure(this.task.getException());
            }
        }
    }
}
