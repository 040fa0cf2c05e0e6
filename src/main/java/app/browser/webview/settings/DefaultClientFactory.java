/*
 * Picks the controller type for a new WebView: a WebTab when tab is true, otherwise a WebViewCore,
 * each built with the same context and isImpressed flag.
 */
package app.browser.webview.settings;

import app.webview.callbacks.WebViewController;
import app.webview.callbacks.WebViewFactory;

import android.content.Context;

public class DefaultClientFactory implements WebViewFactory {
    
    @Override
    public WebViewController createWebView(Context context, boolean isImpressed, boolean tab) {
        if (!tab) {
            return new WebViewCore(context, isImpressed);
        }
        return new WebTab(context, isImpressed);
    }

}
