/*
 * Schedules a FailureRunnable on the given executor for tasks that did not succeed, and ignores
 * successful ones.
 */
package tasks;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureForwarder implements Callback {
    public final Executor executor;
    public final OnFailureListener listener;
    public final Object lock = new Object();

    public FailureForwarder(Executor taskExecutor, OnFailureListener onFailureListener) {
        this.executor = taskExecutor;
        this.listener = onFailureListener;
    }

    public static OnFailureListener getListener(FailureForwarder failureForwarder) {
        return failureForwarder.listener;
    }

    public static Object getLock(FailureForwarder failureForwarder) {
        return failureForwarder.lock;
    }

    public final void onComplete(Task task) {
        // TaskImpl dispatches only after completion, so by isSuccessful's definition a task that
        // is not successful here has a stored exception.
        if (!task.isSuccessful()) {
            synchronized (this.lock) {
                // With a null listener the method returns without touching the executor.
                if (this.listener == null) {
                    return;
                }
            }
            // Scheduled after leaving the lock; FailureRunnable checks the listener again under
            // that same lock.
            this.executor.execute(new FailureRunnable(this, task));
        }
    }
}
