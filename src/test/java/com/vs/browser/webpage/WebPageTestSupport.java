package com.vs.browser.webpage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import app.tab.Tab;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.view.KWebPage;

import androidx.core.content.FileProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * BrowserActivity with a page open in its tab; the tab's real WebView gets the client callbacks
 * that a WebView would make. Robolectric's WebView answers the calls it does not shadow (find,
 * focus node) through a provider, which {@link #recordProvider} wraps to see them.
 */
public abstract class WebPageTestSupport {
    protected ActivityController<BrowserActivity> controller;
    protected BrowserActivity activity;
    /** Provider calls of the page's WebView, as "name" entries with their arguments. */
    protected final List<Object[]> providerCalls = new ArrayList<>();

    protected void start() {
        // FileProvider keeps each authority's folders in a static cache; each test has new folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Tab tab() {
        return activity.activityDelegate.getCurrentTab();
    }

    protected WebView webView() {
        return (WebView) tab().getView();
    }

    protected KWebPage page() {
        return (KWebPage) tab().controller.getCurrentTab();
    }

    protected WebViewClient client() {
        return shadowOf(webView()).getWebViewClient();
    }

    protected WebChromeClient chrome() {
        return shadowOf(webView()).getWebChromeClient();
    }

    /** Opens the URL in the tab and lets the WebView start and commit it. */
    protected void visit(String url, String title) {
        tab().openUrl(url);
        idle();
        WebView view = webView();
        client().onPageStarted(view, url, null);
        chrome().onReceivedTitle(view, title);
        client().onPageCommitVisible(view, url);
        idle();
    }

    protected String lastScript() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /** Wraps the WebView's current provider (Robolectric may give it a new one), once. */
    protected void recordProvider() {
        WebView view = webView();
        Object provider = ReflectionHelpers.getField(view, "mProvider");
        if (Proxy.isProxyClass(provider.getClass()) && Proxy.getInvocationHandler(provider) instanceof Recorder) return;
        Class<?> type = ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.webkit.WebViewProvider");
        Recorder recorder = (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) for (Object arg : args) call.add(arg);
            providerCalls.add(call.toArray());
            return method.invoke(provider, args);
        };
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, recorder));
    }

    private interface Recorder extends java.lang.reflect.InvocationHandler {
    }

    protected Object[] lastProviderCall(String name) {
        for (int i = providerCalls.size() - 1; i >= 0; i--) {
            if (name.equals(providerCalls.get(i)[0])) return providerCalls.get(i);
        }
        return null;
    }

    protected static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static void tickPrompt(MaterialDialog dialog) {
        findCheckBox(dialog.getWindow().getDecorView()).setChecked(true);
    }

    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
