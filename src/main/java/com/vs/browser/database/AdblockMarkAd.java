/*
 * Holds one row of ad-block marking data: a host, a rules string, a time value, and block and
 * total counts. Fields are copied in and out with no checks, and AdblockMarkAdDao maps them to
 * columns in declaration order.
 */
package com.vs.browser.database;

public class AdblockMarkAd {

    /**
     * Null until set; after an insert, AdblockMarkAdDao writes the new row id here.
     */
    private Long id;
    private String host;
    private String rules;
    private long time;
    private int block;
    private int total;

    public AdblockMarkAd(Long id, String host, String rules, long time, int block, int total) {
        this.id = id;
        this.host = host;
        this.rules = rules;
        this.time = time;
        this.block = block;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
