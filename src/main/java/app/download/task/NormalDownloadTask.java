/*
 * Downloads one HTTP resource into a file, optionally split into byte-range segments fetched in
 * parallel. run first probes the server with executeConnection unless the record already holds a
 * size, a thread count and a matching segment list. startDownloadThreads then creates or resumes
 * segments, submits one RangeDownloadWorker per unfinished segment to the task executor and blocks
 * on a CountDownLatch until each has counted down. Workers share the DownloadInfo record, adding
 * to its byte count, setting its status on failure and saving it through the event dispatcher.
 * After the wait, run turns the final status into success, a retry status or a progress notice.
 */
package app.download.task;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.db.DownloadThreadInfo;
import com.calnevia.tools.downloader.task.StopRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.download.core.DownloadManager;
import app.download.core.db.DownloadStorage;
import app.download.util.Logger;
import app.download.core.StatusCodes.StatusChecks;
import app.util.IoUtils;
import app.tools.feature.download.launcher.FileUtils;
import okhttp3.Response;

public class NormalDownloadTask extends DownloadTask {

    /**
     * Starts true and is cleared by a 406 or 416 probe reply or by a missing or non-bytes
     * Accept-Ranges header; it decides both whether the file is split and whether workers resume
     * with Range requests.
     */
    public boolean mSupportRange = true;

    public NormalDownloadTask(Context context, DownloadInfo downloadInfo) {
        super(context, downloadInfo);
    }

    public final void executeConnection() throws StopRequestException {
        // Probes with start 0 and end -1; only the status and headers are read, so the response is
        // closed at once.
        Response response = executeRangeRequest(downloadInfo, 0, -1, httpClientProvider);
        int responseCode = response.code();
        response.close();
        // 406 and 416 do not abort: they switch range support off and fall through to header
        // parsing, so the download continues as one plain stream. 412 is mapped to status 489, 500
        // and 503 keep their own code, and any other code goes to throwUnhandledHttpError.
        if (responseCode != 200 && responseCode != 206) {
            switch (responseCode) {
                case 406:
                    mSupportRange = false;
                    break;
                case 412:
                    throwStopRequest(downloadInfo, 489, "Precondition failed");
                    break;
                case 416:
                    mSupportRange = false;
                    break;
                case 503:
                case 500:
                    throwStopRequest(downloadInfo, responseCode, response.message());
                    break;
                default:
                    StopRequestException.throwUnhandledHttpError(responseCode, response.message());
                    break;
            }
        }
        String contentLength = response.header("Content-length");
        String contentType = response.header("Content-Type");
        String contentRange = response.header("Content-Range");
        // normalizeMimeType lower-cases the type and drops parameters such as a charset.
        String mimeType = Intent.normalizeMimeType(contentType);

        // The size is the larger of Content-Length and the total parsed from Content-Range; e.g.
        // Content-Length 0 with a range total of 5000 gives 5000.
        long totalBytes = parseLongSafe(contentLength);
        if (!TextUtils.isEmpty(contentRange)) {
            long totalRangeBytes = parseContentRangeTotal(contentRange);
            totalBytes = Math.max(totalBytes, totalRangeBytes);
        }
        if (mSupportRange) {
            String ranges = response.header("Accept-Ranges");
            // The server must also send Accept-Ranges with the value bytes, compared
            // case-insensitively; a missing header leaves range support off.
            mSupportRange = "bytes".equalsIgnoreCase(ranges);
        }
        Logger.info("executeConnection: contentLength=" + totalBytes + " mimeType=" + mimeType + " accept-range=" + mSupportRange);
        // Only files larger than 2 MiB with range support are split across several threads
        int threadCount = 1;
        // 2097152 is 2 MiB; e.g. a 10 MiB file with range support uses the manager's per-task
        // thread count, while a 1 MiB file or one whose size parsed to 0 stays on one thread.
        if (mSupportRange && totalBytes > 2097152L) {
            threadCount = DownloadManager.getInstance().getThreadCountPerTask();
        }
        downloadInfo.setThreadCount(threadCount);
        downloadInfo.setMimeType(mimeType);
        downloadInfo.setTotalBytes(totalBytes);
        // Saving the thread count and size lets a later run skip this probe, since run checks
        // exactly those fields.
        eventDispatcher.save(downloadInfo);
    }

    /**
     * Blocks the caller until every submitted worker has counted down the latch; when no segment
     * needs work, no latch is made and the method returns at once.
     */
    public final void startDownloadThreads() {
        CountDownLatch latch = null;
        List<DownloadThreadInfo> threads = downloadInfo.getThreadInfos();
        // No saved segment list means a fresh download: the size is split into equal parts with
        // the remainder going to the last one. E.g. 10,000,000 bytes over 3 threads gives
        // segmentSize 3,333,333 and segments 0–3,333,332, 3,333,333–6,666,665 and
        // 6,666,666–10,000,000, the last marked isLast.
        if (threads == null) {
            int threadCount = downloadInfo.getThreadCount();
            latch = new CountDownLatch(threadCount);
            threads = new ArrayList<>(threadCount);
            // The list is attached to the record before workers start, so saves of the record
            // carry it and a later run finds a matching list and skips the probe.
            downloadInfo.setThreadInfos(threads);
            long totalBytes = downloadInfo.getTotalBytes();
            long segmentSize = totalBytes / threadCount;
            for (int i = 0; i < threadCount; i++) {
                boolean isLast = (i == threadCount - 1);
                long start = segmentSize * i;
                long end = (isLast ? totalBytes : (start + segmentSize - 1));
                DownloadThreadInfo threadInfo = new DownloadThreadInfo(start, end, isLast);
                threads.add(threadInfo);
                taskExecutor.execute(new RangeDownloadWorker(NormalDownloadTask.this,
                        downloadInfo, threadInfo, mSupportRange,
                        httpClientProvider, latch, eventDispatcher));
            }
        } else {
            // Resume only the segments that are not finished yet
            int count = 0;
            // A segment counts as unfinished while its progress is below end minus start; the
            // latch is sized to exactly the number of workers submitted below, so await returns
            // once all of them finish.
            for (DownloadThreadInfo threadInfo : threads) {
                long totalInThread = threadInfo.getEnd() - threadInfo.getStart();
                if (threadInfo.getProgress() < totalInThread) {
                    count++;
                }
            }
            if (count > 0) {
                latch = new CountDownLatch(count);
                int size = threads.size();
                for (int i = 0; i < size; i++) {
                    DownloadThreadInfo threadInfo = threads.get(i);
                    long totalInThread = threadInfo.getEnd() - threadInfo.getStart();
                    if (threadInfo.getProgress() < totalInThread) {
                        taskExecutor.execute(new RangeDownloadWorker(NormalDownloadTask.this,
                                downloadInfo, threadInfo, mSupportRange,
                                httpClientProvider, latch, eventDispatcher));
                    }
                }
            }
        }
        if (latch != null) {
            try {
                // On interruption the stack trace is printed and the method returns without
                // waiting for workers still running.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            checkNetworkAllowed(context, downloadInfo.getAllowNetworkType());
            int threadCount = downloadInfo.getThreadCount();
            List<DownloadThreadInfo> threads = downloadInfo.getThreadInfos();
            long totalBytes = downloadInfo.getTotalBytes();
            // True only for a record that already has a probed size and a segment list whose
            // length matches its thread count, i.e. a resumed download; only then is the HTTP
            // probe skipped.
            boolean alreadyDownloaded = totalBytes > 0 && downloadInfo.getThreadCount() > 0 && threads != null
                    && threads.size() == threadCount;
            if (!alreadyDownloaded) {
                executeConnection();
            }
            startDownloadThreads();
        } catch (StopRequestException e) {
            // A StopRequestException from the network check, probe or setup carries the status to
            // store; any other failure becomes 491.
            downloadInfo.setStatus(e.getFinalStatus());
            eventDispatcher.save(downloadInfo);
            Logger.error("NormalTask StopRequestException", e);
        } catch (Exception e) {
            downloadInfo.setStatus(491);
            eventDispatcher.save(downloadInfo);
            Logger.error("NormalTask Exception ", e);
        }
        int status = downloadInfo.getStatus();
        Logger.info("download finish status=" + status + " retryCount= " + downloadInfo.getRetryCount());
        // Statuses 193 (pause) and 490 (cancel), the codes checkStatus throws, only publish
        // progress.
        if ((status != 193 && status != 490)) {
            if (status == 192) {
                long totalBytes = downloadInfo.getTotalBytes();
                long currentBytes = downloadInfo.getCurrentBytes();
                Logger.info("download finish totalBytes=" + totalBytes + " currentBytes=" + currentBytes);
                // A known size not yet reached becomes 495 and is reported; e.g. totalBytes 1000
                // with currentBytes 800 gives 495, while a size of 0 always leads to 200.
                if (totalBytes > 0 && currentBytes < totalBytes) {
                    downloadInfo.setStatus(495);
                    eventDispatcher.save(downloadInfo);
                    notifyUpdate();
                } else {
                    downloadInfo.setStatus(200);
                    eventDispatcher.save(downloadInfo);
                    notifyPaused();
                    // A finished .apk file is handed to FileUtils.openFile with its full save
                    // path.
                    if (downloadInfo.getFileName().endsWith(".apk")) {
                        FileUtils.openFile(context, downloadInfo.getFullSaveFilePath());
                    }
                }
            } else if (StatusChecks.isClientError(status)) {
                notifyUpdate();
            } else {
                postProgressUpdate();
            }
        } else {
            postProgressUpdate();
        }
    }

    /**
     * Fetches one segment into the shared file at its own offset; the finally block saves the
     * record, closes both streams and counts down the latch on every exit, so startDownloadThreads
     * is not left waiting on a failed worker.
     */
    public static class RangeDownloadWorker implements Runnable {

        public final NormalDownloadTask task;
        public final DownloadInfo downloadInfo;
        public final DownloadThreadInfo threadInfo;
        public final boolean resumable;
        public final HttpClientProvider connector;
        public final CountDownLatch doneLatch;
        /**
         * Receives the task's eventDispatcher and persists the shared record when the worker ends.
         */
        public final DownloadStorage statusListener;

        public RangeDownloadWorker(NormalDownloadTask task, DownloadInfo downloadInfo,
                                   DownloadThreadInfo threadInfo, boolean supportRanges,
                                   HttpClientProvider connector, CountDownLatch doneLatch, DownloadStorage statusListener) {
            this.task = task;
            this.downloadInfo = downloadInfo;
            this.threadInfo = threadInfo;
            resumable = supportRanges;
            this.connector = connector;
            this.doneLatch = doneLatch;
            this.statusListener = statusListener;
        }

        /**
         * Reads the shared status, so a finished status set by another worker or by run ends this
         * stream without throwing.
         */
        public final boolean isStopped() {
            return StatusChecks.isFinished(downloadInfo.getStatus());
        }

        /**
         * Reads under the record's monitor; pause throws 193, and cancel or a deleted record
         * throws 490.
         */
        public final void checkStatus() throws StopRequestException {
            synchronized (downloadInfo) {
                final int control = downloadInfo.getStatus();
                if (control == 193) {
                    throw new StopRequestException(193, "download paused by owner");
                } else if (control == 490 || downloadInfo.getDeleted()) {
                    throw new StopRequestException(490, "download canceled");
                }
            }
        }

        public final void writeStream(InputStream is, RandomAccessFile os) throws StopRequestException {
            // A 32 KiB buffer; the status is checked before every read, so a pause or cancel takes
            // effect within one buffer.
            byte[] data = new byte[32768];
            int bytesRead;
            while (true) {
                checkStatus();
                try {
                    bytesRead = is.read(data);
                } catch (IOException e) {
                    Logger.error("Failed reading response: ", e);
                    // The network check runs first and may stop with its own status; otherwise the
                    // read failure becomes 495, the status run also uses for an incomplete
                    // download.
                    checkNetworkAllowed(task.context, downloadInfo.getAllowNetworkType());
                    throwStopRequest(downloadInfo, 495, "Failed reading response: " + e.getMessage());
                    break;
                }
                if (bytesRead == -1 || isStopped()) { // end of stream, or the download was stopped
                    return;
                }
                try {
                    os.write(data, 0, bytesRead);
                    // Progress is added to both the segment and the whole record after each write,
                    // which is what lets a resumed run compute each segment's restart offset.
                    threadInfo.increaseProgress(bytesRead);
                    downloadInfo.increaseCurrentBytes(bytesRead);
                    task.updateSpeed();
                } catch (Exception e) {
                    Logger.error("writeFile write error", e);
                    throwStopRequest(downloadInfo, 492, e.getMessage());
                    break;
                }
            }
        }

        @Override
        public void run() {
            InputStream in = null;
            RandomAccessFile os = null;
            long rangeStart = 0;
            long rangeEnd = 0;
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                checkNetworkAllowed(task.context, downloadInfo.getAllowNetworkType());
                long seekPosition;
                if (resumable) {
                    // Resumes at start plus bytes already written; e.g. start 3,333,333 with
                    // progress 1,000 requests from 3,334,333. The last segment passes 0 as the end
                    // instead of its stored end.
                    rangeStart = threadInfo.getStart() + threadInfo.getProgress();
                    rangeEnd = threadInfo.isLast() ? 0 : threadInfo.getEnd();
                    seekPosition = rangeStart;
                } else {
                    // Without range support the segment is fetched again from the beginning
                    threadInfo.setProgress(0L);
                    rangeStart = -1;
                    rangeEnd = -1;
                    seekPosition = 0;
                }
                Response response = task.executeRangeRequest(downloadInfo, rangeStart, rangeEnd, connector);
                int responseCode = response.code();
                switch (responseCode) {
                    case 200:
                        // A 200 carries the whole file even when a range was asked for, so the
                        // segment is written again from the start.
                        if (rangeStart > 0) {
                            // E.g. a segment resumed at 5,000 with 2,000 bytes written gets a 200:
                            // the 2,000 are subtracted from the record's count and writing
                            // restarts at file offset 0.
                            downloadInfo.increaseCurrentBytes(-threadInfo.getProgress());
                            threadInfo.setProgress(0L);
                            seekPosition = 0;
                        }
                        break;
                    case 206:
                        break;
                    case 412:
                        throw new StopRequestException(489, "Precondition failed");
                    case 503:
                    case 500:
                        throw new StopRequestException(responseCode, response.message());
                    default:
                        // Any other reply, 406 and 416 included, stops the segment.
                        StopRequestException.throwUnhandledHttpError(responseCode, response.message());
                        break;
                }
                in = response.body().byteStream();
                // Each worker opens its own RandomAccessFile on the same path in rw mode and seeks
                // to its offset, so segments land in place without sharing a file pointer.
                os = new RandomAccessFile(downloadInfo.getFullSaveFilePath(), "rw");
                os.seek(seekPosition);
                writeStream(in, os); // download from net then write it to disk
                // With no known size, the bytes this segment wrote become the total; on a
                // non-resumable download a total smaller than what was written is raised to match.
                long totalBytes = downloadInfo.getTotalBytes();
                if (totalBytes <= 0) {
                    downloadInfo.setTotalBytes(threadInfo.getProgress());
                } else if (!resumable && totalBytes < threadInfo.getProgress()) {
                    downloadInfo.setTotalBytes(threadInfo.getProgress());
                }
            } catch (StopRequestException e) {
                downloadInfo.setStatus(e.getFinalStatus());
                Logger.error("workthread StopRequestException filename= " + downloadInfo.getFileName()
                        + " rangeStart=" + rangeStart + " rangeEnd=" + rangeEnd, e);
            } catch (IOException e) {
                downloadInfo.setStatus(492);
                Logger.error("workthread IOException", e);
            } catch (Exception e) {
                downloadInfo.setStatus(491);
                Logger.error("workthread Exception", e);
            } finally {
                // Saving here persists any status set in the catch blocks as well as the progress
                // reached.
                statusListener.save(downloadInfo);
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(os);
                doneLatch.countDown();
            }
        }
    }
}
