package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * What a {@link TabModelImpl} asks of the selector that holds it.
 */
public interface TabModelDelegate {

    TabModel getModel(boolean incognito);

    TabModel getCurrentModel();

    /**
     * Makes the regular or the incognito model the current one.
     */
    void notifyModelChanged(boolean incognito);

    /**
     * Shows the newly selected tab and hides the one shown before.
     */
    void notifyTabSelected(Tab tab, TabModel.TabSelectionType type);
}
