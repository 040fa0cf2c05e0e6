package app.tab;

import app.util.UrlUtils;
import app.browser.media.MediaItem;
import browser.settings.web.WebSettingsManager;
import app.tabs.model.TabModelSelector;
import app.base.ObserverList;
import app.webview.callbacks.FindResultListener;
import app.webview.callbacks.ResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vs.browser.core.impl.tab.TabUma;
import com.vs.browser.core.impl.tabmodel.TabModel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

/**
 * The basic Java representation of a tab. Its content is handled by a {@link TabManager}.
 */
public class Tab {

    public final TabManager controller;
    public final Activity activity;
    public final TabModel.TabLaunchType launchType;
    // Tab id which uniquely identifies a tab.
    public final int id;

    // Whether or not this Tab is an Incognito tab.
    public final boolean incognito;

    /** The {@link TabModelSelector} this {@link Tab} belongs to. */
    public TabModelSelector tabGroup;

    public String title;

    // The parent tab id from which this tab was opened, or -1.
    public int parentId = -1;

     // Timestamp when the tab was selected last time, or tab creation time if the tab
     // was not selected yet.
    public long creationTime = -1L;

    public boolean closeable = true;

    /** A list of {@link Tab} observers.  These are used to broadcast Tab events out. */
    public final ObserverList<TabEventListener> observers = new ObserverList<>();

    public boolean hasWebContents, hidden = true, restorable = true;
    public boolean crashed, saveable = true;

    /**
     * Builds a {@link Tab} instance with a specific ID.
     * @param id         The ID for the {@link Tab}, or -1 to assign the next free one.
     * @param parentId   The ID for the parent {@link Tab}.
     * @param incognito  Whether or not the tab is incognito.
     * @param activity   The Activity this tab is associated with.
     * @param launchType  The launch type of this tab.
     * @param creationState  The state this tab was in when it was created.
     * @param tabState   The initial tab state, used when restoring a tab.
     */
    public Tab(int id, int parentId, boolean incognito, Activity activity,
            TabModel.TabLaunchType launchType,
            TabUma.TabCreationState creationState,
            TabState tabState) {
        // IDs come from the process-wide manager, so restored and new tabs share one sequence and
        // a restored ID is never handed out again.
        TabIdManager tabIdManager = TabIdManager.getInstance(activity.getApplicationContext());

        this.id = tabIdManager.resolveId(id);
        this.parentId = parentId;
        this.incognito = incognito;
        this.activity = activity;
        this.launchType = launchType;

        // tabGroup is still null here because setTabGroup assigns it later.
        controller = new TabManager(activity, this, tabGroup,this::onControllerEvent);
        // This runs after the controller exists, because restoreFrom hands the saved buffer to it.
        // The state must carry a non-null stateBuffer.
        if (tabState != null) restoreFrom(tabState);
    }

    public static Tab create(int projectId, Activity activity, boolean incognito, TabModel.TabLaunchType type, int parentId, boolean initiallyHidden){
        return new Tab(projectId, parentId, incognito, activity, type,
                initiallyHidden ? TabUma.TabCreationState.LIVE_IN_BACKGROUND
                        : TabUma.TabCreationState.LIVE_IN_FOREGROUND, null);
    }

    public static Tab restore(int id, Activity activity, boolean incognito, int parentId, TabState tabState) {
        return new Tab(id, parentId, incognito, activity, TabModel.TabLaunchType.FROM_RESTORE,
                TabUma.TabCreationState.FROZEN_ON_RESTORE, tabState);
    }

    private void onControllerEvent(TabView view){
        for (TabEventListener observer : observers) observer.onFocusChanged(Tab.this);
    }

    // region TabManager


    public void clearFindMatches() {
        controller.clearFindMatches();
    }

    public boolean isWebPage(){
        return controller.isWebPage();
    }

    public boolean canGoBack(){
        // A tab with a parent counts as able to go back even without history, because
        // goBack can then close it.
        return controller.canGoBack() || hasParent();
    }

    public boolean canGoForward() {
        return controller.canGoForward();
    }

    public void clearCache(boolean includeDiskFiles) {
        controller.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        controller.clearFormData();
    }

    /** Closes all TabView associated with this Tab. */
    public void destroy() {
        // Observers are notified before the list is cleared. After this, later notifications reach
        // no one.
        for (TabEventListener observer : observers) observer.onDestroyed(Tab.this);
        observers.clear();
        controller.destroyAll();
    }

    public void loadUrl(String url, boolean resource) {
        controller.loadUrl(url, resource);
    }

    public void findNext(boolean forward) {
        controller.findNext(forward);
    }

    public Bitmap getFavicon() {
        return controller.getFavicon();
    }

    public void findAll(String text){
        controller.findAll(text);
    }

    // endregion
    public int getId() {
        return id;
    }

    public TabModel.TabLaunchType getLaunchType() {
        return launchType;
    }


    public int getProgress() {
        return controller.getProgress();
    }

    public int getParentId() {
        return parentId;
    }

    public View getView() {
        return controller.getProviderView();
    }

    public String getUrl() {
        return controller.getUrl();
    }

    public TabState toSnapshot() {
        // This returns null until setTabGroup has run, since only that sets hasWebContents.
        boolean isInitialized = hasWebContents();
        if (!isInitialized) return null;

        TabState outState = new TabState();
        outState.stateBuffer = toBufferSnapshot();
        // These fields pair with restoreFrom: url carries title and tabId carries creationTime.
        outState.url = title;
        outState.scrollPosition = parentId;
        outState.tabId = creationTime;
        return outState;
    }

    public int getSecurityLevel(){
        return controller.getSecurityLevel();
    }

    /** @return The tab group. Could be null when the tab is created but during initialization. */
    public TabModelSelector getTabGroup() {
        return tabGroup;
    }

    public String getDisplayTitle(){
        String title = controller.getTitle();
        // An empty title or one that looks like a URL falls back to the URL itself.
        if (TextUtils.isEmpty(title) || UrlUtils.isValidUrl(title)){
            title = controller.getUrl();
        }

        return title;
    }

    public List<MediaItem> getVideos(){
        return controller.getVideos();
    }

    public String getUserAgent(){
        return controller.getUserAgent();
    }

    public View getProviderWebView(){
        return controller.getView();
    }

    /**
     * This goes back if there is history. Otherwise it closes the tab only when it has a parent
     * and is not the last tab in the current model, and else does nothing.
     */
    public void goBack(){
        if (controller.canGoBack()) {
            controller.goBack();
        }
        else if (hasParent() && tabGroup.getCurrentModel().getCount() > 1){
            tabGroup.closeTab(this);
        }
    }

    public final TabState.StateBuffer toBufferSnapshot() {
        ByteBuffer buffer = controller.saveState();
        // This returns null when the controller has no state to save. A saved buffer is tagged
        // version 2.
        if (buffer != null) {
            TabState.StateBuffer stateBuffer = new TabState.StateBuffer(buffer);
            stateBuffer.setVersion(2);
            return stateBuffer;
        }
        return null;
    }

    public void goForward() {
        controller.goForward();
    }

    /**
     * Opens the home page as the tab's next page, unless the tab already shows it.
     */
    public void goHome() {
        controller.goHome();
    }

    public void refreshState(){
        controller.updateSecurityState();
        notifyTitleChanged();
        notifyPageFinished();
    }

    public boolean isBlank(){
        return controller.isBlank();
    }

    /** Returns true if this tab should be saved. */
    public boolean isSaveable() {
        return saveable;
    }

    /** Whether this tab has a parent. */
    public boolean hasParent() {
        return parentId != -1;
    }

    public final void hide() {
        // Repeated hides do nothing. hidden starts true, so a tab that was never shown is not
        // paused.
        if (hidden) return;

        hidden = true;

        controller.pauseCurrent();

        for (TabEventListener observer : observers) observer.onHidden(Tab.this);
    }

    /**
     * Called when a {@link TabModelSelector} instance is associated with the tab.
     *
     * @param tabGroup The tab group associated with the tab.
     */
    public final void setTabGroup(TabModelSelector tabGroup, boolean fromBrowserRestore) {
        this.hasWebContents = true;
        // Only the first association stamps the time. Later calls keep it.
        if (this.creationTime == -1) this.creationTime = System.currentTimeMillis();
        this.tabGroup = tabGroup;
    }

    public boolean isCrashed(){
        return crashed;
    }

    public boolean isDesktopMode(){
        return controller.isDesktopMode();
    }

    public boolean isIncognito() {
        return incognito;
    }

    public boolean isRestorable(){
        return restorable;
    }

    public boolean hasWebContents() {
        return hasWebContents;
    }

    public boolean isLoading() {
        return  controller.isLoading();
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isExternalLaunch() {
        return launchType == TabModel.TabLaunchType.FROM_EXTERNAL_APP;
    }

    public void loadRequest(TabRequest request){
        // When Do Not Track is on a DNT header is added, either into the caller's own map or into
        // a new one.
        if (WebSettingsManager.getInstance().isDoNotTrack()){
            if (request.getHeaders() == null){
                HashMap<String, String> headers = new HashMap<>();
                headers.put("DNT", "1");
                request.setHeaders(headers);
            }
            else {
                request.getHeaders().put("DNT", "1");
            }
        }

        controller.openRequest(request);
        // Observers get the request's URL after it is handed to the controller.
        for (TabEventListener observer : observers) observer.onPageStarted(Tab.this, request.getUrl());
    }

    public void notifyReceivedIcon(){
        for (TabEventListener observer : observers) {
            observer.onReceivedIcon(Tab.this);

        }
    }

    public void notifyProgress(int i) {
        for (TabEventListener observer : observers) {
            observer.onProgressChanged(Tab.this, i);
        }
    }

    public void notifyReceivedError(int errorCode) {
        notifyTitleChanged();

        for (TabEventListener observer : observers) {
            observer.onReceivedError(Tab.this, errorCode);
        }
    }

    public void notifyPageFinished() {
        notifyTitleChanged();

        for (TabEventListener observer : observers) {
            observer.onPageFinished(Tab.this);
        }
    }

    public void notifyPageStarted() {
        for (TabEventListener observer : observers) {
            observer.onPageStarted(Tab.this, controller.getUrl());
        }
    }

    public void notifyTitleChanged(){
        for (TabEventListener observer : observers) {
            observer.onTitleChanged(Tab.this);
        }
    }

    public void notifySecurityLevelChanged() {
        for (TabEventListener observer : observers) {
            observer.onSecurityLevelChanged(Tab.this);
        }
    }

    public void resetState() {
        controller.pauseCurrent();
    }

    public void reloadPage() {
        controller.resumeCurrent();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        controller.onActivityResult(requestCode, resultCode, data);
    }

    public void reload() {
        controller.reload();
    }

    public void pauseTimers() {
        controller.pauseTimers();
    }

    public void addObserver(TabEventListener listener) {
        observers.addObserver(listener);
    }

    public void removeObserver(TabEventListener listener) {
        observers.removeObserver(listener);
    }

    public final void restoreFrom(TabState state){
        title = state.url;
        // This may hold a selection time rather than the true creation time, since show()
        // overwrites it.
        creationTime = state.tabId;
        controller.restoreState(state.stateBuffer.getBuffer());
    }

    public void openUrl(String url) {
        loadRequest(new TabRequest(url));
    }

    public void setSaveable(boolean b) {
        this.saveable = b;
    }

    public void setCrashed(boolean crashed) {
        this.crashed = crashed;
        for (TabEventListener observer : observers) {
            observer.onCrashedChanged(Tab.this, crashed);
        }
    }

    public void setPageListener(FindResultListener listener){
        controller.setFindListener(listener);
    }

    public void setForceZoom(boolean enable){
        controller.setForceZoom(enable);
    }

    public void setDesktopMode(boolean desktop, boolean reload) {
        controller.setDesktopMode(desktop, reload);
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        controller.setSwipeRefreshEnabled(enabled);
    }

    public void setRestorable(boolean restorable) {
        this.restorable = restorable;
    }

    public void requestVideoInfo(){
        controller.requestVideoInfo();
    }

    public void stopLoading() {
        controller.stopLoading();
    }

    public void resumeTimers() {
        controller.resumeTimers();
    }

    public final void show(TabModel.TabSelectionType type) {
        // Repeated shows do nothing, so the timestamp marks the last time the tab went from hidden
        // to shown.
        if (!hidden) return;

        hidden = false;

        // This follows the field's rule: the time of the last selection.
        creationTime = System.currentTimeMillis();

        controller.resumeCurrent();

        for (TabEventListener observer : observers) observer.onShown(Tab.this);
    }

    public void setResourceViewShown(boolean shown) {
        controller.setResourceViewShown(shown);
    }

    public void updateSecurityState() {
        controller.updateSecurityState();
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void saveWebArchive(String script, boolean allow, ResultCallback<String> callback){
        controller.saveWebArchive(script, allow, callback);
    }
}
