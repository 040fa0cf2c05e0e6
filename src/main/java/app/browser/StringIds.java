/*
 * Gives code in app.browser Android string resource ids under readable field names. Each public
 * static final int copies the R.string field of the same name. Nothing is computed, and the class
 * holds no state besides these values. Callers pass a field to an API that takes a string resource
 * id, such as Context.getString or TextView.setText(int), and the platform then looks up the text
 * for the current locale and configuration. Each value is set once, when the class is first
 * initialized, and can never be reassigned.
 */
package app.browser;

import com.calnevia.mini.browser.R;

/**
 * Every member is static, so callers write StringIds.name directly. Because the class is final, it
 * cannot be extended.
 */
public final class StringIds {
    /**
     * Each field name matches its resource name exactly, case included, because the initializer
     * reads R.string by that name. Renaming the resource without changing this line stops
     * compilation. Renaming only the field leaves the resource untouched.
     */
    public static final int Continue = R.string.Continue;
    /**
     * The value is an id, not text. Printing or concatenating it yields a number, so it must go
     * through a resource lookup such as getString(choose_upload) to become the string the user
     * sees.
     */
    public static final int choose_upload = R.string.choose_upload;
    public static final int download_video_sniffer = R.string.download_video_sniffer;
    /**
     * If the resource text contains format specifiers, getString(id, args...) fills them in, while
     * getString(id) alone returns the pattern unchanged. The resource files decide which ids carry
     * placeholders, not this class.
     */
    public static final int http_auth_title = R.string.http_auth_title;
    public static final int hint_open_third_app_title = R.string.hint_open_third_app_title;
    public static final int hint_open_third_app_content = R.string.hint_open_third_app_content;
    public static final int open = R.string.open;
    public static final int download_manager = R.string.download_manager;
    /**
     * Distinct resource names get distinct ids within one R class. So cancel, download_cancel and
     * mtrl_picker_cancel are three separate values even if their texts match, and comparing ids
     * tells resources apart, not wording.
     */
    public static final int cancel = R.string.cancel;

    /**
     * Resources.getString throws Resources.NotFoundException for an id that has no entry in the
     * Resources object it is called on. Each id should therefore be resolved through the app's own
     * Context or Resources.
     */
    public static final int allow = R.string.allow;
    public static final int deny = R.string.deny;
    public static final int remember_my_choice = R.string.remember_my_choice;
    public static final int lbspermistitle = R.string.lbspermistitle;
    public static final int lbspermisinfo = R.string.lbspermisinfo;
    /**
     * The spelling certificate_info_titile, like unknown_autority and web_download_titile further
     * down, is the resource's own name. Changing the spelling here alone breaks the reference, so
     * the field and the resource must change together.
     */
    public static final int certificate_info_titile = R.string.certificate_info_titile;
    public static final int certificate_time = R.string.certificate_time;
    /**
     * Text is looked up for the configuration in effect at the time of the call. A string resolved
     * once and cached keeps its old wording after a locale change, while resolving the id again
     * returns the current text.
     */
    public static final int confirm = R.string.confirm;
    public static final int view_certificate = R.string.view_certificate;
    /**
     * Initializers run top to bottom when the class is first used. Each one reads only R.string
     * and never another field here, so reordering or regrouping lines leaves every value the same.
     */
    public static final int ssl_untrusted = R.string.ssl_untrusted;
    /**
     * Although this id sits among the ssl_ names, nothing ties it to them. It is read and used
     * like any other entry, and its position has no effect.
     */
    public static final int setting_this_adblock_number = R.string.setting_this_adblock_number;
    public static final int sha256_fingerprint = R.string.sha256_fingerprint;
    public static final int sha1_fingerprint = R.string.sha1_fingerprint;
    public static final int share_link_chooser_title = R.string.share_link_chooser_title;
    public static final int ssl_common_name = R.string.ssl_common_name;
    public static final int ssl_date_invalid = R.string.ssl_date_invalid;
    public static final int ssl_expired = R.string.ssl_expired;
    public static final int ssl_idmismatch = R.string.ssl_idmismatch;
    public static final int ssl_invalid = R.string.ssl_invalid;
    public static final int ssl_invalid_message = R.string.ssl_invalid_message;
    public static final int ssl_invalid_title = R.string.ssl_invalid_title;
    public static final int ssl_organization = R.string.ssl_organization;
    public static final int ssl_organization_unit = R.string.ssl_organization_unit;
    public static final int ssl_valid_message = R.string.ssl_valid_message;
    public static final int ssl_valid_title = R.string.ssl_valid_title;
    public static final int unknown_autority = R.string.unknown_autority;
    public static final int too_many_windows_dialog_message = R.string.too_many_windows_dialog_message;
    public static final int valid_until = R.string.valid_until;
    public static final int website_settings = R.string.website_settings;
    public static final int dialog_ssl_title = R.string.dialog_ssl_title;
    public static final int dialog_ssl_content = R.string.dialog_ssl_content;
    /**
     * Mixed-case names such as SslExceptionAccessAllowedByUserToast are valid resource names. Java
     * field names are case-sensitive, so a lower-case variant would be a different, unresolved
     * symbol and would not compile.
     */
    public static final int SslExceptionAccessAllowedByUserToast = R.string.SslExceptionAccessAllowedByUserToast;
    public static final int SslExceptionAccessDisallowedByUserToast = R.string.SslExceptionAccessDisallowedByUserToast;
    /**
     * The MediaControlView_ prefix is part of each resource name. These fields give no behaviour
     * to any view and only expose the ids under the same names.
     */
    public static final int MediaControlView_ad_remaining_time = R.string.MediaControlView_ad_remaining_time;
    public static final int MediaControlView_ad_skip_wait_time = R.string.MediaControlView_ad_skip_wait_time;
    public static final int MediaControlView_ad_text = R.string.MediaControlView_ad_text;
    public static final int MediaControlView_audio_track_none_text = R.string.MediaControlView_audio_track_none_text;
    public static final int MediaControlView_audio_track_number_text = R.string.MediaControlView_audio_track_number_text;
    public static final int MediaControlView_audio_track_text = R.string.MediaControlView_audio_track_text;
    public static final int MediaControlView_custom_playback_speed_text = R.string.MediaControlView_custom_playback_speed_text;
    public static final int MediaControlView_playback_speed_normal = R.string.MediaControlView_playback_speed_normal;
    public static final int MediaControlView_playback_speed_text = R.string.MediaControlView_playback_speed_text;
    public static final int MediaControlView_subtitle_off_text = R.string.MediaControlView_subtitle_off_text;
    public static final int MediaControlView_subtitle_track_number_and_lang_text = R.string.MediaControlView_subtitle_track_number_and_lang_text;
    public static final int MediaControlView_subtitle_track_number_text = R.string.MediaControlView_subtitle_track_number_text;
    public static final int MediaControlView_time_placeholder = R.string.MediaControlView_time_placeholder;
    public static final int MediaControlView_video_quality_auto_text = R.string.MediaControlView_video_quality_auto_text;
    /**
     * Every id, whatever its prefix (abc_, mtrl_, material_, mcv2_ and the rest), is read from the
     * same imported R class. A name missing from that class fails the build at its line here
     * rather than at run time.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    /**
     * The fields are final and set during class initialization, which the JVM performs once under
     * its own lock. Any thread may therefore read them without further synchronization, though
     * turning an id into text still needs a Context or Resources.
     */
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

    /**
     * View.setContentDescription accepts only a CharSequence. Ids meant for accessibility text
     * therefore need a getString call before they can be applied.
     */
    public static final int accessibility_http_auth_password_input = R.string.accessibility_http_auth_password_input;
    public static final int accessibility_http_auth_username_input = R.string.accessibility_http_auth_username_input;
    public static final int add = R.string.add;
    public static final int agree = R.string.agree;
    /**
     * Like every field here, app_name holds whatever id R.string.app_name has in this build. Ids
     * can be regenerated when resources change, so numeric values should not be persisted, for
     * example in preferences or files; only the names stay stable across builds.
     */
    public static final int app_name = R.string.app_name;
    /**
     * The resource text is returned the same way whether it is shown to the user or read for
     * another purpose. This class treats every id alike and attaches no meaning to any of them.
     */
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    public static final int applovin_list_item_image_description = R.string.applovin_list_item_image_description;
      public static final int bookmark_delete = R.string.bookmark_delete;
  public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
  public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;

  public static final int brvah_app_name = R.string.brvah_app_name;
  public static final int brvah_load_end = R.string.brvah_load_end;
  public static final int brvah_load_failed = R.string.brvah_load_failed;
  public static final int brvah_loading = R.string.brvah_loading;
  public static final int buy_it_now = R.string.buy_it_now;
  /**
   * byteShort, kilobyteShort, megabyteShort, gigabyteShort, terabyteShort and petabyteShort are
   * six separate ids, and none is derived from another. Any code that chooses among them by size
   * must map each magnitude to its field itself.
   */
  public static final int byteShort = R.string.byteShort;
  public static final int character_counter_content_description = R.string.character_counter_content_description;
  public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
  public static final int character_counter_pattern = R.string.character_counter_pattern;
  public static final int chip_text = R.string.chip_text;
  public static final int clear = R.string.clear;
  public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;
  public static final int close_button_default_text = R.string.close_button_default_text;
  public static final int close_button_type_face = R.string.close_button_type_face;
  public static final int com_mopub_nativeads_sponsored_by = R.string.com_mopub_nativeads_sponsored_by;
  public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;

  /**
   * Menu.add has an overload that takes a string resource id as the title. The contextmenu_ ids
   * can be passed there directly, without a prior getString call.
   */
  public static final int contextmenu_copy_link_address = R.string.contextmenu_copy_link_address;
  public static final int contextmenu_copy_link_text = R.string.contextmenu_copy_link_text;
  public static final int contextmenu_mark_ad = R.string.contextmenu_mark_ad;
  public static final int contextmenu_open_image = R.string.contextmenu_open_image;

  public static final int contextmenu_open_in_background = R.string.contextmenu_open_in_background;
  public static final int contextmenu_open_in_incognito_tab = R.string.contextmenu_open_in_incognito_tab;
  public static final int contextmenu_open_in_new_tab = R.string.contextmenu_open_in_new_tab;
  public static final int contextmenu_save_image = R.string.contextmenu_save_image;

  public static final int contextmenu_share_image = R.string.contextmenu_share_image;
  public static final int copy_to_clipboard_success_message = R.string.copy_to_clipboard_success_message;

  /**
   * A resource that holds a path is still resolved per configuration. If translations supply their
   * own value, the returned text can differ between locales, so code should not assume one fixed
   * path.
   */
  public static final int default_download_path = R.string.default_download_path;
  public static final int default_downloader_notification_content = R.string.default_downloader_notification_content;
  public static final int default_downloader_notification_title = R.string.default_downloader_notification_title;
  /**
   * NotificationChannel takes its name as a CharSequence. This id must be resolved with getString
   * before the channel is created.
   */
  public static final int default_notification_channel_name = R.string.default_notification_channel_name;
  public static final int delete = R.string.delete;
  public static final int disable = R.string.disable;
  public static final int dkplayer_continue_play = R.string.dkplayer_continue_play;

    public static final int dkplayer_error_message = R.string.dkplayer_error_message;
  public static final int dkplayer_lock_tip = R.string.dkplayer_lock_tip;
  public static final int dkplayer_locked = R.string.dkplayer_locked;
  public static final int dkplayer_replay = R.string.dkplayer_replay;
  public static final int dkplayer_retry = R.string.dkplayer_retry;
  public static final int dkplayer_unlocked = R.string.dkplayer_unlocked;
  public static final int dkplayer_wifi_tip = R.string.dkplayer_wifi_tip;
  public static final int done = R.string.done;
  public static final int download = R.string.download;
  public static final int download_4_4_sdcard_save_folder = R.string.download_4_4_sdcard_save_folder;
  public static final int download_ask_always_ask = R.string.download_ask_always_ask;
  public static final int download_ask_download_directly = R.string.download_ask_download_directly;
  public static final int download_ask_new_task = R.string.download_ask_new_task;
  public static final int download_auto_reconnect = R.string.download_auto_reconnect;
  public static final int download_cancel = R.string.download_cancel;
  public static final int download_cancel_all = R.string.download_cancel_all;

    public static final int download_confirm = R.string.download_confirm;
  public static final int download_delete_all_message = R.string.download_delete_all_message;
  public static final int download_delete_all_offline_message = R.string.download_delete_all_offline_message;
  public static final int download_delete_all_title = R.string.download_delete_all_title;
  public static final int download_delete_selected_message = R.string.download_delete_selected_message;
  public static final int download_delete_selected_offline_message = R.string.download_delete_selected_offline_message;
  public static final int download_delete_selected_title = R.string.download_delete_selected_title;
  public static final int download_delete_source_file = R.string.download_delete_source_file;
  public static final int download_error = R.string.download_error;
  public static final int download_hint_add_task = R.string.download_hint_add_task;
  public static final int download_hint_click_view = R.string.download_hint_click_view;
  public static final int download_hint_file_has_saved = R.string.download_hint_file_has_saved;
  public static final int download_hint_file_not_exist = R.string.download_hint_file_not_exist;
  public static final int download_hint_filename = R.string.download_hint_filename;
  public static final int download_hint_savepath = R.string.download_hint_savepath;

  public static final int download_max_counts = R.string.download_max_counts;
  public static final int download_max_thread = R.string.download_max_thread;
  public static final int download_menu_delete_all = R.string.download_menu_delete_all;
  public static final int download_menu_redownload = R.string.download_menu_redownload;
  public static final int download_network = R.string.download_network;
  public static final int download_network_mobile = R.string.download_network_mobile;
  public static final int download_network_wifi = R.string.download_network_wifi;
  public static final int download_notification = R.string.download_notification;
  public static final int download_path = R.string.download_path;
  public static final int download_path_settings = R.string.download_path_settings;
  public static final int download_paused = R.string.download_paused;
  public static final int download_queued = R.string.download_queued;
  public static final int download_retry = R.string.download_retry;
  public static final int download_save_this_path = R.string.download_save_this_path;
  public static final int download_select_all = R.string.download_select_all;
  public static final int download_settings = R.string.download_settings;
  public static final int download_size = R.string.download_size;
  /**
   * download_sniffer_video here and download_video_sniffer near the top are two different resource
   * names, so they resolve to two separate ids. Swapping one for the other still compiles but
   * shows the other resource's text.
   */
  public static final int download_sniffer_video = R.string.download_sniffer_video;
  public static final int download_splash_hint = R.string.download_splash_hint;
  public static final int download_success = R.string.download_success;
  public static final int download_tips = R.string.download_tips;
  public static final int download_use_third_download = R.string.download_use_third_download;
  public static final int download_video_notification = R.string.download_video_notification;
  public static final int download_wifi_only = R.string.download_wifi_only;
  public static final int downloaded = R.string.downloaded;
  public static final int downloading = R.string.downloading;

    public static final int edit = R.string.edit;
  public static final int enable = R.string.enable;
  public static final int error_icon_content_description = R.string.error_icon_content_description;
  public static final int exit = R.string.exit;
  public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;
  public static final int external_storage = R.string.external_storage;
  public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
  public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
  public static final int fileSizeSuffix = R.string.fileSizeSuffix;

    public static final int fingerprints = R.string.fingerprints;

    public static final int gigabyteShort = R.string.gigabyteShort;

    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

    public static final int hint_download_no_wifi_network = R.string.hint_download_no_wifi_network;
  public static final int hint_download_warning = R.string.hint_download_warning;

    public static final int hint_no_download = R.string.hint_no_download;

    public static final int history_delete_all_mostvisit_message = R.string.history_delete_all_mostvisit_message;

    public static final int home_manage_cards = R.string.home_manage_cards;
  public static final int home_most_visit = R.string.home_most_visit;

    public static final int icon_content_description = R.string.icon_content_description;

    public static final int internal_storage = R.string.internal_storage;
  public static final int item_view_role_description = R.string.item_view_role_description;
  /**
   * The unit ids are spread across the file in alphabetical position, not kept together. Finding
   * all of them means searching by name rather than reading one block.
   */
  public static final int kilobyteShort = R.string.kilobyteShort;

    public static final int limited_time_offer = R.string.limited_time_offer;
  public static final int material_clock_display_divider = R.string.material_clock_display_divider;
  public static final int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;
  public static final int material_hour_selection = R.string.material_hour_selection;
  public static final int material_hour_suffix = R.string.material_hour_suffix;
  public static final int material_minute_selection = R.string.material_minute_selection;

  public static final int material_minute_suffix = R.string.material_minute_suffix;
  public static final int material_motion_easing_accelerated = R.string.material_motion_easing_accelerated;
  public static final int material_motion_easing_decelerated = R.string.material_motion_easing_decelerated;
  public static final int material_motion_easing_emphasized = R.string.material_motion_easing_emphasized;
  public static final int material_motion_easing_linear = R.string.material_motion_easing_linear;
  public static final int material_motion_easing_standard = R.string.material_motion_easing_standard;
  public static final int material_slider_range_end = R.string.material_slider_range_end;

  public static final int material_slider_range_start = R.string.material_slider_range_start;
  public static final int material_timepicker_am = R.string.material_timepicker_am;
  public static final int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;
  public static final int material_timepicker_hour = R.string.material_timepicker_hour;
  public static final int material_timepicker_minute = R.string.material_timepicker_minute;
  public static final int material_timepicker_pm = R.string.material_timepicker_pm;
    public static final int material_timepicker_select_time = R.string.material_timepicker_select_time;

    public static final int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;
  public static final int mcv2_back_button_desc = R.string.mcv2_back_button_desc;
  public static final int mcv2_cc_is_off = R.string.mcv2_cc_is_off;
  public static final int mcv2_cc_is_on = R.string.mcv2_cc_is_on;
  public static final int mcv2_error_dialog_button = R.string.mcv2_error_dialog_button;
  public static final int mcv2_ffwd_button_desc = R.string.mcv2_ffwd_button_desc;
  public static final int mcv2_full_screen_button_desc = R.string.mcv2_full_screen_button_desc;
  public static final int mcv2_launch_button_desc = R.string.mcv2_launch_button_desc;
  public static final int mcv2_music_artist_unknown_text = R.string.mcv2_music_artist_unknown_text;
  public static final int mcv2_music_title_unknown_text = R.string.mcv2_music_title_unknown_text;
  public static final int mcv2_next_button_desc = R.string.mcv2_next_button_desc;
  public static final int mcv2_non_music_title_unknown_text = R.string.mcv2_non_music_title_unknown_text;
  public static final int mcv2_overflow_left_button_desc = R.string.mcv2_overflow_left_button_desc;
  public static final int mcv2_overflow_right_button_desc = R.string.mcv2_overflow_right_button_desc;

  public static final int mcv2_pause_button_desc = R.string.mcv2_pause_button_desc;
  public static final int mcv2_play_button_desc = R.string.mcv2_play_button_desc;
  public static final int mcv2_playback_error_text = R.string.mcv2_playback_error_text;
  public static final int mcv2_previous_button_desc = R.string.mcv2_previous_button_desc;
  public static final int mcv2_replay_button_desc = R.string.mcv2_replay_button_desc;
  public static final int mcv2_rewind_button_desc = R.string.mcv2_rewind_button_desc;
  public static final int mcv2_seek_bar_desc = R.string.mcv2_seek_bar_desc;

    public static final int mcv2_settings_button_desc = R.string.mcv2_settings_button_desc;
  public static final int mcv2_video_quality_button_desc = R.string.mcv2_video_quality_button_desc;
  public static final int megabyteShort = R.string.megabyteShort;
  public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
  public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
  /**
   * Every field reads from R.string, never R.plurals. Each id therefore suits getString and not
   * getQuantityString, and count-dependent wording would need a plurals resource and a field read
   * from that type.
   */
  public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;

  public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;
  public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
  public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;

  public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
  public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
  public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
  public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
  public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
  public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
  public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;

  public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
  public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
  public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
  public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
  public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
  public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
  public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;

  public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
  public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
  public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
  public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
  public static final int mtrl_picker_save = R.string.mtrl_picker_save;
  /**
   * The hint and abbreviation ids in this block are ordinary strings like the rest. Whether their
   * text changes with locale is decided by the resource files alone.
   */
  public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
  public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;

  public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
  public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
  public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
  public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
  public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
  public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;

  public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;
  public static final int no_video_found_msg = R.string.no_video_found_msg;
  public static final int no_video_found_report = R.string.no_video_found_report;
  public static final int no_video_found_report_msg = R.string.no_video_found_report_msg;
  public static final int no_video_found_report_title = R.string.no_video_found_report_title;
  public static final int no_video_found_title = R.string.no_video_found_title;
  public static final int no_video_resource = R.string.no_video_resource;

    public static final int no_video_resource_title = R.string.no_video_resource_title;
  public static final int not_now = R.string.not_now;
  public static final int not_support_youtube_video = R.string.not_support_youtube_video;
  public static final int offline_notification_text = R.string.offline_notification_text;
  public static final int offline_notification_title = R.string.offline_notification_title;
  public static final int offline_opt_in_confirm = R.string.offline_opt_in_confirm;
  public static final int offline_opt_in_confirmation = R.string.offline_opt_in_confirmation;
  public static final int offline_opt_in_decline = R.string.offline_opt_in_decline;
  public static final int offline_opt_in_message = R.string.offline_opt_in_message;
  public static final int offline_opt_in_title = R.string.offline_opt_in_title;
  public static final int offline_page = R.string.offline_page;

    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
  public static final int path_password_eye = R.string.path_password_eye;
  public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;

  public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
  public static final int path_password_strike_through = R.string.path_password_strike_through;
  public static final int pause_button_content_description = R.string.pause_button_content_description;

    public static final int permission_attention = R.string.permission_attention;
  public static final int permission_camera_lack_hint = R.string.permission_camera_lack_hint;
  public static final int permission_help = R.string.permission_help;
  public static final int permission_help_text = R.string.permission_help_text;
  public static final int permission_location_lack_hint = R.string.permission_location_lack_hint;
  public static final int permission_storage_lack_hint = R.string.permission_storage_lack_hint;
  public static final int petabyteShort = R.string.petabyteShort;
  public static final int play_button_content_description = R.string.play_button_content_description;
    public static final int purchased_tips = R.string.purchased_tips;

    public static final int pure_player = R.string.pure_player;
    public static final int remove_ads = R.string.remove_ads;
    /**
     * s1 through s7 are seven separate ids read by the same pattern as the rest. Nothing in this
     * class relates them, so code that walks them in order must list the fields itself.
     */
    public static final int s1 = R.string.s1;
    public static final int s2 = R.string.s2;
    public static final int s3 = R.string.s3;
    public static final int s4 = R.string.s4;
    public static final int s5 = R.string.s5;
    public static final int s6 = R.string.s6;
    public static final int s7 = R.string.s7;
    public static final int search_menu_title = R.string.search_menu_title;

    public static final int settings = R.string.settings;
    public static final int skip_to_next_item_button_content_description = R.string.skip_to_next_item_button_content_description;

    public static final int skip_to_previous_item_button_content_description = R.string.skip_to_previous_item_button_content_description;

    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
  public static final int terabyteShort = R.string.terabyteShort;
    public static final int text_issued_by = R.string.text_issued_by;
  public static final int text_issued_to = R.string.text_issued_to;
  public static final int text_valid = R.string.text_valid;




  /**
   * Adding a new id takes a resource with the same name plus a line here. The build confirms the
   * pair by compiling the initializer, and removing the resource later turns this line into a
   * compile error.
   */
  public static final int web_download_download = R.string.web_download_download;
  public static final int web_download_play_online = R.string.web_download_play_online;
  public static final int web_download_titile = R.string.web_download_titile;
  public static final int web_page_info_titile = R.string.web_page_info_titile;
}
