/*
 * Puts an OnCompleteListener behind an Executor. For every task outcome, onComplete hands a
 * CompleteRunnable to the executor, and that runnable calls the listener.
 */
package tasks;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteForwarder implements Callback {
    public final Executor executor;
    public final OnCompleteListener listener;
    public final Object lock = new Object();

    public CompleteForwarder(Executor taskExecutor, OnCompleteListener onCompleteListener) {
        this.executor = taskExecutor;
        this.listener = onCompleteListener;
    }

    /**
     * These static accessors let CompleteRunnable reach the listener and the lock.
     */
    public static OnCompleteListener getListener(CompleteForwarder completeForwarder) {
        return completeForwarder.listener;
    }

    public static Object getLock(CompleteForwarder completeForwarder) {
        return completeForwarder.lock;
    }

    public final void onComplete(Task task) {
        synchronized (this.lock) {
            // The listener is final, so it is null only if constructed with null; in that case
            // nothing is scheduled.
            if (this.listener == null) {
                return;
            }
        }
        // Executed after the lock is released; the runnable takes the same lock again when it
        // runs.
        this.executor.execute(new CompleteRunnable(this, task));
    }
}
