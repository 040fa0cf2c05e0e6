/*
 * Shared reply handler for the review callbacks: it holds the manager, logger and task, and its
 * zzb passes the task to the manager's zzas field OooO00o, when that is set, then logs the event
 * name.
 */
package review.impl;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.internal.zzad;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzas;
import com.google.android.play.core.review.zzi;

public class ReviewFlowInfoCallback extends zzad {
    public final com.google.android.play.core.tasks.zzi task;
    public final zzi manager;
    public final zzag logger;

    public ReviewFlowInfoCallback(final zzi manager, final zzag logger, final com.google.android.play.core.tasks.zzi task) {
        this.manager = manager;
        this.logger = logger;
        this.task = task;
    }

    /**
     * RequestInstallCallback calls this before completing its task, so the zzas step and the log
     * line come first.
     */
    @Override public void zzb(final Bundle bundle) throws RemoteException {
        final zzas service = this.manager.OooO00o;

        // When OooO00o is null, only the log line runs.
        if (null != service) {
            service.OooOOoo(this.task);
        }

        this.logger.OooO0Oo("onGetLaunchReviewFlowInfo");
    }
}
