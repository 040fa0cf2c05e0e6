/*
 * Posts each runnable to a Handler on the main looper, so it runs later on the main thread, even
 * when execute is called from that thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
