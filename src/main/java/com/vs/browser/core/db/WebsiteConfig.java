/*
 * Holds the settings stored for one website as a mutable bean. It carries an id, name, url and
 * host to identify the site, a time value and an enable flag. It keeps a user agent as an index, a
 * title and a value, with switches for ad blocking, JavaScript, image blocking, incognito mode,
 * blocking third apps and accepting cookies, plus three reserved values. The all-fields
 * constructor and the getters and setters copy values in and out with no checks, so nulls and any
 * int pass through unchanged. Each field is a Long, String, Integer or primitive, so Java
 * serialization carries the whole object.
 */
package com.vs.browser.core.db;

import java.io.Serializable;

/**
 * Settings of one website, matched by url or host. Serializable, so the settings screen gets it in
 * an Intent.
 */
public class WebsiteConfig implements Serializable {

    /**
     * Boxed Long, so it may be null; getId returns that null, and unboxing it straight into a long
     * throws a NullPointerException.
     */
    private Long id;
    private String name;
    private String url;
    private String host;
    private long time;
    /**
     * A primitive, so unlike id or reserved3 the flag is always either true or false, never null.
     */
    private boolean enable;
    /**
     * uaIndex, uaTitle and uaValue are separate fields with separate setters, and nothing here
     * keeps them consistent, so changing the user agent means setting all three.
     */
    private int uaIndex;
    private String uaTitle;
    private String uaValue;
    private boolean adblock;
    private boolean javaScript;
    private boolean blockImage;
    private boolean incognitoMode;
    private boolean blockThirdApp;
    private boolean acceptCookies;
    private String reserved;
    private String reserved2;
    /**
     * An Integer, so unlike uaIndex it can hold null.
     */
    private Integer reserved3;

    /**
     * Arguments are assigned in field declaration order. With six booleans in a row, swapping two
     * of them still compiles, so check each call against the declaration.
     */
    public WebsiteConfig(Long id, String name, String url, String host, long time, boolean enable,
            int uaIndex, String uaTitle, String uaValue, boolean adblock, boolean javaScript,
            boolean blockImage, boolean incognitoMode, boolean blockThirdApp, boolean acceptCookies,
            String reserved, String reserved2, Integer reserved3) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.host = host;
        this.time = time;
        this.enable = enable;
        this.uaIndex = uaIndex;
        this.uaTitle = uaTitle;
        this.uaValue = uaValue;
        this.adblock = adblock;
        this.javaScript = javaScript;
        this.blockImage = blockImage;
        this.incognitoMode = incognitoMode;
        this.blockThirdApp = blockThirdApp;
        this.acceptCookies = acceptCookies;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getUaIndex() {
        return uaIndex;
    }

    public void setUaIndex(int uaIndex) {
        this.uaIndex = uaIndex;
    }

    public String getUaTitle() {
        return uaTitle;
    }

    public void setUaTitle(String uaTitle) {
        this.uaTitle = uaTitle;
    }

    public String getUaValue() {
        return uaValue;
    }

    public void setUaValue(String uaValue) {
        this.uaValue = uaValue;
    }

    public boolean getAdblock() {
        return adblock;
    }

    public void setAdblock(boolean adblock) {
        this.adblock = adblock;
    }

    public boolean getJavaScript() {
        return javaScript;
    }

    public void setJavaScript(boolean javaScript) {
        this.javaScript = javaScript;
    }

    public boolean getBlockImage() {
        return blockImage;
    }

    public void setBlockImage(boolean blockImage) {
        this.blockImage = blockImage;
    }

    public boolean getIncognitoMode() {
        return incognitoMode;
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
    }

    public boolean getBlockThirdApp() {
        return blockThirdApp;
    }

    public void setBlockThirdApp(boolean blockThirdApp) {
        this.blockThirdApp = blockThirdApp;
    }

    public boolean getAcceptCookies() {
        return acceptCookies;
    }

    public void setAcceptCookies(boolean acceptCookies) {
        this.acceptCookies = acceptCookies;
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
}
