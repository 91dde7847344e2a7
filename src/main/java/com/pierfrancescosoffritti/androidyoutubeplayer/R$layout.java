/*
 * Maps layout resource names to int identifiers that all share the 0x7f0d upper half, with a
 * different lower half for each entry. Most entries are compile-time constants fixed where they
 * are declared. The four ayp_ entries are blank finals that the static initializer fills in when
 * the class is first initialized. Code reads every field statically, and the class holds no
 * instance state.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer;

public final class R$layout {
    public static final int abc_action_bar_title_item = 0x7f0d0003;
    public static final int abc_action_bar_up_container = 0x7f0d0004;
    public static final int abc_action_menu_item_layout = 0x7f0d0005;
    public static final int abc_action_menu_layout = 0x7f0d0006;
    public static final int abc_action_mode_bar = 0x7f0d0007;
    public static final int abc_action_mode_close_item_material = 0x7f0d0008;
    public static final int abc_activity_chooser_view = 0x7f0d0009;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d000a;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d000b;
    public static final int abc_alert_dialog_material = 0x7f0d000c;
    public static final int abc_alert_dialog_title_material = 0x7f0d000d;
    public static final int abc_cascading_menu_item_layout = 0x7f0d000e;
    public static final int abc_dialog_title_material = 0x7f0d000f;
    public static final int abc_expanded_menu_layout = 0x7f0d0010;
    public static final int abc_list_menu_item_checkbox = 0x7f0d0011;
    public static final int abc_list_menu_item_icon = 0x7f0d0012;
    public static final int abc_list_menu_item_layout = 0x7f0d0013;
    public static final int abc_list_menu_item_radio = 0x7f0d0014;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0015;
    public static final int abc_popup_menu_item_layout = 0x7f0d0016;
    public static final int abc_screen_content_include = 0x7f0d0017;
    public static final int abc_screen_simple = 0x7f0d0018;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0019;
    public static final int abc_screen_toolbar = 0x7f0d001a;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d001b;
    public static final int abc_search_view = 0x7f0d001c;
    public static final int abc_select_dialog_material = 0x7f0d001d;
    public static final int abc_tooltip = 0x7f0d001e;
    /**
     * This blank final has no initializer and is assigned once in the static block below, so it is
     * not a compile-time constant. Code that references it reads the field at run time instead of
     * inlining the value, and it cannot serve as a switch case label.
     */
    public static final int ayp_default_player_ui;
    public static final int ayp_empty_layout;
    public static final int ayp_menu_item;
    public static final int ayp_player_menu;
    public static final int custom_dialog = 0x7f0d01d9;
    public static final int notification_action = 0x7f0d0629;
    public static final int notification_action_tombstone = 0x7f0d062a;
    public static final int notification_template_custom_big = 0x7f0d0637;
    public static final int notification_template_icon_group = 0x7f0d0638;
    public static final int notification_template_part_chronometer = 0x7f0d063c;
    public static final int notification_template_part_time = 0x7f0d063d;
    public static final int select_dialog_item_material = 0x7f0d07f0;
    public static final int select_dialog_multichoice_material = 0x7f0d07f1;
    public static final int select_dialog_singlechoice_material = 0x7f0d07f2;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d08e2;

    static {
        // The ayp_ values continue the 0x7f0d numbering one step apart, from 0x7f0d00c9 to
        // 0x7f0d00cc. Each blank final must be assigned exactly once here, or the class fails to
        // compile.
        ayp_default_player_ui = 0x7f0d00c9;
        ayp_empty_layout = 0x7f0d00ca;
        ayp_menu_item = 0x7f0d00cb;
        ayp_player_menu = 0x7f0d00cc;
    }

    /**
     * Private and empty, so only the static fields are ever used.
     */
    private R$layout() {
    }
}
