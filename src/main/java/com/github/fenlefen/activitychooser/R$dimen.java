/*
 * Holds int identifiers for dimension resources, one public static final constant per name, read
 * through the class name. The class is final, has no instance members, and its only constructor is
 * private, so only these constants are ever used. Each initializer is a literal, so every field is
 * a compile-time constant that referencing classes copy in when they are compiled; a changed value
 * reaches them only after they are recompiled. Names are in alphabetical order and their values
 * rise in the same order, so the list is sorted both by name and by value.
 */
package com.github.fenlefen.activitychooser;

public final class R$dimen {
  /**
   * No instance can be made from outside, and none is needed because every member is static.
   */
  private R$dimen() {}

  /**
   * Values rise strictly from one field to the next, so every value here is distinct and any of
   * them can be a case label in the same switch statement; a new constant that reused a value
   * would make such a switch fail to compile.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f0702f8;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f0702f9;

  public static final int abc_action_bar_default_height_material = 0x7f0702fa;

  public static final int abc_action_bar_default_padding_end_material = 0x7f0702fb;

  public static final int abc_action_bar_default_padding_start_material = 0x7f0702fc;

  public static final int abc_action_bar_elevation_material = 0x7f0702fd;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0702fe;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f0702ff;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f070300;

  public static final int abc_action_bar_stacked_max_height = 0x7f070301;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f070302;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070303;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070304;

  public static final int abc_action_button_min_height_material = 0x7f070305;

  public static final int abc_action_button_min_width_material = 0x7f070306;

  public static final int abc_action_button_min_width_overflow_material = 0x7f070307;

  public static final int abc_alert_dialog_button_bar_height = 0x7f070308;

  /**
   * After abc_alert_dialog_button_bar_height at 0x7f070308, this field takes 0x7f07030a, so
   * 0x7f070309 has no name here. Identifiers are therefore not contiguous, and code must read each
   * one by its own name rather than derive it by adding an offset to a neighbour.
   */
  public static final int abc_button_inset_horizontal_material = 0x7f07030a;

  public static final int abc_button_inset_vertical_material = 0x7f07030b;

  public static final int abc_button_padding_horizontal_material = 0x7f07030c;

  public static final int abc_button_padding_vertical_material = 0x7f07030d;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f07030e;

  public static final int abc_config_prefDialogWidth = 0x7f07030f;

  public static final int abc_control_corner_material = 0x7f070310;

  public static final int abc_control_inset_material = 0x7f070311;

  public static final int abc_control_padding_material = 0x7f070312;

  /**
   * abc_control_padding_material at 0x7f070312 is followed here by 0x7f070314, skipping
   * 0x7f070313, so gaps occur more than once even within the abc_ prefix.
   */
  public static final int abc_dialog_fixed_height_major = 0x7f070314;

  public static final int abc_dialog_fixed_height_minor = 0x7f070315;

  public static final int abc_dialog_fixed_width_major = 0x7f070316;

  public static final int abc_dialog_fixed_width_minor = 0x7f070317;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070318;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f070319;

  public static final int abc_dialog_min_width_major = 0x7f07031a;

  public static final int abc_dialog_min_width_minor = 0x7f07031b;

  public static final int abc_dialog_padding_material = 0x7f07031c;

  public static final int abc_dialog_padding_top_material = 0x7f07031d;

  public static final int abc_dialog_title_divider_material = 0x7f07031e;

  public static final int abc_disabled_alpha_material_dark = 0x7f07031f;

  public static final int abc_disabled_alpha_material_light = 0x7f070320;

  public static final int abc_dropdownitem_icon_width = 0x7f070321;

  public static final int abc_dropdownitem_text_padding_left = 0x7f070322;

  public static final int abc_dropdownitem_text_padding_right = 0x7f070323;

  public static final int abc_edit_text_inset_bottom_material = 0x7f070324;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f070325;

  public static final int abc_edit_text_inset_top_material = 0x7f070326;

  public static final int abc_floating_window_z = 0x7f070327;

  /**
   * abc_floating_window_z at 0x7f070327 and this field at 0x7f07032b leave three values,
   * 0x7f070328 to 0x7f07032a, without a name, which is the widest gap among the abc_ fields.
   */
  public static final int abc_list_item_padding_horizontal_material = 0x7f07032b;

  public static final int abc_panel_menu_list_width = 0x7f07032c;

  public static final int abc_progress_bar_height_material = 0x7f07032d;

  public static final int abc_search_view_preferred_height = 0x7f07032e;

  public static final int abc_search_view_preferred_width = 0x7f07032f;

  public static final int abc_seekbar_track_background_height_material = 0x7f070330;

  public static final int abc_seekbar_track_progress_height_material = 0x7f070331;

  public static final int abc_select_dialog_padding_start_material = 0x7f070332;

  public static final int abc_switch_padding = 0x7f070333;

  /**
   * The abc_text_size_ run, from here to abc_text_size_title_material_toolbar, takes the
   * consecutive values 0x7f070334 to 0x7f070345: eighteen names for eighteen values, each one
   * above the last.
   */
  public static final int abc_text_size_body_1_material = 0x7f070334;

  public static final int abc_text_size_body_2_material = 0x7f070335;

  public static final int abc_text_size_button_material = 0x7f070336;

  public static final int abc_text_size_caption_material = 0x7f070337;

  public static final int abc_text_size_display_1_material = 0x7f070338;

  public static final int abc_text_size_display_2_material = 0x7f070339;

  public static final int abc_text_size_display_3_material = 0x7f07033a;

  public static final int abc_text_size_display_4_material = 0x7f07033b;

  public static final int abc_text_size_headline_material = 0x7f07033c;

  public static final int abc_text_size_large_material = 0x7f07033d;

  public static final int abc_text_size_medium_material = 0x7f07033e;

  public static final int abc_text_size_menu_header_material = 0x7f07033f;

  public static final int abc_text_size_menu_material = 0x7f070340;

  public static final int abc_text_size_small_material = 0x7f070341;

  public static final int abc_text_size_subhead_material = 0x7f070342;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f070343;

  public static final int abc_text_size_title_material = 0x7f070344;

  public static final int abc_text_size_title_material_toolbar = 0x7f070345;

  /**
   * Between abc_text_size_title_material_toolbar at 0x7f070345 and this field at 0x7f070392 lie 76
   * values that no name here uses.
   */
  public static final int design_appbar_elevation = 0x7f070392;

  /**
   * The design_bottom_navigation_ fields span 0x7f070393 to 0x7f07039e, twelve values, but only
   * nine names use them, because 0x7f070394, 0x7f070398 and 0x7f07039b are skipped.
   */
  public static final int design_bottom_navigation_active_item_max_width = 0x7f070393;

  public static final int design_bottom_navigation_active_text_size = 0x7f070395;

  public static final int design_bottom_navigation_elevation = 0x7f070396;

  public static final int design_bottom_navigation_height = 0x7f070397;

  public static final int design_bottom_navigation_item_max_width = 0x7f070399;

  public static final int design_bottom_navigation_item_min_width = 0x7f07039a;

  public static final int design_bottom_navigation_margin = 0x7f07039c;

  public static final int design_bottom_navigation_shadow_height = 0x7f07039d;

  public static final int design_bottom_navigation_text_size = 0x7f07039e;

  /**
   * 0x7f07039f, between design_bottom_navigation_text_size and this field, has no name.
   */
  public static final int design_bottom_sheet_modal_elevation = 0x7f0703a0;

  public static final int design_bottom_sheet_peek_height_min = 0x7f0703a1;

  public static final int design_fab_border_width = 0x7f0703a2;

  public static final int design_fab_elevation = 0x7f0703a3;

  public static final int design_fab_image_size = 0x7f0703a4;

  public static final int design_fab_size_mini = 0x7f0703a5;

  public static final int design_fab_size_normal = 0x7f0703a6;

  public static final int design_fab_translation_z_pressed = 0x7f0703a8;

  public static final int design_navigation_elevation = 0x7f0703a9;

  public static final int design_navigation_icon_padding = 0x7f0703aa;

  public static final int design_navigation_icon_size = 0x7f0703ab;

  public static final int design_navigation_max_width = 0x7f0703ae;

  public static final int design_navigation_padding_bottom = 0x7f0703af;

  public static final int design_navigation_separator_vertical_padding = 0x7f0703b0;

  /**
   * The snackbar fields start at 0x7f0703b1 and skip 0x7f0703b2 right after this first one. From
   * there they run without gaps up to design_snackbar_text_size at 0x7f0703bb.
   */
  public static final int design_snackbar_action_inline_max_width = 0x7f0703b1;

  public static final int design_snackbar_background_corner_radius = 0x7f0703b3;

  public static final int design_snackbar_elevation = 0x7f0703b4;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0703b5;

  public static final int design_snackbar_max_width = 0x7f0703b6;

  public static final int design_snackbar_min_width = 0x7f0703b7;

  public static final int design_snackbar_padding_horizontal = 0x7f0703b8;

  public static final int design_snackbar_padding_vertical = 0x7f0703b9;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f0703ba;

  public static final int design_snackbar_text_size = 0x7f0703bb;

  public static final int design_tab_max_width = 0x7f0703bc;

  public static final int design_tab_scrollable_min_width = 0x7f0703bd;

  public static final int design_tab_text_size = 0x7f0703be;

  public static final int design_tab_text_size_2line = 0x7f0703bf;

  /**
   * Three values, 0x7f0703c0 to 0x7f0703c2, are unnamed between design_tab_text_size_2line and
   * this field.
   */
  public static final int disabled_alpha_material_dark = 0x7f0703c3;

  public static final int disabled_alpha_material_light = 0x7f0703c4;

  public static final int highlight_alpha_material_colored = 0x7f0703e2;

  public static final int highlight_alpha_material_dark = 0x7f0703e3;

  public static final int highlight_alpha_material_light = 0x7f0703e4;

  /**
   * Each dark/light pair in this stretch takes two adjacent values with dark first, for example
   * hint_alpha_material_dark at 0x7f0703e5 and hint_alpha_material_light at 0x7f0703e6. Nothing in
   * this class ties a pair together beyond that adjacency.
   */
  public static final int hint_alpha_material_dark = 0x7f0703e5;

  public static final int hint_alpha_material_light = 0x7f0703e6;

  public static final int hint_pressed_alpha_material_dark = 0x7f0703e7;

  public static final int hint_pressed_alpha_material_light = 0x7f0703e8;

  /**
   * The item_touch_helper_ values 0x7f0703ec to 0x7f0703ee come after a gap of three, 0x7f0703e9
   * to 0x7f0703eb, following hint_pressed_alpha_material_light.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0703ec;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0703ed;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0703ee;

  /**
   * The mac_ fields fill one unbroken run, 0x7f070401 through 0x7f070412: eighteen names for
   * eighteen values.
   */
  public static final int mac_activity_icon_margin_bottom = 0x7f070401;

  public static final int mac_activity_icon_size = 0x7f070402;

  public static final int mac_activity_item_lateral_padding = 0x7f070403;

  public static final int mac_activity_item_vertical_padding = 0x7f070404;

  public static final int mac_activity_title_size = 0x7f070405;

  public static final int mac_bottom_sheet_max_width = 0x7f070406;

  public static final int mac_bottom_sheet_title_lateral_padding = 0x7f070407;

  public static final int mac_bottom_sheet_title_vertical_padding = 0x7f070408;

  public static final int mac_empty_view_button_margin_top = 0x7f070409;

  public static final int mac_empty_view_min_height = 0x7f07040a;

  public static final int mac_empty_view_padding = 0x7f07040b;

  public static final int mac_empty_view_title_lateral_padding = 0x7f07040c;

  public static final int mac_empty_view_title_size = 0x7f07040d;

  public static final int mac_peek_height = 0x7f07040e;

  public static final int mac_recycler_view_padding_bottom = 0x7f07040f;

  public static final int mac_separator_height = 0x7f070410;

  public static final int mac_title_size = 0x7f070411;

  public static final int mac_title_view_elevation_when_scrolling = 0x7f070412;

  /**
   * 245 values with no name here lie between mac_title_view_elevation_when_scrolling at 0x7f070412
   * and this field at 0x7f070508.
   */
  public static final int notification_action_icon_size = 0x7f070508;

  public static final int notification_action_text_size = 0x7f070509;

  public static final int notification_big_circle_margin = 0x7f07050a;

  public static final int notification_content_margin_start = 0x7f07050b;

  public static final int notification_large_icon_height = 0x7f07050c;

  public static final int notification_large_icon_width = 0x7f07050d;

  public static final int notification_main_column_padding_top = 0x7f07050e;

  public static final int notification_media_narrow_margin = 0x7f07050f;

  public static final int notification_right_icon_size = 0x7f070510;

  public static final int notification_right_side_padding_top = 0x7f070511;

  public static final int notification_small_icon_background_padding = 0x7f070512;

  public static final int notification_small_icon_size_as_large = 0x7f070513;

  public static final int notification_subtext_size = 0x7f070514;

  /**
   * 0x7f070515 is skipped before this field, so the two top_pad constants are adjacent to each
   * other but not to notification_subtext_size.
   */
  public static final int notification_top_pad = 0x7f070516;

  /**
   * This is the last and highest value in the class. For the list to stay sorted both ways, a name
   * added after it alphabetically needs a value above 0x7f070517.
   */
  public static final int notification_top_pad_large_text = 0x7f070517;
}
