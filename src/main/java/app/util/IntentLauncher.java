package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentLauncher {

    /**
     * Declared on BrowserActivity (and its alias MainActivity) in the manifest; IntentHandler
     * loads the intent's data as a URL.
     */
    public static final String openUrlAction = "com.calnevia.mini.browser.intent.action.OPEN_URL";

    /**
     * Hands the URL to BrowserActivity, which is singleTask, so a running browser receives it in
     * onNewIntent. newTab asks for a new tab instead of the current one.
     */
    public static void openUrl(Context context, String url, boolean newTab) {
        Intent intent = new Intent(openUrlAction, Uri.parse(url));
        intent.setClassName(context, "com.vs.browser.BrowserActivity");
        intent.putExtra("InNewTab", newTab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
