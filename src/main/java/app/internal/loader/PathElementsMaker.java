/*
 * Implements zzbe by calling zzbw.OooO0o0 with makePathElements and result type Object[]. It
 * declares the files, optimizedDirectory and suppressedExceptions arguments as List, File and
 * List, then casts the result to Object[].
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbe;
import com.google.android.play.core.internal.zzbw;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PathElementsMaker implements zzbe {
   @Override
   public final Object[] OooO00o(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
      return (Object[])zzbw.OooO0o0(pathList, "makePathElements", Object[].class, List.class, files, File.class, optimizedDirectory, List.class, suppressedExceptions);
   }
}
