/*
 * Routes dex installation and native library installation to PathPatcher's static helpers, so this
 * class adds verified "path" elements rather than ZipPatcher's "zip" elements.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;

import java.io.File;
import java.util.Set;

public final class ZipPatcherDelegate implements zzaz{

    @Override
    public final boolean OooO00o(ClassLoader classLoader, File dexPath, File dexOptDir, boolean useEpochLoaderHack) {
        return PathPatcher.installDexPath(classLoader, dexPath, dexOptDir, useEpochLoaderHack);
    }

    @Override
    public final void OooO0O0(ClassLoader classLoader, Set libDirs) {
        PathPatcher.installNativeLibraries(classLoader, libDirs);
    }
}
