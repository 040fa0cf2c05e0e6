/*
 * Plain holder for one JAVA_SCRIPT row that JavaScriptDao reads and writes. It carries a nullable
 * id that is filled in after insert, a title, a value string, a domain, an enable flag, a long
 * time value and a reserved string.
 */
package com.vs.browser.core.db;

public class JavaScript {

    private Long id;
    private String title;
    private String value;
    private String domain;
    /**
     * Kept as 1 or 0 in the NOT NULL ENABLE column.
     */
    private boolean enable;
    private long time;
    private String reserved;
    /** A domain of this value runs the script on every page. */
    public static final String MATCH_ALL = "*";

    /**
     * Argument order follows the table's column order, which JavaScriptDao.readEntity relies on
     * when it passes cursor columns by position.
     */
    public JavaScript(Long id, String title, String value, String domain, boolean enable, long time,
            String reserved) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.domain = domain;
        this.enable = enable;
        this.time = time;
        this.reserved = reserved;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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
}
