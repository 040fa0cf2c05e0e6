/*
 * Declares the creator contract a browser uses to get a tab factory per incognito mode. Subclasses
 * implement restore, child and plain URL creation, and menu creation reuses createTabForUrl with
 * the configured home page.
 */
package app.tabs.model;

import app.browser.BrowserEnvironment;
import app.tab.Tab;
import app.tab.TabState;

import com.vs.browser.core.impl.tabmodel.TabModel;

public interface TabCreatorProvider {
    public static abstract class TabCreator {

        public abstract Tab createTabFromState(TabState tabState, int id, int index);

        public abstract Tab createChildTabForUrl(
                String url, TabModel.TabLaunchType type, Tab parent);

        public abstract Tab createTabForUrl(
                String url, TabModel.TabLaunchType type);

        public Tab createNewTabFromMenu() {
            return createTabForUrl(
                    BrowserEnvironment.getInstance().getWebSettings().getHomePage(),
                    TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        }
    }

    /**
     * Returns the creator for the given mode.
     */
    TabCreator getTabCreator(boolean incognito);
}
