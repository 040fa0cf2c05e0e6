package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * Base class with empty bodies for every callback except onTabSelected, which concrete subclasses
 * must still implement.
 */
public abstract class TabModelObserverAdapter implements TabModelObserver {

    @Override
    public void onTabClosed(Tab tab) {}

    @Override
    public void onTabClosing(Tab tab, boolean allowUndo) {}

    @Override
    public void onTabCreating(Tab tab, TabModel.TabLaunchType type) {}

    @Override
    public void onTabAdded(Tab tab, TabModel.TabLaunchType type) {}

    @Override
    public void onTabMoved(Tab tab, int newIndex, int oldIndex) {}
}
