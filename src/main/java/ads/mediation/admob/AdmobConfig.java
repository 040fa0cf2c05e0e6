package ads.mediation.admob;

import android.content.Context;

/**
 * AdMob ad unit ids shared by the AdMob adapters; callers run initialize only while the flag is
 * false.
 */
public class AdmobConfig {
    public static String adUnitIdFourth;
    public static boolean initialized;

    public static void initialize(Context context) {
        adUnitIdFourth = "YOUR_APP_OPEN_AD_UNIT_ID";
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
