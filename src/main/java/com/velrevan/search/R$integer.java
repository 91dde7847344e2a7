/*
 * Holds the IDs of integer resources, type byte 0x0b, with entries 0x00 to 0x26 for 39 IDs in all.
 * The numbers these resources hold are not stored in this class. Resources.getInteger(id) returns
 * them, and the result can vary with the device configuration, for example screen size or
 * orientation.
 */
package com.velrevan.search;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int animation_default_duration = 0x7f0b0002;
    public static final int app_bar_elevation_anim_duration = 0x7f0b0003;
    public static final int bottom_sheet_slide_duration = 0x7f0b0004;
    public static final int cancel_button_image_alpha = 0x7f0b0005;
    public static final int config_tooltipAnimTime = 0x7f0b0006;
    /**
     * Worked example: date_length is the ID 0x7f0b0007, entry 7. Using the field directly as a
     * length would give 2131427335 rather than the stored integer, so always resolve it through
     * getInteger first.
     */
    public static final int date_length = 0x7f0b0007;
    public static final int default_icon_animation_duration = 0x7f0b0008;
    public static final int design_snackbar_text_max_lines = 0x7f0b0009;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b000a;
    /**
     * Like every field here, google_play_services_version is only a lookup key, at entry 0x0b or
     * 11, so any number compared against it has to come from getInteger.
     */
    public static final int google_play_services_version = 0x7f0b000b;
    public static final int hide_password_duration = 0x7f0b000c;
    public static final int lce_content_view_show_animation_time = 0x7f0b000d;
    public static final int lce_error_view_show_animation_time = 0x7f0b000e;
    public static final int light_text_alpha_hex = 0x7f0b000f;
    public static final int mac_span_count = 0x7f0b0010;
    public static final int material_motion_duration_long_1 = 0x7f0b0011;
    public static final int material_motion_duration_long_2 = 0x7f0b0012;
    public static final int material_motion_duration_medium_1 = 0x7f0b0013;
    public static final int material_motion_duration_medium_2 = 0x7f0b0014;
    public static final int material_motion_duration_short_1 = 0x7f0b0015;
    public static final int material_motion_duration_short_2 = 0x7f0b0016;
    public static final int material_motion_path = 0x7f0b0017;
    public static final int mtrl_badge_max_character_count = 0x7f0b0018;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b0019;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b001a;
    public static final int mtrl_calendar_header_orientation = 0x7f0b001b;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0b001c;
    public static final int mtrl_calendar_year_selector_span = 0x7f0b001d;
    public static final int mtrl_card_anim_delay_ms = 0x7f0b001e;
    public static final int mtrl_card_anim_duration_ms = 0x7f0b001f;
    public static final int mtrl_chip_anim_duration = 0x7f0b0020;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0021;
    public static final int show_password_duration = 0x7f0b0022;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0023;
    public static final int top_margin_login = 0x7f0b0024;
    public static final int top_margin_otp = 0x7f0b0025;
    /**
     * The last entry, 0x26, is index 38, giving 39 contiguous IDs. As compile-time constants they
     * are inlined into every reader, so a change needs a rebuild of every class that depends on
     * them.
     */
    public static final int ucrop_progress_loading_anim_time = 0x7f0b0026;

    private R$integer() {
    }
}
