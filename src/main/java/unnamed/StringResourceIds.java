/*
 * Declares named int constants in two forms: most fields get a literal at their declaration, and
 * the rest are blank finals that the static initializer at the bottom assigns once each. The
 * literal fields are compile-time constants, so code compiled against them carries the number
 * itself. The blank finals are read at run time, and the first such read makes the static block
 * run. Across both forms the values climb with the field names sorted by character code, so each
 * blank final fills a slot between literal neighbours, such as 2131886121 through 2131886126
 * between aboutus_link and appbar_scrolling_view_behavior.
 */
package unnamed;

/**
 * The class is final and has no instance state, so each value is reached through the class name;
 * for example, StringResourceIds.ok yields 2131886582 and StringResourceIds.app_name yields
 * 2131886122.
 */
public final class StringResourceIds {
  /**
   * _0_25x holds 2131886080, the lowest value in the class. Because it is a constant variable, a
   * reader such as int x = StringResourceIds._0_25x is compiled with 2131886080 copied in, so
   * editing this number changes nothing in already compiled readers until they are rebuilt.
   */
  public static final int _0_25x = 2131886080;

  public static final int _0_5x = 2131886081;

  /**
   * _10_min (2131886082) sorts before _1_0x (2131886083) because the third character '0' has code
   * 48 and '_' has code 95, so numbering follows raw character codes rather than numeric reading
   * of the names.
   */
  public static final int _10_min = 2131886082;

  public static final int _1_0x = 2131886083;

  /**
   * _1_0x_normal takes 2131886084, one past _1_0x at 2131886083. A name that extends another one
   * sorts directly after it, and its value follows the same way.
   */
  public static final int _1_0x_normal = 2131886084;

  public static final int _1_25x = 2131886085;

  public static final int _1_5x = 2131886086;

  public static final int _1_min = 2131886087;

  public static final int _20_min = 2131886088;

  public static final int _2_0x = 2131886089;

  public static final int _30_min = 2131886090;

  public static final int _3_min = 2131886091;

  /**
   * _5_min at 2131886092 closes the run of names starting with an underscore. '_' sorts before
   * every lowercase letter, so the next name, starting with 'a', continues at 2131886093.
   */
  public static final int _5_min = 2131886092;

  /**
   * The abc_ prefixed run covers 27 fields with consecutive values 2131886093 through 2131886119.
   * None of its slots are taken by a blank final, so each field here is exactly one above the
   * field declared before it.
   */
  public static final int abc_action_bar_home_description = 2131886093;

  public static final int abc_action_bar_up_description = 2131886094;

  public static final int abc_action_menu_overflow_description = 2131886095;

  public static final int abc_action_mode_done = 2131886096;

  public static final int abc_activity_chooser_view_see_all = 2131886097;

  public static final int abc_activitychooserview_choose_application = 2131886098;

  public static final int abc_capital_off = 2131886099;

  public static final int abc_capital_on = 2131886100;

  public static final int abc_menu_alt_shortcut_label = 2131886101;

  public static final int abc_menu_ctrl_shortcut_label = 2131886102;

  public static final int abc_menu_delete_shortcut_label = 2131886103;

  public static final int abc_menu_enter_shortcut_label = 2131886104;

  public static final int abc_menu_function_shortcut_label = 2131886105;

  public static final int abc_menu_meta_shortcut_label = 2131886106;

  public static final int abc_menu_shift_shortcut_label = 2131886107;

  public static final int abc_menu_space_shortcut_label = 2131886108;

  public static final int abc_menu_sym_shortcut_label = 2131886109;

  public static final int abc_prepend_shortcut_label = 2131886110;

  public static final int abc_search_hint = 2131886111;

  public static final int abc_searchview_description_clear = 2131886112;

  public static final int abc_searchview_description_query = 2131886113;

  public static final int abc_searchview_description_search = 2131886114;

  public static final int abc_searchview_description_submit = 2131886115;

  public static final int abc_searchview_description_voice = 2131886116;

  public static final int abc_shareactionprovider_share_with = 2131886117;

  public static final int abc_shareactionprovider_share_with_application = 2131886118;

  public static final int abc_toolbar_collapse_description = 2131886119;

  /**
   * aboutus_link holds 2131886120, and the next literal field jumps to 2131886127. The six values
   * in between go to api_newuser and the five app_name fields in the static block, because
   * "aboutus" < "api" < "app_name" < "appbar" in character order.
   */
  public static final int aboutus_link = 2131886120;

  /**
   * appbar_scrolling_view_behavior follows app_name_pnmtags (2131886126) because '_' (95) sorts
   * before 'b' (98) in the fourth position, giving it 2131886127.
   */
  public static final int appbar_scrolling_view_behavior = 2131886127;

  public static final int articles_list_fragment_error_message = 2131886128;

  public static final int articles_list_fragment_no_articles_found = 2131886129;

  public static final int ask_request_list_failed_request_message = 2131886130;

  public static final int audiobook_chapter_name = 2131886131;

  public static final int audiobook_cover = 2131886132;

  /**
   * beacon_ble_location_notice at 2131886133 begins a span where literal and blank-final beacon
   * fields alternate. 134 and 135 go to blank finals, 136 is a literal declared further down, 137
   * is blank, and 138 returns to this group.
   */
  public static final int beacon_ble_location_notice = 2131886133;

  /**
   * beacon_menu_info (2131886138) sits between beacon_guide_title (2131886137) and beacon_notice
   * (2131886139), both assigned in the static block, so it has no literal neighbour on either side
   * within one.
   */
  public static final int beacon_menu_info = 2131886138;

  /**
   * beacon_spinner_text (2131886143) and beacon_switch (2131886144) are the last literal beacon
   * fields. The slots from 2131886145 to 2131886151 belong to the beacon_textview fields and
   * beacon_title, which get their values in the static block.
   */
  public static final int beacon_spinner_text = 2131886143;

  public static final int beacon_switch = 2131886144;

  /**
   * bottom_sheet_behavior holds 2131886240, the first value after the booklist span, which ends at
   * 2131886239. It precedes bottomsheet_action_expand_halfway (2131886241) because '_' sorts
   * before 's' in the seventh position.
   */
  public static final int bottom_sheet_behavior = 2131886240;

  public static final int bottomsheet_action_expand_halfway = 2131886241;

  /**
   * categories_list_fragment_error_message takes 2131886244, right after
   * camera_permission_not_granted (2131886242) and cancel (2131886243), which are both blank
   * finals.
   */
  public static final int categories_list_fragment_error_message = 2131886244;

  public static final int chapternum = 2131886245;

  public static final int character_counter_content_description = 2131886246;

  public static final int character_counter_overflowed_content_description = 2131886247;

  /**
   * character_counter_pattern at 2131886248 comes after
   * character_counter_overflowed_content_description (2131886247) because 'o' sorts before 'p'
   * where the two names part.
   */
  public static final int character_counter_pattern = 2131886248;

  public static final int chip_text = 2131886249;

  public static final int city = 2131886250;

  /**
   * clear_text_end_icon_content_description (2131886251) is followed by colon, a blank final set
   * to 2131886252 in the static block.
   */
  public static final int clear_text_end_icon_content_description = 2131886251;

  /**
   * The run sharing this prefix has 23 fields with consecutive values 2131886254 through
   * 2131886276. Its prefix ends in '_' at the fourth character, so it sorts before comment and
   * common at the same position.
   */
  public static final int com_facebook_device_auth_instructions = 2131886254;

  public static final int com_facebook_image_download_unknown_error = 2131886255;

  public static final int com_facebook_internet_permission_error_message = 2131886256;

  public static final int com_facebook_internet_permission_error_title = 2131886257;

  public static final int com_facebook_like_button_liked = 2131886258;

  public static final int com_facebook_like_button_not_liked = 2131886259;

  public static final int com_facebook_loading = 2131886260;

  public static final int com_facebook_loginview_cancel_action = 2131886261;

  public static final int com_facebook_loginview_log_in_button = 2131886262;

  public static final int com_facebook_loginview_log_in_button_continue = 2131886263;

  public static final int com_facebook_loginview_log_in_button_long = 2131886264;

  public static final int com_facebook_loginview_log_out_action = 2131886265;

  public static final int com_facebook_loginview_log_out_button = 2131886266;

  public static final int com_facebook_loginview_logged_in_as = 2131886267;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131886268;

  public static final int com_facebook_send_button_text = 2131886269;

  public static final int com_facebook_share_button_text = 2131886270;

  public static final int com_facebook_smart_device_instructions = 2131886271;

  public static final int com_facebook_smart_device_instructions_or = 2131886272;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131886273;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131886274;

  public static final int com_facebook_smart_login_confirmation_title = 2131886275;

  public static final int com_facebook_tooltip_default = 2131886276;

  /**
   * comment holds 2131886277 and sorts before every common_ name because "comme" precedes "commo".
   * The common group therefore begins at 2131886278 with a blank final.
   */
  public static final int comment = 2131886277;

  /**
   * common_by at 2131886281 follows three blank finals, common_about, common_addsearch_hint and
   * common_borrow, at 2131886278 to 2131886280. common_cancel (2131886282) is blank as well.
   */
  public static final int common_by = 2131886281;

  public static final int common_categories = 2131886283;

  /**
   * common_copy (2131886284) is followed by five blank finals, common_custom through
   * common_error_title, at 2131886285 to 2131886289, before the literal common_filter resumes at
   * 2131886290.
   */
  public static final int common_copy = 2131886284;

  public static final int common_filter = 2131886290;

  /**
   * The common_filterby_ names span 2131886291 to 2131886331: 40 literal fields plus
   * common_filterby_all, a blank final at 2131886292. That one value falls between accounting here
   * and art below, since "acc" < "all" < "art".
   */
  public static final int common_filterby_accounting = 2131886291;

  public static final int common_filterby_art = 2131886293;

  public static final int common_filterby_autobiography = 2131886294;

  public static final int common_filterby_business = 2131886295;

  public static final int common_filterby_chicklit = 2131886296;

  public static final int common_filterby_children = 2131886297;

  public static final int common_filterby_christianity = 2131886298;

  public static final int common_filterby_classics = 2131886299;

  public static final int common_filterby_comics = 2131886300;

  /**
   * common_filterby_downloadedonly at 2131886301 sorts after comics (2131886300) because 'd'
   * follows 'c', showing that the run is ordered by the part after the shared prefix.
   */
  public static final int common_filterby_downloadedonly = 2131886301;

  public static final int common_filterby_engineering = 2131886302;

  public static final int common_filterby_family = 2131886303;

  public static final int common_filterby_finance = 2131886304;

  public static final int common_filterby_france = 2131886305;

  public static final int common_filterby_general_academics = 2131886306;

  public static final int common_filterby_general_novels = 2131886307;

  public static final int common_filterby_history = 2131886308;

  public static final int common_filterby_home = 2131886309;

  public static final int common_filterby_indonesian = 2131886310;

  public static final int common_filterby_islam = 2131886311;

  public static final int common_filterby_language = 2131886312;

  public static final int common_filterby_law = 2131886313;

  public static final int common_filterby_lifestyle = 2131886314;

  public static final int common_filterby_magazine = 2131886315;

  public static final int common_filterby_mandarin = 2131886316;

  public static final int common_filterby_motivation = 2131886317;

  public static final int common_filterby_parenting = 2131886318;

  public static final int common_filterby_pet = 2131886319;

  public static final int common_filterby_politics = 2131886320;

  public static final int common_filterby_recipe = 2131886321;

  public static final int common_filterby_religion = 2131886322;

  public static final int common_filterby_romance = 2131886323;

  public static final int common_filterby_school = 2131886324;

  public static final int common_filterby_science = 2131886325;

  public static final int common_filterby_sports = 2131886326;

  public static final int common_filterby_teen = 2131886327;

  public static final int common_filterby_tots = 2131886328;

  public static final int common_filterby_travel = 2131886329;

  public static final int common_filterby_truecrime = 2131886330;

  /**
   * common_filterby_wedding closes the filter run at 2131886331. common_forward takes the next
   * value, 2131886332, because "filterby" precedes "forward".
   */
  public static final int common_filterby_wedding = 2131886331;

  public static final int common_forward = 2131886332;

  /**
   * The 15 fields sharing this longer common_ prefix hold 2131886333 through 2131886347 without a
   * gap. "common_g" sorts after "common_f" and before "common_i".
   */
  public static final int common_google_play_services_enable_button = 2131886333;

  public static final int common_google_play_services_enable_text = 2131886334;

  public static final int common_google_play_services_enable_title = 2131886335;

  public static final int common_google_play_services_install_button = 2131886336;

  public static final int common_google_play_services_install_text = 2131886337;

  public static final int common_google_play_services_install_title = 2131886338;

  public static final int common_google_play_services_notification_channel_name = 2131886339;

  public static final int common_google_play_services_notification_ticker = 2131886340;

  public static final int common_google_play_services_unknown_issue = 2131886341;

  public static final int common_google_play_services_unsupported_text = 2131886342;

  public static final int common_google_play_services_update_button = 2131886343;

  public static final int common_google_play_services_update_text = 2131886344;

  public static final int common_google_play_services_update_title = 2131886345;

  public static final int common_google_play_services_updating_text = 2131886346;

  public static final int common_google_play_services_wear_update_text = 2131886347;

  /**
   * common_imageview_description (2131886348) and common_isbn (2131886349) are followed by four
   * blank finals, common_loading, common_notice, common_notsupported and common_ok, holding
   * 2131886350 to 2131886353.
   */
  public static final int common_imageview_description = 2131886348;

  public static final int common_isbn = 2131886349;

  /**
   * common_open_on_phone at 2131886354 comes right after the blank final common_ok (2131886353).
   * "ok" < "open" because 'k' precedes 'p'.
   */
  public static final int common_open_on_phone = 2131886354;

  public static final int common_publisher = 2131886355;

  /**
   * common_refresh holds 2131886357. The blank finals common_refreshing (2131886358) and
   * common_remove (2131886359) follow it, because a name that extends common_refresh sorts
   * directly after it.
   */
  public static final int common_refresh = 2131886357;

  /**
   * common_retry (2131886360) is followed by common_search and common_search_hint, blank finals at
   * 2131886361 and 2131886362, so the literal search fields resume at 2131886363.
   */
  public static final int common_retry = 2131886360;

  public static final int common_search_title = 2131886363;

  public static final int common_search_web = 2131886364;

  /**
   * common_share (2131886366) comes after the blank final common_setting (2131886365) because 'e'
   * precedes 'h' in the second letter after the prefix.
   */
  public static final int common_share = 2131886366;

  public static final int common_showguide = 2131886367;

  public static final int common_signin_button_text = 2131886368;

  public static final int common_signin_button_text_long = 2131886369;

  /**
   * common_sort takes 2131886371, one past the blank final common_sorry at 2131886370, since
   * "sorr" precedes "sort". The sortby fields follow at 2131886372 through 2131886374.
   */
  public static final int common_sort = 2131886371;

  public static final int common_sortby = 2131886372;

  public static final int common_sortby_author = 2131886373;

  public static final int common_sortby_title = 2131886374;

  /**
   * common_submit (2131886375) is followed by the blank final common_success (2131886376), then
   * common_type (2131886377), then the blank finals common_unsuccess (2131886378) and common_yes
   * (2131886379), which close the common group.
   */
  public static final int common_submit = 2131886375;

  public static final int common_type = 2131886377;

  /**
   * contact_fragment_title at 2131886380 is the first value after the common group, because "con"
   * sorts after "com".
   */
  public static final int contact_fragment_title = 2131886380;

  public static final int district = 2131886382;

  /**
   * drawer_close (2131886383) and drawer_open (2131886384) are followed by the blank final
   * drawer_str_profile at 2131886385, then drawer_str_resources at 2131886386.
   */
  public static final int drawer_close = 2131886383;

  public static final int drawer_open = 2131886384;

  public static final int drawer_str_resources = 2131886386;

  /**
   * en holds 2131886388, one past the blank final empty (2131886387), since "em" precedes "en".
   */
  public static final int en = 2131886388;

  /**
   * enaple_side_loading at 2131886389 sorts after en because a longer name sharing the same start
   * follows the shorter one.
   */
  public static final int enaple_side_loading = 2131886389;

  public static final int end_of_book = 2131886390;

  public static final int end_of_chapter = 2131886391;

  /**
   * error_icon_content_description (2131886392) precedes the three error_msg_ fields at 2131886393
   * to 2131886395, because "error_i" precedes "error_m".
   */
  public static final int error_icon_content_description = 2131886392;

  public static final int error_msg_invalid_email = 2131886393;

  public static final int error_msg_invalid_message = 2131886394;

  public static final int error_msg_invalid_name = 2131886395;

  /**
   * The exo_ prefixed run has 54 literal fields with consecutive values 2131886396 through
   * 2131886449. No blank final falls inside this span.
   */
  public static final int exo_controls_cc_disabled_description = 2131886396;

  public static final int exo_controls_cc_enabled_description = 2131886397;

  public static final int exo_controls_custom_playback_speed = 2131886398;

  public static final int exo_controls_fastforward_description = 2131886399;

  public static final int exo_controls_fullscreen_enter_description = 2131886400;

  public static final int exo_controls_fullscreen_exit_description = 2131886401;

  public static final int exo_controls_hide = 2131886402;

  public static final int exo_controls_next_description = 2131886403;

  public static final int exo_controls_overflow_hide_description = 2131886404;

  public static final int exo_controls_overflow_show_description = 2131886405;

  public static final int exo_controls_pause_description = 2131886406;

  public static final int exo_controls_play_description = 2131886407;

  public static final int exo_controls_playback_speed = 2131886408;

  /**
   * exo_controls_playback_speed_normal (2131886409) directly follows exo_controls_playback_speed
   * (2131886408), the shorter name it extends. The similarly worded
   * exo_controls_custom_playback_speed sits far earlier at 2131886398 because "cu" precedes "pl".
   */
  public static final int exo_controls_playback_speed_normal = 2131886409;

  public static final int exo_controls_previous_description = 2131886410;

  public static final int exo_controls_repeat_all_description = 2131886411;

  public static final int exo_controls_repeat_off_description = 2131886412;

  public static final int exo_controls_repeat_one_description = 2131886413;

  public static final int exo_controls_rewind_description = 2131886414;

  public static final int exo_controls_seek_bar_description = 2131886415;

  public static final int exo_controls_settings_description = 2131886416;

  public static final int exo_controls_show = 2131886417;

  public static final int exo_controls_shuffle_off_description = 2131886418;

  public static final int exo_controls_shuffle_on_description = 2131886419;

  public static final int exo_controls_stop_description = 2131886420;

  public static final int exo_controls_time_placeholder = 2131886421;

  public static final int exo_controls_vr_description = 2131886422;

  /**
   * The exo_download_ fields take 2131886423 through 2131886428, between
   * exo_controls_vr_description (2131886422) and exo_item_list (2131886429).
   */
  public static final int exo_download_completed = 2131886423;

  public static final int exo_download_description = 2131886424;

  public static final int exo_download_downloading = 2131886425;

  public static final int exo_download_failed = 2131886426;

  public static final int exo_download_notification_channel_name = 2131886427;

  public static final int exo_download_removing = 2131886428;

  public static final int exo_item_list = 2131886429;

  public static final int exo_media_action_repeat_all_description = 2131886430;

  public static final int exo_media_action_repeat_off_description = 2131886431;

  public static final int exo_media_action_repeat_one_description = 2131886432;

  /**
   * exo_track_bitrate at 2131886433 starts the exo_track_ names, which run through
   * exo_track_unknown at 2131886449. The selection entries sit inside this range because "track_s"
   * sorts between "track_r" and "track_u".
   */
  public static final int exo_track_bitrate = 2131886433;

  public static final int exo_track_mono = 2131886434;

  public static final int exo_track_resolution = 2131886435;

  public static final int exo_track_role_alternate = 2131886436;

  public static final int exo_track_role_closed_captions = 2131886437;

  public static final int exo_track_role_commentary = 2131886438;

  public static final int exo_track_role_supplementary = 2131886439;

  public static final int exo_track_selection_auto = 2131886440;

  public static final int exo_track_selection_none = 2131886441;

  public static final int exo_track_selection_title_audio = 2131886442;

  public static final int exo_track_selection_title_text = 2131886443;

  public static final int exo_track_selection_title_video = 2131886444;

  public static final int exo_track_stereo = 2131886445;

  public static final int exo_track_surround = 2131886446;

  public static final int exo_track_surround_5_point_1 = 2131886447;

  public static final int exo_track_surround_7_point_1 = 2131886448;

  public static final int exo_track_unknown = 2131886449;

  /**
   * exposed_dropdown_menu_content_description holds 2131886450, after the last exo_ value, because
   * "exp" sorts after "exo".
   */
  public static final int exposed_dropdown_menu_content_description = 2131886450;

  public static final int fab_transformation_scrim_behavior = 2131886451;

  public static final int fab_transformation_sheet_behavior = 2131886452;

  /**
   * fcm_fallback_notification_channel_label holds 2131886455. The blank finals
   * forgor_password_invalid_username (2131886457) and forgot_password_success_msg (2131886458)
   * come later, in the order "forgor" < "forgot".
   */
  public static final int fcm_fallback_notification_channel_label = 2131886455;

  /**
   * google_sign_in (2131886463) and google_sign_up (2131886464) follow the two blank password
   * fields at 2131886457 and 2131886458 in the value sequence.
   */
  public static final int google_sign_in = 2131886463;

  public static final int google_sign_up = 2131886464;

  public static final int guide = 2131886466;

  public static final int hello_blank_fragment = 2131886467;

  /**
   * help_search_no_results_label starts the help_ fields at 2131886468.
   * help_see_all_n_articles_label (2131886471) follows help_see_all_articles_label (2131886470)
   * because 'a' precedes 'n'.
   */
  public static final int help_search_no_results_label = 2131886468;

  public static final int help_search_subtitle_format = 2131886469;

  public static final int help_see_all_articles_label = 2131886470;

  public static final int help_see_all_n_articles_label = 2131886471;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886472;

  /**
   * icon_content_description at 2131886473 is followed by the blank final internet_required
   * (2131886474), then item_view_role_description (2131886475).
   */
  public static final int icon_content_description = 2131886473;

  public static final int item_view_role_description = 2131886475;

  /**
   * loading_audio (2131886478) sits between the blank finals language_select (2131886477) and
   * location_permission_not_granted (2131886479). The eight blank login_authenticate_ fields come
   * next at 2131886480 to 2131886487.
   */
  public static final int loading_audio = 2131886478;

  /**
   * login_button_clear_text holds 2131886488, the first literal value after the blank
   * login_authenticate_ run, because "login_b" follows "login_a".
   */
  public static final int login_button_clear_text = 2131886488;

  public static final int login_button_fblogin_text = 2131886489;

  public static final int login_button_newuser = 2131886490;

  /**
   * login_button_recovery (2131886491) is followed by the blank finals login_button_signin_text
   * (2131886492) and login_button_signup_text (2131886493).
   */
  public static final int login_button_recovery = 2131886491;

  /**
   * login_deactivate_loading at 2131886494 precedes the blank finals login_deactivate_msg
   * (2131886495) and login_deactivate_title (2131886496), in the order 'l' < 'm' < 't' after the
   * shared prefix.
   */
  public static final int login_deactivate_loading = 2131886494;

  /**
   * The login_edittext_ fields hold 2131886497 to 2131886504. password_confirm_hint,
   * password_enter and password_hint fall in that order because 'c' < 'e' < 'h'.
   */
  public static final int login_edittext_contact_hint = 2131886497;

  public static final int login_edittext_email_hint = 2131886498;

  public static final int login_edittext_fullname_hint = 2131886499;

  public static final int login_edittext_password_confirm_hint = 2131886500;

  public static final int login_edittext_password_enter = 2131886501;

  public static final int login_edittext_password_hint = 2131886502;

  public static final int login_edittext_username_enter = 2131886503;

  public static final int login_edittext_username_hint = 2131886504;

  /**
   * login_textview_enter_username takes 2131886510, after five blank finals for login_logout_ and
   * login_newuser_ at 2131886505 to 2131886509.
   */
  public static final int login_textview_enter_username = 2131886510;

  public static final int login_textview_forgot_password = 2131886511;

  public static final int login_textview_or_text = 2131886512;

  /**
   * The login_title_ fields hold 2131886513 to 2131886515 and are the last login names, since "ti"
   * follows "te".
   */
  public static final int login_title_login = 2131886513;

  public static final int login_title_newuser = 2131886514;

  public static final int login_title_password_recovery = 2131886515;

  /**
   * The material_ run has 20 literal fields from 2131886516 through 2131886535, with no blank
   * final among them.
   */
  public static final int material_clock_display_divider = 2131886516;

  public static final int material_clock_toggle_content_description = 2131886517;

  public static final int material_hour_selection = 2131886518;

  public static final int material_hour_suffix = 2131886519;

  public static final int material_minute_selection = 2131886520;

  public static final int material_minute_suffix = 2131886521;

  public static final int material_motion_easing_accelerated = 2131886522;

  public static final int material_motion_easing_decelerated = 2131886523;

  public static final int material_motion_easing_emphasized = 2131886524;

  public static final int material_motion_easing_linear = 2131886525;

  public static final int material_motion_easing_standard = 2131886526;

  public static final int material_slider_range_end = 2131886527;

  public static final int material_slider_range_start = 2131886528;

  public static final int material_timepicker_am = 2131886529;

  public static final int material_timepicker_clock_mode_description = 2131886530;

  public static final int material_timepicker_hour = 2131886531;

  public static final int material_timepicker_minute = 2131886532;

  public static final int material_timepicker_pm = 2131886533;

  public static final int material_timepicker_select_time = 2131886534;

  public static final int material_timepicker_text_input_mode_description = 2131886535;

  /**
   * messenger_send_button_text (2131886536) and more (2131886537) come between material_ and ms,
   * since "mat" < "mes" < "mor" < "ms".
   */
  public static final int messenger_send_button_text = 2131886536;

  public static final int more = 2131886537;

  /**
   * ms holds 2131886538 and sorts before ms_back (2131886539) and the other ms_ names, which run
   * to ms_warning_path at 2131886543.
   */
  public static final int ms = 2131886538;

  public static final int ms_back = 2131886539;

  public static final int ms_circle_path = 2131886540;

  public static final int ms_complete = 2131886541;

  public static final int ms_next = 2131886542;

  public static final int ms_warning_path = 2131886543;

  /**
   * The mtrl_ run has 35 literal fields holding 2131886544 through 2131886578. The picker entries
   * take most of it, from 2131886548 onward.
   */
  public static final int mtrl_badge_numberless_content_description = 2131886544;

  public static final int mtrl_chip_close_icon_content_description = 2131886545;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131886546;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131886547;

  public static final int mtrl_picker_a11y_next_month = 2131886548;

  public static final int mtrl_picker_a11y_prev_month = 2131886549;

  public static final int mtrl_picker_announce_current_selection = 2131886550;

  public static final int mtrl_picker_cancel = 2131886551;

  public static final int mtrl_picker_confirm = 2131886552;

  public static final int mtrl_picker_date_header_selected = 2131886553;

  public static final int mtrl_picker_date_header_title = 2131886554;

  public static final int mtrl_picker_date_header_unselected = 2131886555;

  public static final int mtrl_picker_day_of_week_column_header = 2131886556;

  public static final int mtrl_picker_invalid_format = 2131886557;

  public static final int mtrl_picker_invalid_format_example = 2131886558;

  public static final int mtrl_picker_invalid_format_use = 2131886559;

  public static final int mtrl_picker_invalid_range = 2131886560;

  public static final int mtrl_picker_navigate_to_year_description = 2131886561;

  public static final int mtrl_picker_out_of_range = 2131886562;

  public static final int mtrl_picker_range_header_only_end_selected = 2131886563;

  public static final int mtrl_picker_range_header_only_start_selected = 2131886564;

  public static final int mtrl_picker_range_header_selected = 2131886565;

  public static final int mtrl_picker_range_header_title = 2131886566;

  public static final int mtrl_picker_range_header_unselected = 2131886567;

  public static final int mtrl_picker_save = 2131886568;

  public static final int mtrl_picker_text_input_date_hint = 2131886569;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886570;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886571;

  public static final int mtrl_picker_text_input_day_abbr = 2131886572;

  public static final int mtrl_picker_text_input_month_abbr = 2131886573;

  public static final int mtrl_picker_text_input_year_abbr = 2131886574;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886575;

  public static final int mtrl_picker_toggle_to_day_selection = 2131886576;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886577;

  public static final int mtrl_picker_toggle_to_year_selection = 2131886578;

  /**
   * mykad_ic at 2131886579 follows the last mtrl_ value, since 'y' follows 't' after the shared
   * 'm'.
   */
  public static final int mykad_ic = 2131886579;

  public static final int network_activity_no_connectivity = 2131886580;

  public static final int no_reviews_yet = 2131886581;

  /**
   * ok holds 2131886582. The 17 p2p_ blank finals take 2131886583 through 2131886599, so the next
   * literal here, password_toggle_content_description, is 2131886600.
   */
  public static final int ok = 2131886582;

  public static final int password_toggle_content_description = 2131886600;

  /**
   * The path_ fields hold 2131886601 to 2131886604. path_password_eye precedes its two _mask_
   * extensions, and path_password_strike_through comes last because 's' follows 'e'.
   */
  public static final int path_password_eye = 2131886601;

  public static final int path_password_eye_mask_strike_through = 2131886602;

  public static final int path_password_eye_mask_visible = 2131886603;

  public static final int path_password_strike_through = 2131886604;

  public static final int permission_msg_error = 2131886605;

  /**
   * phone_number (2131886606) is followed by the blank final playback_channel_name (2131886607).
   * The three blank promote_ fields take 2131886609 to 2131886611 before rating_dialog_ resumes.
   */
  public static final int phone_number = 2131886606;

  /**
   * The rating_dialog_ fields hold 2131886612 through 2131886618. The reader_ names follow them
   * because "rat" precedes "rea".
   */
  public static final int rating_dialog_cancel = 2131886612;

  public static final int rating_dialog_experience = 2131886613;

  public static final int rating_dialog_feedback_title = 2131886614;

  public static final int rating_dialog_maybe_later = 2131886615;

  public static final int rating_dialog_never = 2131886616;

  public static final int rating_dialog_submit = 2131886617;

  public static final int rating_dialog_suggestions = 2131886618;

  /**
   * The literal reader_ fields hold 2131886619 to 2131886625. The six blank reader_toc_ fields
   * take 2131886626 to 2131886631 because "reader_ti" precedes "reader_to".
   */
  public static final int reader_fontsetting_title = 2131886619;

  public static final int reader_highlight_addnote = 2131886620;

  public static final int reader_menu_aboutbook = 2131886621;

  public static final int reader_menu_add = 2131886622;

  public static final int reader_menu_toc = 2131886623;

  public static final int reader_note_add = 2131886624;

  public static final int reader_title_read = 2131886625;

  /**
   * The request_ run has 32 literal fields with consecutive values 2131886632 through 2131886663.
   * request_messages_status_error (2131886657) follows the request_message_ names because
   * "message_" sorts before "messages".
   */
  public static final int request_activity_title = 2131886632;

  public static final int request_attachment_generic_unknown_app = 2131886633;

  public static final int request_dialog_body_unsaved_changes = 2131886634;

  public static final int request_dialog_button_label_cancel = 2131886635;

  public static final int request_dialog_button_label_delete = 2131886636;

  public static final int request_dialog_title_unsaved_changes = 2131886637;

  public static final int request_email_entry_hint = 2131886638;

  public static final int request_error_create_request = 2131886639;

  public static final int request_error_load_comments = 2131886640;

  public static final int request_file_attachment_download_in_progress = 2131886641;

  public static final int request_list_activity_title = 2131886642;

  public static final int request_list_empty_start_conversation = 2131886643;

  public static final int request_list_empty_text = 2131886644;

  public static final int request_list_error_message = 2131886645;

  public static final int request_list_fragment_error_message = 2131886646;

  public static final int request_list_me = 2131886647;

  public static final int request_list_re = 2131886648;

  public static final int request_list_ticket_closed = 2131886649;

  public static final int request_menu_button_label_add_attachments = 2131886650;

  public static final int request_menu_button_label_send = 2131886651;

  public static final int request_message_date_today = 2131886652;

  public static final int request_message_date_yesterday = 2131886653;

  public static final int request_message_entry_hint = 2131886654;

  public static final int request_message_inline_image_title_format = 2131886655;

  public static final int request_message_status_delivered = 2131886656;

  public static final int request_messages_status_error = 2131886657;

  public static final int request_name_entry_hint = 2131886658;

  public static final int request_retry_dialog_delete_message = 2131886659;

  public static final int request_retry_dialog_retry = 2131886660;

  public static final int request_system_message_closed_ticket = 2131886661;

  public static final int request_toolbar_last_reply = 2131886662;

  public static final int request_write_a_message = 2131886663;

  /**
   * retry_view_button_label (2131886664) and review (2131886665) come before the blank final
   * review_your_first_book_now (2131886666). reviews takes 2131886667 because '_' sorts before
   * 's'.
   */
  public static final int retry_view_button_label = 2131886664;

  public static final int review = 2131886665;

  public static final int reviews = 2131886667;

  /**
   * scanner_textview_scanning holds 2131886672 and follows four blank scanner_ fields at
   * 2131886668 to 2131886671, since "scanner_t" follows both "scanner_f" and "scanner_i".
   */
  public static final int scanner_textview_scanning = 2131886672;

  public static final int school = 2131886673;

  public static final int search_menu_title = 2131886674;

  public static final int sections_list_fragment_error_message = 2131886675;

  /**
   * siteload (2131886676) and sleep_timer (2131886677) are followed by the blank finals sophiaLink
   * (2131886678) and start_reading_to_show_progress (2131886679), then state (2131886680).
   */
  public static final int siteload = 2131886676;

  public static final int sleep_timer = 2131886677;

  public static final int state = 2131886680;

  public static final int status_bar_notification_info_overflow = 2131886681;

  /**
   * The stepper_ fields take 2131886682 to 2131886684. The blank finals
   * storage_permission_not_granted (2131886685) and store_link (2131886686) follow them, and
   * subscription comes next at 2131886687.
   */
  public static final int stepper_back = 2131886682;

  public static final int stepper_complete = 2131886683;

  public static final int stepper_next = 2131886684;

  public static final int subscription = 2131886687;

  /**
   * The support_ run has 10 literal fields holding 2131886688 through 2131886697. The three blank
   * tab_ fields follow it at 2131886698 to 2131886700.
   */
  public static final int support_activity_title = 2131886688;

  public static final int support_articles_list_fragment_error_message = 2131886689;

  public static final int support_articles_list_fragment_no_articles_found = 2131886690;

  public static final int support_categories_list_fragment_error_message = 2131886691;

  public static final int support_conversations_menu = 2131886692;

  public static final int support_help_search_no_results_label = 2131886693;

  public static final int support_help_see_all_articles_label = 2131886694;

  public static final int support_help_see_all_n_articles_label = 2131886695;

  public static final int support_link = 2131886696;

  public static final int support_sections_list_fragment_error_message = 2131886697;

  /**
   * tap_a_star_to_rate at 2131886701 follows the blank tab_ fields because 'b' precedes 'p'. test,
   * timer_off, title and verify_password take the next four values.
   */
  public static final int tap_a_star_to_rate = 2131886701;

  public static final int test = 2131886702;

  public static final int timer_off = 2131886703;

  public static final int title = 2131886704;

  public static final int verify_password = 2131886705;

  /**
   * The view_article_ fields hold 2131886706 to 2131886709, and write_a_review follows at
   * 2131886710.
   */
  public static final int view_article_attachments_error = 2131886706;

  public static final int view_article_html_body = 2131886707;

  public static final int view_article_seperator = 2131886708;

  public static final int view_article_vote_prompt = 2131886709;

  public static final int write_a_review = 2131886710;

  /**
   * The two fields with this prefix take 2131886711 and 2131886712. The zg_ pair follows them at
   * 2131886713 and 2131886714 because 'e' precedes 'g'.
   */
  public static final int zendesk_no_connectivity_error = 2131886711;

  public static final int zendesk_retry_button_label = 2131886712;

  public static final int zg_general_contact_us_button_label_accessibility = 2131886713;

  public static final int zg_general_no_connection_message = 2131886714;

  /**
   * The zs_ run has 47 literal fields holding 2131886715 through 2131886761, with no blank final
   * inside the span.
   */
  public static final int zs_engine_greeting_message = 2131886715;

  public static final int zs_engine_message_retry_button = 2131886716;

  public static final int zs_engine_message_send_error_message = 2131886717;

  public static final int zs_engine_request_created_conversations_enabled_message = 2131886718;

  public static final int zs_engine_request_created_conversations_off_message = 2131886719;

  public static final int zs_engine_request_created_request_list_button = 2131886720;

  public static final int zs_engine_request_creation_email_prompt_hint = 2131886721;

  public static final int zs_engine_request_creation_email_prompt_message = 2131886722;

  public static final int zs_engine_request_creation_email_validation_failed_message = 2131886723;

  public static final int zs_general_contact_us_button_label_accessibility = 2131886724;

  public static final int zs_general_referrer_logo_label_accessibility = 2131886725;

  public static final int zs_help_center_content_loaded_accessibility = 2131886726;

  public static final int zs_help_center_search_loaded_accessibility = 2131886727;

  public static final int zs_request_announce_comment_created_accessibility = 2131886728;

  public static final int zs_request_announce_comment_failed_accessibility = 2131886729;

  public static final int zs_request_announce_comments_loaded_accessibility = 2131886730;

  public static final int zs_request_attachment_carousel_attachment_accessibility = 2131886731;

  public static final int zs_request_attachment_carousel_remove_attachment_accessibility = 2131886732;

  public static final int zs_request_attachment_indicator_accessibility = 2131886733;

  public static final int zs_request_attachment_indicator_n_attachments_selected_accessibility = 2131886734;

  public static final int zs_request_attachment_indicator_no_attachments_selected_accessibility = 2131886735;

  public static final int zs_request_attachment_indicator_one_attachments_selected_accessibility = 2131886736;

  public static final int zs_request_contact_option_leave_a_message = 2131886737;

  public static final int zs_request_list_content_load_failed_accessibility = 2131886738;

  public static final int zs_request_list_content_loaded_accessibility = 2131886739;

  public static final int zs_request_list_content_loaded_empty_accessibility = 2131886740;

  public static final int zs_request_list_content_loading_accessibility = 2131886741;

  public static final int zs_request_message_agent_file_accessibility = 2131886742;

  public static final int zs_request_message_agent_image_accessibility = 2131886743;

  public static final int zs_request_message_agent_sent_accessibility = 2131886744;

  public static final int zs_request_message_agent_text_accessibility = 2131886745;

  public static final int zs_request_message_user_error_accessibility = 2131886746;

  public static final int zs_request_message_user_file_accessibility = 2131886747;

  public static final int zs_request_message_user_image_accessibility = 2131886748;

  public static final int zs_request_message_user_sent_accessibility = 2131886749;

  public static final int zs_request_message_user_text_accessibility = 2131886750;

  public static final int zs_request_toolbar_accessibility = 2131886751;

  public static final int zs_view_article_error = 2131886752;

  public static final int zs_view_article_loaded_accessibility = 2131886753;

  public static final int zs_view_article_loading_title = 2131886754;

  public static final int zs_view_article_vote_no_accessibility = 2131886755;

  public static final int zs_view_article_vote_no_remove_accessibility = 2131886756;

  public static final int zs_view_article_vote_yes_accessibility = 2131886757;

  public static final int zs_view_article_vote_yes_remove_accessibility = 2131886758;

  public static final int zs_view_article_voted_failed_accessibility_announce = 2131886759;

  public static final int zs_view_article_voted_no_accessibility_announce = 2131886760;

  public static final int zs_view_article_voted_yes_accessibility_announce = 2131886761;

  /**
   * The zui_ run has 37 fields from 2131886762 to 2131886798. zui_unable_open_file ends it with
   * the highest value in the class.
   */
  public static final int zui_attachment_indicator_accessibility = 2131886762;

  public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2131886763;

  public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2131886764;

  public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2131886765;

  public static final int zui_bot_label = 2131886766;

  public static final int zui_button_label_no = 2131886767;

  public static final int zui_button_label_yes = 2131886768;

  public static final int zui_cell_text_suggested_article_header = 2131886769;

  public static final int zui_cell_text_suggested_articles_header = 2131886770;

  public static final int zui_default_bot_name = 2131886771;

  public static final int zui_dialog_email_error = 2131886772;

  public static final int zui_dialog_email_hint = 2131886773;

  public static final int zui_failed_message_copy = 2131886774;

  public static final int zui_failed_message_delete = 2131886775;

  public static final int zui_failed_message_retry = 2131886776;

  public static final int zui_hint_type_message = 2131886777;

  public static final int zui_label_connecting = 2131886778;

  public static final int zui_label_dialog_delete_btn = 2131886779;

  public static final int zui_label_dialog_retry_btn = 2131886780;

  public static final int zui_label_failed = 2131886781;

  public static final int zui_label_reconnecting = 2131886782;

  public static final int zui_label_reconnecting_failed = 2131886783;

  public static final int zui_label_send = 2131886784;

  public static final int zui_label_sent = 2131886785;

  public static final int zui_label_tap_retry = 2131886786;

  public static final int zui_message_log_article_opened_formatter = 2131886787;

  public static final int zui_message_log_article_suggestion_message = 2131886788;

  public static final int zui_message_log_attachment_sending_failed = 2131886789;

  public static final int zui_message_log_default_visitor_name = 2131886790;

  public static final int zui_message_log_message_attachment_type_not_supported = 2131886791;

  public static final int zui_message_log_message_attachments_not_supported = 2131886792;

  public static final int zui_message_log_message_failed_to_send = 2131886793;

  public static final int zui_message_log_message_file_exceeds_max_size = 2131886794;

  public static final int zui_message_log_transfer_option_selection_formatter = 2131886795;

  public static final int zui_retry_button_label = 2131886796;

  public static final int zui_toolbar_title = 2131886797;

  public static final int zui_unable_open_file = 2131886798;

  /**
   * From here the blank finals start: each one is declared without a value and must be assigned
   * exactly once in the static block, or compilation fails. api_newuser ends up as 2131886121.
   * Blank finals are not constant variables, so they cannot serve as switch case labels the way
   * the literal fields can.
   */
  public static final int api_newuser;

  /**
   * app_name and the four app_name_ fields below it receive 2131886122 through 2131886126 in the
   * static block, in the same order as declared here.
   */
  public static final int app_name;

  public static final int app_name_bookcapitaltags;

  public static final int app_name_elibreadertags;

  public static final int app_name_esentraltags;

  public static final int app_name_pnmtags;

  public static final int beacon_borrow_sucess;

  public static final int beacon_guide_msg;

  /**
   * beacon_guide_msg_pidl has a literal, so unlike its blank neighbours it is a compile-time
   * constant. Its value 2131886136 lies between beacon_guide_msg (2131886135) and
   * beacon_guide_title (2131886137).
   */
  public static final int beacon_guide_msg_pidl = 2131886136;

  public static final int beacon_guide_title;

  public static final int beacon_notice;

  public static final int beacon_notification_msg;

  public static final int beacon_notification_title;

  /**
   * beacon_notification_title_pidl is another literal among the blank finals. It holds 2131886142,
   * one past beacon_notification_title (2131886141) and one below beacon_spinner_text
   * (2131886143).
   */
  public static final int beacon_notification_title_pidl = 2131886142;

  public static final int beacon_textview_beaconoff_text;

  public static final int beacon_textview_bluetoothoff_text;

  public static final int beacon_textview_empty_text;

  public static final int beacon_textview_locationoff_text;

  public static final int beacon_textview_scaning_text;

  /**
   * beacon_textview_scaning_text_pidl is a blank final set to 2131886150. Of the three _pidl
   * fields it is the only one without an initializer, so it alone can't be used as a constant
   * expression.
   */
  public static final int beacon_textview_scaning_text_pidl;

  public static final int beacon_title;

  /**
   * The belvedere_ run has 17 literal fields holding 2131886152 to 2131886168. They are
   * compile-time constants even though they are declared among the blank finals.
   */
  public static final int belvedere_dialog_camera = 2131886152;

  public static final int belvedere_dialog_gallery = 2131886153;

  public static final int belvedere_fam_desc_collapse_fam = 2131886154;

  public static final int belvedere_fam_desc_expand_fam = 2131886155;

  public static final int belvedere_fam_desc_open_gallery = 2131886156;

  public static final int belvedere_fam_desc_open_google_photos = 2131886157;

  public static final int belvedere_image_stream_file_too_large = 2131886158;

  public static final int belvedere_image_stream_title = 2131886159;

  public static final int belvedere_image_stream_unknown_app = 2131886160;

  public static final int belvedere_permissions_denied = 2131886161;

  public static final int belvedere_sdk_fpa_suffix_v2 = 2131886162;

  public static final int belvedere_stream_item_camera_tile_desc = 2131886163;

  public static final int belvedere_stream_item_select_file_desc = 2131886164;

  public static final int belvedere_stream_item_select_image_desc = 2131886165;

  public static final int belvedere_stream_item_unselect_file_desc = 2131886166;

  public static final int belvedere_stream_item_unselect_image_desc = 2131886167;

  public static final int belvedere_toolbar_desc_collapse = 2131886168;

  /**
   * book_fair_link is a blank final assigned 2131886169, between belvedere_toolbar_desc_collapse
   * (2131886168) and booklist_bookinfo_activity_button_getbook (2131886170).
   */
  public static final int book_fair_link;

  /**
   * The booklist_ names cover 2131886170 through 2131886239, with literal and blank-final
   * declarations mixed. Here 170 is literal, 171 blank, and 172 to 175 literal again.
   */
  public static final int booklist_bookinfo_activity_button_getbook = 2131886170;

  public static final int booklist_borrow_loading;

  public static final int booklist_choose_library = 2131886172;

  public static final int booklist_dowanloading = 2131886173;

  public static final int booklist_download_cancelled = 2131886174;

  public static final int booklist_download_deleted = 2131886175;

  public static final int booklist_download_ready;

  public static final int booklist_download_unable;

  /**
   * booklist_drawer_Recent (2131886178) comes before booklist_drawer_about (2131886179) because
   * uppercase 'R' has code 82 and lowercase 'a' has code 97.
   */
  public static final int booklist_drawer_Recent = 2131886178;

  public static final int booklist_drawer_about = 2131886179;

  /**
   * booklist_drawer_book_fair is blank and gets 2131886180. The same holds for
   * booklist_drawer_home (2131886186) and booklist_drawer_mylibrary (2131886189).
   */
  public static final int booklist_drawer_book_fair;

  public static final int booklist_drawer_borrow = 2131886181;

  public static final int booklist_drawer_deactivate = 2131886182;

  public static final int booklist_drawer_features = 2131886183;

  public static final int booklist_drawer_guide = 2131886184;

  public static final int booklist_drawer_help = 2131886185;

  public static final int booklist_drawer_home;

  public static final int booklist_drawer_language = 2131886187;

  public static final int booklist_drawer_logout = 2131886188;

  public static final int booklist_drawer_mylibrary;

  public static final int booklist_drawer_store = 2131886190;

  public static final int booklist_edittext_addbook_hint = 2131886191;

  /**
   * booklist_expired and booklist_free_ebook_zone are blank finals set to 2131886192 and
   * 2131886193, between booklist_edittext_addbook_hint (2131886191) and booklist_home_by
   * (2131886194).
   */
  public static final int booklist_expired;

  public static final int booklist_free_ebook_zone;

  public static final int booklist_home_by = 2131886194;

  public static final int booklist_home_editors_title = 2131886195;

  public static final int booklist_home_recent_button_text = 2131886196;

  public static final int booklist_home_recent_guide_msg;

  public static final int booklist_home_recent_guide_title;

  public static final int booklist_home_recent_textview_empty = 2131886199;

  public static final int booklist_home_recent_title;

  public static final int booklist_home_recommended_button_text = 2131886201;

  public static final int booklist_home_recommended_title = 2131886202;

  public static final int booklist_home_store_title;

  /**
   * booklist_mylibrary_addtab_create keeps a literal 2131886204. The seven addtab and
   * custom_remove fields after it are blank and get 2131886205 to 2131886211.
   */
  public static final int booklist_mylibrary_addtab_create = 2131886204;

  public static final int booklist_mylibrary_addtab_failed_empty;

  public static final int booklist_mylibrary_addtab_failed_exist;

  public static final int booklist_mylibrary_addtab_hint;

  public static final int booklist_mylibrary_addtab_title;

  public static final int booklist_mylibrary_custom_remove_msg1;

  public static final int booklist_mylibrary_custom_remove_msg2;

  public static final int booklist_mylibrary_custom_remove_title;

  public static final int booklist_mylibrary_edittext_addbooks = 2131886212;

  public static final int booklist_mylibrary_empty_borrowed = 2131886213;

  public static final int booklist_mylibrary_empty_custome = 2131886214;

  public static final int booklist_mylibrary_empty_filter = 2131886215;

  public static final int booklist_mylibrary_empty_purchased = 2131886216;

  public static final int booklist_mylibrary_selectmode_title;

  public static final int booklist_mylibrary_tab_guide_msg = 2131886218;

  public static final int booklist_mylibrary_tab_guide_title = 2131886219;

  public static final int booklist_mylibrary_textview_nobooksfound = 2131886220;

  public static final int booklist_mylibrary_textview_nocover = 2131886221;

  public static final int booklist_options_about = 2131886222;

  public static final int booklist_options_cancel = 2131886223;

  public static final int booklist_options_delete = 2131886224;

  public static final int booklist_options_removedownload = 2131886225;

  public static final int booklist_options_removerecent = 2131886226;

  /**
   * booklist_tab_add (2131886227) is literal, while booklist_tab_borrowed is blank and gets
   * 2131886228. Literal and blank alternate down to booklist_tab_subscribed at 2131886236.
   */
  public static final int booklist_tab_add = 2131886227;

  public static final int booklist_tab_borrowed;

  public static final int booklist_tab_downloaded = 2131886229;

  public static final int booklist_tab_local;

  public static final int booklist_tab_purchased;

  public static final int booklist_tab_remove;

  public static final int booklist_tab_remove_msg;

  public static final int booklist_tab_remove_msg2;

  public static final int booklist_tab_review = 2131886235;

  public static final int booklist_tab_subscribed;

  /**
   * booklist_update_failed (2131886237) and booklist_update_loading (2131886239) are literal, and
   * the blank booklist_update_failed_msg between them gets 2131886238.
   */
  public static final int booklist_update_failed = 2131886237;

  public static final int booklist_update_failed_msg;

  public static final int booklist_update_loading = 2131886239;

  /**
   * From here to the static block every field is a blank final. camera_permission_not_granted gets
   * 2131886242, right after bottomsheet_action_expand_halfway (2131886241).
   */
  public static final int camera_permission_not_granted;

  public static final int cancel;

  public static final int colon;

  /**
   * The blank common_ fields get values scattered through the literal common_ span, from
   * common_about at 2131886278 to common_yes at 2131886379, each in its sorted slot.
   */
  public static final int common_about;

  public static final int common_addsearch_hint;

  public static final int common_borrow;

  public static final int common_cancel;

  public static final int common_custom;

  public static final int common_download;

  public static final int common_downloading;

  public static final int common_error_msg;

  public static final int common_error_title;

  /**
   * common_filterby_all gets 2131886292, the only blank final inside the common_filterby_ range.
   */
  public static final int common_filterby_all;

  public static final int common_loading;

  public static final int common_notice;

  public static final int common_notsupported;

  public static final int common_ok;

  public static final int common_read;

  public static final int common_refreshing;

  public static final int common_remove;

  public static final int common_search;

  public static final int common_search_hint;

  public static final int common_setting;

  public static final int common_sorry;

  public static final int common_success;

  public static final int common_unsuccess;

  public static final int common_yes;

  public static final int drawer_str_profile;

  public static final int empty;

  /**
   * forgor_password_invalid_username is used under this spelling. It gets 2131886457, one below
   * forgot_password_success_msg at 2131886458.
   */
  public static final int forgor_password_invalid_username;

  public static final int forgot_password_success_msg;

  public static final int internet_required;

  public static final int language_default;

  public static final int language_select;

  public static final int location_permission_not_granted;

  /**
   * The eight login_authenticate_ fields get the consecutive values 2131886480 to 2131886487, with
   * no literal field in between.
   */
  public static final int login_authenticate_error_field;

  public static final int login_authenticate_error_full;

  public static final int login_authenticate_error_invalid;

  public static final int login_authenticate_error_password;

  public static final int login_authenticate_error_server;

  public static final int login_authenticate_error_server2;

  public static final int login_authenticate_error_title;

  public static final int login_authenticate_loading;

  public static final int login_button_signin_text;

  public static final int login_button_signup_text;

  public static final int login_deactivate_msg;

  public static final int login_deactivate_title;

  public static final int login_logout_msg;

  public static final int login_logout_title;

  public static final int login_newuser_error_email;

  public static final int login_newuser_error_range;

  public static final int login_newuser_success_msg;

  /**
   * The 17 p2p_ fields get 2131886583 through 2131886599, a block between ok (2131886582) and
   * password_toggle_content_description (2131886600).
   */
  public static final int p2p_cancel;

  public static final int p2p_connecting;

  public static final int p2p_disconnected;

  public static final int p2p_discovering;

  public static final int p2p_downloading;

  public static final int p2p_error;

  public static final int p2p_finalizing;

  public static final int p2p_preparing;

  public static final int p2p_samebook_receive;

  public static final int p2p_samebook_send;

  public static final int p2p_share_receive;

  public static final int p2p_share_send;

  public static final int p2p_success_receive;

  public static final int p2p_success_send;

  public static final int p2p_transfering;

  public static final int p2p_waiting;

  public static final int p2p_wifioff;

  public static final int playback_channel_name;

  public static final int promote_location_permission;

  public static final int promote_setting_activity;

  public static final int promote_storage_permission;

  /**
   * The six reader_toc_ fields get 2131886626 to 2131886631, just after reader_title_read at
   * 2131886625.
   */
  public static final int reader_toc_bookmarks;

  public static final int reader_toc_chapters;

  public static final int reader_toc_empty_bookmark;

  public static final int reader_toc_empty_note;

  public static final int reader_toc_empty_toc;

  public static final int reader_toc_notes;

  public static final int review_your_first_book_now;

  public static final int scanner_fail_msg;

  public static final int scanner_fail_title;

  public static final int scanner_info_msg;

  public static final int scanner_info_title;

  /**
   * sophiaLink is used under this mixed-case name. Its value 2131886678 keeps the character-code
   * order between sleep_timer (2131886677) and start_reading_to_show_progress (2131886679).
   */
  public static final int sophiaLink;

  public static final int start_reading_to_show_progress;

  public static final int storage_permission_not_granted;

  public static final int store_link;

  /**
   * tab_account, tab_personal and tab_school get 2131886698 to 2131886700, between
   * support_sections_list_fragment_error_message (2131886697) and tap_a_star_to_rate (2131886701).
   */
  public static final int tab_account;

  public static final int tab_personal;

  public static final int tab_school;

  static {
    // The static block runs once, the first time a blank final is read or the class is otherwise
    // initialized. No assignment reads another field, so their order does not change the result,
    // but each blank final must appear here exactly once.
    api_newuser = 2131886121;
    app_name = 2131886122;
    app_name_bookcapitaltags = 2131886123;
    app_name_elibreadertags = 2131886124;
    app_name_esentraltags = 2131886125;
    app_name_pnmtags = 2131886126;
    // beacon_borrow_sucess is used under this spelling. It gets 2131886134, one past
    // beacon_ble_location_notice (2131886133).
    beacon_borrow_sucess = 2131886134;
    beacon_guide_msg = 2131886135;
    beacon_guide_title = 2131886137;
    beacon_notice = 2131886139;
    beacon_notification_msg = 2131886140;
    beacon_notification_title = 2131886141;
    beacon_textview_beaconoff_text = 2131886145;
    beacon_textview_bluetoothoff_text = 2131886146;
    beacon_textview_empty_text = 2131886147;
    beacon_textview_locationoff_text = 2131886148;
    beacon_textview_scaning_text = 2131886149;
    beacon_textview_scaning_text_pidl = 2131886150;
    beacon_title = 2131886151;
    // book_fair_link = 2131886169 fills the one slot between the belvedere_ run and the booklist_
    // run.
    book_fair_link = 2131886169;
    booklist_borrow_loading = 2131886171;
    booklist_download_ready = 2131886176;
    booklist_download_unable = 2131886177;
    booklist_drawer_book_fair = 2131886180;
    booklist_drawer_home = 2131886186;
    booklist_drawer_mylibrary = 2131886189;
    booklist_expired = 2131886192;
    booklist_free_ebook_zone = 2131886193;
    booklist_home_recent_guide_msg = 2131886197;
    booklist_home_recent_guide_title = 2131886198;
    booklist_home_recent_title = 2131886200;
    booklist_home_store_title = 2131886203;
    booklist_mylibrary_addtab_failed_empty = 2131886205;
    booklist_mylibrary_addtab_failed_exist = 2131886206;
    booklist_mylibrary_addtab_hint = 2131886207;
    booklist_mylibrary_addtab_title = 2131886208;
    booklist_mylibrary_custom_remove_msg1 = 2131886209;
    booklist_mylibrary_custom_remove_msg2 = 2131886210;
    booklist_mylibrary_custom_remove_title = 2131886211;
    booklist_mylibrary_selectmode_title = 2131886217;
    booklist_tab_borrowed = 2131886228;
    booklist_tab_local = 2131886230;
    booklist_tab_purchased = 2131886231;
    booklist_tab_remove = 2131886232;
    booklist_tab_remove_msg = 2131886233;
    booklist_tab_remove_msg2 = 2131886234;
    booklist_tab_subscribed = 2131886236;
    booklist_update_failed_msg = 2131886238;
    // camera_permission_not_granted and cancel take 2131886242 and 2131886243, leaving
    // categories_list_fragment_error_message at 2131886244.
    camera_permission_not_granted = 2131886242;
    cancel = 2131886243;
    // colon takes 2131886252, directly after clear_text_end_icon_content_description at
    // 2131886251.
    colon = 2131886252;
    common_about = 2131886278;
    common_addsearch_hint = 2131886279;
    common_borrow = 2131886280;
    common_cancel = 2131886282;
    common_custom = 2131886285;
    common_download = 2131886286;
    common_downloading = 2131886287;
    common_error_msg = 2131886288;
    common_error_title = 2131886289;
    // common_filterby_all = 2131886292 sits between common_filterby_accounting (2131886291) and
    // common_filterby_art (2131886293).
    common_filterby_all = 2131886292;
    // common_loading through common_ok take the four values 2131886350 to 2131886353, just after
    // common_isbn (2131886349).
    common_loading = 2131886350;
    common_notice = 2131886351;
    common_notsupported = 2131886352;
    common_ok = 2131886353;
    common_read = 2131886356;
    common_refreshing = 2131886358;
    common_remove = 2131886359;
    common_search = 2131886361;
    common_search_hint = 2131886362;
    common_setting = 2131886365;
    common_sorry = 2131886370;
    common_success = 2131886376;
    common_unsuccess = 2131886378;
    common_yes = 2131886379;
    drawer_str_profile = 2131886385;
    empty = 2131886387;
    forgor_password_invalid_username = 2131886457;
    forgot_password_success_msg = 2131886458;
    internet_required = 2131886474;
    language_default = 2131886476;
    language_select = 2131886477;
    location_permission_not_granted = 2131886479;
    // login_authenticate_error_field starts the eight consecutive login_authenticate_ assignments,
    // 2131886480 through 2131886487.
    login_authenticate_error_field = 2131886480;
    login_authenticate_error_full = 2131886481;
    login_authenticate_error_invalid = 2131886482;
    login_authenticate_error_password = 2131886483;
    login_authenticate_error_server = 2131886484;
    login_authenticate_error_server2 = 2131886485;
    login_authenticate_error_title = 2131886486;
    login_authenticate_loading = 2131886487;
    login_button_signin_text = 2131886492;
    login_button_signup_text = 2131886493;
    login_deactivate_msg = 2131886495;
    login_deactivate_title = 2131886496;
    login_logout_msg = 2131886505;
    login_logout_title = 2131886506;
    login_newuser_error_email = 2131886507;
    login_newuser_error_range = 2131886508;
    login_newuser_success_msg = 2131886509;
    // The p2p_ assignments run in name order from 2131886583 to 2131886599, one per line with no
    // skipped value.
    p2p_cancel = 2131886583;
    p2p_connecting = 2131886584;
    p2p_disconnected = 2131886585;
    p2p_discovering = 2131886586;
    p2p_downloading = 2131886587;
    p2p_error = 2131886588;
    p2p_finalizing = 2131886589;
    p2p_preparing = 2131886590;
    p2p_samebook_receive = 2131886591;
    p2p_samebook_send = 2131886592;
    p2p_share_receive = 2131886593;
    p2p_share_send = 2131886594;
    p2p_success_receive = 2131886595;
    p2p_success_send = 2131886596;
    p2p_transfering = 2131886597;
    p2p_waiting = 2131886598;
    p2p_wifioff = 2131886599;
    // playback_channel_name = 2131886607 follows phone_number (2131886606).
    // promote_location_permission resumes two values later at 2131886609.
    playback_channel_name = 2131886607;
    promote_location_permission = 2131886609;
    promote_setting_activity = 2131886610;
    promote_storage_permission = 2131886611;
    // reader_toc_bookmarks = 2131886626 starts the six reader_toc_ values, which end at 2131886631
    // just before request_activity_title (2131886632).
    reader_toc_bookmarks = 2131886626;
    reader_toc_chapters = 2131886627;
    reader_toc_empty_bookmark = 2131886628;
    reader_toc_empty_note = 2131886629;
    reader_toc_empty_toc = 2131886630;
    reader_toc_notes = 2131886631;
    // review_your_first_book_now = 2131886666 falls between review (2131886665) and reviews
    // (2131886667), because '_' sorts before 's'.
    review_your_first_book_now = 2131886666;
    scanner_fail_msg = 2131886668;
    scanner_fail_title = 2131886669;
    scanner_info_msg = 2131886670;
    scanner_info_title = 2131886671;
    // sophiaLink and start_reading_to_show_progress take 2131886678 and 2131886679, after
    // sleep_timer and before state (2131886680).
    sophiaLink = 2131886678;
    start_reading_to_show_progress = 2131886679;
    storage_permission_not_granted = 2131886685;
    store_link = 2131886686;
    // The three tab_ assignments, 2131886698 to 2131886700, are the highest values set in this
    // block. Every value above them belongs to a literal field.
    tab_account = 2131886698;
    tab_personal = 2131886699;
    tab_school = 2131886700;
  }
}
