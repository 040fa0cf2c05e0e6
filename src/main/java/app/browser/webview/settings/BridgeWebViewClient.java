/*
 * Adapts WebView navigation and loading callbacks to a WebClient listener and keeps the owning
 * WebViewController informed of the current URL. Page start and page finish events both push the
 * URL into the controller through dispatchUrl. The newer WebResourceRequest overloads are reduced
 * to URL strings, so the listener handles one form. URL overrides branch on the controller type: a
 * WebViewCore defers wholly to the listener, while a WebTab may open links the listener declines
 * in a new tab, if the setting read at construction allows it.
 */
package app.browser.webview.settings;

import app.browser.BrowserEnvironment;
import app.webview.callbacks.AuthHandler;
import app.webview.callbacks.WebClient;
import app.webview.callbacks.WebViewController;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    
    public WebClient listener;
    /**
     * A copy of the open-in-new-tab setting taken in the constructor; later changes to that
     * setting do not reach an existing client.
     */
    public final boolean modernMode;
    public final WebViewController delegate;
    
    /**
     * Wraps the framework auth handler together with host and realm behind AuthHandler, so the
     * listener can call proceed or cancel without handling HttpAuthHandler itself.
     */
    public static class HttpAuthRequest implements AuthHandler {
        
        public HttpAuthHandler handler;
        public String host;
        public String realm;
        
        public HttpAuthRequest(HttpAuthHandler handler, String host, String realm) {
            this.handler = handler;
            this.host = host;
            this.realm = realm;
        }
        
        @Override
        public void proceed(String username, String password) {
            handler.proceed(username, password);
        }
        
        @Override
        public String getHost() {
            return host;
        }
        
        @Override
        public String getRealm() {
            return realm;
        }
        
        @Override
        public void cancel() {
            handler.cancel();
        }
        
    }
    
    public BridgeWebViewClient(WebViewController delegate) {
        this.delegate = delegate;
        modernMode = BrowserEnvironment.getInstance().getWebSettings().isOpenLinkInNewTab();
    }
    
    public WebClient getListener() {
        return listener;
    }
    
    /**
     * Records the URL on the controller through the setter of its concrete type; a controller of
     * any other type is left unchanged.
     */
    public final void dispatchUrl(String url) {
        if (delegate instanceof WebViewCore) {
            WebViewCore core = (WebViewCore) delegate;
            core.setLoadUrl(url);
        } else if (delegate instanceof WebTab) {
            WebTab tab = (WebTab) delegate;
            tab.setLoadedUrl(url);
        }
    }
    
    public void setListener(WebClient webClient) {
        listener = webClient;
    }
    
    @Override
    public void doUpdateVisitedHistory(WebView delegate, String url, boolean isReload) {
        listener.doUpdateVisitedHistory(url, isReload);
    }
    
    @Override
    public void onLoadResource(WebView webView, String url) {
        listener.onLoadResource(url);
    }
    
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        listener.onPageCommitVisible(url);
    }
    
    @Override
    public void onPageFinished(WebView webView, String url) {
        // Here the listener runs before the controller is updated, whereas onPageStarted updates
        // the controller first, so during onPageStarted the controller already holds the new URL.
        listener.onPageFinished(url);
        dispatchUrl(url);
    }
    
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        dispatchUrl(url);
        listener.onPageStarted(url, favicon);
    }
    
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        // The framework WebView is dropped and the controller given to the constructor is sent
        // instead, so the failing view is identified by its controller.
        listener.onReceivedError(delegate, errorCode, description, url);
    }
    
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // This overload forwards only on API 23 and above, and ignores a null request or error.
        // Concatenating an empty string turns the CharSequence description into a String.
        if (Build.VERSION.SDK_INT > 22 && request != null && error != null) {
            listener.onReceivedError(delegate, error.getErrorCode(), error.getDescription() + "",
                    request.getUrl().toString());
        }
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        listener.onReceivedHttpAuthRequest(new HttpAuthRequest(handler, host, realm));
    }
    
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        listener.onReceivedSslError(handler, error);
    }
    
    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        listener.onScaleChanged(oldScale, newScale);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // Above API 21 the request is reduced to its URL string for the listener. On API 21 the
        // base method is used, which itself calls the string overload below.
        if (Build.VERSION.SDK_INT > 21) {
            return listener.shouldInterceptRequest(request.getUrl() + "");
        }
        return super.shouldInterceptRequest(webView, request);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return listener.shouldInterceptRequest(url);
    }
    
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        return listener.shouldOverrideKeyEvent(event);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT > 21) {
            return shouldOverrideUrlLoading(webView, request.getUrl() + "");
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Example: in a WebTab with modernMode true, a URL the listener declines makes
        // loadInNewTab(url) the answer; with modernMode false the base class returns false and the
        // same WebView loads the URL. A WebViewCore simply returns the listener's answer.
        if (delegate instanceof WebViewCore) {
            return listener.shouldOverrideUrlLoading(url);
        } else if (listener.shouldOverrideUrlLoading(url)) {
            return true;
        } else {
            if (!modernMode) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return ((WebTab) delegate).loadInNewTab(url);
        }
    }
}
