/*
 * zzah task that acts only when zzas.OooO0Oo returns a non-null value. It then logs, unbinds the
 * ServiceConnection from zzas.OooO0O0, and resets three manager values with false and null.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzas;

public final class UnbindServiceTask extends zzah {
   public final zzas manager;

   public UnbindServiceTask(zzas manager) {
      this.manager = manager;
   }

   @Override
   public final void OooO00o() {
      if(zzas.OooO0Oo(this.manager) != null) {
         zzas.OooO0o(this.manager).OooO0Oo("Unbind from service.");
         zzas.OooO00o(this.manager).unbindService(zzas.OooO0O0(this.manager));
         zzas.OooOO0O(this.manager, false);
         zzas.OooOO0o(this.manager, null);
         zzas.OooOO0(this.manager, null);
      }

      // This call runs whether or not the unbind branch ran.
      zzas.OooOOO0(this.manager);
   }
}
