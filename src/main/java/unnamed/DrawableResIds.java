/*
 * Holds int constants named after drawables, grouped by name prefix and listed in ascending value
 * order. Every field except one is a compile-time constant, so any class that reads one gets the
 * number copied in when it compiles and must be recompiled if a value here changes. The one blank
 * final gets its value in the static block and is read from this class at run time. Nothing here
 * computes or checks the values; they are plain literals.
 */
package unnamed;

/**
 * Final and holding only static fields, the class serves as a namespace of numbers and cannot be
 * subclassed.
 */
public final class DrawableResIds {
   /**
    * The abc_ run is contiguous: its 84 fields take every value from 2131165184 to 2131165267 in
    * order, so a name's position in the run equals its value minus 2131165184. For example,
    * abc_btn_check_material is 2131165187, offset 3.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
   public static final int abc_action_bar_item_background_material = 2131165185;
   public static final int abc_btn_borderless_material = 2131165186;
   public static final int abc_btn_check_material = 2131165187;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
   public static final int abc_btn_colored_material = 2131165190;
   public static final int abc_btn_default_mtrl_shape = 2131165191;
   public static final int abc_btn_radio_material = 2131165192;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
   public static final int abc_cab_background_internal_bg = 2131165197;
   public static final int abc_cab_background_top_material = 2131165198;
   public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
   public static final int abc_control_background_material = 2131165200;
   public static final int abc_dialog_material_background = 2131165201;
   public static final int abc_edit_text_material = 2131165202;
   public static final int abc_ic_ab_back_material = 2131165203;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
   public static final int abc_ic_clear_material = 2131165205;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
   public static final int abc_ic_go_search_api_material = 2131165207;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
   public static final int abc_ic_menu_overflow_material = 2131165210;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
   public static final int abc_ic_search_api_material = 2131165214;
   public static final int abc_ic_star_black_16dp = 2131165215;
   public static final int abc_ic_star_black_36dp = 2131165216;
   public static final int abc_ic_star_black_48dp = 2131165217;
   public static final int abc_ic_star_half_black_16dp = 2131165218;
   public static final int abc_ic_star_half_black_36dp = 2131165219;
   public static final int abc_ic_star_half_black_48dp = 2131165220;
   public static final int abc_ic_voice_search_api_material = 2131165221;
   public static final int abc_item_background_holo_dark = 2131165222;
   public static final int abc_item_background_holo_light = 2131165223;
   public static final int abc_list_divider_material = 2131165224;
   public static final int abc_list_divider_mtrl_alpha = 2131165225;
   public static final int abc_list_focused_holo = 2131165226;
   public static final int abc_list_longpressed_holo = 2131165227;
   public static final int abc_list_pressed_holo_dark = 2131165228;
   public static final int abc_list_pressed_holo_light = 2131165229;
   public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
   public static final int abc_list_selector_background_transition_holo_light = 2131165231;
   public static final int abc_list_selector_disabled_holo_dark = 2131165232;
   public static final int abc_list_selector_disabled_holo_light = 2131165233;
   public static final int abc_list_selector_holo_dark = 2131165234;
   public static final int abc_list_selector_holo_light = 2131165235;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
   public static final int abc_popup_background_mtrl_mult = 2131165237;
   public static final int abc_ratingbar_indicator_material = 2131165238;
   public static final int abc_ratingbar_material = 2131165239;
   public static final int abc_ratingbar_small_material = 2131165240;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
   public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
   public static final int abc_seekbar_thumb_material = 2131165246;
   public static final int abc_seekbar_tick_mark_material = 2131165247;
   public static final int abc_seekbar_track_material = 2131165248;
   public static final int abc_spinner_mtrl_am_alpha = 2131165249;
   public static final int abc_spinner_textfield_background_material = 2131165250;
   public static final int abc_switch_thumb_material = 2131165251;
   public static final int abc_switch_track_mtrl_alpha = 2131165252;
   public static final int abc_tab_indicator_material = 2131165253;
   public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
   public static final int abc_text_cursor_material = 2131165255;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
   public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
   public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
   public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
   public static final int abc_textfield_default_mtrl_alpha = 2131165263;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
   public static final int abc_textfield_search_material = 2131165266;
   /**
    * Last of the abc_ run. The next group starts 644 higher, so values do not continue from one
    * group to the next.
    */
   public static final int abc_vector_test = 2131165267;
   /**
    * The notification_ constants run from 2131165911 to 2131165917 across seven fields and then
    * skip two values, so a constant's value cannot be derived by adding an offset to a neighbour.
    */
   public static final int notification_action_background = 2131165911;
   public static final int notification_bg = 2131165912;
   public static final int notification_bg_low = 2131165913;
   public static final int notification_bg_low_normal = 2131165914;
   public static final int notification_bg_low_pressed = 2131165915;
   public static final int notification_bg_normal = 2131165916;
   public static final int notification_bg_normal_pressed = 2131165917;
   /**
    * Resumes at 2131165920 after the gap; this and the next four fields, up to 2131165924, are
    * again consecutive.
    */
   public static final int notification_icon_background = 2131165920;
   public static final int notification_template_icon_bg = 2131165921;
   public static final int notification_template_icon_low_bg = 2131165922;
   public static final int notification_tile_bg = 2131165923;
   public static final int notify_panel_notification_icon_bg = 2131165924;
   /**
    * This group holds 32 fields that cover every value from 2131165981 to 2131166012 without a
    * gap, counting the one assigned in the static block.
    */
   public static final int qihoo_accounts_btn_delete = 2131165981;
   public static final int qihoo_accounts_btn_main_normal = 2131165982;
   public static final int qihoo_accounts_btn_main_pressed = 2131165983;
   public static final int qihoo_accounts_btn_main_selector = 2131165984;
   public static final int qihoo_accounts_btn_second_normal = 2131165985;
   public static final int qihoo_accounts_btn_second_pressed = 2131165986;
   public static final int qihoo_accounts_btn_second_selector = 2131165987;
   public static final int qihoo_accounts_btn_top_action_selector = 2131165988;
   public static final int qihoo_accounts_btn_top_back_normal = 2131165989;
   public static final int qihoo_accounts_btn_top_back_pressed = 2131165990;
   public static final int qihoo_accounts_btn_top_back_selector = 2131165991;
   public static final int qihoo_accounts_checkbox_checked = 2131165992;
   public static final int qihoo_accounts_checkbox_selector = 2131165993;
   public static final int qihoo_accounts_checkbox_unchecked = 2131165994;
   public static final int qihoo_accounts_country_item_bg = 2131165995;
   public static final int qihoo_accounts_dialog_background = 2131165996;
   public static final int qihoo_accounts_dialog_exit = 2131165997;
   public static final int qihoo_accounts_dialog_exit_normal = 2131165998;
   public static final int qihoo_accounts_dialog_exit_pressed = 2131165999;
   public static final int qihoo_accounts_dialog_logining = 2131166000;
   public static final int qihoo_accounts_doing_dialog_background = 2131166001;
   public static final int qihoo_accounts_input_border = 2131166002;
   /**
    * Declared without an initializer, this is a blank static final, so it must get exactly one
    * assignment in a static initializer. Because its value is not a constant expression, it cannot
    * be used as a switch case label, and every read goes through the field, which runs class
    * initialization first if that has not happened yet.
    */
   public static final int qihoo_accounts_qaet_item_bg;
   public static final int qihoo_accounts_qaet_piece = 2131166004;
   public static final int qihoo_accounts_right_arrow = 2131166005;
   public static final int qihoo_accounts_select_item_allow = 2131166006;
   public static final int qihoo_accounts_select_item_normal = 2131166007;
   public static final int qihoo_accounts_select_item_pressed = 2131166008;
   public static final int qihoo_accounts_select_item_selector = 2131166009;
   public static final int qihoo_accounts_top_background = 2131166010;
   public static final int qihoo_accounts_vertical_divider_drawable = 2131166011;
   public static final int qihoo_accounts_webview_loading = 2131166012;
   /**
    * Ascending order holds to the end: the tooltip pair, 2131166152 and 2131166153, are the
    * largest values in the table.
    */
   public static final int tooltip_frame_dark = 2131166152;
   public static final int tooltip_frame_light = 2131166153;

   static {
      // The blank final's only assignment, 2131166003, falls between the 2131166002 and 2131166004
      // fields and keeps its group's values unbroken.
      qihoo_accounts_qaet_item_bg = 2131166003;
   }

}
