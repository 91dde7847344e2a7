/*
 * Maps string resource names to int identifiers that share the 0x7f12 upper half. Every entry
 * except ayp_null_time is a compile-time constant. That one field is a blank final set by the
 * static initializer, so readers get its value from the initialized class and never from an
 * inlined copy.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer;

public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f120015;
    public static final int abc_action_bar_up_description = 0x7f120016;
    public static final int abc_action_menu_overflow_description = 0x7f120017;
    public static final int abc_action_mode_done = 0x7f120018;
    public static final int abc_activity_chooser_view_see_all = 0x7f120019;
    public static final int abc_activitychooserview_choose_application = 0x7f12001a;
    public static final int abc_capital_off = 0x7f12001b;
    public static final int abc_capital_on = 0x7f12001c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12001d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12001e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12001f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120020;
    public static final int abc_menu_function_shortcut_label = 0x7f120021;
    public static final int abc_menu_meta_shortcut_label = 0x7f120022;
    public static final int abc_menu_shift_shortcut_label = 0x7f120023;
    public static final int abc_menu_space_shortcut_label = 0x7f120024;
    public static final int abc_menu_sym_shortcut_label = 0x7f120025;
    public static final int abc_prepend_shortcut_label = 0x7f120026;
    public static final int abc_search_hint = 0x7f120027;
    public static final int abc_searchview_description_clear = 0x7f120028;
    public static final int abc_searchview_description_query = 0x7f120029;
    public static final int abc_searchview_description_search = 0x7f12002a;
    public static final int abc_searchview_description_submit = 0x7f12002b;
    public static final int abc_searchview_description_voice = 0x7f12002c;
    public static final int abc_shareactionprovider_share_with = 0x7f12002d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12002e;
    public static final int abc_toolbar_collapse_description = 0x7f12002f;
    public static final int ayp_custom_action_left = 0x7f1200e5;
    public static final int ayp_custom_action_right = 0x7f1200e6;
    public static final int ayp_full_screen_button = 0x7f1200e7;
    public static final int ayp_live = 0x7f1200e8;
    /**
     * Declared without an initializer, it takes 0x7f1200e9 in the static block. That value sits
     * between ayp_live (0x7f1200e8) and ayp_open_video_in_youtube (0x7f1200ea), so the ayp_ run
     * stays consecutive, but the field cannot be used as a switch case label.
     */
    public static final int ayp_null_time;
    public static final int ayp_open_video_in_youtube = 0x7f1200ea;
    public static final int ayp_play_button = 0x7f1200eb;
    public static final int search_menu_title = 0x7f1207c4;
    public static final int status_bar_notification_info_overflow = 0x7f1208db;

    static {
        // Runs once during class initialization, and the class needs it to compile because Java
        // requires every blank final static to be definitely assigned.
        ayp_null_time = 0x7f1200e9;
    }

    /**
     * Private and empty, so the class serves only as a holder of static identifiers.
     */
    private R$string() {
    }
}
