/*
 * Copies string resource IDs from the imported R class into constants under app.resource, so code
 * in this package can name them without importing R. Each field holds the same int as the R.string
 * entry with the same name. That int identifies a resource and is not the text. The text is looked
 * up at runtime through Resources.getString or Context.getString. The class has no methods and no
 * state beyond these fields, and the order in which they are declared has no effect on any value.
 */
package app.resource;

import com.calnevia.mini.browser.R;

/**
 * Holds only static final int fields, so it is read through the class name alone; being final, it
 * cannot be subclassed to add IDs or shadow these.
 */
public final class StringIds {

    /**
     * Resolving this ID with getString returns the text for the configuration active at that
     * moment, chiefly its locale, so the same int can yield different text on different devices or
     * after a language change.
     */
    public static final int crop_image_activity_no_permissions = R.string.crop_image_activity_no_permissions;

    /**
     * Resolve this when the text is about to be shown rather than caching the result in a static
     * field. Otherwise a later locale or configuration change would leave the old wording in
     * place.
     */
    public static final int pick_image_intent_chooser_title = R.string.pick_image_intent_chooser_title;

    /**
     * The build assigns resource IDs, and they may change between builds. Store the resolved text
     * or the resource name, never this number, in preferences, files or anything else that must
     * survive an app update.
     */
    public static final int crop_image_activity_title = R.string.crop_image_activity_title;

    /**
     * A lookup with an ID that has no matching resource in the running package throws
     * Resources.NotFoundException. Because every alias here reads an R field, removing the
     * resource makes this class fail to compile first.
     */
    public static final int too_large_capture_pic = R.string.too_large_capture_pic;

    /**
     * Short generic names such as cancel and exit share one flat namespace with every other alias
     * in this class. A new field must not reuse an existing name, since Java rejects the duplicate
     * at compile time.
     */
    public static final int cancel = R.string.cancel;

    /**
     * The three scrawl_exit aliases sit together, but each resolves on its own; nothing in this
     * class ties them to one dialog or requires them to be used as a set.
     */
    public static final int scrawl_exit = R.string.scrawl_exit;
    public static final int scrawl_exit_nosave = R.string.scrawl_exit_nosave;
    public static final int scrawl_exit_save = R.string.scrawl_exit_save;

    /**
     * For plain text, resolve with getString(id). If the stored text contains format specifiers,
     * getString(id, args) runs it through String.format with the given arguments, using the
     * current locale.
     */
    public static final int capture_mobile = R.string.capture_mobile;

    /**
     * Being a plain int, this value carries no type tag. The compiler accepts it wherever any int
     * is expected, so only its source in R.string makes it valid for string lookups.
     */
    public static final int screenshot_save_failed = R.string.screenshot_save_failed;

    public static final int exit = R.string.exit;

    /////////////////////////////////// MediaControl View String IDs ///////////////////////////////////////////////

    public static final int MediaControlView_ad_remaining_time = R.string.MediaControlView_ad_remaining_time;
    /**
     * Field names copy the R names exactly, capitals and underscores included. A search for either
     * name therefore finds both the alias and the resource it points at.
     */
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
     * From here on no header groups the aliases. The blank lines between them carry no meaning,
     * and reordering them changes no value.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    /**
     * Nine abc_menu_..._shortcut_label aliases follow, from alt through sym;
     * abc_prepend_shortcut_label after them is a separate entry. Each resolves independently of
     * the others.
     */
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
     * TextView.setText has an int overload that takes a string resource ID directly, so IDs such
     * as this one can be handed to a TextView without a separate getString call.
     */
    public static final int actionbar_share = R.string.actionbar_share;

    public static final int settings = R.string.settings;
    public static final int add = R.string.add;

    public static final int remove_ads = R.string.remove_ads;

    public static final int done = R.string.done;

    /**
     * Resolves like every other alias. Whether the text reaches the user depends on the caller,
     * since this class only passes the number along.
     */
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

    public static final int icon_content_description = R.string.icon_content_description;

    public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;

    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;

    public static final int applovin_list_item_image_description = R.string.applovin_list_item_image_description;

    /**
     * Reading this field gives the same int as R.string.app_name, so the alias and the R reference
     * can be mixed freely in calls and compared with ==.
     */
    public static final int app_name = R.string.app_name;

    public static final int crop_Whole_text = R.string.crop_Whole_text;
    public static final int crop_Printscreen_text = R.string.crop_Printscreen_text;
    public static final int crop_discard_text = R.string.crop_discard_text;
    public static final int crop_zone_text = R.string.crop_zone_text;

    /**
     * If a caller formats with one of these character_counter aliases, the number and types of its
     * arguments must match the specifiers in the stored string. Otherwise String.format throws an
     * IllegalFormatException.
     */
    public static final int character_counter_content_description = R.string.character_counter_content_description;

    public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;

    public static final int character_counter_pattern = R.string.character_counter_pattern;

    public static final int chip_text = R.string.chip_text;

    /**
     * The four brvah_ aliases are ordinary string IDs and are resolved the same way as the rest.
     */
    public static final int brvah_app_name = R.string.brvah_app_name;

    public static final int brvah_load_end = R.string.brvah_load_end;

    public static final int brvah_load_failed = R.string.brvah_load_failed;

    public static final int brvah_loading = R.string.brvah_loading;

    /**
     * NotificationChannel's constructor takes a CharSequence name. If this ID is used for a
     * channel name, it must first be resolved with getString.
     */
    public static final int default_notification_channel_name = R.string.default_notification_channel_name;

    public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;

    public static final int download_splash_hint = R.string.download_splash_hint;

    public static final int download_network_mobile = R.string.download_network_mobile;

    public static final int download_network_wifi = R.string.download_network_wifi;

    /**
     * byteShort, the kilobyte to petabyte aliases and fileSizeSuffix are spread over the following
     * lines. This class holds no logic that combines them; each is only an ID.
     */
    public static final int byteShort = R.string.byteShort;

    public static final int copy_to_clipboard_success_message = R.string.copy_to_clipboard_success_message;

    /**
     * Six crop_image_menu_ aliases follow: crop, flip, flip horizontally, flip vertically, rotate
     * left and rotate right. The crop_image_menu name in MenuIds is an R.menu value, and the same
     * name under a different resource type has its own ID, so the two are not interchangeable.
     */
    public static final int crop_image_menu_crop = R.string.crop_image_menu_crop;

    public static final int crop_image_menu_flip = R.string.crop_image_menu_flip;

    public static final int crop_image_menu_flip_horizontally = R.string.crop_image_menu_flip_horizontally;

    public static final int crop_image_menu_flip_vertically = R.string.crop_image_menu_flip_vertically;

    public static final int crop_image_menu_rotate_left = R.string.crop_image_menu_rotate_left;

    public static final int crop_image_menu_rotate_right = R.string.crop_image_menu_rotate_right;

    public static final int kilobyteShort = R.string.kilobyteShort;

    public static final int megabyteShort = R.string.megabyteShort;

    public static final int gigabyteShort = R.string.gigabyteShort;

    public static final int terabyteShort = R.string.terabyteShort;

    public static final int petabyteShort = R.string.petabyteShort;

    public static final int fileSizeSuffix = R.string.fileSizeSuffix;

    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;

    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

    public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;

    public static final int history_delete_all_mostvisit_message = R.string.history_delete_all_mostvisit_message;

    public static final int error_icon_content_description = R.string.error_icon_content_description;

    /**
     * The run from clear to deny holds single-word labels. AlertDialog.Builder's setPositiveButton
     * and setNegativeButton accept a string resource ID, so any of these can be passed without
     * resolving it first.
     */
    public static final int clear = R.string.clear;

    public static final int edit = R.string.edit;

    public static final int delete = R.string.delete;

    public static final int bookmark_delete = R.string.bookmark_delete;

    public static final int confirm = R.string.confirm;

    public static final int ok = R.string.ok;

    public static final int not_now = R.string.not_now;

    public static final int agree = R.string.agree;

    public static final int allow = R.string.allow;

    public static final int deny = R.string.deny;

    public static final int home_manage_cards = R.string.home_manage_cards;

    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

    public static final int item_view_role_description = R.string.item_view_role_description;

    public static final int downloaditem_details_filename = R.string.downloaditem_details_filename;

    public static final int downloaditem_details_filepath = R.string.downloaditem_details_filepath;

    /**
     * Toast.makeText has an overload that takes a Context and a string resource ID, so an ID like
     * this can go straight into a toast.
     */
    public static final int download_hint_file_has_saved = R.string.download_hint_file_has_saved;

    public static final int home_most_visit = R.string.home_most_visit;

    public static final int limited_time_offer = R.string.limited_time_offer;

    /**
     * The material_ and mtrl_ aliases resolve through the same imported R class as all the others.
     * When the app and its libraries define a string with the same name, resource merging leaves a
     * single R entry, so each alias points at exactly one ID.
     */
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

    public static final int close_button_default_text = R.string.close_button_default_text;

    public static final int close_button_type_face = R.string.close_button_type_face;

    public static final int com_mopub_nativeads_sponsored_by = R.string.com_mopub_nativeads_sponsored_by;

    /**
     * For the aliases ending in _desc, View.setContentDescription takes a CharSequence, not a
     * resource ID. Resolve them with getString before setting them on a view.
     */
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

    public static final int menu_capture_page = R.string.menu_capture_page;

    public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;

    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;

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
     * For these _hint aliases, TextView.setHint has an int overload, so the ID can be passed as it
     * is. Setters that take only a CharSequence need the resolved text.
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

    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;

    public static final int password_toggle_content_description = R.string.password_toggle_content_description;

    public static final int path_password_eye = R.string.path_password_eye;

    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;

    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;

    public static final int path_password_strike_through = R.string.path_password_strike_through;

    public static final int pause_button_content_description = R.string.pause_button_content_description;

    /**
     * The permission_ aliases only name text and request nothing themselves. Any runtime
     * permission request has to be made separately from showing this text.
     */
    public static final int permission_help_text = R.string.permission_help_text;

    public static final int permission_help = R.string.permission_help;

    public static final int permission_attention = R.string.permission_attention;

    public static final int permission_location_lack_hint = R.string.permission_location_lack_hint;

    public static final int permission_storage_lack_hint = R.string.permission_storage_lack_hint;

    public static final int permission_camera_lack_hint = R.string.permission_camera_lack_hint;

    public static final int play_button_content_description = R.string.play_button_content_description;

    public static final int offline_notification_text = R.string.offline_notification_text;

    public static final int offline_notification_title = R.string.offline_notification_title;

    public static final int offline_opt_in_confirmation = R.string.offline_opt_in_confirmation;

    public static final int offline_opt_in_confirm = R.string.offline_opt_in_confirm;

    public static final int offline_opt_in_decline = R.string.offline_opt_in_decline;

    public static final int offline_opt_in_message = R.string.offline_opt_in_message;

    public static final int offline_opt_in_title = R.string.offline_opt_in_title;

    public static final int open = R.string.open;

    public static final int enable = R.string.enable;

    public static final int disable = R.string.disable;

    public static final int purchased_tips = R.string.purchased_tips;

    public static final int no_video_found_title = R.string.no_video_found_title;

    public static final int no_video_found_msg = R.string.no_video_found_msg;

    public static final int no_video_found_report = R.string.no_video_found_report;

    public static final int no_video_found_report_title = R.string.no_video_found_report_title;

    public static final int no_video_found_report_msg = R.string.no_video_found_report_msg;

    public static final int not_support_youtube_video = R.string.not_support_youtube_video;

    public static final int no_video_resource_title = R.string.no_video_resource_title;

    public static final int no_video_resource = R.string.no_video_resource;


    public static final int skip_to_next_item_button_content_description = R.string.skip_to_next_item_button_content_description;

    public static final int skip_to_previous_item_button_content_description = R.string.skip_to_previous_item_button_content_description;

    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    public static final int buy_it_now = R.string.buy_it_now;

    /**
     * A lowercase continue would not compile as a field name because it is a reserved word in
     * Java. This alias keeps the capitalised spelling of its R field.
     */
    public static final int Continue = R.string.Continue;

    /**
     * s1 through s7 map one to one onto R.string.s1 through R.string.s7 by the same suffix. Each
     * resolves on its own, and nothing here links them by their numbers.
     */
    public static final int s1 = R.string.s1;
    public static final int s2 = R.string.s2;
    public static final int s3 = R.string.s3;
    public static final int s4 = R.string.s4;
    public static final int s5 = R.string.s5;
    public static final int s6 = R.string.s6;
    public static final int s7 = R.string.s7;

    public static final int save = R.string.save;

    public static final int scrawl_save_toast = R.string.scrawl_save_toast;
    public static final int scrawl_save_toast_view = R.string.scrawl_save_toast_view;
    /**
     * This is the last alias in the class. New aliases can go anywhere because field order has no
     * effect, but each must reference an existing R.string entry or the class stops compiling.
     */
    public static final int search_menu_title = R.string.search_menu_title;

}
