/*
 * Maps names to int values through the public static fields of one holder class, with no logic of
 * its own and no call order to follow. Fields are listed in name order, and their values rise in
 * that same order. The steps between values are not always one, so no value may be computed from
 * another by adding an offset.
 */
package zendesk.commonui;

/**
 * Holds only static fields. Because none is final, the Java compiler does not copy their values
 * into code that reads them, so each read fetches the field's current value at run time instead of
 * a number fixed when the reader was compiled.
 */
public final class R$drawable {
  /**
   * From this field down to abc_vector_test the values run 0x7f080036, 0x7f080037 and onward by
   * one each, 79 consecutive numbers with no gap, so within this run neighbours differ by exactly
   * one.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080036;
  public static int abc_action_bar_item_background_material = 0x7f080037;
  public static int abc_btn_borderless_material = 0x7f080038;
  public static int abc_btn_check_material = 0x7f080039;
  public static int abc_btn_check_material_anim = 0x7f08003a;
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08003b;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08003c;
  public static int abc_btn_colored_material = 0x7f08003d;
  public static int abc_btn_default_mtrl_shape = 0x7f08003e;
  public static int abc_btn_radio_material = 0x7f08003f;
  public static int abc_btn_radio_material_anim = 0x7f080040;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080041;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080042;
  /**
   * Two names that differ only in a numeric suffix, 00001 and 00012, still sit one value apart, at
   * 0x7f080043 and 0x7f080044, so the suffix plays no part in the value.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080043;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080044;
  public static int abc_cab_background_internal_bg = 0x7f080045;
  public static int abc_cab_background_top_material = 0x7f080046;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080047;
  public static int abc_control_background_material = 0x7f080048;
  public static int abc_dialog_material_background = 0x7f080049;
  public static int abc_edit_text_material = 0x7f08004a;
  public static int abc_ic_ab_back_material = 0x7f08004b;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08004c;
  public static int abc_ic_clear_material = 0x7f08004d;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004e;
  public static int abc_ic_go_search_api_material = 0x7f08004f;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080050;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080051;
  public static int abc_ic_menu_overflow_material = 0x7f080052;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080053;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080054;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080055;
  public static int abc_ic_search_api_material = 0x7f080056;
  public static int abc_ic_voice_search_api_material = 0x7f080057;
  public static int abc_item_background_holo_dark = 0x7f080058;
  public static int abc_item_background_holo_light = 0x7f080059;
  public static int abc_list_divider_material = 0x7f08005a;
  public static int abc_list_divider_mtrl_alpha = 0x7f08005b;
  public static int abc_list_focused_holo = 0x7f08005c;
  public static int abc_list_longpressed_holo = 0x7f08005d;
  public static int abc_list_pressed_holo_dark = 0x7f08005e;
  public static int abc_list_pressed_holo_light = 0x7f08005f;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080060;
  public static int abc_list_selector_background_transition_holo_light = 0x7f080061;
  public static int abc_list_selector_disabled_holo_dark = 0x7f080062;
  public static int abc_list_selector_disabled_holo_light = 0x7f080063;
  public static int abc_list_selector_holo_dark = 0x7f080064;
  public static int abc_list_selector_holo_light = 0x7f080065;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080066;
  public static int abc_popup_background_mtrl_mult = 0x7f080067;
  public static int abc_ratingbar_indicator_material = 0x7f080068;
  public static int abc_ratingbar_material = 0x7f080069;
  public static int abc_ratingbar_small_material = 0x7f08006a;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08006b;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006c;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006d;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006e;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f08006f;
  public static int abc_seekbar_thumb_material = 0x7f080070;
  public static int abc_seekbar_tick_mark_material = 0x7f080071;
  public static int abc_seekbar_track_material = 0x7f080072;
  public static int abc_spinner_mtrl_am_alpha = 0x7f080073;
  public static int abc_spinner_textfield_background_material = 0x7f080074;
  public static int abc_star_black_48dp = 0x7f080075;
  public static int abc_star_half_black_48dp = 0x7f080076;
  public static int abc_switch_thumb_material = 0x7f080077;
  public static int abc_switch_track_mtrl_alpha = 0x7f080078;
  public static int abc_tab_indicator_material = 0x7f080079;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08007a;
  public static int abc_text_cursor_material = 0x7f08007b;
  public static int abc_text_select_handle_left_mtrl = 0x7f08007c;
  public static int abc_text_select_handle_middle_mtrl = 0x7f08007d;
  public static int abc_text_select_handle_right_mtrl = 0x7f08007e;
  public static int abc_textfield_activated_mtrl_alpha = 0x7f08007f;
  public static int abc_textfield_default_mtrl_alpha = 0x7f080080;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080081;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080082;
  public static int abc_textfield_search_material = 0x7f080083;
  public static int abc_vector_test = 0x7f080084;
  /**
   * The sequence jumps here: abc_vector_test holds 0x7f080084 and this field holds 0x7f0800c1, a
   * difference of 0x3d, or 61, and no field of this class holds any value in between.
   */
  public static int avd_hide_password = 0x7f0800c1;
  public static int avd_show_password = 0x7f0800c2;
  /**
   * These eight btn_ fields run from 0x7f0800cc to 0x7f0800d3 without a gap, and the fields whose
   * names end in _animation sit among the others only because of name order.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f0800cc;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800cd;
  public static int btn_checkbox_unchecked_mtrl = 0x7f0800ce;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800cf;
  public static int btn_radio_off_mtrl = 0x7f0800d0;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0800d1;
  public static int btn_radio_on_mtrl = 0x7f0800d2;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0800d3;
  /**
   * Another jump, from 0x7f0800d3 to 0x7f08011b, after which the five design_ fields step by one
   * up to 0x7f08011f.
   */
  public static int design_fab_background = 0x7f08011b;
  public static int design_ic_visibility = 0x7f08011c;
  public static int design_ic_visibility_off = 0x7f08011d;
  public static int design_password_eye = 0x7f08011e;
  public static int design_snackbar_background = 0x7f08011f;
  /**
   * Six ic_call_ values from 0x7f080193 to 0x7f080198 step by one, and each base name is followed
   * by its _low name, which takes the next value.
   */
  public static int ic_call_answer = 0x7f080193;
  public static int ic_call_answer_low = 0x7f080194;
  public static int ic_call_answer_video = 0x7f080195;
  public static int ic_call_answer_video_low = 0x7f080196;
  public static int ic_call_decline = 0x7f080197;
  public static int ic_call_decline_low = 0x7f080198;
  public static int ic_clock_black_24dp = 0x7f08019e;
  /**
   * This is the widest gap in the class: 0x7f08019e to 0x7f08031d is 383 apart, so neighbours in
   * name order can be far apart in value.
   */
  public static int ic_keyboard_black_24dp = 0x7f08031d;
  public static int ic_mtrl_checked_circle = 0x7f080333;
  public static int ic_mtrl_chip_checked_black = 0x7f080334;
  public static int ic_mtrl_chip_checked_circle = 0x7f080335;
  public static int ic_mtrl_chip_close_circle = 0x7f080336;
  /**
   * Ten consecutive values, 0x7f0803a1 through 0x7f0803aa, cover the material_ names in name
   * order.
   */
  public static int material_cursor_drawable = 0x7f0803a1;
  public static int material_ic_calendar_black_24dp = 0x7f0803a2;
  public static int material_ic_clear_black_24dp = 0x7f0803a3;
  public static int material_ic_edit_black_24dp = 0x7f0803a4;
  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803a5;
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803a6;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803a7;
  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803a8;
  public static int material_ic_menu_arrow_down_black_24dp = 0x7f0803a9;
  public static int material_ic_menu_arrow_up_black_24dp = 0x7f0803aa;
  public static int mtrl_dialog_background = 0x7f080454;
  public static int mtrl_dropdown_arrow = 0x7f080455;
  public static int mtrl_ic_arrow_drop_down = 0x7f080456;
  public static int mtrl_ic_arrow_drop_up = 0x7f080457;
  public static int mtrl_ic_cancel = 0x7f080458;
  /**
   * mtrl_ic_cancel holds 0x7f080458 and this field holds 0x7f08045c, so three values lie between
   * two fields that sit next to each other here.
   */
  public static int mtrl_ic_error = 0x7f08045c;
  public static int mtrl_navigation_bar_item_background = 0x7f08045e;
  public static int mtrl_popupmenu_background = 0x7f08045f;
  public static int mtrl_tabs_default_indicator = 0x7f08046d;
  public static int navigation_empty_icon = 0x7f08046e;
  /**
   * notification_action_background takes 0x7f08046f and notification_bg takes 0x7f080471, skipping
   * 0x7f080470. From there the notification and notify fields step by one up to 0x7f08047c.
   */
  public static int notification_action_background = 0x7f08046f;
  public static int notification_bg = 0x7f080471;
  public static int notification_bg_low = 0x7f080472;
  public static int notification_bg_low_normal = 0x7f080473;
  public static int notification_bg_low_pressed = 0x7f080474;
  public static int notification_bg_normal = 0x7f080475;
  public static int notification_bg_normal_pressed = 0x7f080476;
  public static int notification_icon_background = 0x7f080477;
  public static int notification_oversize_large_icon_bg = 0x7f080478;
  public static int notification_template_icon_bg = 0x7f080479;
  public static int notification_template_icon_low_bg = 0x7f08047a;
  public static int notification_tile_bg = 0x7f08047b;
  public static int notify_panel_notification_icon_bg = 0x7f08047c;
  /**
   * These three fields, 0x7f0804a5 to 0x7f0804a7, follow another jump from 0x7f08047c.
   */
  public static int test_level_drawable = 0x7f0804a5;
  public static int tooltip_frame_dark = 0x7f0804a6;
  public static int tooltip_frame_light = 0x7f0804a7;
  /**
   * The zui_ pair is 9 apart, at 0x7f080536 and 0x7f08053f, while the three zuia_ fields after
   * them run from 0x7f080548 to 0x7f08054a by one.
   */
  public static int zui_background_progressbar = 0x7f080536;
  public static int zui_ic_back = 0x7f08053f;
  public static int zuia_ic_camera = 0x7f080548;
  public static int zuia_ic_document = 0x7f080549;
  public static int zuia_ic_gallery = 0x7f08054a;

  /**
   * The private constructor keeps other classes from creating instances, so every field is reached
   * through the class name alone.
   */
  private R$drawable() {}
}
