/*
 * Initializes the AppLovin SDK once with the MAX mediation provider and records the two unit ids
 * that adapters read. initialized turns true only inside the SDK's completion callback, so a call
 * made before that runs the setup again.
 */
package app.ads.max;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinHelper {

    public static boolean initialized;
    public static String sdkKey;
    public static String placementKey;

    public static void init(Activity activity) {
        if (initialized) {
            return;
        }
        sdkKey = "YOUR_MAX_AD_UNIT_ID_1";
        placementKey = "YOUR_MAX_AD_UNIT_ID_2";
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, configuration -> {
            initialized = true;
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
