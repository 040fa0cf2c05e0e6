/*
 * Describes one saved offline page: its file name and path, the file size, a created value and the
 * page url, plus a nullable id that OfflinePageDao fills after an insert. Values pass through
 * unchanged, and nothing here checks that the path exists or that the size matches the file.
 */
package com.vs.browser.database;

public class OfflinePage {

    private Long id;
    private String fileName;
    private String filePath;
    private long fileSize;
    private long created;
    private String url;
    /** Selection in the list screens; not stored. */
    private boolean checked;

    /**
     * checked is not a parameter, so every new object starts with it false. OfflinePageDao's
     * in-place readEntity does not touch it either.
     */
    public OfflinePage(Long id, String fileName, String filePath, long fileSize, long created,
            String url) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.created = created;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
