/*
 * Sets up the remote configuration singleton, starts a fetch, and hands the "ad_config" string to
 * AdManager.onConfigReceived on a TaskExecutor thread. The value is handed over once straight away
 * and again after a fetch reports success, so AdManager may receive it twice.
 */
package app.adconfig;

import app.ads.manager.AdManager;
import app.adconfig.remote.RemoteConfigManager;
import app.download.task.TaskExecutor;

import android.content.Context;

public class AdConfigLoader {
    public static void loadAdConfig(Context context) {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        remoteConfig.init(context);
        remoteConfig.fetchConfig(new RemoteConfigManager.FetchCallback() {
            @Override
            public void onFetched(boolean success) {
                if (success) {
                    logMessage(remoteConfig.getString("ad_config"));
                }
            }
        });
        // Runs before the fetch finishes, so it passes on whatever value is active at this moment.
        uploadLog(remoteConfig.getString("ad_config"));
    }

    public static void uploadLog(final String message) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdManager manager = AdManager.getInstance();
                manager.onConfigReceived(message);
            }
        });
    }

    public static void logMessage(String message) {
        uploadLog(message);
    }

}
