package app.browser.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    /**
     * This app's page in the app store, for rating it.
     */
    public static void openMarket(Context context) {
        openInMarket(context, context.getPackageName());
    }

    /**
     * Opens the app store on the package's page; nothing happens when no store is installed.
     */
    public static void openInMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
