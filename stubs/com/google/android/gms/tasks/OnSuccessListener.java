// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), as the Firebase stand-ins
// hand them out: each task is already complete when it is returned.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
