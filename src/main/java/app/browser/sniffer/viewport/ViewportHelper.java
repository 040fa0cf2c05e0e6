/*
 * Runs scripts in a WebViewController to loosen page zoom limits. One script appends a viewport
 * meta that allows scaling from 0.1x to 10x. The other toggles forced zoom through a page
 * function, removeViewPort. The force-zoom script is read from a raw resource once and cached in a
 * static field shared by all callers.
 */
package app.browser.sniffer.viewport;

import app.browser.ResourceIds;
import app.util.AssetLoader;
import app.webview.callbacks.WebViewController;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * Viewport 修复辅助类。
 *
 * <p>这里集中处理页面缩放、viewport meta 注入和 force zoom 脚本切换。
 */
public class ViewportHelper {
    /**
     * 缓存 force_zoom_in 脚本内容，避免重复从 raw 资源读取。
     */
    public static String forceZoomInText;

    /**
     * 注入页面恢复 viewport meta 的脚本，修复部分页面被限制缩放的问题。
     */
    public static void injectViewportMeta(Context context, WebViewController webView) {
        // The meta is appended only when the document has a head element; the context argument is
        // not used.
        webView.evaluateJavascript("if(document){var meta=document.createElement(\"meta\");meta.id=\"pure_custom_meta\";meta.setAttribute('name','viewport');meta.setAttribute('content','minimum-scale=0.1, initial-scale=0.1, maximum-scale=10, user-scalable=yes');var o=document.getElementsByTagName(\"head\");if(o.length>0&&o[0].appendChild(meta)){}}", false, null);
    }

    /**
     * 开关页面强制缩放。
     *
     * @param enabled true 表示注入缩放增强脚本，false 表示移除 viewport。
     */
    public static void setForceZoom(Context context, WebViewController webView, boolean enabled) {
        if (enabled) {
            // The resource is read when the cache is null or empty, so an empty read is retried on
            // the next call.
            if (TextUtils.isEmpty(forceZoomInText)) {
                forceZoomInText = AssetLoader.readRawText(context, ResourceIds.force_zoom_in); // force_zoom_in
            }
            // removeViewPort(true) is injected from the callback, so it runs only after the loaded
            // script has been evaluated.
            webView.evaluateJavascript(forceZoomInText, true, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String str) {
                    webView.injectScript("removeViewPort(true);", true);
                }
            });
            return;
        }
        // The disable path does not evaluate the cached script first; it only calls
        // removeViewPort(false).
        webView.injectScript("removeViewPort(false);", true);
    }
}
