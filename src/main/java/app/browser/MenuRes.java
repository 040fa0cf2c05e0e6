/*
 * Re-exports R.menu identifiers under the app.browser package, so callers need not import the
 * generated R class.
 */
package app.browser;

import com.calnevia.mini.browser.R;

public final class MenuRes {
    public static final int download_edit_menu = R.menu.download_edit_menu;
    public static final int mediation_debugger_activity_menu = R.menu.mediation_debugger_activity_menu;
    public static final int offline_edit_menu = R.menu.offline_edit_menu;
    public static final int ume_context_menu = R.menu.ume_context_menu;
}
