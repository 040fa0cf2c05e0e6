/*
 * Holds one zzc created at class load; getInstance returns that same object.
 */
package app.common;

import com.google.android.play.core.common.zzc;

public final class CommonInstances {
   public static final zzc INSTANCE = new zzc();

   public static zzc getInstance() {
      return INSTANCE;
   }
}
