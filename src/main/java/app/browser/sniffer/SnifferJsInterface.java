/*
 * Page scripts call these @JavascriptInterface methods on a WebView bridge thread, not on the main
 * thread. Media URL reports are filtered and then passed to MediaRequests.fetchFileInfo. Only http
 * resources that are not yet registered and not on YouTube pages get through. Video JSON is
 * parsed, cut down to http items and sorted, then stored on the host WebViewController before an
 * event goes out through MainThreadRunner. Work that touches the UI, such as reload and image
 * download, is posted to the main thread with MainThreadUtils. Both fields are set once in the
 * constructor and shared by every callback.
 */
package app.browser.sniffer;

import app.adblock.AdblockRuleManager;
import app.browser.core.BrowserComponents;
import app.browser.download.DownloadStarter;
import app.browser.media.MediaItem;
import app.browser.media.MediaRegistry;
import app.browser.media.MediaRequests;
import app.browser.media.MediaResource;
import app.browser.media.MediaTypes;
import app.browser.webview.settings.WebTab;
import app.browser.webview.settings.WebViewCore;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.MainThreadUtils;
import app.util.UrlUtils;
import app.webview.callbacks.WebViewController;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 页面嗅探 JavaScript 桥接类。
 *
 * <p>注入到 WebView 后，页面里的嗅探脚本可以通过这些 @JavascriptInterface 方法把结果回传给 Java。
 */
public class SnifferJsInterface {
    /**
     * Used only to start downloads, and image downloads start only when it is an Activity.
     */
    public final Context context;
    /**
     * Receives parsed video lists and is the target of reload; its concrete type decides which
     * reload method runs.
     */
    public final WebViewController host;

    /**
     * 创建 JS 桥接对象。
     *
     * @param context 当前 Activity，用于弹下载对话框等 UI。
     * @param hostTab 当前页面宿主，用于保存嗅探到的媒体列表。
     */
    public SnifferJsInterface(Context context, WebViewController hostTab) {
        this.context = context;
        this.host = hostTab;
    }

    /**
     * 页面刷新。
     * <p>由 JS 调用，在主线程刷新当前页面。</p>
     */
    @JavascriptInterface
    public void reload() {
        // Bridge calls arrive off the main thread, so the WebView reload is posted to it.
        MainThreadUtils.post(new Runnable() {
            public void run() {
                reloadWebView();
            }
        });
    }

    /**
     * 查找嗅探到的媒体资源。
     * <p>JS 发现媒体 URL 后调用此方法，筛选后交给 {@link MediaRequests} 处理。</p>
     *
     * @param str 页面传入的第一个参数，原样放入 {@link MediaResource}。
     * @param url 用于提取扩展名的媒体 URL。
     * @param position 媒体元素索引，当前未使用。
     * @param resourceUrl 媒体资源 URL。
     */
    @JavascriptInterface
    public void findSnifferResources(String str, String url, int position, String resourceUrl) {
        // Null URLs and URLs that MediaRegistry already holds are skipped, so repeated reports of
        // the same resource do not start another fetch.
        if (resourceUrl == null || MediaRegistry.containsUrl(resourceUrl)) {
            return;
        }
        try {
            // The extension comes from url, not resourceUrl; MimeTypeMap returns null for an
            // unknown extension, and that null is passed on unchanged.
            String urlpath = MediaTypes.extractExtension(url);
            String suffixmimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(urlpath);
            // Only http resources are fetched, and nothing is fetched when MediaTypes.isYoutube
            // matches the page url.
            if (UrlUtils.isHttpUrl(resourceUrl) && !MediaTypes.isYoutube(url)) {
                MediaRequests.fetchFileInfo(new MediaResource(str, url, 0, resourceUrl, suffixmimetype, urlpath));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 报告广告拦截完成。
     * <p>由 JS 调用，把结果转交给 {@link AdblockRuleManager}。</p>
     */
    @JavascriptInterface
    public void onBlockAdComplete(String str, int i) {
        // The page-supplied string and count go straight to the app config's ad-block counter.
        BrowserComponents.getInstance().getAppConfig().incrementAdBlockCount(str, i);
    }

    /**
     * 标记广告拦截规则。
     * <p>由 JS 调用，把命中的规则转交给 {@link AdblockRuleManager}。</p>
     */
    @JavascriptInterface
    public void markAdBlockRule(String str, String str2) {
        AdblockRuleManager.getInstance().updateMarkAd(str, str2);
    }

    /**
     * 图片信息准备完成回调。
     * <p>由 JS 调用，在主线程触发图片下载。</p>
     *
     * @param str3 图片 URL。
     */
    @JavascriptInterface
    public void onImageInfoReady(final String str, final String str2, final String str3) {
        // An empty image URL is ignored before anything is posted.
        if (TextUtils.isEmpty(str3)) {
            return;
        }
        try {
            MainThreadUtils.post(new Runnable() {
                public void run() {
                    // downloadImage runs on the main thread because it can open dialogs or request
                    // permissions.
                    downloadImage(str3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频发现回调。
     * <p>当页面上发现视频资源时，由 JS 调用报告视频信息。</p>
     *
     * @param str2 随事件一起发出的数据。
     * @param videoJson 媒体资源 JSON。
     */
    @JavascriptInterface
    public void onVideoFound(final String str, final String str2, final String videoJson) {
        if (TextUtils.isEmpty(videoJson)) {
            return;
        }
        try {
            List<MediaItem> parseMediaList = MediaRequests.parseMediaList(videoJson);
            // A null or empty parse result ends the call without touching the host.
            if (parseMediaList == null || parseMediaList.isEmpty()) {
                return;
            }
            Iterator<MediaItem> it = parseMediaList.iterator();
            // Items that are not http URLs are removed in place through the iterator, so the list
            // must be modifiable.
            while (it.hasNext()) {
                if (!it.next().isHttpUrl()) {
                    it.remove();
                }
            }
            // Only a non-empty filtered list replaces the host's videos; the event 1282 then
            // carries str2 as its payload.
            if (!parseMediaList.isEmpty()) {
                // Collections.sort uses MediaItem's natural ordering, which the host then
                // receives.
                Collections.sort(parseMediaList);
                this.host.setVideos(parseMediaList);
                MainThreadRunner.getInstance().handle(new IntObjectPair(1282, str2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频信息就绪回调。
     * <p>解析视频列表，保存到当前页面并发出事件。</p>
     *
     * @param videoJson 媒体资源 JSON。
     */
    @JavascriptInterface
    public void onVideoInfoReady(String str, String str2, String videoJson) {
        if (TextUtils.isEmpty(videoJson)) {
            return;
        }
        try {
            List<MediaItem> parseMediaList = MediaRequests.parseMediaList(videoJson);
            if (parseMediaList == null || parseMediaList.isEmpty()) {
                return;
            }
            Iterator<MediaItem> it = parseMediaList.iterator();
            while (it.hasNext()) {
                if (!it.next().isHttpUrl()) {
                    it.remove();
                }
            }
            // The same filter and sort as onVideoFound, but event 1283 carries the list itself as
            // its payload, not str2.
            Collections.sort(parseMediaList);
            this.host.setVideos(parseMediaList);
            MainThreadRunner.getInstance().handle(new IntObjectPair(1283, parseMediaList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 供 JS 调用的空实现。
     */
    @JavascriptInterface
    public void onVideoInfoReadyTwitter(String url, String quality, String videoJson) {
    }

    /**
     * JS 日志回调，空实现，不输出任何内容。
     *
     * @param message 日志消息。
     */
    @JavascriptInterface
    public void logger(String message) {
    }

    /**
     * 获取系统语言代码。
     *
     * @return 语言代码。
     */
    @JavascriptInterface
    public String getLocale() {
        // Returns only the language part of the default locale, for example "en" for en-US.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 自动下载图片。
     *
     * @param key 图片 URL。
     */
    private void downloadImage(String key) {
        if (this.context instanceof Activity) {
            // Image downloads pass an empty UA, disposition and referer, a fixed image/jpeg type,
            // length 0 and a null file name. DownloadStarter still applies its http check and
            // permission flow to them.
            DownloadStarter.startDownload(this.context, key, "", "", "image/jpeg", 0, "", null);
        }
    }

    /**
     * 刷新当前 WebView。
     */
    private void reloadWebView() {
        // Controllers that are neither WebViewCore nor WebTab are not reloaded.
        WebViewController wv = this.host;
        if (wv instanceof WebViewCore) {
            ((WebViewCore) wv).refreshPage();
        } else if (wv instanceof WebTab) {
            ((WebTab) wv).reload2();
        }
    }
}
