/*
 * Static holder of Facebook placement ids, filled once by init and read by both Facebook ad
 * classes before they choose a placement.
 */
package ads.facebook;

import android.content.Context;

public class FacebookAdIds {

    public static String nativeAdIdPrimary;
    public static String nativeAdIdSecondary;
    public static String interstitialAdIdPrimary;
    public static String interstitialAdIdSecondary;
    public static boolean initialized;

    /**
     * The context is unused, and nativeAdIdSecondary stays unassigned, so type 5 native ads find
     * no placement.
     */
    public static void init(Context context) {
        nativeAdIdPrimary = "YOUR_NATIVE_PLACEMENT_ID";
        interstitialAdIdPrimary = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        interstitialAdIdSecondary = "YOUR_INTERSTITIAL_PLACEMENT_ID_2";

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
