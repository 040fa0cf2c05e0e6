package com.calnevia.tools.downloader.db;

import java.io.File;
import java.util.List;

/**
 * One download. status uses the codes of StatusCodes (190 pending, 192 running, 193 paused, 200
 * done, ...). savePath is the folder and fileName the name of the finished file; an M3U8 video
 * keeps its segments in a folder beside it until they are merged.
 */
public class DownloadInfo {

    private Long id;
    private String url;
    private String fileName;
    private String savePath;
    private String mimeType;
    private boolean isM3u8;
    private String userAgent;
    private String cookie;
    private String referer;
    private int status;
    private long totalBytes;
    private long currentBytes;
    private int totalTs;
    private int finishedTs;
    private int threadCount;
    private List<DownloadThreadInfo> threadInfos;
    private int retryCount;
    private int allowNetworkType;
    private long createDate;
    private boolean deleted;
    /** Bytes per second while running; not stored. */
    private long speed;
    /** Selection in the download list; not stored. */
    private boolean selected;
    /** Whether the notification shows this download; not stored. */
    private boolean notify = true;

    public DownloadInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean getIsM3u8() {
        return isM3u8;
    }

    public void setIsM3u8(boolean isM3u8) {
        this.isM3u8 = isM3u8;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public int getTotalTs() {
        return totalTs;
    }

    public void setTotalTs(int totalTs) {
        this.totalTs = totalTs;
    }

    public int getFinishedTs() {
        return finishedTs;
    }

    public void setFinishedTs(int finishedTs) {
        this.finishedTs = finishedTs;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public List<DownloadThreadInfo> getThreadInfos() {
        return threadInfos;
    }

    public void setThreadInfos(List<DownloadThreadInfo> threadInfos) {
        this.threadInfos = threadInfos;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getAllowNetworkType() {
        return allowNetworkType;
    }

    public void setAllowNetworkType(int allowNetworkType) {
        this.allowNetworkType = allowNetworkType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getIdIntValue() {
        return id == null ? 0 : id.intValue();
    }

    public String getFullSaveFilePath() {
        return new File(savePath, fileName).getPath();
    }

    /**
     * The folder of the M3U8 segments, ending with a separator so that a segment's file name can
     * be appended.
     */
    public String getTsSavePath() {
        return getFullSaveFilePath() + "_ts" + File.separator;
    }

    /**
     * Percent done: by segments for an M3U8 video, else by bytes; 0 while the total is unknown.
     */
    public int getProgress() {
        if (isM3u8 && totalTs > 0) {
            return (int) (finishedTs * 100L / totalTs);
        }
        return totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
    }

    /** Range and segment threads add their bytes at the same time. */
    public synchronized void increaseCurrentBytes(long bytes) {
        currentBytes += bytes;
    }

    public synchronized void increaseFinishedTs() {
        finishedTs++;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getNotify() {
        return notify;
    }
}
