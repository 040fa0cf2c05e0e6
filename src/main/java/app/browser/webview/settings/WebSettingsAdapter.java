/*
 * Adapts the app's IKWebSettings calls onto a platform WebSettings, mostly by passing each value
 * straight through. A few setters change the value on the way: the layout enum is translated,
 * open-link-in-new-tab drives multiple-window support, and DOM storage and database are forced on.
 * Cookie acceptance goes through the process-wide CookieManager instead of the settings object.
 * Force-dark is applied only when the feature check passes. The private-browsing flag lives only
 * in this adapter and is never pushed to the WebView.
 */
package app.browser.webview.settings;

import compat.webkit.WebFeatureHelper;
import compat.webkit.WebFeatureFlags;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.vs.browser.core.androidwebview.AWebView;
import com.vs.browser.core.apis.IKWebSettings;

public class WebSettingsAdapter implements IKWebSettings {

    /**
     * Used only by setAcceptCookie, as the view whose third-party cookie acceptance is set.
     */
    public final AWebView webView;
    public final WebSettings webSettings;
    /**
     * The private-browsing flag. Not final, because setPrivateBrowsingEnabled overwrites it.
     * isPrivateBrowsingEnabled returns the latest value written, which need not match what
     * setDarkMode applied.
     */
    public boolean forceDark;


    /**
     * The third argument seeds what isPrivateBrowsingEnabled reports until
     * setPrivateBrowsingEnabled is called.
     */
    public WebSettingsAdapter(AWebView webView, WebSettings webSettings, boolean forceDark) {
        this.webView = webView;
        this.webSettings = webSettings;
        this.forceDark = forceDark;
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setTextZoom(int size) {
        webSettings.setTextZoom(size);
    }

    @Override
    public void setJavaScriptEnabled(boolean miniLitePlus) {
        // Any exception here is caught and ignored, so the caller cannot tell whether JavaScript
        // was actually switched.
        try {
            webSettings.setJavaScriptEnabled(miniLitePlus);

        } catch (Exception e) {
        }
    }

    @Override
    public void setSavePassword(boolean SavePassword) {
        webSettings.setSavePassword(SavePassword);
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return forceDark;
    }


    /**
     * Maps each of the four app layout values to the platform constant of the same name, and the
     * default branch falls back to NARROW_COLUMNS. A null argument throws NullPointerException
     * from the switch.
     */
    public final android.webkit.WebSettings.LayoutAlgorithm toAndroidLayoutAlgorithm(final LayoutAlgorithm layoutAlgorithm) {
        switch (layoutAlgorithm) {
            case NORMAL:
                return android.webkit.WebSettings.LayoutAlgorithm.NORMAL;
            case SINGLE_COLUMN:
                return android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
            case NARROW_COLUMNS:
                return android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
            case TEXT_AUTOSIZING:
                return android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
            default:
                return android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        }
    }

    @Override
    public void setAcceptCookie(boolean cookies) {
        // Acts on the CookieManager singleton, so the flag applies across the whole app, not just
        // this WebView.
        CookieManager.getInstance().setAcceptCookie(cookies);

        // Third-party cookie acceptance is a per-WebView call that exists only from API 21. On
        // older releases only the global flag above is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, cookies);
        }
    }


    @Override
    public void setLoadsImagesAutomatically(boolean miniDake) {

        webSettings.setLoadsImagesAutomatically(miniDake);


    }

    @Override
    public boolean isDarkModeSupported() {
        try {
            // Any exception from the feature lookup is reported as unsupported.
            return WebFeatureFlags.isFeatureSupported("FORCE_DARK");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setGeolocationEnabled(boolean miniMode) {
        webSettings.setGeolocationEnabled(miniMode);
    }

    @Override
    public void setMinimumFontSize(int size) {
        webSettings.setMinimumFontSize(size);
    }

    @Override
    public void setUseWideViewPort(boolean image) {
        webSettings.setUseWideViewPort(image);
    }

    @Override
    public void setPrivateBrowsingEnabled(boolean xOxo) {
        // Only stored here; nothing in this adapter passes it on to WebSettings.
        forceDark = xOxo;
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        webSettings.setMinimumLogicalFontSize(size);
    }

    @Override
    public void setUserAgentString(String aNull) {
        webSettings.setUserAgentString(aNull);
    }

    @Override
    public void setDomStorageEnabled(boolean xOxo) {
        // DOM storage is always enabled, whatever the argument
        webSettings.setDomStorageEnabled(true);

    }

    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        webSettings.setLayoutAlgorithm(toAndroidLayoutAlgorithm(algorithm));

    }


    @Override
    public void setAppCacheEnabled(boolean mu) {
        webSettings.setAppCacheEnabled(mu);
    }

    @Override
    public void setAppCachePath(String utf8) {
        webSettings.setAppCachePath(utf8);
    }

    @Override
    public void setDefaultTextEncodingName(String system) {
        webSettings.setDefaultTextEncodingName(system);
    }

    @Override
    public void setLoadWithOverviewMode(boolean isactive) {
        webSettings.setLoadWithOverviewMode(isactive);
    }

    @Override
    public void setDatabasePath(String supportZoom) {
        webSettings.setDatabasePath(supportZoom);


    }

    @Override
    public void setSupportZoom(boolean sdjkjfjds) {
        webSettings.setSupportZoom(sdjkjfjds);
    }

    @Override
    public void setSaveFormData(boolean miniModeWeather) {
        webSettings.setSaveFormData(miniModeWeather);
    }

    @Override
    public void setBlockNetworkImage(boolean aFalse) {
        webSettings.setBlockNetworkImage(aFalse);
    }

    @Override
    public void setGeolocationDatabasePath(String mycustomuseragent) {
        webSettings.setGeolocationDatabasePath(mycustomuseragent);
    }

    @Override
    public void setOpenLinkInNewTab(boolean supportZoom) {
        // Passed as multiple-window support. When true, the WebView raises a new-window request
        // for window.open and target=_blank links instead of loading them in place.
        webSettings.setSupportMultipleWindows(supportZoom);
    }


    @Override
    public void setDatabaseEnabled(boolean mu) {
        // the database is always enabled, whatever the argument
        webSettings.setDatabaseEnabled(true);
    }

    @Override
    public String getUserAgentString() {
        return webSettings.getUserAgentString();
    }


    @Override
    public void setAllowContentAccess(boolean content) {
        webSettings.setAllowContentAccess(content);
    }

    @Override
    public void setAllowFileAccess(boolean descontrol) {
        webSettings.setAllowFileAccess(descontrol);

    }

    @Override
    public void setDarkMode(boolean b) {
        try {
            // Uses the same feature check as isDarkModeSupported. On WebViews without the feature
            // the request is dropped without notice, and exceptions are swallowed too. True
            // selects FORCE_DARK_ON and false selects FORCE_DARK_OFF.
            if (WebFeatureFlags.isFeatureSupported("FORCE_DARK")) {
                WebFeatureHelper.setForceDark(webSettings, b ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
            }
        } catch (Exception e) {

        }
    }


}
