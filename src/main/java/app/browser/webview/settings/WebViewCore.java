/*
 * Wraps one web view behind the WebViewController interface, so tab code drives navigation,
 * find-in-page, downloads, JavaScript and settings through a single object. The constructor builds
 * the view and its settings adapter, then installs one view client, one chrome client and
 * forwarding find and download listeners. Later setters swap only the delegates those objects
 * forward to. The view is never replaced. Load methods record loadedUrl and originalUrl, and
 * getUrl and reload fall back to them when the view reports no URL. JavaScript runs either at once
 * or posted to the main thread, depending on a caller-supplied flag.
 */
package app.browser.webview.settings;

import app.webview.callbacks.CacheChangeListener;
import app.webview.callbacks.ChromeClientDelegate;
import app.webview.callbacks.DownloadListener2;
import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.HitTestResult;
import app.webview.callbacks.ResultCallback;
import app.webview.callbacks.ScrollChangedListener;
import app.webview.callbacks.TouchEventListener;
import app.webview.callbacks.WebClient;
import app.webview.callbacks.WebViewController;

import app.browser.media.MediaItem;
import app.tab.TabRequest;
import app.util.MainThreadUtils;
import app.util.UrlUtils;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.vs.browser.core.androidwebview.AWebView;
import com.vs.browser.core.apis.IKWebSettings;

import java.util.HashMap;
import java.util.List;

public class WebViewCore implements WebViewController {
    /**
     * Created in the constructor and never reassigned here. Only destroy, getTitle,
     * evaluateJavascript, reload and refreshPage check it for null; the other methods dereference
     * it directly.
     */
    public AWebView webView;
    public WebSettingsAdapter settings;

    public BridgeWebViewClient viewClient;
    public BridgeWebChromeClient chromeClient;
    public DownloadListener2 downloadListener;
    public FindResultListener findListener;

    /**
     * Last URL passed to setPageEventListener, loadDataWithBaseURL or a non-empty setLoadUrl;
     * getUrl and reload use it when the view has no URL to report.
     */
    public String loadedUrl;
    /**
     * Written only together with loadedUrl by the two load methods; setLoadUrl leaves it
     * unchanged, so the two fields can diverge.
     */
    public String originalUrl;
    /**
     * Null until setVideos is called, and null again after clearVideos.
     */
    public List<MediaItem> videos;

    public WebViewCore(Context context, boolean incognito) {
        webView = new AWebView(context);
        // The incognito flag is stored only in the adapter; isIncognito reads it back through
        // settings.isPrivateBrowsingEnabled.
        settings = new WebSettingsAdapter(webView, webView.getSettings(), incognito);

        // These run after webView exists because each one registers with it; setWebViewClient and
        // setWebViewChromeClient later depend on the clients created here.
        setupViewClient();
        setupChromeClient();
        setupDownloadListener();
        setupFindListener();
    }

    @Override
    public void addJavascriptInterface(Object java, String name) {
        webView.addJavascriptInterface(java, name);
    }

    @Override
    public void addPageEventListener(TabRequest tabRequest) {
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public void pauseTimers() {
        webView.pauseTimers();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void clearVideos() {
        // The null check makes repeated calls, or calls before setVideos, do nothing. clear()
        // empties the list object the caller supplied, so anyone else holding it also sees it
        // empty.
        if (videos != null) {
            videos.clear();
            videos = null;
        }
    }

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void saveWebArchive(String basename, boolean autoname,
                               ResultCallback<String> result) {
        // Adapts the platform ValueCallback to ResultCallback; with a null result the archive is
        // still requested and the returned value is dropped.
        webView.saveWebArchive(basename, autoname, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (result != null) {
                    result.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public SslCertificate getCertificate() {
        return webView.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public HitTestResult getHitTestResult() {
        WebView.HitTestResult result = null;
        try {
            // Any exception from the lookup is printed and swallowed, so a failed lookup and a
            // missing result both make this method return null.
            result = webView.getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HitTestResultHolder holder = null;
        if (result != null) {
            holder = new HitTestResultHolder(result);
        }
        return holder;
    }

    @Override
    public String getLoadUrl() {
        return loadedUrl;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void evaluateJavascript(String javaScript, boolean invokeOnUiThread,
                                   boolean flushEnabled, ValueCallback<String> callback) {
        // flushEnabled is not used; the call goes to the three-argument overload.
        evaluateJavascript(javaScript, invokeOnUiThread, callback);
    }

    @Override
    public int getProgress() {
        return webView.getProgress();
    }

    @Override
    public IKWebSettings getSettings() {
        return settings;
    }

    @Override
    public String getTitle() {
        return webView != null ? webView.getTitle() : "";
    }

    @Override
    public String getUrl() {
        String url = null;
        // The view is queried only on the main thread. Elsewhere the stored URL is used, so off
        // the main thread with loadedUrl null the result is an empty string, never null.
        if (MainThreadUtils.isOnMainThread()) {
            url = webView.getUrl();
        }
        return UrlUtils.isNotEmpty(url) ? url : (loadedUrl != null ? loadedUrl : "");
    }

    @Override
    public int getVerticalScrollRange() {
        return webView.getVerticalScrollRange();
    }

    @Override
    public List<MediaItem> getVideos() {
        return videos;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public AWebView getWebView() {
        return webView;
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    @Deprecated
    public void injectScript(String javascript, boolean invokeOnUiThread) {
        // A null callback means any script result is discarded.
        evaluateJavascript(javascript, invokeOnUiThread, null);
    }

    @Override
    public boolean isIncognito() {
        return settings.isPrivateBrowsingEnabled();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // Only baseUrl is recorded, not historyUrl; a null baseUrl sets both fields to null.
        loadedUrl = baseUrl;
        originalUrl = baseUrl;
    }

    @Override
    public void findAllAsync(String text) {
        webView.findAllAsync(text);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public void requestFocusNodeHref(Message message) {
        webView.requestFocusNodeHref(message);
    }

    @Override
    public void requestVideoInfo() {
        // Passes true, so it runs on the calling thread without posting, and the result is ignored
        // because no callback is given.
        evaluateJavascript("getVideoInfo(document.URL)", true, null);
    }

    @Override
    public void evaluateJavascript(String script, boolean runOnUiThread, ValueCallback<String> result) {
        // Runs directly when the caller is on the UI thread, otherwise posts to the main thread
        if (runOnUiThread) {
            // The flag is not checked against the actual thread, so passing true from a background
            // thread still calls the view from that thread.
            if (webView != null) {
                try {
                    // From KitKat on, evaluateJavascript delivers results to the callback; older
                    // versions load a javascript: URL instead, and the callback is never invoked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(script, result);
                    } else {
                        webView.loadUrl("javascript:" + script);
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // The posted task repeats the same version check and null check, reading the webView
            // field when it runs rather than when it is posted.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript(script, result);
                            } else {
                                webView.loadUrl("javascript:" + script);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    @Override
    public void setCacheChangeListener(CacheChangeListener listener) {
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        settings.setDarkMode(darkMode);
    }

    @Override
    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setFindListener(FindResultListener findListener) {
        this.findListener = findListener;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public void findNext(boolean forward) {
        webView.findNext(forward);
    }

    public void setLoadUrl(String url) {
        // Null or empty URLs are ignored, so a known URL is never overwritten with nothing.
        if (!UrlUtils.isEmpty(url)) {
            loadedUrl = url;
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        webView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        webView.setOnScrollChangedListener(listener);
    }

    @Override
    public void setOnTouchEventListener(TouchEventListener listener) {
        webView.setOnTouchEventListener(listener);
    }

    @Override
    public void setPageEventListener(TabRequest tabRequest) {
        String url = tabRequest.getUrl();
        HashMap<String, String> headers = tabRequest.getHeaders();
        // With headers the URL is loaded with them, otherwise plainly; either way the same URL is
        // recorded as both loaded and original.
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
        loadedUrl = url;
        originalUrl = url;
    }

    @Override
    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void setVideos(List<MediaItem> videos) {
        this.videos = videos;
    }

    @Override
    public void setWebViewChromeClient(ChromeClientDelegate chromeClient) {
        // Only the delegate inside the chrome client changes; the client object installed on the
        // view stays the same, so this needs setupChromeClient to have run.
        this.chromeClient.setListener(chromeClient);
    }

    @Override
    public void setWebViewClient(WebClient webClient) {
        // Swaps the delegate of the view client created in setupViewClient rather than installing
        // a new client on the view.
        viewClient.setListener(webClient);
    }

    @Override
    public void reload() {
        if (null != webView) {
            // A native reload is used only when the view has its own URL; otherwise getUrl
            // supplies the stored URL, or an empty string if none was ever recorded.
            String url = webView.getUrl();
            if (UrlUtils.isNotEmpty(url)) {
                webView.reload();
            } else {
                webView.loadUrl(getUrl());
            }
        }
    }

    /**
     * Unlike stopLoading above, this loads the current URL again as a fresh load.
     */
    public void refreshPage() {
        // Calls loadUrl on the current URL, starting a new navigation instead of calling reload;
        // the fallback is the same as in reload.
        if (null != webView) {
            String url = webView.getUrl();
            if (UrlUtils.isNotEmpty(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(getUrl());
            }
        }
    }

    public final void setupFindListener() {
        // Installed once; the findListener field is read on each result, so setFindListener can
        // replace it at any time, and null drops results.
        webView.setFindListener(new WebView.FindListener() {

            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
                                             boolean isDoneCounting) {
                if (findListener != null) {
                    findListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches,
                            isDoneCounting);
                }
            }
        });
    }

    public final void setupDownloadListener() {
        // Like the find listener, the downloadListener field is read on each event, so a later
        // setDownloadListener takes effect without re-registering, and null ignores downloads.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype,
                            contentLength);
                }
            }
        });
    }

    public final void setupViewClient() {
        // Passes this core to the client; the client object lives for the life of the view, and
        // only its delegate is changed later.
        viewClient = new BridgeWebViewClient(this);
        webView.setWebViewClient(viewClient);
    }

    public final void setupChromeClient() {
        // Created once here; setWebViewChromeClient later forwards its delegate into this
        // instance.
        chromeClient = new BridgeWebChromeClient();
        webView.setWebChromeClient(chromeClient);
    }
}
