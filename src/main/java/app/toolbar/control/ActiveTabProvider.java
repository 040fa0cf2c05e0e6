/*
 * Exposes the tab that the toolbar controls currently reflect.
 */
package app.toolbar.control;

import app.tab.Tab;

public interface ActiveTabProvider {
    Tab getActiveTab();
}
