/*
 * Runnable that hands a listener update to a zzx registry: run copies every value of the stored
 * session state into a new SessionStateValue, except status and error code, which come from the
 * constructor, and passes it to the registry's OooO.
 */
package splitinstall.impl;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.zzx;

public final class SessionStateUpdateRunnable implements Runnable {
    public final int status;
    public final int errorCode;
    public final zzx listenerRegistry;
    public final SplitInstallSessionState sessionState;

    public SessionStateUpdateRunnable(final zzx listenerRegistry, final SplitInstallSessionState sessionState, final int status, final int errorCode) {
        this.listenerRegistry = listenerRegistry;
        this.sessionState = sessionState;
        this.status = status;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The stored state itself is left as is; for example status 5 with error 0 keeps the
        // state's id, byte counts, lists and intent but reports the new status.
        this.listenerRegistry.OooO(new SessionStateValue(this.sessionState.OooO0oo(), this.status, this.errorCode, this.sessionState.OooO00o(), this.sessionState.OooOO0(), this.sessionState.OooOO0o(), this.sessionState.OooOO0O(), this.sessionState.OooO0oO(), this.sessionState.OooOOO0()));
    }
}
