/*
 * Holds a flat table of named int constants, one per string key, with no methods or state; other
 * code names a string by one of these fields instead of by its number. Every value is a
 * compile-time constant, so javac copies it into each class that reads it, and changing a number
 * here reaches such callers only once they are recompiled too. Names are in case-sensitive sorted
 * order and the values rise with them.
 */
package app.res3;

/**
 * The class is final, so it cannot be subclassed; with no constructor declared, the implicit
 * public one remains, though an instance holds nothing beyond the static fields.
 */
public final class StringResources {
    /**
     * Continue is the only capitalised name, since lowercase continue is a Java keyword; an
     * uppercase C sorts before any lowercase letter, matching its place as the lowest value,
     * 2131820544.
     */
    public static final int Continue = 2131820544;
    /**
     * From here to abc_toolbar_collapse_description the values run without gaps, 2131820563
     * through 2131820589, each one more than the last.
     */
    public static final int abc_action_bar_home_description = 2131820563;
    public static final int abc_action_bar_up_description = 2131820564;
    public static final int abc_action_menu_overflow_description = 2131820565;
    public static final int abc_action_mode_done = 2131820566;
    public static final int abc_activity_chooser_view_see_all = 2131820567;
    public static final int abc_activitychooserview_choose_application = 2131820568;
    public static final int abc_capital_off = 2131820569;
    public static final int abc_capital_on = 2131820570;
    public static final int abc_menu_alt_shortcut_label = 2131820571;
    public static final int abc_menu_ctrl_shortcut_label = 2131820572;
    public static final int abc_menu_delete_shortcut_label = 2131820573;
    public static final int abc_menu_enter_shortcut_label = 2131820574;
    public static final int abc_menu_function_shortcut_label = 2131820575;
    public static final int abc_menu_meta_shortcut_label = 2131820576;
    public static final int abc_menu_shift_shortcut_label = 2131820577;
    public static final int abc_menu_space_shortcut_label = 2131820578;
    public static final int abc_menu_sym_shortcut_label = 2131820579;
    public static final int abc_prepend_shortcut_label = 2131820580;
    public static final int abc_search_hint = 2131820581;
    public static final int abc_searchview_description_clear = 2131820582;
    public static final int abc_searchview_description_query = 2131820583;
    public static final int abc_searchview_description_search = 2131820584;
    public static final int abc_searchview_description_submit = 2131820585;
    public static final int abc_searchview_description_voice = 2131820586;
    public static final int abc_shareactionprovider_share_with = 2131820587;
    public static final int abc_shareactionprovider_share_with_application = 2131820588;
    public static final int abc_toolbar_collapse_description = 2131820589;
    /**
     * The values jump by 8 here, from 2131820589 to 2131820597, so an id cannot be found by adding
     * one to a neighbour's.
     */
    public static final int add = 2131820597;
    public static final int agree = 2131820598;
    public static final int allow = 2131820599;
    public static final int app_name = 2131820600;
    public static final int appbar_scrolling_view_behavior = 2131820601;
    public static final int bookmark_delete = 2131820609;
    public static final int bottom_sheet_behavior = 2131820630;
    public static final int bottomsheet_action_expand_halfway = 2131820631;
    public static final int brvah_app_name = 2131820632;
    public static final int brvah_load_end = 2131820633;
    public static final int brvah_load_failed = 2131820634;
    public static final int brvah_loading = 2131820635;
    public static final int buy_it_now = 2131820636;
    /**
     * The size-unit names follow name order, not unit size: gigabyteShort (2131820773) is below
     * kilobyteShort (2131820809), so comparing these ids does not rank the units.
     */
    public static final int byteShort = 2131820637;
    public static final int cancel = 2131820638;
    public static final int character_counter_content_description = 2131820642;
    public static final int character_counter_overflowed_content_description = 2131820643;
    public static final int character_counter_pattern = 2131820644;
    public static final int chip_text = 2131820645;
    public static final int clear = 2131820647;
    public static final int clear_text_end_icon_content_description = 2131820649;
    public static final int common_google_play_services_unknown_issue = 2131820654;
    public static final int confirm = 2131820655;
    public static final int copy_to_clipboard_success_message = 2131820666;
    /**
     * Because the values strictly rise, no two names share a number, so any of them can be case
     * labels in one switch without a duplicate-label compile error.
     */
    public static final int delete = 2131820689;
    public static final int deny = 2131820690;
    public static final int disable = 2131820693;
    public static final int done = 2131820702;
    public static final int download_hint_file_has_saved = 2131820722;
    public static final int download_network_mobile = 2131820732;
    public static final int download_network_wifi = 2131820733;
    public static final int download_splash_hint = 2131820745;
    public static final int edit = 2131820756;
    public static final int enable = 2131820757;
    public static final int error_icon_content_description = 2131820758;
    public static final int exit = 2131820759;
    public static final int exposed_dropdown_menu_content_description = 2131820760;
    public static final int fab_transformation_scrim_behavior = 2131820762;
    public static final int fab_transformation_sheet_behavior = 2131820763;
    public static final int fileSizeSuffix = 2131820764;
    public static final int gigabyteShort = 2131820773;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820778;
    public static final int history_delete_all_mostvisit_message = 2131820801;
    public static final int home_manage_cards = 2131820803;
    public static final int home_most_visit = 2131820804;
    public static final int icon_content_description = 2131820806;
    public static final int item_view_role_description = 2131820808;
    public static final int kilobyteShort = 2131820809;
    public static final int limited_time_offer = 2131820812;
    /**
     * The material_ names through material_timepicker_text_input_mode_description run without
     * gaps, 2131820813 to 2131820832, twenty values.
     */
    public static final int material_clock_display_divider = 2131820813;
    public static final int material_clock_toggle_content_description = 2131820814;
    public static final int material_hour_selection = 2131820815;
    public static final int material_hour_suffix = 2131820816;
    public static final int material_minute_selection = 2131820817;
    public static final int material_minute_suffix = 2131820818;
    public static final int material_motion_easing_accelerated = 2131820819;
    public static final int material_motion_easing_decelerated = 2131820820;
    public static final int material_motion_easing_emphasized = 2131820821;
    public static final int material_motion_easing_linear = 2131820822;
    public static final int material_motion_easing_standard = 2131820823;
    public static final int material_slider_range_end = 2131820824;
    public static final int material_slider_range_start = 2131820825;
    public static final int material_timepicker_am = 2131820826;
    public static final int material_timepicker_clock_mode_description = 2131820827;
    public static final int material_timepicker_hour = 2131820828;
    public static final int material_timepicker_minute = 2131820829;
    public static final int material_timepicker_pm = 2131820830;
    public static final int material_timepicker_select_time = 2131820831;
    public static final int material_timepicker_text_input_mode_description = 2131820832;
    public static final int megabyteShort = 2131820855;
    /**
     * The mtrl_ names through mtrl_picker_toggle_to_year_selection run without gaps, 2131820883 to
     * 2131820917, thirty-five values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820883;
    public static final int mtrl_chip_close_icon_content_description = 2131820884;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820885;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820886;
    public static final int mtrl_picker_a11y_next_month = 2131820887;
    public static final int mtrl_picker_a11y_prev_month = 2131820888;
    public static final int mtrl_picker_announce_current_selection = 2131820889;
    public static final int mtrl_picker_cancel = 2131820890;
    public static final int mtrl_picker_confirm = 2131820891;
    public static final int mtrl_picker_date_header_selected = 2131820892;
    public static final int mtrl_picker_date_header_title = 2131820893;
    public static final int mtrl_picker_date_header_unselected = 2131820894;
    public static final int mtrl_picker_day_of_week_column_header = 2131820895;
    public static final int mtrl_picker_invalid_format = 2131820896;
    public static final int mtrl_picker_invalid_format_example = 2131820897;
    public static final int mtrl_picker_invalid_format_use = 2131820898;
    public static final int mtrl_picker_invalid_range = 2131820899;
    public static final int mtrl_picker_navigate_to_year_description = 2131820900;
    public static final int mtrl_picker_out_of_range = 2131820901;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820902;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820903;
    public static final int mtrl_picker_range_header_selected = 2131820904;
    public static final int mtrl_picker_range_header_title = 2131820905;
    public static final int mtrl_picker_range_header_unselected = 2131820906;
    public static final int mtrl_picker_save = 2131820907;
    public static final int mtrl_picker_text_input_date_hint = 2131820908;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820909;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820910;
    public static final int mtrl_picker_text_input_day_abbr = 2131820911;
    public static final int mtrl_picker_text_input_month_abbr = 2131820912;
    public static final int mtrl_picker_text_input_year_abbr = 2131820913;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820914;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820915;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820916;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820917;
    /**
     * The no_video and not_ names through not_support_youtube_video run without gaps, 2131820923
     * to 2131820931, nine values.
     */
    public static final int no_video_found_msg = 2131820923;
    public static final int no_video_found_report = 2131820924;
    public static final int no_video_found_report_msg = 2131820925;
    public static final int no_video_found_report_title = 2131820926;
    public static final int no_video_found_title = 2131820927;
    public static final int no_video_resource = 2131820928;
    public static final int no_video_resource_title = 2131820929;
    public static final int not_now = 2131820930;
    public static final int not_support_youtube_video = 2131820931;
    public static final int open = 2131820941;
    public static final int password_toggle_content_description = 2131820942;
    public static final int path_password_eye = 2131820943;
    public static final int path_password_eye_mask_strike_through = 2131820944;
    public static final int path_password_eye_mask_visible = 2131820945;
    public static final int path_password_strike_through = 2131820946;
    public static final int permission_attention = 2131820948;
    public static final int permission_camera_lack_hint = 2131820949;
    public static final int permission_help = 2131820950;
    public static final int permission_help_text = 2131820951;
    public static final int permission_location_lack_hint = 2131820952;
    public static final int permission_storage_lack_hint = 2131820953;
    public static final int petabyteShort = 2131820954;
    public static final int purchased_tips = 2131820958;
    public static final int remove_ads = 2131820977;
    /**
     * The step from search_menu_title to settings, 2131821000 to 2131821124, is the widest in the
     * table at 124.
     */
    public static final int search_menu_title = 2131821000;
    public static final int settings = 2131821124;
    public static final int status_bar_notification_info_overflow = 2131821142;
    /**
     * This is the highest value; 2131821144 minus 2131820544 is 600, so 161 names are spread over
     * a span of 601 numbers. The top value sits 15,662,503 below Integer.MAX_VALUE, so each
     * literal fits an int without an L suffix.
     */
    public static final int terabyteShort = 2131821144;
}
