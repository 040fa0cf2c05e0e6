/*
 * Keeps a linear back/forward stack of web views inside one container, so that a link opened "in a
 * new tab" becomes a new step the user can go back from. Each TabEntry in tabs is one step, and
 * currentIndex marks the visible one, while the webView and tabSettings fields mirror that entry.
 * goBack and goForward first use the page's own history and only then move currentIndex, calling
 * switchTab to pause, resume or rebuild views. The constructor builds the shared clients before
 * any view exists, listener setters must run before a view is created to reach it, and
 * addPageEventListener must run before setPageEventListener or any delegating call, since webView
 * stays null until then.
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
import app.browser.webclient.TabChromeClient;
import app.browser.media.MediaItem;
import app.tab.TabRequest;
import app.util.MainThreadUtils;
import app.util.UrlUtils;
import browser.settings.web.WebSettingsListener;
import browser.settings.web.WebSettingsManager;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.vs.browser.core.androidwebview.AFrameLayout;
import com.vs.browser.core.androidwebview.AWebView;
import com.vs.browser.core.apis.IKWebSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebTab implements WebViewController {

    /**
     * One step of the stack; trimOldTabs may null webView and tabSettings while keeping url, and
     * switchTab rebuilds them from that url when the step is shown again.
     */
    public static class TabEntry {
        /**
         * Set once addJavascriptInterface has been applied to this entry's view, so the same view
         * is not given the bridge twice; cleared when the interface is removed or the view is
         * freed.
         */
        public boolean jsInterfaceAdded;
        public String url;
        public AWebView webView;
        /**
         * Holds the list handed to setVideos while this entry was current, so each step keeps its
         * own media list.
         */
        public List<MediaItem> videos;
        public WebSettingsAdapter tabSettings;
    }

    public Context context;
    public AFrameLayout container;
    public AWebView webView;
    public WebSettingsAdapter tabSettings;

    /**
     * Passed to every WebSettingsAdapter this class builds; isIncognito reads the current settings
     * object instead of this field.
     */
    public final boolean incognito;
    /**
     * Fallback for getUrl when the view has no valid URL; set by each explicit load and by
     * setLoadedUrl, which ignores empty values.
     */
    public String loadedUrl;
    public String originalUrl;

    public BridgeWebChromeClient chromeClient;
    public WebView.FindListener findListener;
    public DownloadListener downloadListener;
    public View.OnLongClickListener longClickListener;
    public BridgeWebViewClient webViewClient;

    public DownloadListener2 downloadCallback;
    public CacheChangeListener cacheListener;
    public ScrollChangedListener scrollListener;
    public FindResultListener findResultListener;
    public TouchEventListener touchListener;

    /**
     * The same list object is given to the container in initContainer, so the container works from
     * the entries this class adds and removes.
     */
    public final ArrayList<TabEntry> tabs = new ArrayList<>();
    /**
     * -1 means no entry yet; addTab increments it, so the first added entry becomes index 0.
     */
    public int currentIndex = -1;
    public WebSettingsManager webConfig;

    public WebTab(Context context, boolean incognito) {
        this.context = context;
        this.incognito = incognito;
        this.webConfig = WebSettingsManager.getInstance();
        // Field initializers have already created tabs, so the container can take it here; the
        // clients are built next so createWebView always has them to attach.
        initContainer();
        initWebViewClient();
        initChromeClient();
        initDownloadListener();
        initFindListener();
    }

    @Override
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    /**
     * Creates a view and pushes it as a new step without loading anything; setPageEventListener
     * performs the load afterwards on the view made current here.
     */
    @Override
    public void addPageEventListener(TabRequest tabRequest) {
        AWebView newWebView = createWebView();
        WebSettingsAdapter settings = new WebSettingsAdapter(newWebView, newWebView.getSettings(), incognito);
        WebClient wrapper = webViewClient.getListener();
        // Settings are registered with the global manager only when the installed client listener
        // is a WebSettingsListener, so setWebViewClient should come first for new views to follow
        // setting changes.
        if (wrapper instanceof WebSettingsListener) {
            webConfig.registerSettings(settings, (WebSettingsListener) wrapper);
        }
        this.webView = newWebView;
        this.tabSettings = settings;
        String requestUrl = tabRequest.getUrl();
        TabEntry entry = new TabEntry();
        entry.url = requestUrl;
        entry.webView = newWebView;
        entry.tabSettings = settings;
        addTab(entry);
    }

    @Override
    public void setPageEventListener(TabRequest tabRequest) {
        String url = tabRequest.getUrl();
        HashMap<String, String> headers = tabRequest.getHeaders();
        // Headers go through the two-argument loadUrl only when present; both branches record the
        // URL as both loaded and original.
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
        loadedUrl = url;
        originalUrl = url;
    }

    /**
     * 在新标签启动一个页面
     */
    public boolean loadInNewTab(String url) {
        // Proceeds only when the current hit-test has a non-zero type and a non-null extra;
        // otherwise it returns false and leaves the caller to load the URL normally.
        if (hasHitTestTarget()) {
            TabEntry entry = createTab(url);
            // addTab drops any forward steps before appending, then the old view is paused and the
            // new entry's view and settings become current.
            addTab(entry);
            if (webView != null) {
                webView.onPause();
            }
            webView = entry.webView;
            tabSettings = entry.tabSettings;
            WebClient client = webViewClient.getListener();
            // Lets a TabChromeClient listener register its tracker for the newly current view
            // before the load starts.
            if (client instanceof TabChromeClient) {
                ((TabChromeClient) client).registerTracker();
            }
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public SslCertificate getCertificate() {
        return webView.getCertificate();
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setOnTouchEventListener(TouchEventListener listener) {
        touchListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void evaluateJavascript(String javascript, boolean flush, boolean all, ValueCallback<String> callback) {
        // With flush the script runs inline on the calling thread; otherwise it is handed to
        // MainThreadUtils.post instead.
        Runnable delegate = () -> evaluateOnTabs(all, javascript, callback);
        if (flush) {
            delegate.run();
        } else {
            MainThreadUtils.post(delegate);
        }
    }

    @Override
    public void evaluateJavascript(String js, boolean flush, ValueCallback<String> callback) {
        // Unlike the four-argument overload, this one always runs the script on every live view in
        // the stack.
        Runnable delegate = () -> evaluateOnAllTabs(js, callback);
        if (flush) {
            delegate.run();
        } else {
            MainThreadUtils.post(delegate);
        }
    }

    @Override
    public void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public void setWebViewClient(WebClient client) {
        webViewClient.setListener(client);
    }

    @Override
    public void setWebViewChromeClient(ChromeClientDelegate webChromeClient) {
        chromeClient.setListener(webChromeClient);
    }

    @Override
    public void saveWebArchive(String script, boolean flush, ResultCallback<String> callback) {
        // Forwards the archive result only when a callback was given, so callers may pass null.
        webView.saveWebArchive(script, flush, (javascript) -> {
            if (callback != null) {
                callback.onReceiveValue(javascript);
            }
        });
    }

    @Override
    public void addJavascriptInterface(Object bridge, String name) {
        // Only views that exist now receive the bridge; views made later by createTab or switchTab
        // do not get it until this method is called again.
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabEntry entry = tabs.get(i);
            if (entry.webView != null) {
                if (!entry.jsInterfaceAdded) {
                    entry.webView.addJavascriptInterface(bridge, name);
                    entry.jsInterfaceAdded = true;
                }
            }
        }
    }

    @Override
    public void reload() {
        // A valid current URL is reloaded in place; otherwise getUrl supplies the last loaded URL,
        // or an empty string, to load instead.
        if (webView != null) {
            String url = webView.getUrl();
            if (UrlUtils.isValidUrl(url)) {
                webView.reload();
            } else {
                webView.loadUrl(getUrl());
            }
        }
    }

    @Override
    public void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public boolean isIncognito() {
        // Reflects the current tab's settings object, so it follows any change made through
        // getSettings rather than the constructor flag.
        return tabSettings.isPrivateBrowsingEnabled();
    }

    @Override
    public void goForward() {
        // The page's own forward history takes priority; only when it is exhausted does the stack
        // advance. For example, with three entries, currentIndex 1 and no page forward history,
        // the index becomes 2 and entry 1 is paused while entry 2 is resumed.
        TabEntry current = currentTab();
        if (current != null) {
            if (current.webView.canGoForward()) {
                current.webView.goForward();
            } else if (currentIndex < tabs.size() - 1) {
                TabEntry prev = currentTab();
                currentIndex++;
                TabEntry next = currentTab();
                if (next != null) {
                    switchTab(prev, next, false);
                    // The container is moved only after switchTab has made sure the next entry has
                    // a live view.
                    container.showNext();
                }
            }
        }
    }

    @Override
    public void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void removeJavascriptInterface(String ua) {
        // Resets the flag on every live view, so a later addJavascriptInterface call adds the
        // bridge again.
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabEntry entry = tabs.get(i);
            if (entry.webView != null) {
                entry.webView.removeJavascriptInterface(ua);
                entry.jsInterfaceAdded = false;
            }
        }
    }

    @Override
    public void pauseTimers() {
        webView.pauseTimers();
    }

    /**
     * Same URL choice as reload, but loads the address again through loadUrl instead of calling
     * reload on the view.
     */
    public void reload2() {
        if (webView != null) {
            String url = webView.getUrl();
            if (UrlUtils.isValidUrl(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(getUrl());
            }
        }
    }

    @Override
    public void requestVideoInfo() {
        // Runs at once, on every live view in the stack, with no callback for the result.
        evaluateJavascript("getVideoInfo(document.URL)", true, null);
    }

    @Override
    public void requestFocusNodeHref(Message message) {
        webView.requestFocusNodeHref(message);
    }

    @Override
    public void findAllAsync(String searchWord) {
        webView.findAllAsync(searchWord);
    }

    public void setLoadedUrl(String url) {
        if (!UrlUtils.isEmpty(url)) {
            loadedUrl = url;
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // The base URL is recorded as both loaded and original URL, so getUrl falls back to it
        // when the view reports no valid URL.
        loadedUrl = baseUrl;
        originalUrl = baseUrl;
    }

    private void notifyDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (downloadCallback != null) {
            downloadCallback.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }

    private void notifyFindResult(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (findResultListener != null) {
            findResultListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener) {
        downloadCallback = listener;
    }

    @Override
    public void setFindListener(FindResultListener listener) {
        findResultListener = listener;
    }

    @Override
    public void setVideos(List<MediaItem> videos) {
        // Attaches the list to the current step only; with no current entry it is dropped.
        TabEntry entry = currentTab();
        if (entry != null) {
            entry.videos = videos;
        }
    }

    @Override
    public void clearVideos() {
        TabEntry entry = currentTab();
        if (entry != null) {
            List<MediaItem> videos = entry.videos;
            if (videos != null) {
                // Empties the very list that was passed to setVideos before detaching it, so other
                // holders of that list see it empty.
                videos.clear();
                entry.videos = null;
            }
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // Trimmed entries have null settings and are skipped.
        for (TabEntry entry : tabs) {
            WebSettingsAdapter settings = entry.tabSettings;
            if (settings != null) {
                settings.setDarkMode(darkMode);
            }
        }
    }

    @Override
    public void setCacheChangeListener(CacheChangeListener listener) {
        cacheListener = listener;
    }

    @Override
    public boolean canGoBack() {
        // True when either the page has back history or an earlier step exists in the stack.
        return webView.canGoBack() || currentIndex > 0;
    }

    @Override
    public void destroy() {
        // Each live view is destroyed and its settings unregistered before the container is
        // released; entries already trimmed are skipped.
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabEntry entry = tabs.get(i);
            if (entry.webView != null) {
                entry.webView.destroy();
                webConfig.unregisterSettings(entry.tabSettings, (WebSettingsListener) webViewClient.getListener());
                if (entry.videos != null) {
                    entry.videos.clear();
                }
            }
        }
        container.release();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public HitTestResult getHitTestResult() {
        WebView.HitTestResult result = null;
        // Any exception from the view is printed and treated like a missing result, so callers get
        // null.
        try {
            result = webView.getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            return new HitTestResultHolder(result);
        } else {
            return null;
        }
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
    public int getProgress() {
        return webView.getProgress();
    }

    @Override
    public IKWebSettings getSettings() {
        return tabSettings;
    }

    @Override
    public String getTitle() {
        return webView != null ? webView.getTitle() : "";
    }

    @Override
    public String getUrl() {
        // The view is queried only on the main thread; off it, or when the view's URL is not
        // valid, the stored loadedUrl is used. For example, calling from a background thread after
        // loading a page returns that loadedUrl, and with none ever set it returns an empty
        // string.
        String url = null;
        if (webView != null && MainThreadUtils.isOnMainThread()) {
            url = webView.getUrl();
        }
        if (!UrlUtils.isValidUrl(url)) {
            url = loadedUrl != null ? loadedUrl : "";
        }
        return url;
    }

    @Override
    public int getVerticalScrollRange() {
        return webView.getVerticalScrollRange();
    }

    @Override
    public List<MediaItem> getVideos() {
        TabEntry entry = currentTab();
        return entry != null ? entry.videos : null;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public AWebView getWebView() {
        return webView;
    }

    @Override
    public void goBack() {
        // Mirrors goForward: page history first, then the previous step, which switchTab resumes
        // or rebuilds before the container shows it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (currentIndex > 0) {
            TabEntry prev = currentTab();
            currentIndex--;
            TabEntry next = currentTab();
            if (next != null) {
                switchTab(prev, next, true);
                container.showPrevious();
            }
        }
    }

    public final void initContainer() {
        container = new AFrameLayout(context, tabs);
    }

    public final void initDownloadListener() {
        // The view-level listener is built once and relays to whatever downloadCallback is set at
        // the time of the event, so that callback can change later.
        downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
            notifyDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        };
    }

    public final void initFindListener() {
        // Like the download relay, this reads findResultListener only when a result arrives.
        findListener = (activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
            notifyFindResult(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        };
    }

    public final void initChromeClient() {
        chromeClient = new BridgeWebChromeClient();
    }

    public final void initWebViewClient() {
        webViewClient = new BridgeWebViewClient(this);
    }

    /**
     * From KitKat onward the script is evaluated with the callback; earlier versions run it
     * through a javascript: URL and the callback is never called. Exceptions from any view are
     * swallowed, which can leave later views without the script.
     */
    private void evaluateOnAllTabs(String js, ValueCallback<String> callback) {
        try {
            int count = tabs.size();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (int i = 0; i < count; i++) {
                    if (tabs.get(i).webView != null) {
                        tabs.get(i).webView.evaluateJavascript(js, callback);
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    if (tabs.get(i).webView != null) {
                        tabs.get(i).webView.loadUrl("javascript:" + js);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void evaluateOnTabs(boolean all, String js, ValueCallback<String> callback) {
        try {
            // With all set, every live view runs the script, exactly as in evaluateOnAllTabs;
            // otherwise only the current view does, and nothing happens when there is none.
            if (all) {
                int count = tabs.size();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    for (int i = 0; i < count; i++) {
                        if (tabs.get(i).webView != null) {
                            tabs.get(i).webView.evaluateJavascript(js, callback);
                        }
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        if (tabs.get(i).webView != null) {
                            tabs.get(i).webView.loadUrl("javascript:" + js);
                        }
                    }
                }
            } else if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, callback);
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Night mode forces a black background; otherwise a custom page color is parsed, and an
     * unparseable color string is printed and the view keeps its default background.
     */
    public final AWebView createWebView() {
        AWebView newWebView = new AWebView(context);
        if (webConfig.isNightMode()) {
            newWebView.setBackgroundColor(Color.BLACK);
        } else {
            if (!webConfig.isDefaultPageColor()) {
                try {
                    newWebView.setBackgroundColor(Color.parseColor(webConfig.getWebPageColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every view shares the same two client objects, but the listener fields are read now, so
        // listeners set later are not attached to views made before.
        newWebView.setWebViewClient(webViewClient);
        newWebView.setWebChromeClient(chromeClient);
        newWebView.setOnLongClickListener(longClickListener);
        newWebView.setOnScrollChangedListener(scrollListener);
        newWebView.setOnTouchEventListener(touchListener);
        newWebView.setFindListener(findListener);
        newWebView.setDownloadListener(downloadListener);
        return newWebView;
    }

    public final TabEntry currentTab() {
        // Returns null for an empty stack (index -1) or an index past the end, so callers must
        // check it.
        if (currentIndex >= 0 && currentIndex < tabs.size()) {
            return tabs.get(currentIndex);
        }
        return null;
    }

    public final boolean hasHitTestTarget() {
        HitTestResult result = getHitTestResult();
        if (result != null && result.getExtra() != null && result.getType() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Pauses the old view, rebuilds the new one from its stored url if it was trimmed, resumes it
     * and makes it current, and notifies the cache listener on every call, even when next is null.
     */
    public final void switchTab(TabEntry prev, TabEntry next, boolean fromBackForward) {
        if (prev != null) {
            prev.webView.onPause();
        }
        if (next != null) {
            if (next.webView == null) {
                AWebView newWebView = createWebView();
                WebSettingsAdapter settings = new WebSettingsAdapter(newWebView, newWebView.getSettings(), incognito);
                WebClient wrapper = webViewClient.getListener();
                if (wrapper instanceof WebSettingsListener) {
                    webConfig.registerSettings(settings, (WebSettingsListener) wrapper);
                }
                newWebView.loadUrl(next.url);
                next.webView = newWebView;
                next.tabSettings = settings;
                // The container is refreshed only when a new view had to be created for the entry.
                container.refresh();
            }
            next.webView.onResume();
            this.webView = next.webView;
            this.tabSettings = next.tabSettings;
        }
        CacheChangeListener l = this.cacheListener;
        if (l != null) {
            l.onCacheChanged();
        }
    }

    public final void addTab(TabEntry entry) {
        // Forward steps are removed from the end down to currentIndex + 1 so that the remaining
        // indices stay valid. For example, with five entries and currentIndex 2, entries 4 and 3
        // are removed, the new entry lands at index 3 and currentIndex becomes 3.
        int count = tabs.size() - 1;
        if (currentIndex >= 0 && currentIndex < count) {
            for (int i = count; i >= currentIndex + 1; i--) {
                TabEntry item = tabs.remove(i);
                if (item.webView != null) {
                    // Each removed view is destroyed 100 ms later on the main thread, while its
                    // settings are unregistered at once.
                    MainThreadUtils.postDelayed(() -> {
                        try {
                            if (item.webView != null) {
                                item.webView.destroy();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }, 100L);
                    webConfig.unregisterSettings(item.tabSettings, (WebSettingsListener) webViewClient.getListener());
                }
            }
        }
        tabs.add(entry);
        currentIndex++;
        // The new step is shown before older steps are trimmed, so the trim is measured from the
        // new currentIndex.
        container.showLast();
        trimOldTabs();
    }

    /**
     * Builds and registers a view without loading it; the caller pushes the entry and starts the
     * load.
     */
    public final TabEntry createTab(String url) {
        AWebView newWebView = createWebView();
        WebSettingsAdapter settings = new WebSettingsAdapter(newWebView, newWebView.getSettings(), incognito);
        WebClient wrapper = webViewClient.getListener();
        if (wrapper instanceof WebSettingsListener) {
            webConfig.registerSettings(settings, (WebSettingsListener) wrapper);
        }
        TabEntry entry = new TabEntry();
        entry.webView = newWebView;
        entry.url = url;
        entry.tabSettings = settings;
        return entry;
    }

    // Frees the web views of entries lying ten or more steps behind the current one.
    public final void trimOldTabs() {
        // For example, with currentIndex 12 the loop visits indices 2, 1 and 0 and frees their
        // views while keeping each url, so switchTab can rebuild them when the user goes back.
        for (int i = currentIndex - 10; i >= 0; i--) {
            TabEntry t = tabs.get(i);
            if (t.webView != null) {
                t.webView.destroy();
                webConfig.unregisterSettings(t.tabSettings, (WebSettingsListener) webViewClient.getListener());
                t.webView = null;
                t.tabSettings = null;
                t.jsInterfaceAdded = false;
            }
        }
    }

    @Override
    public boolean canGoForward() {
        // A later step in the stack counts first; otherwise it depends on the current page's
        // forward history, and an empty stack gives false.
        if (currentIndex < tabs.size() - 1) {
            return true;
        } else {
            TabEntry tab = currentTab();
            return tab != null && tab.webView.canGoForward();
        }
    }

    @Override
    @Deprecated
    public void injectScript(String js, boolean flush) {
        // Same as the three-argument evaluateJavascript, so the script runs on every live view
        // with no callback.
        evaluateJavascript(js, flush, null);
    }

}
