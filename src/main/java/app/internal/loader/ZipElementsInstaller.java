/*
 * Implements zzaz through ZipPatcher. Zip files go to installZipFile with the caller's flags and
 * the "zip" tag; directory sets go to installNativeLibraryDirs with a new NullPathElementsMaker.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;

import java.io.File;
import java.util.Set;

public final class ZipElementsInstaller implements zzaz {
   @Override
   public final boolean OooO00o(ClassLoader loader, File file, File optimizedDirectory, boolean verifyOptimized) {
      return ZipPatcher.installZipFile(loader, file, optimizedDirectory, verifyOptimized, "zip");
   }

   @Override
   public final void OooO0O0(ClassLoader loader, Set directories) {
      ZipPatcher.installNativeLibraryDirs(loader, directories, new NullPathElementsMaker());
   }
}
