/*
 * Owns the regular and incognito tab models, tracks the current one, and creates, closes and saves
 * tabs across both.
 */
package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

import java.util.List;

public interface TabModelSelector {

    List<TabModel> getModels();

    TabModel getModel(boolean incognito);

    TabModel getCurrentModel();

    boolean isIncognitoSelected();

    TabCreatorProvider.TabCreator getTabCreator(boolean incognito);

    Tab getCurrentTab();

    /**
     * ActivityTabCreator refuses to open a new tab, returning null, when this value is 128 or
     * more.
     */
    int getCurrentTabIndex();

    Tab createTabFromUrl(
            String url, TabModel.TabLaunchType type, Tab parent, boolean placeNextToParent, boolean newWindow);

    Tab createNewTab(
            String url, TabModel.TabLaunchType type, Tab parent, boolean addToTopOfBackStack);

    boolean closeTab(Tab tab);

    void addObserver(TabModelSelectorObserver observer);

    void removeObserver(TabModelSelectorObserver observer);

    void saveState();

    void destroy();
}
