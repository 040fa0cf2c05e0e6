/*
 * Holds one process-wide set of browser services. The constructor wires the web view factory and
 * settings and initialises the data and ad-block managers. The cookie and data-cleaning helpers
 * are created lazily on first request, and the TabModelSelector is created and destroyed
 * explicitly by the caller. getInstance returns null until init has run.
 */
package app.browser;

import app.adblock.AdblockRuleManager;
import app.browser.data.BrowserDataManager;
import app.browser.webview.settings.DefaultClientFactory;
import app.browser.webview.settings.WebDataCleaner;
import app.browser.webview.settings.WebViewCookieManager;
import app.tabs.model.TabModelSelector;
import app.tabs.model.TabModelSelectorImpl;
import app.webview.callbacks.ContentFilter;
import app.webview.callbacks.DataCleaner;
import app.webview.callbacks.WebViewFactory;

import android.app.Activity;
import android.content.Context;

import browser.settings.web.WebSettingsManager;

import com.vs.browser.core.impl.settings.IWebSettings;

public class BrowserEnvironment {
    public final Context appContext;
    public ContentFilter webManager;
    public DataCleaner fileManager;
    public TabModelSelector videoPlayer;
    public final int mode;
    public final WebViewFactory component;
    public final IWebSettings webSettings;

    public static BrowserEnvironment getInstance() {
        return instance;
    }

    public static BrowserEnvironment instance;

    /**
     * Only the first call creates the instance. A later call with a different mode falls through
     * both branches and changes nothing, so init(ctx, 0) followed by init(ctx, 1) leaves mode at
     * 0.
     */
    public static void init(Context appContext, int mode) {
        if (instance == null) {
            instance = new BrowserEnvironment(appContext, mode);
        } else if (instance != null) {
            if (instance.mode == mode) {
                return;
            }
        }
    }

    public BrowserEnvironment(Context appContext, int mode) {
        this.appContext = appContext;
        this.mode = mode;
        this.component = new DefaultClientFactory();
        BrowserDataManager.getInstance().init(appContext);
        this.webSettings = WebSettingsManager.getOrCreateInstance(appContext);
        AdblockRuleManager.getInstance().init(appContext);
    }

    public void initVideoPlayer(Activity activity, int params) {
        // Repeated calls keep the first activity and params until releaseVideoPlayer clears the
        // field.
        if (videoPlayer == null) {
            videoPlayer = new TabModelSelectorImpl(activity, params);
        }
    }

    public void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.destroy();
            videoPlayer = null;
        }
    }

    public ContentFilter getWebManager() {
        // In mode 1 this stays null on every call, so callers must handle a null result;
        // getFileManager follows the same rule.
        if (webManager == null && mode != 1) {
            webManager = new WebViewCookieManager(appContext);
        }
        return webManager;
    }

    public TabModelSelector getVideoPlayer() {
        return videoPlayer;
    }

    public DataCleaner getFileManager() {
        if (fileManager == null && mode != 1) {
            fileManager = new WebDataCleaner(appContext);
        }
        return fileManager;
    }

    public IWebSettings getWebSettings() {
        return webSettings;
    }

    public WebViewFactory getComponent() {
        return component;
    }
}
