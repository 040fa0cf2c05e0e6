/*
 * Exposes the WebView cookie store through the ContentFilter interface. filterUrl returns the
 * cookie string stored for a URL, not a filtered URL, and reset clears every stored cookie.
 */
package app.browser.webview.settings;

import app.webview.callbacks.ContentFilter;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

public class WebViewCookieManager implements ContentFilter {

    public CookieManager cookieManager = CookieManager.getInstance();

    public WebViewCookieManager(Context context) {
        // Sets up the legacy sync manager; the field above already holds the CookieManager
        // singleton.
        CookieSyncManager.createInstance(context);
    }

    @Override
    public String filterUrl(String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    public void reset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, removal runs asynchronously with a callback that does nothing. Cookies
            // may still be readable right after reset returns.
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(final Boolean receiveValue) {
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
    }


}
