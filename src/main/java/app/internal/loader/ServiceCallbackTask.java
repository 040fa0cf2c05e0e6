/*
 * zzah task whose zzi source goes to its superclass; when OooO00o runs, it hands the stored
 * manager and callback task to zzas.OooOOO.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzas;
import com.google.android.play.core.tasks.zzi;

public final class ServiceCallbackTask extends zzah {
   public final zzas manager;
   public final zzah callback;

   public ServiceCallbackTask(zzas manager, zzi source, zzah callback) {
      super(source);
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void OooO00o() {
      zzas.OooOOO(this.manager, this.callback);
   }
}
