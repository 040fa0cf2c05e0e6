/*
 * Callback pair a download notifier implements to show or remove a task's notification.
 */
package downloader.notify;

import com.calnevia.tools.downloader.db.DownloadInfo;

public interface DownloadListener2 {

    void showNotification(DownloadInfo task);

    void cancelNotification(DownloadInfo task);
}
