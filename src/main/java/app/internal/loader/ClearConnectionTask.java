/*
 * zzah task that, when OooO00o runs, calls zzas.OooOOOo on the owner's manager, then passes it
 * null via OooOO0o and false via OooOO0O, in that order.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzas;

public final class ClearConnectionTask extends zzah {
   public final InstallerHolder owner;

   public ClearConnectionTask(InstallerHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void OooO00o() {
      zzas.OooOOOo(this.owner.manager);
      zzas.OooOO0o(this.owner.manager, null);
      zzas.OooOO0O(this.owner.manager, false);
   }
}
