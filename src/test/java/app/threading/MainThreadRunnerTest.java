/*
 * Checks that MainThreadRunner hands an event from a worker thread to a subscriber's @EventHandler
 * method on the main looper, and that unregistering stops delivery. Delivery is queued rather than
 * immediate, so nothing arrives until the test drains the main looper.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.eventbus.annotation.EventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {

    public static class Subscriber {
        final List<Integer> codes = new ArrayList<>();
        boolean onMainThread = true;

        @EventHandler
        public void onEvent(IntObjectPair event) {
            codes.add(event.getKey());
            // The flag stays true only if every call ran on the main looper; a single call on
            // another thread clears it for good.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void deliversAPostedCodeOnTheMainThreadUntilUnregistered() throws Exception {
        MainThreadRunner bus = MainThreadRunner.getInstance();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        Thread worker = new Thread(() -> bus.handle(new IntObjectPair(514)));
        worker.start();
        // Joining ensures handle has returned before the check, so an empty list shows the event
        // was queued rather than run on the worker.
        worker.join();
        assertTrue(subscriber.codes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(514), subscriber.codes);
        assertTrue(subscriber.onMainThread);

        bus.unregister(subscriber);
        // A post made after unregister, followed by draining the looper, leaves the list at the
        // single earlier code.
        bus.post(new IntObjectPair(773, "a.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(514), subscriber.codes);
    }
}
