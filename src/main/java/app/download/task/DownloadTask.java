/*
 * Base class for a download worker that subclasses run on the shared pool. start submits the task
 * to TaskExecutor and then calls onStart, so onStart may run before or alongside run. Requests go
 * through executeRangeRequest, which turns I/O failures into StopRequestException via
 * throwStopRequest, where retries are counted on the DownloadInfo. While data arrives, updateSpeed
 * smooths the rate and hands it through postProgressUpdate to the main thread, where
 * notifyProgressThrottled shows the notification and saves the record.
 */
package app.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.task.StopRequestException;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;

import app.download.core.DownloadManager;
import app.download.core.StatusCodes;
import app.download.core.db.DownloadStorage;
import downloader.util.NetworkUtils;
import downloader.notify.DownloadListener2;
import app.download.util.Logger;

public abstract class DownloadTask implements Runnable {
    public final Context context;
    public final DownloadInfo downloadInfo;
    public final TaskExecutor taskExecutor;
    public final HttpClientProvider httpClientProvider;
    /**
     * Despite its name, this is the DownloadStorage from DownloadManager, and every save of
     * downloadInfo in this class goes through it.
     */
    public final DownloadStorage eventDispatcher;
    public final Handler mainHandler;
    public final DownloadListener2 progressListener;
    public long speed, lastSampleTime, lastSampleBytes;
    /**
     * Within this class it changes only in notifyProgressThrottled, which mainHandler always runs
     * on the main thread.
     */
    public long lastNotifyTime = 0;

    public DownloadTask(Context context, DownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.taskExecutor = TaskExecutor.getInstance();
        this.httpClientProvider = HttpClientProvider.getInstance();
        this.eventDispatcher = DownloadManager.getInstance().getStorage();
        // Bound to the main looper so posted notifications run on the UI thread, whichever pool
        // thread posts them.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.progressListener = DownloadManager.getInstance().getListener();
    }

    public void onStart() {
    }

    /**
     * Shows the notification at once, with no throttle and no save.
     */
    public void notifyUpdate() {
        if (progressListener != null) progressListener.showNotification(downloadInfo);
    }

    public void postProgressUpdate() {
        mainHandler.post(() -> notifyProgressThrottled());
    }

    /**
     * Unlike notifyPaused, this also persists the final state.
     */
    public void notifyComplete() {
        if (progressListener != null) {
            progressListener.showNotification(downloadInfo);
        }
        eventDispatcher.save(downloadInfo);
    }

    public void notifyPaused() {
        if (progressListener != null) {
            progressListener.showNotification(downloadInfo);
        }
    }

    // Notifies and persists at most once per second.
    private void notifyProgressThrottled() {
        final long now = SystemClock.elapsedRealtime();
        if (now - lastNotifyTime > 1000) {
            lastNotifyTime = now;
            if (progressListener != null) progressListener.showNotification(downloadInfo);
            eventDispatcher.save(downloadInfo);
        }
    }

    public Response executeRangeRequest(
            DownloadInfo downloadInfo,
            long start,
            long end,
            HttpClientProvider httpClientProvider)
            throws StopRequestException {
        final String ua = downloadInfo.getUserAgent();
        final String ref = downloadInfo.getReferer();
        final String cky = downloadInfo.getCookie();
        Request.Builder builder = new Request.Builder().url(downloadInfo.getUrl());
        if (!TextUtils.isEmpty(ua)) {
            builder.addHeader("User-Agent", ua);
        }
        if (!TextUtils.isEmpty(ref)) {
            builder.addHeader("Referer", ref);
        }
        if (!TextUtils.isEmpty(cky)) {
            builder.addHeader("cookie", cky);
        }

        // A negative start sends no Range header and asks for the whole body. With start 100 and
        // end 199 the header is "bytes=100-199". With end at or below start, such as 0, it is
        // "bytes=100-", which runs to the end of the file.
        if (start >= 0) {
            StringBuilder range = new StringBuilder();
            range.append("bytes=");
            range.append(start);
            range.append("-");
            if (end > start) {
                range.append(end);
            }
            builder.addHeader("Range", range.toString());
        }

        Request request = builder.build();
        Response response;
        try {
            // The response is returned whatever its HTTP status, so the caller must check the code
            // and close the body.
            response = httpClientProvider.getClient().newCall(request).execute();
        } catch (IOException ex) {
            String msg = ex.getMessage();
            // Status 494 is used for a ProtocolException whose message starts with "Unexpected
            // status line", and 495 for any other I/O failure; throwStopRequest may still turn
            // either into a retry.
            if (ex instanceof ProtocolException && msg != null && msg.startsWith("Unexpected status line")) {
                throwStopRequest(downloadInfo, 494, ex.getMessage());
            } else {
                throwStopRequest(downloadInfo, 495, ex.getMessage());
            }
            // Never reached, because throwStopRequest always throws; the compiler needs a return
            // here.
            return null;
        }
        return response;
    }

    // Always throws: a retry request while attempts remain, otherwise the given status.
    public static void throwStopRequest(DownloadInfo info, int code, String msg)
            throws StopRequestException {
        Logger.debug("throwStopRequestException status=" + code + " message=" + msg);
        // A paused download gets the retry status without spending a retry. Otherwise, with a
        // maximum of 3, counts 0, 1 and 2 are raised to 1, 2 and 3 and retried, and at 3 the given
        // code is thrown.
        if (StatusCodes.StatusChecks.isPaused(info.getStatus())) {
            throw new StopRequestException(194, "waiting for retry");
        }
        if (info.getRetryCount() < DownloadManager.getInstance().getMaxRetries()) {
            info.setRetryCount(info.getRetryCount() + 1);
            throw new StopRequestException(194, "waiting for retry");
        }
        throw new StopRequestException(code, msg);
    }

    public static void checkNetworkAllowed(Context context, int allowedTypes) throws StopRequestException {
        if (!canUseNetwork(context, allowedTypes)) {
            throw new StopRequestException(195, "wait for network");
        }
    }

    public static boolean canUseNetwork(Context context, int allowedTypes) {
        final NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }

        final int currentType = networkTypeToFlag(networkInfo.getType()
        );
        // allowedTypes is a mask of networkTypeToFlag bits: 3 permits mobile and Wi-Fi, and 2
        // permits Wi-Fi only. Any other connection type maps to 0 and is never allowed.
        return (currentType & allowedTypes) != 0;
    }

    // Maps a connectivity type to a bit flag: mobile 1, Wi-Fi 2.
    public static int networkTypeToFlag(int networkType) {
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so callers read -1 as unknown.
     */
    public static long parseLongSafe(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    public static long parseContentRangeTotal(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split("/");
            if (parts.length > 1) {
                try {
                    return Long.parseLong(parts[1]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return -1;
    }

    public void start() {
        taskExecutor.execute(this);
        onStart();
    }

    // Smoothed download speed in bytes per second, sampled at most once per second.
    public void updateSpeed() {
        final long nowTime = SystemClock.elapsedRealtime();
        final long currentBytes = downloadInfo.getCurrentBytes();
        final long elapsedTime = nowTime - lastSampleTime;

        if (elapsedTime > 1000) {
            // Example: with speed at 400, 1500 bytes fetched over 1500 ms give currentSpeed 1000
            // and a new speed of (400*3+1000)/4 = 550.
            final long currentSpeed = (currentBytes - lastSampleBytes) * 1000L / elapsedTime;
            speed = (speed == 0) ? currentSpeed : ((speed * 3 + currentSpeed) / 4);
            // On the first call lastSampleTime is 0, so elapsedTime spans the whole uptime and the
            // sample only sets a baseline; nothing is published.
            if (lastSampleTime != 0) {
                downloadInfo.setSpeed(speed);
                postProgressUpdate();
            }
            lastSampleTime = nowTime;
            lastSampleBytes = currentBytes;
        }
    }
}
