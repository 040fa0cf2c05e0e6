package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * Callbacks from a tab model: creating fires before insertion and added after, closing before
 * removal and closed after.
 */
public interface TabModelObserver {

    void onTabCreating(Tab tab, TabModel.TabLaunchType type);

    /**
     * lastTabId is the previously selected tab's id, or -1.
     */
    void onTabSelected(
            Tab tab, TabModel.TabSelectionType type, int lastTabId);

    void onTabAdded(Tab tab, TabModel.TabLaunchType type);

    void onTabMoved(Tab tab, int newIndex, int curIndex);

    void onTabClosing(Tab tab, boolean updateSelection);

    void onTabClosed(Tab tab);
}
