/*
 * Holds the integer IDs of the app's view animation resources, one public static final field for
 * each animation, so code can name an animation without looking it up by string. Each value
 * follows Android's 0xPPTTEEEE resource ID layout: package byte 0x7f, type byte 0x01 shared by
 * every field here, and a four-digit entry index. An ID is only a key, and the animation itself is
 * read at run time, for example through AnimationUtils.loadAnimation(context, id). Every field is
 * a compile-time constant, so javac copies its value into each class that reads it, and those
 * classes must be recompiled if a value changes.
 */
package com.velrevan.search;

/**
 * The class is final and its only constructor is private, so it acts purely as a namespace of
 * constants and can be neither subclassed nor instantiated.
 */
public final class R$anim {
    /**
     * Worked example: 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000, so
     * abc_fade_in is entry 0, the first name in sorted order, and each following field adds one to
     * the entry.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry indices follow the sorted order of the names, not any grouping by feature, so anim_in
     * lands at 0x0c, entry 12, straight after the twelve abc_ names. Resource IDs are not
     * guaranteed to stay the same between builds, so never persist one; store the resource name
     * instead when a choice must be saved.
     */
    public static final int anim_in = 0x7f01000c;
    public static final int anim_out = 0x7f01000d;
    public static final int anim_slide_in_bottom = 0x7f01000e;
    public static final int anim_slide_nothing = 0x7f01000f;
    public static final int anim_slide_out_bottom = 0x7f010010;
    public static final int bounce = 0x7f010011;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
    public static final int call_animation = 0x7f01001e;
    public static final int check_animation = 0x7f01001f;
    public static final int design_bottom_sheet_slide_in = 0x7f010020;
    public static final int design_bottom_sheet_slide_out = 0x7f010021;
    public static final int design_snackbar_in = 0x7f010022;
    public static final int design_snackbar_out = 0x7f010023;
    public static final int dialog_plus_anim_bottom_to_top = 0x7f010024;
    public static final int dialog_plus_anim_top_to_bottom = 0x7f010025;
    public static final int enter_from_left = 0x7f010026;
    public static final int enter_from_right = 0x7f010027;
    public static final int exit_to_left = 0x7f010028;
    public static final int exit_to_right = 0x7f010029;
    public static final int fab_scale_down = 0x7f01002a;
    public static final int fab_scale_up = 0x7f01002b;
    public static final int fab_slide_in_from_left = 0x7f01002c;
    public static final int fab_slide_in_from_right = 0x7f01002d;
    public static final int fab_slide_out_to_left = 0x7f01002e;
    public static final int fab_slide_out_to_right = 0x7f01002f;
    public static final int fade_in = 0x7f010030;
    public static final int fade_in_center = 0x7f010031;
    public static final int fade_inout_inf = 0x7f010032;
    public static final int fade_out = 0x7f010033;
    public static final int fade_out_center = 0x7f010034;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010035;
    public static final int grid_layout_animation_from_bottom = 0x7f010036;
    public static final int item_animation_from_bottom = 0x7f010037;
    public static final int item_animation_from_right = 0x7f010038;
    public static final int layout_animation_from_bottom = 0x7f010039;
    public static final int layout_animation_from_left = 0x7f01003a;
    public static final int lift_on_touch = 0x7f01003b;
    public static final int like_anim = 0x7f01003c;
    public static final int like_animatino_fade_out = 0x7f01003d;
    public static final int like_animation = 0x7f01003e;
    public static final int loyout_animation_from_top = 0x7f01003f;
    public static final int mac_grid_layout_animation = 0x7f010040;
    public static final int mac_slide_up_with_fade_in = 0x7f010041;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010042;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010043;
    public static final int mtrl_card_lowers_interpolator = 0x7f010044;
    public static final int npci_slide_in_top = 0x7f010045;
    public static final int npci_slide_out_top = 0x7f010046;
    public static final int popwindow_anim_in = 0x7f010047;
    public static final int popwindow_anim_out = 0x7f010048;
    public static final int rotate = 0x7f010049;
    public static final int rotateanimation = 0x7f01004a;
    public static final int rotatetozeroanimation = 0x7f01004b;
    public static final int scale_big = 0x7f01004c;
    public static final int scale_center = 0x7f01004d;
    public static final int scale_fade_animation = 0x7f01004e;
    public static final int scale_small = 0x7f01004f;
    public static final int shake = 0x7f010050;
    public static final int shake_vertical = 0x7f010051;
    public static final int slide_bottom_order_summary = 0x7f010052;
    public static final int slide_down = 0x7f010053;
    public static final int slide_in = 0x7f010054;
    public static final int slide_in_bottom = 0x7f010055;
    public static final int slide_in_top = 0x7f010056;
    public static final int slide_in_up = 0x7f010057;
    public static final int slide_left_to_right_in = 0x7f010058;
    public static final int slide_left_to_right_out = 0x7f010059;
    public static final int slide_out = 0x7f01005a;
    public static final int slide_out_bottom = 0x7f01005b;
    public static final int slide_out_top = 0x7f01005c;
    public static final int slide_out_up = 0x7f01005d;
    public static final int slide_right_to_left_in = 0x7f01005e;
    public static final int slide_right_to_left_out = 0x7f01005f;
    public static final int slide_up = 0x7f010060;
    public static final int slide_up_in = 0x7f010061;
    public static final int slide_up_order_summary = 0x7f010062;
    public static final int slide_up_out = 0x7f010063;
    /**
     * The two ucrop_ entries sit at 0x64 and 0x65, entries 100 and 101, which shows that indices
     * stay contiguous across the whole range whatever the prefix.
     */
    public static final int ucrop_loader_circle_path = 0x7f010064;
    public static final int ucrop_loader_circle_scale = 0x7f010065;
    /**
     * The last entry, 0x66, is index 102, so this class holds 103 IDs running from 0x7f010000 to
     * 0x7f010066.
     */
    public static final int wobble = 0x7f010066;

    /**
     * The constructor is private and empty, so no instance can be created and every field is
     * reached statically through the class name.
     */
    private R$anim() {
    }
}
