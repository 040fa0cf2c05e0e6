package app.tabs.model;

import app.tab.Tab;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * Decides where a new tab goes in its model and whether it is selected.
 */
public class TabLaunchPolicy {
    public final TabModelSelector selector;

    public TabLaunchPolicy(TabModelSelector selector) {
        this.selector = selector;
    }

    /**
     * The creator already asks for the place right after the parent, or -1 to append.
     */
    public int getInsertIndex(TabModel.TabLaunchType type, int index, Tab tab) {
        return index;
    }

    /**
     * Restored tabs are selected by the selector itself. A background long-press tab stays in the
     * background, unless it is an incognito tab opened from a regular one.
     */
    public boolean shouldSelectOnLaunch(TabModel.TabLaunchType type, boolean incognito) {
        if (type == TabModel.TabLaunchType.FROM_RESTORE) return false;
        return type != TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND
                || (!selector.isIncognitoSelected() && incognito);
    }
}
