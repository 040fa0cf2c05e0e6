/*
 * Carries one row of ad usage counts: a date string, integer counters for the main menu, web page
 * and video download, and three reserved values. Values pass through the constructor and setters
 * unchanged, and the date is kept as the string given, never parsed.
 */
package com.vs.browser.database;

public class AdUsage {

    /**
     * May be null for a row not yet inserted. After an insert, AdUsageDao.updateKeyAfterInsert
     * sets it to the new row id.
     */
    private Long id;
    private String date;
    private int mainMenu;
    private int webPage;
    private int videoDownload;
    private int reserved;
    private String reserved1;
    private int reserved2;

    /**
     * Argument order matches the order in which AdUsageDao.readEntity reads the columns, id first
     * and reserved2 last.
     */
    public AdUsage(Long id, String date, int mainMenu, int webPage, int videoDownload, int reserved,
            String reserved1, int reserved2) {
        this.id = id;
        this.date = date;
        this.mainMenu = mainMenu;
        this.webPage = webPage;
        this.videoDownload = videoDownload;
        this.reserved = reserved;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(int mainMenu) {
        this.mainMenu = mainMenu;
    }

    public int getWebPage() {
        return webPage;
    }

    public void setWebPage(int webPage) {
        this.webPage = webPage;
    }

    public int getVideoDownload() {
        return videoDownload;
    }

    public void setVideoDownload(int videoDownload) {
        this.videoDownload = videoDownload;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public int getReserved2() {
        return reserved2;
    }

    public void setReserved2(int reserved2) {
        this.reserved2 = reserved2;
    }
}
