package com.vs.browser.core.db;

import android.text.TextUtils;

public class AdblockWhitelist {

    private Long id;
    private String host;
    private String url;
    private long time;

    public AdblockWhitelist(Long id, String host, String url, long time) {
        this.id = id;
        this.host = host;
        this.url = url;
        this.time = time;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * True for the stored host itself and for its subdomains: a row for "example.com" matches
     * "m.example.com" but not "myexample.com". A row with an empty host matches nothing.
     */
    public boolean isWhiteDomain(String host) {
        if (TextUtils.isEmpty(this.host) || host == null) {
            return false;
        }
        return host.equals(this.host) || host.endsWith("." + this.host);
    }
}
