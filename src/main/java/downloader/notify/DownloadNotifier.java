/*
 * Keeps one custom-layout notification per download task, keyed by the task id, and re-posts it
 * through the notification manager as progress arrives. The constructor registers the silent
 * channel before anything is posted. showNotification builds an entry the first time it sees a
 * task and reuses that entry afterwards, letting the subclass fill the layout through
 * updateProgress. cancelNotification hides the notification but keeps its entry flagged, so later
 * progress calls stay silent until the pending-status check lets them through. Subclasses supply
 * the layout, icon, click intent and view filling.
 */
package downloader.notify;

import app.download.core.IntentActions;
import app.download.core.StatusCodes;
import androidx.core.app.NotificationCompat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.LongSparseArray;
import android.widget.RemoteViews;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.receiver.DownloadReceiver;

/**
 * 文件下载通知
 */
public abstract class DownloadNotifier implements DownloadListener2 {

    public final String channelName;
    public final Context context;
    public final NotificationManager notificationManager;
    public final LongSparseArray<NotifyEntry> notifications;

    public DownloadNotifier(Context ctx, String name) {
        context = ctx;
        channelName = name;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Three is only the starting capacity; the array grows as more tasks are added.
        notifications = new LongSparseArray<>(3);
        // Runs in the constructor so the channel exists before the first notify call on API 26 and
        // above.
        createChannel();
    }

    @Override
    public void showNotification(DownloadInfo task) {
        try {
            // Tasks with the notify flag off never get an entry, so cancelling them only calls
            // cancel on the manager.
            if (!task.getNotify()) {
                return;
            }
            // intValue keeps only the low 32 bits, and this int serves as notification id, sparse
            // array key and PendingIntent request code.
            int id = task.getId().intValue();
            NotifyEntry entry = notifications.get(id);
            if (entry == null) {
                entry = new NotifyEntry();
                entry.id = id;
                entry.builder = createBuilder();
                entry.remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
                // The Notification is built only once per entry; later calls change
                // entry.remoteViews through updateProgress and post the stored Notification again.
                entry.notification = NotifyEntry.build(entry, task, createClickIntent(), createReceiverIntent(id), getSmallIcon());
                notifications.put(id, entry);
            } else if (entry.cancelled) {
                // A cleared entry stays hidden until its download is queued again.
                if (!StatusCodes.StatusChecks.isPending(task.getStatus())) return;
                entry.cancelled = false;
            }
            updateProgress(entry.remoteViews, task);
            entry.lastUpdate = System.currentTimeMillis();
            // Posting with the same id replaces the shown notification instead of adding a second
            // one.
            notificationManager.notify(entry.id, entry.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract PendingIntent createClickIntent();

    public abstract void updateProgress(RemoteViews remoteViews, DownloadInfo task);

    public abstract int getSmallIcon();

    public abstract int getLayoutId();

    @Override
    public void cancelNotification(DownloadInfo task) {
        try {
            int id = task.getId().intValue();
            // The system notification is cancelled even when no entry was ever created for this
            // id.
            notificationManager.cancel(id);
            NotifyEntry entry = notifications.get(id);
            if (entry != null){
                // The entry is flagged instead of removed, so its builder and views are reused if
                // the task resumes.
                entry.cancelled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task id as request code keeps one PendingIntent per task. FLAG_UPDATE_CURRENT refreshes
     * the extras of an existing match, so the receiver gets this id when the user clears the
     * notification.
     */
    public final PendingIntent createReceiverIntent(int id) {
        Intent intent = new Intent(IntentActions.notificationClearedAction(context));
        intent.setClass(context, DownloadReceiver.class);
        intent.putExtra("id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the channel id literal passed to the builder in createBuilder.
            final String id = "file_download";
            NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false); //设置是否应该振动
            channel.setVibrationPattern(new long[]{0});
            channel.enableLights(false); //设置是否应该显示指示灯
            // Together with the disabled vibration and lights, this keeps frequent progress
            // re-posts silent.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final NotificationCompat.Builder createBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, "file_download");
        } else {
            // Before API 26 there are no channels, so the builder is created without one.
            return new NotificationCompat.Builder(context);
        }
    }

    public static class NotifyEntry {
        public RemoteViews remoteViews;
        public NotificationCompat.Builder builder;
        public Notification notification;
        public int id;
        public boolean cancelled;
        public long lastUpdate;

        /**
         * Static entry point that only forwards to the entry's own buildNotification.
         */
        public static Notification build(NotifyEntry entry, DownloadInfo task,
                                         PendingIntent openPending, PendingIntent clearPending, int smallIconId) {
            return entry.buildNotification(task, openPending, clearPending, smallIconId);
        }

        public final Notification buildNotification(DownloadInfo task, PendingIntent openPending, PendingIntent clearPending, int smallIconId) {
            builder.setContent(remoteViews);
            // Tapping the notification also dismisses it.
            builder.setAutoCancel(true);
            builder.setContentIntent(openPending);
            builder.setDeleteIntent(clearPending);
            builder.setTicker(task.getFileName());
            builder.setSmallIcon(smallIconId);
            return builder.build();
        }
    }
}
