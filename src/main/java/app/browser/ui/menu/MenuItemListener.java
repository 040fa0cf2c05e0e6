/*
 * Single-method callback through which both menu listeners receive a clicked item id.
 */
package app.browser.ui.menu;

public interface MenuItemListener {
    public void onItemClick(int id);
}
