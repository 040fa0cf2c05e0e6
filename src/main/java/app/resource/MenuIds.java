/*
 * Re-exports two menu resource IDs from the imported R class under this package.
 */
package app.resource;

import com.calnevia.mini.browser.R;

public final class MenuIds {

    public static final int crop_image_menu = R.menu.crop_image_menu;

    public static final int mediation_debugger_activity_menu = R.menu.mediation_debugger_activity_menu;

}
