/*
 * Plain holder for one USER_AGENT row that UserAgentDao reads and writes: a nullable id set after
 * insert, a title, a value string, a selected flag and a long time value. It also declares
 * UserAgentIndex, which the table itself does not store.
 */
package com.vs.browser.core.db;

public class UserAgent {

    private Long id;
    private String title;
    private String value;
    private boolean selected;
    private long time;

    /**
     * Argument order matches the column order UserAgentDao.readEntity passes in, from _id through
     * TIME.
     */
    public UserAgent(Long id, String title, String value, boolean selected, long time) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.selected = selected;
        this.time = time;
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

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Where the user agent of a website config comes from: the browser's default setting or a
     * user agent of this table.
     */
    public enum UserAgentIndex {
        Default, Custom
    }
}
