/*
 * Schedules a SuccessRunnable on the given executor only for successful tasks, mirroring
 * FailureForwarder for the opposite outcome.
 */
package tasks;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessForwarder implements Callback {
    public final Executor executor;
    public final OnSuccessListener listener;
    public final Object lock = new Object();

    public SuccessForwarder(Executor taskExecutor, OnSuccessListener onSuccessListener) {
        this.executor = taskExecutor;
        this.listener = onSuccessListener;
    }

    public static OnSuccessListener getListener(SuccessForwarder successForwarder) {
        return successForwarder.listener;
    }

    public static Object getLock(SuccessForwarder successForwarder) {
        return successForwarder.lock;
    }

    public final void onComplete(Task task) {
        // Failed tasks are skipped here, so the runnable's getResult call never meets a stored
        // exception.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                // With a null listener nothing is posted to the executor.
                if (this.listener == null) {
                    return;
                }
            }
            // Once the executor runs it, the runnable checks the listener again under the same
            // lock.
            this.executor.execute(new SuccessRunnable(this, task));
        }
    }
}
