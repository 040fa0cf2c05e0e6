package compat.webkit;

import android.webkit.WebSettings;

/**
 * Sets optional WebView features that WebFeatureFlags reports as supported.
 */
public class WebFeatureHelper {

    /**
     * @param mode WebSettings.FORCE_DARK_ON or FORCE_DARK_OFF.
     */
    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int mode) {
        settings.setForceDark(mode);
    }
}
