package app.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages the generation of tab IDs, ensuring they are always increasing. Tab IDs are persisted
 * across restarts.
 */
public class TabIdManager {
    /**
     * Key for the next free ID. The constructor reads it and saveNextId writes it.
     */
    private static final String NEXT_ID_PREF =
            "org.chromium.chrome.browser.tab.TabIdManager.NEXT_ID";

    public static TabIdManager sInstance;
    public static final Object LOCK = new Object();

    public final AtomicInteger mNextId = new AtomicInteger();
    public final Context mContext;

    public TabIdManager(Context context) {
        mContext = context;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, numbering starts at 0.
        int restoredId = prefs.getInt(NEXT_ID_PREF, 0);
        mNextId.set(restoredId);
    }

    /**
     * Get the instance of the TabIdManager.
     * @return TabIdManager instance.
     */
    public static TabIdManager getInstance(Context context) {
        // Only the first call creates the instance. Later calls ignore their context and return
        // that same object.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new TabIdManager(context);
            }
        }
        return sInstance;
    }

    /**
     * Resolves |nextId| to get the final ID for a tab. |nextId| can either be a specified ID
     * or -1, which means the next sequential ID should be assigned.
     * Regardless, the appropriate state is updated to ensure the ID is used.
     *
     * @param nextId The specified ID or -1.
     * @return Resolved ID that is guaranteed to not have been assigned before.
     */
    public final int resolveId(int nextId) {
        // -1 takes the counter and increments it, and any other ID is used as given. The counter
        // then moves past the result, e.g. restoring ID 7 with the counter at 3 moves it to 8.
        int resultId = nextId == -1 ? mNextId.getAndIncrement() : nextId;
        advanceNextId(resultId + 1);
        return resultId;
    }

    /**
     * Ensures that all sequential IDs assigned are equal or larger than |newNextId|.
     * @param newNextId The next ID that should be assigned.
     */
    public final void advanceNextId(int newNextId) {
        int requestedAdvanceAmount = newNextId - mNextId.get();

        // The counter never moves backwards. An equal value still passes and is saved again.
        if (requestedAdvanceAmount < 0) return;

        mNextId.addAndGet(requestedAdvanceAmount);
        saveNextId();
    }

    /**
     * Save the next available tab ID to SharedPreferences
     */
    public final void saveNextId() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putInt(NEXT_ID_PREF, mNextId.get());
        // apply() commits in memory at once and writes to disk in the background.
        editor.apply();
    }
}
