/*
 * Declares drawable resource ids as static final int constants for callers that need a drawable
 * reference. Most are set in their declarations, and ten are blank finals that the static block
 * assigns once when the class is initialized. The class is final and has no members besides these
 * fields.
 */
package app.res;

/**
 * 资源id声明类
 */
public final class DrawableResIds {

    /**
     * Fields initialized in their declarations are compile-time constants, so Java copies their
     * values into any code that reads them, and they can serve as switch case labels.
     */
    public static final int ic_launcher = 2131623989;
    public static final int ic_launcher_round = 2131623990;
    public static final int ic_default_video_poster = 2131623977;
    public static final int menu_bg = 2131624075;
    /**
     * This blank final has no value here, so it must be assigned exactly once in the static block
     * below. The compiler rejects the class if any such field is left unassigned or is assigned
     * twice.
     */
    public static final int edge_menu_bg;
    public static final int url_enter_list_ico_history_sch = 2131624107;
    public static final int url_enter_list_ico_search_sch = 2131624108;
    public static final int ic_back_white = 2131623962;
    public static final int history_expand_white;
    public static final int history_collapse_white;
    public static final int bg_toolbar = 2131623942;
    public static final int bg_bottombar = 2131623941;
    /**
     * Day and night variants are separate ids here, and nothing in this class picks between them,
     * so the caller must choose the matching field.
     */
    public static final int urlbar_https_valid_night = 2131624113;
    public static final int urlbar_https_invalid_night = 2131624110;
    public static final int urlbar_website_info_night = 2131624122;
    public static final int urlbar_https_valid = 2131624112;
    public static final int urlbar_https_invalid = 2131624109;
    public static final int urlbar_website_info = 2131624121;
    public static final int urlbar_https_invalid_warning = 2131624111;
    public static final int ic_back_normal = 2131623960;
    public static final int ic_back_press = 2131623961;
    public static final int ic_back_night = 2131623959;
    public static final int ic_toolbar_more_night = 2131624003;
    public static final int ic_toolbar_more_normal = 2131624004;
    public static final int ic_toolbar_more_press = 2131624005;
    public static final int ic_search_back = 2131623998;
    public static final int ic_add_night = 2131623957;
    public static final int ic_add_normal = 2131623958;
    public static final int ic_bookmark_drag;
    public static final int ic_bookmark_drag_night;
    public static final int ic_bookmark_edit;
    public static final int ic_bookmark_edit_night;
    public static final int ic_bookmark_empty = 2131623967;
    public static final int ic_bookmark_folder;
    public static final int ic_bookmark_folder_night;
    public static final int bookmark_add_to_bookmark = 2131623943;
    public static final int bookmark_add_to_home = 2131623944;
    public static final int bookmark_add_to_speeddial = 2131623945;
    public static final int bookmark_addto_selected = 2131623946;
    public static final int ic_player_backward = 2131623992;
    public static final int ic_player_forward = 2131623993;
    public static final int download_pause = 2131623949;
    public static final int download_start = 2131623950;
    public static final int ic_file_apk = 2131623980;
    public static final int ic_file_doc = 2131623981;
    public static final int ic_file_folder = 2131623982;
    public static final int ic_file_music = 2131623983;
    public static final int ic_file_pic = 2131623984;
    public static final int ic_file_unkown = 2131623985;
    public static final int ic_file_video = 2131623986;
    public static final int ic_file_zip = 2131623987;
    public static final int ic_download_empty = 2131623978;
    public static final int ic_history_empty = 2131623988;
    public static final int icon_security_warning = 2131624074;
    public static final int settings_item_more = 2131624106;
    /**
     * Like edge_menu_bg, this id gets its value in the static block, not here.
     */
    public static final int ic_default_favicon;
    public static final int app_download_icon = 2131623937;
    public static final int app_play_icon = 2131623938;
    public static final int urlbar_input_clear = 2131624114;
    public static final int ic_brightness = 2131623970;
    public static final int ic_volume = 2131624006;
    public static final int ic_volume_mute = 2131624007;

    static {
        // Values set here are read when the class is initialized rather than inlined. Unlike the
        // fields initialized above, they are not constant expressions, so they cannot be used as
        // case labels or annotation values.
        edge_menu_bg = 2131623951;
        history_collapse_white = 2131623954;
        history_expand_white = 2131623955;
        ic_bookmark_drag = 2131623963;
        ic_bookmark_drag_night = 2131623964;
        ic_bookmark_edit = 2131623965;
        ic_bookmark_edit_night = 2131623966;
        ic_bookmark_folder = 2131623968;
        ic_bookmark_folder_night = 2131623969;
        ic_default_favicon = 2131623976;
    }

}
