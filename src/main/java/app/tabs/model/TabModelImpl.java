/*
 * Keeps the ordered tabs of one mode, the index of the selected one (-1 when none), and observers
 * told of creating, adding, selecting, moving, closing and closed events. The delegate links this
 * model to its counterpart and reports which model is current, so selection and closing can cross
 * between them. Closing runs containsTab, then removeTab, which marks the tab via
 * setCrashed(true), picks a successor with getTabToSelectAfterClose and selects it in whichever
 * model holds it. Tabs marked this way count as closing and are skipped as successors.
 */
package app.tabs.model;

import app.tab.Tab;
import androidx.core.math.MathUtils;
import app.base.ObserverList;

import com.vs.browser.core.impl.tabmodel.TabModel;

import java.util.ArrayList;

public class TabModelImpl implements TabModel {
    public final ArrayList<Tab> tabs = new ArrayList<>();

    public final boolean incognito;

    public final TabLaunchPolicy launchPolicy;

    public final TabSnapshotStore snapshotStore;

    public final ObserverList<TabModelObserver> observers = new ObserverList<>();

    /**
     * Index into tabs of the selected tab, or -1.
     */
    public int currentIndex = -1;

    public final TabModelDelegate delegate;

    public TabModelImpl(
            boolean incognito,
            TabCreatorProvider.TabCreator regularTabCreator,
            TabCreatorProvider.TabCreator incognitoTabCreator,
            TabLaunchPolicy launchPolicy,
            TabSnapshotStore snapshotStore,
            TabModelDelegate delegate) {
        this.incognito = incognito;

        this.launchPolicy = launchPolicy;

        this.snapshotStore = snapshotStore;

        this.delegate = delegate;
    }

    @Override
    public void selectTab(int index, TabSelectionType type) {

        // Read before currentIndex changes, so observers get the id of the previously selected
        // tab.
        int lastId = getSelectionIndexForType(type);

        if (!isCurrentModel()) {
            delegate.notifyModelChanged(isEmpty());
        }

        // Example: index 7 with three tabs becomes 2, and -1 becomes 0; if every tab is marked
        // closing the selection becomes -1.
        currentIndex = hasNonClosingTabs() ? MathUtils.clamp(index, 0, tabs.size() - 1) : -1;

        Tab tab = TabModelHelper.getCurrentTab(this);
        delegate.notifyTabSelected(tab, type);

        // The delegate is notified even for a null tab, but observers only when a tab is selected.
        if (tab != null) {
            for (TabModelObserver observer : observers) {
                observer.onTabSelected(tab, type, lastId);
            }
        }
    }

    @Override
    public void destroy() {
        for (Tab tab : tabs) tab.destroy();
        tabs.clear();
        observers.clear();
    }

    public final Tab getTabAtAnyModel(int id) {
        // isEmpty returns the incognito flag, so this searches the delegate's model for this
        // model's mode first, then the other mode's.
        Tab tab = TabModelHelper.getTabById(delegate.getModel(isEmpty()), id);
        if (tab != null) {
            return tab;
        } else {
            return TabModelHelper.getTabById(delegate.getModel(!isEmpty()), id);
        }
    }

    public Tab getTabToSelectAfterClose(int id) {
        Tab tabToClose = TabModelHelper.getTabById(this, id);
        Tab currentTab = TabModelHelper.getCurrentTab(this);
        if (tabToClose == null) {
            return currentTab;
        }

        Tab nextTab;
        int index = indexOf(tabToClose);
        // Left neighbour, or the tab at index 1 when closing the first. Example: closing A or C in
        // [A,B,C] both give B.
        nextTab = getTab(index != 0 ? index - 1 : 1);
        Tab parentTab = getTabAtAnyModel(tabToClose.getParentId());

        // Prefer the parent, then the neighbouring tab, then the regular model's current tab.
        if (tabToClose == currentTab
                || currentTab == null
                || currentTab.isCrashed()) {
            if (parentTab != null && !parentTab.isCrashed()) {
                currentTab = parentTab;
            } else if (nextTab != null && !nextTab.isCrashed()) {
                currentTab = nextTab;
            } else if (isEmpty()) {
                currentTab =
                        TabModelHelper.getCurrentTab(delegate.getModel(false));
                if (currentTab != null && currentTab.isCrashed()) {
                    currentTab = null;
                }
            } else {
                currentTab = null;
            }
        }
        return currentTab;
    }

    /**
     * Returns a tab id, not an index: the selected tab of the delegate's current model, or -1 on
     * FROM_CLOSE or when nothing is selected.
     */
    public final int getSelectionIndexForType(TabSelectionType type) {
        if (type == TabSelectionType.FROM_CLOSE) {
            return -1;
        }

        Tab curTab = TabModelHelper.getCurrentTab(delegate.getCurrentModel());
        return curTab != null ? curTab.getId() : -1;
    }

    @Override
    public void closeAll() {
        // Marking every tab first keeps each close step from choosing a remaining tab of this
        // model as successor.
        for (int i = 0, n = tabs.size(); i < n; i++) {
            Tab tab = tabs.get(i);
            tab.setCrashed(true);
        }
        while (getCount() > 0) {
            Tab tab = getTab(0);
            // containsTab removes the first tab each round, so the count shrinks until the loop
            // ends.
            containsTab(tab);
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports the incognito flag; callers here pass it wherever this model's mode is needed.
        return incognito;
    }

    @Override
    public void addTab(Tab tab, int index, TabLaunchType type) {
        for (TabModelObserver observer : observers) {
            observer.onTabCreating(tab, type);
        }

        // Decided before insertion, from the launch type and this model's mode.
        boolean selectTab = launchPolicy.shouldSelectOnLaunch(type, isEmpty());

        index = launchPolicy.getInsertIndex(type, index, tab);
        if (index < 0 || index > tabs.size()) {
            tabs.add(tab);
        } else {
            tabs.add(index, tab);
            // Keeps the same tab selected. Example: selected index 1 in [A,B,C], inserting at 0
            // moves the selection to 2, still B.
            if (index <= currentIndex) currentIndex++;
        }

        if (!isCurrentModel()) {
            // A background model gains a selection at index 0 after its first tab arrives.
            currentIndex = Math.max(currentIndex, 0);
        }

        // Re-read because the append branch does not update index.
        index = indexOf(tab);
        for (TabModelObserver observer : observers) {
            observer.onTabAdded(tab, type);
        }

        if (selectTab) {
            delegate.notifyModelChanged(isEmpty());
            selectTab(index, TabSelectionType.FROM_NEW);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void addObserver(TabModelObserver observer) {
        observers.addObserver(observer);
    }

    @Override
    public int indexOf(Tab tab) {
        return tabs.indexOf(tab);
    }

    @Override
    public void removeObserver(TabModelObserver observer) {
        observers.removeObserver(observer);
    }

    @Override
    public int getSelectedIndex() {
        return currentIndex;
    }

    @Override
    public boolean containsTab(Tab tab) {
        // Despite its name, this closes the tab: removes it, notifies observers, drops its
        // snapshot and destroys it. It returns false in every case, and does nothing for null or
        // unknown tabs.
        if (tab == null) return false;
        if (!tabs.contains(tab)) return false;
        removeTab(tab, true);
        for (TabModelObserver observer : observers) observer.onTabClosed(tab);
        snapshotStore.removeSnapshot(tab);
        tab.destroy();
        return false;
    }

    @Override
    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    @Override
    public void moveTab(int id, int newIndex) {
        // newIndex is an insertion point before removal, so size is allowed.
        newIndex = MathUtils.clamp(newIndex, 0, tabs.size());
        int curIndex = TabModelHelper.getIndexById(this, id);
        // Inserting at its own index or just after it would leave the order unchanged.
        if (curIndex == -1 || curIndex == newIndex || curIndex + 1 == newIndex) return;

        Tab tab = tabs.remove(curIndex);
        // Example: moving A from 0 to 3 in [A,B,C,D] inserts at 2, giving [B,C,A,D]; a selected B
        // at 1 shifts down to 0.
        if (curIndex < newIndex) newIndex--;
        tabs.add(newIndex, tab);

        if (curIndex == currentIndex) {
            currentIndex = newIndex;
        } else if (curIndex < currentIndex && newIndex >= currentIndex) {
            currentIndex--;
        } else if (curIndex > currentIndex && newIndex <= currentIndex) {
            currentIndex++;
        }

        for (TabModelObserver observer : observers) {
            observer.onTabMoved(tab, newIndex, curIndex);
        }
    }

    public final boolean hasNonClosingTabs() {
        for (int i = 0, n = tabs.size(); i < n; i++) {
            Tab tab = tabs.get(i);
            if (!tab.isCrashed()) return true;
        }
        return false;
    }

    public final boolean isCurrentModel() {
        return delegate.getCurrentModel() == this;
    }

    public final void removeTab(Tab tab, boolean updateSelection) {
        // Id and index are captured before marking and removal change what lookups return.
        int tabId = tab.getId();
        int tabIndex = indexOf(tab);

        // Marked first so successor selection and hasNonClosingTabs treat this tab as closing.
        tab.setCrashed(true);
        for (TabModelObserver obs : observers) {
            obs.onTabClosing(tab, updateSelection);
        }

        Tab currentTab = TabModelHelper.getCurrentTab(this);
        // Same left-or-second neighbour rule as getTabToSelectAfterClose, taken before the list
        // shrinks.
        Tab adjacentTab = getTab(tabIndex != 0 ? tabIndex - 1 : 1);

        // Must run before tabs.remove, since it finds the closing tab's index in this list.
        Tab nextTab = getTabToSelectAfterClose(tabId);
        tabs.remove(tab);

        boolean isIncognitoSelected = nextTab != null && nextTab.isIncognito();
        int nextTabId = nextTab == null ? -1 : nextTab.getId();
        // Looked up after removal, in the model matching the successor's mode.
        int nextIndex = nextTab != null
                        ? TabModelHelper.getIndexById(
                                delegate.getModel(isIncognitoSelected), nextTabId)
                        : -1;
        if (nextTab != currentTab) {
            // Selection moves to the other model; keep this model pointing at the neighbour.
            if (isIncognitoSelected != isEmpty()) {
                currentIndex = indexOf(adjacentTab);
            }
            delegate.getModel(isIncognitoSelected)
                    .selectTab(nextIndex, TabSelectionType.FROM_CLOSE);
        } else {
            // Successor is the already selected tab, so only its shifted index is stored. Example:
            // selected C in [A,B,C], closing A sets currentIndex to 1 with no notifications.
            currentIndex = nextIndex;
        }
    }
}
