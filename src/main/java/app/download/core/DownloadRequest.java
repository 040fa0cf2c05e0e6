package app.download.core;

import com.calnevia.tools.downloader.db.DownloadInfo;

public class DownloadRequest {

    public String url; //url
    public String fileName; //文件名
    public String savePath; // 保存路径
    public boolean isM3u8; // 是否M3U8类型的视频
    public String userAgent; // 请求该视频时的User-Agent
    public String cookie; // 请求该视频时的cookie
    public String referer; // 请求该视频时的referer

    public int allowNetworkType = -1;
    /**
     * Each call builds a new object, and CreateDate is read from the clock at that moment; storage
     * queries sort on it with the newest first.
     */
    public DownloadInfo toDownloadInfo(){
        final DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setIsM3u8(isM3u8);
        downloadInfo.setFileName(fileName);
        downloadInfo.setSavePath(savePath);
        downloadInfo.setUserAgent(userAgent);
        downloadInfo.setCookie(cookie);
        downloadInfo.setReferer(referer);
        downloadInfo.setAllowNetworkType(allowNetworkType);
        downloadInfo.setCreateDate(System.currentTimeMillis());
        // 190: pending
        downloadInfo.setStatus(190);
        return downloadInfo;
    }

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest setSavePath(String path) {
        this.savePath = path;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequest setM3u8(boolean m3u8) {
        isM3u8 = m3u8;
        return this;
    }

    public DownloadRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadRequest setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public DownloadRequest setReferer(String referer) {
        this.referer = referer;
        return this;
    }
}
