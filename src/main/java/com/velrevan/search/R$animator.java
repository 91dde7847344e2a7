/*
 * Holds the integer IDs of property-animator and state-list-animator resources, each with package
 * byte 0x7f, type byte 0x02 and an entry index from 0x00 to 0x1d. These IDs go to loaders such as
 * AnimatorInflater.loadAnimator, not to the view-animation loader that reads R$anim IDs, because
 * the two resource types are distinct.
 */
package com.velrevan.search;

public final class R$animator {
    public static final int anim_scale_splash = 0x7f020000;
    public static final int arc_animator = 0x7f020001;
    public static final int design_appbar_state_list_animator = 0x7f020002;
    public static final int design_fab_hide_motion_spec = 0x7f020003;
    public static final int design_fab_show_motion_spec = 0x7f020004;
    public static final int fragment_close_enter = 0x7f020005;
    public static final int fragment_close_exit = 0x7f020006;
    public static final int fragment_fade_enter = 0x7f020007;
    public static final int fragment_fade_exit = 0x7f020008;
    public static final int fragment_open_enter = 0x7f020009;
    public static final int fragment_open_exit = 0x7f02000a;
    /**
     * layout_animation_from_left also appears in R$anim with a different value, 0x7f01003a there
     * and 0x7f02000b here. They are two separate resources that share a name, so the class a
     * caller references decides which file is loaded.
     */
    public static final int layout_animation_from_left = 0x7f02000b;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f02000c;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f02000d;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f02000e;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f02000f;
    public static final int mac_title_elevation_selector = 0x7f020010;
    public static final int mtrl_btn_state_list_anim = 0x7f020011;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020012;
    public static final int mtrl_card_state_list_anim = 0x7f020013;
    public static final int mtrl_chip_state_list_anim = 0x7f020014;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020015;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020016;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020017;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020018;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020019;
    public static final int mtrl_fab_hide_motion_spec = 0x7f02001a;
    public static final int mtrl_fab_show_motion_spec = 0x7f02001b;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001c;
    /**
     * The last entry, 0x1d, gives 30 IDs here. The values are inlined constants, so every class
     * that references them must be recompiled if they change.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001d;

    private R$animator() {
    }
}
