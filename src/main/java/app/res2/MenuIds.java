/*
 * Named int values for menu entries; the two blank finals are set in the static block, so callers
 * do not inline them.
 */
package app.res2;

public final class MenuIds {

    public static final int download_edit_menu;
    public static final int mediation_debugger_activity_menu = 2131558406;
    public static final int offline_edit_menu;

    static {
        download_edit_menu = 2131558403;
        offline_edit_menu = 2131558407;
    }
}
