/*
 * Keeps one shared zzbz instance, created at class load, for all callers.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzbz;

public final class PackRegistryHolder {
  public static final zzbz instance = new zzbz();

  public static zzbz getInstance() {
    return instance;
  }
}
