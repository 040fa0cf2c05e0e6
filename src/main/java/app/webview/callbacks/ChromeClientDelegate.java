/*
 * Receives the browser-chrome events of one page without a WebView argument: load progress, title
 * and favicon, JavaScript dialogs, new and closed windows, file choosers, full-screen custom
 * views, console messages and geolocation prompts. Most dialog and window methods return a boolean
 * together with a result or callback object, which the implementer uses to finish the request. The
 * video poster and loading-view getters let the implementer supply the bitmap and view.
 */
package app.webview.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface ChromeClientDelegate {
    void onProgressChanged(int progress);
    void onReceivedTitle(String title);
    void onFaviconReceived(Bitmap icon);
    void onRequestFocus();
    void onCloseWindow();
    boolean onJsAlert(String url, String message, JsResult result);
    boolean onJsConfirm(String url, String message, JsResult result);
    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);
    boolean onJsBeforeUnload(String url, String message, JsResult result);
    boolean onCreateWindow(View view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    /**
     * Unlike onShowFileChooser, which takes a callback for an array of Uris, this variant takes a
     * callback for a single Uri plus accept-type and capture strings.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    /**
     * Returns a boolean so the caller can tell whether the back press was handled here.
     */
    boolean handleBackPressed();
    boolean onConsoleMessage(ConsoleMessage consoleMessage);
    Bitmap getDefaultVideoPoster();
    View getVideoLoadingProgressView();
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);
    /**
     * Same as onShowCustomView, with an extra int orientation.
     */
    void onShowCustomViewWithOrientation(View view, int orientation, WebChromeClient.CustomViewCallback callback);
}
