/*
 * Maps each drawable name to a fixed int resource id as a flat list of compile-time constants that
 * other code reads by name, with no methods, no mutable state and no call order to respect.
 */
package com.velrevan.search;

// This file is an excerpt of the generated resource class. It holds the last run of
// drawable resource identifiers, from selected_pic_icon through zoom_img_stretch.
public final class R$drawable {
    /**
     * Every value here splits into three parts: the high byte 0x7f, the next byte 0x08 shared by
     * all fields in this class, and a 16-bit entry index in the low half. For this first field the
     * index is 0x0d7d, which is 3453 (13*256 + 7*16 + 13). Because the high byte is 0x7f rather
     * than 0x80 or above, the sign bit stays clear, so every id is a positive int well below
     * Integer.MAX_VALUE (0x7fffffff).
     */
    public static final int selected_pic_icon=0x7f080d7d;
    /**
     * Ids rise by exactly one per field in declaration order: this one is 0x0d7e, one past
     * selected_pic_icon. Declaration order is sorted by name, so a field's place in the alphabet
     * and its place on the number line agree across this whole run.
     */
    public static final int selected_slots_border=0x7f080d7e;
    public static final int selected_variant=0x7f080d7f;
    /**
     * Sorting is by raw character code, not by word. selectedcolor comes after selected_variant
     * because at the ninth character '_' (0x5F) is below 'c' (0x63), so underscored names sort
     * ahead of run-together names with the same stem.
     */
    public static final int selectedcolor=0x7f080d80;
    public static final int selector_blue_button=0x7f080d81;
    public static final int selector_blue_grad_button=0x7f080d82;
    public static final int selector_green_buton=0x7f080d83;
    public static final int selector_header_back=0x7f080d84;
    public static final int selector_hint_color_black=0x7f080d85;
    public static final int selector_orange=0x7f080d86;
    public static final int selector_profile_green_button=0x7f080d87;
    public static final int selector_register_submit=0x7f080d88;
    public static final int selector_variant=0x7f080d89;
    public static final int selector_variant_disabled=0x7f080d8a;
    public static final int selector_varientimage=0x7f080d8b;
    public static final int selector_view_underline=0x7f080d8c;
    public static final int selector_view_underline_b2b=0x7f080d8d;
    public static final int selector_white_button=0x7f080d8e;
    public static final int seller_banner=0x7f080d8f;
    public static final int send_sms_button=0x7f080d90;
    public static final int sendfeedback_icn=0x7f080d91;
    /**
     * The same rule separates sendfeedback_icn and sendmoneybutton from any send_ name:
     * send_sms_button sorts first at 0x0d90 because '_' is below 'f' and 'm'.
     */
    public static final int sendmoneybutton=0x7f080d92;
    public static final int service_cat_cross_icon=0x7f080d93;
    public static final int service_icon_new_detail=0x7f080d94;
    public static final int setting_icn=0x7f080d95;
    public static final int setting_icn_new=0x7f080d96;
    public static final int sf_barcode_icon=0x7f080d97;
    public static final int sf_cart_icon_1_5x=0x7f080d98;
    public static final int sf_categories_icon=0x7f080d99;
    public static final int sf_left_white=0x7f080d9a;
    public static final int sf_offers_icon=0x7f080d9b;
    public static final int sf_prof_cart=0x7f080d9c;
    public static final int sf_right=0x7f080d9d;
    public static final int sf_right_arrow=0x7f080d9e;
    public static final int sf_right_arrow_icon=0x7f080d9f;
    public static final int shadow_above_view=0x7f080da0;
    public static final int shadow_above_view_black=0x7f080da1;
    public static final int shadow_bottom=0x7f080da2;
    public static final int shadow_bottom_catalogue=0x7f080da3;
    public static final int shadow_social_header=0x7f080da4;
    public static final int shadow_top=0x7f080da5;
    public static final int shape_dot=0x7f080da6;
    public static final int shape_rectangular_comment_box=0x7f080da7;
    public static final int shape_round_corner=0x7f080da8;
    public static final int shape_round_corner_6dp=0x7f080da9;
    public static final int shape_square_curved_border=0x7f080daa;
    /**
     * A name that is a prefix of another sorts first, so share (0x0dab) precedes share_big
     * (0x0dac) and every other share_ name. The same rule puts upi ahead of upi_bank_circle, and
     * view_upperline ahead of view_upperline_black, further down.
     */
    public static final int share=0x7f080dab;
    public static final int share_big=0x7f080dac;
    public static final int share_circle=0x7f080dad;
    public static final int share_copynew_icn=0x7f080dae;
    public static final int share_detail_new_collapsed=0x7f080daf;
    public static final int share_details=0x7f080db0;
    public static final int share_grey=0x7f080db1;
    public static final int share_icn=0x7f080db2;
    public static final int share_newfb_icn=0x7f080db3;
    public static final int share_normal=0x7f080db4;
    public static final int share_prof_disabled=0x7f080db5;
    public static final int share_via_twox=0x7f080db6;
    public static final int share_white_detail_new=0x7f080db7;
    /**
     * sharewhite lands after every share_ entry, at 0x0db8, since '_' sorts before 'w'. A lookup
     * that assumes names sharing a stem sit next to each other has to allow for this split.
     */
    public static final int sharewhite=0x7f080db8;
    public static final int shopgridicon=0x7f080db9;
    public static final int shopimageicon=0x7f080dba;
    public static final int shoplisticon=0x7f080dbb;
    public static final int showmore=0x7f080dbc;
    public static final int shutterstock_1210226305_01=0x7f080dbd;
    public static final int side_arrow=0x7f080dbe;
    public static final int sidemenu_icn=0x7f080dbf;
    public static final int signindrawable=0x7f080dc0;
    public static final int signout_icn=0x7f080dc1;
    public static final int similar_product_dialog_icon=0x7f080dc2;
    public static final int similar_product_no_image=0x7f080dc3;
    public static final int similar_result_call=0x7f080dc4;
    public static final int simple_button_background=0x7f080dc5;
    public static final int skiptosupplier=0x7f080dc6;
    public static final int small_download_icon=0x7f080dc7;
    public static final int smallshadow=0x7f080dc8;
    public static final int smart_card_drwable=0x7f080dc9;
    public static final int smart_filter_drwable=0x7f080dca;
    public static final int smart_filter_selected_drwable=0x7f080dcb;
    public static final int smart_filtermail_drawble=0x7f080dcc;
    public static final int snackbar=0x7f080dcd;
    public static final int social=0x7f080dce;
    /**
     * The numbered profile pictures are ordered as text, not as numbers: pic_1 is 0x0dcf, pic_10
     * is 0x0dd0 and pic_2 is 0x0dd1, with pic_9 last at 0x0dd8. Picking picture n by arithmetic
     * from pic_1 breaks at once: n = 2 gives 0x7f080dcf + 1 = 0x7f080dd0, which is pic_10.
     * Choosing among the ten means listing the fields explicitly, for example in an int array
     * indexed by n - 1.
     */
    public static final int social_default_profile_pic_1=0x7f080dcf;
    public static final int social_default_profile_pic_10=0x7f080dd0;
    public static final int social_default_profile_pic_2=0x7f080dd1;
    public static final int social_default_profile_pic_3=0x7f080dd2;
    public static final int social_default_profile_pic_4=0x7f080dd3;
    public static final int social_default_profile_pic_5=0x7f080dd4;
    public static final int social_default_profile_pic_6=0x7f080dd5;
    public static final int social_default_profile_pic_7=0x7f080dd6;
    public static final int social_default_profile_pic_8=0x7f080dd7;
    public static final int social_default_profile_pic_9=0x7f080dd8;
    /**
     * After the ten profile pictures the ids continue at 0x0dd9 with no break. The numbered group
     * therefore occupies exactly 0x0dcf through 0x0dd8, ten consecutive values.
     */
    public static final int social_select=0x7f080dd9;
    public static final int social_status_underline=0x7f080dda;
    public static final int social_widget=0x7f080ddb;
    public static final int socialactiondrawable=0x7f080ddc;
    public static final int socialcategory=0x7f080ddd;
    public static final int socialcheckin=0x7f080dde;
    public static final int socialdefault=0x7f080ddf;
    public static final int socialfilterloader=0x7f080de0;
    public static final int socialfriends=0x7f080de1;
    public static final int socialimagebackgroundforbusiness=0x7f080de2;
    public static final int socialnews=0x7f080de3;
    public static final int socialprofilefollowdrawable=0x7f080de4;
    public static final int socialstatuscameraphoto=0x7f080de5;
    public static final int socialvideos=0x7f080de6;
    public static final int socila_count_overlay=0x7f080de7;
    public static final int sort_filter=0x7f080de8;
    public static final int sort_order=0x7f080de9;
    public static final int sort_order_blue_hdpi=0x7f080dea;
    public static final int sortby=0x7f080deb;
    public static final int spa=0x7f080dec;
    public static final int spasaloon=0x7f080ded;
    public static final int splash_centered=0x7f080dee;
    public static final int splash_final=0x7f080def;
    public static final int splash_test=0x7f080df0;
    public static final int splashscreen=0x7f080df1;
    /**
     * Single-digit suffixes do sort in numeric order, so star1icn through star9icn run from 0x0df2
     * to 0x0dfa with no gaps. star_1_icon through star_9_icon follow at 0x0dfb to 0x0e03. That
     * adjacency holds only for this set of names. A drawable whose name sorted inside either run
     * would push the later ones up by one. Mapping a rating to an icon by naming each field keeps
     * working in that case, where base-plus-offset arithmetic would not.
     */
    public static final int star1icn=0x7f080df2;
    public static final int star2icn=0x7f080df3;
    public static final int star3icn=0x7f080df4;
    public static final int star4icn=0x7f080df5;
    public static final int star5icn=0x7f080df6;
    public static final int star6icn=0x7f080df7;
    public static final int star7icn=0x7f080df8;
    public static final int star8icn=0x7f080df9;
    public static final int star9icn=0x7f080dfa;
    public static final int star_1_icon=0x7f080dfb;
    public static final int star_2_icon=0x7f080dfc;
    public static final int star_3_icon=0x7f080dfd;
    public static final int star_4_icon=0x7f080dfe;
    public static final int star_5_icon=0x7f080dff;
    /**
     * Here the entry index carries from 0x0dff to 0x0e00. It is still plain +1 integer arithmetic,
     * and the carry stays inside the 16-bit entry half, leaving the 0x7f and 0x08 bytes untouched.
     * The entry field would only overflow past 65536 entries of this type.
     */
    public static final int star_6_icon=0x7f080e00;
    public static final int star_7_icon=0x7f080e01;
    public static final int star_8_icon=0x7f080e02;
    public static final int star_9_icon=0x7f080e03;
    public static final int star_black_details=0x7f080e04;
    public static final int star_black_stroke_empty=0x7f080e05;
    public static final int star_blank_detail=0x7f080e06;
    public static final int star_filled_new_detail=0x7f080e07;
    public static final int star_grey_icon=0x7f080e08;
    public static final int star_half_filled_new_detail=0x7f080e09;
    public static final int star_large=0x7f080e0a;
    public static final int star_large_empty=0x7f080e0b;
    public static final int star_orange_filter=0x7f080e0c;
    public static final int star_orange_icon=0x7f080e0d;
    public static final int star_orange_selected=0x7f080e0e;
    public static final int status_bar_gradient=0x7f080e0f;
    public static final int status_pressed_cancel=0x7f080e10;
    public static final int status_pressed_rect=0x7f080e11;
    public static final int status_rectangle=0x7f080e12;
    public static final int storedelivery=0x7f080e13;
    public static final int storiesborder=0x7f080e14;
    public static final int storiesbordernotselected=0x7f080e15;
    public static final int storiesloaddrawable=0x7f080e16;
    public static final int strikeprice_drawable=0x7f080e17;
    public static final int strikeprice_drawable_gray=0x7f080e18;
    public static final int stroked_rectangle_bg=0x7f080e19;
    public static final int sttus_pressed_rectangle=0x7f080e1a;
    public static final int subfilter=0x7f080e1b;
    public static final int subfilterlastpos=0x7f080e1c;
    public static final int subfilterselected=0x7f080e1d;
    public static final int subfilterselectedlastpos=0x7f080e1e;
    public static final int subfiltersmalltriangle=0x7f080e1f;
    public static final int subfiltertriangle=0x7f080e20;
    public static final int subfiltertriangleselected=0x7f080e21;
    public static final int submitdrw=0x7f080e22;
    public static final int submitrequest=0x7f080e23;
    public static final int summary_rectangle=0x7f080e24;
    public static final int swipe_up_animation=0x7f080e25;
    public static final int swipe_up_animation_background=0x7f080e26;
    public static final int swiperefresh=0x7f080e27;
    public static final int tab_image_layout_selector=0x7f080e28;
    public static final int tabindicator=0x7f080e29;
    public static final int tabindicatortransparent=0x7f080e2a;
    public static final int tabindicatorwhite=0x7f080e2b;
    public static final int tag_b2b_detail_drawable=0x7f080e2c;
    public static final int tag_b2b_drwable=0x7f080e2d;
    public static final int tag_drawable=0x7f080e2e;
    public static final int tagb2bdrwable=0x7f080e2f;
    public static final int tagdrawable=0x7f080e30;
    public static final int tags_b2b_drwable=0x7f080e31;
    public static final int talk_about_us=0x7f080e32;
    public static final int tempelateproductdrawable=0x7f080e33;
    public static final int temperature_drawable=0x7f080e34;
    public static final int test_custom_background=0x7f080e35;
    public static final int test_level_drawable=0x7f080e36;
    public static final int testimonial_arrow=0x7f080e37;
    public static final int testimonial_invertedcomma=0x7f080e38;
    public static final int text_size=0x7f080e39;
    public static final int textview_background_green=0x7f080e3a;
    public static final int textview_gray_drawable=0x7f080e3b;
    public static final int textview_green_drawable=0x7f080e3c;
    public static final int thankyoub2binsert=0x7f080e3d;
    public static final int thin_gray_divider=0x7f080e3e;
    public static final int three_dots_white_detail=0x7f080e3f;
    public static final int thumb_selector=0x7f080e40;
    public static final int thumbnailcaraousel=0x7f080e41;
    public static final int tick_mark_blue=0x7f080e42;
    public static final int tick_mark_orange=0x7f080e43;
    public static final int tick_selected=0x7f080e44;
    public static final int tile_placeholder=0x7f080e45;
    public static final int toast_drawable_wishlist=0x7f080e46;
    public static final int toastblackbackground=0x7f080e47;
    public static final int toastdrawable=0x7f080e48;
    public static final int toastdrawablenew=0x7f080e49;
    /**
     * No field in this class holds 0. Android treats resource id 0 as meaning no resource
     * (Resources.ID_NULL), so an int that may or may not hold one of these drawables can use 0 as
     * its empty value without clashing with any real entry.
     */
    public static final int toggle_button=0x7f080e4a;
    public static final int tone=0x7f080e4b;
    public static final int tooltip=0x7f080e4c;
    public static final int tooltip_frame_dark=0x7f080e4d;
    public static final int tooltip_frame_light=0x7f080e4e;
    public static final int top_left_right_border=0x7f080e4f;
    public static final int top_left_right_border_new=0x7f080e50;
    public static final int top_shadow=0x7f080e51;
    public static final int topic_black_tag_drawable=0x7f080e52;
    public static final int torchoff=0x7f080e53;
    public static final int torchon=0x7f080e54;
    public static final int touch_effect=0x7f080e55;
    public static final int track_selector=0x7f080e56;
    public static final int tranparentbackground=0x7f080e57;
    public static final int transaction_details_bar_bg=0x7f080e58;
    public static final int transaction_details_root_bg=0x7f080e59;
    public static final int transparent_black_round_back=0x7f080e5a;
    public static final int transparent_rounded_corner=0x7f080e5b;
    public static final int triangle=0x7f080e5c;
    public static final int triangle_black=0x7f080e5d;
    public static final int triangle_cus=0x7f080e5e;
    public static final int triangle_up_map=0x7f080e5f;
    public static final int triangledownvote=0x7f080e60;
    public static final int triangleupvote=0x7f080e61;
    public static final int trianlge_up=0x7f080e62;
    public static final int trust_detail=0x7f080e63;
    public static final int tutorial_skip=0x7f080e64;
    public static final int tv_underline=0x7f080e65;
    public static final int type4_layer_list=0x7f080e66;
    public static final int uae=0x7f080e67;
    /**
     * The ucrop_ entries occupy 0x0e68 through 0x0e73, twelve consecutive values. Like every group
     * here, they are contiguous only because no other name in this run sorts between them.
     */
    public static final int ucrop_ic_angle=0x7f080e68;
    public static final int ucrop_ic_crop=0x7f080e69;
    public static final int ucrop_ic_cross=0x7f080e6a;
    public static final int ucrop_ic_done=0x7f080e6b;
    public static final int ucrop_ic_next=0x7f080e6c;
    public static final int ucrop_ic_reset=0x7f080e6d;
    public static final int ucrop_ic_rotate=0x7f080e6e;
    public static final int ucrop_ic_scale=0x7f080e6f;
    public static final int ucrop_shadow_upside=0x7f080e70;
    public static final int ucrop_vector_ic_crop=0x7f080e71;
    public static final int ucrop_vector_loader=0x7f080e72;
    public static final int ucrop_vector_loader_animated=0x7f080e73;
    public static final int uk=0x7f080e74;
    public static final int unchecked=0x7f080e75;
    public static final int unchecked_checkbox=0x7f080e76;
    public static final int unchecked_checkbox_18=0x7f080e77;
    public static final int underline=0x7f080e78;
    public static final int unfilled_star=0x7f080e79;
    public static final int unfollow=0x7f080e7a;
    public static final int unfollowbutton4x=0x7f080e7b;
    public static final int union_10_pricedet_info=0x7f080e7c;
    public static final int unselected_dot=0x7f080e7d;
    public static final int unselectedcolor=0x7f080e7e;
    public static final int uoload_photo_new_detail=0x7f080e7f;
    /**
     * Each field is a static final int initialised with a literal, so javac copies the value into
     * every class that reads it instead of reading the field at run time. If these numbers change,
     * classes compiled against the old values keep using the old numbers until they are
     * recompiled. A partial rebuild can therefore show a different drawable rather than fail.
     */
    public static final int upi=0x7f080e80;
    public static final int upi_bank_circle=0x7f080e81;
    public static final int upi_icn=0x7f080e82;
    public static final int upi_mandate_tab_selected=0x7f080e83;
    public static final int upi_mandate_tab_selector=0x7f080e84;
    public static final int upi_mandate_tab_unselected=0x7f080e85;
    public static final int upi_register=0x7f080e86;
    public static final int upi_register_drawable=0x7f080e87;
    public static final int upi_register_start=0x7f080e88;
    public static final int upi_send_money_background=0x7f080e89;
    public static final int upiblacktheme=0x7f080e8a;
    public static final int upidrawable50=0x7f080e8b;
    public static final int upiintentarrow=0x7f080e8c;
    public static final int upiloader=0x7f080e8d;
    public static final int upiloaderimage=0x7f080e8e;
    public static final int upiloaderimagecrop=0x7f080e8f;
    public static final int upithirdpartyappselect=0x7f080e90;
    public static final int upithirdpartycircledrawable=0x7f080e91;
    public static final int upithirdpartycircleselecteddrawable=0x7f080e92;
    public static final int upithirdpartydrawable=0x7f080e93;
    public static final int upithirdpartypaydrawable=0x7f080e94;
    public static final int upithirdpartypaydrawablegray=0x7f080e95;
    public static final int upithirdpartysuggestiondrawable=0x7f080e96;
    public static final int upload_box_result1=0x7f080e97;
    public static final int upload_drwable=0x7f080e98;
    public static final int upload_image_camera=0x7f080e99;
    public static final int upload_image_camera_bg=0x7f080e9a;
    public static final int upload_image_menu_select=0x7f080e9b;
    public static final int upload_image_menu_selected_bg=0x7f080e9c;
    public static final int upload_image_menu_selector=0x7f080e9d;
    public static final int upload_image_menu_unselect=0x7f080e9e;
    public static final int upload_image_preview_bg=0x7f080e9f;
    public static final int upload_image_preview_edit_bg=0x7f080ea0;
    public static final int upload_image_select=0x7f080ea1;
    public static final int upload_image_thank_you_bg=0x7f080ea2;
    public static final int upload_image_viewer_selected_bg=0x7f080ea3;
    public static final int upload_photo=0x7f080ea4;
    public static final int upload_progress_drawable=0x7f080ea5;
    public static final int uploadpicgrad=0x7f080ea6;
    public static final int uploadrect=0x7f080ea7;
    /**
     * Because ids follow sorted position, each value describes one build only: inserting or
     * removing a name earlier in the run shifts every later value. An id stored across app
     * updates, in preferences, a database or a network payload, can point at a different drawable
     * after an update. Storing the field name and resolving the name at run time avoids that.
     */
    public static final int usa=0x7f080ea8;
    public static final int user=0x7f080ea9;
    public static final int user_blue=0x7f080eaa;
    public static final int user_detail_img=0x7f080eab;
    public static final int user_img_detail_bg=0x7f080eac;
    public static final int user_like_icon=0x7f080ead;
    public static final int userpicdrawable=0x7f080eae;
    public static final int variant_arrow=0x7f080eaf;
    public static final int variant_disabled=0x7f080eb0;
    public static final int variant_enabled=0x7f080eb1;
    public static final int variant_selected=0x7f080eb2;
    /**
     * Being compile-time constants, these ids can appear directly as case labels in a switch on an
     * int, and as annotation arguments. A value that was not a constant expression could not be
     * used in either place.
     */
    public static final int vector_clear_edittext_green=0x7f080eb3;
    public static final int vector_create_direct_room=0x7f080eb4;
    public static final int vector_creation_remove_user=0x7f080eb5;
    public static final int vector_drawable_splash=0x7f080eb6;
    public static final int vector_home_searchbar=0x7f080eb7;
    public static final int vector_leave_room_black=0x7f080eb8;
    public static final int vector_medias_picker_button_background=0x7f080eb9;
    public static final int vector_notification_accept_invitation=0x7f080eba;
    public static final int vector_notification_open=0x7f080ebb;
    public static final int vector_notification_reject_invitation=0x7f080ebc;
    public static final int vector_search_tabbar_background=0x7f080ebd;
    public static final int vector_search_tabbar_selected_background=0x7f080ebe;
    public static final int vector_search_tabbar_unselected_background=0x7f080ebf;
    public static final int vector_tabbar_background=0x7f080ec0;
    public static final int vector_tabbar_selected_background=0x7f080ec1;
    public static final int vector_tabbar_unselected_background=0x7f080ec2;
    public static final int vector_typing=0x7f080ec3;
    public static final int vector_warning_red=0x7f080ec4;
    public static final int vendore_check=0x7f080ec5;
    /**
     * Subtracting two ids gives how many fields apart they are. For example, 0x0ec6 - 0x0d7d =
     * 0x149 = 329, so this field is the 330th in the run counting selected_pic_icon as the first.
     */
    public static final int verfify_progress_intermediate=0x7f080ec6;
    public static final int verified_details=0x7f080ec7;
    public static final int verifyloader=0x7f080ec8;
    public static final int verifyloaderanimation=0x7f080ec9;
    public static final int vertical_divider=0x7f080eca;
    public static final int vertical_scroll=0x7f080ecb;
    public static final int video=0x7f080ecc;
    public static final int video_business_drwable=0x7f080ecd;
    public static final int video_call_black=0x7f080ece;
    public static final int video_call_incoming_notif_icon=0x7f080ecf;
    public static final int video_call_ongoing_notif_icon=0x7f080ed0;
    public static final int video_call_outgoing_notif_icon=0x7f080ed1;
    public static final int video_circular_progress=0x7f080ed2;
    public static final int video_follow=0x7f080ed3;
    public static final int video_follow_drawable=0x7f080ed4;
    public static final int video_follow_plus_icon=0x7f080ed5;
    public static final int video_following_icn=0x7f080ed6;
    public static final int video_progress_tutorial=0x7f080ed7;
    public static final int video_progressbar_white=0x7f080ed8;
    public static final int video_widget=0x7f080ed9;
    public static final int videoallproduct=0x7f080eda;
    public static final int videoborder=0x7f080edb;
    public static final int videobordernew=0x7f080edc;
    public static final int videofollowdrawable=0x7f080edd;
    public static final int videonextplaydrawable=0x7f080ede;
    public static final int videoprogressbar=0x7f080edf;
    public static final int videosdefault=0x7f080ee0;
    public static final int videotabproductdetails=0x7f080ee1;
    public static final int videotagdrawable=0x7f080ee2;
    public static final int videotoucheffect=0x7f080ee3;
    public static final int view_leftline=0x7f080ee4;
    public static final int view_leftlinegrey=0x7f080ee5;
    public static final int view_less_arrow=0x7f080ee6;
    public static final int view_more=0x7f080ee7;
    public static final int view_more_arrow=0x7f080ee8;
    public static final int view_more_seller_back=0x7f080ee9;
    public static final int view_more_white=0x7f080eea;
    public static final int view_reply=0x7f080eeb;
    public static final int view_rightline=0x7f080eec;
    public static final int view_summary_underline=0x7f080eed;
    public static final int view_underline=0x7f080eee;
    public static final int view_underline_b2b=0x7f080eef;
    public static final int view_underline_gray=0x7f080ef0;
    public static final int view_underline_jdblue=0x7f080ef1;
    public static final int view_underline_pressed=0x7f080ef2;
    public static final int view_underline_pressed_b2b=0x7f080ef3;
    public static final int view_underline_profile=0x7f080ef4;
    public static final int view_underline_touch=0x7f080ef5;
    public static final int view_underline_video=0x7f080ef6;
    public static final int view_underlinewithwidth=0x7f080ef7;
    public static final int view_upper_underline=0x7f080ef8;
    public static final int view_upperline=0x7f080ef9;
    public static final int view_upperline_black=0x7f080efa;
    public static final int view_upperline_blacktheme=0x7f080efb;
    public static final int view_upperline_dark=0x7f080efc;
    public static final int view_upperline_light=0x7f080efd;
    public static final int view_upperlinebackground=0x7f080efe;
    public static final int view_upperlinewidth_underline=0x7f080eff;
    public static final int view_upperlinewithwidth=0x7f080f00;
    /**
     * Every view_ name sorts ahead of viewall and viewdetails_cornerrect because '_' (0x5F) is
     * below 'a' (0x61) and 'd'. That is why viewall at 0x0f01 follows view_upperlinewithwidth at
     * 0x0f00.
     */
    public static final int viewall=0x7f080f01;
    public static final int viewallupicontact=0x7f080f02;
    public static final int viewdetails_cornerrect=0x7f080f03;
    public static final int viewdetals_pressedcornerrect=0x7f080f04;
    public static final int visa_logo_dark_blue=0x7f080f05;
    public static final int visa_logo_white=0x7f080f06;
    public static final int voice_call_black=0x7f080f07;
    public static final int voiceheader=0x7f080f08;
    public static final int voiceheaderwhitetheme=0x7f080f09;
    public static final int voucher_add_to_cart=0x7f080f0a;
    public static final int voucher_save_background=0x7f080f0b;
    public static final int voucher_save_background_gif=0x7f080f0c;
    public static final int warning_drawble=0x7f080f0d;
    public static final int watch=0x7f080f0e;
    public static final int welcome=0x7f080f0f;
    public static final int whatsapp_share_icn=0x7f080f10;
    public static final int white_arrow_right=0x7f080f11;
    public static final int white_back_8dp_radius=0x7f080f12;
    public static final int white_backgound_corners=0x7f080f13;
    public static final int white_bootom_round=0x7f080f14;
    public static final int white_circle=0x7f080f15;
    public static final int white_cross=0x7f080f16;
    public static final int white_curved_edge=0x7f080f17;
    public static final int white_line=0x7f080f18;
    public static final int white_phone=0x7f080f19;
    public static final int white_rectangle_6dp=0x7f080f1a;
    public static final int white_rectangle_6dp_back=0x7f080f1b;
    public static final int white_rounded_corner_48=0x7f080f1c;
    public static final int white_row=0x7f080f1d;
    public static final int whitebg_twosiderounded_rectangle=0x7f080f1e;
    public static final int whiterectangulardrawable=0x7f080f1f;
    public static final int whiteroundedbackgroundrectangle=0x7f080f20;
    public static final int whiteroundedcornerrectangle=0x7f080f21;
    public static final int whitetriange=0x7f080f22;
    public static final int widget_form_box=0x7f080f23;
    public static final int widget_form_editetxt_box_video=0x7f080f24;
    public static final int widget_form_editetxt_home=0x7f080f25;
    public static final int widget_form_editetxt_pd=0x7f080f26;
    public static final int widget_form_edittext_box=0x7f080f27;
    public static final int widget_form_edittext_box_map=0x7f080f28;
    public static final int widget_form_edittext_new=0x7f080f29;
    public static final int widget_form_edittext_shadow_below=0x7f080f2a;
    /**
     * wishlist_grey and wishlist_orange are adjacent, at 0x0f2b and 0x0f2c. Code toggling between
     * them should still reference both names rather than add 1, since a name sorting between them
     * would separate them.
     */
    public static final int wishlist_grey=0x7f080f2b;
    public static final int wishlist_orange=0x7f080f2c;
    public static final int wow=0x7f080f2d;
    public static final int write_review_camera=0x7f080f2e;
    public static final int you_are_saving_rectangle=0x7f080f2f;
    public static final int youtube_remoteview_progress_drwable=0x7f080f30;
    /**
     * This is the highest entry, index 0x0f31, or 3889. From 3453 at the top to 3889 here spans
     * 437 values, which equals the 437 fields declared. The run therefore has no gaps and no two
     * fields share an id, and a table covering these bounds needs 437 slots.
     */
    public static final int zoom_img_stretch=0x7f080f31;

    /**
     * The private constructor, together with the final class, means nothing can instantiate or
     * extend the class. It serves only as a namespace for the static ids, which are read as
     * R$drawable.name without any object.
     */
    private R$drawable() {}
}
