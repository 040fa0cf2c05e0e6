/*
 * Builds tabs for one incognito mode and adds them to a tab model, either restored from saved
 * state or opened for a URL. URL requests go through createTabInternal, which places a child after
 * its parent, then createTabAt, which creates, configures, loads and inserts the tab. setTabModel
 * must run before any creation, because tabModel is used without a null check.
 */
package app.tabs.model;

import com.calnevia.mini.browser.R;
import app.tab.Tab;
import app.tab.TabRequest;
import app.tab.TabState;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;
import com.vs.browser.core.impl.tabmodel.TabModel;

public class ActivityTabCreator extends TabCreatorProvider.TabCreator {
    public final Activity activity;
    public final TabLaunchPolicy launchPolicy;
    public final boolean incognito;
    public TabModelSelector selector;
    public TabModel tabModel;

    public ActivityTabCreator(Activity activity, TabLaunchPolicy launchPolicy, boolean incognito, TabModelSelector selector) {
        this.activity = activity;
        this.launchPolicy = launchPolicy;
        this.incognito = incognito;
        this.selector = selector;
    }

    @Override
    public Tab createTabFromState(TabState tabState, int id, int index) {
        // Restored tabs keep their saved id and scroll position. The launch policy is asked with
        // FROM_RESTORE and the state's encrypted flag, and setTabGroup receives the inverse of
        // that decision.
        Tab tab =
                Tab.restore(
                        id,
                        activity,
                        incognito,
                        tabState.scrollPosition,
                        tabState);
        TabModel.TabLaunchType type = TabModel.TabLaunchType.FROM_RESTORE;
        boolean selectTab = launchPolicy.shouldSelectOnLaunch(type, tabState.isEncrypted());
        tab.setTabGroup(selector, !selectTab);
        tabModel.addTab(tab, index, type);
        return tab;
    }

    @Override
    public Tab createChildTabForUrl(
            String url, TabModel.TabLaunchType type, Tab parent) {
        return createTabInternal(url, type, parent, null);
    }

    @Override
    public Tab createTabForUrl(
            String url, TabModel.TabLaunchType type) {
        return createTabInternal(url, type, null, null);
    }

    public final Tab createTabInternal(
            String url,
            TabModel.TabLaunchType type,
            Tab parent,
            Intent intent) {
        // Example: a parent at index 3 gives insert index 4, while a parent not found gives -1 and
        // placement is left to the model.
        int parentIndex = tabModel.indexOf(parent);
        // Insert right after the parent, or let the model decide when there is none.
        int index = parentIndex != -1 ? parentIndex + 1 : -1;
        return createTabAt(url, type, parent, index, intent);
    }

    public final Tab createTabAt(
            String url,
            TabModel.TabLaunchType type,
            Tab parent,
            int index,
            Intent intent) {
        // Refuse to open another tab once the limit is reached.
        if (selector.getCurrentTabIndex() >= 128) {
            // When the selector's current tab index is 128 or more, a short snackbar is shown and
            // null is returned, so callers must handle a null tab.
            Snackbar.make(activity.findViewById(R.id.snack_bar_anchor_stub), R.string.too_many_windows_dialog_message, Snackbar.LENGTH_SHORT).show();
            return null;
        }
        int parentId = parent != null ? parent.getId() : -1;
        // Defaults to true when there is no intent or no such extra, and this value is what
        // setSaveable receives.
        boolean blockAds =
                intent != null ? intent.getBooleanExtra("blockAds", true) : true;
        Tab tab =
                Tab.create(-1, activity, incognito, type, parentId, false);
        tab.setTabGroup(selector, false);
        tab.setSaveable(blockAds);
        // loadRequest runs before addTab, so model observers are handed a tab whose load was
        // already requested.
        tab.loadRequest(new TabRequest(url));
        tabModel.addTab(tab, index, type);
        return tab;
    }

    public Tab createTabWithAdsBlocking(
            String url, TabModel.TabLaunchType type, Tab parent, boolean blockAds) {
        // The flag rides in an otherwise empty Intent so it reaches createTabAt by the same path
        // as other tabs.
        Intent intent = new Intent();
        intent.putExtra("blockAds", blockAds);
        return createTabInternal(url, type, parent, intent);
    }

    public void setTabModel(TabModel model) {
        this.tabModel = model;
    }
}
