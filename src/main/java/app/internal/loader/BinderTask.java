/*
 * Callback that hands a received IBinder to the serviceClient of an InstallerHolder and then
 * drains that client's queue of waiting runnables. The order is fixed: the interface built from
 * the binder is stored and two more client updates are made before any queued runnable runs.
 */
package app.internal.loader;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzas;

import java.util.Iterator;
import java.util.List;

/**
 * Runs once a service binder is available: stores the interface created from it
 * and runs the pending runnables.
 */
public final class BinderTask extends zzah {
    public final InstallerHolder installer;
    public final IBinder binder;

    public BinderTask(InstallerHolder installer, IBinder binder) {
        this.installer = installer;
        this.binder = binder;
    }

    @Override
    public final void OooO00o() {
        zzas.OooOO0o(this.installer.serviceClient, (IInterface) zzas.OooO0oO(this.installer.serviceClient).OooO00o(this.binder));
        zzas.OooOOOO(this.installer.serviceClient);
        zzas.OooOO0O(this.installer.serviceClient, false);
        Iterator<Runnable> iterator = ((List<Runnable>) zzas.OooO0oo(this.installer.serviceClient)).iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
        }

        // The queue is cleared only after every runnable has run; if one throws, the rest are
        // skipped and the queue keeps all its entries.
        zzas.OooO0oo(this.installer.serviceClient).clear();
    }
}
