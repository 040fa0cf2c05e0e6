/*
 * Installs dex files as "path" elements checked by PathElementVerifier, and installs native
 * library directories through ZipPatcher. The interface methods only forward to the two static
 * helpers, which DirectPathPatcher and ZipPatcherDelegate also call, so a change here changes
 * those classes too.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;

import java.io.File;
import java.util.Set;

/**
 * Installs dex files as "path" elements and native libraries through {@link ZipPatcher}.
 */
public final class PathPatcher implements zzaz {

    public static boolean installDexPath(ClassLoader loader, File dexPath, File dexOptDir, boolean epochLoaderHack) {
        return MultiDexInjector.install(loader, dexPath, dexOptDir, epochLoaderHack, new PathElementsMaker(), "path", new PathElementVerifier());
    }

    /**
     * Uses ZipPatcher's directory merge with SimplePathElementsMaker instead of the
     * NullPathElementsMaker that ZipPatcher passes for itself.
     */
    public static void installNativeLibraries(ClassLoader loader, Set<File> libDirs) {
        ZipPatcher.installNativeLibraryDirs(loader, libDirs, new SimplePathElementsMaker());
    }

    @Override
    public final boolean OooO00o(ClassLoader classLoader, File file, File file2, boolean z) {
        return installDexPath(classLoader, file, file2, z);
    }

    @Override
    public final void OooO0O0(ClassLoader classLoader, Set set) {
        installNativeLibraries(classLoader, set);
    }
}
