/*
 * Keeps one shared coordinator for download records, built eagerly in a static field. init must
 * run first, because it sets the context and opens the storage that every other method uses. It
 * also moves records with status 192 to 193 and registers a connectivity receiver. Later calls
 * load a record by id, change its status or flags, save it, and for retry and resume also show a
 * notification and launch the download service. The concurrency and thread settings accept only
 * values inside fixed ranges.
 */
package app.download.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calnevia.tools.downloader.DownloadService;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.receiver.DownloadReceiver;

import app.download.core.db.DownloadStorage;
import downloader.notify.DownloadListener2;
import downloader.util.FileUtils;

import java.util.List;

public class DownloadManager {
    public static DownloadManager instance = new DownloadManager();
    /**
     * Set only at the end of init, so a second init call returns at once instead of opening
     * storage again or registering another receiver.
     */
    public boolean initialized = false;
    public DownloadStorage storage;
    public Context context;
    public DownloadListener2 listener;
    public DownloadReceiver receiver;
    
    /**
     * The defaults below hold until a setter is given a value inside its accepted range.
     */
    public int maxConcurrentDownloads = 3;
    public int threadCountPerTask = 5;
    public int maxRetries = 3;

    
    public static DownloadManager getInstance() { return instance; }

    public int getMaxRetries() { return maxRetries; }

    
    /**
     * Loads non-deleted rows with status 192, sets each to 193, and writes them back in one batch;
     * any exception is printed and dropped, so init still goes on.
     */
    public final void markQueuedAsWaiting() {
        try {
            List<DownloadInfo> queued = storage.loadQueued();
            if (!queued.isEmpty()) {
                for (DownloadInfo info : queued) info.setStatus(193);
                storage.updateAll(queued);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    
    /**
     * The service is launched before the insert and even if the insert fails; the returned id is
     * -1 when storage cannot insert the row.
     */
    public long enqueue(DownloadRequest downloadRequest) {
        DownloadService.launch(context);
        return storage.insert(downloadRequest.toDownloadInfo());
    }

    
    public List<DownloadInfo> getCompletedDownloads() { return storage.loadCompleted(); }

    public DownloadStorage getStorage() { return storage; }
    public DownloadListener2 getListener() { return listener; }
    public int getMaxConcurrentDownloads() { return maxConcurrentDownloads; }
    public int getThreadCountPerTask() { return threadCountPerTask; }
    
    public List<DownloadInfo> getIncompleteDownloads() { return storage.loadIncomplete(); }

    /**
     * Order matters: storage must exist before markQueuedAsWaiting reads from it, and context must
     * be set before the receiver is registered.
     */
    public void init(Context context) {
        if (initialized) return;
        this.context = context;
        storage = new DownloadStorage(context);
        markQueuedAsWaiting();
        registerConnectivityReceiver();
        initialized = true;
    }

    
    public DownloadInfo getDownload(long id) { return storage.load(id); }

    
    public final void registerConnectivityReceiver() {
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }
    
    
    /**
     * Sets status 193 without launching the service or touching the listener; an unknown id does
     * nothing.
     */
    public void queueDownload(long id) {
        DownloadInfo download = storage.load(id);
        if (download != null) {
            download.setStatus(193);
            storage.save(download);
        }
    }
    
    /**
     * Soft delete: the row stays in the table with Deleted set, so loadDownloads(true) and
     * loadRetryable still return it. The M3U8 segment folder is removed even when deleteFile is
     * false.
     */
    public void deleteDownload(long id, boolean deleteFile) {
        DownloadInfo download = storage.load(id);
        if (download != null) {
            download.setDeleted(true);
            storage.save(download);
            if(deleteFile) FileUtils.deleteFile(download.getFullSaveFilePath());
            /*删除M3U8 分片文件*/
            if(download.getIsM3u8()) {
                FileUtils.deletePath(download.getTsSavePath());
            }
            if (listener != null) listener.cancelNotification(download);
        }
    }
    
    /**
     * Clears the retry count along with setting status 190, then notifies and launches the service
     * so the record can be picked up again.
     */
    public void retryDownload(long id) {
        DownloadInfo download = storage.load(id);
        if (download != null) {
            download.setStatus(190);
            download.setRetryCount(0);
            storage.save(download);
            if (listener != null) listener.showNotification(download);
            DownloadService.launch(context);
        }
    }
    
    
    public void setListener(DownloadListener2 listener) { this.listener = listener; }
    
    /**
     * Only a record with status 194 is resumed; any other status, or a missing id, leaves
     * everything unchanged.
     */
    public void resumeDownload(long id) {
        DownloadInfo download = storage.load(id);
        if (download != null && StatusCodes.StatusChecks.isPaused(download.getStatus())) {
            download.setStatus(190);
            storage.save(download);
            if (listener != null) listener.showNotification(download);
            DownloadService.launch(context);
        }
    }
    
    /**
     * Out-of-range values are ignored without error, so 0 or 7 keeps the previous limit.
     */
    public void setMaxConcurrentDownloads(int max) {
        if (max >= 1 && max <= 6) {
            this.maxConcurrentDownloads = max;
        }
    }
    
    /**
     * Accepts 1 to 32 only; 0 or 33 keeps the current count.
     */
    public void setThreadCountPerTask(int count) {
        if (count >= 1 && count <= 32) {
            this.threadCountPerTask = count;
        }
    }

}
