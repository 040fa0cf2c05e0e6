/*
 * Receives a finished task; each implementation decides which outcome it reacts to.
 */
package tasks;

import com.google.android.play.core.tasks.Task;

public interface Callback {
    void onComplete(Task task);
}
