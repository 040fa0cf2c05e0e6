/*
 * Runs a start-only foreground service whose single worker thread polls download storage every
 * second, moving pending records into a bounded set of running tasks and announcing queue entry,
 * queue exit and finished files through broadcasts. onCreate and onStartCommand both post the
 * foreground notification, onStartCommand also starts the worker once, and onDestroy raises the
 * destroyed flag that the worker polls in order to end. Queue and slot bookkeeping lives only on
 * the worker thread, and the service asks to stop itself whenever a pass finds nothing queued.
 */
package com.calnevia.tools.downloader;

import app.download.core.DownloadManager;
import app.download.core.IntentActions;
import app.download.core.ResourceIds;
import app.download.core.StringResourceIds;
import app.download.core.db.DownloadStorage;
import app.download.core.StatusCodes.StatusChecks;
import app.download.task.DownloadTask;
import app.download.task.DownloadTaskFactory;
import app.download.util.Logger;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.LongSparseArray;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.receiver.DownloadReceiver;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background service for the download manager.
 * <p>
 * Lifecycle:
 * <ul>
 *   <li>{@link #launch(Context)} starts the service via {@link ContextCompat#startForegroundService}.</li>
 *   <li>{@link #onStartCommand} starts the loop thread and calls {@code startForegroundNotification()}.</li>
 *   <li>A background {@link QueueLoopThread} loops once per second: it loads the downloads,
 *       starts pending ones while download slots are free, and spawns
 *       a {@link DownloadTask} from {@link DownloadTaskFactory} for each.</li>
 *   <li>When no queued downloads remain, the service calls {@link #stopSelf()}.</li>
 * </ul>
 */
public class DownloadService extends Service {

    /**
     * Static flag that is true from onCreate until onDestroy, showing whether an instance is
     * alive.
     */
    public static boolean running;

    /**
     * Set in onDestroy; the worker checks it before each pass and before each record, so it exits
     * within one record.
     */
    public boolean destroyed;
    /**
     * Clearing this in onDestroy does not stop the thread; only destroyed does.
     */
    public QueueLoopThread loopThread;

    /**
     * Starts (or wakes) the download service.
     * Failures are logged and swallowed.
     */
    public static void launch(Context context) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("DownloadService onCreate");
        // Posting the notification here and again on each start command meets the rule that a
        // service started with startForegroundService must call startForeground promptly.
        startForegroundNotification();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureLoopThread();
        startForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("DownloadService onDestroy");
        destroyed = true;
        loopThread = null;
        running = false;
        try {
            // Passing true also removes the notification.
            stopForeground(true);
        } catch (Exception ignored) {
        }
    }

    // ------------------------------------------------------------------
    // Foreground notification (API 26+)
    // ------------------------------------------------------------------

    public final void startForegroundNotification() {
        try {
            // Below API 26 no channel is created and startForeground is not called.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            String channelId = "file_download_notification";
            String channelName = getString(StringResourceIds.download_manager);
            // IMPORTANCE_NONE, no sound and no badge keep the channel silent.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
            manager.createNotificationChannel(channel);

            String title = getString(StringResourceIds.app_name);
            String content = getString(StringResourceIds.downloading);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setSmallIcon(ResourceIds.download_start);
            Notification notification = builder.build();
            // Plain assignment replaces any flags the builder set before the other two flags are
            // ORed in.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

            // The current time in milliseconds modulo 10000 gives an id in 0–9999, e.g. a clock
            // ending in 41234 gives 1234, so each call can post under a different id.
            int notificationId = (int) (System.currentTimeMillis() % 10000L);
            startForeground(notificationId, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    // Queue processing
    // ------------------------------------------------------------------

    /** Spawns the loop thread once; safe to call multiple times. */
    public final synchronized void ensureLoopThread() {
        // The synchronized null check makes repeated start commands reuse the existing thread.
        if (loopThread == null) {
            loopThread = new QueueLoopThread();
            loopThread.start();
        }
    }

    public class QueueLoopThread extends Thread {
        @Override
        public void run() {
            // The thread ends when processDownloads returns, which the loop does once destroyed is
            // seen.
            processDownloads();
            Logger.info("QueueLoopThread exit");
        }
    }

    /**
     * Core scheduling loop. Runs once per second until the service is destroyed.
     * <ul>
     *   <li>{@code pendingMap} — queued downloads by id.</li>
     *   <li>{@code availableSlots} — atomic counter starting at max concurrent; decremented
     *       when a task starts, incremented when a queued download finishes.</li>
     * </ul>
     */
    public final void processDownloads() {
        // Background priority keeps the once-a-second polling from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        DownloadManager manager = DownloadManager.getInstance();
        // Read once: with a maximum of 3 the counter starts at 3, and later changes to the setting
        // are not seen by this loop.
        int maxConcurrency = manager.getMaxConcurrentDownloads();
        DownloadStorage storage = manager.getStorage();
        LongSparseArray<DownloadInfo> pendingMap = new LongSparseArray<DownloadInfo>();
        // Holds the ids currently counted against availableSlots.
        LongSparseArray<Boolean> claimedMap = new LongSparseArray<Boolean>();
        AtomicInteger availableSlots = new AtomicInteger(maxConcurrency);

        while (!destroyed) {
            for (DownloadInfo info : storage.loadDownloads(true)) {
                if (destroyed) {
                    return;
                }
                // --- Terminal states: finished or deleted ---
                if (info.getDeleted() || StatusChecks.isFinished(info.getStatus())) {
                    if (info.getDeleted()) {
                        storage.delete(info);
                    }
                    DownloadInfo existing = (DownloadInfo) pendingMap.get(info.getId());
                    if (existing != null) {
                        // The queued copy takes the fresh status and deleted flag before it leaves
                        // the map.
                        existing.setStatus(info.getStatus());
                        existing.setDeleted(info.getDeleted());
                        pendingMap.remove(info.getId());
                        // A download queued without claiming a slot also lands here. Only a slot
                        // this download claimed is released.
                        if (claimedMap.get(info.getId()) != null) {
                            claimedMap.remove(info.getId());
                            availableSlots.incrementAndGet();
                        }
                        // Paused downloads are sent to DownloadReceiver,
                        // otherwise the file is handed to the media scanner.
                        if (info.getDeleted() || !StatusChecks.isPaused(info.getStatus())) {
                            try {
                                File finishedFile = new File(info.getFullSaveFilePath());
                                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(finishedFile));
                                sendBroadcast(scanIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Intent retryIntent = new Intent(IntentActions.retryAction(this));
                            retryIntent.setClass(getApplicationContext(), DownloadReceiver.class);
                            retryIntent.putExtra("id", info.getIdIntValue());
                            sendBroadcast(retryIntent);
                        }
                        // Every record leaving the queue gets an out-queue broadcast with its id,
                        // after the scan or retry broadcast.
                        Intent outIntent = new Intent(IntentActions.outQueueAction(this));
                        outIntent.putExtra("id", info.getIdIntValue());
                        sendBroadcast(outIntent);
                    }
                } else if (StatusChecks.isPending(info.getStatus())) {
                    // Each pass that still finds the record pending stores it again and repeats
                    // the in-queue broadcast.
                    pendingMap.put(info.getId(), info);
                    Intent queueIntent = new Intent(IntentActions.inQueueAction(this));
                    queueIntent.putExtra("id", info.getIdIntValue());
                    sendBroadcast(queueIntent);

                    // Claim a slot and start the download task.
                    if (availableSlots.get() > 0) {
                        availableSlots.decrementAndGet();
                        claimedMap.put(info.getId(), Boolean.TRUE);
                        // The new status is persisted before the task is created and started.
                        info.setStatus(192);
                        storage.save(info);
                        DownloadTask task = DownloadTaskFactory.create(getApplicationContext(), info);
                        task.start();
                    }
                }
            }
            // stopSelf only requests the stop; the loop keeps going until onDestroy sets
            // destroyed, so an empty map on the first pass stops the service at once.
            if (pendingMap.size() <= 0) {
                stopSelf();
            }
            try {
                // An interrupt is only logged and the loop continues.
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

}
