/*
 * Handles the reply bundle for an in-app review request: it runs the shared ReviewFlowInfoCallback
 * steps first, then completes the task with a zza built from the bundle's confirmation intent and
 * no-op flag.
 */
package review.impl;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.review.zza;
import com.google.android.play.core.review.zzi;

public final class RequestInstallCallback extends ReviewFlowInfoCallback {
    public RequestInstallCallback(final zzi manager, final com.google.android.play.core.tasks.zzi task, final String name) {
        super(manager, new zzag("OnRequestInstallCallback"), task);
    }

    @Override
    public final void zzb(final Bundle bundle) throws RemoteException {
        super.zzb(bundle);
        // If the is_review_no_op key is absent, Bundle.getBoolean reads it as false.
        this.task.OooO0o0(new zza((PendingIntent) bundle.get("confirmation_intent"), bundle.getBoolean("is_review_no_op")));
    }
}
