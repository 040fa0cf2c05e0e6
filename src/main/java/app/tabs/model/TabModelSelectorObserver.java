package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * Hears the selector's own events; per-model events go to {@link TabModelObserver}.
 */
public interface TabModelSelectorObserver {

    void onTabStateInitialized();

    void onTabStateDestroyed();

    void onTabModelSwitched(TabModel oldModel, TabModel newModel);

    void onTabRestored(Tab tab);
}
