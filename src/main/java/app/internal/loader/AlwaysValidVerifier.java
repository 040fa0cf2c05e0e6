/*
 * Accepts every dex path list and old/new file pair, returning true without reading any of them.
 */
package app.internal.loader;

import com.google.android.play.core.internal.zzbd;

import java.io.File;

/**
 * This verifier always succeeds.
 */
public final class AlwaysValidVerifier implements zzbd {
    @Override
    public final boolean OooO00o(Object dexPathList, File oldPath, File newPath) {
        return true;
    }
}
