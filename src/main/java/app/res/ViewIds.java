/*
 * Holds a flat table of 730 named int constants and nothing else, with no methods, no mutable
 * state and no order of calls to respect. Each field is a compile-time constant, so code that
 * names one gets the number built into its own compiled form rather than reading a field at run
 * time. The names are sorted by character code: capitals and digits come before the underscore,
 * and the underscore comes before lowercase letters. The values rise in that same order from
 * 2131296256 to 2131297371, with gaps. Because each value is larger than the one before it, no two
 * names share a number.
 */
package app.res;

/**
 * Declared final, so no subclass can add or shadow entries. Every member is static, so callers
 * read ViewIds.NAME directly and never need an instance. Naming one of these constants does not by
 * itself load or initialise this class, because constant variables are resolved when the caller is
 * compiled.
 */
public final class ViewIds {
	/**
	 * Because ALT is public static final with a literal initializer, it is a constant expression,
	 * and 2131296256 is written into each class that names it. Changing this number reaches only
	 * callers that are recompiled; callers compiled earlier keep the old number. The same holds
	 * for every field below.
	 */
	public static final int ALT = 2131296256;
	/**
	 * BOTTOM_END (2131296257) is exactly one above ALT, so no free integer lies between them. A
	 * new name that sorts between ALT and BOTTOM_END could not keep both the name order and the
	 * value order without renumbering later entries, and renumbering changes what recompiled
	 * callers see.
	 */
	public static final int BOTTOM_END = 2131296257;
	public static final int BOTTOM_START = 2131296258;
	/**
	 * These mixed-case names fall after BOTTOM_START and before CTRL because ordering is by
	 * character code: 'O' (79) is below 'a' (97), and 'B' is below 'C'. The four entries continue
	 * the run at 2131296259 through 2131296262 with no gap.
	 */
	public static final int BaseQuickAdapter_databinding_support = 2131296259;
	public static final int BaseQuickAdapter_dragging_support = 2131296260;
	public static final int BaseQuickAdapter_swiping_support = 2131296261;
	public static final int BaseQuickAdapter_viewholder_support = 2131296262;
	public static final int CTRL = 2131296263;
	/**
	 * FUNCTION jumps from CTRL's 2131296263 to 2131296266, so no name here holds 2131296264 or
	 * 2131296265; META at 2131296268 likewise skips 2131296267. FUNCTION is the ninth entry but
	 * sits 10 above ALT rather than 8, so an entry's position in the list does not give its value.
	 */
	public static final int FUNCTION = 2131296266;
	public static final int META = 2131296268;
	public static final int NO_DEBUG = 2131296269;
	public static final int SHIFT = 2131296270;
	/**
	 * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive values 2131296271 to 2131296273.
	 * SYM follows at 2131296274 because 'H' (72) sorts below 'Y' (89) in the second letter.
	 */
	public static final int SHOW_ALL = 2131296271;
	public static final int SHOW_PATH = 2131296272;
	public static final int SHOW_PROGRESS = 2131296273;
	public static final int SYM = 2131296274;
	public static final int TOP_END = 2131296275;
	public static final int TOP_START = 2131296276;
	/**
	 * accelerate is the first lowercase name. Lowercase letters have higher codes than any
	 * capital, digit or underscore, which is why every capitalised name comes first. Its value
	 * 2131296277 follows TOP_START's 2131296276 directly.
	 */
	public static final int accelerate = 2131296277;
	public static final int accessibility_action_clickable_span = 2131296278;
	/**
	 * The 32 numbered entries from _0 to _31 take the consecutive values 2131296279 to 2131296310.
	 * They are ordered as strings, not as numbers: _0, _1, _10 to _19, _2, _20 to _29, _3, _30,
	 * _31, then _4 to _9.
	 */
	public static final int accessibility_custom_action_0 = 2131296279;
	public static final int accessibility_custom_action_1 = 2131296280;
	/**
	 * Because of that string order, accessibility_custom_action_N is not the _0 value plus N.
	 * 2131296279 plus 2 gives 2131296281, which is the value of _10 here, while _2 is 2131296291.
	 * Code that needs the Nth entry has to name the field or keep its own lookup rather than
	 * compute an offset from _0.
	 */
	public static final int accessibility_custom_action_10 = 2131296281;
	public static final int accessibility_custom_action_11 = 2131296282;
	public static final int accessibility_custom_action_12 = 2131296283;
	public static final int accessibility_custom_action_13 = 2131296284;
	public static final int accessibility_custom_action_14 = 2131296285;
	public static final int accessibility_custom_action_15 = 2131296286;
	public static final int accessibility_custom_action_16 = 2131296287;
	public static final int accessibility_custom_action_17 = 2131296288;
	public static final int accessibility_custom_action_18 = 2131296289;
	public static final int accessibility_custom_action_19 = 2131296290;
	/**
	 * _2 lands at 2131296291, twelve above _0, because _0, _1 and the ten entries _10 to _19 all
	 * sort before it.
	 */
	public static final int accessibility_custom_action_2 = 2131296291;
	public static final int accessibility_custom_action_20 = 2131296292;
	public static final int accessibility_custom_action_21 = 2131296293;
	public static final int accessibility_custom_action_22 = 2131296294;
	public static final int accessibility_custom_action_23 = 2131296295;
	public static final int accessibility_custom_action_24 = 2131296296;
	public static final int accessibility_custom_action_25 = 2131296297;
	public static final int accessibility_custom_action_26 = 2131296298;
	public static final int accessibility_custom_action_27 = 2131296299;
	public static final int accessibility_custom_action_28 = 2131296300;
	public static final int accessibility_custom_action_29 = 2131296301;
	/**
	 * _3 is 2131296302. It follows _2 and the ten entries _20 to _29, so it sits 11 above _2.
	 */
	public static final int accessibility_custom_action_3 = 2131296302;
	public static final int accessibility_custom_action_30 = 2131296303;
	public static final int accessibility_custom_action_31 = 2131296304;
	/**
	 * _4 at 2131296305 comes right after _31 at 2131296304. From here to _9 at 2131296310 the
	 * single-digit suffixes are consecutive, because no two-digit suffix above 31 exists to fall
	 * between them.
	 */
	public static final int accessibility_custom_action_4 = 2131296305;
	public static final int accessibility_custom_action_5 = 2131296306;
	public static final int accessibility_custom_action_6 = 2131296307;
	public static final int accessibility_custom_action_7 = 2131296308;
	public static final int accessibility_custom_action_8 = 2131296309;
	public static final int accessibility_custom_action_9 = 2131296310;
	/**
	 * action0 precedes action_bar because the digit '0' (48) has a lower code than '_' (95). The
	 * action names then run without a gap up to actions at 2131296330. actions comes after
	 * action_text because '_' (95) is below 's' (115).
	 */
	public static final int action0 = 2131296311;
	public static final int action_bar = 2131296312;
	public static final int action_bar_activity_content = 2131296313;
	public static final int action_bar_container = 2131296314;
	public static final int action_bar_root = 2131296315;
	public static final int action_bar_spinner = 2131296316;
	public static final int action_bar_subtitle = 2131296317;
	public static final int action_bar_title = 2131296318;
	public static final int action_container = 2131296319;
	public static final int action_context_bar = 2131296320;
	public static final int action_divider = 2131296321;
	public static final int action_image = 2131296322;
	public static final int action_menu_divider = 2131296323;
	public static final int action_menu_presenter = 2131296324;
	public static final int action_mode_bar = 2131296325;
	public static final int action_mode_bar_stub = 2131296326;
	public static final int action_mode_close_button = 2131296327;
	public static final int action_share = 2131296328;
	public static final int action_text = 2131296329;
	public static final int actions = 2131296330;
	public static final int activity_chooser_view_content = 2131296331;
	/**
	 * The ad_ block occupies 2131296332 through 2131296352 without a break, 21 names for 21
	 * values.
	 */
	public static final int ad_advertiser = 2131296332;
	public static final int ad_app_icon = 2131296333;
	public static final int ad_body = 2131296334;
	public static final int ad_call_to_action = 2131296335;
	public static final int ad_choices_container = 2131296336;
	public static final int ad_container = 2131296337;
	public static final int ad_control_button = 2131296338;
	public static final int ad_controls_view = 2131296339;
	public static final int ad_external_link = 2131296340;
	public static final int ad_headline = 2131296341;
	public static final int ad_image = 2131296342;
	public static final int ad_launch = 2131296343;
	public static final int ad_media = 2131296344;
	public static final int ad_presenter_view = 2131296345;
	public static final int ad_price = 2131296346;
	public static final int ad_remaining = 2131296347;
	public static final int ad_skip_time = 2131296348;
	public static final int ad_store = 2131296349;
	public static final int ad_text = 2131296350;
	public static final int ad_unit = 2131296351;
	public static final int ad_view_container = 2131296352;
	/**
	 * add follows ad_view_container because at the third character '_' (95) sorts below 'd' (100).
	 * Its value 2131296355 skips 2131296353 and 2131296354, which no name here holds.
	 */
	public static final int add = 2131296355;
	public static final int add_bookmark_text = 2131296356;
	public static final int add_home_text = 2131296357;
	public static final int add_speeddial_text = 2131296358;
	public static final int album = 2131296359;
	public static final int alertTitle = 2131296360;
	public static final int aligned = 2131296361;
	/**
	 * always is 2131296363 and aligned is 2131296361, so no name holds 2131296362. Code must not
	 * assume that neighbouring names differ by one; subtracting them here gives 2.
	 */
	public static final int always = 2131296363;
	public static final int animateToEnd = 2131296364;
	public static final int animateToStart = 2131296365;
	public static final int arc = 2131296366;
	public static final int artist = 2131296367;
	public static final int asConfigured = 2131296368;
	public static final int async = 2131296369;
	public static final int auto = 2131296370;
	public static final int autoComplete = 2131296371;
	public static final int autoCompleteToEnd = 2131296372;
	public static final int autoCompleteToStart = 2131296373;
	/**
	 * back (2131296374) and banner_ad_view_container (2131296376) skip one value. basic_controls
	 * (2131296382) and beginning (2131296384) skip another, so the size of each step depends only
	 * on where this table leaves holes.
	 */
	public static final int back = 2131296374;
	public static final int banner_ad_view_container = 2131296376;
	public static final int banner_control_button = 2131296377;
	public static final int banner_control_view = 2131296378;
	public static final int banner_label = 2131296379;
	public static final int barrier = 2131296380;
	public static final int baseline = 2131296381;
	public static final int basic_controls = 2131296382;
	public static final int beginning = 2131296384;
	public static final int bl_tr = 2131296385;
	public static final int blocking = 2131296386;
	public static final int bm_choose_folder_background = 2131296387;
	public static final int bookmark_addto = 2131296388;
	public static final int bookmark_addto_bookmark_layout = 2131296389;
	public static final int bookmark_addto_bookmark_selected = 2131296390;
	public static final int bookmark_addto_bookmarks_icon = 2131296391;
	public static final int bookmark_addto_home_icon = 2131296392;
	public static final int bookmark_addto_home_layout = 2131296393;
	public static final int bookmark_addto_home_selected = 2131296394;
	public static final int bookmark_addto_speeddial_icon = 2131296395;
	public static final int bookmark_addto_speeddial_layout = 2131296396;
	public static final int bookmark_addto_speeddial_selected = 2131296397;
	public static final int bookmark_edit_layout = 2131296398;
	public static final int bookmark_location_info = 2131296399;
	public static final int bookmark_menu_addto_bookmark = 2131296400;
	public static final int bookmark_menu_addto_home = 2131296401;
	public static final int bookmark_menu_addto_speeddial = 2131296402;
	public static final int bookmark_menu_delete = 2131296403;
	public static final int bookmark_menu_edit = 2131296404;
	public static final int bookmark_menu_open_background = 2131296405;
	public static final int bookmark_name_url = 2131296406;
	public static final int bookmark_normal_layout = 2131296407;
	/**
	 * bottom (2131296408) sorts before bottom_bar_background because a name that is a prefix of
	 * another sorts first. bottombar comes last of these because '_' (95) is below 'b' (98).
	 */
	public static final int bottom = 2131296408;
	public static final int bottom_bar_background = 2131296409;
	public static final int bottom_bar_left = 2131296410;
	public static final int bottom_container = 2131296411;
	public static final int bottom_progress = 2131296413;
	public static final int bottom_top = 2131296414;
	public static final int bottombar = 2131296415;
	/**
	 * bounce at 2131296441 follows bottombar at 2131296415, so no name here holds any of the 25
	 * values from 2131296416 to 2131296440. A range check such as id >= bottombar && id <= bounce
	 * therefore also accepts numbers that belong to no constant in this class.
	 */
	public static final int bounce = 2131296441;
	public static final int br_tl = 2131296442;
	public static final int browser_actions_header_text = 2131296443;
	public static final int browser_actions_menu_item_icon = 2131296444;
	public static final int browser_actions_menu_item_text = 2131296445;
	public static final int browser_actions_menu_items = 2131296446;
	public static final int browser_actions_menu_view = 2131296447;
	/**
	 * btn_certificate_details through btn_skip use 2131296448, 2131296449, 2131296451 and
	 * 2131296454, so even names sharing a prefix are not evenly spaced. buttonPanel at 2131296457
	 * follows them because 't' (116) sorts below 'u' (117) at the second letter.
	 */
	public static final int btn_certificate_details = 2131296448;
	public static final int btn_close = 2131296449;
	public static final int btn_right = 2131296451;
	public static final int btn_skip = 2131296454;
	public static final int buttonPanel = 2131296457;
	public static final int cancel = 2131296460;
	public static final int cancel_action = 2131296461;
	public static final int cancel_button = 2131296462;
	/**
	 * cardview_normal_download at 2131296476 comes 13 values after cancel_button at 2131296462,
	 * with nothing named in between. cardview_video_download then skips two more, to 2131296479.
	 */
	public static final int cardview_normal_download = 2131296476;
	public static final int cardview_video_download = 2131296479;
	public static final int center = 2131296480;
	public static final int center_container = 2131296483;
	public static final int center_view = 2131296486;
	public static final int center_view_background = 2131296487;
	public static final int certificate_info = 2131296488;
	public static final int chain = 2131296489;
	public static final int check = 2131296491;
	public static final int checkbox = 2131296492;
	public static final int checked = 2131296493;
	public static final int chip = 2131296494;
	/**
	 * chip1, chip2 and chip3 are consecutive at 2131296495 to 2131296497, so here the digit
	 * matches the offset from chip at 2131296494. That holds only because nothing sorts between
	 * them, unlike the numbered accessibility and height groups.
	 */
	public static final int chip1 = 2131296495;
	public static final int chip2 = 2131296496;
	public static final int chip3 = 2131296497;
	public static final int chip_group = 2131296498;
	public static final int chronometer = 2131296501;
	public static final int circle_center = 2131296503;
	public static final int circular = 2131296504;
	public static final int clear = 2131296505;
	public static final int clear_select_all = 2131296506;
	public static final int clear_text = 2131296507;
	/**
	 * clockwise at 2131296510 skips 2131296508 and 2131296509 after clear_text. collapseActionView
	 * at 2131296513 skips two more, because ordering is settled at 'l' versus 'o' in the second
	 * letter.
	 */
	public static final int clockwise = 2131296510;
	public static final int collapseActionView = 2131296513;
	public static final int complete_container = 2131296514;
	public static final int confirm_button = 2131296516;
	public static final int container = 2131296518;
	public static final int content = 2131296519;
	public static final int contentPanel = 2131296520;
	/**
	 * The eleven contextmenu_ constants run without a gap from 2131296521 to 2131296531. As
	 * compile-time constants with distinct values, they can all appear as case labels of one
	 * switch on an int; a duplicate value would make such a switch fail to compile.
	 */
	public static final int contextmenu_copy_link_address = 2131296521;
	public static final int contextmenu_copy_link_text = 2131296522;
	public static final int contextmenu_group_anchor = 2131296523;
	public static final int contextmenu_group_image = 2131296524;
	public static final int contextmenu_mark_ad_anchor = 2131296525;
	public static final int contextmenu_mark_ad_image = 2131296526;
	public static final int contextmenu_open_image = 2131296527;
	public static final int contextmenu_open_in_background = 2131296528;
	public static final int contextmenu_open_in_new_tab = 2131296529;
	public static final int contextmenu_save_image = 2131296530;
	public static final int contextmenu_share_image = 2131296531;
	public static final int contiguous = 2131296532;
	public static final int control = 2131296533;
	public static final int coordinator = 2131296534;
	public static final int cos = 2131296536;
	public static final int counterclockwise = 2131296537;
	/**
	 * crop at 2131296546 comes after counterclockwise (2131296537) with 8 values held by no name.
	 * curr_time then jumps 10 more, to 2131296557.
	 */
	public static final int crop = 2131296546;
	public static final int curr_time = 2131296557;
	public static final int custom = 2131296558;
	public static final int customPanel = 2131296559;
	public static final int cut = 2131296560;
	public static final int date_picker_actions = 2131296561;
	public static final int decelerate = 2131296562;
	public static final int decelerateAndComplete = 2131296563;
	public static final int decor_content_parent = 2131296564;
	public static final int default_activity_button = 2131296565;
	public static final int default_download_path = 2131296566;
	public static final int delete = 2131296567;
	public static final int deltaRelative = 2131296569;
	public static final int design_bottom_sheet = 2131296570;
	public static final int design_menu_item_action_area = 2131296571;
	public static final int design_menu_item_action_area_stub = 2131296572;
	public static final int design_menu_item_text = 2131296573;
	public static final int design_navigation_view = 2131296574;
	public static final int detailImageView = 2131296575;
	public static final int dialog_button = 2131296576;
	/**
	 * disableHome (2131296580) skips 2131296577 to 2131296579 after dialog_button, and disjoint
	 * (2131296584) skips three more. The capital 'H' does not affect its place, since the order is
	 * settled at 'a' versus 'j' in the fourth letter.
	 */
	public static final int disableHome = 2131296580;
	public static final int disjoint = 2131296584;
	public static final int divider = 2131296585;
	public static final int done = 2131296586;
	public static final int download = 2131296587;
	public static final int download_copy_link = 2131296588;
	public static final int download_edit_layout = 2131296589;
	/**
	 * download_menu_delete is 2131296591 and download_menu_delete_all is 2131296592, so the longer
	 * name with the shared prefix follows directly. No name holds 2131296590, between
	 * download_edit_layout and this entry.
	 */
	public static final int download_menu_delete = 2131296591;
	public static final int download_menu_delete_all = 2131296592;
	public static final int download_menu_redownload = 2131296593;
	public static final int download_normal_layout = 2131296594;
	public static final int drag = 2131296597;
	public static final int dragDown = 2131296598;
	public static final int dragEnd = 2131296599;
	public static final int dragLeft = 2131296600;
	public static final int dragRight = 2131296601;
	public static final int dragStart = 2131296602;
	public static final int dragUp = 2131296603;
	public static final int dropdown_menu = 2131296604;
	public static final int dynamic = 2131296606;
	/**
	 * easeIn, easeInOut and easeOut take 2131296607 to 2131296609. easeIn precedes easeInOut as
	 * its prefix, and 'I' (73) precedes 'O' (79).
	 */
	public static final int easeIn = 2131296607;
	public static final int easeInOut = 2131296608;
	public static final int easeOut = 2131296609;
	public static final int ed_password_layout = 2131296610;
	public static final int ed_username_layout = 2131296611;
	public static final int edit = 2131296612;
	public static final int edit_bookmark = 2131296613;
	public static final int edit_layout = 2131296615;
	public static final int edit_query = 2131296616;
	public static final int edittext_name = 2131296621;
	public static final int edittext_url = 2131296622;
	public static final int elastic = 2131296626;
	public static final int embedded_transport_controls = 2131296627;
	public static final int empty_view = 2131296628;
	public static final int end = 2131296629;
	public static final int endToStart = 2131296630;
	public static final int end_padder = 2131296631;
	public static final int et_password = 2131296637;
	public static final int et_username = 2131296639;
	public static final int expand_activities_button = 2131296643;
	public static final int expanded_menu = 2131296644;
	public static final int export_bookmarks = 2131296645;
	public static final int external_storage_layout = 2131296646;
	public static final int extra_controls = 2131296647;
	public static final int fade = 2131296648;
	public static final int favicon = 2131296649;
	public static final int ffwd = 2131296650;
	public static final int file_path_list_layout = 2131296651;
	public static final int file_path_normal_layout = 2131296652;
	public static final int filename = 2131296653;
	public static final int fill = 2131296654;
	public static final int filled = 2131296657;
	/**
	 * fingerprint is 2131296665, eight above filled at 2131296657, with seven values between them
	 * held by no name here. filled itself skips two after fill at 2131296654.
	 */
	public static final int fingerprint = 2131296665;
	public static final int fixed = 2131296669;
	public static final int flip = 2131296671;
	public static final int floating = 2131296672;
	public static final int folder_title = 2131296673;
	public static final int forever = 2131296677;
	public static final int fragment_container_view_tag = 2131296678;
	public static final int full_transport_controls = 2131296679;
	public static final int fullscreen = 2131296680;
	public static final int ghost_view = 2131296681;
	public static final int ghost_view_holder = 2131296682;
	public static final int glide_custom_view_target_tag = 2131296683;
	public static final int gone = 2131296684;
	public static final int group_divider = 2131296688;
	public static final int guideline = 2131296690;
	public static final int header_title = 2131296691;
	/**
	 * The height_ group is ordered as text, so height_50 (2131296694) has a larger value than
	 * height_250 (2131296692) and height_280 (2131296693) despite the smaller number in its name.
	 * The digits in these names say nothing about the size of the constant.
	 */
	public static final int height_250 = 2131296692;
	public static final int height_280 = 2131296693;
	public static final int height_50 = 2131296694;
	public static final int height_90 = 2131296695;
	public static final int hint_download_filename = 2131296697;
	public static final int hint_download_savepath = 2131296698;
	public static final int history_normal_layout = 2131296700;
	public static final int home = 2131296701;
	/**
	 * homeAsUp (2131296702) sorts right after home because home is its prefix. honorRequest then
	 * skips 2131296703.
	 */
	public static final int homeAsUp = 2131296702;
	public static final int honorRequest = 2131296704;
	public static final int horizontal = 2131296705;
	public static final int icon = 2131296706;
	public static final int icon_download = 2131296708;
	public static final int icon_download_state = 2131296709;
	public static final int icon_file_type = 2131296710;
	public static final int icon_file_type_external = 2131296711;
	public static final int icon_group = 2131296714;
	public static final int icon_play = 2131296716;
	public static final int ifRoom = 2131296717;
	public static final int ignore = 2131296718;
	public static final int ignoreRequest = 2131296719;
	public static final int image = 2131296720;
	public static final int imageView = 2131296721;
	public static final int image_view = 2131296722;
	public static final int import_bookmarks = 2131296723;
	public static final int info = 2131296724;
	public static final int inner_parent_layout = 2131296725;
	public static final int internal_storage_layout = 2131296726;
	public static final int interstitial_control_button = 2131296727;
	public static final int interstitial_control_view = 2131296728;
	public static final int invisible = 2131296729;
	public static final int inward = 2131296730;
	public static final int issued_by = 2131296731;
	public static final int issued_to = 2131296732;
	public static final int italic = 2131296733;
	public static final int item_touch_helper_previous_elevation = 2131296735;
	public static final int iv_battery = 2131296736;
	public static final int iv_float_window = 2131296737;
	public static final int iv_icon = 2131296738;
	public static final int iv_more_settings = 2131296739;
	public static final int iv_play = 2131296740;
	public static final int iv_play_backword = 2131296741;
	public static final int iv_play_forward = 2131296742;
	public static final int iv_refresh = 2131296743;
	public static final int iv_replay = 2131296744;
	/**
	 * jumpToEnd at 2131296750 follows iv_replay at 2131296744, with five values between them held
	 * by no name. The names differ at their first letter, so the gap falls at that boundary.
	 */
	public static final int jumpToEnd = 2131296750;
	public static final int jumpToStart = 2131296751;
	public static final int labeled = 2131296752;
	public static final int layout = 2131296754;
	public static final int layout_fingerprint = 2131296755;
	public static final int layout_issued_by = 2131296756;
	public static final int layout_issued_to = 2131296757;
	public static final int layout_ssl_content = 2131296758;
	public static final int layout_ssl_details = 2131296759;
	public static final int layout_valid = 2131296760;
	public static final int left = 2131296761;
	public static final int leftToRight = 2131296762;
	public static final int left_button = 2131296763;
	public static final int left_right = 2131296764;
	public static final int line = 2131296765;
	/**
	 * line1 is 2131296766 and line3 is 2131296767. No line2 exists in this class, so the digit in
	 * the name and the offset disagree. linear follows because '3' (51) sorts below 'a' (97).
	 */
	public static final int line1 = 2131296766;
	public static final int line3 = 2131296767;
	public static final int linear = 2131296768;
	/**
	 * listMode, listView and list_item (2131296769 to 2131296771) show inner capitals sorting
	 * before an underscore: 'M' (77) and 'V' (86) are both below '_' (95).
	 */
	public static final int listMode = 2131296769;
	public static final int listView = 2131296770;
	public static final int list_item = 2131296771;
	public static final int load_more_load_end_view = 2131296773;
	public static final int load_more_load_fail_view = 2131296774;
	public static final int load_more_loading_view = 2131296775;
	public static final int loading = 2131296776;
	public static final int loading_progress = 2131296777;
	public static final int loading_text = 2131296778;
	public static final int lock = 2131296780;
	public static final int main_text = 2131296781;
	public static final int masked = 2131296782;
	public static final int match_view = 2131296783;
	/**
	 * The material_ names run without a gap from 2131296784 to 2131296802, 19 entries in 19
	 * consecutive values.
	 */
	public static final int material_clock_display = 2131296784;
	public static final int material_clock_face = 2131296785;
	public static final int material_clock_hand = 2131296786;
	public static final int material_clock_period_am_button = 2131296787;
	public static final int material_clock_period_pm_button = 2131296788;
	public static final int material_clock_period_toggle = 2131296789;
	public static final int material_hour_text_input = 2131296790;
	public static final int material_hour_tv = 2131296791;
	public static final int material_label = 2131296792;
	public static final int material_minute_text_input = 2131296793;
	public static final int material_minute_tv = 2131296794;
	public static final int material_textinput_timepicker = 2131296795;
	public static final int material_timepicker_cancel_button = 2131296796;
	public static final int material_timepicker_container = 2131296797;
	public static final int material_timepicker_edit_text = 2131296798;
	public static final int material_timepicker_mode_button = 2131296799;
	public static final int material_timepicker_ok_button = 2131296800;
	public static final int material_timepicker_view = 2131296801;
	public static final int material_value_index = 2131296802;
	/**
	 * These sixteen md_ names fill 2131296803 to 2131296818 with no gap. The capitals inside them,
	 * as in md_buttonDefaultNegative, only decide order among names that share the md_ prefix.
	 */
	public static final int md_buttonDefaultNegative = 2131296803;
	public static final int md_buttonDefaultNeutral = 2131296804;
	public static final int md_buttonDefaultPositive = 2131296805;
	public static final int md_content = 2131296806;
	public static final int md_contentListViewFrame = 2131296807;
	public static final int md_contentRecyclerView = 2131296808;
	public static final int md_contentScrollView = 2131296809;
	public static final int md_control = 2131296810;
	public static final int md_customViewFrame = 2131296811;
	public static final int md_icon = 2131296812;
	public static final int md_label = 2131296813;
	public static final int md_minMax = 2131296814;
	public static final int md_promptCheckbox = 2131296815;
	public static final int md_root = 2131296816;
	public static final int md_title = 2131296817;
	public static final int md_titleFrame = 2131296818;
	public static final int media_actions = 2131296819;
	public static final int media_controller_compat_view_tag = 2131296820;
	public static final int menu_item_enter_anim_id = 2131296821;
	public static final int menu_item_icon = 2131296822;
	public static final int menu_item_text = 2131296823;
	public static final int message = 2131296824;
	public static final int middle = 2131296825;
	public static final int mini = 2131296826;
	public static final int minimal_fullscreen = 2131296827;
	public static final int minimal_fullscreen_view = 2131296828;
	public static final int minimal_transport_controls = 2131296829;
	public static final int month_grid = 2131296830;
	public static final int month_navigation_bar = 2131296831;
	public static final int month_navigation_fragment_toggle = 2131296832;
	public static final int month_navigation_next = 2131296833;
	public static final int month_navigation_previous = 2131296834;
	public static final int month_title = 2131296835;
	public static final int mopub_closeable_layout_close_button = 2131296836;
	public static final int mopub_fullscreen_radial_countdown = 2131296837;
	public static final int mopub_fullscreen_video_cta_button = 2131296838;
	public static final int mopub_vast_bottom_gradient = 2131296839;
	public static final int mopub_vast_close_button = 2131296840;
	public static final int mopub_vast_close_button_image_view = 2131296841;
	public static final int mopub_vast_close_button_text_view = 2131296842;
	public static final int mopub_vast_cta_button = 2131296843;
	public static final int mopub_vast_progress_bar = 2131296844;
	public static final int mopub_vast_radial_countdown = 2131296845;
	public static final int mopub_vast_top_gradient = 2131296846;
	public static final int mopub_vast_video_view = 2131296847;
	/**
	 * motion_base at 2131296850 comes after a run that ends at 2131296847, so no name here holds
	 * 2131296848 or 2131296849.
	 */
	public static final int motion_base = 2131296850;
	public static final int mrec_ad_view_container = 2131296851;
	public static final int mrec_control_button = 2131296852;
	public static final int mrec_control_view = 2131296853;
	public static final int mtrl_anchor_parent = 2131296854;
	public static final int mtrl_calendar_day_selector_frame = 2131296855;
	public static final int mtrl_calendar_days_of_week = 2131296856;
	public static final int mtrl_calendar_frame = 2131296857;
	public static final int mtrl_calendar_main_pane = 2131296858;
	public static final int mtrl_calendar_months = 2131296859;
	public static final int mtrl_calendar_selection_frame = 2131296860;
	public static final int mtrl_calendar_text_input_frame = 2131296861;
	public static final int mtrl_calendar_year_selector_frame = 2131296862;
	public static final int mtrl_card_checked_layer_id = 2131296863;
	public static final int mtrl_child_content_container = 2131296864;
	public static final int mtrl_internal_children_alpha_tag = 2131296865;
	public static final int mtrl_motion_snapshot_view = 2131296866;
	public static final int mtrl_picker_fullscreen = 2131296867;
	public static final int mtrl_picker_header = 2131296868;
	public static final int mtrl_picker_header_selection_text = 2131296869;
	public static final int mtrl_picker_header_title_and_selection = 2131296870;
	public static final int mtrl_picker_header_toggle = 2131296871;
	public static final int mtrl_picker_text_input_date = 2131296872;
	public static final int mtrl_picker_text_input_range_end = 2131296873;
	public static final int mtrl_picker_text_input_range_start = 2131296874;
	public static final int mtrl_picker_title_text = 2131296875;
	public static final int mtrl_view_tag_bottom_padding = 2131296876;
	/**
	 * multiply at 2131296878 skips 2131296877, and native_ad_body skips 2131296879 after it. The
	 * native_ block then continues unbroken for 20 names, up to 2131296899.
	 */
	public static final int multiply = 2131296878;
	public static final int native_ad_body = 2131296880;
	public static final int native_ad_call_to_action = 2131296881;
	public static final int native_ad_content_linear_layout = 2131296882;
	public static final int native_ad_icon = 2131296883;
	public static final int native_ad_media = 2131296884;
	public static final int native_ad_social_context = 2131296885;
	public static final int native_ad_sponsored_label = 2131296886;
	public static final int native_ad_title = 2131296887;
	public static final int native_ad_view_container = 2131296888;
	public static final int native_advertiser_text_view = 2131296889;
	public static final int native_body_text_view = 2131296890;
	public static final int native_control_button = 2131296891;
	public static final int native_control_view = 2131296892;
	public static final int native_cta_button = 2131296893;
	public static final int native_icon_and_text_layout = 2131296894;
	public static final int native_icon_image_view = 2131296895;
	public static final int native_icon_view = 2131296896;
	public static final int native_leader_icon_and_text_layout = 2131296897;
	public static final int native_media_content_view = 2131296898;
	public static final int native_title_text_view = 2131296899;
	/**
	 * navigation_bar_item_icon_view jumps to 2131296906 from 2131296899, with six values held by
	 * no name. Ordering against the native_ names is settled at the third letter, 't' before 'v'.
	 */
	public static final int navigation_bar_item_icon_view = 2131296906;
	public static final int navigation_bar_item_labels_group = 2131296907;
	public static final int navigation_bar_item_large_label_view = 2131296908;
	public static final int navigation_bar_item_small_label_view = 2131296909;
	public static final int navigation_header_container = 2131296910;
	public static final int net_warning_layout = 2131296911;
	public static final int never = 2131296913;
	public static final int new_folder_layout = 2131296914;
	public static final int next = 2131296915;
	public static final int none = 2131296917;
	public static final int normal = 2131296918;
	public static final int notification_background = 2131296920;
	public static final int notification_main_column = 2131296921;
	public static final int notification_main_column_container = 2131296922;
	public static final int off = 2131296923;
	public static final int on = 2131296924;
	public static final int options_view = 2131296927;
	public static final int outline = 2131296929;
	public static final int outward = 2131296930;
	public static final int overflow_hide = 2131296932;
	public static final int overflow_show = 2131296933;
	public static final int packed = 2131296934;
	public static final int parallax = 2131296936;
	public static final int parent = 2131296937;
	public static final int parentPanel = 2131296938;
	public static final int parentRelative = 2131296939;
	public static final int parent_matrix = 2131296940;
	public static final int password_toggle = 2131296941;
	public static final int path = 2131296944;
	public static final int pathRelative = 2131296945;
	public static final int pause = 2131296946;
	/**
	 * percent at 2131296962 follows pause at 2131296946 with 15 values between them held by no
	 * name, and position at 2131296996 leaves 29 after player. Value order therefore matches name
	 * order, but the difference between two values does not count the names between them.
	 */
	public static final int percent = 2131296962;
	public static final int pin = 2131296963;
	public static final int player = 2131296966;
	public static final int position = 2131296996;
	public static final int postLayout = 2131296997;
	public static final int prev = 2131296999;
	/**
	 * From prev (2131296999) to pro_percent (2131297002) the leading digits change from 2131296 to
	 * 2131297. These are plain ints, so that rollover marks no group; 2131297000 and 2131297001
	 * are simply held by no name.
	 */
	public static final int pro_percent = 2131297002;
	public static final int progress = 2131297003;
	public static final int progress_bar = 2131297004;
	public static final int progress_circular = 2131297005;
	public static final int progress_horizontal = 2131297006;
	public static final int radio = 2131297009;
	public static final int rectangles = 2131297014;
	/**
	 * reverseSawtooth at 2131297018 comes three values after rectangles at 2131297014. rew follows
	 * directly, because "rev" sorts below "rew".
	 */
	public static final int reverseSawtooth = 2131297018;
	public static final int rew = 2131297019;
	public static final int rewarded_control_button = 2131297020;
	public static final int rewarded_control_view = 2131297021;
	public static final int rewarded_interstitial_control_button = 2131297022;
	public static final int rewarded_interstitial_control_view = 2131297023;
	public static final int right = 2131297024;
	public static final int rightToLeft = 2131297025;
	public static final int right_icon = 2131297026;
	public static final int right_left = 2131297027;
	public static final int right_side = 2131297028;
	public static final int root_layout = 2131297029;
	public static final int rounded = 2131297030;
	public static final int row_index_key = 2131297031;
	public static final int save_non_transition_alpha = 2131297034;
	public static final int save_overlay_view = 2131297035;
	public static final int save_path = 2131297036;
	public static final int savepath = 2131297037;
	public static final int sawtooth = 2131297038;
	public static final int scale = 2131297039;
	public static final int screen = 2131297046;
	/**
	 * scrollIndicatorDown (2131297048) and scrollIndicatorUp (2131297049) come before scrollView
	 * (2131297050) because 'I' (73) sorts below 'V' (86). scrollable (2131297052) comes after,
	 * since 'V' is below 'a'; no name holds 2131297051.
	 */
	public static final int scrollIndicatorDown = 2131297048;
	public static final int scrollIndicatorUp = 2131297049;
	public static final int scrollView = 2131297050;
	public static final int scrollable = 2131297052;
	public static final int search_back = 2131297054;
	public static final int search_badge = 2131297055;
	public static final int search_bar = 2131297056;
	public static final int search_bar_layout = 2131297057;
	public static final int search_button = 2131297058;
	public static final int search_clear = 2131297059;
	public static final int search_close_btn = 2131297060;
	public static final int search_edit_frame = 2131297061;
	public static final int search_go_btn = 2131297063;
	public static final int search_icon = 2131297065;
	public static final int search_input = 2131297066;
	public static final int search_list = 2131297069;
	public static final int search_mag_icon = 2131297070;
	public static final int search_plate = 2131297071;
	public static final int search_src_text = 2131297072;
	public static final int search_voice_btn = 2131297073;
	public static final int seekBar = 2131297076;
	public static final int select_all = 2131297080;
	public static final int select_dialog_listview = 2131297081;
	public static final int selected = 2131297082;
	public static final int selection_type = 2131297088;
	/**
	 * The setting_ names are not evenly spaced: 2131297106 and 2131297107, then 2131297109 to
	 * 2131297111, then 2131297113 and 2131297114. Before them, 17 values after selection_type at
	 * 2131297088 are held by no name. Names that look like one group can still be separated by
	 * values held by no name here.
	 */
	public static final int setting_download_auto_reconnect_layout = 2131297106;
	public static final int setting_download_count_layout = 2131297107;
	public static final int setting_download_new_task_layout = 2131297109;
	public static final int setting_download_notification_layout = 2131297110;
	public static final int setting_download_path_layout = 2131297111;
	public static final int setting_download_thread_count_layout = 2131297113;
	public static final int setting_download_use_third_downloader_layout = 2131297114;
	/**
	 * setting_sniffer_resource_layout at 2131297147 leaves 32 values, 2131297115 to 2131297146,
	 * held by no name after the previous entry.
	 */
	public static final int setting_sniffer_resource_layout = 2131297147;
	public static final int setting_video_download_notification_layout = 2131297153;
	public static final int settings = 2131297156;
	public static final int shortcut = 2131297165;
	public static final int showCustom = 2131297166;
	public static final int showHome = 2131297167;
	public static final int showTitle = 2131297168;
	public static final int show_mrec_button = 2131297169;
	public static final int show_native_button = 2131297170;
	public static final int sin = 2131297171;
	public static final int size_info = 2131297179;
	public static final int slide = 2131297181;
	public static final int snack_bar_anchor_stub = 2131297182;
	public static final int snackbar_action = 2131297183;
	public static final int snackbar_text = 2131297184;
	public static final int spacer = 2131297188;
	public static final int special_effects_controller_view_tag = 2131297189;
	/**
	 * speed_1 to speed_5 are consecutive at 2131297190 to 2131297194, so speed_N equals speed_1
	 * plus N minus 1 in this table. spline then skips 2131297195. The relation holds only while no
	 * name sorts between these five.
	 */
	public static final int speed_1 = 2131297190;
	public static final int speed_2 = 2131297191;
	public static final int speed_3 = 2131297192;
	public static final int speed_4 = 2131297193;
	public static final int speed_5 = 2131297194;
	public static final int spline = 2131297196;
	public static final int split_action_bar = 2131297197;
	public static final int split_line = 2131297198;
	public static final int spread = 2131297199;
	public static final int spread_inside = 2131297200;
	public static final int square = 2131297201;
	public static final int src_atop = 2131297202;
	public static final int src_in = 2131297203;
	public static final int src_over = 2131297204;
	public static final int standard = 2131297205;
	public static final int start = 2131297206;
	public static final int startHorizontal = 2131297207;
	public static final int startToEnd = 2131297208;
	public static final int startVertical = 2131297209;
	public static final int start_play = 2131297210;
	public static final int state = 2131297211;
	public static final int staticLayout = 2131297212;
	public static final int staticPostLayout = 2131297213;
	public static final int status_bar_latest_event_content = 2131297214;
	public static final int status_btn = 2131297215;
	public static final int status_textview = 2131297216;
	public static final int stop = 2131297217;
	public static final int stop_fullscreen = 2131297218;
	public static final int stretch = 2131297220;
	public static final int sub_text = 2131297221;
	public static final int submenuarrow = 2131297222;
	public static final int submit_area = 2131297223;
	public static final int subtitle = 2131297224;
	public static final int surfaceView = 2131297225;
	public static final int sys_time = 2131297226;
	public static final int tabMode = 2131297227;
	public static final int tablayout = 2131297228;
	/**
	 * The thirteen tag_ names occupy 2131297229 to 2131297241 with no gap, directly after
	 * tablayout at 2131297228.
	 */
	public static final int tag_accessibility_actions = 2131297229;
	public static final int tag_accessibility_clickable_spans = 2131297230;
	public static final int tag_accessibility_heading = 2131297231;
	public static final int tag_accessibility_pane_title = 2131297232;
	public static final int tag_on_apply_window_listener = 2131297233;
	public static final int tag_on_receive_content_listener = 2131297234;
	public static final int tag_on_receive_content_mime_types = 2131297235;
	public static final int tag_screen_reader_focusable = 2131297236;
	public static final int tag_state_description = 2131297237;
	public static final int tag_transition_group = 2131297238;
	public static final int tag_unhandled_key_event_manager = 2131297239;
	public static final int tag_unhandled_key_listeners = 2131297240;
	public static final int tag_window_insets_animation_callback = 2131297241;
	public static final int test_checkbox_android_button_tint = 2131297242;
	public static final int test_checkbox_app_button_tint = 2131297243;
	public static final int test_radiobutton_android_button_tint = 2131297244;
	public static final int test_radiobutton_app_button_tint = 2131297245;
	/**
	 * text (2131297246) and text2 (2131297247) are followed by textSpacerNoButtons at 2131297249,
	 * skipping 2131297248. 'S' (83) sorts below '_' (95), so the textSpacer names come before the
	 * text_input names.
	 */
	public static final int text = 2131297246;
	public static final int text2 = 2131297247;
	public static final int textSpacerNoButtons = 2131297249;
	public static final int textSpacerNoTitle = 2131297250;
	public static final int text_input_end_icon = 2131297253;
	public static final int text_input_error_icon = 2131297254;
	public static final int text_input_start_icon = 2131297255;
	public static final int textinput_counter = 2131297256;
	public static final int textinput_error = 2131297257;
	public static final int textinput_helper_text = 2131297258;
	public static final int textinput_placeholder = 2131297259;
	public static final int textinput_prefix_text = 2131297260;
	public static final int textinput_suffix_text = 2131297261;
	public static final int textureView = 2131297262;
	public static final int thumb = 2131297264;
	public static final int time = 2131297266;
	public static final int time_current = 2131297267;
	public static final int time_end = 2131297268;
	public static final int time_interpunct = 2131297269;
	public static final int title = 2131297270;
	public static final int titleDividerNoCustom = 2131297271;
	public static final int title_bar = 2131297272;
	public static final int title_bar_left = 2131297273;
	public static final int title_bar_right = 2131297274;
	public static final int title_container = 2131297275;
	public static final int title_external = 2131297277;
	public static final int title_internal = 2131297278;
	public static final int title_template = 2131297279;
	public static final int title_text = 2131297280;
	public static final int tl_br = 2131297281;
	public static final int toggle = 2131297282;
	public static final int toolbar = 2131297283;
	public static final int top = 2131297286;
	public static final int topPanel = 2131297287;
	public static final int top_bottom = 2131297289;
	public static final int total_time = 2131297291;
	public static final int touch_outside = 2131297292;
	public static final int tr_bl = 2131297293;
	public static final int transition_current_scene = 2131297296;
	public static final int transition_layout_save = 2131297297;
	public static final int transition_position = 2131297298;
	public static final int transition_scene_layoutid_cache = 2131297299;
	public static final int transition_transform = 2131297300;
	public static final int triangle = 2131297305;
	public static final int tv_percent = 2131297306;
	public static final int tv_prompt = 2131297307;
	/**
	 * type_16_9 (2131297315) precedes type_4_3 (2131297316) because '1' sorts below '4', so the
	 * ratio in a name says nothing about which value is larger. Seven values, 2131297308 to
	 * 2131297314, are held by no name after tv_prompt.
	 */
	public static final int type_16_9 = 2131297315;
	public static final int type_4_3 = 2131297316;
	public static final int type_center_crop = 2131297317;
	public static final int type_default = 2131297318;
	public static final int type_match_parent = 2131297319;
	public static final int type_original = 2131297320;
	/**
	 * unchecked at 2131297331 comes ten values after type_original at 2131297320, with nothing
	 * named between them.
	 */
	public static final int unchecked = 2131297331;
	public static final int uniform = 2131297332;
	public static final int unlabeled = 2131297333;
	public static final int up = 2131297334;
	public static final int url = 2131297335;
	/**
	 * useLogo at 2131297344 skips eight values after url at 2131297335. It sorts after url because
	 * 'r' (114) is below 's' (115) in the second letter.
	 */
	public static final int useLogo = 2131297344;
	public static final int valid_to = 2131297347;
	public static final int value = 2131297348;
	public static final int view_offset_helper = 2131297351;
	public static final int view_tree_lifecycle_owner = 2131297352;
	public static final int view_tree_saved_state_registry_owner = 2131297353;
	public static final int view_tree_view_model_store_owner = 2131297354;
	public static final int viewpager = 2131297355;
	public static final int visible = 2131297356;
	public static final int visible_removing_fragment_view_tag = 2131297357;
	/**
	 * withText (2131297364) skips 2131297358 to 2131297363 after
	 * visible_removing_fragment_view_tag. withinBounds follows it because 'T' (84) sorts below 'i'
	 * (105) in the fifth letter.
	 */
	public static final int withText = 2131297364;
	public static final int withinBounds = 2131297365;
	public static final int wrap = 2131297366;
	public static final int wrap_content = 2131297367;
	public static final int zero_corner_chip = 2131297368;
	public static final int zoom_inside = 2131297369;
	public static final int zoom_original = 2131297370;
	/**
	 * zoom_stretch holds the highest value, 2131297371, so the table spans 1116 integers from
	 * 2131296256, with 730 named and 386 held by no name. The top value is 16186276 below
	 * Integer.MAX_VALUE, so comparing two of these constants, or subtracting one from another,
	 * stays within int without overflow.
	 */
	public static final int zoom_stretch = 2131297371;
}
