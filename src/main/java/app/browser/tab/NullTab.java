/*
 * Base for tabs that show no web page: it gives every TabView method it implements a fixed answer,
 * so subclasses override only what they support. Commands and setters do nothing. Queries report
 * not loading, no history, not a web page, not desktop mode, zero progress and security level,
 * null for videos, provider view and favicon, and an empty user agent string.
 */
package app.browser.tab;

import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.ResultCallback;
import app.tab.TabRequest;
import app.tab.TabView;
import app.browser.media.MediaItem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public abstract class NullTab implements TabView {
    @Override
    public boolean isLoading() {
        // A fixed false keeps any loading indicator idle for these tabs, since reload and
        // stopLoading do nothing either.
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void findAll(String str) {
    }

    @Override
    public void clearFormData() {
    }

    @Override
    public void goForward() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void saveWebArchive(String str, boolean z, ResultCallback<String> resultCallback) {
    }

    @Override
    public void setSwipeRefreshEnabled(boolean z) {
    }

    @Override
    public void setPageEventListener(TabRequest iPageEventListener) {
    }

    @Override
    public void findNext(boolean z) {
    }

    @Override
    public void clearCache(boolean z) {
    }

    @Override
    public void setResourceViewShown(boolean z) {
    }

    @Override
    public void setFindListener(FindResultListener findResultListener) {
    }

    @Override
    public void setForceZoom(boolean z) {
    }

    @Override
    public void setDesktopMode(boolean z, boolean z2) {
    }

    @Override
    public void resumeTimers() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void injectScript(String str, boolean z) {
    }

    @Override
    public boolean isWebPage() {
        return false;
    }

    @Override
    public void goBack() {
    }

    @Override
    public List<MediaItem> getVideos() {
        // Callers get null rather than an empty list, so they must check before iterating.
        return null;
    }

    @Override
    public String getUserAgentString() {
        // An empty string rather than null, so callers can compare or display it without a null
        // check.
        return "";
    }

    @Override
    public View getProviderWebView() {
        return null;
    }

    @Override
    public int getSecurityLevel() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public Bitmap getFavicon() {
        // No favicon is kept here; code that shows tab icons has to handle null.
        return null;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void updateSecurityState() {
    }

    @Override
    public boolean isDesktopMode() {
        return false;
    }

    @Override
    public void pauseTimers() {
    }

    @Override
    public void clearMatches() {
    }

    @Override
    public void requestVideoInfo() {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }
}
