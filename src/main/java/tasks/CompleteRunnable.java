/*
 * Runs on the forwarder's executor and delivers the task to that forwarder's OnCompleteListener.
 */
package tasks;

import com.google.android.play.core.tasks.Task;

public final class CompleteRunnable implements Runnable {
    public final CompleteForwarder forwarder;
    public final Task task;

    public CompleteRunnable(CompleteForwarder completeForwarder, Task completedTask) {
        this.forwarder = completeForwarder;
        this.task = completedTask;
    }

    public final void run() {
        // Holding the forwarder's lock during the call keeps listener calls for one forwarder from
        // overlapping across threads.
        synchronized (CompleteForwarder.getLock(this.forwarder)) {
            if (CompleteForwarder.getListener(this.forwarder) != null) {
                CompleteForwarder.getListener(this.forwarder).onComplete(this.task);
            }
        }
    }
}
