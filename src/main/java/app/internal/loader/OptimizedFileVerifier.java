/*
 * Accepts a dex element only when the optimized file that the dex path list reports for the old
 * and new files already exists on disk.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbd;
import com.google.android.play.core.internal.zzbw;

import java.io.File;

/**
 * This verifier checks possible optimized file existence.
 */
public final class OptimizedFileVerifier implements zzbd {
    @Override
    public final boolean OooO00o(Object dexPathList, File oldPath, File newPath) {
        // The reflective result is cast to String, and a null result makes the File constructor
        // throw NullPointerException.
        String optimizedPath = (String) zzbw.OooO0oO(dexPathList.getClass(), "optimizedPathFor", String.class, File.class, oldPath, File.class, newPath);
        File optimizedFile = new File(optimizedPath);
        return optimizedFile.exists();
    }
}
