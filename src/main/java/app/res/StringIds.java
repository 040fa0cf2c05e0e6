/*
 * Declares a flat table of named int constants, one per key, so other code can refer to each
 * number by field name instead of writing it inline. Every field is public, static, final and set
 * from an int literal, which makes each a compile-time constant that the Java compiler copies into
 * any class that references it. All values are distinct and positive. The declarations from
 * abc_action_bar_home_description through yesterday run in strictly ascending numeric order, and
 * the block after yesterday drops back to lower values. The class has no state or behaviour beyond
 * this name-to-number mapping.
 */
package app.res;

/**
 * The class is final and holds only static constants, so no subclass can add or hide members, and
 * an instance would carry no data; callers write StringIds.name directly. Every member is a
 * constant variable, so reading one from another class does not trigger initialization of this
 * class. The value a caller sees is the one compiled into that caller.
 */
public final class StringIds {

    /**
     * Because every value is a constant expression, callers may use these fields as case labels.
     * Each value here is distinct, so a switch can list any of them together; if two fields ever
     * shared a number, a switch naming both would fail to compile. For example,
     * abc_action_bar_home_description is 2131820563 and abc_action_bar_up_description is
     * 2131820564, so both can stand as separate cases.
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

    /**
     * The numbering has gaps. abc_toolbar_collapse_description holds 2131820589 and the next field
     * holds 2131820592, so 2131820590 and 2131820591 belong to no field in this class. An
     * identifier therefore cannot be found by adding an offset to a neighbouring field; it has to
     * be named.
     */
    public static final int abc_toolbar_collapse_description = 2131820589;

    public static final int accessibility_http_auth_password_input = 2131820592;

    public static final int accessibility_http_auth_username_input = 2131820593;

    /**
     * Short keys such as add, cancel, delete and edit share one flat namespace with the prefixed
     * keys. A new field cannot reuse any existing name. References resolve by field name at
     * compile time, so a rename has to be carried to every caller.
     */
    public static final int add = 2131820597;

    public static final int agree = 2131820598;

    public static final int allow = 2131820599;

    /**
     * Editing a literal changes only callers compiled afterwards. For instance, if app_name moved
     * from 2131820600, classes built earlier would keep 2131820600 inlined. This class and its
     * users have to be rebuilt together for the mapping to stay consistent.
     */
    public static final int app_name = 2131820600;

    public static final int appbar_scrolling_view_behavior = 2131820601;

    public static final int applovin_list_item_image_description = 2131820602;

    /**
     * The bookmark_ group runs from bookmark at 2131820603 to bookmark_root_folder at 2131820629
     * with no gap: that is 27 fields on 27 consecutive numbers. Inserting a field by name into
     * this run, while keeping the numbers ascending, would need renumbering every later field in
     * the group.
     */
    public static final int bookmark = 2131820603;

    public static final int bookmark_add_folder = 2131820604;

    public static final int bookmark_addto = 2131820605;

    public static final int bookmark_addto_bookmarks = 2131820606;

    public static final int bookmark_addto_home = 2131820607;

    public static final int bookmark_addto_speeddial = 2131820608;

    public static final int bookmark_delete = 2131820609;

    public static final int bookmark_export_bookmarks = 2131820610;

    public static final int bookmark_export_completed = 2131820611;

    public static final int bookmark_folder_location = 2131820612;

    public static final int bookmark_folder_name = 2131820613;

    public static final int bookmark_hint_color = 2131820614;

    public static final int bookmark_hint_title = 2131820615;

    public static final int bookmark_hint_url = 2131820616;

    public static final int bookmark_history = 2131820617;

    public static final int bookmark_import_bookmarks = 2131820618;

    public static final int bookmark_import_completed = 2131820619;

    public static final int bookmark_import_failed = 2131820620;

    public static final int bookmark_import_select_file = 2131820621;

    public static final int bookmark_menu_addto_bookmark = 2131820622;

    public static final int bookmark_menu_addto_home = 2131820623;

    public static final int bookmark_menu_addto_speeddial = 2131820624;

    public static final int bookmark_menu_edit = 2131820625;

    public static final int bookmark_menu_open_background = 2131820626;

    public static final int bookmark_name_url = 2131820627;

    public static final int bookmark_new_folder = 2131820628;

    public static final int bookmark_root_folder = 2131820629;

    public static final int bottom_sheet_behavior = 2131820630;

    public static final int bottomsheet_action_expand_halfway = 2131820631;

    public static final int brvah_app_name = 2131820632;

    public static final int brvah_load_end = 2131820633;

    public static final int brvah_load_failed = 2131820634;

    public static final int brvah_loading = 2131820635;

    public static final int buy_it_now = 2131820636;

    /**
     * The size-unit keys byteShort, kilobyteShort, megabyteShort, gigabyteShort, terabyteShort and
     * petabyteShort are scattered through the alphabetical run. Their values are 2131820637,
     * 2131820809, 2131820855, 2131820773, 2131821144 and 2131820954. Their numeric order follows
     * name order, not the order of the units, so stepping from one unit to the next by arithmetic
     * on these numbers gives wrong keys.
     */
    public static final int byteShort = 2131820637;

    /**
     * The ascending run starts at abc_action_bar_home_description, 2131820563, and ends at
     * yesterday, 2131821165. That span covers 603 numbers but holds only 358 fields. The field
     * count therefore cannot be worked out from the first and last values, and a number inside the
     * span is not proof that a field holds it.
     */
    public static final int cancel = 2131820638;

    public static final int certificate_info_titile = 2131820640;

    public static final int certificate_time = 2131820641;

    public static final int character_counter_content_description = 2131820642;

    public static final int character_counter_overflowed_content_description = 2131820643;

    public static final int character_counter_pattern = 2131820644;

    public static final int chip_text = 2131820645;

    public static final int choose_upload = 2131820646;

    public static final int clear = 2131820647;

    public static final int clear_text_end_icon_content_description = 2131820649;

    public static final int close_button_default_text = 2131820650;

    public static final int close_button_type_face = 2131820651;

    public static final int com_mopub_nativeads_sponsored_by = 2131820653;

    public static final int common_google_play_services_unknown_issue = 2131820654;

    public static final int confirm = 2131820655;

    /**
     * The contextmenu_ group takes 2131820656 through 2131820665 but has only nine fields.
     * 2131820664, between contextmenu_save_image and contextmenu_share_image, is held by no field.
     * Position within the group does not predict a value.
     */
    public static final int contextmenu_copy_link_address = 2131820656;

    public static final int contextmenu_copy_link_text = 2131820657;

    public static final int contextmenu_mark_ad = 2131820658;

    public static final int contextmenu_open_image = 2131820659;

    public static final int contextmenu_open_in_background = 2131820660;

    public static final int contextmenu_open_in_incognito_tab = 2131820661;

    public static final int contextmenu_open_in_new_tab = 2131820662;

    public static final int contextmenu_save_image = 2131820663;

    public static final int contextmenu_share_image = 2131820665;

    public static final int copy_to_clipboard_success_message = 2131820666;

    /**
     * default_download_path at 2131820684 comes after copy_to_clipboard_success_message at
     * 2131820666. That jump of 18 is the widest step in the ascending run up to this point.
     */
    public static final int default_download_path = 2131820684;

    public static final int default_downloader_notification_content = 2131820685;

    public static final int default_downloader_notification_title = 2131820686;

    public static final int default_notification_channel_name = 2131820687;

    public static final int delete = 2131820689;

    public static final int deny = 2131820690;

    public static final int dialog_ssl_content = 2131820691;

    public static final int dialog_ssl_title = 2131820692;

    public static final int disable = 2131820693;

    public static final int dkplayer_continue_play = 2131820694;

    public static final int dkplayer_error_message = 2131820695;

    public static final int dkplayer_lock_tip = 2131820696;

    public static final int dkplayer_locked = 2131820697;

    public static final int dkplayer_replay = 2131820698;

    public static final int dkplayer_retry = 2131820699;

    public static final int dkplayer_unlocked = 2131820700;

    public static final int dkplayer_wifi_tip = 2131820701;

    public static final int done = 2131820702;

    /**
     * The download_ group, from download at 2131820703 to download_wifi_only at 2131820751, is 49
     * fields on 49 consecutive numbers. downloaded and downloading continue the sequence at
     * 2131820752 and 2131820753. The run ends there, and edit resumes at 2131820756.
     */
    public static final int download = 2131820703;

    public static final int download_4_4_sdcard_save_folder = 2131820704;

    public static final int download_ask_always_ask = 2131820705;

    public static final int download_ask_download_directly = 2131820706;

    public static final int download_ask_new_task = 2131820707;

    public static final int download_auto_reconnect = 2131820708;

    public static final int download_cancel = 2131820709;

    public static final int download_cancel_all = 2131820710;

    public static final int download_confirm = 2131820711;

    public static final int download_delete_all_message = 2131820712;

    public static final int download_delete_all_offline_message = 2131820713;

    public static final int download_delete_all_title = 2131820714;

    public static final int download_delete_selected_message = 2131820715;

    public static final int download_delete_selected_offline_message = 2131820716;

    public static final int download_delete_selected_title = 2131820717;

    public static final int download_delete_source_file = 2131820718;

    public static final int download_error = 2131820719;

    public static final int download_hint_add_task = 2131820720;

    public static final int download_hint_click_view = 2131820721;

    public static final int download_hint_file_has_saved = 2131820722;

    public static final int download_hint_file_not_exist = 2131820723;

    public static final int download_hint_filename = 2131820724;

    public static final int download_hint_savepath = 2131820725;

    public static final int download_manager = 2131820726;

    public static final int download_max_counts = 2131820727;

    public static final int download_max_thread = 2131820728;

    public static final int download_menu_delete_all = 2131820729;

    public static final int download_menu_redownload = 2131820730;

    public static final int download_network = 2131820731;

    public static final int download_network_mobile = 2131820732;

    public static final int download_network_wifi = 2131820733;

    public static final int download_notification = 2131820734;

    public static final int download_path = 2131820735;

    public static final int download_path_settings = 2131820736;

    public static final int download_paused = 2131820737;

    public static final int download_queued = 2131820738;

    public static final int download_retry = 2131820739;

    public static final int download_save_this_path = 2131820740;

    public static final int download_select_all = 2131820741;

    public static final int download_settings = 2131820742;

    public static final int download_size = 2131820743;

    public static final int download_sniffer_video = 2131820744;

    public static final int download_splash_hint = 2131820745;

    public static final int download_success = 2131820746;

    public static final int download_tips = 2131820747;

    public static final int download_use_third_download = 2131820748;

    public static final int download_video_notification = 2131820749;

    public static final int download_video_sniffer = 2131820750;

    public static final int download_wifi_only = 2131820751;

    public static final int downloaded = 2131820752;

    public static final int downloading = 2131820753;

    public static final int edit = 2131820756;

    public static final int enable = 2131820757;

    public static final int error_icon_content_description = 2131820758;

    public static final int exit = 2131820759;

    public static final int exposed_dropdown_menu_content_description = 2131820760;

    public static final int external_storage = 2131820761;

    public static final int fab_transformation_scrim_behavior = 2131820762;

    public static final int fab_transformation_sheet_behavior = 2131820763;

    public static final int fileSizeSuffix = 2131820764;

    public static final int fingerprints = 2131820766;

    public static final int gigabyteShort = 2131820773;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820778;

    public static final int hint_bookmark_added = 2131820779;

    public static final int hint_bookmark_folder_empty = 2131820780;

    public static final int hint_bookmark_folder_exist = 2131820781;

    public static final int hint_bookmark_title_empty = 2131820782;

    public static final int hint_bookmark_url_empty = 2131820783;

    public static final int hint_bookmark_url_exist = 2131820784;

    public static final int hint_download_no_wifi_network = 2131820785;

    public static final int hint_download_warning = 2131820786;

    public static final int hint_invalid_color = 2131820788;

    public static final int hint_invalid_url = 2131820789;

    public static final int hint_no_download = 2131820790;

    public static final int hint_open_third_app_content = 2131820791;

    public static final int hint_open_third_app_title = 2131820792;

    public static final int hint_speeddial_added = 2131820794;

    public static final int hint_speeddial_url_exist = 2131820795;

    /**
     * history, history_delete_all_message, history_delete_all_mostvisit_message and
     * history_delete_all_title take 2131820799 through 2131820802 in name order. The value for a
     * history key is fixed by its alphabetical slot, not by any grouping of related messages.
     */
    public static final int history = 2131820799;

    public static final int history_delete_all_message = 2131820800;

    public static final int history_delete_all_mostvisit_message = 2131820801;

    public static final int history_delete_all_title = 2131820802;

    public static final int home_manage_cards = 2131820803;

    public static final int home_most_visit = 2131820804;

    public static final int http_auth_title = 2131820805;

    public static final int icon_content_description = 2131820806;

    public static final int internal_storage = 2131820807;

    public static final int item_view_role_description = 2131820808;

    public static final int kilobyteShort = 2131820809;

    public static final int lbspermisinfo = 2131820810;

    public static final int lbspermistitle = 2131820811;

    public static final int limited_time_offer = 2131820812;

    /**
     * The material_ group is contiguous: twenty fields from material_clock_display_divider at
     * 2131820813 to material_timepicker_text_input_mode_description at 2131820832. The mcv2_ group
     * follows at the very next number.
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

    /**
     * The mcv2_ group takes 22 consecutive numbers, 2131820833 through 2131820854, in name order.
     * megabyteShort then holds 2131820855, directly after it.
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
     * mtrl_badge_numberless_content_description at 2131820883 follows megabyteShort at 2131820855,
     * a step of 28. From here the mtrl_ group, down to mtrl_picker_toggle_to_year_selection at
     * 2131820917, is 35 fields on 35 consecutive numbers.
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
     * no_bookmark at 2131820921 follows the mtrl_ group's last value, 2131820917, so 2131820918 to
     * 2131820920 belong to no field. The no_ and offline_ keys then continue in name order.
     */
    public static final int no_bookmark = 2131820921;

    public static final int no_history = 2131820922;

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

    public static final int offline_page = 2131820939;

    public static final int open = 2131820941;

    public static final int password_toggle_content_description = 2131820942;

    public static final int path_password_eye = 2131820943;

    public static final int path_password_eye_mask_strike_through = 2131820944;

    public static final int path_password_eye_mask_visible = 2131820945;

    public static final int path_password_strike_through = 2131820946;

    public static final int pause_button_content_description = 2131820947;

    public static final int permission_attention = 2131820948;

    public static final int permission_camera_lack_hint = 2131820949;

    public static final int permission_help = 2131820950;

    public static final int permission_help_text = 2131820951;

    public static final int permission_location_lack_hint = 2131820952;

    public static final int permission_storage_lack_hint = 2131820953;

    public static final int petabyteShort = 2131820954;

    public static final int play_button_content_description = 2131820956;

    public static final int purchased_tips = 2131820958;

    public static final int pure_player = 2131820959;

    /**
     * remember_my_choice and remove_ads take 2131820976 and 2131820977. The fields declared after
     * yesterday fill 2131820980 through 2131820986 before search_menu_title at 2131821000. Sorting
     * by value therefore interleaves later declarations with this part of the list.
     */
    public static final int remember_my_choice = 2131820976;

    public static final int remove_ads = 2131820977;

    public static final int search_menu_title = 2131821000;

    /**
     * setting_this_adblock_number at 2131821110 follows search_menu_title at 2131821000. That step
     * of 110 is the largest between neighbouring fields of the ascending run. It shows again that
     * values cannot be counted from field positions.
     */
    public static final int setting_this_adblock_number = 2131821110;

    public static final int settings = 2131821124;

    public static final int sha1_fingerprint = 2131821125;

    public static final int sha256_fingerprint = 2131821126;

    public static final int share_link_chooser_title = 2131821127;

    public static final int skip_to_next_item_button_content_description = 2131821128;

    public static final int skip_to_previous_item_button_content_description = 2131821129;

    /**
     * The ssl_ group is twelve fields on twelve consecutive numbers, from ssl_common_name at
     * 2131821130 to ssl_valid_title at 2131821141. status_bar_notification_info_overflow continues
     * at 2131821142.
     */
    public static final int ssl_common_name = 2131821130;

    public static final int ssl_date_invalid = 2131821131;

    public static final int ssl_expired = 2131821132;

    public static final int ssl_idmismatch = 2131821133;

    public static final int ssl_invalid = 2131821134;

    public static final int ssl_invalid_message = 2131821135;

    public static final int ssl_invalid_title = 2131821136;

    public static final int ssl_organization = 2131821137;

    public static final int ssl_organization_unit = 2131821138;

    public static final int ssl_untrusted = 2131821139;

    public static final int ssl_valid_message = 2131821140;

    public static final int ssl_valid_title = 2131821141;

    public static final int status_bar_notification_info_overflow = 2131821142;

    public static final int terabyteShort = 2131821144;

    public static final int text_issued_by = 2131821145;

    public static final int text_issued_to = 2131821146;

    public static final int text_valid = 2131821147;

    public static final int today = 2131821148;

    public static final int too_many_windows_dialog_message = 2131821150;

    public static final int two_days_ago = 2131821151;

    public static final int unknown_autority = 2131821152;

    public static final int valid_until = 2131821158;

    public static final int view_certificate = 2131821159;

    public static final int web_download_download = 2131821160;

    public static final int web_download_play_online = 2131821161;

    public static final int web_download_titile = 2131821162;

    public static final int web_page_info_titile = 2131821163;

    public static final int website_settings = 2131821164;

    /**
     * yesterday holds 2131821165, the highest value in the class. The ascending run ends here, and
     * every declaration below it has a lower value.
     */
    public static final int yesterday = 2131821165;

    /**
     * From here to the end, declaration order no longer matches numeric order. The next seven
     * fields take 2131820980 to 2131820986, inside the ascending run's span, and the later ones
     * fall below its first value of 2131820563. A reader scanning for a number must check this
     * tail as well as the sorted part.
     */
    public static final int s1 = 2131820980;

    public static final int s2 = 2131820981;

    public static final int s3 = 2131820982;

    public static final int s4 = 2131820983;

    public static final int s5 = 2131820984;

    public static final int s6 = 2131820985;

    public static final int s7 = 2131820986;

    /**
     * The MediaControlView_ fields take 14 consecutive numbers, 2131820546 through 2131820559, in
     * name order. They sit below every value in the ascending run.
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
     * SslExceptionAccessAllowedByUserToast and SslExceptionAccessDisallowedByUserToast take
     * 2131820560 and 2131820561, directly after the MediaControlView_ block. No field holds
     * 2131820562, the number just before abc_action_bar_home_description.
     */
    public static final int SslExceptionAccessAllowedByUserToast = 2131820560;

    public static final int SslExceptionAccessDisallowedByUserToast = 2131820561;

    /**
     * Continue has the lowest value in the class, 2131820544. No field holds 2131820545, so there
     * is a one-number gap below the MediaControlView_ block. The capital C keeps the name distinct
     * from the Java keyword continue, which cannot be used as a field name.
     */
    public static final int Continue = 2131820544;
}
