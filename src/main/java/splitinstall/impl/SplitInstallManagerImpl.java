/*
 * A SplitInstallManager whose constructor receives a SplitInstallClient, a zzx listener registry,
 * a zzs and a zzbe, and creates a Handler on the main Looper.
 */
package splitinstall.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.zzbe;
import com.google.android.play.core.splitinstall.zzs;
import com.google.android.play.core.splitinstall.zzx;

public final class SplitInstallManagerImpl implements SplitInstallManager {
    public SplitInstallManagerImpl(final SplitInstallClient splitInstallClient, final zzx listenerRegistry, final zzs installer, final zzbe installSupport) {
        final Handler handler = new Handler(Looper.getMainLooper());
    }
}
