/*
 * Adapts WebView's chrome callbacks to a ChromeClientDelegate. Most overrides forward straight to
 * the listener, often dropping the WebView argument, and hand its answer back to the framework. A
 * few callbacks skip the listener and keep the WebChromeClient defaults. The file chooser paths
 * first check for a missing listener or an old platform. The listener must be set through
 * setListener before the WebView delivers callbacks, because the plain forwarding methods call it
 * without a null check.
 */
package app.browser.webview.settings;

import app.webview.callbacks.ChromeClientDelegate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BridgeWebChromeClient extends WebChromeClient {
    
    /**
     * Receives every forwarded callback; being public, it can also be replaced directly without
     * going through setListener.
     */
    public ChromeClientDelegate listener;
    
    public void setListener(ChromeClientDelegate delegate) {
        listener = delegate;
    }
    
    @Override
    public Bitmap getDefaultVideoPoster() {
        return listener.getDefaultVideoPoster();
    }
    
    @Override
    public View getVideoLoadingProgressView() {
        return listener.getVideoLoadingProgressView();
    }
    
    @Override
    public void onCloseWindow(WebView webView) {
        // The WebView argument is dropped, so the delegate gets no reference to the window being
        // closed.
        listener.onCloseWindow();
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        return listener.onConsoleMessage(message);
    }
    
    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isGesture, Message resultMsg) {
        return listener.onCreateWindow(webView, isDialog, isGesture, resultMsg);
    }
    
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        // Hiding the geolocation prompt, JavaScript timeouts and permission requests are not
        // forwarded and keep the base class behaviour, which for onPermissionRequest denies the
        // request.
        super.onGeolocationPermissionsHidePrompt();
    }
    
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        listener.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    
    @Override
    public void onHideCustomView() {
        listener.onHideCustomView();
    }
    
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The four JavaScript dialog callbacks pass on only url, message and result; a true answer
        // from the listener tells WebView that the app shows the dialog and will confirm or cancel
        // the result itself.
        return listener.onJsAlert(url, message, result);
    }
    
    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        return listener.onJsBeforeUnload(url, message, result);
    }
    
    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return listener.onJsConfirm(url, message, result);
    }
    
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        return listener.onJsPrompt(url, message, defaultValue, result);
    }
    
    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }
    
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }
    
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }
    
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        listener.onProgressChanged(progress);
    }
    
    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        // Icon callbacks reach the delegate under the name onFaviconReceived.
        listener.onFaviconReceived(icon);
    }
    
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        listener.onReceivedTitle(title);
    }
    
    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // The two onShowCustomView overloads map to different delegate methods, so the delegate
        // can tell whether an orientation was requested.
        listener.onShowCustomViewWithOrientation(view, requestedOrientation, callback);
    }
    
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        listener.onShowCustomView(view, callback);
    }
    
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Returning true tells WebView the chooser is handled, so with no listener or below API 21
        // no code here invokes the callback.
        if (listener == null || android.os.Build.VERSION.SDK_INT < 21) {
            return true;
        }
        return listener.onShowFileChooser(callback, params);
    }
    
    /**
     * Older WebView versions call these chooser entry points by signature. Each overload ends in
     * the two-argument version, which passes an empty capture string.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }
    
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (listener != null) {
            listener.openFileChooser(valueCallback, acceptType, "");
        }
    }
    
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // The capture value is discarded here, so the delegate always receives an empty capture
        // string.
        openFileChooser(valueCallback, acceptType);
    }
    
}
