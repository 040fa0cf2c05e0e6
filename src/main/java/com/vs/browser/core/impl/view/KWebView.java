/*
 * Hosts a web view inside a FrameLayout. The constructor creates the view through the browser
 * component, registers its settings, and uses one TabChromeClient as both its web view client and
 * chrome client. loadUrl hands the URL to that controller as a TabRequest, or falls back to a
 * plain WebView when no controller exists.
 */
package com.vs.browser.core.impl.view;

import app.browser.BrowserEnvironment;
import app.webview.callbacks.WebViewController;
import browser.settings.web.WebSettingsManager;
import app.tab.TabRequest;
import app.browser.webclient.TabChromeClient;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vs.browser.core.androidwebview.AWebView;

public class KWebView extends FrameLayout {
    public Context context;
    public WebViewController webView;
    /**
     * Used only by loadUrl, and only when webView is null.
     */
    public AWebView legacyWebView;
    public TabChromeClient webClient;

    public KWebView(Context context) {
        this(context, null);
    }

    public KWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initWebView();
    }

    public final void initWebView() {
        webView = BrowserEnvironment.getInstance().getComponent().createWebView(context, false, false);
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException during construction.
        webClient = new TabChromeClient((Activity) context, null, webView);
        WebSettingsManager.getInstance().registerSettings(webView.getSettings(), webClient);
        webView.setWebViewClient(webClient);
        webView.setWebViewChromeClient(webClient);
        // Copies the web view's incognito flag into the client so both agree.
        webClient.setIncognito(webView.isIncognito());

        addView(webView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * With a controller, the url is loaded through it as a TabRequest.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            // The URL is not loaded directly; it is wrapped in a TabRequest and set as the page
            // event listener.
            webView.setPageEventListener(new TabRequest(url));
        } else {
            // Falls back to the plain web view when no controller was created
            WebView view = legacyWebView;
            if (view != null) {
                view.loadUrl(url);
            }
        }
    }
}
