/*
 * FIFO of Callbacks that dispatch drains for a given task. Each callback is removed as it is
 * called, so each queued entry fires once.
 */
package tasks;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue {
    public final Object lock = new Object();
    public Queue listeners;
    public boolean running;

    public ListenerQueue() {
    }

    public final void addListener(Callback callback) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                // Created on the first add, so a dispatch before any add returns at once.
                this.listeners = new ArrayDeque();
            }
            this.listeners.add(callback);
        }
    }

    public final void dispatch(Task task) {
        Callback callback;
        synchronized (this.lock) {
            // Only one caller drains the queue at a time.
            if (this.listeners == null || this.running) {
                return;
            }
            // Marks the drain as owned by this call. A nested or concurrent dispatch returns early
            // and relies on this loop to reach any callbacks it adds.
            this.running = true;
        }
        // Callbacks are invoked outside the lock.
        while (true) {
            synchronized (this.lock) {
                // Polling one entry per step under the lock picks up callbacks that were added
                // while earlier ones ran.
                callback = (Callback) this.listeners.poll();
                if (callback == null) {
                    this.running = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }
}
