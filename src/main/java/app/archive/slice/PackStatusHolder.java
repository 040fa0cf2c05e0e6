/*
 * Keeps one shared zzcq instance, created at class load, for all callers.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzcq;

public final class PackStatusHolder {
  public static final zzcq instance = new zzcq();

  public static zzcq getInstance() {
    return instance;
  }
}
