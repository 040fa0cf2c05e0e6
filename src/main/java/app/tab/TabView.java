/*
 * Defines the operations one piece of tab content supports. The content can be a KWebPage or the
 * new tab page returned by TabFactory. Covers navigation, loading state, find-in-page, security
 * level, desktop mode, timers, video info and archiving.
 */
package app.tab;

import app.browser.media.MediaItem;
import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.ResultCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * Content shown inside a {@link Tab}, such as a web page or the new tab page.
*/
public interface TabView {

    View getView();
    boolean isDesktopMode();
    List<MediaItem> getVideos();
    View getProviderWebView();
    boolean canGoBack();
    boolean isLoading();
    boolean isWebPage();
    Bitmap getFavicon();
    void setFindListener(FindResultListener listener);
    int getSecurityLevel();
    void reload();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    int getProgress();
    void setResourceViewShown(boolean state);
    void updateSecurityState();
    void clearMatches();
    void resumeTimers();
    /**
     * Pause and resume the content view itself, whereas pauseTimers and resumeTimers handle the
     * timers.
     */
    void onPause();
    void onResume();
    String getTitle();
    String getUrl();
    void clearFormData();
    void goForward();
    void injectScript(String script, boolean afterLoad);
    /**
     * findAll starts a search and findNext moves between its matches. Results go to the listener
     * given to setFindListener.
     */
    void findAll(String text);
    void findNext(boolean forward);
    void goBack();
    void setForceZoom(boolean enable);
    void setDesktopMode(boolean desktop, boolean reload);
    String getUserAgentString();
    void setSwipeRefreshEnabled(boolean enabled);
    void pauseTimers();
    int getType();
    boolean canGoForward();
    void requestVideoInfo();
    void destroy();
    void clearCache(boolean includeDiskFiles);
    void stopLoading();
    void setPageEventListener(TabRequest request);

    /**
     * Completes asynchronously: the result string reaches the caller through the callback rather
     * than a return value.
     */
    void saveWebArchive(String script, boolean resouce, ResultCallback<String> value);
}
