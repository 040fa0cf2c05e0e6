/*
 * Plain holder for one GEOLOCATION row that GeolocationDao reads and writes: a nullable id that
 * stays null until the row is inserted, a url, and the allow flag.
 */
package com.vs.browser.core.db;

public class Geolocation {

    private Long id;
    private String url;
    private boolean allow;

    public Geolocation(Long id, String url, boolean allow) {
        this.id = id;
        this.url = url;
        this.allow = allow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
