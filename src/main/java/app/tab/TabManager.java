/*
 * Keeps an ordered list of page views that serves as back/forward history, with currentIndex
 * marking the view shown. Most calls go to the current view through getCurrentTab, which returns
 * null when the index is out of range, so each caller checks for null and falls back to a default.
 * goBack and goForward first try the current view's own history and only then move the index,
 * pausing the old view, resuming the new one and telling the listener. New views come from
 * TabFactory and enter through addTab, which cuts off any forward entries. saveState and
 * restoreState carry titles and urls through a marshalled Bundle.
 */
package app.tab;

import app.browser.BrowserEnvironment;
import app.browser.media.MediaItem;
import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.ResultCallback;
import app.tabs.model.TabModelSelector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TabManager {
    /**
     * History of views, oldest first; the entries after currentIndex form the forward stack that
     * addTab discards.
     */
    public final ArrayList<TabView> tabs = new ArrayList<>(9);
    public final Activity activity;
    public final Tab tabContext;
    public final TabSelectedListener listener;
    public final TabModelSelector tabSettings;

    /**
     * Position of the shown view in tabs, with -1 meaning none; restoreState can set it beyond the
     * list's end, and getCurrentTab then returns null.
     */
    public int currentIndex = -1;

    /**
     * Told when navigation makes a different view current; neither addTab nor restoreState calls
     * it.
     */
    public interface TabSelectedListener {
        void onTabSelected(TabView tabView);
    }

    /**
     * The activity, tab and selector are kept only to be handed to TabFactory when new views are
     * built.
     */
    public TabManager(Activity activity, Tab tab, TabModelSelector tabModelSelector, TabSelectedListener listener) {
        this.activity = activity;
        this.tabContext = tab;
        this.tabSettings = tabModelSelector;
        this.listener = listener;
    }

    /**
     * Destroys every view, empties the list and resets currentIndex to -1, so getCurrentTab
     * returns null until a tab is added.
     */
    public void destroyAll() {
        for (int i = 0, s = tabs.size(); i < s; i++) {
            TabView tabView = tabs.get(i);
            tabView.destroy();
        }
        tabs.clear();
        currentIndex = -1;
    }

    /**
     * Appends a view as the newest entry and makes it current. With four entries and currentIndex
     * 1, size is 3, so entries 3 and then 2 are removed, the new view lands at index 2 and
     * currentIndex becomes 2. When the index is -1 or already last, nothing is removed and the
     * index simply increments.
     */
    public final void addTab(TabView tabView) {
        int size = tabs.size() - 1;
        if (currentIndex >= 0 && currentIndex < size) {
            // Drop every tab after the current one; only type 2 tabs are destroyed.
            int i = size;
            // Removing from the end downward keeps the indices still to be visited unchanged.
            while (i >= currentIndex + 1) {
                TabView old = tabs.remove(i);
                if (old.getType() == 2) {
                    old.destroy();
                }
                i--;
            }
        }
        tabs.add(tabView);
        currentIndex++;
    }

    /**
     * True when an earlier list entry exists or the current view has its own back history, the
     * same two paths goBack takes.
     */
    public boolean canGoBack() {
        if (this.currentIndex > 0) {
            return true;
        }
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.canGoBack();
    }

    /**
     * Mirrors goForward: true for a later list entry or for the current view's own forward
     * history.
     */
    public boolean canGoForward() {
        if (this.currentIndex < tabs.size() - 1) {
            return true;
        }
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.canGoForward();
    }

    public boolean isWebPage() {
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.isWebPage();
    }

    public void clearFindMatches() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.clearMatches();
        }
    }

    /**
     * Unlike most calls here, this reaches every view in the list, not only the current one.
     */
    public void clearCache(boolean includeDiskFiles) {
        for (final TabView tab : tabs) {
            tab.clearCache(includeDiskFiles);
        }
    }

    public void clearFormData() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.clearFormData();
        }
    }

    /**
     * The bounds check covers both -1 and an index left beyond the list, returning null instead of
     * throwing.
     */
    public final TabView getCurrentTab() {
        return (currentIndex >= 0 && currentIndex < tabs.size()) ? tabs.get(currentIndex) : null;
    }

    /**
     * The url and flag go to the current view's injectScript; with no current view the request is
     * dropped.
     */
    public void loadUrl(String url, boolean isBack) {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.injectScript(url, isBack);
        }
    }

    public void findNext(boolean on) {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.findNext(on);
        }
    }

    public void findAll(String text) {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.findAll(text);
        }
    }

    /**
     * Getters like this one return a fixed default (0, null, -1 or an empty string) when no view
     * is current, instead of throwing.
     */
    public int getProgress() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getProgress();
        }
        return 0;
    }

    public Bitmap getFavicon() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getFavicon();
        }
        return null;
    }

    public View getProviderView() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getProviderWebView();
        }
        return null;
    }

    public int getSecurityLevel() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getSecurityLevel();
        }
        return -1;
    }

    public String getUrl() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getUrl();
        }
        return "";
    }

    public String getTitle() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getTitle();
        }
        return "";
    }

    public String getUserAgent() {
        TabView tabView = getCurrentTab();
        if (tabView == null) {
            return "";
        }
        return tabView.getUserAgentString();
    }

    /**
     * Does not change tabs while the current view reports canGoForward. When it does switch, the
     * outgoing view is paused before the index moves, and the incoming one is resumed before the
     * listener hears of it.
     */
    public void goForward() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            if (tabView.canGoForward()) {
                // The view's own history takes priority; the list index moves only once the view
                // cannot go forward.
                tabView.goForward();
            } else if (currentIndex < tabs.size() - 1) {
                tabView.onPause();
                tabView.stopLoading();
                currentIndex++;
                TabView tabView2 = getCurrentTab();
                if (tabView2 != null) {
                    tabView2.onResume();
                    listener.onTabSelected(tabView2);
                }
            }
        }
    }

    public View getView() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            return tabView.getView();
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when no view is current.
     */
    public List<MediaItem> getVideos() {
        TabView tabView = getCurrentTab();
        return tabView == null ? null : tabView.getVideos();
    }

    /**
     * Records only the index, the count and each view's title and url under item0, item1 and so
     * on, then marshals the Bundle through a Parcel into a byte array; restoreState reads the same
     * keys back. Page contents and each view's own history are not saved.
     */
    public ByteBuffer saveState() {
        Bundle bundle = new Bundle();
        int size = tabs.size();
        bundle.putInt("index", currentIndex);
        bundle.putInt("size", size);

        for (int i = 0; i < size; i++) {
            TabView tab = tabs.get(i);

            Bundle item = new Bundle();
            item.putString("title", tab.getTitle());
            item.putString("url", tab.getUrl());

            bundle.putBundle("item" + i, item);
        }

        Parcel p = Parcel.obtain();
        bundle.writeToParcel(p, 1);
        byte[] b = p.marshall();
        // The bytes returned by marshall are already copied out, so the Parcel can be recycled
        // before the buffer is handed back.
        p.recycle();
        return ByteBuffer.wrap(b);
    }

    /**
     * The view's own history is tried first, then the previous list entry. The outgoing view is
     * paused but its load is not stopped. When listener is null the index still moves, but the
     * earlier view is neither resumed nor announced.
     */
    public void goBack() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            if (tabView.canGoBack()) {
                tabView.goBack();
            } else {
                int i = this.currentIndex;
                if (i > 0) {
                    tabView.onPause();
                    this.currentIndex--;

                    if (listener != null) {
                        TabView tabView2 = getCurrentTab();
                        if (tabView2 != null) {
                            tabView2.onResume();
                            listener.onTabSelected(tabView2);
                        }

                    }
                }
            }
        }
    }


    public boolean isDesktopMode() {
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.isDesktopMode();
    }

    /**
     * Opens the configured home page as a new history entry. It returns early when the current
     * view is type 1 (the kind isBlank reports) or already shows the home url. Otherwise the
     * current view is paused and stopped; with no current view, a new one is opened directly.
     */
    public void goHome() {
        String url = BrowserEnvironment.getInstance().getWebSettings().getHomePage();
        TabView currentTab = getCurrentTab();
        if (currentTab != null) {
            if (currentTab.getType() == 1) {
                return;
            }
            if (!url.equals(currentTab.getUrl())) {
                currentTab.onPause();
                currentTab.stopLoading();
            } else {
                return;
            }
        }
        // addTab drops any forward entries before the home view is appended, and only then is the
        // listener told.
        TabView openInNewTab = TabFactory.openUrlInTab(url, tabContext, tabSettings, activity);
        addTab(openInNewTab);
        listener.onTabSelected(openInNewTab);
    }

    public boolean isLoading() {
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.isLoading();
    }

    /**
     * An empty url is ignored. If the current view already shows the url, the request is attached
     * as its page event listener instead of a new view being opened. A null from TabFactory leaves
     * the list unchanged.
     */
    public void openRequest(TabRequest tabRequest) {
        String url = tabRequest.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TabView currentTab = getCurrentTab();

        if (currentTab != null && url.equals(currentTab.getUrl())) {
            currentTab.setPageEventListener(tabRequest);
            return;
        }
        TabView openInNewTab = TabFactory.openRequestInTab(tabRequest, tabContext, tabSettings, activity);
        if (openInNewTab != null) {
            addTab(openInNewTab);
            listener.onTabSelected(openInNewTab);
        }
    }

    /**
     * Type 1 is also the kind that goHome will not navigate away from.
     */
    public boolean isBlank() {
        TabView tabView = getCurrentTab();
        return tabView != null && tabView.getType() == 1;
    }

    public void pauseCurrent() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.onPause();
        }
    }

    public void resumeCurrent() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.onResume();
        }
    }

    public void setResourceViewShown(boolean shown) {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.setResourceViewShown(shown);
        }
    }

    public void restoreState(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return;
        }

        Parcel p = null;
        try {
            p = Parcel.obtain();
            // Reads capacity bytes starting at the buffer's position, so a buffer that has already
            // been partly read makes get throw; that exception is caught below before anything is
            // restored.
            int length = byteBuffer.capacity();
            byte[] array = new byte[length];
            byteBuffer.get(array);
            p.unmarshall(array, 0, length);
            // unmarshall leaves the data position at the end, so it is reset to 0 for readBundle
            // to start at the first byte.
            p.setDataPosition(0);
            Bundle bundle = p.readBundle();
            // A null or empty bundle leaves tabs and currentIndex untouched.
            if (bundle != null && !bundle.isEmpty()) {
                currentIndex = bundle.getInt("index");
                int i = 0;
                for (int size = bundle.getInt("size"); i < size; i++) {
                    Bundle item = bundle.getBundle("item" + i);
                    if (item != null) {
                        String title = item.getString("title");
                        String url = item.getString("url");

                        int urlType = TabFactory.classifyUrl(url);
                        TabView tabView = null;
                        if (urlType == 1) {
                            String str3 = "v://newtab/";
                            tabView = TabFactory.openUrlInTab(str3, tabContext, tabSettings, activity);
                        } else if (urlType == 2) {
                            tabView = TabFactory.createPrivatePage(title, url, activity, tabContext);
                        }
                        if (tabView != null) {
                            tabs.add(tabView);
                        }
                    }
                }
                if (p != null) {
                    p.recycle();
                    return;
                }
                return;
            }
            if (p != null) {
                p.recycle();
            }
        } catch (Exception e) {
            if (p != null) {
                p.recycle();
            }
        } catch (Throwable th) {
            if (p != null) {
                p.recycle();
            }
            throw th;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TabView currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void pauseTimers() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.pauseTimers();
        }
    }


    public void reload() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.reload();
        }
    }

    public void resumeTimers() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.resumeTimers();
        }
    }

    /**
     * Like most calls here, this reaches only the current view and does nothing when there is
     * none.
     */
    public void saveWebArchive(String url,boolean isBackground, ResultCallback<String> resultCallback){
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.saveWebArchive(url,isBackground, resultCallback);
        }
    }
    public void setForceZoom(boolean b){
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.setForceZoom(b);
        }
    }
    public void setFindListener(FindResultListener listener){
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.setFindListener(listener);
        }
    }
    public void setSwipeRefreshEnabled(boolean b){
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.setSwipeRefreshEnabled(b);
        }
    }
    public void setDesktopMode(boolean b,boolean d){
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.setDesktopMode(b,d);
        }
    }

    public void requestVideoInfo() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.requestVideoInfo();
        }
    }

    public void updateSecurityState() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.updateSecurityState();
        }
    }

    public void stopLoading() {
        TabView tabView = getCurrentTab();
        if (tabView != null) {
            tabView.stopLoading();
        }
    }
}
