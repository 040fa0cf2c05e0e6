/*
 * Reads the active network from ConnectivityManager to tell whether a connection is usable and
 * whether it is Wi-Fi. getNetworkTypeText chains both checks to pick a label string resource.
 */
package downloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnevia.mini.browser.R;

public class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is reported as no active network, which the callers treat as offline.
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        // Any exception while querying counts as no network.
        try {
            NetworkInfo info = getActiveNetworkInfo(ctx);
            if (info != null) {
                return info.isAvailable() && info.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Every connected type other than Wi-Fi, Ethernet included, falls to the mobile label in
        // getNetworkTypeText.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "Wi-Fi" or "Mobile data" for the connected network; "" when there is none.
     */
    public static String getNetworkTypeText(Context context) {
        if (!isNetworkAvailable(context)) {
            return "";
        }
        return context.getString(isWifiConnected(context) ? R.string.download_network_wifi : R.string.download_network_mobile);
    }
}
