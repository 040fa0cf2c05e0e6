/*
 * Holds one search-history entry: the keyword, a created value, and an id that may be null until
 * SearchHistoryDao writes back the inserted row id. Fields are copied through with no checks.
 */
package com.vs.browser.database;

public class SearchHistory {

    private Long id;
    private String keyword;
    private long created;

    public SearchHistory(Long id, String keyword, long created) {
        this.id = id;
        this.keyword = keyword;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
