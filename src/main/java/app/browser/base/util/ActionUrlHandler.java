package app.browser.base.util;

import app.browser.core.base.impl.url.InternalUrls;
import app.util.IntentLauncher;

import android.content.Context;

public class ActionUrlHandler {

    /**
     * Typed text that is one of the app's own "v://" addresses is opened by the browser, as the
     * bookmark and offline lists open them, instead of being searched. True when it was handled.
     */
    public static boolean handleAction(Context context, String text) {
        String url = text.trim();
        if (!InternalUrls.isInternal(url)) {
            return false;
        }
        IntentLauncher.openUrl(context, url, false);
        return true;
    }
}
