/*
 * Captures a FakeSplitInstallManager, the requested, pending and session module lists, a delay and
 * an active flag. Each zzf callback is routed to a static FakeSplitInstallManager method along
 * with the matching captured values.
 */
package localtesting;

import com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager;
import com.google.android.play.core.splitinstall.zzf;

import java.util.List;

public final class SessionTask implements zzf {
    public final boolean active;
    public final long delay;
    public final FakeSplitInstallManager manager;
    public final List pendingModules;
    public final List requestedModules;
    public final List sessionModules;

    public SessionTask(FakeSplitInstallManager fakeSplitInstallManager, List requested, List pending, long delayValue, boolean isActive, List session) {
        this.manager = fakeSplitInstallManager;
        this.requestedModules = requested;
        this.pendingModules = pending;
        this.delay = delayValue;
        this.active = isActive;
        this.sessionModules = session;
    }

    @Override
    public final void zza() {
        // Passes the manager, the requested and pending lists, and the delay unchanged.
        FakeSplitInstallManager.OooO0O0(this.manager, this.requestedModules, this.pendingModules, this.delay);
    }

    @Override
    public final void zzb(int i) {
        // Forwards the fixed value 6 together with the code this method received.
        FakeSplitInstallManager.OooO0oO(this.manager, 6, i);
    }

    @Override
    public final void zzc() {
        // Does nothing when built with active set to true. Otherwise the session list goes first,
        // ahead of the other two lists, and true is passed last.
        if (!this.active) {
            FakeSplitInstallManager.OooO00o(this.manager, this.sessionModules, this.requestedModules, this.pendingModules, this.delay, true);
        }
    }
}
