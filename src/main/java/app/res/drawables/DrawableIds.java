/*
 * Holds drawable resource IDs as fixed int literals, so code can name icons and backgrounds
 * without going through the generated resource class. Nothing here is computed, and each value
 * must match the resource table the app is built with, or a lookup resolves to a different
 * drawable or fails. Many icons come in sets that differ only by suffix: a day form and a _night
 * form, and for toolbar buttons also _normal, _press and _white forms, so callers pick the variant
 * for the current theme or touch state.
 */
package app.res.drawables;

/**
 * Drawable资源ID常量类
 */
public final class DrawableIds {

    public static final int edge_menu_bg = 2131623951;

    /**
     * The night ID is not always one above its day ID across this class (the QR code night icon
     * sits below its normal form), so pair variants by name, not by adding to an ID.
     */
    public static final int ic_bookmark_edit_night = 2131623966;
    public static final int ic_bookmark_edit = 2131623965;
    public static final int ic_bookmark_drag = 2131623963;
    public static final int ic_bookmark_drag_night = 2131623964;
    public static final int ic_bookmark_empty = 2131623967;
    public static final int ic_history_empty = 2131623988;

    public static final int settings_item_more = 2131624106;

    //url bar icon
    public static final int urlbar_https_valid_night = 2131624113;
    /**
     * The HTTPS state icons come as valid and invalid pairs with night forms, plus a separate
     * invalid_warning that has no night form.
     */
    public static final int urlbar_https_valid = 2131624112;
    public static final int urlbar_https_invalid_night = 2131624110;
    public static final int urlbar_https_invalid = 2131624109;
    public static final int urlbar_https_invalid_warning = 2131624111;
    public static final int urlbar_website_info_night = 2131624122;
    public static final int urlbar_website_info = 2131624121;
    public static final int urlbar_input_clear = 2131624114;
    public static final int icon_security_warning = 2131624074;


    /**
     * The _sch suffix is used as it stands; these two IDs differ only in the history versus search
     * part of the name.
     */
    public static final int url_enter_list_ico_history_sch = 2131624107;
    public static final int url_enter_list_ico_search_sch = 2131624108;


    public static final int ic_default_favicon = 2131623976;

    /**
     * The launcher icon has a square and a round form with neighbouring IDs.
     */
    public static final int ic_launcher = 2131623989;
    public static final int ic_launcher_round = 2131623990;

    public static final int search_engine_selected = 2131624104;

    /**
     * These are media player overlay icons; volume has a separate muted form instead of a night
     * form.
     */
    public static final int ic_player_backward = 2131623992;
    public static final int ic_player_forward = 2131623993;
    public static final int ic_brightness = 2131623970;
    public static final int ic_default_video_poster = 2131623977;
    public static final int ic_volume = 2131624006;
    public static final int ic_volume_mute = 2131624007;

    /**
     * The QR code icon has four forms (normal, pressed, white, night), while the add icon further
     * down has only normal and night.
     */
    public static final int ic_qrcode_normal = 2131623995;
    public static final int ic_qrcode_pressed = 2131623996;
    public static final int ic_qrcode_white = 2131623997;
    public static final int ic_qrcode_night = 2131623994;
    public static final int ic_bookmark_folder = 2131623968;
    public static final int ic_bookmark_folder_night = 2131623969;
    public static final int ic_close_all = 2131623971;
    public static final int ic_close_all_white = 2131623973;
    public static final int ic_close_all_night = 2131623972;
    public static final int ic_add_normal = 2131623958;
    public static final int ic_add_night = 2131623957;
    public static final int ic_back_normal = 2131623960;
    public static final int ic_back_press = 2131623961;
    public static final int ic_back_white = 2131623962;
    public static final int ic_back_night = 2131623959;
    /**
     * The toolbar more icon has normal, press and night forms but no white form, unlike back and
     * close_all.
     */
    public static final int ic_toolbar_more_normal = 2131624004;
    public static final int ic_toolbar_more_press = 2131624005;
    public static final int ic_toolbar_more_night = 2131624003;

    // Bookmark Icons
    public static final int bookmark_add_to_bookmark = 2131623943;
    public static final int bookmark_add_to_home = 2131623944;
    public static final int bookmark_add_to_speeddial = 2131623945;
    public static final int bookmark_addto_selected = 2131623946;

    // Download Icons
    public static final int app_download_icon = 2131623937;
    public static final int app_play_icon = 2131623938;
    public static final int download_pause = 2131623949;
    public static final int download_start = 2131623950;

    // Miscellaneous Icons
    public static final int bg_bottombar = 2131623941;
    public static final int bg_toolbar = 2131623942;
    public static final int history_collapse_white = 2131623954;
    public static final int history_expand_white = 2131623955;
    public static final int home_search_arrow = 2131623956;
    public static final int menu_bg = 2131624075;
    public static final int ic_search_back = 2131623998;

    // File Type Icons
    public static final int ic_download_empty = 2131623978;
    public static final int ic_file_apk = 2131623980;
    public static final int ic_file_doc = 2131623981;
    public static final int ic_file_folder = 2131623982;
    public static final int ic_file_music = 2131623983;
    public static final int ic_file_pic = 2131623984;
    public static final int ic_file_unkown = 2131623985;
    public static final int ic_file_video = 2131623986;
    public static final int ic_file_zip = 2131623987;
}
