/*
 * Supplies the app-specific parts that DownloadNotifier uses: the small icon, a custom RemoteViews
 * layout, the tap PendingIntent, and how each task's views are filled. updateProgress sets a
 * file-type icon and the file name, writes "current/total" sizes, then sets the state line from
 * the task's status flag.
 */
package app.download.notification;

import com.calnevia.mini.browser.R;
import app.download.core.IntentActions;
import app.download.core.StatusCodes;
import downloader.notify.DownloadNotifier;
import app.tools.feature.download.launcher.FileUtils;
import app.res2.DrawableIds;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.util.FileSizeFormatter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calnevia.tools.downloader.db.DownloadInfo;

/**
 * 下载通知栏管理器。
 */
public class DownloadNotification extends DownloadNotifier {

    public DownloadNotification(Context context) {
        super(context, context.getString(StringIds.download_manager));
    }

    @Override
    public int getSmallIcon() {
        return DrawableIds.download_start;
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_success_notification;
    }

    @Override
    public PendingIntent createClickIntent() {
        // Tapping opens whatever activity handles the download-notification action. Request code 0
        // with FLAG_UPDATE_CURRENT makes every call share and refresh one PendingIntent.
        Intent intent = new Intent(IntentActions.downloadNotificationAction(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void updateProgress(RemoteViews views, DownloadInfo task) {
        views.setImageViewResource(ResourceIds.icon,
                FileUtils.getFileIconResId(task.getFileName()));
        views.setTextViewText(ResourceIds.title, task.getFileName());

        String currentSize = FileSizeFormatter.formatFileSize(context, task.getCurrentBytes());
        String totalSize = FileSizeFormatter.formatFileSize(context, task.getTotalBytes());
        views.setTextViewText(ResourceIds.info, currentSize + "/" + totalSize);

        // Flag 1 shows queued, 2 shows speed such as "1.2 MB/s", 4 paused, 8 success and 16 error.
        // Other values leave the state text as it was.
        switch (StatusCodes.toStatusFlag(task.getStatus())) {
            case 1:
                views.setTextViewText(ResourceIds.state, context.getString(StringIds.download_queued));
                break;
            case 2:
                String speed = FileSizeFormatter.formatFileSize(context, task.getSpeed());
                views.setTextViewText(ResourceIds.state, String.format("%s/s", speed));
                break;
            case 4:
                views.setTextViewText(ResourceIds.state, context.getString(StringIds.download_paused));
                break;
            case 8:
                views.setTextViewText(ResourceIds.state, context.getString(StringIds.download_success));
                // On success this replaces the earlier "current/total" text with the total size
                // alone.
                views.setTextViewText(ResourceIds.info, totalSize);
                break;
            case 16:
                views.setTextViewText(ResourceIds.state, context.getString(StringIds.download_error));
                break;
            default:
                break;
        }
    }
}
