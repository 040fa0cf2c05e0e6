/*
 * Injects the read-mode script, read once from a raw resource and cached, followed by a call to
 * pure_readmode with the text size as a quoted string.
 */
package app.browser.readmode;

import app.browser.ResourceIds;
import app.webview.callbacks.WebViewController;
import app.util.AssetLoader;

import android.content.Context;
import android.text.TextUtils;

public class ReadModeHelper {

    public static String readModeScript;

    public static void applyReadMode(Context context, WebViewController controller, String textSize) {

        if (TextUtils.isEmpty(readModeScript))
            readModeScript = AssetLoader.readRawText(context, ResourceIds.readmode);

        StringBuilder sb = new StringBuilder(readModeScript);
        // A textSize of "18" appends pure_readmode("18");.
        sb.append("pure_readmode(\"");
        sb.append(textSize);
        sb.append("\");");

        controller.injectScript(sb.toString(), true);
    }
}
