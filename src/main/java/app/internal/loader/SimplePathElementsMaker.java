/*
 * Implements zzbj by calling zzbw.OooO0Oo with makePathElements, result type Object[] and one List
 * pair holding the files; the directory and the exception list are not passed on.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbj;
import com.google.android.play.core.internal.zzbw;

import java.io.File;
import java.util.List;

public final class SimplePathElementsMaker implements zzbj {
   @Override
   public final Object[] OooO00o(Object pathList, List files, File optimizedDirectory, List suppressedExceptions) {
      return (Object[])zzbw.OooO0Oo(pathList, "makePathElements", Object[].class, List.class, files);
   }
}
