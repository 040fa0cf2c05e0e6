/*
 * Picks the task type for a download record: M3u8Task when the record is flagged as M3U8,
 * otherwise NormalDownloadTask.
 */
package app.download.task;

import android.content.Context;

import com.calnevia.tools.downloader.db.DownloadInfo;

public class DownloadTaskFactory {

    public static DownloadTask create(Context context, DownloadInfo downloadInfo) {
        if (downloadInfo.getIsM3u8()) {
            return new M3u8Task(context, downloadInfo);
        }
        return new NormalDownloadTask(context, downloadInfo);
    }
}
