/*
 * Downloads an m3u8 playlist by fetching each listed segment into a working directory and then
 * merging the segments into the final file. run parses the playlist and checks its key, then calls
 * downloadSegments, which gives one SegmentTask per segment to a fixed thread pool and polls until
 * the pool ends. Every segment task shares one DownloadInfo: it reads the status before each
 * buffer and writes the status on failure. A failing task deletes its own file and shuts the pool
 * down. After the pool ends, run reads the shared status and finished-segment count to choose
 * between completing, pausing and reporting.
 */
package app.download.task;

import android.content.Context;
import android.os.Process;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.task.StopRequestException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import app.download.core.DownloadManager;
import app.download.core.StatusCodes;
import app.download.core.db.DownloadStorage;
import app.download.util.Logger;
import m3u8.playlist.M3u8Playlist;
import m3u8.playlist.M3u8Segment;
import m3u8.playlist.M3u8Utils;
import downloader.util.FileUtils;
import app.util.IoUtils;
import okhttp3.Request;
import okhttp3.Response;

public class M3u8Task extends DownloadTask {
    public M3u8Playlist playlist;
    /**
     * Working directory prefix set by prepareSavePath; segment paths append the segment file name
     * directly, with no separator added.
     */
    public String savePath;
    /**
     * Byte size of the first segment written in this run, used as the per-segment baseline for the
     * total-size estimate; zero until then.
     */
    public long existingLength;
    /**
     * Created on each downloadSegments call; handleError stops it so remaining segments do not
     * run.
     */
    public ExecutorService executor;

    public M3u8Task(Context context, DownloadInfo downloadInfo) {
        super(context, downloadInfo);
    }

    /**
     * 每个线程传递进来 info 作为同步使用
     *
     */
    public static class SegmentTask implements Runnable {

        public final HttpClientProvider client;
        public final DownloadStorage progress;
        /**
         * Back-reference used for savePath, existingLength, speed updates and error handling.
         */
        public final M3u8Task owner;
        /**
         * The one DownloadInfo shared by all segment tasks of a download; checkPaused locks on it.
         */
        public final DownloadInfo info;
        public final M3u8Playlist playlist;
        public final M3u8Segment segment;

        public SegmentTask(M3u8Task owner, DownloadInfo info, HttpClientProvider client, DownloadStorage progress, M3u8Playlist playlist, M3u8Segment segment) {
            this.owner = owner;
            this.info = info;
            this.client = client;
            this.progress = progress;
            this.playlist = playlist;
            this.segment = segment;
        }

        /**
         * True once the shared status counts as finished, so a failure stored by another thread
         * ends this copy too.
         */
        public final boolean isStopped() {
            int status = info.getStatus();
            return StatusCodes.StatusChecks.isFinished(status);
        }

        /**
         * Status and deleted flag are read together under the info lock. Status 193 gives a pause
         * stop, and 490 or a deleted download gives a cancel stop; run's catch block then stores
         * the same code.
         */
        public final void checkPaused() throws StopRequestException {
            synchronized (info) {
                int status = info.getStatus();
                if (status == 193) {
                    throw new StopRequestException(193, "download paused by owner");
                }
                if (status == 490 || info.getDeleted()) {
                    throw new StopRequestException(490, "download canceled");
                }
            }
        }

        /**
         * Copies in 16 KB chunks, checking for pause or cancel before every read and for a
         * finished status after it, so a stop takes effect within one buffer. After a network-type
         * check, read failures are reported with 495 and write failures with 492; end of stream
         * (-1) ends the loop normally.
         */
        public final void copyStream(InputStream in, OutputStream out) throws StopRequestException {
            byte[] buffer = new byte[16384];
            while (true) {
                checkPaused();
                int len;
                try {
                    len = in.read(buffer);
                } catch (IOException ex) {
                    Logger.error("Failed reading response: ", ex);
                    checkNetworkAllowed(owner.context, info.getAllowNetworkType());
                    throwStopRequest(info, 495, "Failed reading response: " + ex.getMessage());
                    return;
                }
                if (len == -1) {
                    break;
                }
                // A finished status ends the copy with a stop request that keeps that status.
                if (isStopped()) {
                    throw new StopRequestException(info.getStatus(), "download stopped");
                }
                try {
                    out.write(buffer, 0, len);
                    // Called after every chunk so the owner's speed follows bytes as they are
                    // written.
                    owner.updateSpeed();
                } catch (Exception e) {
                    Logger.error("writeFile write error", e);
                    checkNetworkAllowed(owner.context, info.getAllowNetworkType());
                    throwStopRequest(info, 492, e.getMessage());
                    return;
                }
            }
        }

        @Override
        public void run() {
            //每个线程单独创建自己的 resume 文件
            InputStream in = null;
            OutputStream out = null;
            FileOutputStream fos = null;
            BufferedOutputStream bout = null;
            try {
                String filePath = owner.savePath + segment.getFileName();
                File desFile = new File(filePath);
                // 已下载的分片直接跳过
                if (desFile.exists() && desFile.length() > 0) {
                    // For a resumed segment only the finished count advances; its bytes are not
                    // added to currentBytes or to the total estimate.
                    segment.setDuration(desFile.length());
                    info.increaseFinishedTs();
                } else {
                    final Request.Builder requestBuilder = new Request.Builder()
                            .url(segment.getUrl());
                    Response response = null;
                    try {
                        // Synchronous call on this pool thread; the request carries only the
                        // segment URL.
                        response = client.getClient().newCall(requestBuilder.build()).execute();
                    } catch (IOException e) {
                        // The network type is checked first, and 495 is raised only if no other
                        // thread has already set a finished status, so an earlier stop reason is
                        // kept.
                        checkNetworkAllowed(owner.context, info.getAllowNetworkType());
                        if (!isStopped()) {
                            throwStopRequest(info, 495, e.getMessage());
                        }
                    }
                    if (response != null) {
                        //这里 response 可能为空，添加判断处理
                        if (response.isSuccessful()) {
                            in = response.body().byteStream();
                        } else {
                            Logger.debug("WorkThread response error code=" + response.code() + " msg=" + response.message());
                            throwStopRequest(info, response.code(), response.message());
                        }
                        fos = new FileOutputStream(desFile);
                        bout = new BufferedOutputStream(fos);
                        // With a key and a non-null cipher, bytes pass through the cipher before
                        // the buffer; otherwise out stays null and raw bytes go straight to the
                        // buffered file stream.
                        if (playlist.hasKey()) {
                            Cipher cipher = playlist.createCipher();
                            if (cipher != null) {
                                out = new CipherOutputStream(bout, cipher);
                            }
                        }
                        if (out == null) {
                            copyStream(in, bout);
                        } else {
                            copyStream(in, out);
                        }
                        long tsFileSize = desFile.length();
                        // 以第一个分片的大小估算总大小，之后按差值修正
                        if (owner.existingLength <= 0 && tsFileSize > 0) {
                            owner.existingLength = tsFileSize;
                            info.setTotalBytes(tsFileSize * playlist.getSegmentCount());
                        } else {
                            // Example: a first segment of 1000 bytes in a 10-segment playlist sets
                            // 10000; a later 1200-byte segment adds 200 for 10200, and an 800-byte
                            // one subtracts 200.
                            long increase = tsFileSize - owner.existingLength;
                            info.setTotalBytes(info.getTotalBytes() + increase);
                        }
                        segment.setDuration(tsFileSize);
                        // currentBytes grows only for segments written in this run.
                        info.increaseCurrentBytes(tsFileSize);
                        info.increaseFinishedTs();
                    } else {
                        throwStopRequest(info, 491, "unknown error");
                    }
                }
            } catch (StopRequestException e) {
                // The failure status is stored on the shared info, so other tasks see isStopped
                // and run sees it after the pool ends; handleError then removes this segment's
                // file and stops the pool.
                info.setStatus(e.getFinalStatus());
                Logger.error("workthread StopRequestException filename= " + info.getFileName(), e);
                owner.handleError(segment);
            } catch (IOException e) {
                info.setStatus(492);
                Logger.error("workthread IOException", e);
                owner.handleError(segment);
            } catch (Exception e) {
                info.setStatus(491);
                Logger.error("workthread Exception", e);
                owner.handleError(segment);
            } finally {
                // Progress is saved after every segment, whether it was written, skipped or
                // failed.
                progress.save(info);
                IoUtils.closeQuietly(in);
                // Outermost first, so the cipher's last block and the buffer reach the file.
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(bout);
                IoUtils.closeQuietly(fos);
            }
        }
    }

    public final void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow drops queued segment tasks and interrupts running ones.
            executor.shutdownNow();
        }
    }

    public final void downloadSegments(M3u8Playlist playlist) {
        // A null or invalid playlist does nothing here, leaving run to judge the status alone.
        if (playlist != null && playlist.isValid()) {
            prepareSavePath();
            downloadInfo.setTotalTs(playlist.getSegmentCount());
            // Reset to 0 so the tasks rebuild the count, skipped segments included, which run
            // compares with totalTs.
            downloadInfo.setFinishedTs(0);
            eventDispatcher.save(downloadInfo);
            int threadCount = DownloadManager.getInstance().getThreadCountPerTask();
            executor = Executors.newFixedThreadPool(threadCount);
            List<M3u8Segment> segments = playlist.getSegments();
            for (M3u8Segment segment : segments) {
                executor.execute(new SegmentTask(this, downloadInfo, httpClientProvider, eventDispatcher, playlist, segment));
            }
            // shutdown accepts no new tasks but lets queued ones run; the loop then polls once a
            // second, blocking run until every task has ended or shutdownNow has dropped the rest.
            executor.shutdown();
            try {
                while (!executor.isTerminated()) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleError(M3u8Segment M3u8Segment) {
        Logger.debug("handler Error, showdown executor");
        // The partial file must go because SegmentTask treats any existing non-empty file as
        // finished on the next run.
        if (M3u8Segment != null) {
            FileUtils.deleteFile(savePath + M3u8Segment.getFileName());
        }
        shutdownExecutor();
    }

    /**
     * Must run before any SegmentTask starts, since they build their paths from savePath.
     */
    public final void prepareSavePath() {
        savePath = downloadInfo.getTsSavePath();
        FileUtils.createDir(savePath);
    }

    @Override
    public void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            checkNetworkAllowed(context, downloadInfo.getAllowNetworkType());
            // Parsing and key checking use the download's user agent, referer and cookie; a
            // StopRequestException from any step keeps its own status, and any other exception
            // becomes 491.
            playlist = M3u8Utils.parsePlaylist(httpClientProvider,
                    downloadInfo.getUrl(),
                    downloadInfo.getUserAgent(),
                    downloadInfo.getReferer(),
                    downloadInfo.getCookie());
            M3u8Utils.checkKey(
                    httpClientProvider,
                    playlist,
                    downloadInfo.getUserAgent(),
                    downloadInfo.getReferer(),
                    downloadInfo.getCookie());
            downloadSegments(playlist);
        } catch (StopRequestException e) {
            downloadInfo.setStatus(e.getFinalStatus());
            eventDispatcher.save(downloadInfo);
            Logger.error("M3u8Task StopRequestException", e);
        } catch (Exception e) {
            downloadInfo.setStatus(491);
            eventDispatcher.save(downloadInfo);
            Logger.error("M3u8Task Exception ", e);
        }
        // Status 193 or 490 notifies a pause, 192 tries the merge, a client-error status is saved
        // and reported, and any other status also notifies a pause.
        int status = downloadInfo.getStatus();
        if (status == 193
                || status == 490) {
            notifyPaused();
        } else if (status == 192) {
            int totalTs = downloadInfo.getTotalTs();
            int finishedTs = downloadInfo.getFinishedTs();
            // saveSegments runs only when every segment counts as finished; on success the status
            // becomes 200 and the working directory is deleted, otherwise 495 is stored and the
            // segment files stay for a later run.
            if (finishedTs >= totalTs
                    && M3u8Utils.saveSegments(
                    playlist,
                    savePath,
                    downloadInfo.getFullSaveFilePath())
            ) {
                downloadInfo.setStatus(200);
                eventDispatcher.save(downloadInfo);
                notifyComplete();
                FileUtils.deletePath(savePath);
            } else {
                downloadInfo.setStatus(495);
                eventDispatcher.save(downloadInfo);
                notifyUpdate();
            }
        } else if (StatusCodes.StatusChecks.isClientError(status)) {
            eventDispatcher.save(downloadInfo);
            notifyUpdate();
        } else {
            notifyPaused();
        }
    }
}
