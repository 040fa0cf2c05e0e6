/*
 * WebView subclass that sets up zoom, mixed content, third-party cookies and autofill at
 * construction, and forwards scroll and touch events to optional listeners. Pinch zoom is enabled
 * only while a touch that starts with more than one pointer is in progress and is switched off
 * again when any pointer lifts. destroy() sets the destroyed flag, detaches the view and clears
 * its callbacks; after that, scroll callbacks are skipped and touch events are swallowed.
 */
package com.vs.browser.core.androidwebview;

import app.browser.BrowserEnvironment;
import app.webview.callbacks.ScrollChangedListener;
import app.webview.callbacks.TouchEventListener;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AWebView extends WebView {
    public ScrollChangedListener scrollListener;
    public TouchEventListener touchListener;
    public WebSettings settings;
    /**
     * Set by destroy and never cleared, so a destroyed instance stays inert.
     */
    public boolean destroyed = false;

    public AWebView(Context context) {
        this(context, null);
    }

    public AWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public AWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = getSettings();
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Third-party cookies are accepted exactly when the global setting's
            // isThirdPartyCookies() returns false.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, !BrowserEnvironment.getInstance().getWebSettings().isThirdPartyCookies());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void destroy() {
        // Set first so touch or scroll events arriving during teardown already return early.
        destroyed = true;
        try {
            ViewParent parent = getParent();
            if (parent != null) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(this);
            }
            removeAllViews();
            setVisibility(GONE);
            stopLoading();
            settings.setJavaScriptEnabled(false);
            setWebChromeClient(null);
            setWebViewClient(null);
            setOnTouchEventListener(null);
            setOnScrollChangedListener(null);
            setOnLongClickListener(null);
            setDownloadListener(null);
            freeMemory();
            // Any exception in the steps above is printed and skips the remaining steps, including
            // super.destroy().
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the protected computeVerticalScrollRange to callers outside the class.
     */
    public int getVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        // WebView已销毁时直接返回
        if (destroyed) {
            return;
        }
        super.onScrollChanged(l, t, oldL, oldT);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldL, oldT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            // Reports the event as consumed so nothing further handles it on a destroyed view.
            return true;
        }
        // A listener returning true consumes the event, skipping both the zoom toggling and
        // WebView's own handling.
        if (touchListener != null
                && touchListener.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_3_DOWN:
                // First finger down has one pointer, so zoom stays off; a second finger arrives as
                // ACTION_POINTER_2_DOWN with two pointers, which turns built-in zoom on.
                if (event.getPointerCount() > 1) {
                    settings.setBuiltInZoomControls(true);
                    settings.setSupportZoom(true);
                } else {
                    settings.setBuiltInZoomControls(false);
                    settings.setSupportZoom(false);
                }
                // When a touch begins at the top of the page, the view is moved to scrollY 1, so
                // it is never left at exactly 0 when a gesture starts.
                if (getScrollY() <= 0) {
                    this.scrollTo(0, 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_3_UP:
                // Lifting any finger turns zoom off, so releasing one of two fingers ends the
                // pinch zoom.
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    // 添加滚动监听
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    // 添加触摸监听
    public void setOnTouchEventListener(TouchEventListener listener) {
        touchListener = listener;
    }
}
