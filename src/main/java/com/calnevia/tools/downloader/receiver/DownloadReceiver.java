package com.calnevia.tools.downloader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calnevia.tools.downloader.DownloadService;
import com.calnevia.tools.downloader.db.DownloadInfo;

import java.util.List;

import app.download.core.DownloadManager;
import app.download.core.IntentActions;
import app.download.core.db.DownloadStorage;
import app.download.settings.DownloadSettings;
import downloader.util.NetworkUtils;

/**
 * Declared in the manifest for the explicit RETRY (DownloadService, for a task waiting for retry)
 * and NOTIFICATION_CLEARED (the notification's delete intent) broadcasts, both with the task id
 * in "id"; DownloadManager also registers one for connectivity changes.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DownloadManager manager = DownloadManager.getInstance();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Tasks waiting for a network (195, 196) are queued again when one is back and the
            // auto-reconnect setting is on.
            if (NetworkUtils.isNetworkAvailable(context) && DownloadSettings.getInstance().isAutoReconnect()) {
                DownloadStorage storage = manager.getStorage();
                List<DownloadInfo> waiting = storage.loadRetryable();
                for (DownloadInfo info : waiting) {
                    info.setStatus(190);
                    storage.save(info);
                }
                if (!waiting.isEmpty()) {
                    DownloadService.launch(context);
                }
            }
        } else if (IntentActions.retryAction(context).equals(action)) {
            manager.resumeDownload(intent.getIntExtra("id", -1));
        } else if (IntentActions.notificationClearedAction(context).equals(action)) {
            // The entry is marked cleared, so later progress does not bring the notification back
            // until the download is resumed or retried.
            DownloadInfo info = manager.getDownload(intent.getIntExtra("id", -1));
            if (info != null && manager.getListener() != null) {
                manager.getListener().cancelNotification(info);
            }
        }
    }
}
