/*
 * Holds int identifiers for drawable resources, one public static final constant per name, read
 * through the class name only, since the class is final and its sole constructor is private. Every
 * initializer is a literal, so each field is a compile-time constant that referencing classes copy
 * in when they are compiled; a changed value reaches them only after they are recompiled. Names
 * appear in alphabetical order with strictly rising values, so every value in the class is
 * distinct.
 */
package com.github.fenlefen.activitychooser;

public final class R$drawable {
  /**
   * No instance can be created from outside, and none is needed since all members are static.
   */
  private R$drawable() {}

  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080047;

  public static final int abc_action_bar_item_background_material = 0x7f080048;

  public static final int abc_btn_borderless_material = 0x7f080049;

  public static final int abc_btn_check_material = 0x7f08004a;

  /**
   * abc_btn_check_material at 0x7f08004a is followed by this field at 0x7f08004c, leaving
   * 0x7f08004b unnamed. The radio entries at 0x7f080050 and 0x7f080052 skip 0x7f080051 the same
   * way, so no identifier can be reached by stepping from a neighbour.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004d;

  public static final int abc_btn_colored_material = 0x7f08004e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08004f;

  public static final int abc_btn_radio_material = 0x7f080050;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080052;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080053;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080054;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080055;

  public static final int abc_cab_background_internal_bg = 0x7f080056;

  public static final int abc_cab_background_top_material = 0x7f080057;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080058;

  public static final int abc_control_background_material = 0x7f080059;

  public static final int abc_dialog_material_background = 0x7f08005a;

  public static final int abc_edit_text_material = 0x7f08005b;

  public static final int abc_ic_ab_back_material = 0x7f08005c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005d;

  public static final int abc_ic_clear_material = 0x7f08005e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005f;

  public static final int abc_ic_go_search_api_material = 0x7f080060;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080061;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080062;

  public static final int abc_ic_menu_overflow_material = 0x7f080063;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080064;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080065;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080066;

  public static final int abc_ic_search_api_material = 0x7f080067;

  public static final int abc_ic_star_black_16dp = 0x7f080068;

  public static final int abc_ic_star_black_36dp = 0x7f080069;

  public static final int abc_ic_star_black_48dp = 0x7f08006a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08006b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08006c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08006d;

  public static final int abc_ic_voice_search_api_material = 0x7f08006e;

  public static final int abc_item_background_holo_dark = 0x7f08006f;

  public static final int abc_item_background_holo_light = 0x7f080070;

  /**
   * 0x7f080071 has no name between abc_item_background_holo_light and this field.
   */
  public static final int abc_list_divider_mtrl_alpha = 0x7f080072;

  public static final int abc_list_focused_holo = 0x7f080073;

  public static final int abc_list_longpressed_holo = 0x7f080074;

  /**
   * From here on, each holo dark/light pair takes two adjacent values with dark first. Nothing
   * links a pair beyond that, so each drawable is still looked up by its own name.
   */
  public static final int abc_list_pressed_holo_dark = 0x7f080075;

  public static final int abc_list_pressed_holo_light = 0x7f080076;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080077;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080078;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080079;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08007a;

  public static final int abc_list_selector_holo_dark = 0x7f08007b;

  public static final int abc_list_selector_holo_light = 0x7f08007c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08007d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08007e;

  public static final int abc_ratingbar_indicator_material = 0x7f08007f;

  public static final int abc_ratingbar_material = 0x7f080080;

  public static final int abc_ratingbar_small_material = 0x7f080081;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080082;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080083;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080084;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080085;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080086;

  public static final int abc_seekbar_thumb_material = 0x7f080087;

  public static final int abc_seekbar_tick_mark_material = 0x7f080088;

  public static final int abc_seekbar_track_material = 0x7f080089;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08008a;

  public static final int abc_spinner_textfield_background_material = 0x7f08008b;

  public static final int abc_switch_thumb_material = 0x7f08008c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08008d;

  public static final int abc_tab_indicator_material = 0x7f08008e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008f;

  public static final int abc_text_cursor_material = 0x7f080090;

  /**
   * The six text_select_handle_ constants take the consecutive values 0x7f080091 to 0x7f080096, in
   * left, middle, right order, with dark before light for each.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080091;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080092;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080093;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080094;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080095;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080096;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080097;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080098;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080099;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08009a;

  public static final int abc_textfield_search_material = 0x7f08009b;

  /**
   * abc_vector_test at 0x7f08009c closes the abc_ run. From abc_list_divider_mtrl_alpha at
   * 0x7f080072 up to this field, that run has no gaps.
   */
  public static final int abc_vector_test = 0x7f08009c;

  /**
   * The two avd_ fields, 0x7f0800bd and 0x7f0800be, follow 32 unnamed values after
   * abc_vector_test.
   */
  public static final int avd_hide_password = 0x7f0800bd;

  public static final int avd_show_password = 0x7f0800be;

  /**
   * The design_ values run unbroken from 0x7f080215 to 0x7f08021a: six names for six values.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080215;

  public static final int design_fab_background = 0x7f080216;

  public static final int design_ic_visibility = 0x7f080217;

  public static final int design_ic_visibility_off = 0x7f080218;

  public static final int design_password_eye = 0x7f080219;

  public static final int design_snackbar_background = 0x7f08021a;

  /**
   * mac_title_background_selector is the only mac_ drawable constant, at 0x7f080775.
   */
  public static final int mac_title_background_selector = 0x7f080775;

  public static final int navigation_empty_icon = 0x7f0807d3;

  /**
   * notification_ values run without gaps from 0x7f0807f2 to 0x7f0807f8. After that, 0x7f0807f9 is
   * skipped before notification_icon_background and 0x7f0807fb before
   * notification_template_icon_bg.
   */
  public static final int notification_action_background = 0x7f0807f2;

  public static final int notification_bg = 0x7f0807f3;

  public static final int notification_bg_low = 0x7f0807f4;

  public static final int notification_bg_low_normal = 0x7f0807f5;

  public static final int notification_bg_low_pressed = 0x7f0807f6;

  public static final int notification_bg_normal = 0x7f0807f7;

  public static final int notification_bg_normal_pressed = 0x7f0807f8;

  public static final int notification_icon_background = 0x7f0807fa;

  public static final int notification_template_icon_bg = 0x7f0807fc;

  public static final int notification_template_icon_low_bg = 0x7f0807fd;

  public static final int notification_tile_bg = 0x7f0807fe;

  /**
   * This field at 0x7f080800 holds the highest value here, and 0x7f0807ff before it has no name.
   * To keep the list sorted both ways, a name added after it alphabetically needs a higher value.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f080800;
}
