// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), as the Firebase stand-ins
// hand them out: each task is already complete when it is returned.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that has succeeded; listeners are called on the main looper. */
public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    /** The task has succeeded, so this listener is never called. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}
