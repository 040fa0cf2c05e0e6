/*
 * Task whose outcome is set once, either as a result or as an exception; its listeners are wrapped
 * in forwarders and held in a ListenerQueue. Each set and trySet method records the outcome under
 * the lock, then drains the queue outside it. Each add method enqueues the forwarder and then
 * calls dispatchIfComplete, so a listener added after completion still fires. Because the queue
 * removes each forwarder as it calls it, every listener is delivered at most once.
 */
package tasks;

import com.google.android.play.core.internal.zzci;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class TaskImpl<ResultT> extends Task<ResultT> {
    /**
     * Goes from false to true once and never back; always read and written under lock.
     */
    public boolean complete;
    /**
     * Only one of exception and result is written, by whichever set call completes the task.
     */
    public Exception exception;
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public final Object lock = new Object();
    public Object result;

    public TaskImpl() {
    }

    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> onCompleteListener) {
        // This method takes no executor parameter, so TaskExecutors.OooO00o is passed instead.
        this.listenerQueue.addListener(new CompleteForwarder(TaskExecutors.OooO00o, onCompleteListener));
        dispatchIfComplete();
        return this;
    }

    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        this.listenerQueue.addListener(new FailureForwarder(executor, onFailureListener));
        dispatchIfComplete();
        return this;
    }

    public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> onSuccessListener) {
        this.listenerQueue.addListener(new SuccessForwarder(executor, onSuccessListener));
        dispatchIfComplete();
        return this;
    }

    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    public final boolean isComplete() {
        boolean done;
        synchronized (this.lock) {
            done = this.complete;
        }
        return done;
    }

    public final ResultT getResult() {
        ResultT value;
        synchronized (this.lock) {
            // Runs under the lock, so the completeness check and the read below see the same
            // state.
            ensureComplete();
            Exception exc = this.exception;
            if (exc == null) {
                value = (ResultT) this.result;
            } else {
                // A failed task throws here instead of returning, wrapping the stored exception.
                throw new RuntimeExecutionException(exc);
            }
        }
        return value;
    }

    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // A task completed with a null result still counts as successful.
            successful = this.complete && this.exception == null;
        }
        return successful;
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            // Unlike trySetException, a second completion is checked through zzci.OooO0O0 with the
            // message shown, instead of returning false.
            ensureNotComplete();
            this.complete = true;
            this.exception = exc;
        }
        // Dispatching after the lock is released means listeners run without the task lock held,
        // and they can read the outcome stored just above.
        this.listenerQueue.dispatch(this);
    }

    public final void setResult(Object value) {
        synchronized (this.lock) {
            ensureNotComplete();
            this.complete = true;
            this.result = value;
        }
        this.listenerQueue.dispatch(this);
    }

    public final boolean trySetException(Exception exc) {
        synchronized (this.lock) {
            // Returns false without dispatching and leaves the first outcome in place.
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exc;
        }
        this.listenerQueue.dispatch(this);
        return true;
    }

    public final boolean trySetResult(Object value) {
        synchronized (this.lock) {
            // A second attempt keeps the first outcome and reports false to the caller.
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = value;
        }
        this.listenerQueue.dispatch(this);
        return true;
    }

    public final void ensureComplete() {
        // Reads complete without taking the lock; both shown callers already hold it.
        zzci.OooO0O0(this.complete, "Task is not yet complete");
    }

    public final void dispatchIfComplete() {
        synchronized (this.lock) {
            // An incomplete task returns here; the set or trySet call that completes it drains the
            // queue later.
            if (!this.complete) {
                return;
            }
        }
        this.listenerQueue.dispatch(this);
    }

    public final void ensureNotComplete() {
        // Called only from setException and setResult while the lock is held.
        zzci.OooO0O0(!this.complete, "Task is already complete");
    }
}
