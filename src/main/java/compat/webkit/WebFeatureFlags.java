package compat.webkit;

import android.os.Build;

/**
 * Which optional WebView features this device's WebView has.
 */
public class WebFeatureFlags {

    /**
     * Only "FORCE_DARK" is asked for; the platform WebView has it from Android 10.
     */
    public static boolean isFeatureSupported(String feature) {
        return "FORCE_DARK".equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
