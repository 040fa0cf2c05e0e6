/*
 * Reacts to split copy results for one session state: zza posts status 5 with error 0 and zzb
 * posts status 6 with the given error code, both through zzx.OooO0oo on the registry. zzc resends
 * the stored broadcast intent after marking it, and on any later zzc call for the same intent it
 * logs through the registry's logger instead.
 */
package splitinstall.impl;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.zzf;
import com.google.android.play.core.splitinstall.zzx;

public final class SplitCopyListener implements zzf {
    public final Context context;
    public final Intent intent;
    public final zzx listenerRegistry;
    public final SplitInstallSessionState sessionState;

    public SplitCopyListener(final zzx listenerRegistry, final SplitInstallSessionState sessionState, final Intent intent, final Context context) {
        this.listenerRegistry = listenerRegistry;
        this.sessionState = sessionState;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void zza() {
        zzx.OooO0oo(this.listenerRegistry, this.sessionState, 5, 0);
    }

    @Override
    public final void zzb(@SplitInstallErrorCode final int n) {
        // n goes through unchanged as the error code of the new state.
        zzx.OooO0oo(this.listenerRegistry, this.sessionState, 6, n);
    }

    @Override
    public final void zzc() {
        // Re-send the broadcast only once; a second verification is logged instead.
        if (!this.intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
            // The extra is written into the stored Intent itself, so the sent broadcast carries it
            // and a later zzc on this listener finds it set.
            this.intent.putExtra("triggered_from_app_after_verification", true);
            this.context.sendBroadcast(this.intent);
            return;
        }
        zzx.OooO0o(this.listenerRegistry).OooO0O0("Splits copied and verified more than once.");
    }
}
