// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), as the Firebase stand-ins
// hand them out: each task is already complete when it is returned.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    /** A task that has succeeded with this result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
