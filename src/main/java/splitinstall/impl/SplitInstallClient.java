/*
 * Prepares the split install service connection: the shared intent names the
 * BIND_SPLIT_INSTALL_SERVICE action and targets the com.android.vending package, and the
 * constructor builds a zzas with it only when zzch.OooO0O0 accepts the context.
 */
package splitinstall.impl;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzas;
import com.google.android.play.core.internal.zzbz;
import com.google.android.play.core.internal.zzce;
import com.google.android.play.core.internal.zzch;

public final class SplitInstallClient {
    public static final zzag logger = new zzag("SplitInstallService");
    /**
     * One static intent is shared by every client; setPackage restricts it to that single package.
     */
    public static final Intent bindIntent = new Intent("com.google.android.play.core.splitinstall.BIND_SPLIT_INSTALL_SERVICE").setPackage("com.android.vending");
    
    public SplitInstallClient(final Context context, final String s) {
        if (zzch.OooO0O0(context)) {
            new zzas(zzce.OooO00o(context), SplitInstallClient.logger, "SplitInstallService", SplitInstallClient.bindIntent, zzbz::OooO0Oo, null);
        }
    }
}
