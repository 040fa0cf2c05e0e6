/*
 * Handles a browser tab's WebView callbacks: page start, commit, progress, title, favicon, errors,
 * SSL problems, JavaScript dialogs, file choosers, fullscreen video and links to outside apps.
 * Each callback reads the shared settings store to decide whether to apply night or page-colour
 * styling, run media sniffing, block ads or show prompts, then reports changes back to the owning
 * tab. Per-load state (URL, title, favicon, loading flag, progress-injection flag, error code) is
 * reset in onPageStarted, filled as later callbacks arrive, and read through the getters. After
 * destroy() the tab is detached, so later callbacks no longer notify it, and a pending SSL choice
 * does nothing.
 */
package app.browser.webclient;

import app.util.AssetLoader;
import app.browser.common.util.MarketUtils;
import app.util.MainThreadUtils;
import app.util.UrlUtils;
import app.browser.BrowserEnvironment;
import app.browser.ResourceIds;
import app.browser.StringIds;
import app.browser.data.BrowserDataManager;
import app.browser.sniffer.SnifferJsInterface;
import app.adblock.AdblockRuleManager;
import app.browser.media.MediaRegistry;
import app.browser.media.VideoSniffer;
import app.browser.nightmode.NightModeHelper;
import app.browser.readmode.ReadModeHelper;
import app.browser.script.ScriptInjector;
import app.browser.sniffer.viewport.ViewportHelper;
import app.browser.httpauth.HttpAuthDialog;
import browser.settings.web.WebSettingsManager;
import browser.settings.web.WebSettingsListener;
import vendor.core.browser.web.impl.ui.SslWarnings;
import app.tab.Tab;
import app.tab.TabRequest;
import app.tabs.model.TabModelSelector;
import app.browser.core.base.impl.url.InternalUrls;
import app.webview.callbacks.AuthHandler;
import app.webview.callbacks.ChromeClientDelegate;
import app.webview.callbacks.WebViewController;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.core.impl.tabmodel.TabModel;

// Chrome/WebView callbacks of a tab: page lifecycle, JS dialogs and sniffer hooks.
public class TabChromeClient extends ChromeClientAdapter implements ChromeClientDelegate, WebSettingsListener {
    /**
     * Static cache of the error page markup, shared by every instance and filled on first use by
     * getErrorPageHtml.
     */
    public static String errorPageHtml;

    public final Context appContext;
    public final Activity activity;

    public final WebViewController webViewHolder;
    public Tab tabListener;
    /**
     * URL recorded by onPageStarted and onPageCommitVisible; getCurrentUrl falls back to it only
     * when there is no WebView controller.
     */
    public String pendingUrl;
    public String pageTitle;
    public Bitmap favicon;
    /**
     * Per-load status value: onPageStarted sets it to 4 and an SSL error sets it to 3.
     * onPageCommitVisible replaces it with the certificate status unless it is 3, and every change
     * through setErrorCode notifies the tab.
     */
    public int errorCode = 0;
    public boolean loading;
    /**
     * Ensures the 80% progress injection in onProgressChanged runs once per page load;
     * onPageStarted clears it.
     */
    public boolean progressDone;
    /**
     * Set by destroy() so that an SSL dialog answered afterwards is ignored by resolveSslError.
     */
    public boolean destroyed = false;
    public FileChooserHelper fileChooserHelper;
    public FullscreenVideoHelper customViewHelper;

    public boolean incognito;
    /**
     * Per-site ad blocking switch, overwritten by applyWebsiteConfig on each page start when the
     * site has a config; it stays true when there is none.
     */
    public boolean adBlockEnabled = true;
    /**
     * Once set, later matching main-page errors still stop loading and notify the tab, but no
     * longer reload the error page.
     */
    public boolean errorPageShown;

    public final WebSettingsManager settingsStore;
    public final AdblockRuleManager resourceInterceptor;
    public final ScriptInjector adSignalsFactory;
    public final SnifferJsInterface webViewInjector;
    public final BrowserDataManager urlTransformer;

    /**
     * Only the tab and controller come from the caller; settings, ad blocking, script injection
     * and site data come from shared singletons, so every tab client sees the same settings.
     */
    public TabChromeClient(Activity activity, Tab tab, WebViewController handler) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.tabListener = tab;
        this.webViewHolder = handler;
        this.webViewInjector = new SnifferJsInterface(activity, handler);
        this.settingsStore = (WebSettingsManager) BrowserEnvironment.getInstance().getWebSettings();
        this.resourceInterceptor = AdblockRuleManager.getInstance();
        this.adSignalsFactory = ScriptInjector.getInstance();
        this.urlTransformer = BrowserDataManager.getInstance();
    }

    /**
     * Callback for the user's choice in the SSL dialog. Proceeding records the error, while
     * refusing stops the current load. Nothing happens once the client is destroyed.
     */
    private void resolveSslError(SslError error, boolean proceedLoading) {
        if (destroyed) return;
        try {
            if (proceedLoading) {
                recordSslError(error);
            } else {
                webViewHolder.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public void onLoadResource(String url) {
        // Each loaded sub-resource is passed to the media sniffer with the page title and page URL
        // as referer. Any exception is swallowed so that a sniffer failure cannot break resource
        // loading.
        if (settingsStore.isResourcesSnifferEnabled()) {
            try {
                String title = getPageTitle();
                String referer = getCurrentUrl();
                VideoSniffer.sniffMedia(title, referer, url);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Policy 0 asks the user, 1 grants and lets the WebView retain the grant, and 2 denies
        // without retaining it. Any other value never invokes the callback.
        int policy = settingsStore.getAccessLocation();
        if (policy == 0) {
            GeolocationHelper.handleGeolocation(activity, settingsStore.isNightMode(), origin, callback);
        } else if (policy == 1) {
            callback.invoke(origin, true, true);
        } else if (policy == 2) {
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public boolean onCreateWindow(View view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only windows opened by a user gesture get a new tab; all other requests return false, so
        // the WebView creates no window.
        if (isUserGesture) {
            try {
                TabModelSelector createSelector = BrowserEnvironment.getInstance()
                        .getVideoPlayer();
                if (createSelector != null) {
                    String url = "v://newwindow/";
                    // The new tab is opened as launched from a link, with this tab as its parent,
                    // on a fixed internal URL; the WebView transport then loads the real target
                    // into its WebView.
                    Tab newTab = createSelector.createNewTab(url, TabModel.TabLaunchType.FROM_LINK,
                            tabListener, false);
                    if (newTab != null) {
                        WebView newWebView = (WebView) newTab.getView();
                        if (newWebView != null) {
                            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                            transport.setWebView(newWebView);
                            // Sending the message hands the new WebView back to the opener;
                            // returning true tells the WebView the window was created.
                            resultMsg.sendToTarget();
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onHideCustomView() {
        if (customViewHelper != null) {
            customViewHelper.hideCustomView();
        }
    }

    @Override
    public void onScaleChanged(float oldScale, float newScale) {
        super.onScaleChanged(oldScale, newScale);
    }

    @Override
    public void onReceivedHttpAuthRequest(AuthHandler handler) {
        HttpAuthDialog.show(activity, handler, settingsStore.isNightMode());
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        // Styling is reapplied on each history update. Night mode takes precedence, and the custom
        // page colour is used only when night mode is off and the colour is not the default.
        if (settingsStore.isNightMode()) {
            NightModeHelper.applyNightMode(appContext, webViewHolder, true, incognito);
        } else if (!settingsStore.isDefaultPageColor()) {
            ReadModeHelper.applyReadMode(appContext, webViewHolder, settingsStore.getWebPageColor());
        }
    }

    @Override
    public void onFaviconReceived(Bitmap icon) {
        if (icon == null) return;
        // A bitmap equal to the cached one, compared by pixels with sameAs, is skipped, so
        // repeated delivery of the same icon does not save it again or notify the tab again.
        if (this.favicon != null && (this.favicon.sameAs(icon))) {
            return;
        }
        this.favicon = icon;
        if (tabListener != null) {
            if (!settingsStore.isIncognitoMode()) {
                // The icon is saved with the page URL on the main thread only outside incognito;
                // the tab is notified in both cases.
                MainThreadUtils.post(new BitmapSaver(appContext,
                        webViewHolder.getUrl(), icon));
            }
            tabListener.notifyReceivedIcon();
        }
    }

    @Override
    public void onPageColorChanged(String color) {
        if (!settingsStore.isNightMode()) {
            ReadModeHelper.applyReadMode(appContext, webViewHolder, color);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The fullscreen helper is created lazily by whichever of the three video callbacks runs
        // first and is then reused.
        if (customViewHelper == null) {
            customViewHelper = new FullscreenVideoHelper(activity);
        }
        return customViewHelper.getDefaultPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (customViewHelper == null) {
            customViewHelper = new FullscreenVideoHelper(activity);
        }
        return customViewHelper.getLoadingView();
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // Marks the load with status 3 and caches the host's SSL status before the policy is
        // applied, so onPageCommitVisible keeps this status instead of replacing it with the
        // certificate check.
        setErrorCode(3);
        SslWarnings.cacheHostStatus(error.getUrl(), error.getPrimaryError());
        int sslPolicy = settingsStore.getSslWarning();
        // Policy 1 proceeds silently and policy 2 cancels, stops loading and resets the status to
        // 0. Any other value shows the dialog, whose answer arrives at resolveSslError.
        if (sslPolicy == 1) {
            handler.proceed();
            recordSslError(error);
            return;
        }
        if (sslPolicy == 2) {
            handler.cancel();
            webViewHolder.stopLoading();
            setErrorCode(0);
            return;
        }
        try {
            SslWarnings.showSslErrorDialog(activity, settingsStore.isNightMode(), handler, error,
                    proceed -> resolveSslError(error, proceed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordSslError(SslError error) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customViewHelper == null) {
            customViewHelper = new FullscreenVideoHelper(activity);
        }
        customViewHelper.showCustomView(view, callback);
    }

    @Override
    public void onShowCustomViewWithOrientation(View view, int fullScreenOrientation, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public boolean onJsAlert(String view, String msg, JsResult result) {
        boolean block = settingsStore.isBlockPopupWindow();
        // When popup blocking is on, the alert is cancelled and true is returned, so the WebView
        // shows nothing. Otherwise false lets the WebView's default handling run.
        if (result != null && block) {
            result.cancel();
        }
        return block;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Starts a new load: the URL is recorded, the loading flag and status are reset, and
        // progressDone is cleared so the 80% injection can run again for this page.
        this.pendingUrl = url;
        this.loading = true;
        this.progressDone = false;
        this.errorCode = 4;
        if (tabListener != null) {
            tabListener.notifyPageStarted();
        }
        if (settingsStore.isNightMode()) {
            NightModeHelper.applyNightMode(appContext, webViewHolder, true, incognito);
        } else if (!settingsStore.isDefaultPageColor()) {
            ReadModeHelper.applyReadMode(appContext, webViewHolder, settingsStore.getWebPageColor());
        }
        // The JavaScript interface is re-registered on every page start and again on each title
        // change.
        registerTracker();
        if (settingsStore.isResourcesSnifferEnabled()) {
            // With sniffing on, media found on the previous page is discarded before the new
            // page's resources are sniffed.
            MediaRegistry.clear();
            webViewHolder.clearVideos();
        }
        try {
            WebView webView = webViewHolder.getWebView();
            // Site-specific settings are looked up for the new URL and applied to the WebView
            // before the page renders; failures are logged and the load continues.
            WebsiteConfig siteConfig = urlTransformer.getWebsiteConfig(url);
            applyWebsiteConfig(webView, siteConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // A new helper replaces any earlier one, so only the most recent chooser receives the
        // result delivered through onActivityResult.
        fileChooserHelper = new FileChooserHelper(activity);
        fileChooserHelper.openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onJsBeforeUnload(String url, String message, JsResult result) {
        boolean block = settingsStore.isBlockPopupWindow();
        if (result != null && block) {
            result.cancel();
        }
        return block;
    }

    @Override
    public boolean onJsConfirm(String url, String message, JsResult result) {
        // Confirm dialogs always fall back to the WebView's default handling, whatever the
        // popup-blocking setting.
        return false;
    }

    @Override
    public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
        boolean block = settingsStore.isBlockPopupWindow();
        if (result != null && block) {
            result.cancel();
        }
        return block;
    }

    @Override
    public void onReceivedError(WebViewController handler, int errorCode, String description, String failingUrl) {
        String currentUrl = handler.getUrl();
        // Only errors for an http(s) URL equal to the controller's current URL are handled.
        // Sub-resource failures and other schemes are ignored here.
        if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http") && failingUrl.equals(currentUrl)) {
            handler.stopLoading();
            // 显示Error页面
            if (!errorPageShown) {
                errorPageShown = true;
                // The error page is loaded with the failing URL as both base URL and history URL,
                // so the address shown stays the one that failed.
                handler.loadDataWithBaseURL(failingUrl, getErrorPageHtml(), "text/html", "utf-8", failingUrl);
            }
            this.loading = false;
            if (tabListener != null) {
                tabListener.notifyReceivedError(errorCode);
            }
        }
    }

    public final String getErrorPageHtml() {
        // The raw resource is read once per process; later calls on any instance return the cached
        // string.
        if (errorPageHtml == null) {
            errorPageHtml = AssetLoader.readRawText(this.appContext, ResourceIds.errorpage);
        }
        return errorPageHtml;
    }

    @Override
    public boolean shouldOverrideKeyEvent(KeyEvent event) {
        return super.shouldOverrideKeyEvent(event);
    }

    @Override
    public void onReceivedTitle(String title) {
        this.pageTitle = title;
        if (tabListener != null) tabListener.notifyTitleChanged();
        registerTracker();
        if (settingsStore.isNightMode()) {
            NightModeHelper.applyNightMode(appContext, webViewHolder, true, incognito);
        } else if (!settingsStore.isDefaultPageColor()) {
            ReadModeHelper.applyReadMode(appContext, webViewHolder, settingsStore.getWebPageColor());
        }
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserHelper = new FileChooserHelper(activity);
        fileChooserHelper.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    /**
     * Every path, including an exception, returns true. The URL is dropped if outside apps are
     * disabled, ad rules mark it, or it is internal; otherwise it is offered to an installed app,
     * a fallback URL or the app market.
     */
    public final boolean handleExternalUrl(Context context, boolean nightMode, final String url) {
        try {
            if (!settingsStore.isThirdAppEnabled()) {
                return true;
            }
            if (resourceInterceptor.isThirdAppUrl(url)) {
                return true;
            }
            if (InternalUrls.isInternal(url)) {
                return true;
            }
            // The URL is parsed as an intent URI. Clearing the component and selector, and
            // requiring the browsable category, means it resolves only to activities that accept
            // browsable links, not to a named component.
            final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager
                    .MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                // The resolved activity's package supplies the application label shown in the
                // confirmation dialog.
                PackageInfo packageInfo = packageManager.getPackageInfo(resolveInfo.activityInfo
                        .packageName, PackageManager.GET_ACTIVITIES);
                ApplicationInfo info = packageInfo.applicationInfo;
                CharSequence appName = info.loadLabel(packageManager);
                String message = String.format(context.getString(StringIds
                        .hint_open_third_app_content), appName.toString());
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
                builder.title(StringIds.hint_open_third_app_title);
                builder.content(message);
                builder.positiveText(StringIds.open);
                builder.negativeText(StringIds.cancel);
                builder.onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction
                            which) {
                        // The activity is started only when the user chooses open. If it has gone
                        // away since it was resolved, the failure is ignored.
                        if (which == DialogAction.POSITIVE) {
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                });
                builder.show();
                return true;
            }
            Bundle extras;
            if ((extras = intent.getExtras()) != null) {
                // When no app resolves, a valid fallback URL carried in the intent extras is
                // loaded in this tab instead.
                String target = extras.getString("browser_fallback_url");
                if (UrlUtils.isValidUrl(target)) {
                    webViewHolder.setPageEventListener(new TabRequest(target));
                    return true;
                }
            }
            String packageName = intent.getPackage();
            // As a last resort, an intent naming a package opens that package in the app market;
            // without a package the URL is simply dropped.
            if (!TextUtils.isEmpty(packageName)) {
                MarketUtils.openInMarket(appContext, packageName);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 is routed to the file chooser helper; results for other codes are
        // ignored here.
        if (requestCode == 11 && fileChooserHelper != null) {
            fileChooserHelper.onActivityResult(resultCode, data);
        }
    }

    public void dismissPendingDialog() {
        // Cancel any pending file-upload callback.
        if (fileChooserHelper != null && !fileChooserHelper.hasUploadResult()) {
            fileChooserHelper.onActivityResult(Activity.RESULT_CANCELED, null);
            fileChooserHelper = null;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // True means the WebView does not load the URL itself. With the current handleExternalUrl
        // that holds for every non-internal URL, while internal URLs load normally.
        return shouldHandleUrl(url);
    }

    @Override
    public void onPageCommitVisible(String url) {
        // A visible commit is treated as the end of the load: the loading flag is cleared and the
        // tab hears page-finished here, not in onPageFinished.
        this.pendingUrl = url;
        this.loading = false;
        if (tabListener != null) {
            tabListener.notifyPageFinished();
        }
        // Outside incognito, http(s) pages are passed with their title to a DownloadTask posted on
        // the main thread.
        if (!settingsStore.isIncognitoMode()) {
            String currentUrl = webViewHolder.getUrl();
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("http")) {
                MainThreadUtils.post(new DownloadTask(appContext, pageTitle, currentUrl));
            }
        }
        if (settingsStore.isNightMode()) {
            NightModeHelper.applyNightMode(appContext, webViewHolder, true, incognito);
        } else if (!settingsStore.isDefaultPageColor()) {
            ReadModeHelper.applyReadMode(appContext, webViewHolder, settingsStore.getWebPageColor());
        }
        // The sniffer script is injected again after commit as well as at 80% progress, so pages
        // that commit before reaching 80% still get it.
        if (settingsStore.isResourcesSnifferEnabled()) {
            VideoSniffer.injectVideoSniffer(appContext, webViewHolder);
        }
        // Force zoom
        boolean forceZoom = settingsStore.isForceZoom();
        if (forceZoom) {
            ViewportHelper.setForceZoom(appContext, webViewHolder, forceZoom);
        }
        // Desktop-mode tabs get a viewport meta tag injected after each commit.
        if (tabListener != null && tabListener.isDesktopMode()) {
            ViewportHelper.injectViewportMeta(appContext, webViewHolder);
        }
        // Ad marking and the blocked-count report run only for http(s) pages while ad blocking is
        // on globally; the per-site switch is not checked here.
        if (url.startsWith("http") && settingsStore.isAdBlockEnabled()) {
            resourceInterceptor.injectMarkAdScript(webViewHolder, url);
            resourceInterceptor.reportBlockedCount(settingsStore, tabListener);
        }
        // Unless an SSL error was recorded for this load, the status is recomputed from the
        // current URL and the WebView's certificate.
        if (getErrorCode() != 3) {
            final String currentUrl = getCurrentUrl();
            final SslCertificate rootCert = webViewHolder.getCertificate();
            int mask = SslWarnings.getCertificateStatus(currentUrl, rootCert);
            setErrorCode(mask);
        }
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onRequestFocus() {
        // A focus request first leaves fullscreen video, then drops focus from the WebView.
        if (customViewHelper != null) {
            customViewHelper.hideCustomView();
        }
        if (webViewHolder != null) {
            WebView webView = webViewHolder.getWebView();
            if (webView != null) {
                webView.clearFocus();
            }
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Every progress value is forwarded to the tab. Injection happens only on the first value
        // of at least 80 after a page start; for example, 45, 85 and 100 inject only at 85.
        if (tabListener != null) {
            tabListener.notifyProgress(newProgress);
        }
        // 当加载到80%时，执行一次注入
        if (!progressDone && newProgress >= 80) {
            progressDone = true;
            if (settingsStore.isResourcesSnifferEnabled()) {
                VideoSniffer.injectVideoSniffer(appContext, webViewHolder);
            }
            adSignalsFactory.injectScripts(webViewHolder);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // A request is passed to the ad rules only when it is http(s), ad blocking is on globally,
        // the tab is absent or saveable, the site config allows blocking and the page URL is not
        // whitelisted. Otherwise the parent's response is used.
        if (url.startsWith("http") && settingsStore.isAdBlockEnabled()) {
            if (tabListener == null || tabListener.isSaveable()) {
                if (adBlockEnabled && !resourceInterceptor.isWhitelisted(webViewHolder.getUrl())) {
                    return resourceInterceptor.interceptRequest(webViewHolder.getUrl(), url, settingsStore.isPowerAdblockEnabled());
                }
            }
        }
        return super.shouldInterceptRequest(url);
    }

    public final boolean shouldHandleUrl(String url) {
        // Internal URLs are never overridden; all other URLs go to handleExternalUrl.
        return !InternalUrls.isInternal(url)
                && handleExternalUrl(activity, settingsStore.isNightMode(), url);
    }

    public String getCurrentUrl() {
        if (webViewHolder != null) {
            return webViewHolder.getUrl();
        }
        return pendingUrl;
    }

    public Bitmap getFavicon() {
        return this.favicon;
    }

    public String getPageTitle() {
        // The title is refreshed from the WebView on each call, replacing the value from
        // onReceivedTitle; the cached value is returned only when there is no controller.
        if (webViewHolder != null) {
            pageTitle = webViewHolder.getTitle();
        }
        return pageTitle;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isLoading() {
        return loading;
    }

    public void registerTracker() {
        // Exposes the sniffer bridge to page JavaScript under a fixed name; setDefaultUserAgent
        // removes it by the same name.
        webViewHolder.addJavascriptInterface(webViewInjector, "PureBrowser");
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (this.webViewHolder != null) {
            // Turning night mode off with a custom page colour applies that colour. Otherwise the
            // background is set to black or white and night mode is applied or removed
            // accordingly.
            if (!nightMode && !settingsStore.isDefaultPageColor()) {
                // If night mode not enabled.
                ReadModeHelper.applyReadMode(appContext, webViewHolder, settingsStore.getWebPageColor());
            } else {
                try {
                    WebView webView = this.webViewHolder.getWebView();
                    webView.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
                } catch (Exception ignore) { }
                NightModeHelper.applyNightMode(appContext, webViewHolder, nightMode, incognito);
            }
            // Incognito tabs also switch the controller's dark mode; failures there are ignored.
            if (this.incognito) {
                try {
                    this.webViewHolder.setDarkMode(nightMode);
                } catch (Exception ignore) { }
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setErrorCode(int errorCode) {
        // Each status change notifies the tab of a security level change, including the resets in
        // onPageStarted and the SSL cancel path.
        this.errorCode = errorCode;
        if (tabListener != null) {
            tabListener.notifySecurityLevelChanged();
        }
    }

    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }

    public void applyWebsiteConfig(WebView webView, WebsiteConfig siteConfig) {
        if (siteConfig != null) {
            try {
                // The site's ad blocking choice overwrites the per-client switch that
                // shouldInterceptRequest checks.
                this.adBlockEnabled = siteConfig.getAdblock();
                siteConfig.getIncognitoMode();
                // support site configurations
                WebSettings webSettings = webView.getSettings();
                boolean enableJs = siteConfig.getJavaScript();
                boolean imageBlocked = siteConfig.getBlockImage();
                int uaIndex = siteConfig.getUaIndex();
                String uaValue = siteConfig.getUaValue();
                String userAgent;
                // The site's user agent is used only when its index is at or above Custom and its
                // value is non-empty. For example, an index below Custom, or Custom with an empty
                // value, falls back to the global user agent index.
                if (uaIndex < UserAgent.UserAgentIndex.Custom.ordinal() || TextUtils.isEmpty(uaValue)) {
                    uaIndex = settingsStore.getUserAgentIndex();
                    userAgent = WebSettingsManager.lookupUserAgent(appContext, uaIndex);
                } else {
                    userAgent = uaValue; // Custom UA.
                }
                boolean enableImage = !imageBlocked;
                webSettings.setJavaScriptEnabled(enableJs);
                webSettings.setUserAgentString(userAgent);
                // Image loading and network-image blocking are set as opposites, so a site with
                // images blocked neither loads nor fetches them.
                webSettings.setLoadsImagesAutomatically(enableImage);
                webSettings.setBlockNetworkImage(imageBlocked);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        // Marking the client destroyed first means a pending SSL dialog answer does nothing.
        // Detaching the tab stops further notifications before any pending upload is cancelled and
        // the JavaScript interface is removed.
        destroyed = true;
        tabListener = null;
        dismissPendingDialog();
        setDefaultUserAgent();
    }

    public final void setDefaultUserAgent() {
        webViewHolder.removeJavascriptInterface("PureBrowser");
    }
}
