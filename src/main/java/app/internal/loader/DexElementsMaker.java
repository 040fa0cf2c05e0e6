/*
 * Implements zzbe by calling zzbw.OooO0o0 on pathList with the name makeDexElements and result
 * type Object[]. It passes ArrayList, File and ArrayList type/value pairs for the three arguments
 * and casts the result to Object[].
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbe;
import com.google.android.play.core.internal.zzbw;

import java.io.File;
import java.util.ArrayList;

public final class DexElementsMaker implements zzbe {
   @Override
   public final Object[] OooO00o(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
      return (Object[])zzbw.OooO0o0(pathList, "makeDexElements", Object[].class, ArrayList.class, files, File.class, optimizedDirectory, ArrayList.class, suppressedExceptions);
   }
}
