/*
 * Holds named int constants, one per field, that other code reads by name. The class has no
 * methods and no instance state. Names run in ASCII order and values rise strictly with them, from
 * 2131623937 to 2131624122, so no two fields share a number.
 */
package app.res.ids;

public final class DrawableIds {

    public static final int app_download_icon = 2131623937;
    public static final int app_play_icon = 2131623938;
    public static final int bg_bottombar = 2131623941;
    public static final int bg_toolbar = 2131623942;
    public static final int edge_menu_bg = 2131623951;
    public static final int ic_add_night = 2131623957;
    public static final int ic_add_normal = 2131623958;
    public static final int ic_back_night = 2131623959;
    public static final int ic_back_normal = 2131623960;
    public static final int ic_back_press = 2131623961;
    public static final int ic_back_white = 2131623962;
    public static final int ic_default_favicon = 2131623976;
    public static final int ic_launcher = 2131623989;
    public static final int ic_launcher_round = 2131623990;
    public static final int ic_toolbar_more_night = 2131624003;
    public static final int ic_toolbar_more_normal = 2131624004;
    public static final int ic_toolbar_more_press = 2131624005;
    /**
     * Blank final that the static block below sets to 2131624075. Unlike its neighbours it is
     * therefore not a constant variable: it is not inlined into callers, and it cannot serve as a
     * switch case label or an annotation value.
     */
    public static final int menu_bg;
    public static final int settings_item_more = 2131624106;
    public static final int url_enter_list_ico_history_sch = 2131624107;
    public static final int url_enter_list_ico_search_sch = 2131624108;
    public static final int urlbar_https_invalid = 2131624109;
    public static final int urlbar_https_invalid_night = 2131624110;
    public static final int urlbar_https_invalid_warning = 2131624111;
    public static final int urlbar_https_valid = 2131624112;
    public static final int urlbar_https_valid_night = 2131624113;
    public static final int urlbar_input_clear = 2131624114;
    public static final int urlbar_website_info = 2131624121;
    public static final int urlbar_website_info_night = 2131624122;

    static {
        menu_bg = 2131624075;
    }
}
