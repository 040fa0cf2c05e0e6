/*
 * No-op selector callbacks, letting subclasses override only the events they need.
 */
package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

public class TabModelSelectorObserverAdapter implements TabModelSelectorObserver {

    @Override
    public void onTabStateInitialized() {}

    @Override
    public void onTabStateDestroyed() {}

    @Override
    public void onTabModelSwitched(TabModel oldModel, TabModel newModel) {}

    @Override
    public void onTabRestored(Tab tab) {}
}
