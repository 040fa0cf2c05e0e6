/*
 * Page-level events for a single page: navigation, load start and finish, resource requests,
 * history updates, SSL and HTTP auth challenges, scaling and key events. As in
 * ChromeClientDelegate, no method receives the view.
 */
package app.webview.callbacks;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;

public interface WebClient {
    boolean shouldOverrideUrlLoading(String url);
    void onPageStarted(String url, Bitmap favicon);
    void onPageFinished(String url);
    /**
     * This is the only method that gets the controller, so it can act on the page that failed.
     */
    void onReceivedError(WebViewController controller, int code, String description, String failingUrl);
    WebResourceResponse shouldInterceptRequest(String url);
    void onLoadResource(String url);
    void onPageCommitVisible(String url);
    void doUpdateVisitedHistory(String url, boolean isReload);
    void onReceivedSslError(SslErrorHandler handler, SslError error);
    /**
     * Auth challenges arrive wrapped in this package's AuthHandler rather than a platform handler.
     */
    void onReceivedHttpAuthRequest(AuthHandler handler);
    void onScaleChanged(float oldScale, float newScale);
    boolean shouldOverrideKeyEvent(android.view.KeyEvent event);
}
