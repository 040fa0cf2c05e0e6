/*
 * This interface is the contract that every tab implements, so callers can drive navigation,
 * loading, video playback, fullscreen, rendering settings, find results and activity lifecycle
 * without knowing the concrete tab class. TabOpener hands out both home tabs and web pages through
 * this type.
 */
package app.browser.tabs.open;

import app.browser.media.MediaItem;
import app.tab.TabRequest;
import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.ResultCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * 标签页 WebView 抽象.
 */
public interface WebTab {

    int getType();

    String getUrl();

    String getTitle();

    boolean isLoading();

    void reload();

    boolean canGoBack();

    void goBack();

    void goForward();

    void stopLoading();

    View getProviderWebView();

    void loadUrl(String url);

    /**
     * Unlike loadUrl, the flag lets the caller choose whether the load is recorded in history.
     */
    void loadUrlWithFlag(String url, boolean addToHistory);

    int getSecurityLevel();

    /**
     * The result is delivered later through the callback, not returned.
     */
    void requestVideoInfo(String url, boolean checked, ResultCallback<String> cb);

    Bitmap getFavicon();

    List<MediaItem> getVideos();

    void setForceRoom(boolean forceRoom);

    boolean isShowingVideoView();

    void removeVideoView();

    void setFullscreen(boolean fullscreen);

    boolean isFullscreen();

    boolean isPlayingVideo();

    void pauseVideo();

    void exitFullscreen();

    /**
     * onResume and onPause are forwarded from the host's lifecycle so the tab can resume or pause
     * its own work.
     */
    void onResume();

    void onPause();

    void destroy();

    /**
     * Touch and key input are switched separately.
     */
    void setTouchEnabled(boolean touchEnabled, boolean keyEnabled);

    void setSwipeRefresh(boolean swipeRefresh);

    void setNightMode(boolean nightMode);

    void setJavascriptEnabled(boolean enabled);

    String getUserAgentString();

    void clearCache();

    void clearHistory();

    void setOnTabEventListener(TabRequest request);

    void setFindListener(FindResultListener listener);

    void notifySearchHidden();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    View getView();

    int getProgress();
}
