package app.tabs.model;

import app.base.ObserverList;
import app.tab.Tab;
import app.tab.TabState;

import android.app.Activity;

import com.vs.browser.core.impl.tabmodel.TabModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity's tab selector: a regular and an incognito {@link TabModelImpl}, one of them
 * current, and the regular tabs kept across starts by a {@link TabSnapshotStore}.
 * BrowserEnvironment.initVideoPlayer creates it for the browser activity.
 */
public class TabModelSelectorImpl implements TabModelSelector, TabModelDelegate {
    public final Activity activity;
    public final TabSnapshotStore snapshotStore;
    public final TabLaunchPolicy launchPolicy;
    public final ActivityTabCreator regularCreator;
    public final ActivityTabCreator incognitoCreator;
    public final List<TabModel> models;
    public final ObserverList<TabModelSelectorObserver> observers = new ObserverList<>();

    public boolean incognitoSelected;
    public Tab visibleTab;
    public int restoredCount;

    /**
     * @param selectorIndex Names the folder of this selector's saved tabs.
     */
    public TabModelSelectorImpl(Activity activity, int selectorIndex) {
        this.activity = activity;
        snapshotStore = new TabSnapshotStore(activity, selectorIndex);
        launchPolicy = new TabLaunchPolicy(this);
        regularCreator = new ActivityTabCreator(activity, launchPolicy, false, this);
        incognitoCreator = new ActivityTabCreator(activity, launchPolicy, true, this);
        TabModelImpl regular = new TabModelImpl(false, regularCreator, incognitoCreator, launchPolicy, snapshotStore, this);
        TabModelImpl incognito = new TabModelImpl(true, regularCreator, incognitoCreator, launchPolicy, snapshotStore, this);
        regularCreator.setTabModel(regular);
        incognitoCreator.setTabModel(incognito);
        models = Collections.unmodifiableList(Arrays.<TabModel>asList(regular, incognito));
        TabModelObserver changeObserver = new TabModelObserverAdapter() {
            @Override
            public void onTabSelected(Tab tab, TabModel.TabSelectionType type, int lastId) {
            }

            @Override
            public void onTabAdded(Tab tab, TabModel.TabLaunchType type) {
                for (TabModelSelectorObserver observer : observers) observer.onTabRestored(tab);
            }

            @Override
            public void onTabClosed(Tab tab) {
                if (tab == visibleTab) visibleTab = null;
                notifyChanged();
            }
        };
        regular.addObserver(changeObserver);
        incognito.addObserver(changeObserver);
    }

    /**
     * Tells observers that the shown tab or the tab list changed.
     */
    public final void notifyChanged() {
        for (TabModelSelectorObserver observer : observers) observer.onTabStateDestroyed();
    }

    @Override
    public List<TabModel> getModels() {
        return models;
    }

    @Override
    public TabModel getModel(boolean incognito) {
        return models.get(incognito ? 1 : 0);
    }

    @Override
    public TabModel getCurrentModel() {
        return getModel(incognitoSelected);
    }

    @Override
    public boolean isIncognitoSelected() {
        return incognitoSelected;
    }

    @Override
    public TabCreatorProvider.TabCreator getTabCreator(boolean incognito) {
        return incognito ? incognitoCreator : regularCreator;
    }

    @Override
    public Tab getCurrentTab() {
        return TabModelHelper.getCurrentTab(getCurrentModel());
    }

    /**
     * The number of open tabs in both models.
     */
    @Override
    public int getCurrentTabIndex() {
        return getModel(false).getCount() + getModel(true).getCount();
    }

    @Override
    public Tab createTabFromUrl(String url, TabModel.TabLaunchType type, Tab parent, boolean placeNextToParent, boolean incognito) {
        TabCreatorProvider.TabCreator creator = getTabCreator(incognito);
        return placeNextToParent ? creator.createChildTabForUrl(url, type, parent) : creator.createTabForUrl(url, type);
    }

    @Override
    public Tab createNewTab(String url, TabModel.TabLaunchType type, Tab parent, boolean incognito) {
        return getTabCreator(incognito).createChildTabForUrl(url, type, parent);
    }

    @Override
    public boolean closeTab(Tab tab) {
        for (TabModel model : models) {
            if (model.indexOf(tab) != -1) {
                // containsTab is the model's close call.
                model.containsTab(tab);
                return true;
            }
        }
        return false;
    }

    @Override
    public void addObserver(TabModelSelectorObserver observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeObserver(TabModelSelectorObserver observer) {
        observers.removeObserver(observer);
    }

    @Override
    public void saveState() {
        snapshotStore.saveSnapshots(getModel(false));
    }

    @Override
    public void destroy() {
        for (TabModel model : models) model.destroy();
        visibleTab = null;
        observers.clear();
    }

    // TabModelDelegate

    @Override
    public void notifyModelChanged(boolean incognito) {
        if (incognito == incognitoSelected) return;
        TabModel oldModel = getCurrentModel();
        incognitoSelected = incognito;
        for (TabModelSelectorObserver observer : observers) observer.onTabModelSwitched(oldModel, getCurrentModel());
    }

    @Override
    public void notifyTabSelected(Tab tab, TabModel.TabSelectionType type) {
        if (visibleTab != null && visibleTab != tab) visibleTab.hide();
        visibleTab = tab;
        if (tab != null) tab.show(type);
        notifyChanged();
    }

    // The start of the browser activity: clearSavedTabs, loadSavedTabList, restoreSavedTabs, getRestoredCount.

    /**
     * Drops the kept tabs, for a start that restores none.
     */
    public void clearSavedTabs() {
        snapshotStore.clear();
    }

    /**
     * Reads which tabs were kept and which of them was selected.
     */
    public void loadSavedTabList() {
        snapshotStore.loadList();
    }

    /**
     * Opens the tabs that loadSavedTabList found, in their order, and selects the saved one when
     * selectSaved is set. A tab whose state file is gone or broken is skipped.
     */
    public void restoreSavedTabs(boolean selectSaved) {
        TabModel model = getModel(false);
        for (int id : snapshotStore.savedIds) {
            TabState state = TabState.restoreState(snapshotStore.stateDir, id);
            if (state == null) continue;
            regularCreator.createTabFromState(state, id, model.getCount());
            restoredCount++;
        }
        if (selectSaved && model.getCount() > 0) {
            model.selectTab(Math.max(snapshotStore.savedIndex, 0), TabModel.TabSelectionType.FROM_USER);
        }
        for (TabModelSelectorObserver observer : observers) observer.onTabStateInitialized();
    }

    /**
     * How many kept tabs restoreSavedTabs opened.
     */
    public int getRestoredCount() {
        return restoredCount;
    }
}
