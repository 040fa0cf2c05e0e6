/*
 * Injects a script into the current page to turn night mode on or off. Turning it on uses a script
 * read from a raw resource. Turning it off uses a fixed snippet that removes the element with id
 * vs_night_mode_style. Both are cached in static fields after first use, and internal URLs are
 * left untouched.
 */
package app.browser.nightmode;

import app.browser.ResourceIds;
import app.webview.callbacks.WebViewController;
import app.util.AssetLoader;

import android.content.Context;
import android.text.TextUtils;

public class NightModeHelper {

    public static String nightModeScript;
    public static String disableNightModeScript;

    public static String loadNightModeScript(Context context) {
        return AssetLoader.readRawText(context, ResourceIds.nightmode);
    }

    public static void applyNightMode(Context context, WebViewController controller, boolean nightMode, boolean isInternalUrl) {

        if (isInternalUrl)
            return;

        String jScript;
        if (nightMode) {
            if (TextUtils.isEmpty(nightModeScript))
                nightModeScript = loadNightModeScript(context);
            jScript = nightModeScript;
        } else {
            if (TextUtils.isEmpty(disableNightModeScript))
                disableNightModeScript = "javascript:(function(){var css=document.getElementById('vs_night_mode_style');if(css){css.parentNode.removeChild(css);}})();";
            jScript = disableNightModeScript;
        }

        controller.injectScript(jScript, false);
    }
}
