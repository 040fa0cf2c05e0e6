/*
 * Installs dex files into a class loader as "path" elements with a verifier that accepts
 * everything, and installs native libraries exactly as PathPatcher does.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;

import java.io.File;
import java.util.Set;

/**
 * Like {@link PathPatcher}, but accepts every new dex element without verification.
 */
public final class DirectPathPatcher implements zzaz {

    @Override
    public final boolean OooO00o(ClassLoader classLoader, File dexPath, File dexOptDir, boolean useEpochLoaderHack) {
        // Apart from the verifier, every argument matches PathPatcher.installDexPath.
        return MultiDexInjector.install(classLoader, dexPath, dexOptDir, useEpochLoaderHack, new PathElementsMaker(),
                "path", new AlwaysValidVerifier());
    }

    @Override
    public final void OooO0O0(ClassLoader classLoader, Set libDirs) {
        PathPatcher.installNativeLibraries(classLoader, libDirs);
    }
}
