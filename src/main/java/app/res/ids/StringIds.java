/*
 * Maps names to int values through public static final fields that callers read directly; nothing
 * here computes or looks anything up. Most fields are constant variables with literal
 * initializers. The compiler copies their numbers into each class that uses them, so a changed
 * value reaches callers only once they are recompiled. Five fields instead get their values in the
 * static block at the end, which runs once when the class is initialized. Field names follow ASCII
 * order and values rise strictly with them, from 2131820544 to 2131821144, so each value is
 * unique.
 */
package app.res.ids;

/**
 * Declared final so it cannot be subclassed. With no explicit constructor, the compiler still adds
 * a public no-argument one, though an instance would carry no state since every field is static.
 */
public final class StringIds {

    /**
     * Legal as a field name only because identifiers are case-sensitive and the lowercase word is
     * reserved. Under ASCII ordering its uppercase first letter sorts before every lowercase name
     * here.
     */
    public static final int Continue = 2131820544;
    /**
     * The 14 fields from here through MediaControlView_video_quality_auto_text take consecutive
     * values 2131820546 to 2131820559. The step from Continue is 2, not 1.
     */
    public static final int MediaControlView_ad_remaining_time = 2131820546;
    public static final int MediaControlView_ad_skip_wait_time = 2131820547;
    public static final int MediaControlView_ad_text = 2131820548;
    public static final int MediaControlView_audio_track_none_text = 2131820549;
    public static final int MediaControlView_audio_track_number_text = 2131820550;
    public static final int MediaControlView_audio_track_text = 2131820551;
    public static final int MediaControlView_custom_playback_speed_text = 2131820552;
    public static final int MediaControlView_playback_speed_normal = 2131820553;
    public static final int MediaControlView_playback_speed_text = 2131820554;
    public static final int MediaControlView_subtitle_off_text = 2131820555;
    public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131820556;
    public static final int MediaControlView_subtitle_track_number_text = 2131820557;
    public static final int MediaControlView_time_placeholder = 2131820558;
    public static final int MediaControlView_video_quality_auto_text = 2131820559;
    /**
     * Another unbroken run of 27 fields ends at abc_toolbar_collapse_description: 2131820563 plus
     * 26 gives 2131820589.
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
     * Values jump here, from 2131820589 to 2131820597. Across the table only increasing order is
     * kept, not contiguity, so adding an offset to one field's value does not reliably give
     * another field's value.
     */
    public static final int add = 2131820597;
    public static final int agree = 2131820598;
    public static final int allow = 2131820599;
    public static final int app_name = 2131820600;
    public static final int appbar_scrolling_view_behavior = 2131820601;
    public static final int applovin_list_item_image_description = 2131820602;
    public static final int bookmark_delete = 2131820609;
    public static final int bottom_sheet_behavior = 2131820630;
    public static final int bottomsheet_action_expand_halfway = 2131820631;
    public static final int brvah_app_name = 2131820632;
    public static final int brvah_load_end = 2131820633;
    public static final int brvah_load_failed = 2131820634;
    public static final int brvah_loading = 2131820635;
    public static final int buy_it_now = 2131820636;
    /**
     * The size-suffix fields byteShort, kilobyteShort (2131820809), megabyteShort (2131820855),
     * gigabyteShort, petabyteShort and terabyteShort sit wherever name order puts them, not side
     * by side.
     */
    public static final int byteShort = 2131820637;
    /**
     * Blank final with no initializer here; the static block assigns it 2131820638. That keeps
     * ascending order between byteShort at 2131820637 and character_counter_content_description at
     * 2131820642. Because it is not a constant variable, reading it from another class forces
     * StringIds to initialize first. It also cannot be a case label in a switch or an annotation
     * element value.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131820642;
    public static final int character_counter_overflowed_content_description = 2131820643;
    public static final int character_counter_pattern = 2131820644;
    public static final int chip_text = 2131820645;
    public static final int clear = 2131820647;
    public static final int clear_text_end_icon_content_description = 2131820649;
    public static final int close_button_default_text = 2131820650;
    public static final int close_button_type_face = 2131820651;
    public static final int com_mopub_nativeads_sponsored_by = 2131820653;
    public static final int common_google_play_services_unknown_issue = 2131820654;
    public static final int confirm = 2131820655;
    public static final int copy_to_clipboard_success_message = 2131820666;
    public static final int default_notification_channel_name = 2131820687;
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
    /**
     * From limited_time_offer at 2131820812 to megabyteShort at 2131820855, all 44 fields are
     * consecutive, covering the material_ and mcv2_ groups without a break.
     */
    public static final int limited_time_offer = 2131820812;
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
    /**
     * The mcv2_ group alone holds 22 fields, 2131820833 through 2131820854.
     */
    public static final int mcv2_back_button_desc = 2131820833;
    public static final int mcv2_cc_is_off = 2131820834;
    public static final int mcv2_cc_is_on = 2131820835;
    public static final int mcv2_error_dialog_button = 2131820836;
    public static final int mcv2_ffwd_button_desc = 2131820837;
    public static final int mcv2_full_screen_button_desc = 2131820838;
    public static final int mcv2_launch_button_desc = 2131820839;
    public static final int mcv2_music_artist_unknown_text = 2131820840;
    public static final int mcv2_music_title_unknown_text = 2131820841;
    public static final int mcv2_next_button_desc = 2131820842;
    public static final int mcv2_non_music_title_unknown_text = 2131820843;
    public static final int mcv2_overflow_left_button_desc = 2131820844;
    public static final int mcv2_overflow_right_button_desc = 2131820845;
    public static final int mcv2_pause_button_desc = 2131820846;
    public static final int mcv2_play_button_desc = 2131820847;
    public static final int mcv2_playback_error_text = 2131820848;
    public static final int mcv2_previous_button_desc = 2131820849;
    public static final int mcv2_replay_button_desc = 2131820850;
    public static final int mcv2_rewind_button_desc = 2131820851;
    public static final int mcv2_seek_bar_desc = 2131820852;
    public static final int mcv2_settings_button_desc = 2131820853;
    public static final int mcv2_video_quality_button_desc = 2131820854;
    public static final int megabyteShort = 2131820855;
    /**
     * The 35 mtrl_ fields run unbroken from 2131820883 to 2131820917, after a jump of 28 from
     * megabyteShort.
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
     * Sixteen consecutive values, 2131820923 through 2131820938, span the fields from
     * no_video_found_msg to offline_opt_in_title.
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
    public static final int offline_notification_text = 2131820932;
    public static final int offline_notification_title = 2131820933;
    public static final int offline_opt_in_confirm = 2131820934;
    public static final int offline_opt_in_confirmation = 2131820935;
    public static final int offline_opt_in_decline = 2131820936;
    public static final int offline_opt_in_message = 2131820937;
    public static final int offline_opt_in_title = 2131820938;
    public static final int open = 2131820941;
    public static final int password_toggle_content_description = 2131820942;
    public static final int path_password_eye = 2131820943;
    public static final int path_password_eye_mask_strike_through = 2131820944;
    public static final int path_password_eye_mask_visible = 2131820945;
    public static final int path_password_strike_through = 2131820946;
    public static final int pause_button_content_description = 2131820947;
    /**
     * This field, the next one and permission_storage_lack_hint are blank finals that the static
     * block fills in with 2131820948, 2131820949 and 2131820953. Even so, the run from
     * pause_button_content_description at 2131820947 to petabyteShort at 2131820954 stays
     * consecutive across constant and non-constant fields alike.
     */
    public static final int permission_attention;
    public static final int permission_camera_lack_hint;
    /**
     * This field, the next and permission_location_lack_hint keep literal initializers. They are
     * inlined into callers, while their permission_ neighbours declared just above and below are
     * not.
     */
    public static final int permission_help = 2131820950;
    public static final int permission_help_text = 2131820951;
    public static final int permission_location_lack_hint = 2131820952;
    /**
     * Assigned 2131820953 in the static block, with the same consequences as the other blank
     * finals: no inlining, no switch labels, and first access from another class triggers
     * initialization.
     */
    public static final int permission_storage_lack_hint;
    public static final int petabyteShort = 2131820954;
    public static final int play_button_content_description = 2131820956;
    public static final int purchased_tips = 2131820958;
    public static final int remove_ads = 2131820977;
    public static final int s1 = 2131820980;
    public static final int s2 = 2131820981;
    public static final int s3 = 2131820982;
    public static final int s4 = 2131820983;
    public static final int s5 = 2131820984;
    public static final int s6 = 2131820985;
    public static final int s7 = 2131820986;
    public static final int search_menu_title = 2131821000;
    /**
     * Blank final assigned 2131821124 below. The step of 124 from search_menu_title at 2131821000
     * is the widest in the table, so nearness in value says nothing about how neighbours relate.
     */
    public static final int settings;
    public static final int skip_to_next_item_button_content_description = 2131821128;
    public static final int skip_to_previous_item_button_content_description = 2131821129;
    public static final int status_bar_notification_info_overflow = 2131821142;
    /**
     * Last and largest value, 2131821144, exactly 600 above Continue. Every value stays below
     * Integer.MAX_VALUE, 2147483647, so an int holds them without overflow.
     */
    public static final int terabyteShort = 2131821144;

    static {
        // Java requires each of the five blank finals to be assigned exactly once before this
        // block completes, so dropping a line or assigning a field twice fails to compile.
        // Constant variables are set before the block runs, and the block runs once, on first
        // active use of the class.
        cancel = 2131820638;
        // Each assigned value falls between the numbers of its declared neighbours, so ascending
        // order by declaration holds for these five as well as for the literal-initialized fields.
        permission_attention = 2131820948;
        permission_camera_lack_hint = 2131820949;
        permission_storage_lack_hint = 2131820953;
        settings = 2131821124;
    }
}
