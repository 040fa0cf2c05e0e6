/*
 * BroadcastReceiver that forwards every received context and intent unchanged to the stored zzc
 * delegate's OooO00o method, keeping no other state.
 */
package app.install.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.listener.zza;
import com.google.android.play.core.listener.zzc;

public final class InstallStateReceiver extends BroadcastReceiver {
   public final zzc delegate;

   public InstallStateReceiver(zzc delegate, zza marker) {
      this.delegate = delegate;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.delegate.OooO00o(context, intent);
   }
}
