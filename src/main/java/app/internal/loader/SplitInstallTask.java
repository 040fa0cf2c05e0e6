/*
 * Runnable that asks the installer's zzaw.OooO0O0 object whether the module list passes its
 * OooO0O0 check, then routes the callback accordingly. A true result goes to zzaw.OooO0Oo, and a
 * false one goes to zzaw.OooO0OO along with the module list.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaw;
import com.google.android.play.core.splitinstall.zzf;

import java.util.List;

public final class SplitInstallTask implements Runnable {
   public final zzaw installer;
   public final List moduleNames;
   public final zzf callback;

   public SplitInstallTask(zzaw installer, List moduleNames, zzf callback) {
      this.installer = installer;
      this.moduleNames = moduleNames;
      this.callback = callback;
   }

   @Override
   public final void run() {
      boolean alreadyInstalled;
      try {
         alreadyInstalled = zzaw.OooO0O0(this.installer).OooO0O0(this.moduleNames);
      } catch (Exception e) {
         this.callback.zzb(-11);
         return;
      }

      if(alreadyInstalled) {
         zzaw.OooO0Oo(this.installer, this.callback);
      } else {
         zzaw.OooO0OO(this.installer, this.moduleNames, this.callback);
      }

   }
}
