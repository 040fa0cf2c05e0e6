package app.archive.slice;

import android.app.PendingIntent;

/**
 * Callers can hand a PendingIntent here with no side effect.
 */
public final class PendingIntentSink {
    /** Does nothing with the given intent. */
    public final void accept(PendingIntent pendingIntent) {
    }
}
