/*
 * Hands the task's result to the forwarder's OnSuccessListener, on the executor's thread.
 */
package tasks;

import com.google.android.play.core.tasks.Task;

public final class SuccessRunnable implements Runnable {
    public final SuccessForwarder forwarder;
    public final Task task;

    public SuccessRunnable(SuccessForwarder successForwarder, Task succeededTask) {
        this.forwarder = successForwarder;
        this.task = succeededTask;
    }

    public final void run() {
        synchronized (SuccessForwarder.getLock(this.forwarder)) {
            if (SuccessForwarder.getListener(this.forwarder) != null) {
                // The lock is held for the call, so one forwarder's listener is never entered
                // twice at once.
                SuccessForwarder.getListener(this.forwarder).onSuccess(this.task.getResult());
            }
        }
    }
}
