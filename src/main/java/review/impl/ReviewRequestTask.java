/*
 * Sends one in-app review request: OooO00o takes the object from the manager's zzas OooO0o0, casts
 * it to zzac, and calls o00O0O with zzi.OooO0OO of the manager, the review PlayCoreVersion value
 * and a RequestInstallCallback that will complete task.
 */
package review.impl;

import android.os.RemoteException;

import com.google.android.play.core.common.PlayCoreVersion;
import com.google.android.play.core.internal.zzac;
import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.review.zzi;

public final class ReviewRequestTask extends zzah {
    public final com.google.android.play.core.tasks.zzi task;
    public final zzi manager;

    public ReviewRequestTask(final zzi manager, final com.google.android.play.core.tasks.zzi requestTask, final com.google.android.play.core.tasks.zzi task) {
        super(requestTask);
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void OooO00o() {
        try {
            ((zzac) this.manager.OooO00o.OooO0o0()).o00O0O(zzi.OooO0OO(this.manager), PlayCoreVersion.OooO00o("review"), new RequestInstallCallback(this.manager, this.task, zzi.OooO0OO(this.manager)));
        } catch (final RemoteException e) {
            // On a RemoteException the error is logged with the zzi.OooO0OO value and task is
            // failed with it wrapped in a RuntimeException, so the caller still gets a result.
            zzi.OooO00o().OooO0OO(e, "error requesting in-app review for %s", zzi.OooO0OO(this.manager));
            this.task.OooO0Oo(new RuntimeException(e));
        }
    }
}
