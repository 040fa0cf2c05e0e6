/*
 * Adds dex files and native library directories to a class loader's DexPathList. Dex files go
 * through MultiDexInjector as "zip" elements, accepted only when their optimized file exists. For
 * native libraries, parent directories are merged into nativeLibraryDirectories, turned into path
 * elements by the supplied maker, and written to nativeLibraryPathElements, with both list updates
 * made while holding the lock on zzn.class.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzaz;
import com.google.android.play.core.internal.zzbj;
import com.google.android.play.core.internal.zzbt;
import com.google.android.play.core.internal.zzbv;
import com.google.android.play.core.internal.zzbw;
import com.google.android.play.core.splitinstall.zzn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Installs dex files as "zip" elements checked for an optimized file, and adds
 * native library directories to the class loader's path list.
 */
public final class ZipPatcher implements zzaz {

    public static boolean installZipFile(ClassLoader loader, File zipFile, File dexOptDir, boolean epochLoaderHack, String debugPrefix) {
        return MultiDexInjector.install(loader, zipFile, dexOptDir, epochLoaderHack, new PathElementsMaker(),
                "zip", new OptimizedFileVerifier());
    }

    public static void installNativeLibraryDirs(ClassLoader loader, Set<File> newHandleFiles, zzbj pathElementsMaker) {
        // An empty set returns before any reflection, leaving the path list untouched.
        if (newHandleFiles.isEmpty()) {
            return;
        }
        // Only parent directories are kept, and the HashSet collapses duplicates, so /a/lib/x.so
        // and /a/lib/y.so yield the single entry /a/lib.
        final Set<File> libraryDirectories = new HashSet<>();
        for (File file : newHandleFiles) {
            libraryDirectories.add(file.getParentFile());
        }
        Object dexPathList = MultiDexInjector.getDexPathList(loader);
        zzbv nativeLibraryDirectories = zzbw.OooO0O0(dexPathList, "nativeLibraryDirectories", List.class);
        synchronized (zzn.class) {
            List<File> oldLibDirs = new ArrayList<>((Collection<File>) nativeLibraryDirectories.OooO00o());
            // Directories already listed are dropped from the set and the rest appended after the
            // old ones: with old [/a/lib] and new {/a/lib, /b/lib}, the list becomes [/a/lib,
            // /b/lib] and the set keeps only /b/lib.
            libraryDirectories.removeAll(oldLibDirs);
            oldLibDirs.addAll(libraryDirectories);
            nativeLibraryDirectories.OooO0OO(oldLibDirs);
        }

        List<IOException> suppressedExceptions = new ArrayList<>();
        // Elements are made only for the newly appended directories, because removeAll has already
        // trimmed the set.
        Object[] elements = pathElementsMaker.OooO00o(dexPathList, new ArrayList<>(libraryDirectories), null, suppressedExceptions);

        // Any collected IOException aborts here, after nativeLibraryDirectories was already
        // updated, so that change stays in place.
        if (!suppressedExceptions.isEmpty()) {
            zzbt exception = new zzbt("Error in makePathElements");
            // The collected exceptions are not attached to the thrown error.
            for (IOException e : suppressedExceptions) {
            }
            throw exception;
        }
        synchronized (zzn.class) {
            zzbw.OooO00o(dexPathList, "nativeLibraryPathElements", Object.class).OooO0o0(Arrays.asList(elements));
        }
    }

    @Override
    public final boolean OooO00o(ClassLoader classLoader, File file, File file2, boolean z) {
        return installZipFile(classLoader, file, file2, z, "zip");
    }

    @Override
    public final void OooO0O0(ClassLoader classLoader, Set set) {
        installNativeLibraryDirs(classLoader, set, new NullPathElementsMaker());
    }
}
