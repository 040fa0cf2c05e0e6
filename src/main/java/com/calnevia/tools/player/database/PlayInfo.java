/*
 * Holds one row of the PLAY_INFO table. PlayInfoDao builds instances from cursor columns in
 * constructor order, binds the getters back into statements, and writes id after an insert.
 */
package com.calnevia.tools.player.database;

public class PlayInfo {

    /**
     * Null until the row is inserted; PlayInfoDao.updateKeyAfterInsert then stores the row id, and
     * hasKey treats null as having no key.
     */
    private Long id;
    private String title;
    private String url;
    /**
     * Boxed, so a NULL DURATION column reads back as null rather than a number.
     */
    private Long duration;
    /**
     * Primitive, like time: both map to NOT NULL columns and are bound on every write, so they
     * always carry a value, 0 if never set.
     */
    private long pos;
    private long time;
    private String reserved;
    private String reserved2;

    /**
     * Arguments follow the column order 0 to 7 that PlayInfoDao.readEntity passes them in.
     */
    public PlayInfo(Long id, String title, String url, Long duration, long pos, long time,
            String reserved, String reserved2) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.pos = pos;
        this.time = time;
        this.reserved = reserved;
        this.reserved2 = reserved2;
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

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
}
