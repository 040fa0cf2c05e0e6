/*
 * Implements zzbj by calling zzbw.OooO0o0 with makePathElements, result type Object[] and List,
 * File, List type/value pairs. It passes null as the File value, not the given directory.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbj;
import com.google.android.play.core.internal.zzbw;

import java.io.File;
import java.util.List;

public final class NullPathElementsMaker implements zzbj {
   @Override
   public final Object[] OooO00o(Object pathList, List files, File optimizedDirectory, List suppressedExceptions) {
      return (Object[])zzbw.OooO0o0(pathList, "makePathElements", Object[].class, List.class, files, File.class, null, List.class, suppressedExceptions);
   }
}
