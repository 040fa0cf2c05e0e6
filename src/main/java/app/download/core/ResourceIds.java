/*
 * Holds one fixed integer resource id as a constant.
 */
package app.download.core;

public final class ResourceIds {

  public static final int download_start = 2131623950;
}
