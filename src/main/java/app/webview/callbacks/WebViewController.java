/*
 * Defines everything a caller can do with one browser page: load and reload content, move through
 * history, run scripts, search the page, read page state, register event delegates and listeners,
 * drive the lifecycle and timers, change settings, and keep a list of video MediaItems. Page
 * events reach the caller through the WebClient and ChromeClientDelegate set here, and through the
 * single-purpose listener interfaces of this package. Script results arrive through ValueCallback
 * or ResultCallback objects, not as return values. The underlying AWebView and a plain View are
 * both exposed for callers that need them.
 */
package app.webview.callbacks;

import android.net.http.SslCertificate;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import app.browser.media.MediaItem;
import app.tab.TabRequest;

import com.vs.browser.core.androidwebview.AWebView;
import com.vs.browser.core.apis.IKWebSettings;

import java.util.List;

public interface WebViewController {

    // ── Page loading ───────────────────────────────────────────────────────
    void findAllAsync(String url);
    void clearFormData();
    void reload();

    // ── Scrolling ──────────────────────────────────────────────────────────
    /** Returns the total vertical scroll range of the page content. */
    int getVerticalScrollRange();

    // ── Navigation state ───────────────────────────────────────────────────
    boolean canGoBack();
    /**
     * canGoBack, just above, answers whether this call has an entry to move to; canGoForward and
     * goForward cover the other direction.
     */
    void goBack();

    // ── Evaluate JS ────────────────────────────────────────────────────────
    void saveWebArchive(String script, boolean throwOnError, ResultCallback<String> callback);

    // ── Touch / gesture listeners ──────────────────────────────────────────
    void setOnTouchEventListener(TouchEventListener listener);
    /**
     * The scroll listener receives the new left and top offsets first, then the old ones.
     */
    void setOnScrollChangedListener(ScrollChangedListener listener);

    // ── Delegate setters ──────────────────────────────────────────────────
    void setWebViewClient(WebClient client);
    /**
     * Both delegates are this package's interfaces, not the platform WebViewClient and
     * WebChromeClient, so their methods receive no WebView argument.
     */
    void setWebViewChromeClient(ChromeClientDelegate client);

    // ── Page state ────────────────────────────────────────────────────────
    int getProgress();
    boolean canGoForward();
    /**
     * getUrl, getLoadUrl and getOriginalUrl are three separate accessors that all return a String.
     */
    String getUrl();
    String getLoadUrl();
    String getOriginalUrl();
    String getTitle();
    SslCertificate getCertificate();

    // ── Hit testing ───────────────────────────────────────────────────────
    HitTestResult getHitTestResult();

    // ── Download listener ─────────────────────────────────────────────────
    void setDownloadListener(DownloadListener2 listener);

    // ── Lifecycle ─────────────────────────────────────────────────────────
    View getView();
    /**
     * getView returns a plain android View, while this returns the concrete AWebView type.
     */
    AWebView getWebView();
    void onResume();
    void onPause();
    /**
     * destroy is the last of the lifecycle calls declared here, after onResume and onPause.
     */
    void destroy();

    // ── Settings ──────────────────────────────────────────────────────────
    IKWebSettings getSettings();
    /**
     * Takes the same name string that was passed to addJavascriptInterface.
     */
    void removeJavascriptInterface(String name);
    /**
     * Moves through the matches of the current search; clearMatches and setFindListener belong to
     * the same find-in-page feature.
     */
    void findNext(boolean forward);
    void clearCache(boolean includeDiskFiles);
    boolean isIncognito();

    // ── Content loading ───────────────────────────────────────────────────
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    /**
     * Results arrive only through the callback. Returning from the call does not mean the
     * script has run.
     */
    void evaluateJavascript(String script, boolean flush, ValueCallback<String> callback);
    /**
     * Same as the three-argument overload, with an extra allTabs flag; results still arrive only
     * through the callback.
     */
    void evaluateJavascript(String script, boolean flush, boolean allTabs, ValueCallback<String> callback);

    // ── JavaScript injection ──────────────────────────────────────────────
    @Deprecated
    void injectScript(String script, boolean wrappedInFunction);

    // ── Cache & data ──────────────────────────────────────────────────────
    void goForward();
    void stopLoading();
    void clearVideos();
    /**
     * pauseTimers pairs with resumeTimers, declared further down.
     */
    void pauseTimers();
    void clearMatches();

    // ── Background ────────────────────────────────────────────────────────
    void setBackgroundColor(int color);

    // ── Timers ────────────────────────────────────────────────────────────
    void resumeTimers();

    // ── Content height ────────────────────────────────────────────────────
    int getContentHeight();

    // ── Listeners ─────────────────────────────────────────────────────────
    void setCacheChangeListener(CacheChangeListener listener);
    /**
     * The find listener gets the active match ordinal, the match total and whether counting has
     * finished.
     */
    void setFindListener(FindResultListener listener);
    void setOnLongClickListener(View.OnLongClickListener listener);
    /**
     * setPageEventListener and addPageEventListener, just below, both take a TabRequest under
     * different verbs.
     */
    void setPageEventListener(TabRequest listener);
    void addPageEventListener(TabRequest listener);
    void setDarkMode(boolean enabled);
    /**
     * The name given here is the key later passed to removeJavascriptInterface.
     */
    void addJavascriptInterface(Object obj, String name);
    void requestFocusNodeHref(Message message);
    /**
     * Returns nothing; getVideos and setVideos are the declared ways to read or store video
     * MediaItems.
     */
    void requestVideoInfo();

    // ── Video / VideoView ────────────────────────────────────────────────
    /** @return List of video MediaItems */
    List<MediaItem> getVideos();
    /** Stores a list of video MediaItems */
    void setVideos(List<MediaItem> videos);
}
