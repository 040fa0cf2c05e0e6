/*
 * Plain holder for one SSL_EXCEPTION row that SslExceptionDao reads and writes: a nullable id set
 * after insert, an authority string, an int reason and an allow flag.
 */
package com.vs.browser.core.db;

public class SslException {

    private Long id;
    private String authority;
    private int reason;
    private boolean allow;

    /**
     * Argument order matches the column order that SslExceptionDao.readEntity passes in.
     */
    public SslException(Long id, String authority, int reason, boolean allow) {
        this.id = id;
        this.authority = authority;
        this.reason = reason;
        this.allow = allow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
