/*
 * Holds one menu entry: its id, its title, and two icon resources, the second shown while the
 * adapter's alternate icons are on.
 */
package app.browser.ui.menu;

public class FilterItem {
    public int itemId;
    public String title;
    public int iconRes;
    public int selectedIconRes;

    public FilterItem(int itemId, String title, int iconRes, int selectedIconRes) {
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
