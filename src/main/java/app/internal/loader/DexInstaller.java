/*
 * Implements zzaz by delegating to MultiDexInjector. Zip files go to installZipFile with a new
 * DexElementsMaker, the "zip" tag and a new OptimizedFileVerifier; directory sets go to
 * installNativeLibraryDirs.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;

import java.io.File;
import java.util.Set;

public final class DexInstaller implements zzaz {
   @Override
   public final boolean OooO00o(ClassLoader loader, File file, File optimizedDirectory, boolean verifyOptimized) {
      return MultiDexInjector.installZipFile(loader, file, optimizedDirectory, verifyOptimized, new DexElementsMaker(), "zip", new OptimizedFileVerifier());
   }

   @Override
   public final void OooO0O0(ClassLoader loader, Set directories) {
      MultiDexInjector.installNativeLibraryDirs(loader, directories);
   }
}
