/*
 * Maps each drawable name to one int resource id, held in a public static final field of a single
 * final class that has no methods. The values rise by one in declaration order, from 2131230735 at
 * the first field to 2131231273 at the last, with three numbers skipped, so all 536 values are
 * distinct. Most fields are constant variables set where they are declared. Twenty-two are blank
 * finals that the static block at the end assigns once, when the class is initialized. Nothing is
 * written after that, so there is no mutable shared state and no call order to keep.
 */
package unnamed;

/**
 * Resource ids of the drawables.
 */
public final class DrawableResources {
  /**
   * Lowest value in the table. Every later field holds a larger value, so any id matches at most
   * one field here. As a worked step, the field declared next is 2131230735 + 1 = 2131230736.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;

  public static final int abc_action_bar_item_background_material = 2131230736;

  public static final int abc_btn_borderless_material = 2131230737;

  /**
   * This is a constant variable, so it can serve as a case label in a switch. Other classes that
   * read it get the number copied in when they are compiled, so changing it means those readers
   * must be recompiled to see the new value.
   */
  public static final int abc_btn_check_material = 2131230738;

  public static final int abc_btn_check_material_anim = 2131230739;

  /**
   * Fields that differ only in a numeric suffix, like this one and the next, still get separate
   * consecutive ids: 2131230740 here and 2131230741 below. The suffix plays no part in the value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230740;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230741;

  public static final int abc_btn_colored_material = 2131230742;

  public static final int abc_btn_default_mtrl_shape = 2131230743;

  public static final int abc_btn_radio_material = 2131230744;

  public static final int abc_btn_radio_material_anim = 2131230745;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230746;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230747;

  /**
   * Counting from the first field as index 0, this is index 13, so its id is 2131230735 + 13 =
   * 2131230748. That formula holds unbroken down to the field holding 2131231062.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230748;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230749;

  public static final int abc_cab_background_internal_bg = 2131230750;

  public static final int abc_cab_background_top_material = 2131230751;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230752;

  public static final int abc_control_background_material = 2131230753;

  public static final int abc_dialog_material_background = 2131230754;

  public static final int abc_edit_text_material = 2131230755;

  public static final int abc_ic_ab_back_material = 2131230756;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230757;

  public static final int abc_ic_clear_material = 2131230758;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230759;

  public static final int abc_ic_go_search_api_material = 2131230760;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230761;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230762;

  public static final int abc_ic_menu_overflow_material = 2131230763;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230764;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230765;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230766;

  public static final int abc_ic_search_api_material = 2131230767;

  public static final int abc_ic_voice_search_api_material = 2131230768;

  public static final int abc_item_background_holo_dark = 2131230769;

  public static final int abc_item_background_holo_light = 2131230770;

  public static final int abc_list_divider_material = 2131230771;

  public static final int abc_list_divider_mtrl_alpha = 2131230772;

  public static final int abc_list_focused_holo = 2131230773;

  public static final int abc_list_longpressed_holo = 2131230774;

  public static final int abc_list_pressed_holo_dark = 2131230775;

  public static final int abc_list_pressed_holo_light = 2131230776;

  /**
   * A long name does not change the id scheme. This field simply takes the next number in the
   * sequence, 2131230777, like any short name does.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230777;

  public static final int abc_list_selector_background_transition_holo_light = 2131230778;

  public static final int abc_list_selector_disabled_holo_dark = 2131230779;

  public static final int abc_list_selector_disabled_holo_light = 2131230780;

  public static final int abc_list_selector_holo_dark = 2131230781;

  public static final int abc_list_selector_holo_light = 2131230782;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;

  public static final int abc_popup_background_mtrl_mult = 2131230784;

  public static final int abc_ratingbar_indicator_material = 2131230785;

  public static final int abc_ratingbar_material = 2131230786;

  public static final int abc_ratingbar_small_material = 2131230787;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230792;

  public static final int abc_seekbar_thumb_material = 2131230793;

  public static final int abc_seekbar_tick_mark_material = 2131230794;

  public static final int abc_seekbar_track_material = 2131230795;

  public static final int abc_spinner_mtrl_am_alpha = 2131230796;

  public static final int abc_spinner_textfield_background_material = 2131230797;

  public static final int abc_star_black_48dp = 2131230798;

  public static final int abc_star_half_black_48dp = 2131230799;

  public static final int abc_switch_thumb_material = 2131230800;

  public static final int abc_switch_track_mtrl_alpha = 2131230801;

  public static final int abc_tab_indicator_material = 2131230802;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230803;

  public static final int abc_text_cursor_material = 2131230804;

  public static final int abc_text_select_handle_left_mtrl = 2131230805;

  public static final int abc_text_select_handle_middle_mtrl = 2131230806;

  public static final int abc_text_select_handle_right_mtrl = 2131230807;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

  public static final int abc_textfield_default_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

  public static final int abc_textfield_search_material = 2131230812;

  /**
   * Last field of the first run sharing one leading prefix, at 2131230813. The sequence carries
   * straight on to 2131230814 in the next field, so a change of prefix opens no gap in the
   * numbers.
   */
  public static final int abc_vector_test = 2131230813;

  public static final int app_background = 2131230814;

  public static final int audio_logo = 2131230815;

  public static final int audiotrack = 2131230816;

  public static final int avd_hide_password = 2131230817;

  public static final int avd_show_password = 2131230818;

  public static final int beacon_toolbar_parallax = 2131230819;

  public static final int belvedere_fam_icon_add = 2131230820;

  public static final int belvedere_ic_camera = 2131230821;

  public static final int belvedere_ic_camera_black = 2131230822;

  public static final int belvedere_ic_check_bg = 2131230823;

  public static final int belvedere_ic_check_circle = 2131230824;

  public static final int belvedere_ic_close = 2131230825;

  public static final int belvedere_ic_collections = 2131230826;

  public static final int belvedere_ic_file = 2131230827;

  public static final int belvedere_ic_image = 2131230828;

  public static final int belvedere_round_corner_background = 2131230829;

  public static final int belvedere_toolbar_shadow = 2131230830;

  public static final int bg_splash = 2131230831;

  public static final int book = 2131230832;

  /**
   * Holds 2131230833. The field after the next one holds 2131230835, and the static block fills
   * the slot between them with 2131230834, which keeps the ascending order intact.
   */
  public static final int booking = 2131230833;

  /**
   * Blank final with no initializer here. Because it is not a constant variable, it cannot be a
   * switch case label, and each read from another class is a real field access that first makes
   * this class initialize.
   */
  public static final int booklist_bookcover;

  /**
   * Reaches 2131230834 + 1 = 2131230835. The blank final above therefore fits the same one-step
   * pattern as its constant neighbours.
   */
  public static final int booklist_drawer_cover = 2131230835;

  public static final int booklist_drawer_profile = 2131230836;

  public static final int booklist_home_emptylist = 2131230837;

  public static final int btn_checkbox_checked_mtrl = 2131230838;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230839;

  public static final int btn_checkbox_unchecked_mtrl = 2131230840;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230841;

  public static final int btn_cling_normal = 2131230842;

  public static final int btn_cling_pressed = 2131230843;

  public static final int btn_google_signin_dark_disabled = 2131230844;

  public static final int btn_google_signin_dark_focus = 2131230845;

  public static final int btn_google_signin_dark_normal = 2131230846;

  public static final int btn_google_signin_dark_pressed = 2131230847;

  public static final int btn_google_signin_light_disabled = 2131230848;

  public static final int btn_google_signin_light_focus = 2131230849;

  public static final int btn_google_signin_light_normal = 2131230850;

  public static final int btn_google_signin_light_pressed = 2131230851;

  public static final int btn_radio_off_mtrl = 2131230852;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230853;

  public static final int btn_radio_on_mtrl = 2131230854;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230855;

  /**
   * Even a very generic name like this one has exactly one id, 2131230856. It is not shared with
   * related names such as button_normal, which holds 2131230857.
   */
  public static final int button = 2131230856;

  public static final int button_normal = 2131230857;

  public static final int check = 2131230858;

  public static final int circle = 2131230859;

  public static final int cling = 2131230860;

  public static final int cling_bleached = 2131230861;

  public static final int cling_button_bg = 2131230862;

  /**
   * Starts a block of fields with one shared prefix, running from 2131230863 to 2131230885. The
   * block has no separate base value of its own; it is just a stretch of the same ascending
   * sequence.
   */
  public static final int com_facebook_auth_dialog_background = 2131230863;

  public static final int com_facebook_auth_dialog_cancel_background = 2131230864;

  public static final int com_facebook_auth_dialog_header_background = 2131230865;

  public static final int com_facebook_button_background = 2131230866;

  public static final int com_facebook_button_icon = 2131230867;

  public static final int com_facebook_button_like_background = 2131230868;

  public static final int com_facebook_button_like_icon_selected = 2131230869;

  public static final int com_facebook_button_send_background = 2131230870;

  public static final int com_facebook_button_send_icon_blue = 2131230871;

  public static final int com_facebook_button_send_icon_white = 2131230872;

  public static final int com_facebook_close = 2131230873;

  public static final int com_facebook_favicon_blue = 2131230874;

  public static final int com_facebook_profile_picture_blank_portrait = 2131230875;

  public static final int com_facebook_profile_picture_blank_square = 2131230876;

  public static final int com_facebook_send_button_icon = 2131230877;

  public static final int com_facebook_tooltip_black_background = 2131230878;

  public static final int com_facebook_tooltip_black_bottomnub = 2131230879;

  public static final int com_facebook_tooltip_black_topnub = 2131230880;

  public static final int com_facebook_tooltip_black_xout = 2131230881;

  public static final int com_facebook_tooltip_blue_background = 2131230882;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131230883;

  public static final int com_facebook_tooltip_blue_topnub = 2131230884;

  public static final int com_facebook_tooltip_blue_xout = 2131230885;

  /**
   * Opens a run that goes from 2131230886 up to 2131230904. Names here come in sets with and
   * without suffixes such as _focused or _normal, and each variant still takes its own id rather
   * than sharing one.
   */
  public static final int common_full_open_on_phone = 2131230886;

  public static final int common_google_signin_btn_icon_dark = 2131230887;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230888;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230889;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230890;

  public static final int common_google_signin_btn_icon_disabled = 2131230891;

  public static final int common_google_signin_btn_icon_light = 2131230892;

  public static final int common_google_signin_btn_icon_light_focused = 2131230893;

  public static final int common_google_signin_btn_icon_light_normal = 2131230894;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230895;

  public static final int common_google_signin_btn_text_dark = 2131230896;

  public static final int common_google_signin_btn_text_dark_focused = 2131230897;

  public static final int common_google_signin_btn_text_dark_normal = 2131230898;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230899;

  public static final int common_google_signin_btn_text_disabled = 2131230900;

  public static final int common_google_signin_btn_text_light = 2131230901;

  public static final int common_google_signin_btn_text_light_focused = 2131230902;

  public static final int common_google_signin_btn_text_light_normal = 2131230903;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230904;

  /**
   * Worked check against the index formula: this field is index 170, and 2131230735 + 170 =
   * 2131230905, which matches its initializer.
   */
  public static final int custom_progress_bar_horizontal = 2131230905;

  public static final int custome_outline = 2131230906;

  public static final int dark_theme_google_icon_selector = 2131230907;

  public static final int days_30 = 2131230908;

  public static final int days_30_black = 2131230909;

  public static final int default_scroll_handle_bottom = 2131230910;

  public static final int default_scroll_handle_left = 2131230911;

  public static final int default_scroll_handle_right = 2131230912;

  public static final int default_scroll_handle_top = 2131230913;

  public static final int design_fab_background = 2131230914;

  public static final int design_ic_visibility = 2131230915;

  public static final int design_ic_visibility_off = 2131230916;

  public static final int design_password_eye = 2131230917;

  public static final int design_snackbar_background = 2131230918;

  /**
   * The name is used as it stands. Its value, 2131230919, follows edittext-free ordering purely by
   * position: it is one more than the field above it.
   */
  public static final int donlod = 2131230919;

  public static final int drawer_shadow = 2131230920;

  /**
   * Last constant before the second blank final. This field is 2131230921, so the field below is
   * given 2131230922 in the static block.
   */
  public static final int edittext_background = 2131230921;

  /**
   * Blank final whose identifier is empty. Its value still comes from the static block,
   * 2131230922, like the other twenty-one blank finals. The name does not make the id zero or
   * unset once the class is initialized.
   */
  public static final int empty;

  /**
   * Constant again, at 2131230923. Values stay in declaration order whether a field is set here or
   * in the static block.
   */
  public static final int exo_controls_fastforward = 2131230923;

  public static final int exo_controls_fullscreen_enter = 2131230924;

  public static final int exo_controls_fullscreen_exit = 2131230925;

  public static final int exo_controls_next = 2131230926;

  public static final int exo_controls_pause = 2131230927;

  public static final int exo_controls_play = 2131230928;

  public static final int exo_controls_previous = 2131230929;

  public static final int exo_controls_repeat_all = 2131230930;

  public static final int exo_controls_repeat_off = 2131230931;

  public static final int exo_controls_repeat_one = 2131230932;

  public static final int exo_controls_rewind = 2131230933;

  public static final int exo_controls_shuffle_off = 2131230934;

  public static final int exo_controls_shuffle_on = 2131230935;

  public static final int exo_controls_vr = 2131230936;

  public static final int exo_edit_mode_logo = 2131230937;

  public static final int exo_ic_audiotrack = 2131230938;

  public static final int exo_ic_check = 2131230939;

  public static final int exo_ic_chevron_left = 2131230940;

  public static final int exo_ic_chevron_right = 2131230941;

  public static final int exo_ic_default_album_image = 2131230942;

  public static final int exo_ic_forward = 2131230943;

  public static final int exo_ic_fullscreen_enter = 2131230944;

  public static final int exo_ic_fullscreen_exit = 2131230945;

  public static final int exo_ic_pause_circle_filled = 2131230946;

  public static final int exo_ic_play_circle_filled = 2131230947;

  public static final int exo_ic_rewind = 2131230948;

  public static final int exo_ic_settings = 2131230949;

  public static final int exo_ic_skip_next = 2131230950;

  public static final int exo_ic_skip_previous = 2131230951;

  public static final int exo_ic_speed = 2131230952;

  public static final int exo_ic_subtitle_off = 2131230953;

  public static final int exo_ic_subtitle_on = 2131230954;

  public static final int exo_icon_circular_play = 2131230955;

  public static final int exo_icon_fastforward = 2131230956;

  public static final int exo_icon_fullscreen_enter = 2131230957;

  public static final int exo_icon_fullscreen_exit = 2131230958;

  /**
   * This field holds 2131230959. It comes just before two adjacent blank finals, which the static
   * block sets to 2131230960 and 2131230961. The field after them resumes at 2131230962.
   */
  public static final int exo_icon_next = 2131230959;

  /**
   * First of two consecutive blank finals. Code in other classes reads whatever this class's
   * initialization stored, so its value can change in the static block without rebuilding those
   * readers.
   */
  public static final int exo_icon_pause;

  /**
   * Assigned right after the field above in the static block. The order of those two assignments
   * has no effect, because neither one reads the other.
   */
  public static final int exo_icon_play;

  public static final int exo_icon_previous = 2131230962;

  public static final int exo_icon_repeat_all = 2131230963;

  public static final int exo_icon_repeat_off = 2131230964;

  public static final int exo_icon_repeat_one = 2131230965;

  public static final int exo_icon_rewind = 2131230966;

  public static final int exo_icon_shuffle_off = 2131230967;

  public static final int exo_icon_shuffle_on = 2131230968;

  public static final int exo_icon_stop = 2131230969;

  public static final int exo_icon_vr = 2131230970;

  public static final int exo_media_action_repeat_all = 2131230971;

  public static final int exo_media_action_repeat_off = 2131230972;

  public static final int exo_media_action_repeat_one = 2131230973;

  public static final int exo_notification_fastforward = 2131230974;

  public static final int exo_notification_next = 2131230975;

  public static final int exo_notification_pause = 2131230976;

  public static final int exo_notification_play = 2131230977;

  public static final int exo_notification_previous = 2131230978;

  public static final int exo_notification_rewind = 2131230979;

  /**
   * Index 245, so 2131230735 + 245 = 2131230980. The run of fields around it shares a prefix but
   * follows the same single counter as the rest of the table.
   */
  public static final int exo_notification_small_icon = 2131230980;

  public static final int exo_notification_stop = 2131230981;

  public static final int exo_rounded_rectangle = 2131230982;

  public static final int exo_styled_controls_audiotrack = 2131230983;

  public static final int exo_styled_controls_check = 2131230984;

  public static final int exo_styled_controls_fastforward = 2131230985;

  public static final int exo_styled_controls_fullscreen_enter = 2131230986;

  public static final int exo_styled_controls_fullscreen_exit = 2131230987;

  public static final int exo_styled_controls_next = 2131230988;

  public static final int exo_styled_controls_overflow_hide = 2131230989;

  public static final int exo_styled_controls_overflow_show = 2131230990;

  public static final int exo_styled_controls_pause = 2131230991;

  public static final int exo_styled_controls_play = 2131230992;

  public static final int exo_styled_controls_previous = 2131230993;

  public static final int exo_styled_controls_repeat_all = 2131230994;

  public static final int exo_styled_controls_repeat_off = 2131230995;

  public static final int exo_styled_controls_repeat_one = 2131230996;

  public static final int exo_styled_controls_rewind = 2131230997;

  public static final int exo_styled_controls_settings = 2131230998;

  public static final int exo_styled_controls_shuffle_off = 2131230999;

  public static final int exo_styled_controls_shuffle_on = 2131231000;

  public static final int exo_styled_controls_speed = 2131231001;

  public static final int exo_styled_controls_subtitle_off = 2131231002;

  public static final int exo_styled_controls_subtitle_on = 2131231003;

  public static final int exo_styled_controls_vr = 2131231004;

  public static final int faq = 2131231005;

  public static final int googleg_disabled_color_18 = 2131231006;

  public static final int googleg_standard_color_18 = 2131231007;

  /**
   * Holds 2131231008. The next four fields alternate between blank finals and constants; the
   * static block fills the blank ones at 2131231009, 2131231011 and 2131231012.
   */
  public static final int grad = 2131231008;

  /**
   * Blank final between two constants. Any switch in this stretch can use grad and grad2 as case
   * labels but not this field.
   */
  public static final int grad1;

  /**
   * Constant at 2131231010, sitting between two blank finals. It is the only field of the next
   * three that is a compile-time constant.
   */
  public static final int grad2 = 2131231010;

  /**
   * This field and the next are consecutive blank finals at 2131231011 and 2131231012. Both are
   * assigned once in the static block and never written again.
   */
  public static final int gradbukoo;

  public static final int gradbukoo2;

  public static final int hand = 2131231013;

  public static final int headseatcircle = 2131231014;

  /**
   * Starts the densest stretch of blank finals. Nine of the twenty-five fields from here to
   * ic_downloading are set in the static block, at 2131231015, 2131231016, 2131231019, 2131231023,
   * 2131231025, 2131231029, 2131231036, 2131231037 and 2131231039.
   */
  public static final int ic_account_box_white_24dp;

  public static final int ic_add_circle_black_48dp;

  public static final int ic_add_circle_outline_black_24dp = 2131231017;

  public static final int ic_add_white_24dp = 2131231018;

  /**
   * Blank final that receives 2131231019. It lies between the constants 2131231018 above and
   * 2131231020 below.
   */
  public static final int ic_arrow_back_white_24dp;

  public static final int ic_arrow_drop_down_white_36dp = 2131231020;

  public static final int ic_arrow_forward_white_24dp = 2131231021;

  public static final int ic_audio = 2131231022;

  /**
   * Blank final given 2131231023. Reading it from another class triggers this class's
   * initialization, unlike reading one of its constant neighbours.
   */
  public static final int ic_back;

  public static final int ic_baseline_help_outline_24 = 2131231024;

  /**
   * Blank final assigned 2131231025. The next field, ic_beacon_black, is a constant at 2131231026.
   */
  public static final int ic_beacon;

  public static final int ic_beacon_black = 2131231026;

  public static final int ic_beacon_toolbar = 2131231027;

  public static final int ic_clock_black_24dp = 2131231028;

  /**
   * Blank final at 2131231029. It comes between ic_clock_black_24dp at 2131231028 and
   * ic_collapse_holo_light at 2131231030.
   */
  public static final int ic_close_white_24dp;

  public static final int ic_collapse_holo_light = 2131231030;

  public static final int ic_collapse_large_holo_light = 2131231031;

  public static final int ic_collapse_small_holo_light = 2131231032;

  public static final int ic_collapsed = 2131231033;

  public static final int ic_content_copy_white_24dp = 2131231034;

  public static final int ic_delete_white_24dp = 2131231035;

  /**
   * This field and the next are adjacent blank finals at 2131231036 and 2131231037. They remain
   * distinct ids even though one name only adds a suffix to the other.
   */
  public static final int ic_download_done;

  public static final int ic_download_done_statusbar;

  public static final int ic_download_warning = 2131231038;

  /**
   * Blank final at 2131231039. It ends the dense stretch of static-block assignments that began at
   * ic_account_box_white_24dp.
   */
  public static final int ic_downloading;

  /**
   * Declared after ic_downloading, ahead of the ic_e names, so it breaks alphabetical order. Its
   * value, 2131231040, still continues the one-step sequence. Values follow declaration order, so
   * a name's alphabetical place does not give its number.
   */
  public static final int ic_bramelia = 2131231040;

  public static final int ic_event_black_24dp = 2131231041;

  public static final int ic_exit_to_app_black_24dp = 2131231042;

  public static final int ic_expand_holo_light = 2131231043;

  public static final int ic_expand_large_holo_light = 2131231044;

  public static final int ic_expand_small_holo_light = 2131231045;

  public static final int ic_expanded = 2131231046;

  /**
   * Blank final at 2131231047. It lies between ic_expanded at 2131231046 and
   * ic_filter_list_white_24dp at 2131231048.
   */
  public static final int ic_facebook;

  public static final int ic_filter_list_white_24dp = 2131231048;

  public static final int ic_fontbigger = 2131231049;

  public static final int ic_fontsmaller = 2131231050;

  public static final int ic_format_align_left_black_24dp = 2131231051;

  public static final int ic_googleplus = 2131231052;

  public static final int ic_help_outline_black_24dp = 2131231053;

  public static final int ic_highlight_blue = 2131231054;

  public static final int ic_highlight_green = 2131231055;

  public static final int ic_highlight_orange = 2131231056;

  public static final int ic_highlight_purple = 2131231057;

  public static final int ic_home_black_24dp = 2131231058;

  public static final int ic_info = 2131231059;

  public static final int ic_keluar = 2131231060;

  public static final int ic_keyboard_black_24dp = 2131231061;

  /**
   * Last field of the first unbroken run. From the top down to here, index i has id 2131230735 +
   * i; here i is 327, giving 2131231062.
   */
  public static final int ic_language_white_24dp = 2131231062;

  /**
   * First skip in the sequence: the value jumps from 2131231062 to 2131231065, leaving two numbers
   * unused. From here on an id is 2131230737 + i for index i, so arithmetic between ids across
   * this point lands on the wrong field.
   */
  public static final int ic_library_add_white_19dp = 2131231065;

  public static final int ic_library_add_white_24dp = 2131231066;

  public static final int ic_library_books_black_24dp = 2131231067;

  public static final int ic_linespacing = 2131231068;

  public static final int ic_linespacing_decrease = 2131231069;

  public static final int ic_local_mall_black_24dp = 2131231070;

  public static final int ic_more_vert_black_24dp = 2131231071;

  public static final int ic_moreoverflow = 2131231072;

  public static final int ic_moreoverflow_elevated = 2131231073;

  public static final int ic_mtrl_checked_circle = 2131231074;

  public static final int ic_mtrl_chip_checked_black = 2131231075;

  public static final int ic_mtrl_chip_checked_circle = 2131231076;

  public static final int ic_mtrl_chip_close_circle = 2131231077;

  public static final int ic_note_add_white_24dp = 2131231078;

  /**
   * Blank final assigned 2131231079. It comes between ic_note_add_white_24dp at 2131231078 and
   * ic_play_black at 2131231080.
   */
  public static final int ic_notification;

  public static final int ic_play_black = 2131231080;

  public static final int ic_play_white = 2131231081;

  public static final int ic_profile = 2131231082;

  public static final int ic_read = 2131231083;

  public static final int ic_refresh = 2131231084;

  public static final int ic_rewind15 = 2131231085;

  public static final int ic_scanner_black = 2131231086;

  public static final int ic_search_white_24dp = 2131231087;

  public static final int ic_send_white_24dp = 2131231088;

  public static final int ic_share_white_24dp = 2131231089;

  public static final int ic_skip15 = 2131231090;

  public static final int ic_sort_white_24dp = 2131231091;

  public static final int ic_support = 2131231092;

  public static final int ic_text_fields_black_24dp = 2131231093;

  /**
   * Worked check with the shifted formula: this field is index 357, and 2131230737 + 357 =
   * 2131231094.
   */
  public static final int ic_textsettings = 2131231094;

  public static final int ic_theme_black = 2131231095;

  public static final int ic_theme_sepia = 2131231096;

  public static final int ic_theme_white = 2131231097;

  public static final int ic_timer = 2131231098;

  public static final int ic_toc = 2131231099;

  public static final int inbox = 2131231100;

  public static final int lifetime = 2131231101;

  public static final int lifetime_black = 2131231102;

  public static final int light_theme_google_icon_selector = 2131231103;

  /**
   * Blank final at 2131231104. It comes between light_theme_google_icon_selector at 2131231103 and
   * lock at 2131231105.
   */
  public static final int line_divider;

  public static final int lock = 2131231105;

  public static final int login_tab_selected = 2131231106;

  public static final int login_tab_unselected = 2131231107;

  public static final int logout = 2131231108;

  public static final int material_cursor_drawable = 2131231109;

  public static final int material_ic_calendar_black_24dp = 2131231110;

  public static final int material_ic_clear_black_24dp = 2131231111;

  public static final int material_ic_edit_black_24dp = 2131231112;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231113;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231114;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231115;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231116;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231117;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231118;

  public static final int messenger_bubble_large_blue = 2131231119;

  public static final int messenger_bubble_large_white = 2131231120;

  public static final int messenger_bubble_small_blue = 2131231121;

  public static final int messenger_bubble_small_white = 2131231122;

  public static final int messenger_button_blue_bg_round = 2131231123;

  public static final int messenger_button_blue_bg_selector = 2131231124;

  public static final int messenger_button_send_round_shadow = 2131231125;

  public static final int messenger_button_white_bg_round = 2131231126;

  public static final int messenger_button_white_bg_selector = 2131231127;

  /**
   * Index 391 gives 2131230737 + 391 = 2131231128, which matches. The offset of two from the first
   * skip still applies here.
   */
  public static final int mic = 2131231128;

  public static final int more = 2131231129;

  public static final int ms_animated_vector_circle_to_warning_24dp = 2131231130;

  public static final int ms_animated_vector_warning_to_circle_24dp = 2131231131;

  public static final int ms_circle = 2131231132;

  public static final int ms_colorable_progress_bar = 2131231133;

  public static final int ms_default_button_background = 2131231134;

  public static final int ms_ic_check = 2131231135;

  public static final int ms_ic_chevron_end = 2131231136;

  public static final int ms_ic_chevron_left = 2131231137;

  public static final int ms_ic_chevron_right = 2131231138;

  public static final int ms_ic_chevron_start = 2131231139;

  public static final int ms_tab_container_pre_lollipop_background = 2131231140;

  public static final int ms_vector_circle_24dp = 2131231141;

  public static final int ms_vector_warning_24dp = 2131231142;

  public static final int ms_vertical_tab_divider = 2131231143;

  public static final int mtrl_dialog_background = 2131231144;

  public static final int mtrl_dropdown_arrow = 2131231145;

  public static final int mtrl_ic_arrow_drop_down = 2131231146;

  public static final int mtrl_ic_arrow_drop_up = 2131231147;

  public static final int mtrl_ic_cancel = 2131231148;

  public static final int mtrl_ic_error = 2131231149;

  public static final int mtrl_navigation_bar_item_background = 2131231150;

  public static final int mtrl_popupmenu_background = 2131231151;

  public static final int mtrl_popupmenu_background_dark = 2131231152;

  public static final int mtrl_tabs_default_indicator = 2131231153;

  /**
   * Last field before the second skip. From the first skip down to here the values step by one,
   * ending at 2131231154.
   */
  public static final int navigation_empty_icon = 2131231154;

  /**
   * Second skip: the value moves from 2131231154 to 2131231156, leaving one number unused. From
   * here to the end an id is 2131230738 + i for field index i. Across the whole range, three
   * numbers are held by no field.
   */
  public static final int noti = 2131231156;

  public static final int notification_action_background = 2131231157;

  public static final int notification_bg = 2131231158;

  public static final int notification_bg_low = 2131231159;

  public static final int notification_bg_low_normal = 2131231160;

  public static final int notification_bg_low_pressed = 2131231161;

  public static final int notification_bg_normal = 2131231162;

  public static final int notification_bg_normal_pressed = 2131231163;

  public static final int notification_icon_background = 2131231164;

  public static final int notification_template_icon_bg = 2131231165;

  public static final int notification_template_icon_low_bg = 2131231166;

  public static final int notification_tile_bg = 2131231167;

  public static final int notify_panel_notification_icon_bg = 2131231168;

  public static final int novel = 2131231169;

  public static final int pdf_cover = 2131231170;

  public static final int php_7_data_cover_image = 2131231171;

  public static final int pidlbg = 2131231172;

  public static final int pnmelibb = 2131231173;

  public static final int putihsupport = 2131231174;

  public static final int reader_bookmark = 2131231175;

  /**
   * This field and the next are blank finals at 2131231176 and 2131231177. They sit between
   * reader_bookmark at 2131231175 and resources at 2131231178.
   */
  public static final int reader_bookmark_empty;

  public static final int reader_highlight_empty;

  public static final int resources = 2131231178;

  public static final int rounded_rectangle = 2131231179;

  public static final int selectable = 2131231180;

  public static final int selection_band_overlay = 2131231181;

  public static final int shadow_bottom = 2131231182;

  public static final int shadow_card = 2131231183;

  public static final int shadow_card_selected = 2131231184;

  public static final int shadow_card_unselected = 2131231185;

  public static final int shadow_top = 2131231186;

  public static final int sophia = 2131231187;

  public static final int subscription = 2131231188;

  public static final int subscriptions = 2131231189;

  /**
   * Index 452 gives 2131230738 + 452 = 2131231190. This confirms the final offset holds through
   * this part of the table.
   */
  public static final int test_custom_background = 2131231190;

  public static final int today = 2131231191;

  public static final int today_black = 2131231192;

  public static final int toolbar_overlay = 2131231193;

  public static final int toolbar_shadow = 2131231194;

  public static final int tooltip_frame_dark = 2131231195;

  public static final int tooltip_frame_light = 2131231196;

  public static final int tts = 2131231197;

  public static final int user = 2131231198;

  public static final int user_profile_gradient_bg = 2131231199;

  public static final int welcome = 2131231200;

  public static final int welcome_mobile3 = 2131231201;

  public static final int welcome_web1 = 2131231202;

  public static final int wpidl = 2131231203;

  public static final int zg_toolbar_shadow = 2131231204;

  public static final int zs_contact_leave_message = 2131231205;

  public static final int zs_create_ticket_fab = 2131231206;

  public static final int zs_help_conversations_icon_dark = 2131231207;

  public static final int zs_help_conversations_icon_light = 2131231208;

  public static final int zs_help_ic_expand_more = 2131231209;

  public static final int zs_help_ic_expand_more_black_24dp = 2131231210;

  public static final int zs_help_ic_list_dark = 2131231211;

  public static final int zs_help_ic_list_light = 2131231212;

  public static final int zs_help_separator = 2131231213;

  public static final int zs_ic_thumb_down = 2131231214;

  public static final int zs_ic_thumb_up = 2131231215;

  public static final int zs_request_attachment_actionview_badge = 2131231216;

  public static final int zs_request_attachment_carousel_button = 2131231217;

  public static final int zs_request_attachments_indicator_counter_background = 2131231218;

  public static final int zs_request_bubble_agent = 2131231219;

  public static final int zs_request_bubble_user = 2131231220;

  public static final int zs_request_carousel_remove_button = 2131231221;

  public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 2131231222;

  public static final int zs_request_conversations_disabled_menu_ic_send = 2131231223;

  public static final int zs_request_dropshadow = 2131231224;

  public static final int zs_request_ic_attach_file = 2131231225;

  public static final int zs_request_ic_delete = 2131231226;

  public static final int zs_request_ic_retry = 2131231227;

  public static final int zs_request_ic_send = 2131231228;

  /**
   * Last blank final in declaration order, assigned 2131231229. It lies between zs_request_ic_send
   * at 2131231228 and zs_request_input_shadow at 2131231230.
   */
  public static final int zs_request_icon_back;

  public static final int zs_request_input_shadow = 2131231230;

  public static final int zs_request_list_account_icon = 2131231231;

  public static final int zs_request_list_empty_icon = 2131231232;

  public static final int zs_request_list_gray_circle = 2131231233;

  public static final int zs_request_toolbar_progress_bar = 2131231234;

  public static final int zs_request_toolbar_shadow = 2131231235;

  public static final int zs_toolbar_search_icon = 2131231236;

  public static final int zs_toolbar_search_icon_disabled = 2131231237;

  public static final int zs_toolbar_search_selector = 2131231238;

  public static final int zs_vote_button_disabled_shadow = 2131231239;

  public static final int zs_vote_button_enabled_shadow = 2131231240;

  public static final int zs_vote_button_shadow_selector = 2131231241;

  public static final int zs_zendesk_product_logo = 2131231242;

  /**
   * Starts the final block with a shared prefix, at 2131231243. The block runs in single steps to
   * the last field without any further skip.
   */
  public static final int zui_avatar_bot_default = 2131231243;

  public static final int zui_avd_typing_indicator = 2131231244;

  public static final int zui_background_agent_cell = 2131231245;

  public static final int zui_background_attachments_indicator_counter = 2131231246;

  public static final int zui_background_cell_errored = 2131231247;

  public static final int zui_background_cell_file = 2131231248;

  public static final int zui_background_cell_options_content = 2131231249;

  public static final int zui_background_cell_options_footer = 2131231250;

  public static final int zui_background_composer_disabled = 2131231251;

  public static final int zui_background_composer_inactive = 2131231252;

  public static final int zui_background_composer_pressed = 2131231253;

  public static final int zui_background_composer_selected = 2131231254;

  public static final int zui_background_end_user_cell = 2131231255;

  public static final int zui_background_progressbar = 2131231256;

  public static final int zui_background_response_option = 2131231257;

  public static final int zui_background_response_option_selected = 2131231258;

  public static final int zui_background_supplementary_label = 2131231259;

  public static final int zui_background_typing_indicator_dot = 2131231260;

  public static final int zui_cell_option_background = 2131231261;

  public static final int zui_composer = 2131231262;

  public static final int zui_ic_article = 2131231263;

  public static final int zui_ic_attach_file = 2131231264;

  public static final int zui_ic_back = 2131231265;

  public static final int zui_ic_default_avatar_16 = 2131231266;

  public static final int zui_ic_insert_drive_file = 2131231267;

  public static final int zui_ic_send = 2131231268;

  public static final int zui_ic_status_fail = 2131231269;

  public static final int zui_ic_status_pending = 2131231270;

  public static final int zui_ic_status_sent = 2131231271;

  public static final int zui_shadow_toolbar = 2131231272;

  /**
   * Largest value, 2131231273, at field index 535, which confirms 2131230738 + 535. In total, 536
   * fields cover a span of 539 numbers.
   */
  public static final int zui_view_stacked_response_options_divider = 2131231273;

  // Assigned at class init, so these are not compile-time constants.
  static {
    // Each assignment runs once, in textual order, during class initialization. Every blank final
    // must be assigned exactly once here or the class will not compile. Adding a blank final
    // therefore needs an assignment here too, and removing an assignment needs the field to get an
    // initializer.
    booklist_bookcover = 2131230834;
    empty = 2131230922;
    exo_icon_pause = 2131230960;
    exo_icon_play = 2131230961;
    // The value 2131231009 sits between grad at 2131231008 and grad2 at 2131231010 from the
    // declarations.
    grad1 = 2131231009;
    gradbukoo = 2131231011;
    gradbukoo2 = 2131231012;
    // This line and the next give consecutive ids, 2131231015 and 2131231016. They match the
    // declaration order of the two fields.
    ic_account_box_white_24dp = 2131231015;
    ic_add_circle_black_48dp = 2131231016;
    ic_arrow_back_white_24dp = 2131231019;
    ic_back = 2131231023;
    ic_beacon = 2131231025;
    ic_close_white_24dp = 2131231029;
    // Consecutive values 2131231036 and 2131231037 for the two adjacent blank finals. Keeping them
    // one apart preserves the sequence around them.
    ic_download_done = 2131231036;
    ic_download_done_statusbar = 2131231037;
    ic_downloading = 2131231039;
    ic_facebook = 2131231047;
    ic_notification = 2131231079;
    // Takes 2131231104, the one number between its constant neighbours in the declarations.
    line_divider = 2131231104;
    reader_bookmark_empty = 2131231176;
    reader_highlight_empty = 2131231177;
    // Last assignment, 2131231229. After this line every field holds its final value, and no code
    // writes any of them again.
    zs_request_icon_back = 2131231229;
  }
}
