package com.calnevia.tools.downloader.db;

import java.util.ArrayList;
import java.util.List;

/**
 * One byte range of a download that is split over several threads. The ranges are stored with
 * their DownloadInfo row as text, so a download that was stopped resumes each range where it
 * ended.
 */
public class DownloadThreadInfo {

    private final long start;
    private final long end;
    private final boolean isLast;
    private long progress;

    public DownloadThreadInfo(long start, long end, boolean isLast) {
        this.start = start;
        this.end = end;
        this.isLast = isLast;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean isLast() {
        return isLast;
    }

    public synchronized long getProgress() {
        return progress;
    }

    public synchronized void setProgress(long progress) {
        this.progress = progress;
    }

    public synchronized void increaseProgress(long bytes) {
        progress += bytes;
    }

    /**
     * Each range as "start,end,last,progress" (last is 1 or 0), ranges joined by ";". Null stays
     * null.
     */
    public static String encode(List<DownloadThreadInfo> infos) {
        if (infos == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (DownloadThreadInfo info : infos) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(info.start).append(',').append(info.end).append(',')
                    .append(info.isLast ? 1 : 0).append(',').append(info.getProgress());
        }
        return text.toString();
    }

    /**
     * Reads the text written by encode. Null stays null; a malformed range is skipped.
     */
    public static List<DownloadThreadInfo> decode(String text) {
        if (text == null) {
            return null;
        }
        List<DownloadThreadInfo> infos = new ArrayList<>();
        for (String range : text.split(";")) {
            String[] parts = range.split(",");
            if (parts.length == 4) {
                DownloadThreadInfo info = new DownloadThreadInfo(Long.parseLong(parts[0]),
                        Long.parseLong(parts[1]), "1".equals(parts[2]));
                info.setProgress(Long.parseLong(parts[3]));
                infos.add(info);
            }
        }
        return infos;
    }
}
