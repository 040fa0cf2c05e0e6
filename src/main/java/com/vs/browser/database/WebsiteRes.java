/*
 * Holds a url with its icon url and background color as plain strings; WebsiteResDao builds it
 * through the three-argument constructor and fills it through the setters, while the no-argument
 * constructor leaves all three null.
 */
package com.vs.browser.database;

import androidx.annotation.Keep;

@Keep
public class WebsiteRes {
    private String  url;
    private String  iconUrl;
    private String  bgColor;

    public WebsiteRes() {
    }

    public WebsiteRes(String url, String iconUrl, String bgColor) {
        this.url = url;
        this.iconUrl = iconUrl;
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
