/*
 * Holds menu resource ids as static final ints; the three without initializers are blank finals
 * set once in the static block, so unlike the others they are not compile-time constants.
 */
package app.res;

public final class MenuResIds {

    public static final int bookmark_edit_menu;
    public static final int bookmark_folder_edit_menu;
    public static final int history_edit_menu;
    public static final int mediation_debugger_activity_menu = 2131558406;
    public static final int download_edit_menu = 2131558403;
    public static final int offline_edit_menu = 2131558407;
    public static final int ume_context_menu = 2131558409;

    static {
        bookmark_edit_menu = 2131558400;
        bookmark_folder_edit_menu = 2131558401;
        history_edit_menu = 2131558404;
    }
}
