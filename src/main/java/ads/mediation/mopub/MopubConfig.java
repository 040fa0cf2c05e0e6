package ads.mediation.mopub;

import android.content.Context;

/**
 * MoPub set-up, run once by AdManager.init. MoPub's SDK is an ad service, which is not rebuilt
 * here, so there is nothing to start; the flag records that set-up ran.
 */
public class MopubConfig {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
