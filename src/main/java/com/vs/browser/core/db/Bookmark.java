/*
 * Holds one bookmark-table row: the constructor takes every stored column in order, each has a
 * getter and setter, and two extra fields are never passed to the constructor, so they exist only
 * on the object in memory.
 */
package com.vs.browser.core.db;

import android.graphics.Bitmap;

/**
 * One row of the bookmark table, which holds both saved bookmarks (bookmark true) and history
 * entries (bookmark false). type 1 is a bookmark folder and type 0 a link; folderId is the id of
 * the folder that holds the row, 0 for the top level.
 */
public class Bookmark {

    private Long id;
    private String title;
    private String url;
    private int visits;
    private long date;
    private long created;
    private boolean bookmark;
    /**
     * Raw image bytes as stored; faviconBitmap is a separate decoded copy.
     */
    private byte[] favicon;
    private long folderId;
    private Integer extra;
    /**
     * 1 means folder, tested by isBookmarkFolder; any other value counts as not a folder.
     */
    private int type;
    private int sortId;
    private String reserved;
    private String reserved2;
    private Integer reserved3;
    /** Decoded favicon, cached by the list adapters; not stored. */
    private Bitmap faviconBitmap;
    /** Selection in the list screens; not stored. */
    private boolean checked;

    /**
     * faviconBitmap and checked are not arguments, so every new object starts with null and false
     * for them.
     */
    public Bookmark(Long id, String title, String url, int visits, long date, long created,
            boolean bookmark, byte[] favicon, long folderId, Integer extra, int type, int sortId,
            String reserved, String reserved2, Integer reserved3) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.visits = visits;
        this.date = date;
        this.created = created;
        this.bookmark = bookmark;
        this.favicon = favicon;
        this.folderId = folderId;
        this.extra = extra;
        this.type = type;
        this.sortId = sortId;
        this.reserved = reserved;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public byte[] getFavicon() {
        return favicon;
    }

    public void setFavicon(byte[] favicon) {
        this.favicon = favicon;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public Integer getExtra() {
        return extra;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public Integer getReserved3() {
        return reserved3;
    }

    public void setReserved3(Integer reserved3) {
        this.reserved3 = reserved3;
    }

    /**
     * Depends on type alone; the bookmark flag is a separate field that this method does not read.
     */
    public boolean isBookmarkFolder() {
        return type == 1;
    }

    public Bitmap getFaviconBitmap() {
        return faviconBitmap;
    }

    /**
     * Not tied to favicon: setFavicon does not reset this cache, so code that changes the icon
     * bytes must also replace or clear the bitmap, or the old picture stays.
     */
    public void setFaviconBitmap(Bitmap faviconBitmap) {
        this.faviconBitmap = faviconBitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Lives only on this object, so rows read again from the database start unchecked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
