/*
 * Declares the calls that set up one WebView as setters, with getters only for the private
 * browsing flag, dark mode support and the user agent. The interface has its own LayoutAlgorithm
 * enum, so none of its methods takes an android.webkit type.
 */
package com.vs.browser.core.apis;

/**
 * Settings of one WebView. WebSettingsManager pushes the stored "webconfig" values to every
 * registered instance; WebSettingsAdapter implements it over android.webkit.WebSettings.
 */
public interface IKWebSettings {

    void setTextZoom(int size);

    void setJavaScriptEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setSavePassword(boolean flag);

    /**
     * One of the few values that can be read back, paired with setPrivateBrowsingEnabled below.
     */
    boolean isPrivateBrowsingEnabled();

    void setPrivateBrowsingEnabled(boolean flag);

    void setAcceptCookie(boolean flag);

    void setLoadsImagesAutomatically(boolean flag);

    void setBlockNetworkImage(boolean flag);

    boolean isDarkModeSupported();

    void setDarkMode(boolean flag);

    void setGeolocationEnabled(boolean flag);

    void setGeolocationDatabasePath(String path);

    void setMinimumFontSize(int size);

    void setMinimumLogicalFontSize(int size);

    void setUseWideViewPort(boolean flag);

    void setLoadWithOverviewMode(boolean flag);

    /**
     * Takes this interface's own enum rather than WebSettings.LayoutAlgorithm, so an
     * implementation over android.webkit.WebSettings translates the value.
     */
    void setLayoutAlgorithm(LayoutAlgorithm algorithm);

    void setSupportZoom(boolean flag);

    void setUserAgentString(String userAgent);

    /**
     * The only getter for a string setting here, returning what the WebView currently sends.
     */
    String getUserAgentString();

    void setDomStorageEnabled(boolean flag);

    void setDatabaseEnabled(boolean flag);

    void setDatabasePath(String path);

    void setAppCacheEnabled(boolean flag);

    void setAppCachePath(String path);

    void setDefaultTextEncodingName(String encoding);

    void setSaveFormData(boolean flag);

    void setOpenLinkInNewTab(boolean flag);

    void setAllowContentAccess(boolean flag);

    void setAllowFileAccess(boolean flag);

    /**
     * The four names are the same as the constants of android.webkit.WebSettings.LayoutAlgorithm,
     * so a translation can go by name.
     */
    enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }
}
