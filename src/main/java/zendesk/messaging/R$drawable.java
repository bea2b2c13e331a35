/*
 * Maps drawable names to int resource identifiers, one public static final field per name, so
 * other code can refer to a drawable through a compile-time constant instead of a string lookup.
 * Nothing here is computed, and there are no methods or mutable state: callers read a field and
 * pass the number on to whatever API accepts a drawable id. Because every field is a static final
 * int initialized with a literal, the compiler copies each value into the classes that use it, so
 * editing a number here does not reach code already compiled against the old value until that code
 * is rebuilt.
 */
package zendesk.messaging;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry no data because every member is static.
 */
public final class R$drawable {
    /**
     * Values rise strictly in declaration order, from 2131230735 on this first field to 2131231273
     * on the last, so every value is distinct and any of them can serve as a case label in a
     * single switch without a duplicate-label error.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
    /**
     * Adjacent fields often differ by exactly one, as 2131230735 and 2131230736 do here, but that
     * does not hold for the whole class, so an id should never be derived from another by adding
     * an offset.
     */
    public static final int abc_action_bar_item_background_material = 2131230736;
    public static final int abc_btn_borderless_material = 2131230737;
    public static final int abc_btn_check_material = 2131230738;
    public static final int abc_btn_check_material_anim = 2131230739;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_colored_material = 2131230742;
    public static final int abc_btn_default_mtrl_shape = 2131230743;
    public static final int abc_btn_radio_material = 2131230744;
    public static final int abc_btn_radio_material_anim = 2131230745;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230747;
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
    /**
     * The sequence skips here: the previous field is 2131230797 and this one is 2131230800, so the
     * values 2131230798 and 2131230799 belong to no field in this class, and a loop stepping by
     * one across the range would reach undeclared ids.
     */
    public static final int abc_switch_thumb_material = 2131230800;
    public static final int abc_switch_track_mtrl_alpha = 2131230801;
    public static final int abc_tab_indicator_material = 2131230802;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230803;
    public static final int abc_text_cursor_material = 2131230804;
    /**
     * Another skip: abc_text_cursor_material above is 2131230804 and this field is 2131230808, a
     * difference of four, so three integers in between have no name here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    public static final int abc_vector_test = 2131230813;
    /**
     * The two avd_ fields sit one apart, 2131230817 and 2131230818, but nothing in the class links
     * them beyond their names; code that picks between them must name each field directly.
     */
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * The belvedere_ fields form a run with no gaps, 11 constants from 2131230820 through
     * 2131230830, each one greater than the field above it.
     */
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
    public static final int btn_checkbox_checked_mtrl = 2131230838;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230839;
    public static final int btn_checkbox_unchecked_mtrl = 2131230840;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230841;
    public static final int btn_radio_off_mtrl = 2131230852;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230853;
    public static final int btn_radio_on_mtrl = 2131230854;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230855;
    /**
     * The jump from btn_radio_on_to_off_mtrl_animation at 2131230855 to this field at 2131230914
     * is 59, one of the widest gaps in the class, so ids cannot be assumed to stay close from one
     * name group to the next.
     */
    public static final int design_fab_background = 2131230914;
    public static final int design_ic_visibility = 2131230915;
    public static final int design_ic_visibility_off = 2131230916;
    public static final int design_password_eye = 2131230917;
    public static final int design_snackbar_background = 2131230918;
    /**
     * The gap widens further here: design_snackbar_background is 2131230918 and this field is
     * 2131231074, a difference of 156.
     */
    public static final int ic_mtrl_checked_circle = 2131231074;
    public static final int ic_mtrl_chip_checked_black = 2131231075;
    public static final int ic_mtrl_chip_checked_circle = 2131231076;
    public static final int ic_mtrl_chip_close_circle = 2131231077;
    public static final int material_ic_calendar_black_24dp = 2131231110;
    public static final int material_ic_clear_black_24dp = 2131231111;
    public static final int material_ic_edit_black_24dp = 2131231112;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231113;
    /**
     * The left-arrow field above is 2131231113 and this right-arrow field is 2131231116, so paired
     * names here are three apart rather than adjacent, and a pair cannot be walked by adding one.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231116;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231117;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231118;
    public static final int mtrl_dialog_background = 2131231144;
    public static final int mtrl_dropdown_arrow = 2131231145;
    public static final int mtrl_ic_arrow_drop_down = 2131231146;
    public static final int mtrl_ic_arrow_drop_up = 2131231147;
    public static final int mtrl_ic_cancel = 2131231148;
    public static final int mtrl_ic_error = 2131231149;
    /**
     * mtrl_ic_error above is 2131231149 while this field is 2131231151, skipping one value, and
     * the dark variant on the next line follows at 2131231152.
     */
    public static final int mtrl_popupmenu_background = 2131231151;
    public static final int mtrl_popupmenu_background_dark = 2131231152;
    public static final int mtrl_tabs_default_indicator = 2131231153;
    public static final int navigation_empty_icon = 2131231154;
    /**
     * The notification_ and notify_ fields form an unbroken run of 12 values, 2131231157 through
     * 2131231168, starting two past navigation_empty_icon at 2131231154.
     */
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
    /**
     * Declared public static final like every other field, so it can be read anywhere this class
     * is visible, and its value 2131231190 keeps the ascending order between the notify_ field and
     * the tooltip_ fields.
     */
    public static final int test_custom_background = 2131231190;
    public static final int tooltip_frame_dark = 2131231195;
    public static final int tooltip_frame_light = 2131231196;
    /**
     * The zui_ fields are the longest unbroken run in the class: 31 constants from 2131231243 here
     * to 2131231273 on the last line, each exactly one greater than the field above, for example
     * zui_composer at 2131231262 is 19 past this first one.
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
    /**
     * Value 2131231262 equals 2131231243 plus 19, matching this field's position as the twentieth
     * zui_ constant; the equality holds only because the run has no gaps and would break if a
     * value inside the run were changed.
     */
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
     * Last and largest value in the class, 2131231273; any new field placed after it would need a
     * larger literal to keep the strict ascending order that keeps all values distinct.
     */
    public static final int zui_view_stacked_response_options_divider = 2131231273;
}
