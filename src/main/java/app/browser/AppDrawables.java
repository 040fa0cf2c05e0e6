/*
 * Holds integer constants named after drawables such as icons, backgrounds and URL-bar states.
 * Unlike ArrayRes, MenuRes and ResourceIds in this package, the values are written as literals
 * instead of being read from the generated R class, so they stay fixed whatever R assigns.
 * Declarations are in alphabetical order of name, and the values rise strictly in that same order,
 * so a new entry keeps the pattern only if its value falls between those of its neighbours.
 */
package app.browser;

public final class AppDrawables {
    public static final int app_download_icon = 2131623937;
    public static final int app_play_icon = 2131623938;
    public static final int bg_bottombar = 2131623941;
    public static final int bg_toolbar = 2131623942;
    public static final int download_pause = 2131623949;
    public static final int download_start = 2131623950;
    public static final int edge_menu_bg = 2131623951;
    /**
     * No fixed offset links the variants. ic_add_night is one below ic_add_normal (2131623957 vs
     * 2131623958), while urlbar_https_valid_night is one above urlbar_https_valid (2131624113 vs
     * 2131624112), so each variant must be looked up by its own name.
     */
    public static final int ic_add_night = 2131623957;
    public static final int ic_add_normal = 2131623958;
    public static final int ic_back_night = 2131623959;
    public static final int ic_back_normal = 2131623960;
    public static final int ic_back_press = 2131623961;
    public static final int ic_back_white = 2131623962;
    public static final int ic_brightness = 2131623970;
    public static final int ic_default_favicon = 2131623976;
    public static final int ic_default_video_poster = 2131623977;
    public static final int ic_download_empty = 2131623978;
    public static final int ic_file_apk = 2131623980;
    public static final int ic_file_doc = 2131623981;
    public static final int ic_file_folder = 2131623982;
    public static final int ic_file_music = 2131623983;
    public static final int ic_file_pic = 2131623984;
    public static final int ic_file_unkown = 2131623985;
    public static final int ic_file_video = 2131623986;
    public static final int ic_file_zip = 2131623987;
    public static final int ic_launcher = 2131623989;
    public static final int ic_launcher_round = 2131623990;
    public static final int ic_player_backward = 2131623992;
    public static final int ic_player_forward = 2131623993;
    public static final int ic_toolbar_more_night = 2131624003;
    public static final int ic_toolbar_more_normal = 2131624004;
    public static final int ic_toolbar_more_press = 2131624005;
    public static final int ic_volume = 2131624006;
    public static final int ic_volume_mute = 2131624007;
    public static final int icon_security_warning = 2131624074;
    public static final int menu_bg = 2131624075;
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
}
