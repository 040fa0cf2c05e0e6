/*
 * Declares an ordered, position-indexed collection of tabs with a selected index and registrable
 * observers, plus enums that record why a tab became selected and how a tab was launched, so
 * implementations can report both.
 */
package com.vs.browser.core.impl.tabmodel;

import app.tabs.model.TabModelObserver;
import app.tab.Tab;

public interface TabModel {

    enum TabSelectionType {
        FROM_CLOSE,
        FROM_EXIT,
        FROM_NEW,
        FROM_USER
    }

    enum TabLaunchType {
        FROM_LINK,
        FROM_EXTERNAL_APP,
        FROM_MENU_OR_OVERVIEW,
        FROM_RESTORE,
        FROM_LONGPRESS_FOREGROUND,
        FROM_LONGPRESS_BACKGROUND,
        FROM_INSTANT,
        FROM_KEYBOARD
    }

    void addObserver(TabModelObserver tabModelObserver);

    void removeObserver(TabModelObserver tabModelObserver);

    /**
     * The launch type travels with each added tab, so callers must pick the TabLaunchType that
     * matches how the tab was opened.
     */
    void addTab(Tab tab, int position, TabLaunchType tabLaunchType);

    void moveTab(int fromPos, int toPos);

    void closeAll();

    void selectTab(int position, TabSelectionType tabSelectionType);

    int getCount();

    Tab getTab(int position);

    int getSelectedIndex();

    boolean containsTab(Tab tab);

    int indexOf(Tab tab);

    void destroy();

    boolean isEmpty();

}
