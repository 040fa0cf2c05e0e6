/*
 * Lets a thread block until a task reports either success or failure; either callback counts down
 * a one-shot latch.
 */
package tasks;

import com.google.android.play.core.tasks.zzn;

import java.util.concurrent.CountDownLatch;

public final class BlockingWaiter implements SuccessFailureListener {
    public final CountDownLatch latch;

    public final void await() throws InterruptedException {
        // Returns at once if a callback already fired. Throws InterruptedException if the waiting
        // thread is interrupted.
        this.latch.await();
    }

    public final void onFailure(Exception exc) {
        this.latch.countDown();
    }

    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }

    public BlockingWaiter(zzn ignored) {
        this.latch = new CountDownLatch(1);
    }
}
