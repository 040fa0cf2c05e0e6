/*
 * A tab's web page as a drawer layout. The main content is a frame holding a swipe-to-refresh
 * view, and the web view is placed inside that. An optional resource panel slides in from the end
 * edge. Nearly every controller method forwards to webProvider and does nothing, or returns a
 * default, while it is null. Callers must first call loadPageFromUrl or loadPageFromSource to set
 * the activity, tab and request. The web view is then built at once, or on the first onResume if
 * the load was marked background. The TabChromeClient subclass reports page start, error and
 * commit back here to drive ad loading and the refresh spinner. destroy tears down the client, the
 * settings registration, the web view, the drawer listener, the panel's ad and the ad controller.
 */
package com.vs.browser.core.impl.view;

import com.calnevia.mini.browser.R;
import app.ads.manager.AdManager;
import ads.base.AdConfig;
import app.ads.listener.AdCallback;
import app.ads.listener.AdSlotController;
import app.util.DensityUtils;
import app.util.MainThreadUtils;
import app.util.UrlUtils;
import app.browser.core.BrowserComponents;
import app.browser.AppDrawables;
import app.browser.BrowserEnvironment;
import app.browser.StringIds;
import app.browser.data.BrowserDataManager;
import app.browser.webclient.TabChromeClient;
import contextmenu.BrowserContextMenuListener;
import contextmenu.ContextMenuInfo;
import contextmenu.ContextMenuPresenter;
import app.browser.download.DownloadStarter;
import app.browser.media.MediaItem;
import app.browser.sniffer.viewport.ViewportHelper;
import browser.settings.web.WebSettingsManager;
import vendor.core.browser.web.impl.ui.SslWarnings;
import app.tab.Tab;
import app.tab.TabRequest;
import app.tab.TabView;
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

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vs.browser.core.androidwebview.AWebView;
import com.vs.browser.core.apis.IKWebSettings;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.AdUsage;
import com.vs.commonview.swiperefresh.CustomSwipeToRefresh;

import java.util.List;

public class KWebPage extends DrawerLayout implements WebViewController, TabView {
    /**
     * Static, so shared by every page; showHitTestMenu passes downloadFlags and downloadSource to
     * each context menu it opens, and nothing in this class assigns them.
     */
    public static int downloadFlags;
    public static int downloadSource;
    public final Context context;
    public final WebSettingsManager settingsStore;
    /**
     * Set by loadPageFromUrl or loadPageFromSource and stays null until then; the web view, the
     * dialogs, downloads and context menus are all built against it.
     */
    public Activity hostActivity;
    /**
     * Null until initWebProvider runs, which is why almost every method checks it first.
     */
    public WebViewController webProvider;
    /**
     * Created in initWebProvider just before webProvider is assigned, so it is non-null whenever
     * webProvider is; the one object serves as both web client and chrome client and holds the
     * loading flag, error code, title and current URL.
     */
    public TabChromeClient webClient;
    /**
     * getTitle and getUrl overwrite these from webClient when one exists; before that they return
     * the values given to loadPage*, which keeps a background tab's title and URL available.
     */
    public String pageTitle;
    public String pageUrl;
    /**
     * The request that initWebProvider hands to the new web view; loadPageFromUrl builds one from
     * a bare URL.
     */
    public TabRequest pageSource;
    /**
     * The owning tab; it is told about page start and finish, and initWebProvider reads its
     * incognito flag, so it must be set before the web view is built.
     */
    public Tab pageListener;
    public DrawerLayout.DrawerListener drawerListener;
    /**
     * The first child of the drawer, so it acts as the main content; the resource panel is added
     * after it as the drawer.
     */
    public FrameLayout contentFrame;
    public CustomSwipeToRefresh swipeRefresh;
    public KResourceView resourceView;
    /**
     * Created at most once, by loadAd, which returns early once it is non-null; pauseTimers and
     * destroy consult it.
     */
    public AdSlotController adController;

    public KWebPage(Context context2) {
        this(context2, null);
    }

    public KWebPage(Context context2, AttributeSet attributeSet) {
        this(context2, attributeSet, 0);
    }

    /**
     * The views are built in a fixed order: initSwipeRefresh adds into contentFrame, so
     * initContentFrame must run before it. No web view is created here.
     */
    public KWebPage(Context context2, AttributeSet attributeSet, int defStyleAttr) {
        super(context2, attributeSet, defStyleAttr);
        context = context2;
        settingsStore = WebSettingsManager.getInstance();
        initDrawer();
        initContentFrame();
        initSwipeRefresh();
    }

    private void hideResourceView() {
        setResourceViewShown(false);
    }

    /**
     * These static accessors give the anonymous callbacks below access to the page's fields; they
     * return the fields as they are, nulls included.
     */
    public static Tab getPageListener(KWebPage page) {
        return page.pageListener;
    }

    public static WebSettingsManager getSettingsStore(KWebPage page) {
        return page.settingsStore;
    }

    public static AdSlotController getAdController(KWebPage page) {
        return page.adController;
    }

    public static Activity getHostActivity(KWebPage page) {
        return page.hostActivity;
    }

    public static WebViewController getWebProvider(KWebPage page) {
        return page.webProvider;
    }

    /**
     * Pull-to-refresh may start only while the page is scrolled to its top. With no web view this
     * returns false, so the gesture is allowed.
     */
    private boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View child) {
        return getWebView() != null && getWebView().getScrollY() > 0;
    }

    /**
     * Returning false leaves the long click unconsumed, even when a context menu is about to be
     * requested.
     */
    private boolean onPageLongClick(View view) {
        if (webProvider != null) {
            showHitTestMenu(webProvider.getHitTestResult());
        }
        return false;
    }

    /**
     * Registered only in initWebProvider, which has already dereferenced pageListener, so the tab
     * is present here.
     */
    private void onCacheChanged() {
        pageListener.notifyPageFinished();
    }

    /**
     * The dialog is built with autoDismiss off, so this method decides when it closes. NEGATIVE
     * only dismisses. NEUTRAL opens the certificate details and returns, leaving the dialog open.
     * POSITIVE opens the website settings and then dismisses. Any other action returns without
     * dismissing. A failure while looking up the stored config is printed, and the dialog still
     * closes.
     */
    private void onCertificateDialogAction(SslCertificate cert, String url, MaterialDialog dialog, DialogAction which) {
        if (which != DialogAction.NEGATIVE) {
            if (which == DialogAction.NEUTRAL) {
                SslWarnings.showCertificateDialog(hostActivity, cert, StringIds.certificate_info_titile, -1, "");
                return;
            }
            if (which != DialogAction.POSITIVE) {
                return;
            }
            try {
                openWebsiteConfig(hostActivity, url, BrowserDataManager.getInstance().getWebsiteConfig(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }

    /**
     * Starts an implicit intent whose action is the app's package name plus a fixed suffix. An
     * extra flag is added only when the context is not an Activity. The config extra is attached
     * only when it is non-null. Any exception, including no matching activity, is printed rather
     * than thrown.
     */
    public static void openWebsiteConfig(Context context2, String url, WebsiteConfig config) {
        try {
            Intent intent = new Intent(context2.getPackageName() + ".intent.action.CUSTOM_WEBSITE_CONFIG");
            if (!(context2 instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra("url", url);
            if (config != null) {
                intent.putExtra("websiteConfig", config);
            }
            context2.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh listener target. The spinner is stopped later, by onPageCommitVisible or
     * onReceivedError in the web client.
     */
    private void onSwipeRefresh() {
        if (webProvider != null) {
            webProvider.reload();
        }
    }

    /**
     * Every download from this page goes through DownloadStarter with the host activity; the last
     * two arguments are always null from here.
     */
    private void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadStarter.startDownload(hostActivity, url, userAgent, contentDisposition, mimetype, contentLength, null, null);
    }

    public static CustomSwipeToRefresh getSwipeRefresh(KWebPage page) {
        return page.swipeRefresh;
    }

    /**
     * Called on every page start; loadAd itself prevents a second controller from being created.
     */
    public static void refreshPageState(KWebPage page) {
        page.loadAd();
    }

    public static KResourceView getResourceView(KWebPage page) {
        return page.resourceView;
    }

    @Override
    public void findAll(String text) {
        if (webProvider != null) {
            webProvider.findAllAsync(text);
        }
    }

    @Override
    public void clearFormData() {
        if (webProvider != null) {
            webProvider.clearFormData();
        }
    }

    @Override
    public void reload() {
        if (webProvider != null) {
            webProvider.reload();
            // The tab is notified only when a web view existed to reload.
            if (pageListener != null) {
                pageListener.notifyPageStarted();
            }
        }
    }

    @Override
    public void findNext(boolean flag) {
        if (webProvider != null) {
            webProvider.findNext(flag);
        }
    }

    @Override
    public void injectScript(String script, boolean isReload) {
        if (webProvider != null) {
            webProvider.injectScript(script, isReload);
        }
    }

    @Override
    public void goForward() {
        if (webProvider != null) {
            webProvider.goForward();
        }
    }

    @Override
    public boolean isLoading() {
        return webClient != null && webClient.isLoading();
    }

    @Override
    public boolean canGoForward() {
        return webProvider != null && webProvider.canGoForward();
    }

    @Override
    public void stopLoading() {
        if (webProvider != null) {
            webProvider.stopLoading();
        }
    }

    @Override
    public void saveWebArchive(String script, boolean isReload, ResultCallback<String> callback) {
        if (webProvider != null) {
            webProvider.saveWebArchive(script, isReload, callback);
        }
    }

    /**
     * Requests with an empty URL, or arriving before the web view exists, are ignored entirely.
     * Otherwise the URL is cached and the error code is set to 1 when UrlUtils.isHttpUrl accepts
     * it and to 0 otherwise. getSecurityLevel later reports that code. webClient needs no null
     * check here because it is always set alongside webProvider.
     */
    @Override
    public void setPageEventListener(TabRequest request) {
        String url = request.getUrl();
        if (webProvider != null && !TextUtils.isEmpty(url)) {
            webProvider.setPageEventListener(request);
            pageUrl = url;
            webClient.setErrorCode(UrlUtils.isHttpUrl(url) ? 1 : 0);
            webClient.setLoading(true);
        }
    }

    @Override
    public void addPageEventListener(TabRequest request) {
    }

    @Override
    public void clearCache(boolean flag) {
        if (webProvider != null) {
            webProvider.clearCache(flag);
        }
    }

    @Override
    public void resumeTimers() {
        if (webProvider != null) {
            webProvider.resumeTimers();
        }
    }

    @Override
    public boolean isIncognito() {
        return webProvider != null && webProvider.isIncognito();
    }

    /**
     * Timers keep running while an ad is showing, so pausing a tab does not stall a visible ad.
     */
    @Override
    public void pauseTimers() {
        if (webProvider != null && (adController == null || !adController.isShowing())) {
            webProvider.pauseTimers();
        }
    }

    @Override
    public void clearMatches() {
        if (webProvider != null) {
            webProvider.clearMatches();
        }
    }

    /**
     * The panel is created on first use, even when the call only hides it. On that first showing
     * the open is posted 50 ms later on the main thread; later calls open or close the drawer
     * immediately. Night mode is re-applied every time the panel is shown.
     */
    @Override
    public void setResourceViewShown(boolean shown) {
        boolean need_records = false;
        if (resourceView == null) {
            createResourceView();
            need_records = true;
        }
        if (shown) {
            resourceView.setNightMode(settingsStore.isNightMode());
            if (need_records) {
                // A freshly added drawer view is opened slightly later
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Gravity.END is the gravity the resource view is added with.
                        KWebPage.this.openDrawer(Gravity.END);
                    }
                }, 50L);
            } else {
                super.openDrawer(Gravity.END);
            }
        } else {
            super.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        if (webProvider != null) {
            webProvider.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public void requestVideoInfo() {
        if (webProvider != null) {
            webProvider.requestVideoInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (webClient != null) {
            webClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void addJavascriptInterface(Object bridge, String binding) {
        if (webProvider != null) {
            webProvider.addJavascriptInterface(bridge, binding);
        }
    }

    @Override
    public boolean isWebPage() {
        return true;
    }

    /**
     * Switches the user agent between the environment's desktop string and its default string. The
     * page reloads only when refresh is true; otherwise the new agent applies to the next load.
     */
    @Override
    public void setDesktopMode(boolean enabled, boolean refresh) {
        if (webProvider != null) {
            IWebSettings webSettings = BrowserEnvironment.getInstance().getWebSettings();
            String title;
            if (enabled) {
                title = webSettings.getDesktopUserAgent();
            } else {
                title = webSettings.getDefaultUserAgent();
            }
            webProvider.getSettings().setUserAgentString(title);
            if (refresh) {
                webProvider.reload();
            }
        }
    }

    /**
     * While super.Oooooo0 holds for Gravity.END, back is reported as possible, and goBack calls
     * setResourceViewShown(false) instead of navigating history.
     */
    @Override
    public boolean canGoBack() {
        return super.isDrawerOpen(Gravity.END) || (webProvider != null && webProvider.canGoBack());
    }

    @Override
    public void clearVideos() {
    }

    @Override
    public void evaluateJavascript(String script, boolean flush, boolean allTabs, ValueCallback<String> callback) {
        if (webProvider != null) {
            webProvider.evaluateJavascript(script, flush, allTabs, callback);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (webProvider != null) {
            webProvider.removeJavascriptInterface(name);
        }
    }

    @Override
    public void findAllAsync(String find) {
        if (webProvider != null) {
            webProvider.findAllAsync(find);
        }
    }

    @Override
    public void evaluateJavascript(String script, boolean isReload, ValueCallback<String> callback) {
        if (webProvider != null) {
            webProvider.evaluateJavascript(script, isReload, callback);
        }
    }

    /**
     * The client is destroyed and the settings are unregistered before webProvider.destroy,
     * because the unregister call reads the web view's settings. Listener, panel and ad cleanup
     * run even when no web view was ever created.
     */
    @Override
    public void destroy() {
        if (webProvider != null) {
            if (webClient != null) {
                webClient.destroy();
            }
            this.settingsStore.unregisterSettings(webProvider.getSettings(), webClient);
            webProvider.destroy();
        }
        removeDrawerListener();
        releaseResourceView();
        if (adController != null) {
            adController.release();
        }
    }

    @Override
    public SslCertificate getCertificate() {
        if (webProvider != null) {
            return webProvider.getCertificate();
        }
        return null;
    }

    @Override
    public int getContentHeight() {
        return webProvider != null ? webProvider.getContentHeight() : 0;
    }

    @Override
    public Bitmap getFavicon() {
        return webClient == null ? null : webClient.getFavicon();
    }

    @Override
    public HitTestResult getHitTestResult() {
        return webProvider != null ? webProvider.getHitTestResult() : null;
    }

    @Override
    public String getLoadUrl() {
        return webProvider != null ? webProvider.getLoadUrl() : "";
    }

    @Override
    public String getOriginalUrl() {
        return webProvider != null ? webProvider.getOriginalUrl() : "";
    }

    @Override
    public int getProgress() {
        return webProvider != null ? webProvider.getProgress() : 0;
    }

    public View getProviderView() {
        return webProvider != null ? webProvider.getView() : null;
    }

    @Override
    public View getProviderWebView() {
        return webProvider != null ? webProvider.getWebView() : null;
    }

    /**
     * Returns the code stored by setPageEventListener or by the client itself; it is 0 when no
     * client exists. updateSecurityState branches on the values 3 and 4.
     */
    @Override
    public int getSecurityLevel() {
        return webClient == null ? 0 : webClient.getErrorCode();
    }

    @Override
    public IKWebSettings getSettings() {
        return webProvider != null ? webProvider.getSettings() : null;
    }

    /**
     * Has a side effect: the cached title is replaced by the client's title, so a later read
     * without a client returns the last value seen.
     */
    @Override
    public String getTitle() {
        if (webClient != null) {
            pageTitle = webClient.getPageTitle();
        }
        return pageTitle;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Like getTitle, this refreshes the cached URL from the client and falls back to the value
     * from loadPage* for tabs not yet built.
     */
    @Override
    public String getUrl() {
        if (webClient != null) {
            pageUrl = webClient.getCurrentUrl();
        }
        return pageUrl;
    }

    @Override
    public String getUserAgentString() {
        return webProvider == null ? "" : webProvider.getSettings().getUserAgentString();
    }

    @Override
    public int getVerticalScrollRange() {
        return webProvider != null ? webProvider.getVerticalScrollRange() : 0;
    }

    @Override
    public List<MediaItem> getVideos() {
        if (webProvider != null) {
            return webProvider.getVideos();
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public AWebView getWebView() {
        if (webProvider != null) {
            return webProvider.getWebView();
        }
        return null;
    }

    /**
     * An open resource panel takes priority: back closes it, and history is left untouched.
     */
    @Override
    public void goBack() {
        if (super.isDrawerOpen(Gravity.END)) {
            setResourceViewShown(false);
        } else if (webProvider != null) {
            webProvider.goBack();
        }
    }

    /**
     * An exact string comparison with the desktop user agent, so any other custom agent reads as
     * not desktop.
     */
    @Override
    public boolean isDesktopMode() {
        if (webProvider != null) {
            return BrowserEnvironment.getInstance().getWebSettings().getDesktopUserAgent().equals(webProvider.getSettings().getUserAgentString());
        }
        return false;
    }

    /**
     * Builds and shows the site security dialog. Nothing happens without a web view or when the
     * host activity is finishing.
     */
    @Override
    public void updateSecurityState() {
        if (webProvider != null && !hostActivity.isFinishing()) {
            String url = webProvider.getUrl();
            SslCertificate certificate = webProvider.getCertificate();
            int securityLevel = getSecurityLevel();
            // valid requires a level other than 3 and SslWarnings.isPendingCertificate to accept
            // the URL and certificate. Level 4 only selects the plain info icon; the title and
            // message still follow valid alone.
            boolean valid = securityLevel != 3 && SslWarnings.isPendingCertificate(url, certificate);
            boolean plainInfo = securityLevel == 4;
            View view = LayoutInflater.from(hostActivity).inflate(R.layout.dlg_website_ssl_info, null);
            TextView titleView = view.findViewById(R.id.title);
            TextView urlView = view.findViewById(R.id.url);
            TextView messageView = view.findViewById(R.id.message);
            boolean night = settingsStore.isNightMode();
            int textColor = ContextCompat.getColor(context, night ? R.color.default_text_color_night : R.color.black);
            titleView.setTextColor(textColor);
            urlView.setTextColor(textColor);
            messageView.setTextColor(textColor);
            int backgroundColor;
            int iconRes;
            // Icon choice: with level 4 the plain info icon; otherwise the valid-https icon when
            // valid, or the warning icon, which is the same drawable in night and day mode.
            if (night) {
                backgroundColor = ContextCompat.getColor(context, R.color.content_bg_night);
                if (plainInfo) {
                    iconRes = AppDrawables.urlbar_website_info_night;
                } else if (valid) {
                    iconRes = AppDrawables.urlbar_https_valid_night;
                } else {
                    iconRes = AppDrawables.urlbar_https_invalid_warning;
                }
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.content_bg);
                if (plainInfo) {
                    iconRes = AppDrawables.urlbar_website_info;
                } else if (valid) {
                    iconRes = AppDrawables.urlbar_https_valid;
                } else {
                    iconRes = AppDrawables.urlbar_https_invalid_warning;
                }
            }
            Drawable icon = ContextCompat.getDrawable(context, iconRes);
            view.setBackgroundColor(backgroundColor);
            int iconSize = DensityUtils.dpToPx(context, 32.0f);
            icon.setBounds(0, 0, iconSize, iconSize);
            titleView.setCompoundDrawables(icon, null, null, null);
            int messageRes;
            if (valid) {
                titleView.setText(StringIds.ssl_valid_title);
                messageRes = StringIds.ssl_valid_message;
            } else {
                titleView.setText(StringIds.ssl_invalid_title);
                messageRes = StringIds.ssl_invalid_message;
            }
            messageView.setText(messageRes);
            // Length of the URL scheme to colour by certificate validity
            int schemeLength = 4;
            if (url.startsWith("https")) {
                schemeLength = 5;
            } else if (!url.startsWith("http")) {
                schemeLength = 0;
            }
            if (schemeLength > 0) {
                int schemeColor = ContextCompat.getColor(context, valid ? R.color.green_0FBC6D : R.color.red_EB4335);
                SpannableString text = new SpannableString(url);
                text.setSpan(new ForegroundColorSpan(schemeColor), 0, schemeLength, 18);
                urlView.setText(text);
            } else {
                urlView.setText(url);
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(hostActivity);
            builder.customView(view, false);
            builder.backgroundColor(backgroundColor);
            builder.positiveText(StringIds.website_settings);
            builder.cancelable(true);
            // Clicks go to onCertificateDialogAction, which dismisses the dialog itself. The
            // certificate button appears only when the web view has a certificate to show.
            builder.autoDismiss(false);
            builder.onAny((dialog, action) -> onCertificateDialogAction(certificate, url, dialog, action));
            if (certificate != null) {
                builder.neutralText(StringIds.view_certificate);
            }
            builder.show();
        }
    }

    @Override
    public void setDarkMode(boolean flag) {
        if (webProvider != null) {
            webProvider.setDarkMode(flag);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webProvider != null) {
            webProvider.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void setCacheChangeListener(CacheChangeListener listener) {
        if (webProvider != null) {
            webProvider.setCacheChangeListener(listener);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener) {
        if (webProvider != null) {
            webProvider.setDownloadListener(listener);
        }
    }

    @Override
    public void setFindListener(FindResultListener listener) {
        if (webProvider != null) {
            webProvider.setFindListener(listener);
        }
    }

    /**
     * ViewportHelper gets the application context rather than the activity.
     */
    @Override
    public void setForceZoom(boolean flag) {
        if (webProvider != null) {
            ViewportHelper.setForceZoom(hostActivity.getApplicationContext(), webProvider, flag);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        if (webProvider != null) {
            webProvider.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        if (webProvider != null) {
            webProvider.setOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void setOnTouchEventListener(TouchEventListener touchEventListener) {
        if (webProvider != null) {
            webProvider.setOnTouchEventListener(touchEventListener);
        }
    }

    @Override
    public void setSwipeRefreshEnabled(boolean flag) {
        swipeRefresh.setEnabled(flag);
    }

    @Override
    public void setVideos(List<MediaItem> list) {
    }

    @Override
    public void setWebViewChromeClient(ChromeClientDelegate chromeClientDelegate) {
        if (webProvider != null) {
            webProvider.setWebViewChromeClient(chromeClientDelegate);
        }
    }

    @Override
    public void setWebViewClient(WebClient callback) {
        if (webProvider != null) {
            webProvider.setWebViewClient(callback);
        }
    }

    @Override
    public void onPause() {
        if (webProvider != null) {
            webProvider.onPause();
        }
    }

    /**
     * The web view is created lazily here for pages loaded in the background. hostActivity and
     * pageListener must already have been set by loadPage*.
     */
    @Override
    public void onResume() {
        if (webProvider == null) {
            initWebProvider();
        }
        if (webProvider != null) {
            webProvider.onResume();
        }
    }

    /**
     * Colours both this layout and the web view. During initWebProvider webProvider is still null
     * at this point, so only the layout is coloured and the web view is coloured separately
     * afterwards.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (webProvider != null) {
            webProvider.setBackgroundColor(color);
        }
    }

    /**
     * Stores the tab state; with background true the web view is deferred to the first onResume.
     */
    public void loadPageFromSource(String title, TabRequest source, Activity activity, Tab tab, boolean background) {
        pageTitle = title;
        pageSource = source;
        pageUrl = pageSource.getUrl();
        pageListener = tab;
        hostActivity = activity;
        if (!background) {
            initWebProvider();
        }
    }

    /**
     * Same as loadPageFromSource, but wraps the bare URL in a new TabRequest.
     */
    public void loadPageFromUrl(String title, String url, Activity activity, Tab tab, boolean background) {
        pageTitle = title;
        pageUrl = url;
        pageSource = new TabRequest(pageUrl);
        pageListener = tab;
        hostActivity = activity;
        if (!background) {
            initWebProvider();
        }
    }

    public final void initDrawer() {
        // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open by the user;
        // only setResourceViewShown opens it.
        super.setDrawerLockMode(1);
        // The listener is kept in a field so removeDrawerListener can detach exactly this
        // instance. Each time the panel finishes opening its data is reloaded.
        super.addDrawerListener(drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (getResourceView(KWebPage.this) != null) {
                    getResourceView(KWebPage.this).loadData();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
    }

    public final void initContentFrame() {
        contentFrame = new FrameLayout(context);
        // Added first, so it becomes the drawer's content view; the resource panel later goes in
        // as a drawer with end gravity.
        addView(contentFrame, new DrawerLayout.LayoutParams(-1, -1));
    }

    public final void initSwipeRefresh() {
        // The trigger distance is 96 dp converted by hand; at density 2.0 that is 192 px. The
        // spinner travels from 50 dp to 100 dp.
        int triggerDistance = (int) (96.0f * getResources().getDisplayMetrics().density);
        swipeRefresh = new CustomSwipeToRefresh(context);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent12);
        swipeRefresh.setProgressViewOffset(false, DensityUtils.dpToPx(context, 50.0f), DensityUtils.dpToPx(context, 100.0f));
        swipeRefresh.setDistanceToTriggerSync(triggerDistance);
        // The swipe view wraps the web view that initWebProvider adds later, so the child-scroll
        // check below decides when a pull can start.
        contentFrame.addView(swipeRefresh, new FrameLayout.LayoutParams(-1, -2));
        swipeRefresh.setOnRefreshListener(() -> {
            onSwipeRefresh();
        });
        swipeRefresh.setOnChildScrollUpCallback((swipeRefresh2, child) -> canChildScrollUp(swipeRefresh2, child));
        // This is only the initial state; each onPageCommitVisible re-evaluates it for the
        // committed URL.
        swipeRefresh.setEnabled(settingsStore.isPullRefreshEnabled());
    }

    /**
     * The page background is chosen first: night mode wins, then any custom page colour. An
     * unparsable colour string is printed and the previous background is kept.
     */
    public final void initWebProvider() {
        if (settingsStore.isNightMode()) {
            setBackgroundColor(-16777216);
        } else if (!settingsStore.isDefaultPageColor()) {
            try {
                setBackgroundColor(Color.parseColor(settingsStore.getWebPageColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        boolean cache = settingsStore.isWebViewCacheEnabled();
        // The web view comes from the shared component, using the tab's incognito flag and the
        // cache setting.
        WebViewController web = BrowserEnvironment.getInstance().getComponent().createWebView(hostActivity, pageListener.isIncognito(), cache);
        web.setWebViewClient(webClient = new TabChromeClient(hostActivity, pageListener, web) {
            @Override
            public void onPageStarted(String url, Bitmap icon) {
                super.onPageStarted(url, icon);
                // Each page start may create the page ad; loadAd limits this to one controller per
                // page.
                refreshPageState(KWebPage.this);
            }

            @Override
            public void onReceivedError(WebViewController view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (getSwipeRefresh(KWebPage.this) != null) {
                    getSwipeRefresh(KWebPage.this).setRefreshing(false);
                }
            }

            @Override
            public void onPageCommitVisible(String url) {
                super.onPageCommitVisible(url);
                if (getSwipeRefresh(KWebPage.this) != null) {
                    getSwipeRefresh(KWebPage.this).setRefreshing(false);
                    getSwipeRefresh(KWebPage.this).setEnabled(getSettingsStore(KWebPage.this).isPullRefreshEnabled() && url != null && !url.contains("map"));
                }
            }
        });
        web.setWebViewChromeClient(webClient);
        web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        web.setOnLongClickListener(view -> {
            return onPageLongClick(view);
        });
        // With cache enabled, the cache listener is installed and the request is handed over via
        // addPageEventListener. Otherwise the web view's settings are registered with the settings
        // store, paired with this client.
        if (cache) {
            web.setCacheChangeListener(() -> {
                onCacheChanged();
            });
            web.addPageEventListener(pageSource);
        } else {
            this.settingsStore.registerSettings(web.getSettings(), webClient);
        }
        boolean incognito = web.isIncognito();
        webClient.setIncognito(incognito);
        if (this.settingsStore.isNightMode()) {
            web.getWebView().setBackgroundColor(-16777216);
        } else if (!this.settingsStore.isDefaultPageColor()) {
            try {
                web.getWebView().setBackgroundColor(Color.parseColor(this.settingsStore.getWebPageColor()));
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
        }
        // Assigned only after the client and listeners are wired. setPageEventListener on the next
        // lines returns early unless webProvider is set, so it must come after this line.
        webProvider = web;
        webClient.registerTracker();
        setPageEventListener(pageSource);
        // Added last, so the web view joins the hierarchy fully configured.
        swipeRefresh.addView(web.getView(), new FrameLayout.LayoutParams(-1, -1));
    }

    public final void removeDrawerListener() {
        super.removeDrawerListener(drawerListener);
    }

    /**
     * The panel is four fifths of the screen width; a 1080 px wide screen gives 864 px. Its close
     * callback hides the drawer.
     */
    public final void createResourceView() {
        resourceView = new KResourceView(context, settingsStore.isNightMode());
        int screenWidth = DensityUtils.getScreenWidth(context);
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams((screenWidth * 4) / 5, -1);
        // Gravity.END places it on the end edge, where setResourceViewShown and goBack look for it.
        layoutParams.gravity = Gravity.END;
        addView(resourceView, layoutParams);
        resourceView.setCallBack(() -> {
            hideResourceView();
        });
    }

    /**
     * Only the panel's ad is hidden; the panel itself stays attached.
     */
    public final void releaseResourceView() {
        if (resourceView != null) {
            resourceView.hideAd();
        }
    }

    /**
     * A null result or type 9 or 0 shows nothing. For any other type the web view is asked for the
     * focused node's href. The reply arrives as a message on a Handler bound to the calling
     * thread's looper, carrying title, url and src in its data bundle.
     */
    public final void showHitTestMenu(final HitTestResult hitTestResult) {
        if (hitTestResult == null) {
            return;
        }
        final int type = hitTestResult.getType();
        if (type != 9 && type != 0) {
            requestFocusNodeHref(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String url = null;
                    String title = null;
                    String src = null;

                    Bundle data = msg.getData();
                    if (data != null) {
                        title = data.getString("title");
                        url = data.getString("url");
                        src = data.getString("src");
                    }
                    ContextMenuInfo info;
                    ContextMenuPresenter contextMenuPresenter;
                    // Types 1 and 7 build menu info with kind 0, falling back to the hit test
                    // extra when the reply has no url. Types 5 and 8 build kind 1, falling back to
                    // the extra for src; they pass an empty link for type 5 and show nothing if
                    // src is still empty. Any other type shows nothing.
                    switch (type) {
                        case 1:
                        case 7:
                            if (TextUtils.isEmpty(url)) {
                                url = hitTestResult.getExtra();
                            }
                            info = ContextMenuInfo.create(0, getUrl(), url, title, "", src, title);
                            contextMenuPresenter = new ContextMenuPresenter(
                                    getHostActivity(KWebPage.this), info, new BrowserContextMenuListener(getPageListener(KWebPage.this), getWebProvider(KWebPage.this), getHostActivity(KWebPage.this)));
                            break;
                        case 5:
                        case 8:
                            if (TextUtils.isEmpty(src)) {
                                src = hitTestResult.getExtra();
                            }
                            String linkUrl = type == 5 ? "" : url;
                            if (TextUtils.isEmpty(src)) {
                                return;
                            }
                            info = ContextMenuInfo.create(1, getUrl(), linkUrl, title, "", src, title);
                            contextMenuPresenter = new ContextMenuPresenter(
                                    getHostActivity(KWebPage.this), info, new BrowserContextMenuListener(getPageListener(KWebPage.this), getWebProvider(KWebPage.this), getHostActivity(KWebPage.this)));
                            break;
                        default:
                            return;
                    }
                    // The menu uses the page's night mode, the shared download values and the
                    // ad-block setting.
                    contextMenuPresenter.showContextMenu(KWebPage.this, getSettingsStore(KWebPage.this).isNightMode(), downloadFlags, downloadSource, getSettingsStore(KWebPage.this).isAdBlockEnabled());
                }
            }.obtainMessage());
        }
    }

    /**
     * Skipped for tabs launched externally, when the web-page ad config is missing or has no IDs,
     * or when a controller already exists. A null usage record counts as under the limit. Example:
     * with a limit of 3, a usage count of 2 loads an ad and 3 does not. On success the ad is shown
     * if loaded, and the same slot code 6 is recorded as used.
     */
    public final void loadAd() {
        if (pageListener == null || !pageListener.isExternalLaunch()) {
            AdConfig config = AdManager.getInstance().getWebpageConfig();
            if (config != null && config.hasIds() && adController == null) {
                AdUsage usage = BrowserComponents.getInstance().getAppConfig().getAdUsage();
                if (usage == null || usage.getWebPage() < config.getLimit()) {
                    adController = new AdSlotController(context, 6, config, new AdCallback() {
                        @Override
                        public void onFailed(int i) {
                        }

                        @Override
                        public void onAdDismissed() {
                        }

                        @Override
                        public void onLoadSuccess() {
                            getAdController(KWebPage.this).showIfLoaded();
                            BrowserComponents.getInstance().getAppConfig().recordAdUsage(6);
                        }
                    });
                    adController.loadNext();
                }
            }
        }
    }
}
