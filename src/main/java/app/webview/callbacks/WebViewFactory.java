/*
 * Single factory method returning a WebViewController for a Context and two boolean options.
 */
package app.webview.callbacks;

import android.content.Context;

public interface WebViewFactory {
    WebViewController createWebView(Context context, boolean isMainViewAsNS, boolean isDragAbleViewAsNS);
}
