/*
 * Keeps a toolbar and a bottom bar in step with the selected tab of a TabModelSelector. Three
 * observers drive it: one on the selector for model switches, one on each tab model for close,
 * select and add, and one on the current tab alone for loading, title, icon and error events. Each
 * selection change goes through refreshTabSelection, which records the new current tab, moves the
 * per-tab observer onto it and repaints both bars. An attach-state listener removes and restores
 * the model observers as the toolbar leaves and rejoins its window.
 */
package app.toolbar.control;

import android.view.View;

import app.bottombar.ui.BottombarScrollController;
import app.tab.Tab;
import app.tab.TabEventListener;
import app.tab.TabObserverAdapter;
import app.tabs.model.TabModelObserver;
import app.tabs.model.TabModelObserverAdapter;
import app.tabs.model.TabModelSelector;
import app.tabs.model.TabModelSelectorObserver;
import app.tabs.model.TabModelSelectorObserverAdapter;

import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.ui.bottombar.MultiBottombar;
import com.vs.browser.ui.toolbar.Toolbar;

public class ToolbarController implements ActiveTabProvider {
    public final Toolbar toolbar;
    public final MultiBottombar bottombar;
    public final TabModelSelector tabModel;

    /**
     * Tab that holds tabObserver and that getActiveTab returns; null when the selector reports no
     * current tab.
     */
    public Tab currentTab;
    public TabModelSelectorObserver modelListener;
    public TabModelObserver selectionListener;
    public TabEventListener tabObserver;
    /**
     * Optional scroll controller set through setTabManager; every use checks it for null first.
     */
    public BottombarScrollController tabManager;
    /**
     * May be null; onTabSelected and onFocusChanged skip forwarding in that case.
     */
    public ToolbarTabEventAdapter eventAdapter;

    public ToolbarController(Toolbar toolbar,
                             MultiBottombar bottombar,
                             TabModelSelector tabModel,
                             ToolbarTabEventAdapter eventAdapter) {
        this.toolbar = toolbar;
        this.bottombar = bottombar;
        this.tabModel = tabModel;
        this.eventAdapter = eventAdapter;

        // Hands this controller to both bars as their data provider.
        toolbar.setToolbarDataProvider(this);
        bottombar.setToolbarDataProvider(this);

        // Drops the model observers on detach, so a detached toolbar stops receiving model events,
        // and adds them back and re-syncs on attach. The per-tab observer stays attached;
        // detachTabObserver removes it.
        toolbar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // ObserverList ignores an observer it already holds, so the first attach adds
                // nothing twice.
                getTabModel(ToolbarController.this).addObserver(getModelListener(ToolbarController.this));
                for (TabModel model : getTabModel(ToolbarController.this).getModels())
                    model.addObserver(getSelectionListener(ToolbarController.this));
                // Events missed while detached may have changed the selection, so both bars are
                // re-synced on every attach.
                refreshSelection(ToolbarController.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                getTabModel(ToolbarController.this).removeObserver(getModelListener(ToolbarController.this));
                for (TabModel model : getTabModel(ToolbarController.this).getModels())
                    model.removeObserver(getSelectionListener(ToolbarController.this));
            }
        });

        // Builds and registers the observers, then runs the first refresh, which attaches
        // tabObserver to the selected tab.
        initListeners();
    }

    /**
     * Static helpers through which the anonymous observers below call the controller's methods and
     * read its fields.
     */
    public static void setLoadingStateFor(ToolbarController controller, boolean loading) {
        controller.setLoadingState(loading);
    }

    public static void updateTabCountFor(ToolbarController controller, boolean animated) {
        controller.updateTabCount(animated);
    }

    public static TabModelSelectorObserver getModelListener(ToolbarController controller) {
        return controller.modelListener;
    }

    public static TabModelObserver getSelectionListener(ToolbarController controller) {
        return controller.selectionListener;
    }

    public static Toolbar getToolbar(ToolbarController controller) {
        return controller.toolbar;
    }

    public static MultiBottombar getBottombar(ToolbarController controller) {
        return controller.bottombar;
    }

    public static void setTitleFor(ToolbarController controller, String title) {
        controller.setTitle(title);
    }

    public static void setProgressFor(ToolbarController controller, int value) {
        controller.setProgress(value);
    }

    public static void resetProgressFor(ToolbarController controller) {
        controller.resetProgress();
    }

    public static void refreshSelection(ToolbarController controller) {
        controller.refreshTabSelection();
    }

    public static TabModelSelector getTabModel(ToolbarController controller) {
        return controller.tabModel;
    }

    public static ToolbarTabEventAdapter getEventAdapter(ToolbarController controller) {
        return controller.eventAdapter;
    }

    public static BottombarScrollController getTabManager(ToolbarController controller) {
        return controller.tabManager;
    }

    @Override
    public Tab getActiveTab() {
        return currentTab;
    }

    /**
     * currentTab stays set, so a later refresh that finds the same tab will not re-add the
     * observer; it comes back only when the selection moves to a different tab.
     */
    public void detachTabObserver() {
        if (currentTab != null) currentTab.removeObserver(tabObserver);
    }

    /**
     * The bottom bar button is hidden whichever flag value is passed.
     */
    public final void setLoadingState(boolean loading) {
        toolbar.setLoading(loading);
        bottombar.hideButton();
    }

    public final void refreshTabSelection() {
        Tab previous = currentTab;
        // A missing previous tab counts as not incognito.
        boolean previousIncognito = previous != null && previous.isIncognito();
        Tab selected = tabModel.getCurrentTab();
        // With no tab selected, the incognito flag comes from which model the selector has
        // selected.
        boolean selectedIncognito = selected != null ? selected.isIncognito() : tabModel.isIncognitoSelected();

        // Assigned before refreshCurrentTab, which reads this field rather than taking a
        // parameter.
        currentTab = selected;
        refreshCurrentTab();

        // Because of the trailing previous != selected test, the observer moves only when the tab
        // object changes; an incognito change alone does nothing. Reselecting tab A leaves its
        // single registration in place.
        if ((previous != selected || previousIncognito != selectedIncognito) && previous != selected) {
            if (previous != null) previous.removeObserver(tabObserver);
            if (selected != null) selected.addObserver(tabObserver);
        }

        // Both bars are repainted on every call, even when the tab is unchanged or null.
        toolbar.displayCurrentTab(currentTab);
        bottombar.applyPageProgress(currentTab);
    }

    public final void initListeners() {
        modelListener = new TabModelSelectorObserverAdapter() {
            @Override
            public void onTabStateInitialized() {
            }

            // A switch between models changes both the selected tab and the visible count, so both
            // are refreshed, without animation.
            @Override public void onTabModelSwitched(TabModel older, TabModel newer) {
                refreshSelection(ToolbarController.this);
                updateTabCountFor(ToolbarController.this, false);
            }
        };

        selectionListener = new TabModelObserverAdapter() {
            @Override
            public void onTabClosed(Tab closedTab) {
                // The count updates first; the refresh then takes whichever tab the selector now
                // reports as current.
                updateTabCountFor(ToolbarController.this, false);
                refreshSelection(ToolbarController.this);
            }

            @Override
            public void onTabSelected(Tab selectedTab, TabModel.TabSelectionType selectionType, int index) {
                refreshSelection(ToolbarController.this);
                if (getEventAdapter(ToolbarController.this) != null) getEventAdapter(ToolbarController.this).onFocusChanged(selectedTab);
            }

            @Override
            public void onTabAdded(Tab addedTab, TabModel.TabLaunchType launchType) {
                // Only the count changes here, with animation; the selection is refreshed by
                // onTabSelected.
                updateTabCountFor(ToolbarController.this, true);
            }
        };

        // Registered only on the current tab, by refreshTabSelection.
        tabObserver = new TabObserverAdapter() {
            @Override
            public void onPageStarted(Tab startedTab, String url) {
                // Blank tabs are ignored for page-start and progress updates.
                if (startedTab.isBlank()) return;
                // Clears the old page's progress in both bars, then clamps content when a scroll
                // controller is set.
                resetProgressFor(ToolbarController.this);
                if (getTabManager(ToolbarController.this) != null) getTabManager(ToolbarController.this).clampContent();
            }

            @Override
            public void onSecurityLevelChanged(Tab securedTab) {
                getToolbar(ToolbarController.this).updateSiteIcon(securedTab);
            }

            @Override
            public void onProgressChanged(Tab loadingTab, int progressValue) {
                // Same blank-tab rule as onPageStarted.
                if (loadingTab.isBlank()) return;
                setProgressFor(ToolbarController.this, progressValue);
            }

            @Override
            public void onPageFinished(Tab finishedTab) {
                setLoadingStateFor(ToolbarController.this, true);
                // Content is snapped back only when a scroll controller is set.
                if (getTabManager(ToolbarController.this) != null) getTabManager(ToolbarController.this).snapContentBack();
            }

            @Override
            public void onTitleChanged(Tab titledTab) {
                setTitleFor(ToolbarController.this, titledTab.getDisplayTitle());
            }

            @Override
            public void onFocusChanged(Tab focusedTab) {
                getToolbar(ToolbarController.this).displayTab(focusedTab);
                getBottombar(ToolbarController.this).applyPageInfo(focusedTab);
                if (getEventAdapter(ToolbarController.this) != null) getEventAdapter(ToolbarController.this).onFocusChanged(focusedTab);
            }

            @Override
            public void onReceivedIcon(Tab iconTab) {
                getToolbar(ToolbarController.this).updateSiteIcon(iconTab);
            }

            @Override
            public void onReceivedError(Tab failedTab, int errorCode) {
                setLoadingStateFor(ToolbarController.this, true);
            }
        };

        // The selector observer plus one selection observer on each model the selector returns.
        tabModel.addObserver(modelListener);
        for (TabModel model : tabModel.getModels()) model.addObserver(selectionListener);
        refreshTabSelection();
    }

    public void setTabManager(BottombarScrollController manager) {
        this.tabManager = manager;
    }

    public final void setProgressVisible(boolean visible) {
        toolbar.setFullscreenMode(visible);
    }

    public final void refreshCurrentTab() {
        // With no tab, title and progress are left as they were.
        if (currentTab == null) return;
        setTitle(currentTab.getDisplayTitle());
        // Always passes true here.
        setProgressVisible(true);
        // Only a loading, non-blank tab restores its stored progress. Every other tab clears the
        // loading state.
        if (currentTab.isLoading() && !currentTab.isBlank()) {
            resetProgress();
            // A tab loading at 40, for example, first ends the old progress animation, then shows
            // 40.
            setProgress(currentTab.getProgress());
        } else setLoadingState(false);
    }

    public final void resetProgress() {
        toolbar.finishLoading();
        bottombar.refresh();
    }

    public final void setProgress(int progressValue) {
        toolbar.setProgress(progressValue);
    }

    public final void updateTabCount(boolean animated) {
        // Counts only the currently selected model, such as the incognito tabs while incognito is
        // selected.
        int count = tabModel.getCurrentModel().getCount();
        bottombar.applyWindowInsets(animated, count);
    }

    public final void setTitle(String title) {
        // Both bars always get the same title.
        toolbar.setTitle(title);
        bottombar.setTitle(title);
    }
}
