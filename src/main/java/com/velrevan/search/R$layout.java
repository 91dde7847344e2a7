/*
 * Maps each layout name to a fixed int resource identifier, one public static final constant per
 * entry, in a class with no other state and no usable constructor. All values form one unbroken
 * run from 0x7f0d0000 to 0x7f0d0a3c that rises by exactly one per constant in name order, so the
 * 2621 entries have no gaps and no two share a value. Each constant has a literal initializer, so
 * Java treats it as a compile-time constant and copies the number into every class that reads it
 * rather than loading it from here at run time.
 */
package com.velrevan.search;

/**
 * Marked final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated and serves purely as a holder for the constants below. In Android's 0xPPTTEEEE
 * resource identifier layout, every value here has package byte 0x7f and type byte 0x0d; only the
 * low 16-bit entry part changes from one constant to the next.
 */
public final class R$layout {
    /**
     * Entry index 0, the start of the run. For any constant, index = value - 0x7f0d0000, which
     * also counts how many names sort before it; for example a_card_layout_single_item_ll at
     * 0x7f0d0002 is index 2, the third name. Because the values are inlined at each use, a class
     * compiled against an older number keeps that number until it is compiled again alongside this
     * one.
     */
    public static final int a_card_layout_multiple_item = 0x7f0d0000;
    /**
     * Follows a_card_layout_multiple_item because the two names first differ at "m" versus "s",
     * and the later name gets the next value, 0x0001.
     */
    public static final int a_card_layout_single_item = 0x7f0d0001;
    public static final int a_card_layout_single_item_ll = 0x7f0d0002;
    /**
     * Starts the abc_ group, which runs from 0x7f0d0003 to 0x7f0d001e, that is indices 3 through
     * 30 or 28 entries. All a_ names come first because the underscore (0x5F) sorts below every
     * lowercase letter, so "a_" precedes "ab".
     */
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
    /**
     * Lands between abc_cascading_menu_item_layout and abc_expanded_menu_layout because "d" falls
     * between "c" and "e"; placement depends only on character codes and not on how the names
     * group by meaning.
     */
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
    /**
     * Last abc_ entry at 0x001e, index 30; the next name, abd_activity, therefore takes 0x001f.
     */
    public static final int abc_tooltip = 0x7f0d001e;
    /**
     * Starts the abd_ names at index 31 (0x1f), which is exactly the number of a_ and abc_ entries
     * placed before it.
     */
    public static final int abd_activity = 0x7f0d001f;
    public static final int abd_area = 0x7f0d0020;
    public static final int abd_cal = 0x7f0d0021;
    public static final int abd_checkbox = 0x7f0d0022;
    public static final int abd_city = 0x7f0d0023;
    public static final int abd_layout = 0x7f0d0024;
    /**
     * abd_quantoty (0x25) and abd_qunatity on the next line (0x26) are two separate entries with
     * separate identifiers; their names first differ at the third letter, "a" against "n", which
     * sets this order, so swapping the two names at a use site changes which value that site
     * reads.
     */
    public static final int abd_quantoty = 0x7f0d0025;
    public static final int abd_qunatity = 0x7f0d0026;
    public static final int abd_row = 0x7f0d0027;
    public static final int abd_select = 0x7f0d0028;
    /**
     * Follows every abd_ name because, after the shared "abd", "f" (0x66) sorts above "_" (0x5F);
     * this value, 0x29, is index 41.
     */
    public static final int abdfree_txt = 0x7f0d0029;
    public static final int abdpoplist = 0x7f0d002a;
    public static final int abdpopuplay = 0x7f0d002b;
    public static final int aboutus_lay = 0x7f0d002c;
    public static final int actionpopuplay = 0x7f0d002d;
    /**
     * Starts the activity_ group, which runs through activity_web_view at 0x7f0d0072, indices 46
     * through 114, or 69 consecutive entries.
     */
    public static final int activity_account_creation = 0x7f0d002e;
    public static final int activity_add_source = 0x7f0d002f;
    public static final int activity_apay = 0x7f0d0030;
    public static final int activity_ar = 0x7f0d0031;
    public static final int activity_arview = 0x7f0d0032;
    public static final int activity_bill_pay = 0x7f0d0033;
    public static final int activity_blocked_users = 0x7f0d0034;
    public static final int activity_broadcast = 0x7f0d0035;
    public static final int activity_bubble = 0x7f0d0036;
    public static final int activity_call_list = 0x7f0d0037;
    public static final int activity_callview = 0x7f0d0038;
    public static final int activity_camera = 0x7f0d0039;
    public static final int activity_cancel = 0x7f0d003a;
    public static final int activity_catalogue_product_search = 0x7f0d003b;
    public static final int activity_category_map = 0x7f0d003c;
    public static final int activity_completion = 0x7f0d003d;
    public static final int activity_conversations_list = 0x7f0d003e;
    public static final int activity_country_picker = 0x7f0d003f;
    public static final int activity_enter_shipping_info = 0x7f0d0040;
    public static final int activity_erasermap = 0x7f0d0041;
    public static final int activity_full_screen_video = 0x7f0d0042;
    public static final int activity_grab = 0x7f0d0043;
    public static final int activity_grab_lead = 0x7f0d0044;
    public static final int activity_grab_online_consulting_from_notif = 0x7f0d0045;
    public static final int activity_grab_onlineconsulting = 0x7f0d0046;
    public static final int activity_home = 0x7f0d0047;
    public static final int activity_image_viewer = 0x7f0d0048;
    public static final int activity_jd_room_detials = 0x7f0d0049;
    public static final int activity_jdpay_send_money = 0x7f0d004a;
    public static final int activity_lock_screen = 0x7f0d004b;
    public static final int activity_login_fallback = 0x7f0d004c;
    public static final int activity_login_new = 0x7f0d004d;
    public static final int activity_main = 0x7f0d004e;
    public static final int activity_map_view = 0x7f0d004f;
    /**
     * activity_material_activity_chooser sorts after activity_map_view because the first
     * difference is at the fifth letter, "t" after "p"; its value 0x50 is index 80.
     */
    public static final int activity_material_activity_chooser = 0x7f0d0050;
    public static final int activity_minkasu_sdk = 0x7f0d0051;
    public static final int activity_mpdelivery_rating = 0x7f0d0052;
    public static final int activity_ods_landing = 0x7f0d0053;
    public static final int activity_offer_details = 0x7f0d0054;
    public static final int activity_participant_selection = 0x7f0d0055;
    public static final int activity_payment_failure = 0x7f0d0056;
    public static final int activity_payment_methods = 0x7f0d0057;
    public static final int activity_payment_success = 0x7f0d0058;
    public static final int activity_phone_number_addition = 0x7f0d0059;
    public static final int activity_phone_number_verification = 0x7f0d005a;
    public static final int activity_picture_preview = 0x7f0d005b;
    public static final int activity_picture_viewer = 0x7f0d005c;
    public static final int activity_pin_activity_component = 0x7f0d005d;
    public static final int activity_report_review = 0x7f0d005e;
    public static final int activity_review = 0x7f0d005f;
    public static final int activity_select_shipping_method = 0x7f0d0060;
    public static final int activity_select_tone = 0x7f0d0061;
    public static final int activity_send_money_confirmation = 0x7f0d0062;
    public static final int activity_shipping_flow = 0x7f0d0063;
    public static final int activity_social = 0x7f0d0064;
    public static final int activity_stripe = 0x7f0d0065;
    public static final int activity_suggestion_search = 0x7f0d0066;
    /**
     * activity_test at 0x67 (index 103) is an ordinary entry in the run; its value is fixed by its
     * sorted position like every other constant.
     */
    public static final int activity_test = 0x7f0d0067;
    public static final int activity_transparent = 0x7f0d0068;
    public static final int activity_upload_image = 0x7f0d0069;
    public static final int activity_vector_login = 0x7f0d006a;
    public static final int activity_vector_settings = 0x7f0d006b;
    public static final int activity_vector_unified_search = 0x7f0d006c;
    public static final int activity_vector_universal_link_activity = 0x7f0d006d;
    public static final int activity_video_chat_view = 0x7f0d006e;
    public static final int activity_video_preview = 0x7f0d006f;
    public static final int activity_voice_chat_view = 0x7f0d0070;
    public static final int activity_voucher = 0x7f0d0071;
    /**
     * Last activity_ entry at index 114; any name inserted into this group with the run renumbered
     * would move every later value up by one.
     */
    public static final int activity_web_view = 0x7f0d0072;
    /**
     * ad2carousel (0x73, index 115) comes right after the activity_ names and before adapter_
     * names because the digit "2" (0x32) sorts below every letter.
     */
    public static final int ad2carousel = 0x7f0d0073;
    /**
     * Starts the adapter_ entries at 0x74; "adapter_drawer_oprion" is taken as written, and the
     * identifier belongs to that exact spelling.
     */
    public static final int adapter_drawer_oprion = 0x7f0d0074;
    public static final int adapter_my_transaction = 0x7f0d0075;
    public static final int adapter_my_transaction_tab = 0x7f0d0076;
    public static final int adapter_notification_setting = 0x7f0d0077;
    public static final int adapter_recent_rating = 0x7f0d0078;
    public static final int adapter_user_preference = 0x7f0d0079;
    public static final int adapter_vector_medias_viewer = 0x7f0d007a;
    /**
     * Sorts after all adapter_ names because "adav" follows "adap" ("v" above "p"), and before
     * add_account because "ada" precedes "add".
     */
    public static final int adavancebestdealresultpage = 0x7f0d007b;
    /**
     * add_account at 0x7c precedes add_account_row at 0x7d: when one name is a prefix of another,
     * the shorter one comes first.
     */
    public static final int add_account = 0x7f0d007c;
    public static final int add_account_row = 0x7f0d007d;
    public static final int add_address_widget = 0x7f0d007e;
    public static final int add_image_new_layout = 0x7f0d007f;
    public static final int address_body = 0x7f0d0080;
    public static final int address_layout = 0x7f0d0081;
    public static final int address_layout_catalouge = 0x7f0d0082;
    public static final int address_layout_detail_new = 0x7f0d0083;
    public static final int address_layout_quick_info = 0x7f0d0084;
    public static final int address_layoutjdmart = 0x7f0d0085;
    public static final int addressmaplay = 0x7f0d0086;
    public static final int addresspopupfragmentods = 0x7f0d0087;
    public static final int addressservicaledialoglay = 0x7f0d0088;
    public static final int advancebestdeal = 0x7f0d0089;
    public static final int aggrigatorbottom_sheet = 0x7f0d008a;
    public static final int ai_review_dialog = 0x7f0d008b;
    public static final int ai_review_exit_warning_dialog = 0x7f0d008c;
    /**
     * Starts the all_ entries at 0x8d, index 141; the all_ names with underscores sort ahead of
     * allcategoriesadapterlay further down because "_" is below "c".
     */
    public static final int all_categories_fragment_xml = 0x7f0d008d;
    public static final int all_category_data = 0x7f0d008e;
    public static final int all_category_data_item = 0x7f0d008f;
    public static final int all_category_data_item_more = 0x7f0d0090;
    public static final int all_category_header = 0x7f0d0091;
    public static final int all_category_more_item = 0x7f0d0092;
    public static final int all_india_city_filter = 0x7f0d0093;
    public static final int all_india_city_item = 0x7f0d0094;
    public static final int all_india_header_item = 0x7f0d0095;
    public static final int all_india_header_item_filter = 0x7f0d0096;
    public static final int all_review_tag_item = 0x7f0d0097;
    /**
     * allcategoriesadapterlay (0x98) follows all_review_tag_item (0x97), confirming that "all_"
     * names are exhausted before any "allc" name.
     */
    public static final int allcategoriesadapterlay = 0x7f0d0098;
    public static final int allcategoriessection = 0x7f0d0099;
    public static final int allindiafilterb2bfragment = 0x7f0d009a;
    public static final int allproductfragment = 0x7f0d009b;
    public static final int allproductlist = 0x7f0d009c;
    public static final int allreviewheader = 0x7f0d009d;
    public static final int allreviewheader_catalouge = 0x7f0d009e;
    public static final int allreviews = 0x7f0d009f;
    /**
     * Starts the allsearch_ entries at 0xa0, index 160; allsearch_ names come before
     * allsearchalsosearchlay because "_" is below "a".
     */
    public static final int allsearch_biography_item = 0x7f0d00a0;
    public static final int allsearch_bsearch = 0x7f0d00a1;
    public static final int allsearch_pincode_item = 0x7f0d00a2;
    public static final int allsearch_pincodelay = 0x7f0d00a3;
    public static final int allsearchalsosearchlay = 0x7f0d00a4;
    public static final int allsearchbiographylay = 0x7f0d00a5;
    public static final int allsearchdisease = 0x7f0d00a6;
    public static final int allsearchfragmentlay = 0x7f0d00a7;
    public static final int allsearchinfocardlay = 0x7f0d00a8;
    public static final int allsearchjdcategorylay = 0x7f0d00a9;
    public static final int allsearchnewslay = 0x7f0d00aa;
    public static final int allsearchnewsshimmmer = 0x7f0d00ab;
    public static final int allsearchprofilelay = 0x7f0d00ac;
    public static final int allsearchsocialvideo = 0x7f0d00ad;
    public static final int allsearchwikilay = 0x7f0d00ae;
    /**
     * also_listed_in (0xaf) precedes also_listed_in_detail_new (0xb0) and also_listed_in_layout
     * (0xb1) by the prefix rule, and those two are ordered by "d" before "l".
     */
    public static final int also_listed_in = 0x7f0d00af;
    public static final int also_listed_in_detail_new = 0x7f0d00b0;
    public static final int also_listed_in_layout = 0x7f0d00b1;
    public static final int also_listedin_table_row = 0x7f0d00b2;
    public static final int also_listedin_table_row_catalouge = 0x7f0d00b3;
    /**
     * app_header at 0xb4 begins the ap names; its index, 180, is the count of all names before it.
     */
    public static final int app_header = 0x7f0d00b4;
    public static final int app_share_layout = 0x7f0d00b5;
    public static final int appointementfragment = 0x7f0d00b6;
    public static final int apprate_lay = 0x7f0d00b7;
    public static final int ar_card_view = 0x7f0d00b8;
    public static final int arcat_row = 0x7f0d00b9;
    public static final int area_auto_area_view = 0x7f0d00ba;
    public static final int area_auto_country_view = 0x7f0d00bb;
    public static final int artist_layout = 0x7f0d00bc;
    public static final int artist_socialpost = 0x7f0d00bd;
    public static final int artistpage = 0x7f0d00be;
    public static final int arview = 0x7f0d00bf;
    /**
     * atoz_layout at 0xc0 (index 192) is a plain entry; the group boundaries traced here come only
     * from sort order, never from any field of the class.
     */
    public static final int atoz_layout = 0x7f0d00c0;
    public static final int auto_complete_pref = 0x7f0d00c1;
    public static final int autosuggest_layout = 0x7f0d00c2;
    public static final int autosuggest_list_ods = 0x7f0d00c3;
    public static final int autosuggest_list_row = 0x7f0d00c4;
    public static final int autosuggest_tags_item = 0x7f0d00c5;
    public static final int autosuggestods = 0x7f0d00c6;
    public static final int autosuggesttitle = 0x7f0d00c7;
    public static final int autosuggesttitleods = 0x7f0d00c8;
    /**
     * Starts the ayp_ entries, four consecutive values 0xc9 through 0xcc.
     */
    public static final int ayp_default_player_ui = 0x7f0d00c9;
    public static final int ayp_empty_layout = 0x7f0d00ca;
    public static final int ayp_menu_item = 0x7f0d00cb;
    public static final int ayp_player_menu = 0x7f0d00cc;
    /**
     * Starts the b2b_ group at 0xcd, index 205; all b2b_ names precede b2bdetail_ names because
     * "_" sorts below "d".
     */
    public static final int b2b_description_fragment = 0x7f0d00cd;
    public static final int b2b_detail_description = 0x7f0d00ce;
    public static final int b2b_details_page_vendor_shimmer = 0x7f0d00cf;
    public static final int b2b_filter_list = 0x7f0d00d0;
    public static final int b2b_limited_result_layout = 0x7f0d00d1;
    public static final int b2b_popular_product_details_page_horizontal_item = 0x7f0d00d2;
    public static final int b2b_product_detail_shimmer_layout = 0x7f0d00d3;
    /**
     * b2b_product_detail_shimmer_layout3 (0xd4) and layout4 (0xd5) come before
     * b2b_product_detail_shimmer_layout_two (0xd6) because digits (0x33, 0x34) sort below "_".
     */
    public static final int b2b_product_detail_shimmer_layout3 = 0x7f0d00d4;
    public static final int b2b_product_detail_shimmer_layout4 = 0x7f0d00d5;
    public static final int b2b_product_detail_shimmer_layout_two = 0x7f0d00d6;
    public static final int b2b_product_item = 0x7f0d00d7;
    public static final int b2b_quickinfo_layout = 0x7f0d00d8;
    public static final int b2b_quickinfo_layoutjdmart = 0x7f0d00d9;
    public static final int b2b_reco_shimmer = 0x7f0d00da;
    public static final int b2b_resulpagelist_row = 0x7f0d00db;
    public static final int b2b_result_page_viewpager_dot = 0x7f0d00dc;
    public static final int b2b_result_shimmer_layout = 0x7f0d00dd;
    public static final int b2b_resultpage = 0x7f0d00de;
    public static final int b2b_resultpage_imageview = 0x7f0d00df;
    public static final int b2b_resultpageimageview_viewpager = 0x7f0d00e0;
    public static final int b2b_resultpagelist_viewpager = 0x7f0d00e1;
    public static final int b2b_resultpageviewpager = 0x7f0d00e2;
    public static final int b2b_richcontent_layout = 0x7f0d00e3;
    public static final int b2b_specs_layout = 0x7f0d00e4;
    /**
     * First b2b name without an underscore after "b2b"; it follows every b2b_ entry and takes
     * 0xe5, index 229.
     */
    public static final int b2bdetail_imageviewer_layout = 0x7f0d00e5;
    public static final int b2bdetail_recommendedproduct = 0x7f0d00e6;
    public static final int b2bfilterlayout = 0x7f0d00e7;
    public static final int b2blandingfragment_layout = 0x7f0d00e8;
    public static final int b2bresultlimitedlayout = 0x7f0d00e9;
    public static final int b2bresultpageviewpager_imageview = 0x7f0d00ea;
    public static final int b2btopindustriesfragmentlayout = 0x7f0d00eb;
    /**
     * balllayout (0xec) precedes balllayoutnotif (0xed) by the prefix rule.
     */
    public static final int balllayout = 0x7f0d00ec;
    public static final int balllayoutnotif = 0x7f0d00ed;
    public static final int bank_account_fetch = 0x7f0d00ee;
    public static final int bank_detail_item = 0x7f0d00ef;
    public static final int bank_not_found = 0x7f0d00f0;
    public static final int bank_row = 0x7f0d00f1;
    public static final int bank_transfer = 0x7f0d00f2;
    public static final int bankbranchlist = 0x7f0d00f3;
    public static final int banklist_fragment = 0x7f0d00f4;
    /**
     * banner at 0xf5 precedes banner4_item_layout (0xf6) and banner_image_item (0xf7): the bare
     * prefix comes first, then "4" (0x34) before "_" (0x5F).
     */
    public static final int banner = 0x7f0d00f5;
    public static final int banner4_item_layout = 0x7f0d00f6;
    public static final int banner_image_item = 0x7f0d00f7;
    public static final int banner_image_item_catalogue = 0x7f0d00f8;
    public static final int banner_image_item_jdmart = 0x7f0d00f9;
    public static final int banner_image_layout = 0x7f0d00fa;
    public static final int banner_image_layout_slider = 0x7f0d00fb;
    public static final int banner_lay = 0x7f0d00fc;
    public static final int bannerrproperty = 0x7f0d00fd;
    public static final int bannersliderabovetext = 0x7f0d00fe;
    public static final int bannersliderabovetextmatchparent = 0x7f0d00ff;
    /**
     * 0x7f0d0100 is the first value whose entry part needs a second byte; index 256 follows 255
     * directly and the type byte 0x0d is untouched, since the entry field is a full 16 bits wide
     * and could count up to 0xffff.
     */
    public static final int bannersliderwithmatchparent = 0x7f0d0100;
    public static final int bannersliderwithtext = 0x7f0d0101;
    public static final int bannersliderwithtextmatchparent = 0x7f0d0102;
    public static final int bannertypecarousel = 0x7f0d0103;
    public static final int barchartlay = 0x7f0d0104;
    public static final int barcode_action_main = 0x7f0d0105;
    public static final int barcode_capture = 0x7f0d0106;
    public static final int base_container = 0x7f0d0107;
    public static final int base_main_activity = 0x7f0d0108;
    public static final int basedonsearch = 0x7f0d0109;
    public static final int basedonsearchcatloguehome = 0x7f0d010a;
    public static final int basedonsearchproducttab = 0x7f0d010b;
    /**
     * basedonsearchproducttab104 (0x10c) follows basedonsearchproducttab (0x10b) by the prefix
     * rule, even though the extra part is a number.
     */
    public static final int basedonsearchproducttab104 = 0x7f0d010c;
    public static final int basedonsearchtablay = 0x7f0d010d;
    public static final int basedonsearchtabproductwithvideotab = 0x7f0d010e;
    public static final int bdbannerlist = 0x7f0d010f;
    public static final int best_deal_header = 0x7f0d0110;
    public static final int best_deal_header_black_theme = 0x7f0d0111;
    public static final int best_deal_item = 0x7f0d0112;
    public static final int best_deal_msg = 0x7f0d0113;
    public static final int best_deal_view = 0x7f0d0114;
    /**
     * bestdeal (0x115) follows every best_deal_ name because "_" sorts below "d", and precedes
     * bestdealdialog by the prefix rule.
     */
    public static final int bestdeal = 0x7f0d0115;
    public static final int bestdealdialog = 0x7f0d0116;
    public static final int biggest_offer_item = 0x7f0d0117;
    public static final int bizqrcode = 0x7f0d0118;
    public static final int blocked_list_item = 0x7f0d0119;
    public static final int blocklistfooter = 0x7f0d011a;
    public static final int booking_details_recycler = 0x7f0d011b;
    public static final int booking_details_recycler_item = 0x7f0d011c;
    public static final int booking_summary_item = 0x7f0d011d;
    public static final int bottom_sheet_online_offer = 0x7f0d011e;
    public static final int braodcastlist_header = 0x7f0d011f;
    public static final int briefdesign = 0x7f0d0120;
    public static final int briefdesignvideoholder = 0x7f0d0121;
    public static final int broad_item_lineage = 0x7f0d0122;
    public static final int broad_item_lineage_64_64 = 0x7f0d0123;
    public static final int broadcast_list_view = 0x7f0d0124;
    public static final int broadcastlistdetails = 0x7f0d0125;
    public static final int browser_actions_context_menu_page = 0x7f0d0126;
    public static final int browser_actions_context_menu_row = 0x7f0d0127;
    /**
     * bsearchmainlay (0x128) sits between browser_actions_ names and bus_ names because "bs" falls
     * between "br" and "bu".
     */
    public static final int bsearchmainlay = 0x7f0d0128;
    public static final int bus_item_layout = 0x7f0d0129;
    public static final int bus_landing_page = 0x7f0d012a;
    public static final int bus_search_layout = 0x7f0d012b;
    public static final int busbanner = 0x7f0d012c;
    public static final int business_details_common_layout = 0x7f0d012d;
    public static final int business_details_common_layout_detail = 0x7f0d012e;
    public static final int business_details_rating_layout = 0x7f0d012f;
    public static final int business_profilelay = 0x7f0d0130;
    public static final int business_select = 0x7f0d0131;
    public static final int businesslistdialog = 0x7f0d0132;
    public static final int businesslistitemrow = 0x7f0d0133;
    public static final int businesslistlay = 0x7f0d0134;
    public static final int businesslistrow = 0x7f0d0135;
    public static final int businessprofilelay = 0x7f0d0136;
    public static final int button_layout = 0x7f0d0137;
    /**
     * Starts the cal entries at 0x138, index 312; calendar_ comes before calender_layout (0x13b)
     * because "a" sorts below "e" at the sixth letter.
     */
    public static final int calendar_fragment_view = 0x7f0d0138;
    public static final int calendar_item = 0x7f0d0139;
    public static final int calendar_navigation_cards = 0x7f0d013a;
    public static final int calender_layout = 0x7f0d013b;
    public static final int call_alert_dialog = 0x7f0d013c;
    public static final int call_alert_new = 0x7f0d013d;
    public static final int call_bottom_sheet_detail = 0x7f0d013e;
    public static final int call_layout = 0x7f0d013f;
    public static final int call_layout_quickinfo = 0x7f0d0140;
    public static final int call_list_custo_toolbar = 0x7f0d0141;
    public static final int call_list_dialog = 0x7f0d0142;
    public static final int call_list_item = 0x7f0d0143;
    public static final int calldialogmessage = 0x7f0d0144;
    public static final int calldummy = 0x7f0d0145;
    public static final int callloglist = 0x7f0d0146;
    public static final int callmessagecustomlist = 0x7f0d0147;
    public static final int callmessagedialoglist = 0x7f0d0148;
    public static final int cameraview_gl_view = 0x7f0d0149;
    public static final int cameraview_layout_focus_marker = 0x7f0d014a;
    public static final int cameraview_surface_view = 0x7f0d014b;
    public static final int cameraview_texture_view = 0x7f0d014c;
    public static final int cance_return_layout = 0x7f0d014d;
    public static final int cancel_registrration = 0x7f0d014e;
    public static final int cancelay = 0x7f0d014f;
    public static final int canceldialog_lay = 0x7f0d0150;
    public static final int cancelrow = 0x7f0d0151;
    public static final int caraouselparent = 0x7f0d0152;
    /**
     * card (0x153, index 339) precedes card1layout, card2_item, card2layout and card3layout;
     * card2_item sorts before card2layout because "_" is below "l".
     */
    public static final int card = 0x7f0d0153;
    public static final int card1layout = 0x7f0d0154;
    public static final int card2_item = 0x7f0d0155;
    public static final int card2layout = 0x7f0d0156;
    public static final int card3layout = 0x7f0d0157;
    /**
     * card_input_widget (0x158) comes after card3layout because "_" (0x5F) is above any digit, so
     * every card followed by a digit is placed first.
     */
    public static final int card_input_widget = 0x7f0d0158;
    public static final int card_landscape_inner = 0x7f0d0159;
    public static final int card_multiline_widget = 0x7f0d015a;
    public static final int card_portrait_inner = 0x7f0d015b;
    public static final int carousel_shimmer = 0x7f0d015c;
    public static final int carousel_viewmore = 0x7f0d015d;
    public static final int cart_footer = 0x7f0d015e;
    public static final int cart_header = 0x7f0d015f;
    public static final int cart_history = 0x7f0d0160;
    public static final int cart_item_detail = 0x7f0d0161;
    public static final int cart_layout = 0x7f0d0162;
    public static final int cart_layout_with_counter = 0x7f0d0163;
    public static final int cart_shimmer = 0x7f0d0164;
    public static final int cartframe = 0x7f0d0165;
    public static final int cartpopup = 0x7f0d0166;
    public static final int cartpopuprow = 0x7f0d0167;
    public static final int cartpricelay = 0x7f0d0168;
    public static final int cartproductlay = 0x7f0d0169;
    /**
     * cat_list_adapter_item (0x16a) precedes cat_list_adapter_item_58 (0x16b) by the prefix rule,
     * and both precede catalogue_aboutus because "_" sorts below "a".
     */
    public static final int cat_list_adapter_item = 0x7f0d016a;
    public static final int cat_list_adapter_item_58 = 0x7f0d016b;
    public static final int catalogue_aboutus = 0x7f0d016c;
    public static final int catalogue_home_lay = 0x7f0d016d;
    public static final int catalogue_lay = 0x7f0d016e;
    public static final int catalogue_product_fragment = 0x7f0d016f;
    public static final int catalogue_product_lay = 0x7f0d0170;
    public static final int catalogue_product_video_lay = 0x7f0d0171;
    public static final int catalogue_reviews = 0x7f0d0172;
    public static final int catalogue_service_grid_item = 0x7f0d0173;
    public static final int catalogue_service_item = 0x7f0d0174;
    public static final int catalogue_videos = 0x7f0d0175;
    public static final int catalogueproductlist_lay = 0x7f0d0176;
    public static final int catalogueproductlist_videolay = 0x7f0d0177;
    public static final int catalouge_cat_list = 0x7f0d0178;
    public static final int category_list = 0x7f0d0179;
    public static final int category_menu_child = 0x7f0d017a;
    public static final int category_menu_parent = 0x7f0d017b;
    public static final int category_shimmer_layout = 0x7f0d017c;
    public static final int category_slider = 0x7f0d017d;
    public static final int category_slider_list_item = 0x7f0d017e;
    public static final int categorypage = 0x7f0d017f;
    public static final int chain_outlet_filter_api_caraousel = 0x7f0d0180;
    public static final int change_port = 0x7f0d0181;
    public static final int chatclickedoncalllay = 0x7f0d0182;
    public static final int check_bal_item = 0x7f0d0183;
    public static final int check_bal_layout = 0x7f0d0184;
    public static final int checkdeviceinfoloader = 0x7f0d0185;
    public static final int checkin = 0x7f0d0186;
    public static final int checkinlist = 0x7f0d0187;
    public static final int chnageprivacypoponpost = 0x7f0d0188;
    public static final int chnageverticalurlxml = 0x7f0d0189;
    /**
     * circle_layout (0x18a) is followed by circle_layout_product and circle_layout_rich_content,
     * ordered by "p" before "r" after the shared prefix.
     */
    public static final int circle_layout = 0x7f0d018a;
    public static final int circle_layout_product = 0x7f0d018b;
    public static final int circle_layout_rich_content = 0x7f0d018c;
    public static final int circular_image_simmer = 0x7f0d018d;
    public static final int city_airport_row = 0x7f0d018e;
    public static final int citysearch = 0x7f0d018f;
    public static final int colorfilter = 0x7f0d0190;
    public static final int com_facebook_activity_layout = 0x7f0d0191;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0d0192;
    public static final int com_facebook_login_fragment = 0x7f0d0193;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0d0194;
    public static final int com_facebook_tooltip_bubble = 0x7f0d0195;
    /**
     * commentreplyactionlay (0x196) comes after the com_ entries above it because "_" is below "m"
     * at the fourth character.
     */
    public static final int commentreplyactionlay = 0x7f0d0196;
    public static final int comments_row_layout = 0x7f0d0197;
    public static final int common_app_header = 0x7f0d0198;
    public static final int common_header = 0x7f0d0199;
    public static final int common_offer_list_item = 0x7f0d019a;
    /**
     * commoncarousel (0x19b) precedes commoncarousel_doctor (0x19c) and
     * commoncarouseldetail_doctor (0x19d), as "_" sorts below "d".
     */
    public static final int commoncarousel = 0x7f0d019b;
    public static final int commoncarousel_doctor = 0x7f0d019c;
    public static final int commoncarouseldetail_doctor = 0x7f0d019d;
    public static final int commoncarrousel_outlet = 0x7f0d019e;
    public static final int commonheader_withsearch = 0x7f0d019f;
    public static final int company_details_dialog = 0x7f0d01a0;
    public static final int company_search_dialog = 0x7f0d01a1;
    public static final int companyheader = 0x7f0d01a2;
    public static final int compare_fragment_buynow = 0x7f0d01a3;
    public static final int compare_fragment_common_item = 0x7f0d01a4;
    public static final int compare_fragment_header = 0x7f0d01a5;
    public static final int compare_fragment_item = 0x7f0d01a6;
    public static final int compare_product_fragment = 0x7f0d01a7;
    public static final int compare_product_layout = 0x7f0d01a8;
    public static final int compet_item = 0x7f0d01a9;
    public static final int confdetag = 0x7f0d01aa;
    public static final int confirm_form = 0x7f0d01ab;
    public static final int confirmlay = 0x7f0d01ac;
    /**
     * Starts the connection entries at 0x1ad; connection_error_details comes before
     * connectionerrorlay because "_" is below "e".
     */
    public static final int connection_error_details = 0x7f0d01ad;
    public static final int connectionerrorlay = 0x7f0d01ae;
    public static final int connectionerrorlayforblack = 0x7f0d01af;
    public static final int connectionerrorlayforprofile = 0x7f0d01b0;
    public static final int connectionerrorlayvideo = 0x7f0d01b1;
    public static final int contact_numbers_layout = 0x7f0d01b2;
    public static final int contact_numbers_layoutjdmart = 0x7f0d01b3;
    public static final int contact_us = 0x7f0d01b4;
    public static final int control_calendar_day = 0x7f0d01b5;
    public static final int control_view = 0x7f0d01b6;
    public static final int control_view_custom = 0x7f0d01b7;
    public static final int copy_right_upi = 0x7f0d01b8;
    public static final int country_autocomplete_textview = 0x7f0d01b9;
    public static final int countrychange = 0x7f0d01ba;
    public static final int countrychangenew = 0x7f0d01bb;
    public static final int countryrow = 0x7f0d01bc;
    public static final int countryrowflag = 0x7f0d01bd;
    /**
     * Starts the cricket_ entries at 0x1be, index 446; the cricketcard names below follow all of
     * them because "_" sorts below "c".
     */
    public static final int cricket_card_live = 0x7f0d01be;
    public static final int cricket_card_new = 0x7f0d01bf;
    public static final int cricket_live_scorecard = 0x7f0d01c0;
    public static final int cricket_live_summary = 0x7f0d01c1;
    public static final int cricket_score_notification_lay = 0x7f0d01c2;
    public static final int cricket_scorecard_recyclerview = 0x7f0d01c3;
    public static final int cricketcardapp = 0x7f0d01c4;
    public static final int cricketcardchild = 0x7f0d01c5;
    public static final int cricketcardlay = 0x7f0d01c6;
    public static final int cricketcardsecond = 0x7f0d01c7;
    public static final int cricketcardstart = 0x7f0d01c8;
    public static final int cricketcardverticalchild = 0x7f0d01c9;
    public static final int cricketcardview = 0x7f0d01ca;
    public static final int cricketlivecard = 0x7f0d01cb;
    public static final int cricketnotif = 0x7f0d01cc;
    public static final int cricketnotificationcontent = 0x7f0d01cd;
    /**
     * cricketnotificationcontent1 (0x1ce) follows cricketnotificationcontent (0x1cd) by the prefix
     * rule and precedes cricketnotificationlayout because "1" is below "l".
     */
    public static final int cricketnotificationcontent1 = 0x7f0d01ce;
    public static final int cricketnotificationlayout = 0x7f0d01cf;
    public static final int crickettickerfirst = 0x7f0d01d0;
    /**
     * ctid_103_type_1 (0x1d1) precedes ctid_10_type_1_layout (0x1d2): after "ctid_10", "3" (0x33)
     * sorts below "_" (0x5F). Numeric parts compare as text, which is also why ctid_280 comes
     * before ctid_35 and ctid_5 comes last.
     */
    public static final int ctid_103_type_1 = 0x7f0d01d1;
    public static final int ctid_10_type_1_layout = 0x7f0d01d2;
    public static final int ctid_280_type_1 = 0x7f0d01d3;
    public static final int ctid_280_type_2 = 0x7f0d01d4;
    public static final int ctid_35_type_2 = 0x7f0d01d5;
    public static final int ctid_5_type_11_adapter = 0x7f0d01d6;
    /**
     * custom_ names come first, then customcallbacklay (0x1de) and the other custom names with no
     * underscore, again because "_" is below every letter.
     */
    public static final int custom_calendar_weeks_layout = 0x7f0d01d7;
    public static final int custom_controller_video = 0x7f0d01d8;
    public static final int custom_dialog = 0x7f0d01d9;
    public static final int custom_progress_dialog = 0x7f0d01da;
    public static final int custom_seekbar_thumb = 0x7f0d01db;
    public static final int custom_share_footer = 0x7f0d01dc;
    public static final int custom_tab = 0x7f0d01dd;
    public static final int customcallbacklay = 0x7f0d01de;
    public static final int customdialogpayment = 0x7f0d01df;
    public static final int customshare = 0x7f0d01e0;
    public static final int customsharedialoglay = 0x7f0d01e1;
    public static final int customsharegridadapter = 0x7f0d01e2;
    public static final int customsharegridlist = 0x7f0d01e3;
    public static final int customshareheader = 0x7f0d01e4;
    public static final int customshareheaderlist = 0x7f0d01e5;
    public static final int customsharelist = 0x7f0d01e6;
    public static final int day_view_custom = 0x7f0d01e7;
    public static final int deafultseach = 0x7f0d01e8;
    public static final int deals_layout = 0x7f0d01e9;
    public static final int deregister_layout = 0x7f0d01ea;
    public static final int description_fragment = 0x7f0d01eb;
    /**
     * Starts the design_ entries at 0x1ec, index 492, fifteen consecutive values through 0x1fa.
     */
    public static final int design_bottom_navigation_item = 0x7f0d01ec;
    public static final int design_bottom_sheet_dialog = 0x7f0d01ed;
    public static final int design_layout_snackbar = 0x7f0d01ee;
    public static final int design_layout_snackbar_include = 0x7f0d01ef;
    public static final int design_layout_tab_icon = 0x7f0d01f0;
    public static final int design_layout_tab_text = 0x7f0d01f1;
    public static final int design_menu_item_action_area = 0x7f0d01f2;
    public static final int design_navigation_item = 0x7f0d01f3;
    public static final int design_navigation_item_header = 0x7f0d01f4;
    public static final int design_navigation_item_separator = 0x7f0d01f5;
    public static final int design_navigation_item_subheader = 0x7f0d01f6;
    public static final int design_navigation_menu = 0x7f0d01f7;
    public static final int design_navigation_menu_item = 0x7f0d01f8;
    public static final int design_text_input_end_icon = 0x7f0d01f9;
    public static final int design_text_input_start_icon = 0x7f0d01fa;
    /**
     * destination_reached_page (0x1fb) follows every design_ name because "t" sorts above "i" at
     * the fourth letter.
     */
    public static final int destination_reached_page = 0x7f0d01fb;
    public static final int detail_button_item_layout = 0x7f0d01fc;
    public static final int detail_buyer = 0x7f0d01fd;
    public static final int detail_certificate = 0x7f0d01fe;
    public static final int detail_comp_layout_header = 0x7f0d01ff;
    public static final int detail_company_card_shimmer = 0x7f0d0200;
    public static final int detail_custom_tab_layout = 0x7f0d0201;
    public static final int detail_hotel_template_new_common = 0x7f0d0202;
    public static final int detail_image_layout = 0x7f0d0203;
    public static final int detail_image_layout_catalouge = 0x7f0d0204;
    public static final int detail_image_layoutjdmart = 0x7f0d0205;
    public static final int detail_imagelayout = 0x7f0d0206;
    public static final int detail_main_layout = 0x7f0d0207;
    public static final int detail_menu_item = 0x7f0d0208;
    public static final int detail_menu_layout = 0x7f0d0209;
    public static final int detail_menu_parent_row = 0x7f0d020a;
    public static final int detail_menu_sub_row = 0x7f0d020b;
    public static final int detail_movietiming = 0x7f0d020c;
    public static final int detail_offers_main_layout = 0x7f0d020d;
    public static final int detail_page_next_common_lay = 0x7f0d020e;
    public static final int detail_properties_lay = 0x7f0d020f;
    public static final int detail_qna_item = 0x7f0d0210;
    public static final int detail_score = 0x7f0d0211;
    public static final int detail_service = 0x7f0d0212;
    public static final int detail_shimmer = 0x7f0d0213;
    public static final int detail_shimmer_new = 0x7f0d0214;
    public static final int detail_store_item = 0x7f0d0215;
    public static final int detail_three_dot_card_layout = 0x7f0d0216;
    public static final int detail_toolbar = 0x7f0d0217;
    /**
     * detailofferitem (0x218) comes after every detail_ name, since "_" is below "o", and before
     * detailpage_multiple_call because "o" is below "p".
     */
    public static final int detailofferitem = 0x7f0d0218;
    public static final int detailofferitem_offerpage = 0x7f0d0219;
    public static final int detailofferitemvertical = 0x7f0d021a;
    public static final int detailofferitemvertical_offerpage = 0x7f0d021b;
    public static final int detailpage_multiple_call = 0x7f0d021c;
    public static final int detailpageratingsectionfooter = 0x7f0d021d;
    /**
     * Starts the details_ entries at 0x21e, index 542; they follow detailpageratingsectionfooter
     * because "s" sorts above "p".
     */
    public static final int details_about_company_item = 0x7f0d021e;
    public static final int details_about_company_layout = 0x7f0d021f;
    public static final int details_also_listedin_layout = 0x7f0d0220;
    public static final int details_also_listedin_layout_catalouge = 0x7f0d0221;
    public static final int details_also_listedin_layoutjdmart = 0x7f0d0222;
    public static final int details_alsolisted_row_layout = 0x7f0d0223;
    public static final int details_b2b_catalogue_layout = 0x7f0d0224;
    public static final int details_business_open_row = 0x7f0d0225;
    public static final int details_buyer_layout = 0x7f0d0226;
    public static final int details_carousel_hotel_restaurants = 0x7f0d0227;
    public static final int details_certificate_layout = 0x7f0d0228;
    public static final int details_common_row = 0x7f0d0229;
    public static final int details_common_row_items = 0x7f0d022a;
    public static final int details_common_row_items_call = 0x7f0d022b;
    public static final int details_common_row_items_catalouge = 0x7f0d022c;
    public static final int details_common_row_itemsjdmart = 0x7f0d022d;
    public static final int details_company_card_item = 0x7f0d022e;
    public static final int details_edit_also_listedin_layout = 0x7f0d022f;
    public static final int details_edit_business_img_layout = 0x7f0d0230;
    public static final int details_edit_common_row_items = 0x7f0d0231;
    public static final int details_edit_listedin_layout_new = 0x7f0d0232;
    public static final int details_edit_page_table_row_layout = 0x7f0d0233;
    public static final int details_edit_services_layout = 0x7f0d0234;
    public static final int details_edit_zero_row_layout = 0x7f0d0235;
    public static final int details_feature_stories = 0x7f0d0236;
    public static final int details_graph_view = 0x7f0d0237;
    public static final int details_key_multi_value = 0x7f0d0238;
    public static final int details_key_value_template = 0x7f0d0239;
    public static final int details_key_value_template_layout = 0x7f0d023a;
    public static final int details_linear_row_layout = 0x7f0d023b;
    public static final int details_new_layout = 0x7f0d023c;
    public static final int details_offer_dialog = 0x7f0d023d;
    public static final int details_offers_child_layout = 0x7f0d023e;
    public static final int details_page_menu_layout = 0x7f0d023f;
    public static final int details_page_offers_layout = 0x7f0d0240;
    public static final int details_page_ratings_header = 0x7f0d0241;
    public static final int details_page_ratings_header_catalouge = 0x7f0d0242;
    public static final int details_page_ratings_headerjdmart = 0x7f0d0243;
    public static final int details_page_table_row_layout = 0x7f0d0244;
    public static final int details_qna_layout_new = 0x7f0d0245;
    public static final int details_quick_info_layout_new = 0x7f0d0246;
    public static final int details_rate_plus_contact_info_layout = 0x7f0d0247;
    public static final int details_rate_this_row_layout = 0x7f0d0248;
    public static final int details_report_and_error_new = 0x7f0d0249;
    public static final int details_review_rating_layout = 0x7f0d024a;
    public static final int details_services_layout = 0x7f0d024b;
    public static final int details_services_layout_new = 0x7f0d024c;
    public static final int details_social_layout_item = 0x7f0d024d;
    public static final int details_social_layout_item_catalouge = 0x7f0d024e;
    public static final int details_social_layout_itemjdmart = 0x7f0d024f;
    public static final int details_tap_to_rate_new = 0x7f0d0250;
    public static final int details_transactions_button_layout = 0x7f0d0251;
    public static final int details_zero_row_layout = 0x7f0d0252;
    /**
     * detailspage_hotel_price_template (0x253) follows all details_ names because "_" is below
     * "p", closing that group at index 594 with details_zero_row_layout.
     */
    public static final int detailspage_hotel_price_template = 0x7f0d0253;
    public static final int detailspage_key_multi_list = 0x7f0d0254;
    public static final int detailspage_key_multi_value_template = 0x7f0d0255;
    public static final int detailspage_socaillaout = 0x7f0d0256;
    public static final int detailspagedummyheader = 0x7f0d0257;
    public static final int detailsvideoholder = 0x7f0d0258;
    public static final int detailvideofragment = 0x7f0d0259;
    public static final int detials_qna_dialog_post_question = 0x7f0d025a;
    public static final int devices_details_settings = 0x7f0d025b;
    public static final int devices_settings_delete = 0x7f0d025c;
    /**
     * Starts the dialog_ entries at 0x25d, index 605, running through dialog_view at 0x278, 28
     * entries.
     */
    public static final int dialog_add_to_cart = 0x7f0d025d;
    public static final int dialog_bug_report = 0x7f0d025e;
    public static final int dialog_delivery_decline = 0x7f0d025f;
    public static final int dialog_emi_choose_seller = 0x7f0d0260;
    public static final int dialog_emi_options = 0x7f0d0261;
    public static final int dialog_event_content = 0x7f0d0262;
    public static final int dialog_export_e2e_keys = 0x7f0d0263;
    public static final int dialog_grid = 0x7f0d0264;
    public static final int dialog_gst_details = 0x7f0d0265;
    public static final int dialog_import_e2e_keys = 0x7f0d0266;
    public static final int dialog_licenses = 0x7f0d0267;
    public static final int dialog_licenses_header = 0x7f0d0268;
    public static final int dialog_list = 0x7f0d0269;
    public static final int dialog_media_attachment = 0x7f0d026a;
    public static final int dialog_post_question = 0x7f0d026b;
    public static final int dialog_price_breakup = 0x7f0d026c;
    public static final int dialog_price_details = 0x7f0d026d;
    public static final int dialog_product_variant = 0x7f0d026e;
    public static final int dialog_report_other_issue = 0x7f0d026f;
    public static final int dialog_request_cancelation = 0x7f0d0270;
    public static final int dialog_reschedule_pickup = 0x7f0d0271;
    public static final int dialog_return_schedule = 0x7f0d0272;
    public static final int dialog_schedule_delivery = 0x7f0d0273;
    public static final int dialog_text_edittext = 0x7f0d0274;
    public static final int dialog_tracking_details = 0x7f0d0275;
    public static final int dialog_unknown_devices = 0x7f0d0276;
    public static final int dialog_unknown_devices_header = 0x7f0d0277;
    public static final int dialog_view = 0x7f0d0278;
    public static final int direction_layout = 0x7f0d0279;
    public static final int direction_list_item = 0x7f0d027a;
    public static final int direction_list_item_new = 0x7f0d027b;
    public static final int discovery_news = 0x7f0d027c;
    public static final int diseasetablay = 0x7f0d027d;
    public static final int disputedetail = 0x7f0d027e;
    public static final int distance_time_expander = 0x7f0d027f;
    public static final int doctor_fragment_layout = 0x7f0d0280;
    public static final int donutgraphchart = 0x7f0d0281;
    public static final int dotxml = 0x7f0d0282;
    public static final int dp_example = 0x7f0d0283;
    public static final int drawerfragmnet = 0x7f0d0284;
    public static final int drive_mode_xml = 0x7f0d0285;
    /**
     * dummy_detail_view (0x286), dummy_text (0x287) and dummy_view (0x288) are separate from
     * dummyview (0x28b) and dummyview_cat (0x28c); names that differ only by an underscore still
     * get their own values, three apart here.
     */
    public static final int dummy_detail_view = 0x7f0d0286;
    public static final int dummy_text = 0x7f0d0287;
    public static final int dummy_view = 0x7f0d0288;
    public static final int dummyactivitylay = 0x7f0d0289;
    public static final int dummyribbon = 0x7f0d028a;
    public static final int dummyview = 0x7f0d028b;
    public static final int dummyview_cat = 0x7f0d028c;
    public static final int dummyviewrestaurant = 0x7f0d028d;
    public static final int edit_profile_pic_dialog = 0x7f0d028e;
    public static final int editcommentfragment = 0x7f0d028f;
    public static final int emi_shimmer_item = 0x7f0d0290;
    public static final int emi_shimmer_layout = 0x7f0d0291;
    public static final int encrypted_event_info = 0x7f0d0292;
    public static final int encrypted_verify_device = 0x7f0d0293;
    public static final int enquirybymail = 0x7f0d0294;
    public static final int enquirydetails_lay = 0x7f0d0295;
    public static final int enquirypage = 0x7f0d0296;
    public static final int entercarnumberfragment = 0x7f0d0297;
    public static final int equirelist_row = 0x7f0d0298;
    public static final int erasermap_main = 0x7f0d0299;
    public static final int event_header_lay = 0x7f0d029a;
    public static final int event_list = 0x7f0d029b;
    public static final int event_page_tab_sticky = 0x7f0d029c;
    public static final int eventartistpage = 0x7f0d029d;
    public static final int eventfilterdone = 0x7f0d029e;
    public static final int eventfiltersearch = 0x7f0d029f;
    public static final int eventgrid = 0x7f0d02a0;
    public static final int eventpage = 0x7f0d02a1;
    public static final int events = 0x7f0d02a2;
    public static final int events_tickets = 0x7f0d02a3;
    public static final int events_tickets_row = 0x7f0d02a4;
    public static final int eventsdetails = 0x7f0d02a5;
    public static final int eventtag = 0x7f0d02a6;
    /**
     * Starts the exo_ entries at 0x2a7, index 675; exo_player_view (0x2aa) precedes
     * exo_player_view_custom (0x2ab) by the prefix rule.
     */
    public static final int exo_list_divider = 0x7f0d02a7;
    public static final int exo_playback_control_view = 0x7f0d02a8;
    public static final int exo_player_control_view = 0x7f0d02a9;
    public static final int exo_player_view = 0x7f0d02aa;
    public static final int exo_player_view_custom = 0x7f0d02ab;
    public static final int exo_simple_player_view = 0x7f0d02ac;
    public static final int exo_simple_player_view_custom = 0x7f0d02ad;
    public static final int exo_track_selection_dialog = 0x7f0d02ae;
    public static final int exp_list_child = 0x7f0d02af;
    public static final int exp_list_group = 0x7f0d02b0;
    /**
     * explore_by_price_255_1 (0x2b1) precedes explore_by_price_item (0x2b2) because "2" is below
     * "i".
     */
    public static final int explore_by_price_255_1 = 0x7f0d02b1;
    public static final int explore_by_price_item = 0x7f0d02b2;
    public static final int explore_by_price_view = 0x7f0d02b3;
    public static final int exploreatoz = 0x7f0d02b4;
    public static final int exploreatoz_list = 0x7f0d02b5;
    /**
     * fab_menu_button at 0x2b6 is the first f entry, index 694.
     */
    public static final int fab_menu_button = 0x7f0d02b6;
    public static final int fashion_banner_view = 0x7f0d02b7;
    public static final int fashion_gender_lay = 0x7f0d02b8;
    public static final int fashion_list_content = 0x7f0d02b9;
    public static final int fashion_top_item = 0x7f0d02ba;
    public static final int fasttagbanklist = 0x7f0d02bb;
    public static final int fasttagfragment = 0x7f0d02bc;
    public static final int fasttagrecenttxnlist = 0x7f0d02bd;
    public static final int fav_autosuggest = 0x7f0d02be;
    public static final int fav_child = 0x7f0d02bf;
    public static final int fav_fragment = 0x7f0d02c0;
    public static final int fav_group = 0x7f0d02c1;
    public static final int favorite = 0x7f0d02c2;
    public static final int favorite_layout = 0x7f0d02c3;
    public static final int featureincaraousel = 0x7f0d02c4;
    public static final int featureinstoriesactivity = 0x7f0d02c5;
    public static final int featureinstorieslist = 0x7f0d02c6;
    public static final int featureinstoriesvideofragment = 0x7f0d02c7;
    public static final int feed_commentor_lay = 0x7f0d02c8;
    public static final int feedback_dialog = 0x7f0d02c9;
    public static final int feedback_item = 0x7f0d02ca;
    public static final int feedback_lay = 0x7f0d02cb;
    public static final int feedbackpoint = 0x7f0d02cc;
    public static final int filter_list = 0x7f0d02cd;
    public static final int filter_primary_list_item = 0x7f0d02ce;
    public static final int filter_secondary_list_item = 0x7f0d02cf;
    public static final int filter_shimmer_layout = 0x7f0d02d0;
    public static final int finger_print_custom_dialog = 0x7f0d02d1;
    public static final int flight_landing_page = 0x7f0d02d2;
    public static final int flightbanner = 0x7f0d02d3;
    public static final int flightlandingfragment = 0x7f0d02d4;
    public static final int flights_offer_popup = 0x7f0d02d5;
    public static final int flights_oneway = 0x7f0d02d6;
    public static final int flights_seats_no = 0x7f0d02d7;
    public static final int flights_serach_progress_dialog = 0x7f0d02d8;
    public static final int flights_travel = 0x7f0d02d9;
    public static final int flightsearchloader = 0x7f0d02da;
    public static final int floatingcricketlay = 0x7f0d02db;
    public static final int floatingexoplayer = 0x7f0d02dc;
    public static final int floatingtextview = 0x7f0d02dd;
    public static final int floatingvideo = 0x7f0d02de;
    public static final int floatingvideolay = 0x7f0d02df;
    public static final int flow_two_fragment = 0x7f0d02e0;
    public static final int flowlayouttext = 0x7f0d02e1;
    public static final int flowlayouttextspec = 0x7f0d02e2;
    public static final int folderlistbyvalue = 0x7f0d02e3;
    public static final int football_card_lay = 0x7f0d02e4;
    /**
     * footer (0x2e5) precedes footer_new, footer_row, footer_row_black, footer_tab_lay and
     * footer_video, which are ordered letter by letter after the shared "footer_".
     */
    public static final int footer = 0x7f0d02e5;
    public static final int footer_new = 0x7f0d02e6;
    public static final int footer_row = 0x7f0d02e7;
    public static final int footer_row_black = 0x7f0d02e8;
    public static final int footer_tab_lay = 0x7f0d02e9;
    public static final int footer_video = 0x7f0d02ea;
    /**
     * fourproductitem (0x2eb) sits between footer_video and fragment_account_balance because "o"
     * falls between "o" of foot... at the second letter both match, then "u" after "o" in "foo"
     * versus "fou", and "fo" before "fr".
     */
    public static final int fourproductitem = 0x7f0d02eb;
    /**
     * Starts the fragment_ group at 0x2ec, index 748, running through fragment_view_all at 0x344,
     * 89 consecutive entries.
     */
    public static final int fragment_account_balance = 0x7f0d02ec;
    public static final int fragment_add_new_business = 0x7f0d02ed;
    public static final int fragment_address = 0x7f0d02ee;
    public static final int fragment_address_error_dialog = 0x7f0d02ef;
    public static final int fragment_address_input = 0x7f0d02f0;
    public static final int fragment_all_category_more = 0x7f0d02f1;
    public static final int fragment_atmpin = 0x7f0d02f2;
    public static final int fragment_cabobject = 0x7f0d02f3;
    public static final int fragment_cabobject_list = 0x7f0d02f4;
    public static final int fragment_calllist = 0x7f0d02f5;
    public static final int fragment_calllistitem_list = 0x7f0d02f6;
    public static final int fragment_catalogue_service = 0x7f0d02f7;
    public static final int fragment_comments_list = 0x7f0d02f8;
    public static final int fragment_contacts = 0x7f0d02f9;
    public static final int fragment_contacts_status = 0x7f0d02fa;
    public static final int fragment_coupon_expert = 0x7f0d02fb;
    public static final int fragment_delivery_instructions = 0x7f0d02fc;
    public static final int fragment_detail_image_viewer = 0x7f0d02fd;
    public static final int fragment_detail_menu = 0x7f0d02fe;
    public static final int fragment_detail_over_view = 0x7f0d02ff;
    public static final int fragment_detail_quick_info = 0x7f0d0300;
    public static final int fragment_detail_review = 0x7f0d0301;
    public static final int fragment_detail_store = 0x7f0d0302;
    public static final int fragment_details_tab_offer = 0x7f0d0303;
    public static final int fragment_dialog_accounts_list = 0x7f0d0304;
    public static final int fragment_dialog_member_list = 0x7f0d0305;
    public static final int fragment_emi = 0x7f0d0306;
    public static final int fragment_gallery_preview = 0x7f0d0307;
    public static final int fragment_image_view = 0x7f0d0308;
    public static final int fragment_imageview_list = 0x7f0d0309;
    public static final int fragment_imageviewitem = 0x7f0d030a;
    public static final int fragment_imageviewitem_single = 0x7f0d030b;
    public static final int fragment_inbox = 0x7f0d030c;
    public static final int fragment_inbox_list = 0x7f0d030d;
    /**
     * fragment_intermediate6_view_all (0x30e) is placed by plain text order, "int" after "inb",
     * with its digit taking part in the comparison like any other character.
     */
    public static final int fragment_intermediate6_view_all = 0x7f0d030e;
    public static final int fragment_jd_pay_display_q_r = 0x7f0d030f;
    public static final int fragment_jd_pay_disputes = 0x7f0d0310;
    public static final int fragment_jd_pay_nickname = 0x7f0d0311;
    public static final int fragment_jd_pay_passbook = 0x7f0d0312;
    public static final int fragment_jd_pay_passbook_business = 0x7f0d0313;
    public static final int fragment_jd_pay_passbook_category = 0x7f0d0314;
    public static final int fragment_jd_pay_passbook_filter = 0x7f0d0315;
    public static final int fragment_jd_pay_passbook_pager = 0x7f0d0316;
    public static final int fragment_jd_pay_passbook_tag = 0x7f0d0317;
    public static final int fragment_jd_pay_transaction_desc = 0x7f0d0318;
    public static final int fragment_jdpay_send_money = 0x7f0d0319;
    public static final int fragment_language_pop_up = 0x7f0d031a;
    public static final int fragment_language_selection_popup = 0x7f0d031b;
    public static final int fragment_m_p_detail_offers = 0x7f0d031c;
    public static final int fragment_m_p_product_specification = 0x7f0d031d;
    public static final int fragment_m_p_remove_wishlist = 0x7f0d031e;
    public static final int fragment_m_p_transaction_filter = 0x7f0d031f;
    public static final int fragment_m_p_wishlist = 0x7f0d0320;
    public static final int fragment_map = 0x7f0d0321;
    public static final int fragment_peldelia = 0x7f0d0322;
    public static final int fragment_market_place_more_sellers = 0x7f0d0323;
    public static final int fragment_marketplace_intermediate = 0x7f0d0324;
    public static final int fragment_marketplace_landing = 0x7f0d0325;
    public static final int fragment_name_sorted_contact_list = 0x7f0d0326;
    public static final int fragment_news_discover = 0x7f0d0327;
    public static final int fragment_news_new = 0x7f0d0328;
    public static final int fragment_no_result = 0x7f0d0329;
    public static final int fragment_order_summary = 0x7f0d032a;
    public static final int fragment_people_search = 0x7f0d032b;
    public static final int fragment_pin = 0x7f0d032c;
    public static final int fragment_rate_card = 0x7f0d032d;
    public static final int fragment_reshedule = 0x7f0d032e;
    public static final int fragment_safety_measure = 0x7f0d032f;
    public static final int fragment_safety_tnc = 0x7f0d0330;
    public static final int fragment_select_bank = 0x7f0d0331;
    public static final int fragment_select_home = 0x7f0d0332;
    public static final int fragment_select_refund = 0x7f0d0333;
    public static final int fragment_select_sim = 0x7f0d0334;
    public static final int fragment_service_detail = 0x7f0d0335;
    public static final int fragment_suggestion = 0x7f0d0336;
    public static final int fragment_suggestion_list = 0x7f0d0337;
    public static final int fragment_tell_us_more = 0x7f0d0338;
    public static final int fragment_test = 0x7f0d0339;
    public static final int fragment_transaction = 0x7f0d033a;
    public static final int fragment_transaction_data = 0x7f0d033b;
    public static final int fragment_upi_request_blocked = 0x7f0d033c;
    public static final int fragment_upload_image_preview = 0x7f0d033d;
    public static final int fragment_upload_image_thank_you = 0x7f0d033e;
    public static final int fragment_upload_image_viewer = 0x7f0d033f;
    public static final int fragment_vector_add_participants = 0x7f0d0340;
    public static final int fragment_vector_public_rooms_list = 0x7f0d0341;
    public static final int fragment_vector_recents_list = 0x7f0d0342;
    public static final int fragment_vector_search_people_list = 0x7f0d0343;
    /**
     * Last fragment_ entry at 0x344, index 836; friends_rating_item takes 0x345 because "i" sorts
     * above "a" at the third letter.
     */
    public static final int fragment_view_all = 0x7f0d0344;
    public static final int friends_rating_item = 0x7f0d0345;
    public static final int full_image_vertical_card = 0x7f0d0346;
    public static final int full_screen_video_jdmart_lay = 0x7f0d0347;
    public static final int full_screen_video_lay = 0x7f0d0348;
    public static final int fullcoveragefragmentlay = 0x7f0d0349;
    public static final int fullcoveragefragmentlay_new = 0x7f0d034a;
    public static final int fullcoverageheader = 0x7f0d034b;
    public static final int fullcoverageheader_new = 0x7f0d034c;
    public static final int fullcoveragesortdialog = 0x7f0d034d;
    public static final int fullscreenvideo = 0x7f0d034e;
    public static final int fullscreenvideob2b = 0x7f0d034f;
    public static final int fullscreenvideocontroller = 0x7f0d0350;
    public static final int fullscreenwebviewplayer = 0x7f0d0351;
    public static final int fullscreenyoutubeplayerlay = 0x7f0d0352;
    public static final int gallery_new_folder_details = 0x7f0d0353;
    public static final int galleyvideoholder = 0x7f0d0354;
    public static final int generalfilterlist = 0x7f0d0355;
    public static final int get_best_prices_layout = 0x7f0d0356;
    public static final int getbestprice_success = 0x7f0d0357;
    public static final int gobackdialogfragment = 0x7f0d0358;
    public static final int gplaces_item = 0x7f0d0359;
    public static final int grabnotificationcategorylist = 0x7f0d035a;
    public static final int grabnotificationcategorylistitem = 0x7f0d035b;
    public static final int grabnotificationheadinglay = 0x7f0d035c;
    public static final int grabnotificationlistgrocery = 0x7f0d035d;
    public static final int grabnotificationquestionlist = 0x7f0d035e;
    public static final int graph_row = 0x7f0d035f;
    public static final int grid_image = 0x7f0d0360;
    public static final int grid_shimmer_b2b_product = 0x7f0d0361;
    public static final int grid_simmer = 0x7f0d0362;
    public static final int grid_travelhotkey_list = 0x7f0d0363;
    public static final int header_calender_recyler = 0x7f0d0364;
    public static final int headerlay = 0x7f0d0365;
    public static final int headlinesdesign = 0x7f0d0366;
    public static final int headlinesslideshow = 0x7f0d0367;
    public static final int headlinesslideshowrecyclerview = 0x7f0d0368;
    public static final int headsupnotificationonlineconsulting = 0x7f0d0369;
    public static final int highlights_lay = 0x7f0d036a;
    public static final int highligtrow = 0x7f0d036b;
    /**
     * home_display_type17 (0x36c) precedes home_display_type_1 (0x36d) because "1" (0x31) sorts
     * below "_" (0x5F).
     */
    public static final int home_display_type17 = 0x7f0d036c;
    public static final int home_display_type_1 = 0x7f0d036d;
    /**
     * home_display_type_10 (0x36e) comes before home_display_type_10_item (0x36f) and then
     * home_display_type_11 (0x370): the prefix rule first, then text comparison of "_" against
     * "1".
     */
    public static final int home_display_type_10 = 0x7f0d036e;
    public static final int home_display_type_10_item = 0x7f0d036f;
    public static final int home_display_type_11 = 0x7f0d0370;
    public static final int home_display_type_12 = 0x7f0d0371;
    public static final int home_display_type_12_item = 0x7f0d0372;
    public static final int home_display_type_13 = 0x7f0d0373;
    public static final int home_display_type_14 = 0x7f0d0374;
    public static final int home_display_type_14_item = 0x7f0d0375;
    public static final int home_display_type_16 = 0x7f0d0376;
    public static final int home_display_type_16_item = 0x7f0d0377;
    public static final int home_display_type_17_item = 0x7f0d0378;
    public static final int home_display_type_18 = 0x7f0d0379;
    public static final int home_display_type_18_item = 0x7f0d037a;
    public static final int home_display_type_19_item = 0x7f0d037b;
    /**
     * home_display_type_1_rent_hire (0x37c) comes after home_display_type_19_item (0x37b), not
     * beside home_display_type_1, because "9" (0x39) is below "_" (0x5F).
     */
    public static final int home_display_type_1_rent_hire = 0x7f0d037c;
    /**
     * home_display_type_2 (0x37d) follows all the type_1x names, showing that "10" through "19"
     * sort before "2" as text.
     */
    public static final int home_display_type_2 = 0x7f0d037d;
    public static final int home_display_type_20_item = 0x7f0d037e;
    public static final int home_display_type_2_item = 0x7f0d037f;
    public static final int home_display_type_3 = 0x7f0d0380;
    public static final int home_display_type_4 = 0x7f0d0381;
    public static final int home_display_type_4_shopping = 0x7f0d0382;
    public static final int home_display_type_5 = 0x7f0d0383;
    public static final int home_display_type_6 = 0x7f0d0384;
    public static final int home_display_type_6_item = 0x7f0d0385;
    public static final int home_display_type_7 = 0x7f0d0386;
    public static final int home_display_type_7_item = 0x7f0d0387;
    public static final int home_display_type_8 = 0x7f0d0388;
    public static final int home_display_type_8_item = 0x7f0d0389;
    public static final int home_display_type_9 = 0x7f0d038a;
    public static final int home_display_type_9_item = 0x7f0d038b;
    /**
     * home_display_type_jdpay (0x38c) and home_display_type_map (0x38d) follow every numbered
     * variant because letters sort above digits.
     */
    public static final int home_display_type_jdpay = 0x7f0d038c;
    public static final int home_display_type_map = 0x7f0d038d;
    public static final int home_header = 0x7f0d038e;
    public static final int home_new_jdmart = 0x7f0d038f;
    public static final int home_nudge_tab = 0x7f0d0390;
    public static final int home_page_subheader = 0x7f0d0391;
    public static final int home_tab_shimmer_lay = 0x7f0d0392;
    public static final int homepageheader = 0x7f0d0393;
    public static final int homepageheadergridlist = 0x7f0d0394;
    public static final int homepagelay = 0x7f0d0395;
    public static final int homepagemore = 0x7f0d0396;
    public static final int homepagemorebar = 0x7f0d0397;
    public static final int homepagepagergridlist = 0x7f0d0398;
    public static final int homeseachfragment = 0x7f0d0399;
    public static final int hometab = 0x7f0d039a;
    public static final int horizental_item = 0x7f0d039b;
    public static final int horizontal_footer = 0x7f0d039c;
    public static final int horizontal_progress_bar_layout = 0x7f0d039d;
    public static final int horizontal_progress_bar_layout_catalouge = 0x7f0d039e;
    public static final int horizontalscrollviewproduct = 0x7f0d039f;
    public static final int hotdeal_pager = 0x7f0d03a0;
    public static final int hotel_all_review_dialog_header = 0x7f0d03a1;
    public static final int hotel_price = 0x7f0d03a2;
    public static final int hotel_review_slider = 0x7f0d03a3;
    public static final int hotelallreviewlist = 0x7f0d03a4;
    public static final int hotelreviewslider = 0x7f0d03a5;
    public static final int hotelsuggestion_carousel = 0x7f0d03a6;
    public static final int hotkey_tablay = 0x7f0d03a7;
    public static final int hotkeyitemlist = 0x7f0d03a8;
    public static final int hotkeyrecyclerview = 0x7f0d03a9;
    public static final int hotleadlay = 0x7f0d03aa;
    public static final int icon_title_row = 0x7f0d03ab;
    /**
     * image (0x3ac, index 940) precedes image_container and every other image_ name by the prefix
     * rule.
     */
    public static final int image = 0x7f0d03ac;
    public static final int image_container = 0x7f0d03ad;
    public static final int image_details_books_page = 0x7f0d03ae;
    public static final int image_details_page = 0x7f0d03af;
    public static final int image_details_product_page = 0x7f0d03b0;
    public static final int image_gallery = 0x7f0d03b1;
    public static final int image_gallery_new = 0x7f0d03b2;
    public static final int image_layout = 0x7f0d03b3;
    public static final int image_layout_new = 0x7f0d03b4;
    public static final int image_layout_new_custom_tab = 0x7f0d03b5;
    public static final int image_leads = 0x7f0d03b6;
    public static final int image_mp_container = 0x7f0d03b7;
    public static final int image_pager_frag_lay = 0x7f0d03b8;
    public static final int image_search = 0x7f0d03b9;
    public static final int image_search_fragment = 0x7f0d03ba;
    public static final int image_search_fragment_interest = 0x7f0d03bb;
    public static final int image_sliding_image = 0x7f0d03bc;
    public static final int image_touch_slider = 0x7f0d03bd;
    public static final int image_upload_view = 0x7f0d03be;
    public static final int image_view_more_images = 0x7f0d03bf;
    /**
     * imagecardgrid (0x3c0) follows every image_ name because "_" is below "c".
     */
    public static final int imagecardgrid = 0x7f0d03c0;
    public static final int imagecardgridcategory = 0x7f0d03c1;
    public static final int imagesliderpager = 0x7f0d03c2;
    public static final int imageslidingdetails = 0x7f0d03c3;
    public static final int imageslidingplayer = 0x7f0d03c4;
    public static final int imageviewitem = 0x7f0d03c5;
    public static final int inappwebview = 0x7f0d03c6;
    public static final int include_catlogue_footer = 0x7f0d03c7;
    public static final int include_connect_seller_core = 0x7f0d03c8;
    public static final int include_connect_seller_drawable_layout = 0x7f0d03c9;
    public static final int include_footer_order_summary = 0x7f0d03ca;
    public static final int include_header = 0x7f0d03cb;
    public static final int include_header_back = 0x7f0d03cc;
    public static final int include_header_cross_arrow = 0x7f0d03cd;
    public static final int include_layout_101_button = 0x7f0d03ce;
    public static final int include_pricedetail_info = 0x7f0d03cf;
    public static final int include_shimmer_category_filter = 0x7f0d03d0;
    public static final int incoming_call_image = 0x7f0d03d1;
    public static final int incoming_call_notification = 0x7f0d03d2;
    public static final int incomingcallnotificationlay = 0x7f0d03d3;
    public static final int incomingvideocall = 0x7f0d03d4;
    public static final int index_item = 0x7f0d03d5;
    public static final int index_tap_to_rate_view = 0x7f0d03d6;
    public static final int index_tap_to_rate_view_catalouge = 0x7f0d03d7;
    public static final int index_tap_to_rate_viewjdmart = 0x7f0d03d8;
    public static final int industrymarket = 0x7f0d03d9;
    public static final int industrymarketdatalist = 0x7f0d03da;
    public static final int industrymarketshimmer = 0x7f0d03db;
    public static final int industrymarkettab = 0x7f0d03dc;
    public static final int infocard_itemlay = 0x7f0d03dd;
    public static final int infocard_lay = 0x7f0d03de;
    public static final int inforow = 0x7f0d03df;
    public static final int inforowone = 0x7f0d03e0;
    public static final int inspection_item = 0x7f0d03e1;
    public static final int instruction_row = 0x7f0d03e2;
    /**
     * int6_shimmer_layout (0x3e3) precedes interest_carousel because "6" (0x36) sorts below "e".
     */
    public static final int int6_shimmer_layout = 0x7f0d03e3;
    public static final int interest_carousel = 0x7f0d03e4;
    public static final int intermediate_shop_layout = 0x7f0d03e5;
    public static final int intermediatepage = 0x7f0d03e6;
    public static final int intermediatepagerlay = 0x7f0d03e7;
    public static final int intermediatepg_shimmerlay = 0x7f0d03e8;
    public static final int international_shopfront_layout = 0x7f0d03e9;
    public static final int invite_members_item = 0x7f0d03ea;
    /**
     * Starts the item_ group at 0x3eb, index 1003, running through item_vendor_row at 0x445, 91
     * entries.
     */
    public static final int item_activity = 0x7f0d03eb;
    public static final int item_add_to_cart_product_details = 0x7f0d03ec;
    public static final int item_additional_instructions = 0x7f0d03ed;
    public static final int item_article_view_holder = 0x7f0d03ee;
    public static final int item_brandstore = 0x7f0d03ef;
    public static final int item_business_summary_layout = 0x7f0d03f0;
    public static final int item_calender_recyler = 0x7f0d03f1;
    public static final int item_carousel_list = 0x7f0d03f2;
    public static final int item_catalogue_fragment = 0x7f0d03f3;
    public static final int item_catalogue_listview_product = 0x7f0d03f4;
    public static final int item_choose_seller = 0x7f0d03f5;
    public static final int item_cid6_adapter = 0x7f0d03f6;
    public static final int item_cid6_home_adapter = 0x7f0d03f7;
    public static final int item_country = 0x7f0d03f8;
    public static final int item_coupon_expert = 0x7f0d03f9;
    public static final int item_ctid_242_type_2 = 0x7f0d03fa;
    public static final int item_ctid_250_type_8 = 0x7f0d03fb;
    public static final int item_ctid_250_type_8_jdmart = 0x7f0d03fc;
    public static final int item_ctid_250_type_9 = 0x7f0d03fd;
    public static final int item_ctid_250_type_9_jdmart = 0x7f0d03fe;
    public static final int item_ctid_28_type_4 = 0x7f0d03ff;
    /**
     * item_ctid_28_type_5 is 0x7f0d0400, index 1024; the entry part moves past 0x3ff with no gap,
     * so the run stays contiguous across the boundary.
     */
    public static final int item_ctid_28_type_5 = 0x7f0d0400;
    public static final int item_ctid_5_type_8 = 0x7f0d0401;
    public static final int item_ctid_5_type_9 = 0x7f0d0402;
    public static final int item_ctid_6_type_5 = 0x7f0d0403;
    public static final int item_deals_of_the_day = 0x7f0d0404;
    public static final int item_delivery_instruction = 0x7f0d0405;
    public static final int item_doctor_display_layout = 0x7f0d0406;
    public static final int item_doctor_information = 0x7f0d0407;
    public static final int item_emi = 0x7f0d0408;
    public static final int item_emi_value = 0x7f0d0409;
    /**
     * item_id_ names (from 0x40a) follow every item_ctid_ name because "i" sorts above "c".
     */
    public static final int item_id_242_type_3 = 0x7f0d040a;
    public static final int item_id_242_type_4 = 0x7f0d040b;
    public static final int item_id_250_type_1_view = 0x7f0d040c;
    public static final int item_id_28_type_3 = 0x7f0d040d;
    public static final int item_id_5_type_1 = 0x7f0d040e;
    public static final int item_id_5_type_2 = 0x7f0d040f;
    public static final int item_id_5_type_2_view = 0x7f0d0410;
    public static final int item_id_5_type_3 = 0x7f0d0411;
    public static final int item_id_5_type_6 = 0x7f0d0412;
    public static final int item_items_in_cart = 0x7f0d0413;
    public static final int item_key_insights_child_view = 0x7f0d0414;
    public static final int item_key_insights_header_view = 0x7f0d0415;
    public static final int item_layout_101_3 = 0x7f0d0416;
    public static final int item_layout_no_rating = 0x7f0d0417;
    public static final int item_list2 = 0x7f0d0418;
    public static final int item_list2_new = 0x7f0d0419;
    public static final int item_locations_detail = 0x7f0d041a;
    public static final int item_media_option = 0x7f0d041b;
    public static final int item_order_products = 0x7f0d041c;
    public static final int item_order_summary_header = 0x7f0d041d;
    public static final int item_payment_order_detail = 0x7f0d041e;
    public static final int item_pincodelay = 0x7f0d041f;
    public static final int item_pop_up_city = 0x7f0d0420;
    public static final int item_popular_category = 0x7f0d0421;
    public static final int item_price_breakup = 0x7f0d0422;
    public static final int item_prod_compare = 0x7f0d0423;
    public static final int item_prod_compare_child = 0x7f0d0424;
    public static final int item_qa_card = 0x7f0d0425;
    public static final int item_read_receipent = 0x7f0d0426;
    public static final int item_read_receipt = 0x7f0d0427;
    public static final int item_reason_for_cancellation = 0x7f0d0428;
    public static final int item_recently_viewed = 0x7f0d0429;
    public static final int item_recently_viewed_products = 0x7f0d042a;
    public static final int item_recommended = 0x7f0d042b;
    public static final int item_recommended_tab = 0x7f0d042c;
    public static final int item_report_layout = 0x7f0d042d;
    public static final int item_reschedule_date = 0x7f0d042e;
    public static final int item_reschedule_time = 0x7f0d042f;
    public static final int item_return_time_slots = 0x7f0d0430;
    public static final int item_selected_participant_jadoo = 0x7f0d0431;
    public static final int item_similar_products = 0x7f0d0432;
    public static final int item_terms_and_conditions = 0x7f0d0433;
    public static final int item_top_categories = 0x7f0d0434;
    public static final int item_track_detail_delivery_status = 0x7f0d0435;
    public static final int item_trending_offers = 0x7f0d0436;
    /**
     * item_type_ctid_242_type_1 (0x437) comes before item_type_image (0x438) because "c" is below
     * "i".
     */
    public static final int item_type_ctid_242_type_1 = 0x7f0d0437;
    public static final int item_type_image = 0x7f0d0438;
    public static final int item_type_image_text = 0x7f0d0439;
    public static final int item_type_imagetext_dynamic = 0x7f0d043a;
    public static final int item_type_trending = 0x7f0d043b;
    public static final int item_upfront_variant = 0x7f0d043c;
    public static final int item_user_auto_complete = 0x7f0d043d;
    public static final int item_variant = 0x7f0d043e;
    public static final int item_variant_child = 0x7f0d043f;
    public static final int item_variant_child_text = 0x7f0d0440;
    public static final int item_vendor_header = 0x7f0d0441;
    public static final int item_vendor_map_list_row = 0x7f0d0442;
    public static final int item_vendor_map_row = 0x7f0d0443;
    public static final int item_vendor_map_row1 = 0x7f0d0444;
    public static final int item_vendor_row = 0x7f0d0445;
    /**
     * jadoobotsuggestionlay at 0x446 is index 1094, the first j entry.
     */
    public static final int jadoobotsuggestionlay = 0x7f0d0446;
    public static final int jd_cash_applied_dialog = 0x7f0d0447;
    public static final int jd_chatinfo_cust_header_lay = 0x7f0d0448;
    public static final int jd_details_braodcast_item = 0x7f0d0449;
    public static final int jd_footer = 0x7f0d044a;
    public static final int jd_footer_black = 0x7f0d044b;
    public static final int jd_invite_list = 0x7f0d044c;
    public static final int jd_invite_members_toolbar_custo = 0x7f0d044d;
    public static final int jd_search_action_bar = 0x7f0d044e;
    public static final int jd_security = 0x7f0d044f;
    public static final int jd_voice_search = 0x7f0d0450;
    public static final int jdbusinesselect = 0x7f0d0451;
    public static final int jdcash_layout = 0x7f0d0452;
    public static final int jdcash_reward_dialog = 0x7f0d0453;
    /**
     * Starts the jdmart_ names at 0x454; jdmart_111_type_1_layout comes first because digits sort
     * below letters.
     */
    public static final int jdmart_111_type_1_layout = 0x7f0d0454;
    public static final int jdmart_5_11_products_layout = 0x7f0d0455;
    public static final int jdmart_autosuggest_list = 0x7f0d0456;
    public static final int jdmart_category_103_1_layout = 0x7f0d0457;
    public static final int jdmart_filter_list = 0x7f0d0458;
    public static final int jdmart_grid_layout = 0x7f0d0459;
    public static final int jdmart_header_104_layout = 0x7f0d045a;
    public static final int jdmart_header_35_layout = 0x7f0d045b;
    public static final int jdmart_new_header = 0x7f0d045c;
    public static final int jdmart_profile = 0x7f0d045d;
    public static final int jdmart_resultpageimageview_viewpager = 0x7f0d045e;
    public static final int jdmart_resultpagelistpagerlayout = 0x7f0d045f;
    public static final int jdmart_serach_bar = 0x7f0d0460;
    /**
     * jdmartautosuggest (0x461) follows every jdmart_ name because "_" is below "a".
     */
    public static final int jdmartautosuggest = 0x7f0d0461;
    public static final int jdmartbestdealrow = 0x7f0d0462;
    public static final int jdmarthometab = 0x7f0d0463;
    public static final int jdmartlandingpage = 0x7f0d0464;
    public static final int jdmartloadmoredata = 0x7f0d0465;
    public static final int jdmartresultpage = 0x7f0d0466;
    public static final int jdmartresultpageforgrid = 0x7f0d0467;
    public static final int jdmartresultpagelistrow = 0x7f0d0468;
    public static final int jdmartresultpagenew = 0x7f0d0469;
    public static final int jdoptionlay = 0x7f0d046a;
    /**
     * jdpay (0x46b) precedes jdpay_payment_method (0x46c) and all jdpay_ names, which in turn
     * precede jdpayaccountdetailslay (0x477).
     */
    public static final int jdpay = 0x7f0d046b;
    public static final int jdpay_payment_method = 0x7f0d046c;
    public static final int jdpay_paymentmode = 0x7f0d046d;
    public static final int jdpay_receive_money = 0x7f0d046e;
    public static final int jdpay_sendmoney_confirmation_layout = 0x7f0d046f;
    public static final int jdpay_sendmoney_icons = 0x7f0d0470;
    public static final int jdpay_sendmoney_searchbusiness = 0x7f0d0471;
    public static final int jdpay_sendmoney_select_business = 0x7f0d0472;
    public static final int jdpay_sendmoney_selectbusiness = 0x7f0d0473;
    public static final int jdpay_serach_business_item = 0x7f0d0474;
    public static final int jdpay_upi_mandate = 0x7f0d0475;
    public static final int jdpay_upi_mandate_list = 0x7f0d0476;
    public static final int jdpayaccountdetailslay = 0x7f0d0477;
    public static final int jdpayfooterbanktransferitem = 0x7f0d0478;
    public static final int jdpayfooteritem = 0x7f0d0479;
    public static final int jdpayfooterlist = 0x7f0d047a;
    public static final int jdpayheader = 0x7f0d047b;
    public static final int jdpayhomeitem = 0x7f0d047c;
    public static final int jdpayhomeitemkey = 0x7f0d047d;
    public static final int jdpayhomelist = 0x7f0d047e;
    public static final int jdpayhomelistmkey = 0x7f0d047f;
    public static final int jdpayinvitelay = 0x7f0d0480;
    public static final int jdpayreceiptsharelay = 0x7f0d0481;
    public static final int jdpaysetting = 0x7f0d0482;
    public static final int jdpaysetting_row = 0x7f0d0483;
    public static final int jdpayupi = 0x7f0d0484;
    public static final int jdpopularhoteky = 0x7f0d0485;
    public static final int jdpopularhotkeylist = 0x7f0d0486;
    public static final int jdxpert_home_header = 0x7f0d0487;
    public static final int just_recycler_view = 0x7f0d0488;
    public static final int justdialsettingfragment = 0x7f0d0489;
    public static final int landing_common_header = 0x7f0d048a;
    public static final int landing_fragment = 0x7f0d048b;
    public static final int landing_news_tab_recyclerview = 0x7f0d048c;
    public static final int landing_page_child_view = 0x7f0d048d;
    public static final int landing_page_header = 0x7f0d048e;
    public static final int landingfilterpage = 0x7f0d048f;
    public static final int landingpage_header_common = 0x7f0d0490;
    public static final int lang_row = 0x7f0d0491;
    public static final int lang_row_single = 0x7f0d0492;
    public static final int language = 0x7f0d0493;
    public static final int language_news = 0x7f0d0494;
    public static final int language_ribbon_adapter = 0x7f0d0495;
    public static final int laodmore = 0x7f0d0496;
    /**
     * The entry named layout (0x497, index 1170) is an ordinary constant; it shares no value with
     * any other entry.
     */
    public static final int layout = 0x7f0d0497;
    /**
     * Starts the layout_ entries at 0x498, index 1171; layout_101_explore_now comes first because
     * "1" sorts below any letter.
     */
    public static final int layout_101_explore_now = 0x7f0d0498;
    public static final int layout_address_error_button = 0x7f0d0499;
    public static final int layout_bill_details = 0x7f0d049a;
    public static final int layout_booking_jdmart = 0x7f0d049b;
    public static final int layout_booking_marketplace = 0x7f0d049c;
    public static final int layout_booking_voucher = 0x7f0d049d;
    public static final int layout_bottom_sheet = 0x7f0d049e;
    public static final int layout_btn_mandate = 0x7f0d049f;
    public static final int layout_btn_upi = 0x7f0d04a0;
    public static final int layout_ct_id_101_4 = 0x7f0d04a1;
    public static final int layout_ct_id_101_type_1 = 0x7f0d04a2;
    public static final int layout_ct_id_101_type_2 = 0x7f0d04a3;
    public static final int layout_ct_id_101_type_3 = 0x7f0d04a4;
    public static final int layout_dispute_item = 0x7f0d04a5;
    public static final int layout_enqiury = 0x7f0d04a6;
    public static final int layout_form_item = 0x7f0d04a7;
    public static final int layout_heading_five_setting = 0x7f0d04a8;
    public static final int layout_heading_four_setting = 0x7f0d04a9;
    public static final int layout_heading_one_setting = 0x7f0d04aa;
    public static final int layout_heading_six_setting = 0x7f0d04ab;
    public static final int layout_heading_three_setting = 0x7f0d04ac;
    public static final int layout_heading_two_setting = 0x7f0d04ad;
    public static final int layout_jdpay_no_data = 0x7f0d04ae;
    public static final int layout_jdpay_passbook_category_item = 0x7f0d04af;
    public static final int layout_jdpay_passbook_item = 0x7f0d04b0;
    public static final int layout_jdpay_passbook_popup = 0x7f0d04b1;
    public static final int layout_jdpay_tag_item = 0x7f0d04b2;
    public static final int layout_jdxpert_home = 0x7f0d04b3;
    public static final int layout_market_place_no_data = 0x7f0d04b4;
    public static final int layout_mp_delivery_rating_reason = 0x7f0d04b5;
    public static final int layout_mp_delivery_rating_yesno_item = 0x7f0d04b6;
    public static final int layout_mp_detail_offer_company = 0x7f0d04b7;
    public static final int layout_mp_detail_offer_data = 0x7f0d04b8;
    public static final int layout_mp_detail_offer_data_item = 0x7f0d04b9;
    public static final int layout_mp_detail_offer_header = 0x7f0d04ba;
    public static final int layout_mp_load_more = 0x7f0d04bb;
    public static final int layout_mp_shimmer_load_more = 0x7f0d04bc;
    public static final int layout_mp_spec_desc = 0x7f0d04bd;
    public static final int layout_mp_spec_item = 0x7f0d04be;
    public static final int layout_mp_txn_filter_check = 0x7f0d04bf;
    public static final int layout_mp_wishlist_item = 0x7f0d04c0;
    public static final int layout_no_rating_present = 0x7f0d04c1;
    public static final int layout_no_results = 0x7f0d04c2;
    public static final int layout_no_service = 0x7f0d04c3;
    public static final int layout_notification_tab = 0x7f0d04c4;
    public static final int layout_ods_filter_item = 0x7f0d04c5;
    public static final int layout_passbook_business_header = 0x7f0d04c6;
    public static final int layout_passbook_business_item = 0x7f0d04c7;
    public static final int layout_passbook_popup_item = 0x7f0d04c8;
    public static final int layout_pop_up_city = 0x7f0d04c9;
    public static final int layout_popup_view = 0x7f0d04ca;
    public static final int layout_quickinfo_main = 0x7f0d04cb;
    public static final int layout_rate_card = 0x7f0d04cc;
    public static final int layout_rate_card_item = 0x7f0d04cd;
    /**
     * layout_recognizer_1 (0x4ce) and layout_recognizer_2 (0x4cf) are consecutive, ordered by
     * their last digit.
     */
    public static final int layout_recognizer_1 = 0x7f0d04ce;
    public static final int layout_recognizer_2 = 0x7f0d04cf;
    public static final int layout_report_dialog = 0x7f0d04d0;
    public static final int layout_reschedule_date = 0x7f0d04d1;
    public static final int layout_reschedule_time = 0x7f0d04d2;
    public static final int layout_search_bar = 0x7f0d04d3;
    public static final int layout_seekbar_thumb = 0x7f0d04d4;
    public static final int layout_select_area = 0x7f0d04d5;
    public static final int layout_select_bank_header = 0x7f0d04d6;
    public static final int layout_select_bank_item = 0x7f0d04d7;
    public static final int layout_select_font = 0x7f0d04d8;
    public static final int layout_select_home_item = 0x7f0d04d9;
    public static final int layout_shimmer_emi_seller = 0x7f0d04da;
    public static final int layout_shimmer_offer = 0x7f0d04db;
    public static final int layout_submit = 0x7f0d04dc;
    public static final int layout_toast_added_to_wishlist = 0x7f0d04dd;
    public static final int layout_transaction_details_header = 0x7f0d04de;
    public static final int layout_transaction_details_item = 0x7f0d04df;
    public static final int layout_transaction_tab = 0x7f0d04e0;
    public static final int layout_upi_request_blocked_item = 0x7f0d04e1;
    public static final int layout_upi_setting_bottomsheet = 0x7f0d04e2;
    public static final int layout_voucher_submit = 0x7f0d04e3;
    public static final int layout_whats_app_support = 0x7f0d04e4;
    public static final int lead_add_image = 0x7f0d04e5;
    public static final int lead_tren_btn = 0x7f0d04e6;
    public static final int leads_add_image = 0x7f0d04e7;
    public static final int leads_business_profile = 0x7f0d04e8;
    public static final int leads_common_recycler = 0x7f0d04e9;
    public static final int leads_mybusinessrecycler = 0x7f0d04ea;
    public static final int leads_trend = 0x7f0d04eb;
    public static final int leadscommon1recycler = 0x7f0d04ec;
    /**
     * list_header_divider (0x4ed) follows leadscommon1recycler because "i" sorts above "e".
     */
    public static final int list_header_divider = 0x7f0d04ed;
    public static final int list_item_auto_complete = 0x7f0d04ee;
    public static final int listfooter = 0x7f0d04ef;
    public static final int listviewfooter = 0x7f0d04f0;
    public static final int livetv_new_listview = 0x7f0d04f1;
    public static final int livetvcaraousel = 0x7f0d04f2;
    public static final int livetvrecylerrow = 0x7f0d04f3;
    public static final int load_more_data = 0x7f0d04f4;
    public static final int load_more_data_horizontal_view = 0x7f0d04f5;
    public static final int loadmorebasedonvideo = 0x7f0d04f6;
    public static final int loadmoredata = 0x7f0d04f7;
    public static final int loadmorevideo = 0x7f0d04f8;
    public static final int loan_banner = 0x7f0d04f9;
    /**
     * Starts the login entries at 0x4fa; login_ names come before logincustom (0x502) because "_"
     * is below "c".
     */
    public static final int login_more_screen = 0x7f0d04fa;
    public static final int login_name_screen = 0x7f0d04fb;
    public static final int login_otp_screen = 0x7f0d04fc;
    public static final int login_personal_details_screen = 0x7f0d04fd;
    public static final int login_phone_number = 0x7f0d04fe;
    public static final int login_phone_number_dialog = 0x7f0d04ff;
    public static final int login_previous_user = 0x7f0d0500;
    public static final int login_terms_n_conditions = 0x7f0d0501;
    public static final int logincustom = 0x7f0d0502;
    public static final int logincustomnew = 0x7f0d0503;
    public static final int loginfromaccount = 0x7f0d0504;
    public static final int logistic_item_layout = 0x7f0d0505;
    public static final int logistic_sub_item_layout = 0x7f0d0506;
    public static final int logistics_dialog_fragment_layout = 0x7f0d0507;
    public static final int logistics_estimate_item_layout = 0x7f0d0508;
    public static final int logistics_pincode_weight_layout = 0x7f0d0509;
    public static final int logististicrow = 0x7f0d050a;
    public static final int long_press_lay = 0x7f0d050b;
    public static final int main_aminities_layout = 0x7f0d050c;
    public static final int main_calendar = 0x7f0d050d;
    public static final int main_header_map = 0x7f0d050e;
    public static final int manage_order = 0x7f0d050f;
    public static final int manage_order_row = 0x7f0d0510;
    public static final int map_card_layout = 0x7f0d0511;
    public static final int map_card_layout2 = 0x7f0d0512;
    public static final int map_category_primary_lay = 0x7f0d0513;
    public static final int map_category_secondary_lay = 0x7f0d0514;
    public static final int map_header = 0x7f0d0515;
    public static final int map_layout = 0x7f0d0516;
    public static final int map_multiple_resultpage = 0x7f0d0517;
    public static final int map_nav_xml = 0x7f0d0518;
    public static final int map_webview = 0x7f0d0519;
    public static final int mapaddress = 0x7f0d051a;
    public static final int mapfragmentdummy = 0x7f0d051b;
    public static final int maps_details_page = 0x7f0d051c;
    public static final int markerwindow = 0x7f0d051d;
    public static final int marketplace_autosuggest_list = 0x7f0d051e;
    public static final int marketplace_home_header = 0x7f0d051f;
    public static final int marketplace_imageviewer = 0x7f0d0520;
    public static final int marketplace_productdetail_shimmerlayout = 0x7f0d0521;
    public static final int marketplaceaddressfragment = 0x7f0d0522;
    public static final int marketplaceautosuggest = 0x7f0d0523;
    public static final int marketplacebrandlist = 0x7f0d0524;
    public static final int marketplacecarouseltypebanner = 0x7f0d0525;
    public static final int marketplacecart = 0x7f0d0526;
    public static final int marketplaceoderdetails = 0x7f0d0527;
    public static final int marketplaceoffer = 0x7f0d0528;
    public static final int marketplacepricefilterlist = 0x7f0d0529;
    public static final int marketplaceproductcarousellist = 0x7f0d052a;
    public static final int marketplaceproductlist = 0x7f0d052b;
    public static final int marketplaceresult = 0x7f0d052c;
    public static final int marketplaceresultbrandcaraousel = 0x7f0d052d;
    public static final int marketplaceresultgridlist = 0x7f0d052e;
    public static final int marketplaceresultheader = 0x7f0d052f;
    public static final int marketplaceresultpricefilter = 0x7f0d0530;
    public static final int marketplaceresultproductcaraousel = 0x7f0d0531;
    public static final int masked_card_row = 0x7f0d0532;
    public static final int masked_card_view = 0x7f0d0533;
    /**
     * Starts the material_ entries at 0x534, index 1327, running through
     * material_timepicker_textinput_display at 0x541.
     */
    public static final int material_chip_input_combo = 0x7f0d0534;
    public static final int material_clock_display = 0x7f0d0535;
    public static final int material_clock_display_divider = 0x7f0d0536;
    public static final int material_clock_period_toggle = 0x7f0d0537;
    public static final int material_clock_period_toggle_land = 0x7f0d0538;
    public static final int material_clockface_textview = 0x7f0d0539;
    public static final int material_clockface_view = 0x7f0d053a;
    public static final int material_radial_view_group = 0x7f0d053b;
    public static final int material_textinput_timepicker = 0x7f0d053c;
    public static final int material_time_chip = 0x7f0d053d;
    public static final int material_time_input = 0x7f0d053e;
    public static final int material_timepicker = 0x7f0d053f;
    public static final int material_timepicker_dialog = 0x7f0d0540;
    public static final int material_timepicker_textinput_display = 0x7f0d0541;
    /**
     * menu (0x542) precedes menu_popup_fragment by the prefix rule, and all menu_ names precede
     * menumorelist (0x546).
     */
    public static final int menu = 0x7f0d0542;
    public static final int menu_popup_fragment = 0x7f0d0543;
    public static final int menu_popup_row = 0x7f0d0544;
    public static final int menu_text_view = 0x7f0d0545;
    public static final int menumorelist = 0x7f0d0546;
    public static final int menutypecarousel = 0x7f0d0547;
    public static final int messageseachlist = 0x7f0d0548;
    public static final int metadata__card_layout = 0x7f0d0549;
    public static final int missed_call_notification = 0x7f0d054a;
    /**
     * Starts the mk_ entries at 0x54b, index 1355, nineteen values through mk_toolbar at 0x55d.
     */
    public static final int mk_2fa_divider_or_lay = 0x7f0d054b;
    public static final int mk_2fa_vertical_space_view = 0x7f0d054c;
    public static final int mk_2fa_view_pin_layout = 0x7f0d054d;
    public static final int mk_alert_dialog_content = 0x7f0d054e;
    public static final int mk_fingerprint_dialog_container = 0x7f0d054f;
    public static final int mk_fingerprint_dialog_content = 0x7f0d0550;
    public static final int mk_footer = 0x7f0d0551;
    public static final int mk_fragment_authentication_container = 0x7f0d0552;
    public static final int mk_fragment_authentication_fingerprint = 0x7f0d0553;
    public static final int mk_fragment_authentication_pin = 0x7f0d0554;
    public static final int mk_fragment_change_pin = 0x7f0d0555;
    public static final int mk_fragment_checkout = 0x7f0d0556;
    public static final int mk_fragment_create_pin = 0x7f0d0557;
    public static final int mk_fragment_enable_disable_fingerprint = 0x7f0d0558;
    public static final int mk_fragment_placeholder = 0x7f0d0559;
    public static final int mk_fragment_verify_otp = 0x7f0d055a;
    public static final int mk_header = 0x7f0d055b;
    public static final int mk_new_fp_dialog_content = 0x7f0d055c;
    public static final int mk_toolbar = 0x7f0d055d;
    public static final int mobile_acccessories_cat = 0x7f0d055e;
    public static final int modal = 0x7f0d055f;
    public static final int modal_portrait_inner = 0x7f0d0560;
    public static final int model_grid_item = 0x7f0d0561;
    public static final int model_image_item = 0x7f0d0562;
    public static final int model_list_item = 0x7f0d0563;
    public static final int model_selection = 0x7f0d0564;
    /**
     * month (0x565) precedes month_picker_dialog (0x566) by the prefix rule.
     */
    public static final int month = 0x7f0d0565;
    public static final int month_picker_dialog = 0x7f0d0566;
    public static final int moor_footer = 0x7f0d0567;
    public static final int more_images_rsltpage = 0x7f0d0568;
    public static final int more_leads = 0x7f0d0569;
    public static final int more_list = 0x7f0d056a;
    public static final int more_sellers_header_item = 0x7f0d056b;
    public static final int morefragment = 0x7f0d056c;
    public static final int moreresult = 0x7f0d056d;
    public static final int moreseller = 0x7f0d056e;
    public static final int most_visited_quick_info = 0x7f0d056f;
    /**
     * movie (0x570, index 1387) precedes every movie_ name, which precede moviecarousel (0x587).
     */
    public static final int movie = 0x7f0d0570;
    public static final int movie_book_show_item = 0x7f0d0571;
    public static final int movie_booking_summary = 0x7f0d0572;
    public static final int movie_card_view = 0x7f0d0573;
    public static final int movie_critics_rating = 0x7f0d0574;
    public static final int movie_details_date_picker_layout = 0x7f0d0575;
    public static final int movie_details_row_layout = 0x7f0d0576;
    public static final int movie_filter = 0x7f0d0577;
    public static final int movie_filter_pop = 0x7f0d0578;
    public static final int movie_filter_row = 0x7f0d0579;
    public static final int movie_image_preview = 0x7f0d057a;
    public static final int movie_more_reviews = 0x7f0d057b;
    public static final int movie_page_scrollable = 0x7f0d057c;
    public static final int movie_page_tab_sticky = 0x7f0d057d;
    public static final int movie_popup_header = 0x7f0d057e;
    public static final int movie_result_image_layout = 0x7f0d057f;
    public static final int movie_result_page_timing_list = 0x7f0d0580;
    public static final int movie_review_list = 0x7f0d0581;
    public static final int movie_seat_selection = 0x7f0d0582;
    public static final int movie_ticket_dialog_header = 0x7f0d0583;
    public static final int movie_timing_bottomsheet = 0x7f0d0584;
    public static final int movie_timing_new = 0x7f0d0585;
    public static final int movie_topstories = 0x7f0d0586;
    public static final int moviecarousel = 0x7f0d0587;
    public static final int moviecastcrewlay = 0x7f0d0588;
    public static final int moviecriticsholder = 0x7f0d0589;
    public static final int moviedetailsheader = 0x7f0d058a;
    public static final int moviefilter = 0x7f0d058b;
    public static final int moviegrid = 0x7f0d058c;
    public static final int movielangaugeheader = 0x7f0d058d;
    public static final int movielanguagelist = 0x7f0d058e;
    public static final int movielist = 0x7f0d058f;
    public static final int moviepage = 0x7f0d0590;
    public static final int moviepagefragment = 0x7f0d0591;
    public static final int movieprofile = 0x7f0d0592;
    public static final int movieresultfragment = 0x7f0d0593;
    public static final int movieresultpage = 0x7f0d0594;
    public static final int movieresultpagedummyheader = 0x7f0d0595;
    public static final int moviereviews = 0x7f0d0596;
    public static final int moviereviewtoprating = 0x7f0d0597;
    public static final int moviesearch = 0x7f0d0598;
    public static final int moviesynopsis = 0x7f0d0599;
    public static final int movietimefragment = 0x7f0d059a;
    public static final int movietoprating = 0x7f0d059b;
    public static final int movietopratingdummy = 0x7f0d059c;
    public static final int movievideolist = 0x7f0d059d;
    public static final int movievideolistcatalogue = 0x7f0d059e;
    public static final int movieviewallrating = 0x7f0d059f;
    public static final int moviewebfragment = 0x7f0d05a0;
    public static final int movieyoutubeplayerlay = 0x7f0d05a1;
    /**
     * Starts the mp_ entries at 0x5a2; mpd_ names follow them at 0x5aa because "_" is below "d".
     */
    public static final int mp_ads_banner_dialog = 0x7f0d05a2;
    public static final int mp_headerview = 0x7f0d05a3;
    public static final int mp_landing_activity = 0x7f0d05a4;
    public static final int mp_layout_280 = 0x7f0d05a5;
    public static final int mp_result_page_horizontal_item = 0x7f0d05a6;
    public static final int mp_result_page_horizontal_list = 0x7f0d05a7;
    public static final int mp_tab_item = 0x7f0d05a8;
    public static final int mp_video_layout = 0x7f0d05a9;
    public static final int mpd_brandstore_layout = 0x7f0d05aa;
    public static final int mpd_chat_layout = 0x7f0d05ab;
    public static final int mpd_description_layout = 0x7f0d05ac;
    public static final int mpd_emi_layout = 0x7f0d05ad;
    public static final int mpd_higlightsrow_layout = 0x7f0d05ae;
    public static final int mpd_installation_layout = 0x7f0d05af;
    public static final int mpd_offer_layout = 0x7f0d05b0;
    public static final int mpd_pincode_layout = 0x7f0d05b1;
    public static final int mpd_prod_compare_layout = 0x7f0d05b2;
    public static final int mpd_qna_layout = 0x7f0d05b3;
    public static final int mpd_ratethis_layout = 0x7f0d05b4;
    public static final int mpd_ratings_layout = 0x7f0d05b5;
    public static final int mpd_richcontent_layout = 0x7f0d05b6;
    public static final int mpd_richcontentrow_layout = 0x7f0d05b7;
    public static final int mpd_similar_product_layout = 0x7f0d05b8;
    public static final int mpd_userreview_layout = 0x7f0d05b9;
    public static final int mpd_vendor_layout = 0x7f0d05ba;
    public static final int mpd_warrantly_layout = 0x7f0d05bb;
    public static final int mpproduct_details = 0x7f0d05bc;
    public static final int msg_item_default = 0x7f0d05bd;
    /**
     * Starts the mtrl_ entries at 0x5be, index 1465, running through
     * mtrl_picker_text_input_date_range at 0x5da, 29 entries.
     */
    public static final int mtrl_alert_dialog = 0x7f0d05be;
    public static final int mtrl_alert_dialog_actions = 0x7f0d05bf;
    public static final int mtrl_alert_dialog_title = 0x7f0d05c0;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d05c1;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d05c2;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d05c3;
    public static final int mtrl_calendar_day = 0x7f0d05c4;
    public static final int mtrl_calendar_day_of_week = 0x7f0d05c5;
    public static final int mtrl_calendar_days_of_week = 0x7f0d05c6;
    public static final int mtrl_calendar_horizontal = 0x7f0d05c7;
    public static final int mtrl_calendar_month = 0x7f0d05c8;
    public static final int mtrl_calendar_month_labeled = 0x7f0d05c9;
    public static final int mtrl_calendar_month_navigation = 0x7f0d05ca;
    public static final int mtrl_calendar_months = 0x7f0d05cb;
    public static final int mtrl_calendar_vertical = 0x7f0d05cc;
    public static final int mtrl_calendar_year = 0x7f0d05cd;
    public static final int mtrl_layout_snackbar = 0x7f0d05ce;
    public static final int mtrl_layout_snackbar_include = 0x7f0d05cf;
    public static final int mtrl_navigation_rail_item = 0x7f0d05d0;
    public static final int mtrl_picker_actions = 0x7f0d05d1;
    public static final int mtrl_picker_dialog = 0x7f0d05d2;
    public static final int mtrl_picker_fullscreen = 0x7f0d05d3;
    public static final int mtrl_picker_header_dialog = 0x7f0d05d4;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d05d5;
    public static final int mtrl_picker_header_selection_text = 0x7f0d05d6;
    public static final int mtrl_picker_header_title_text = 0x7f0d05d7;
    public static final int mtrl_picker_header_toggle = 0x7f0d05d8;
    public static final int mtrl_picker_text_input_date = 0x7f0d05d9;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d05da;
    public static final int multi_text_views_layout = 0x7f0d05db;
    public static final int multiad_recycler_item_lay = 0x7f0d05dc;
    public static final int mustwatchlist = 0x7f0d05dd;
    public static final int mute_alert_dialog = 0x7f0d05de;
    public static final int my_booking = 0x7f0d05df;
    public static final int my_calendar_view = 0x7f0d05e0;
    public static final int mybusiness_video = 0x7f0d05e1;
    public static final int mybusinessitemrow = 0x7f0d05e2;
    public static final int mybusinesstab = 0x7f0d05e3;
    public static final int mytransaction = 0x7f0d05e4;
    /**
     * Starts the mz_ entries at 0x5e5, six consecutive values through 0x5ea.
     */
    public static final int mz_fragment_map = 0x7f0d05e5;
    public static final int mz_fragment_map_classic = 0x7f0d05e6;
    public static final int mz_view_compass = 0x7f0d05e7;
    public static final int mz_view_map = 0x7f0d05e8;
    public static final int mz_view_map_classic = 0x7f0d05e9;
    public static final int mz_view_map_classic_ar = 0x7f0d05ea;
    public static final int name_number_buttons = 0x7f0d05eb;
    public static final int needhelp_page = 0x7f0d05ec;
    public static final int needhelpendrow = 0x7f0d05ed;
    public static final int needhelprow = 0x7f0d05ee;
    public static final int needhelpshimlay = 0x7f0d05ef;
    public static final int network_retry = 0x7f0d05f0;
    public static final int new_buffet = 0x7f0d05f1;
    public static final int new_buffet_row = 0x7f0d05f2;
    public static final int new_catalogue_fragment = 0x7f0d05f3;
    public static final int new_detail_article_layout = 0x7f0d05f4;
    public static final int new_detail_image_row = 0x7f0d05f5;
    public static final int new_detail_menu_row = 0x7f0d05f6;
    public static final int new_detail_service_layout = 0x7f0d05f7;
    public static final int new_details_locations_fragment = 0x7f0d05f8;
    public static final int new_details_qna_fragment = 0x7f0d05f9;
    public static final int new_filter_pg = 0x7f0d05fa;
    public static final int new_lead_item = 0x7f0d05fb;
    public static final int new_lead_item_with_image = 0x7f0d05fc;
    public static final int new_lead_order_detail = 0x7f0d05fd;
    public static final int new_lead_order_detail_with_noprogressbar = 0x7f0d05fe;
    public static final int new_notification_list = 0x7f0d05ff;
    public static final int new_qucikinfo_row = 0x7f0d0600;
    public static final int new_score_row = 0x7f0d0601;
    public static final int newactiondialoglay = 0x7f0d0602;
    /**
     * news (0x603) precedes newsadsview (0x604) by the prefix rule; none of the news names contain
     * an underscore right after "news", so they order letter by letter.
     */
    public static final int news = 0x7f0d0603;
    public static final int newsadsview = 0x7f0d0604;
    public static final int newsadvcaraousel = 0x7f0d0605;
    public static final int newsadvcaraouseltwo = 0x7f0d0606;
    public static final int newsadvcarauseltwo_new = 0x7f0d0607;
    public static final int newsadvcarauseltwo_new_sizeone = 0x7f0d0608;
    public static final int newsbigviewnotification = 0x7f0d0609;
    public static final int newscarouselparent = 0x7f0d060a;
    public static final int newscategorylistfirstitem = 0x7f0d060b;
    public static final int newscattabrecycler = 0x7f0d060c;
    public static final int newsdetailcaraousel = 0x7f0d060d;
    public static final int newsdetailscontinuereading = 0x7f0d060e;
    public static final int newsfilterlistlay = 0x7f0d060f;
    public static final int newsfiltersearchlist = 0x7f0d0610;
    public static final int newsheadlinesvideoholder = 0x7f0d0611;
    public static final int newsheadlinesviewholder = 0x7f0d0612;
    public static final int newsheadsupnotification = 0x7f0d0613;
    public static final int newsinstasearch = 0x7f0d0614;
    public static final int newslandingimageontop = 0x7f0d0615;
    public static final int newslandingrightsideimage = 0x7f0d0616;
    public static final int newslandingrightsideimage_black = 0x7f0d0617;
    public static final int newslandingwithonlytext = 0x7f0d0618;
    public static final int newslistimageview = 0x7f0d0619;
    public static final int newslistnormalvideoview = 0x7f0d061a;
    public static final int newslistnormalvideoviewblacktheme = 0x7f0d061b;
    public static final int newspopup = 0x7f0d061c;
    public static final int newswithtext = 0x7f0d061d;
    public static final int next_flow_dd_grid = 0x7f0d061e;
    public static final int next_flow_header_grid = 0x7f0d061f;
    public static final int nextflow_repair_popup = 0x7f0d0620;
    public static final int no_internet_language = 0x7f0d0621;
    public static final int no_resultfound_cart = 0x7f0d0622;
    public static final int noflightsavailable = 0x7f0d0623;
    public static final int nonservicableresult = 0x7f0d0624;
    public static final int nonsocialpostcarousel = 0x7f0d0625;
    public static final int noresultfound_properties = 0x7f0d0626;
    public static final int normal_landing_filter_header = 0x7f0d0627;
    public static final int normalresultpage = 0x7f0d0628;
    /**
     * Starts the notification_ entries at 0x629, index 1572; notificationaction (0x640) follows
     * all of them.
     */
    public static final int notification_action = 0x7f0d0629;
    public static final int notification_action_tombstone = 0x7f0d062a;
    public static final int notification_dummy_transparent = 0x7f0d062b;
    public static final int notification_fragment = 0x7f0d062c;
    public static final int notification_fragment_new = 0x7f0d062d;
    public static final int notification_media_action = 0x7f0d062e;
    public static final int notification_media_cancel_action = 0x7f0d062f;
    public static final int notification_row = 0x7f0d0630;
    public static final int notification_tab_fragment = 0x7f0d0631;
    public static final int notification_tab_shimmer = 0x7f0d0632;
    /**
     * notification_template_big_media (0x633) and its _custom, _narrow and _narrow_custom forms
     * are four consecutive values, ordered by the prefix rule and then "c" before "n".
     */
    public static final int notification_template_big_media = 0x7f0d0633;
    public static final int notification_template_big_media_custom = 0x7f0d0634;
    public static final int notification_template_big_media_narrow = 0x7f0d0635;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0636;
    public static final int notification_template_custom_big = 0x7f0d0637;
    public static final int notification_template_icon_group = 0x7f0d0638;
    public static final int notification_template_lines_media = 0x7f0d0639;
    public static final int notification_template_media = 0x7f0d063a;
    public static final int notification_template_media_custom = 0x7f0d063b;
    public static final int notification_template_part_chronometer = 0x7f0d063c;
    public static final int notification_template_part_time = 0x7f0d063d;
    public static final int notification_three_dot_lay = 0x7f0d063e;
    public static final int notification_webview = 0x7f0d063f;
    public static final int notificationaction = 0x7f0d0640;
    public static final int notificationhidelay = 0x7f0d0641;
    public static final int notifications = 0x7f0d0642;
    public static final int notificationsetting = 0x7f0d0643;
    public static final int notifymelay = 0x7f0d0644;
    public static final int notservicable = 0x7f0d0645;
    public static final int nudge_black_left = 0x7f0d0646;
    public static final int nudge_black_right = 0x7f0d0647;
    public static final int nudge_bottom_left_green = 0x7f0d0648;
    public static final int nudge_bottom_right_green = 0x7f0d0649;
    public static final int nudge_down = 0x7f0d064a;
    public static final int nudge_home = 0x7f0d064b;
    public static final int nudge_write_review = 0x7f0d064c;
    public static final int number_picker = 0x7f0d064d;
    /**
     * Starts the ods_ entries at 0x64e; odsactivity (0x650) follows them because "_" is below "a".
     */
    public static final int ods_address_body = 0x7f0d064e;
    public static final int ods_address_header = 0x7f0d064f;
    public static final int odsactivity = 0x7f0d0650;
    public static final int offer_detail_image = 0x7f0d0651;
    public static final int offer_item_shopnew = 0x7f0d0652;
    public static final int offer_item_view = 0x7f0d0653;
    public static final int offer_lay = 0x7f0d0654;
    public static final int offer_row = 0x7f0d0655;
    public static final int offerrow = 0x7f0d0656;
    public static final int offers_main_layout = 0x7f0d0657;
    public static final int old_detail_image_row = 0x7f0d0658;
    public static final int ondemandhomeshimmerlay = 0x7f0d0659;
    public static final int ondemandservice = 0x7f0d065a;
    public static final int ondemandserviceshimmer = 0x7f0d065b;
    public static final int one_button_dialog = 0x7f0d065c;
    /**
     * Starts the online_ entries at 0x65d, index 1625; onlineconsultantsmallview (0x66f) comes
     * after them.
     */
    public static final int online_featured_category = 0x7f0d065d;
    public static final int online_shop_ad_product = 0x7f0d065e;
    public static final int online_shop_category = 0x7f0d065f;
    public static final int online_shop_category_page = 0x7f0d0660;
    public static final int online_shop_landing_page = 0x7f0d0661;
    public static final int online_shop_landing_page_container = 0x7f0d0662;
    public static final int online_shop_landing_page_header = 0x7f0d0663;
    public static final int online_shop_menu = 0x7f0d0664;
    public static final int online_shop_menu_subcat = 0x7f0d0665;
    public static final int online_shop_offer = 0x7f0d0666;
    public static final int online_shop_product_feature = 0x7f0d0667;
    public static final int online_shop_product_feature_container = 0x7f0d0668;
    public static final int online_shop_product_filter_page = 0x7f0d0669;
    public static final int online_shope_imagebanner = 0x7f0d066a;
    public static final int online_shoping_ad_banner_recyler_view = 0x7f0d066b;
    public static final int online_shopping_featured = 0x7f0d066c;
    public static final int online_shopping_multiplebanner_category = 0x7f0d066d;
    public static final int online_shopping_todays_deal = 0x7f0d066e;
    public static final int onlineconsultantsmallview = 0x7f0d066f;
    public static final int open_now_detail_new = 0x7f0d0670;
    public static final int open_now_edit_view = 0x7f0d0671;
    public static final int open_now_new_layout = 0x7f0d0672;
    public static final int open_now_row = 0x7f0d0673;
    public static final int open_now_view = 0x7f0d0674;
    public static final int open_now_view_catalouge = 0x7f0d0675;
    public static final int open_now_viewjdmart = 0x7f0d0676;
    public static final int orangestrip = 0x7f0d0677;
    public static final int order_detail_layout = 0x7f0d0678;
    public static final int order_details_booking_status = 0x7f0d0679;
    public static final int order_details_booking_status_item = 0x7f0d067a;
    public static final int order_details_help_reschedule_cancel_item = 0x7f0d067b;
    public static final int order_details_product_row = 0x7f0d067c;
    public static final int order_details_summary_item = 0x7f0d067d;
    public static final int order_details_whatsapp_item = 0x7f0d067e;
    public static final int order_food_layout = 0x7f0d067f;
    public static final int order_food_online_items = 0x7f0d0680;
    public static final int order_food_online_zero_index = 0x7f0d0681;
    public static final int order_status_layout = 0x7f0d0682;
    public static final int order_status_layout_new = 0x7f0d0683;
    public static final int order_summary_layout = 0x7f0d0684;
    public static final int order_summary_shimmerlayout = 0x7f0d0685;
    public static final int orderdetails_shimmer = 0x7f0d0686;
    public static final int orderdetails_shimmer_new = 0x7f0d0687;
    public static final int orderdetails_temp = 0x7f0d0688;
    public static final int orderdetailspage = 0x7f0d0689;
    public static final int otherreason_lay = 0x7f0d068a;
    public static final int others_card_exoplayer_view = 0x7f0d068b;
    public static final int others_card_exoplayer_youtube_view = 0x7f0d068c;
    public static final int others_card_view = 0x7f0d068d;
    public static final int others_image_card_view = 0x7f0d068e;
    public static final int others_youtube_card_view = 0x7f0d068f;
    public static final int otp_dialog = 0x7f0d0690;
    public static final int otp_dialog_layout = 0x7f0d0691;
    public static final int otp_view_layout = 0x7f0d0692;
    public static final int pager_item_instruction = 0x7f0d0693;
    public static final int pager_item_rerouting = 0x7f0d0694;
    public static final int pager_item_search_results = 0x7f0d0695;
    public static final int payment_fail = 0x7f0d0696;
    public static final int paymentdiscarddialog = 0x7f0d0697;
    public static final int paymentpop = 0x7f0d0698;
    public static final int paymentpopup = 0x7f0d0699;
    public static final int paymentrow = 0x7f0d069a;
    public static final int payshimmerlayout = 0x7f0d069b;
    public static final int pd_footer_shimmer = 0x7f0d069c;
    public static final int pd_image_row = 0x7f0d069d;
    public static final int pdfdialoglay = 0x7f0d069e;
    public static final int pdfimagelay = 0x7f0d069f;
    public static final int pdfview = 0x7f0d06a0;
    public static final int pedestrian_direction_row = 0x7f0d06a1;
    public static final int pest_control_service_item = 0x7f0d06a2;
    public static final int pg_successlay = 0x7f0d06a3;
    public static final int picture_product_item = 0x7f0d06a4;
    public static final int pimage_item_row = 0x7f0d06a5;
    public static final int pimage_layout = 0x7f0d06a6;
    public static final int pincode_bottom_sheet_layout = 0x7f0d06a7;
    public static final int pincodeaddresslist = 0x7f0d06a8;
    public static final int pincodemismatch = 0x7f0d06a9;
    public static final int pincodesearchlist = 0x7f0d06aa;
    public static final int pincodesearchlistods = 0x7f0d06ab;
    /**
     * Starts the places_autocomplete_ entries at 0x6ac, eight consecutive values through 0x6b3.
     */
    public static final int places_autocomplete_error_text = 0x7f0d06ac;
    public static final int places_autocomplete_fragment = 0x7f0d06ad;
    public static final int places_autocomplete_item_powered_by_google = 0x7f0d06ae;
    public static final int places_autocomplete_item_prediction = 0x7f0d06af;
    public static final int places_autocomplete_main_fullscreen = 0x7f0d06b0;
    public static final int places_autocomplete_main_overlay = 0x7f0d06b1;
    public static final int places_autocomplete_progress = 0x7f0d06b2;
    public static final int places_autocomplete_search_bar = 0x7f0d06b3;
    public static final int plaeorderlay = 0x7f0d06b4;
    public static final int pop_up_row = 0x7f0d06b5;
    public static final int popdownprice = 0x7f0d06b6;
    public static final int popular_category_header = 0x7f0d06b7;
    public static final int popular_category_row = 0x7f0d06b8;
    public static final int popular_destinationcarousel = 0x7f0d06b9;
    public static final int popular_product_item_layout = 0x7f0d06ba;
    public static final int popular_product_lay = 0x7f0d06bb;
    public static final int popularcat = 0x7f0d06bc;
    public static final int popularcat_item = 0x7f0d06bd;
    public static final int popularpostcontainer = 0x7f0d06be;
    /**
     * popup (0x6bf) precedes popup_report_review and popup_stories_like by the prefix rule, then
     * popuplinearlay (0x6c2).
     */
    public static final int popup = 0x7f0d06bf;
    public static final int popup_report_review = 0x7f0d06c0;
    public static final int popup_stories_like = 0x7f0d06c1;
    public static final int popuplinearlay = 0x7f0d06c2;
    public static final int popupnotificationlay = 0x7f0d06c3;
    public static final int popuprecycler = 0x7f0d06c4;
    public static final int preference_switch_layout = 0x7f0d06c5;
    public static final int prenimum_cat_section = 0x7f0d06c6;
    public static final int price_detail_pdp = 0x7f0d06c7;
    public static final int price_pdp_popup = 0x7f0d06c8;
    public static final int pricepopup_row = 0x7f0d06c9;
    public static final int privacy_settings = 0x7f0d06ca;
    public static final int privacysettingnew = 0x7f0d06cb;
    public static final int proceed_lay = 0x7f0d06cc;
    public static final int produc_limited_result_fragment = 0x7f0d06cd;
    public static final int product_category_item_shimmer_layout = 0x7f0d06ce;
    public static final int product_category_menu_shimmer_layout = 0x7f0d06cf;
    public static final int product_detail_b2b_layout = 0x7f0d06d0;
    public static final int product_detail_catalogue_img = 0x7f0d06d1;
    public static final int product_detail_catalogue_img_item = 0x7f0d06d2;
    public static final int product_detail_competitor_shimmer_layout = 0x7f0d06d3;
    public static final int product_detail_fragment_new = 0x7f0d06d4;
    public static final int product_detail_header = 0x7f0d06d5;
    public static final int product_detail_item_shimmer_layout = 0x7f0d06d6;
    public static final int product_detail_name_item_b2b = 0x7f0d06d7;
    public static final int product_detail_pager = 0x7f0d06d8;
    public static final int product_detail_second_fragment = 0x7f0d06d9;
    public static final int product_detail_vendor_lay_b2b = 0x7f0d06da;
    public static final int product_detail_vendor_lay_b2b_new = 0x7f0d06db;
    public static final int product_detail_video_item = 0x7f0d06dc;
    public static final int product_details_item = 0x7f0d06dd;
    public static final int product_details_tab_fragment = 0x7f0d06de;
    public static final int product_home_cat_list_shimmer_layout = 0x7f0d06df;
    public static final int product_home_four_product_shimmer_layout = 0x7f0d06e0;
    public static final int product_home_shimmer_layout = 0x7f0d06e1;
    public static final int product_home_subcat_list_shimmer_layout = 0x7f0d06e2;
    public static final int product_result_activity_header = 0x7f0d06e3;
    public static final int product_result_primary_filter_recycler_item = 0x7f0d06e4;
    public static final int product_result_shimmer_layout = 0x7f0d06e5;
    public static final int product_result_view_change_item = 0x7f0d06e6;
    public static final int product_search_item = 0x7f0d06e7;
    public static final int product_search_shimmer_b2b_product = 0x7f0d06e8;
    public static final int product_specification_item = 0x7f0d06e9;
    public static final int product_video_recycler = 0x7f0d06ea;
    public static final int productdetail_competitor_item = 0x7f0d06eb;
    public static final int productdetail_similarbottomsheet_item = 0x7f0d06ec;
    public static final int productdetails_imageviewer_fragment = 0x7f0d06ed;
    public static final int productdetailsimagelayout = 0x7f0d06ee;
    public static final int productdetailspagerlay = 0x7f0d06ef;
    public static final int productdetailstabitem = 0x7f0d06f0;
    public static final int producthorizontalimagerecylerlay = 0x7f0d06f1;
    public static final int productofferfragment_layout = 0x7f0d06f2;
    public static final int productrating = 0x7f0d06f3;
    public static final int productresultcarousel = 0x7f0d06f4;
    public static final int productresultheader = 0x7f0d06f5;
    public static final int productresultpagegridshimmer = 0x7f0d06f6;
    public static final int proffesional_lay = 0x7f0d06f7;
    public static final int proffesionalitem_lay = 0x7f0d06f8;
    public static final int profile_header_item = 0x7f0d06f9;
    public static final int profile_image_open_view = 0x7f0d06fa;
    public static final int profile_list_row = 0x7f0d06fb;
    public static final int profile_preview_screen = 0x7f0d06fc;
    public static final int profilefragment = 0x7f0d06fd;
    /**
     * progress (0x6fe) precedes progress_bar_view (0x6ff) and progress_dialog_layout (0x700),
     * ordered by "b" before "d".
     */
    public static final int progress = 0x7f0d06fe;
    public static final int progress_bar_view = 0x7f0d06ff;
    /**
     * progress_dialog_layout is 0x7f0d0700, index 1792; the entry part carries from 0x6ff with no
     * gap.
     */
    public static final int progress_dialog_layout = 0x7f0d0700;
    public static final int properties_row_lay = 0x7f0d0701;
    public static final int propertiessubfilterlay = 0x7f0d0702;
    public static final int property_banner = 0x7f0d0703;
    public static final int property_filter_lay = 0x7f0d0704;
    public static final int property_lay = 0x7f0d0705;
    public static final int property_tab_filter = 0x7f0d0706;
    public static final int property_typecarousel = 0x7f0d0707;
    public static final int propertysubfilteritem = 0x7f0d0708;
    public static final int propertytab = 0x7f0d0709;
    public static final int propertytag = 0x7f0d070a;
    public static final int publisher_header_item = 0x7f0d070b;
    public static final int publisher_news_lay = 0x7f0d070c;
    public static final int publisher_news_popup = 0x7f0d070d;
    public static final int publisherclearlay = 0x7f0d070e;
    public static final int pullrefresh_layout = 0x7f0d070f;
    public static final int qa_autosuggest_item = 0x7f0d0710;
    public static final int qa_freetext_item = 0x7f0d0711;
    public static final int qa_item_shimmer = 0x7f0d0712;
    public static final int qa_layout = 0x7f0d0713;
    public static final int qa_shimmer = 0x7f0d0714;
    public static final int qa_type_checkbox = 0x7f0d0715;
    public static final int qa_type_radio = 0x7f0d0716;
    public static final int qna_fragment = 0x7f0d0717;
    public static final int qnarow = 0x7f0d0718;
    public static final int question_answer_card_layout = 0x7f0d0719;
    public static final int quick_info_image_layout = 0x7f0d071a;
    public static final int quick_info_layout = 0x7f0d071b;
    public static final int quick_info_new_layout = 0x7f0d071c;
    public static final int quick_info_row_layout = 0x7f0d071d;
    public static final int quick_info_row_layout_mode = 0x7f0d071e;
    public static final int quick_info_row_layout_social = 0x7f0d071f;
    public static final int quick_info_row_layout_time = 0x7f0d0720;
    public static final int quickinfo_view_underline = 0x7f0d0721;
    public static final int quicklink_image = 0x7f0d0722;
    public static final int raise_disput_image_item_lay = 0x7f0d0723;
    public static final int raise_dispute = 0x7f0d0724;
    public static final int raise_dispute_dialog_item = 0x7f0d0725;
    public static final int raise_dispute_dialog_layout = 0x7f0d0726;
    public static final int raise_dispute_layout = 0x7f0d0727;
    public static final int rate_business_layout = 0x7f0d0728;
    public static final int rateappplay = 0x7f0d0729;
    public static final int ratecard = 0x7f0d072a;
    public static final int ratecard_view = 0x7f0d072b;
    public static final int ratetopromptfooter = 0x7f0d072c;
    public static final int ratetopromptheader = 0x7f0d072d;
    public static final int ratetopromptlist = 0x7f0d072e;
    public static final int rating_dialog = 0x7f0d072f;
    public static final int rating_low_source_layout = 0x7f0d0730;
    public static final int rating_notification = 0x7f0d0731;
    public static final int rating_notification1 = 0x7f0d0732;
    public static final int rating_notification_headsup = 0x7f0d0733;
    public static final int rating_row_layout = 0x7f0d0734;
    public static final int rating_row_layout_catalouge = 0x7f0d0735;
    public static final int ratingandreview_blank_rating = 0x7f0d0736;
    public static final int ratingandreviewlay = 0x7f0d0737;
    public static final int reaction_list = 0x7f0d0738;
    public static final int reaction_list_video = 0x7f0d0739;
    public static final int reactionlistshare = 0x7f0d073a;
    public static final int real_estate_details_page_horizontal_item = 0x7f0d073b;
    public static final int real_estate_details_page_horizontal_item_new = 0x7f0d073c;
    public static final int real_estate_details_page_horizontal_list = 0x7f0d073d;
    public static final int real_estate_result_page_horizontal_item = 0x7f0d073e;
    public static final int realestate_list = 0x7f0d073f;
    public static final int realestate_popular_properties = 0x7f0d0740;
    public static final int recent_media = 0x7f0d0741;
    public static final int recent_product_item = 0x7f0d0742;
    public static final int recent_search_list_header = 0x7f0d0743;
    public static final int recent_view_product_cat = 0x7f0d0744;
    public static final int recentfriend = 0x7f0d0745;
    public static final int recentfriend_testimonial_list = 0x7f0d0746;
    public static final int recommendedproducts_resultpage = 0x7f0d0747;
    public static final int recycler_view_publisher = 0x7f0d0748;
    /**
     * recyclerview (0x749) and recyler_view (0x74d) are different names with different values; the
     * sort places them three entries apart because "c" in the fifth letter of the first comes
     * below "l" of the second.
     */
    public static final int recyclerview = 0x7f0d0749;
    public static final int recyclerview_disc = 0x7f0d074a;
    public static final int recyclerview_lang = 0x7f0d074b;
    public static final int recyclerview_publisher_result = 0x7f0d074c;
    public static final int recyler_view = 0x7f0d074d;
    public static final int referandearndialog = 0x7f0d074e;
    public static final int referbysmsdialog = 0x7f0d074f;
    public static final int referbysmslist = 0x7f0d0750;
    public static final int registration_success = 0x7f0d0751;
    public static final int registration_success_flow = 0x7f0d0752;
    public static final int related_category_header = 0x7f0d0753;
    public static final int relatedvideoheader = 0x7f0d0754;
    public static final int relatedvideolist = 0x7f0d0755;
    public static final int remove_compare_product_item = 0x7f0d0756;
    public static final int remove_compare_products = 0x7f0d0757;
    public static final int reply_header_layout = 0x7f0d0758;
    public static final int report_an_error = 0x7f0d0759;
    public static final int report_an_error_layout = 0x7f0d075a;
    public static final int report_an_error_layout_catalouge = 0x7f0d075b;
    public static final int report_an_error_layoutjdmart = 0x7f0d075c;
    public static final int report_review_item = 0x7f0d075d;
    public static final int reportlist = 0x7f0d075e;
    public static final int reportlistfooter = 0x7f0d075f;
    public static final int reportlistheader = 0x7f0d0760;
    public static final int request_money = 0x7f0d0761;
    public static final int requestmoney = 0x7f0d0762;
    public static final int requestmoney_cnf = 0x7f0d0763;
    public static final int requestmoney_row = 0x7f0d0764;
    public static final int resatuarntmultibanner = 0x7f0d0765;
    public static final int resaturantlist = 0x7f0d0766;
    public static final int resaturantlistmap = 0x7f0d0767;
    public static final int restaturants_listitem = 0x7f0d0768;
    public static final int restaurant_digital_menu = 0x7f0d0769;
    public static final int restaurant_filter = 0x7f0d076a;
    public static final int restaurant_filter_list = 0x7f0d076b;
    public static final int restaurant_footer = 0x7f0d076c;
    public static final int restaurant_header_view = 0x7f0d076d;
    public static final int restaurant_preautosuggest = 0x7f0d076e;
    public static final int restaurantadslist = 0x7f0d076f;
    public static final int restaurantpageheaderlist = 0x7f0d0770;
    public static final int restaurants_listgroup = 0x7f0d0771;
    public static final int restaurants_show_all_layout = 0x7f0d0772;
    public static final int result_brand_carousel_holder = 0x7f0d0773;
    public static final int result_data_placeholder_layout = 0x7f0d0774;
    public static final int result_filter_key_item = 0x7f0d0775;
    public static final int result_filter_shimmer_lay = 0x7f0d0776;
    public static final int result_filter_value_item = 0x7f0d0777;
    public static final int result_header_map = 0x7f0d0778;
    public static final int result_page_banner = 0x7f0d0779;
    public static final int result_page_best_deal_ask_qty = 0x7f0d077a;
    public static final int result_page_bestdeal_random_row = 0x7f0d077b;
    public static final int result_page_filter_check_in = 0x7f0d077c;
    public static final int result_page_radio_button = 0x7f0d077d;
    public static final int result_page_supplier_new = 0x7f0d077e;
    public static final int result_page_voucher_layout = 0x7f0d077f;
    public static final int result_product_carousel_item = 0x7f0d0780;
    public static final int resultbannerlay = 0x7f0d0781;
    public static final int resultfeedback = 0x7f0d0782;
    public static final int resultfilter = 0x7f0d0783;
    public static final int resultfilterfragment = 0x7f0d0784;
    public static final int resultfilternormallay = 0x7f0d0785;
    public static final int resultfilterpoplayb2b = 0x7f0d0786;
    public static final int resultfilterpopuplay = 0x7f0d0787;
    public static final int resultfilterpopuplist = 0x7f0d0788;
    public static final int resultlogindialog = 0x7f0d0789;
    /**
     * resultpage (0x78a, index 1930) precedes resultpage_bestdeal and the other resultpage_ names,
     * which precede resultpagebannerlist (0x78e).
     */
    public static final int resultpage = 0x7f0d078a;
    public static final int resultpage_bestdeal = 0x7f0d078b;
    public static final int resultpage_feedback_item = 0x7f0d078c;
    public static final int resultpage_floating_button = 0x7f0d078d;
    public static final int resultpagebannerlist = 0x7f0d078e;
    public static final int resultpagebannerlisthotel = 0x7f0d078f;
    public static final int resultpagechildfilternormaltype = 0x7f0d0790;
    public static final int resultpagedummyheader = 0x7f0d0791;
    public static final int resultpagedummyheadernew = 0x7f0d0792;
    public static final int resultpagefilter = 0x7f0d0793;
    public static final int resultpagefilterlay = 0x7f0d0794;
    public static final int resultpagefilterlaynew = 0x7f0d0795;
    public static final int resultpagefilterminorder = 0x7f0d0796;
    public static final int resultpagefiltertypeswitch = 0x7f0d0797;
    public static final int resultpageforgrid_multiple = 0x7f0d0798;
    public static final int resultpagegrid = 0x7f0d0799;
    public static final int resultpageheader = 0x7f0d079a;
    public static final int resultpageheaderjdmart = 0x7f0d079b;
    public static final int resultpagehotellay = 0x7f0d079c;
    public static final int resultpagehotellistformap = 0x7f0d079d;
    public static final int resultpagehotellistrow = 0x7f0d079e;
    public static final int resultpageimagelist = 0x7f0d079f;
    public static final int resultpageimagelistnew = 0x7f0d07a0;
    public static final int resultpageimg = 0x7f0d07a1;
    public static final int resultpageimgupload = 0x7f0d07a2;
    public static final int resultpagelist = 0x7f0d07a3;
    public static final int resultpagelistgridphotolayout = 0x7f0d07a4;
    public static final int resultpagelistmap = 0x7f0d07a5;
    public static final int resultpagelistrow = 0x7f0d07a6;
    public static final int resultpagelisttype = 0x7f0d07a7;
    public static final int resultpagelistwithimg_carousel = 0x7f0d07a8;
    public static final int resultpageprimarysubfilter = 0x7f0d07a9;
    public static final int resultpagesecondaryfilter = 0x7f0d07aa;
    public static final int resultpageseller = 0x7f0d07ab;
    public static final int resultpageshimerlay = 0x7f0d07ac;
    public static final int resultpagesupplier = 0x7f0d07ad;
    public static final int resultpagesupplierfragment = 0x7f0d07ae;
    public static final int resultpagesuppliermap = 0x7f0d07af;
    public static final int resultpagevideo = 0x7f0d07b0;
    public static final int resultsubfilteritem = 0x7f0d07b1;
    public static final int resultsubfilterlay = 0x7f0d07b2;
    public static final int review_ai_item = 0x7f0d07b3;
    public static final int review_exit_dialog = 0x7f0d07b4;
    public static final int review_filter_item = 0x7f0d07b5;
    public static final int review_highlights_item = 0x7f0d07b6;
    public static final int review_highlights_selected_item = 0x7f0d07b7;
    public static final int review_rating_breakup_item = 0x7f0d07b8;
    public static final int review_rating_item = 0x7f0d07b9;
    public static final int review_rating_layout_details_overview = 0x7f0d07ba;
    public static final int review_rating_layout_new = 0x7f0d07bb;
    public static final int review_rating_layout_new_catalouge = 0x7f0d07bc;
    public static final int review_rating_layout_newjdmart = 0x7f0d07bd;
    public static final int review_rating_list = 0x7f0d07be;
    public static final int review_ratings_layout = 0x7f0d07bf;
    public static final int review_tag_edit_text_item = 0x7f0d07c0;
    public static final int review_tag_item = 0x7f0d07c1;
    public static final int review_tag_selected_item = 0x7f0d07c2;
    public static final int review_tag_unselected_item = 0x7f0d07c3;
    public static final int review_text_item = 0x7f0d07c4;
    public static final int review_tips_dialog = 0x7f0d07c5;
    public static final int review_type_item = 0x7f0d07c6;
    public static final int reviewimage_container = 0x7f0d07c7;
    public static final int ribbon_row = 0x7f0d07c8;
    public static final int ribbonlistlay = 0x7f0d07c9;
    public static final int rich_content_fragment = 0x7f0d07ca;
    /**
     * Starts the ro entries at 0x7cb, index 1995; room_ names come before round_avatar_vector
     * because "m" is below "n".
     */
    public static final int room_avatar_preference_layout = 0x7f0d07cb;
    public static final int room_member_details_footer = 0x7f0d07cc;
    public static final int room_member_details_header = 0x7f0d07cd;
    public static final int round_avatar_vector = 0x7f0d07ce;
    public static final int route_header = 0x7f0d07cf;
    public static final int route_mode_radio_group = 0x7f0d07d0;
    public static final int route_options_view = 0x7f0d07d1;
    public static final int route_preview_button_bar = 0x7f0d07d2;
    public static final int row_available_offers = 0x7f0d07d3;
    public static final int row_rich_content_gutter = 0x7f0d07d4;
    public static final int row_rich_content_left_gutter = 0x7f0d07d5;
    public static final int row_rich_content_loose_gutter = 0x7f0d07d6;
    public static final int row_rich_content_right_gutter = 0x7f0d07d7;
    public static final int safety_remainder = 0x7f0d07d8;
    public static final int safety_tnc_item = 0x7f0d07d9;
    public static final int salon_desc = 0x7f0d07da;
    public static final int salon_image = 0x7f0d07db;
    public static final int salon_service_item = 0x7f0d07dc;
    public static final int sample_calendar_picker = 0x7f0d07dd;
    public static final int save_customer_dialog = 0x7f0d07de;
    public static final int saveforlaterproductlay = 0x7f0d07df;
    public static final int savepost = 0x7f0d07e0;
    public static final int savepostaction = 0x7f0d07e1;
    public static final int savespost = 0x7f0d07e2;
    public static final int scannoproduct = 0x7f0d07e3;
    public static final int schedule_delivery_dialog = 0x7f0d07e4;
    public static final int screen_gridcell = 0x7f0d07e5;
    public static final int sdp_example = 0x7f0d07e6;
    public static final int search_airport_cities = 0x7f0d07e7;
    public static final int search_ifsc = 0x7f0d07e8;
    public static final int search_in_store = 0x7f0d07e9;
    public static final int searchtabfragment = 0x7f0d07ea;
    public static final int searchtabrecycler = 0x7f0d07eb;
    public static final int searchtabrecycler_catalogue = 0x7f0d07ec;
    public static final int searchtopiclay = 0x7f0d07ed;
    public static final int seatcapabilitylay = 0x7f0d07ee;
    public static final int section_custom_row_layout = 0x7f0d07ef;
    /**
     * Starts the three select_dialog_ entries at 0x7f0; they precede select_shipping_method_widget
     * because "d" is below "s".
     */
    public static final int select_dialog_item_material = 0x7f0d07f0;
    public static final int select_dialog_multichoice_material = 0x7f0d07f1;
    public static final int select_dialog_singlechoice_material = 0x7f0d07f2;
    public static final int select_shipping_method_widget = 0x7f0d07f3;
    public static final int select_tone_item = 0x7f0d07f4;
    public static final int selectbusiness_jdpay = 0x7f0d07f5;
    public static final int selectdatelay = 0x7f0d07f6;
    public static final int selectpincode = 0x7f0d07f7;
    public static final int selectpincodeods = 0x7f0d07f8;
    public static final int selectvariantlist = 0x7f0d07f9;
    public static final int selectvarianttype = 0x7f0d07fa;
    public static final int selftransferpage = 0x7f0d07fb;
    public static final int selftransferrow = 0x7f0d07fc;
    public static final int seller_info = 0x7f0d07fd;
    public static final int seller_rating_item = 0x7f0d07fe;
    public static final int seller_review_item = 0x7f0d07ff;
    /**
     * send_money_upi_contact_list (0x800) is index 2048; the entry part passes from 0x7ff to 0x800
     * without a gap.
     */
    public static final int send_money_upi_contact_list = 0x7f0d0800;
    public static final int sendmessageoncalldenied = 0x7f0d0801;
    public static final int sendmoneybutton = 0x7f0d0802;
    public static final int sendmoneycontactlistpermission = 0x7f0d0803;
    /**
     * sendmoneydialogtype1 through sendmoneydialogtype5 take 0x804 through 0x808, ordered by their
     * final digit.
     */
    public static final int sendmoneydialogtype1 = 0x7f0d0804;
    public static final int sendmoneydialogtype2 = 0x7f0d0805;
    public static final int sendmoneydialogtype3 = 0x7f0d0806;
    public static final int sendmoneydialogtype4 = 0x7f0d0807;
    public static final int sendmoneydialogtype5 = 0x7f0d0808;
    public static final int sendmoneysearchlist = 0x7f0d0809;
    public static final int sendmoneytype2list = 0x7f0d080a;
    public static final int sendupiinvite = 0x7f0d080b;
    public static final int sensory_branding = 0x7f0d080c;
    public static final int service_cat_bullet_layout = 0x7f0d080d;
    public static final int service_cat_child_row = 0x7f0d080e;
    public static final int service_cat_other_layout = 0x7f0d080f;
    public static final int service_cat_search_layout = 0x7f0d0810;
    public static final int service_cataloge_fragement = 0x7f0d0811;
    public static final int service_filter_layout_row = 0x7f0d0812;
    public static final int service_item_new_detail_row = 0x7f0d0813;
    public static final int service_layout = 0x7f0d0814;
    public static final int service_shimmer_row_lay = 0x7f0d0815;
    public static final int setmpin = 0x7f0d0816;
    public static final int sfproductcaraousel = 0x7f0d0817;
    public static final int share_layout = 0x7f0d0818;
    public static final int share_location_card_layout = 0x7f0d0819;
    public static final int share_your_views = 0x7f0d081a;
    public static final int share_your_views_testinomial = 0x7f0d081b;
    public static final int sharelay = 0x7f0d081c;
    public static final int sharelist = 0x7f0d081d;
    public static final int shimmer_coupon = 0x7f0d081e;
    public static final int shimmer_delivery_instruction = 0x7f0d081f;
    public static final int shimmer_layout_service_cat = 0x7f0d0820;
    public static final int shimmer_locations_detail = 0x7f0d0821;
    public static final int shimmer_news_category = 0x7f0d0822;
    public static final int shimmer_news_lang = 0x7f0d0823;
    public static final int shimmer_ods_list = 0x7f0d0824;
    public static final int shimmer_staggered_load_more = 0x7f0d0825;
    public static final int shipping_dialog_item = 0x7f0d0826;
    public static final int shipping_dialog_layout = 0x7f0d0827;
    public static final int shipping_method_view = 0x7f0d0828;
    public static final int shop_detail_featured_in = 0x7f0d0829;
    public static final int shop_detail_price_alert = 0x7f0d082a;
    public static final int shop_detail_review_rating = 0x7f0d082b;
    public static final int shop_detail_similar_product = 0x7f0d082c;
    public static final int shop_detail_specifications = 0x7f0d082d;
    public static final int shop_detail_taptorate = 0x7f0d082e;
    public static final int shop_detail_vendor_view_more = 0x7f0d082f;
    public static final int shop_details_taptorate_new = 0x7f0d0830;
    public static final int shop_dum = 0x7f0d0831;
    public static final int shop_filter = 0x7f0d0832;
    public static final int shop_list_footer = 0x7f0d0833;
    public static final int shop_new_banner = 0x7f0d0834;
    public static final int shop_new_banner_carousel = 0x7f0d0835;
    public static final int shop_new_bigads = 0x7f0d0836;
    public static final int shop_new_catlist = 0x7f0d0837;
    public static final int shop_new_featured_cat = 0x7f0d0838;
    public static final int shop_new_four_prods = 0x7f0d0839;
    public static final int shop_new_in_catlist = 0x7f0d083a;
    public static final int shop_new_multiads = 0x7f0d083b;
    public static final int shop_new_repeat_layouts = 0x7f0d083c;
    public static final int shop_new_todays_deal = 0x7f0d083d;
    public static final int shop_result_fragment = 0x7f0d083e;
    public static final int shop_result_header = 0x7f0d083f;
    public static final int shop_result_item = 0x7f0d0840;
    public static final int shop_result_page = 0x7f0d0841;
    public static final int shop_result_vendor_fragment = 0x7f0d0842;
    public static final int shop_search_header = 0x7f0d0843;
    public static final int shoping_cart_details = 0x7f0d0844;
    public static final int shopingbarcode = 0x7f0d0845;
    public static final int shopnew_categoryofinterest = 0x7f0d0846;
    public static final int shopnew_fashionintermediate_content = 0x7f0d0847;
    public static final int shopnew_fashionintermediatelistitem = 0x7f0d0848;
    public static final int shopnew_intermediatelist = 0x7f0d0849;
    public static final int shopnew_offer_recycleritem = 0x7f0d084a;
    public static final int shopnew_offerlay = 0x7f0d084b;
    public static final int shopnew_picturewithfourproduct = 0x7f0d084c;
    public static final int shopnew_topbrands = 0x7f0d084d;
    public static final int shopnew_topproducts = 0x7f0d084e;
    public static final int shoponline_category_fragment = 0x7f0d084f;
    public static final int shoponline_category_fragment_new = 0x7f0d0850;
    public static final int shopresult_compititor = 0x7f0d0851;
    public static final int shopresult_image_item = 0x7f0d0852;
    public static final int shopresult_variant_item = 0x7f0d0853;
    public static final int shopresult_video_item = 0x7f0d0854;
    public static final int shopresultvendor = 0x7f0d0855;
    public static final int shopselectvariant = 0x7f0d0856;
    public static final int showmorefragment = 0x7f0d0857;
    public static final int showmorerecent = 0x7f0d0858;
    public static final int showtiming = 0x7f0d0859;
    public static final int showtimingfragment = 0x7f0d085a;
    public static final int showtimingoverview = 0x7f0d085b;
    public static final int sim_selection = 0x7f0d085c;
    public static final int similar_product_bottom_sheet = 0x7f0d085d;
    public static final int similar_product_item = 0x7f0d085e;
    public static final int similar_product_shimmer = 0x7f0d085f;
    public static final int similarproduct_b2bnew = 0x7f0d0860;
    public static final int simple_array_adapter_layout = 0x7f0d0861;
    public static final int simple_array_adapter_layout_type4 = 0x7f0d0862;
    public static final int slidehowwhite = 0x7f0d0863;
    public static final int slidershowabovetext = 0x7f0d0864;
    public static final int slidershowwithext = 0x7f0d0865;
    public static final int slideshow = 0x7f0d0866;
    public static final int slideshowlayoutadapter = 0x7f0d0867;
    public static final int slideshowslider = 0x7f0d0868;
    public static final int slt_row = 0x7f0d0869;
    public static final int smart_filter_lay = 0x7f0d086a;
    public static final int smartcard_holder = 0x7f0d086b;
    public static final int smartfilterlist = 0x7f0d086c;
    /**
     * Starts the social entries at 0x86d; social_ names come before socialactioncoveragefooterlay
     * (0x872) because "_" is below "a".
     */
    public static final int social_business_card = 0x7f0d086d;
    public static final int social_osm_card = 0x7f0d086e;
    public static final int social_prod_card = 0x7f0d086f;
    public static final int social_share_lay = 0x7f0d0870;
    public static final int social_video_landing_page = 0x7f0d0871;
    public static final int socialactioncoveragefooterlay = 0x7f0d0872;
    public static final int socialactioncoveragefooterlay_new = 0x7f0d0873;
    public static final int socialactionfooterlay = 0x7f0d0874;
    public static final int socialactionfooterlayblacktheme = 0x7f0d0875;
    public static final int socialactionmainlay = 0x7f0d0876;
    public static final int socialactionreportpostalert = 0x7f0d0877;
    public static final int socialallnewcatlist = 0x7f0d0878;
    public static final int socialcategoryitem = 0x7f0d0879;
    public static final int socialchildfragment = 0x7f0d087a;
    public static final int socialcommentlay = 0x7f0d087b;
    public static final int socialcommentlayvideo = 0x7f0d087c;
    public static final int socialcustomsharelay = 0x7f0d087d;
    public static final int socialdummyheader = 0x7f0d087e;
    public static final int socialfeedactionlay = 0x7f0d087f;
    public static final int socialfeedactionlayforvideo = 0x7f0d0880;
    public static final int socialfeedheader = 0x7f0d0881;
    public static final int socialfooterlaywithupperline = 0x7f0d0882;
    public static final int socialfragment = 0x7f0d0883;
    public static final int socialfragmentloader = 0x7f0d0884;
    public static final int socialfreetextfragment = 0x7f0d0885;
    public static final int socialimage = 0x7f0d0886;
    public static final int socialimagehorizontalrecycler = 0x7f0d0887;
    public static final int socialimagelist = 0x7f0d0888;
    public static final int socialimagepager = 0x7f0d0889;
    public static final int socialimagepagerchild = 0x7f0d088a;
    public static final int socialimagerecyclerlist = 0x7f0d088b;
    public static final int socialimageviewpager = 0x7f0d088c;
    public static final int sociallandingpagefragment = 0x7f0d088d;
    public static final int sociallikelay = 0x7f0d088e;
    public static final int sociallikelayvideo = 0x7f0d088f;
    public static final int sociallivetvdetails = 0x7f0d0890;
    public static final int sociallivetvfragment = 0x7f0d0891;
    public static final int sociallivetvlanguagelist = 0x7f0d0892;
    public static final int sociallivetvnew = 0x7f0d0893;
    public static final int sociallivetvnormaltype = 0x7f0d0894;
    public static final int sociallivetvsearch = 0x7f0d0895;
    public static final int sociallivetvyoutubetype = 0x7f0d0896;
    public static final int socialmultibuttonlay = 0x7f0d0897;
    public static final int socialnewdesignfragment = 0x7f0d0898;
    public static final int socialnews = 0x7f0d0899;
    public static final int socialnewsallcat = 0x7f0d089a;
    public static final int socialnewscategory = 0x7f0d089b;
    public static final int socialnewscategorydetails = 0x7f0d089c;
    public static final int socialnewscategoryheader = 0x7f0d089d;
    public static final int socialnewscateogrylist = 0x7f0d089e;
    public static final int socialnewscommentfragment = 0x7f0d089f;
    public static final int socialnewscoverage = 0x7f0d08a0;
    public static final int socialnewsfilter = 0x7f0d08a1;
    public static final int socialnewsfragment = 0x7f0d08a2;
    public static final int socialnewsfragmentnew = 0x7f0d08a3;
    public static final int socialnewssearchfilter = 0x7f0d08a4;
    public static final int socialnewssearchfragment = 0x7f0d08a5;
    public static final int socialnewstablanguage = 0x7f0d08a6;
    public static final int socialpostactionalert = 0x7f0d08a7;
    public static final int socialpostadscarouselnew = 0x7f0d08a8;
    public static final int socialpostadscraousel = 0x7f0d08a9;
    public static final int socialprofile = 0x7f0d08aa;
    public static final int socialprofiledummyheader = 0x7f0d08ab;
    public static final int socialprofilefragment = 0x7f0d08ac;
    public static final int socialprofileheader = 0x7f0d08ad;
    public static final int socialprofilemore = 0x7f0d08ae;
    public static final int socialreactionfragment = 0x7f0d08af;
    public static final int socialreactionlay = 0x7f0d08b0;
    public static final int socialreactionlist = 0x7f0d08b1;
    public static final int socialreactiontab = 0x7f0d08b2;
    public static final int socialrelatedvideo = 0x7f0d08b3;
    public static final int socialsearch = 0x7f0d08b4;
    public static final int socialsearchfreetextlayout = 0x7f0d08b5;
    public static final int socialshareactionlay = 0x7f0d08b6;
    public static final int socialshareactionlayvideo = 0x7f0d08b7;
    public static final int socialsharefragmentlay = 0x7f0d08b8;
    public static final int socialsharelay = 0x7f0d08b9;
    public static final int socialsharelist = 0x7f0d08ba;
    public static final int socialshimmerlay = 0x7f0d08bb;
    public static final int socialshimmerpostlay = 0x7f0d08bc;
    public static final int socialtrending = 0x7f0d08bd;
    public static final int socialtrendinglist = 0x7f0d08be;
    public static final int socialtrendinglisttypeone = 0x7f0d08bf;
    public static final int socialtrendinglisttypetwo = 0x7f0d08c0;
    public static final int socialtv = 0x7f0d08c1;
    public static final int socialvideoexplre = 0x7f0d08c2;
    public static final int socialvideolandinglist = 0x7f0d08c3;
    public static final int socialvideoonpostactionlay = 0x7f0d08c4;
    public static final int socialvideoreportactionlay = 0x7f0d08c5;
    public static final int socialvideosearch = 0x7f0d08c6;
    public static final int socialvideoshimmerlay = 0x7f0d08c7;
    public static final int socialvideoview = 0x7f0d08c8;
    public static final int socialvideoviewnew = 0x7f0d08c9;
    /**
     * sortbyfragment (0x8ca) is index 2250; it follows every social name because "r" sorts above
     * "c" at the third letter.
     */
    public static final int sortbyfragment = 0x7f0d08ca;
    public static final int sp_example = 0x7f0d08cb;
    public static final int spec_list_row = 0x7f0d08cc;
    public static final int spec_list_row_b2b = 0x7f0d08cd;
    public static final int specification_b2b_details_layout = 0x7f0d08ce;
    public static final int specification_fragment = 0x7f0d08cf;
    public static final int specifications_child_inflater = 0x7f0d08d0;
    public static final int specifications_header = 0x7f0d08d1;
    public static final int specifications_layout = 0x7f0d08d2;
    public static final int specifications_list_row = 0x7f0d08d3;
    public static final int spinner_text = 0x7f0d08d4;
    public static final int splash_loader = 0x7f0d08d5;
    public static final int splash_screen_view = 0x7f0d08d6;
    public static final int splashscreenkitkat = 0x7f0d08d7;
    public static final int ssl_fingerprint_prompt = 0x7f0d08d8;
    public static final int ssp_example = 0x7f0d08d9;
    public static final int statimapresultpage = 0x7f0d08da;
    public static final int subcat_list_item = 0x7f0d08db;
    public static final int subfilterlay = 0x7f0d08dc;
    public static final int summary_additem_item = 0x7f0d08dd;
    public static final int summary_address_item = 0x7f0d08de;
    public static final int summary_orderremark_item = 0x7f0d08df;
    public static final int supplierlay = 0x7f0d08e0;
    public static final int supplierlaycounttype = 0x7f0d08e1;
    /**
     * support_simple_spinner_dropdown_item (0x8e2) is an entry like any other; it takes its place
     * between supplierlaycounttype and swipe_dummyview purely by text order.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d08e2;
    public static final int swipe_dummyview = 0x7f0d08e3;
    public static final int swiperefreshlay = 0x7f0d08e4;
    public static final int tab1_main_layout = 0x7f0d08e5;
    public static final int tabcustomlay = 0x7f0d08e6;
    public static final int table_row = 0x7f0d08e7;
    public static final int taglist = 0x7f0d08e8;
    public static final int tagtextlayout = 0x7f0d08e9;
    public static final int tagtextlayoutb2b = 0x7f0d08ea;
    public static final int tagtextlayoutlisttype = 0x7f0d08eb;
    public static final int taxi_layout = 0x7f0d08ec;
    public static final int taxi_tab_layout = 0x7f0d08ed;
    public static final int temp_0prod = 0x7f0d08ee;
    public static final int tempelateproductnew = 0x7f0d08ef;
    public static final int template1_value_only = 0x7f0d08f0;
    public static final int template3_value_only = 0x7f0d08f1;
    public static final int term_dialog_layout_adapter = 0x7f0d08f2;
    public static final int terms_and_condition = 0x7f0d08f3;
    public static final int terms_item_layout = 0x7f0d08f4;
    /**
     * Starts the test_ entries at 0x8f5, index 2288, ten values through test_toolbar_surface at
     * 0x8fe.
     */
    public static final int test_action_chip = 0x7f0d08f5;
    public static final int test_chip_zero_corner_radius = 0x7f0d08f6;
    public static final int test_design_checkbox = 0x7f0d08f7;
    public static final int test_design_radiobutton = 0x7f0d08f8;
    public static final int test_navigation_bar_item_layout = 0x7f0d08f9;
    public static final int test_reflow_chipgroup = 0x7f0d08fa;
    public static final int test_toolbar = 0x7f0d08fb;
    public static final int test_toolbar_custom_background = 0x7f0d08fc;
    public static final int test_toolbar_elevation = 0x7f0d08fd;
    public static final int test_toolbar_surface = 0x7f0d08fe;
    /**
     * text (0x8ff) precedes the text_view_ names by the prefix rule;
     * text_view_with_line_height_from_appearance is 0x900, index 2304.
     */
    public static final int text = 0x7f0d08ff;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d0900;
    public static final int text_view_with_line_height_from_layout = 0x7f0d0901;
    public static final int text_view_with_line_height_from_style = 0x7f0d0902;
    public static final int text_view_with_theme_line_height = 0x7f0d0903;
    public static final int text_view_without_line_height = 0x7f0d0904;
    public static final int thankslay = 0x7f0d0905;
    public static final int thankyoub2bdialog = 0x7f0d0906;
    public static final int thankyoudialog = 0x7f0d0907;
    public static final int three_dot_row_layout = 0x7f0d0908;
    public static final int toast_black_lay = 0x7f0d0909;
    public static final int toastlay = 0x7f0d090a;
    public static final int todaysdeal_itemlay = 0x7f0d090b;
    public static final int top_brands_item = 0x7f0d090c;
    public static final int top_industries_lay = 0x7f0d090d;
    public static final int top_picks_layout = 0x7f0d090e;
    public static final int top_product_item = 0x7f0d090f;
    public static final int top_selling_section = 0x7f0d0910;
    public static final int topbrands_itemcircle = 0x7f0d0911;
    public static final int topic = 0x7f0d0912;
    public static final int topicdialogfragment = 0x7f0d0913;
    public static final int topicdialogfragmentrecycler = 0x7f0d0914;
    public static final int topicimage = 0x7f0d0915;
    public static final int topicimageblacklay = 0x7f0d0916;
    public static final int topicimagelay = 0x7f0d0917;
    public static final int topicimagelayblacktheme = 0x7f0d0918;
    public static final int topiclistviewlay = 0x7f0d0919;
    public static final int topicnoimage = 0x7f0d091a;
    public static final int topicpagelay = 0x7f0d091b;
    public static final int topicpagelayblacktheme = 0x7f0d091c;
    public static final int topicvideodetailsblacklay = 0x7f0d091d;
    public static final int topindustries_dummy = 0x7f0d091e;
    public static final int topindustries_grid = 0x7f0d091f;
    public static final int topstoriesnoresultlay = 0x7f0d0920;
    public static final int toro_exo_control_view = 0x7f0d0921;
    public static final int toro_exo_player_view = 0x7f0d0922;
    public static final int trackingdetails = 0x7f0d0923;
    public static final int transaction_child_list = 0x7f0d0924;
    public static final int transactionfragment = 0x7f0d0925;
    public static final int transactionlay = 0x7f0d0926;
    public static final int transit_direction_row = 0x7f0d0927;
    public static final int transit_station_row = 0x7f0d0928;
    public static final int transparentlayout = 0x7f0d0929;
    public static final int travel_calendar = 0x7f0d092a;
    public static final int travel_gridshimmer = 0x7f0d092b;
    public static final int travel_page = 0x7f0d092c;
    public static final int travel_statusshimmer = 0x7f0d092d;
    public static final int travelhotkey_item = 0x7f0d092e;
    public static final int travelstatus_lay = 0x7f0d092f;
    public static final int traveltop_hotkey = 0x7f0d0930;
    public static final int traveltopscroll_hotkey = 0x7f0d0931;
    public static final int trending_deal_item = 0x7f0d0932;
    public static final int trending_offer_cat = 0x7f0d0933;
    public static final int trip_details_layout = 0x7f0d0934;
    public static final int tutoralvideorecycler = 0x7f0d0935;
    public static final int tutorialvideo = 0x7f0d0936;
    public static final int tutorialvideoviewpager = 0x7f0d0937;
    public static final int tutorilarecycleritem = 0x7f0d0938;
    public static final int two_button_dialog = 0x7f0d0939;
    /**
     * type46item (0x93a) precedes type4_banner_carousal_layout (0x93b): after "type4", "6" (0x36)
     * sorts below "_" (0x5F). Both precede type_banner_caraousel (0x93c) because "4" is also below
     * "_".
     */
    public static final int type46item = 0x7f0d093a;
    public static final int type4_banner_carousal_layout = 0x7f0d093b;
    public static final int type_banner_caraousel = 0x7f0d093c;
    public static final int type_banner_caraouselkt = 0x7f0d093d;
    public static final int type_banner_carousel = 0x7f0d093e;
    public static final int type_banner_carousel_catlogue = 0x7f0d093f;
    public static final int type_banner_carousel_home_catlogue = 0x7f0d0940;
    public static final int type_banner_image = 0x7f0d0941;
    public static final int type_big_ads = 0x7f0d0942;
    public static final int type_carousel = 0x7f0d0943;
    public static final int type_cat_budget_smartphone = 0x7f0d0944;
    public static final int type_cat_list = 0x7f0d0945;
    public static final int type_cat_list_catalogue = 0x7f0d0946;
    public static final int type_cat_list_jdmart = 0x7f0d0947;
    public static final int type_cate_242_4 = 0x7f0d0948;
    public static final int type_ctid242_banner = 0x7f0d0949;
    public static final int type_ctid36_holder_layout = 0x7f0d094a;
    public static final int type_ctid36_item = 0x7f0d094b;
    public static final int type_ctid37 = 0x7f0d094c;
    public static final int type_ctid37_item = 0x7f0d094d;
    public static final int type_ctid38_cat = 0x7f0d094e;
    public static final int type_ctid39 = 0x7f0d094f;
    public static final int type_ctid39_item = 0x7f0d0950;
    public static final int type_ctid40 = 0x7f0d0951;
    public static final int type_ctid40_item = 0x7f0d0952;
    public static final int type_ctid41 = 0x7f0d0953;
    public static final int type_ctid41_item = 0x7f0d0954;
    public static final int type_ctid42 = 0x7f0d0955;
    public static final int type_ctid42_item = 0x7f0d0956;
    public static final int type_ctid43 = 0x7f0d0957;
    public static final int type_ctid43_item = 0x7f0d0958;
    public static final int type_ctid44 = 0x7f0d0959;
    public static final int type_ctid46 = 0x7f0d095a;
    public static final int type_ctid47 = 0x7f0d095b;
    public static final int type_ctid47_item = 0x7f0d095c;
    public static final int type_ctid49 = 0x7f0d095d;
    public static final int type_ctid49_item = 0x7f0d095e;
    public static final int type_ctid52 = 0x7f0d095f;
    public static final int type_ctid52_item = 0x7f0d0960;
    public static final int type_ctid53 = 0x7f0d0961;
    public static final int type_ctid53_item = 0x7f0d0962;
    public static final int type_ctid54 = 0x7f0d0963;
    public static final int type_ctid54_item = 0x7f0d0964;
    public static final int type_ctid55 = 0x7f0d0965;
    public static final int type_ctid56 = 0x7f0d0966;
    public static final int type_ctid57 = 0x7f0d0967;
    public static final int type_ctid58 = 0x7f0d0968;
    public static final int type_ctid58_item = 0x7f0d0969;
    public static final int type_ctid61_item = 0x7f0d096a;
    public static final int type_ctid63 = 0x7f0d096b;
    public static final int type_ctid63_item = 0x7f0d096c;
    /**
     * type_ctid67 (0x96d) comes before type_ctid_1 (0x96e) because "6" sorts below "_", so every
     * type_ctid followed directly by a digit precedes every type_ctid_ name.
     */
    public static final int type_ctid67 = 0x7f0d096d;
    /**
     * type_ctid_1, type_ctid_35, type_ctid_45 and the rest order as text, so _1 precedes _35 and
     * _45 while _50 through _62 follow.
     */
    public static final int type_ctid_1 = 0x7f0d096e;
    public static final int type_ctid_35 = 0x7f0d096f;
    public static final int type_ctid_45 = 0x7f0d0970;
    public static final int type_ctid_45_item = 0x7f0d0971;
    public static final int type_ctid_45_sub_item = 0x7f0d0972;
    public static final int type_ctid_50 = 0x7f0d0973;
    public static final int type_ctid_57 = 0x7f0d0974;
    public static final int type_ctid_59 = 0x7f0d0975;
    public static final int type_ctid_59_item = 0x7f0d0976;
    public static final int type_ctid_60 = 0x7f0d0977;
    public static final int type_ctid_61 = 0x7f0d0978;
    public static final int type_ctid_62 = 0x7f0d0979;
    public static final int type_description_product_detail = 0x7f0d097a;
    public static final int type_dummy = 0x7f0d097b;
    public static final int type_dummy_jdmart = 0x7f0d097c;
    public static final int type_dummy_show_more = 0x7f0d097d;
    public static final int type_fashion_gender = 0x7f0d097e;
    public static final int type_feature_cat = 0x7f0d097f;
    public static final int type_featured_cat_item = 0x7f0d0980;
    public static final int type_four_sub_pro = 0x7f0d0981;
    public static final int type_fourproduct_item = 0x7f0d0982;
    public static final int type_header_view = 0x7f0d0983;
    public static final int type_home_categries = 0x7f0d0984;
    public static final int type_items_in_cart = 0x7f0d0985;
    public static final int type_more_similar_product = 0x7f0d0986;
    public static final int type_more_similar_product_item = 0x7f0d0987;
    public static final int type_moreseller_product_detail = 0x7f0d0988;
    public static final int type_name_product_detail = 0x7f0d0989;
    public static final int type_ppoq_item = 0x7f0d098a;
    public static final int type_premiumcards = 0x7f0d098b;
    public static final int type_product_rating = 0x7f0d098c;
    public static final int type_productvideo_item = 0x7f0d098d;
    public static final int type_recommended_layout = 0x7f0d098e;
    public static final int type_repeat_user = 0x7f0d098f;
    public static final int type_shipping = 0x7f0d0990;
    public static final int type_similar_product = 0x7f0d0991;
    public static final int type_similar_product_item = 0x7f0d0992;
    public static final int type_specification = 0x7f0d0993;
    public static final int type_specification_item = 0x7f0d0994;
    public static final int type_specification_item_dummy = 0x7f0d0995;
    public static final int type_sub_cat = 0x7f0d0996;
    public static final int type_sub_cat_242_2 = 0x7f0d0997;
    public static final int type_sub_cat_banner = 0x7f0d0998;
    public static final int type_sub_cat_budget_smartphone = 0x7f0d0999;
    public static final int type_sub_cat_ctid242 = 0x7f0d099a;
    public static final int type_sub_cat_ctid_35_type_2 = 0x7f0d099b;
    public static final int type_sub_cat_ctid_3_type_1 = 0x7f0d099c;
    public static final int type_sub_cat_daily_essential = 0x7f0d099d;
    public static final int type_sub_cat_layout = 0x7f0d099e;
    public static final int type_sub_cat_pager = 0x7f0d099f;
    public static final int type_sub_cat_section = 0x7f0d09a0;
    public static final int type_sub_cat_section_best_selling = 0x7f0d09a1;
    public static final int type_sub_cat_section_best_selling_jdmart = 0x7f0d09a2;
    public static final int type_sub_trending_offer = 0x7f0d09a3;
    public static final int type_today_deal = 0x7f0d09a4;
    public static final int type_todays_deal_item = 0x7f0d09a5;
    public static final int type_top_brand = 0x7f0d09a6;
    public static final int type_top_brands_item = 0x7f0d09a7;
    public static final int type_top_brands_repeat = 0x7f0d09a8;
    public static final int type_top_categories = 0x7f0d09a9;
    public static final int type_top_industries = 0x7f0d09aa;
    public static final int type_top_industries_item = 0x7f0d09ab;
    public static final int type_top_product_item = 0x7f0d09ac;
    public static final int type_top_products = 0x7f0d09ad;
    public static final int type_toprankingsupplier = 0x7f0d09ae;
    public static final int type_trending = 0x7f0d09af;
    public static final int type_trending_item = 0x7f0d09b0;
    public static final int typebasedonsearchlay = 0x7f0d09b1;
    /**
     * typectid0nelist (0x9b2) sorts before typectid2 (0x9b3) because "0" is below "2", and after
     * typebasedonsearchlay because "c" is above "b".
     */
    public static final int typectid0nelist = 0x7f0d09b2;
    public static final int typectid2 = 0x7f0d09b3;
    public static final int typectid29 = 0x7f0d09b4;
    public static final int typectid35 = 0x7f0d09b5;
    public static final int typectid35list = 0x7f0d09b6;
    public static final int typectid36 = 0x7f0d09b7;
    public static final int typectid36list = 0x7f0d09b8;
    public static final int typectid38list = 0x7f0d09b9;
    public static final int typedummyheader = 0x7f0d09ba;
    public static final int typetopcategorieslist = 0x7f0d09bb;
    public static final int uber_ola_cab_services_layout = 0x7f0d09bc;
    public static final int uber_ola_widget_activity = 0x7f0d09bd;
    /**
     * Starts the ucrop_ entries at 0x9be, seven values through 0x9c4.
     */
    public static final int ucrop_activity_photobox = 0x7f0d09be;
    public static final int ucrop_aspect_ratio = 0x7f0d09bf;
    public static final int ucrop_controls = 0x7f0d09c0;
    public static final int ucrop_fragment_photobox = 0x7f0d09c1;
    public static final int ucrop_layout_rotate_wheel = 0x7f0d09c2;
    public static final int ucrop_layout_scale_wheel = 0x7f0d09c3;
    public static final int ucrop_view = 0x7f0d09c4;
    public static final int unabletodetectshopbarcode = 0x7f0d09c5;
    public static final int underline_lay = 0x7f0d09c6;
    public static final int upcomeing_events = 0x7f0d09c7;
    public static final int update_status_and_photo_main = 0x7f0d09c8;
    public static final int update_status_and_photo_recycler_header = 0x7f0d09c9;
    public static final int update_status_and_photos = 0x7f0d09ca;
    public static final int upi_find_people = 0x7f0d09cb;
    public static final int upi_home_shimmer = 0x7f0d09cc;
    public static final int upi_landing = 0x7f0d09cd;
    public static final int upi_mandate_active_item = 0x7f0d09ce;
    public static final int upi_mandate_completed_item = 0x7f0d09cf;
    public static final int upi_mandate_detail_item = 0x7f0d09d0;
    public static final int upi_mandate_details = 0x7f0d09d1;
    public static final int upi_mandate_list_shimmer = 0x7f0d09d2;
    public static final int upi_mandate_pending_item = 0x7f0d09d3;
    public static final int upi_peogress_layout = 0x7f0d09d4;
    public static final int upi_receive_money = 0x7f0d09d5;
    public static final int upi_register_lay = 0x7f0d09d6;
    public static final int upi_send_money = 0x7f0d09d7;
    public static final int upi_setting = 0x7f0d09d8;
    public static final int upiautoverify = 0x7f0d09d9;
    public static final int upiblocklist = 0x7f0d09da;
    public static final int upideeplinking = 0x7f0d09db;
    public static final int upideeplinkingwhite = 0x7f0d09dc;
    public static final int upithirdpartyappadapter = 0x7f0d09dd;
    public static final int upithirdpartypay = 0x7f0d09de;
    public static final int upithirdpartysuggestionlist = 0x7f0d09df;
    public static final int upithirdpartytoast = 0x7f0d09e0;
    public static final int upload_image_menu_dialog = 0x7f0d09e1;
    public static final int upload_image_menu_dialog_header_item = 0x7f0d09e2;
    public static final int upload_image_menu_dialog_item = 0x7f0d09e3;
    public static final int upload_image_new_lay = 0x7f0d09e4;
    public static final int upload_image_preview_item = 0x7f0d09e5;
    public static final int upload_image_viewer_camera_item = 0x7f0d09e6;
    public static final int upload_image_viewer_item = 0x7f0d09e7;
    public static final int upload_progress_dialog = 0x7f0d09e8;
    public static final int uploadfragmentsamplelay = 0x7f0d09e9;
    public static final int uploadimagefooterlay = 0x7f0d09ea;
    public static final int uploadimagelistlay = 0x7f0d09eb;
    public static final int uploadimagesforbuisness = 0x7f0d09ec;
    public static final int uploadlay = 0x7f0d09ed;
    public static final int upost_card_layout = 0x7f0d09ee;
    public static final int upost_card_metadata_layout = 0x7f0d09ef;
    public static final int upost_card_metadata_youtube_layout = 0x7f0d09f0;
    public static final int user_profile_top_view = 0x7f0d09f1;
    public static final int userdata_lay = 0x7f0d09f2;
    public static final int variant_details_recycler_item = 0x7f0d09f3;
    /**
     * Starts the vector_ entries at 0x9f4, index 2543; each is placed by text order among the
     * other v names.
     */
    public static final int vector_activity_splash = 0x7f0d09f4;
    public static final int vector_adapter_member_details_items = 0x7f0d09f5;
    public static final int vector_pending_call_view = 0x7f0d09f6;
    public static final int vector_preference_divider = 0x7f0d09f7;
    public static final int vendor_shimmer = 0x7f0d09f8;
    public static final int venue = 0x7f0d09f9;
    public static final int verification_screen = 0x7f0d09fa;
    public static final int verificationdialognew = 0x7f0d09fb;
    public static final int verticalbanner = 0x7f0d09fc;
    public static final int vibe_check_grid_item = 0x7f0d09fd;
    public static final int vibe_check_layout = 0x7f0d09fe;
    public static final int video_record_view = 0x7f0d09ff;
    public static final int video_shimmer_lay = 0x7f0d0a00;
    public static final int video_upload_sample_lay = 0x7f0d0a01;
    public static final int videoappactionpopuplay = 0x7f0d0a02;
    public static final int videobanner = 0x7f0d0a03;
    public static final int videolist = 0x7f0d0a04;
    public static final int videolistnew = 0x7f0d0a05;
    public static final int videomustwatchheader = 0x7f0d0a06;
    public static final int videos_action_footerlay_new = 0x7f0d0a07;
    public static final int videosearchfragment = 0x7f0d0a08;
    public static final int videosearchlistlay = 0x7f0d0a09;
    public static final int videosearchsocialtype = 0x7f0d0a0a;
    public static final int videosearchtopictype = 0x7f0d0a0b;
    public static final int videotabactivity = 0x7f0d0a0c;
    public static final int videotabpagerchild = 0x7f0d0a0d;
    public static final int videotabpagerfragment = 0x7f0d0a0e;
    public static final int view_compass = 0x7f0d0a0f;
    public static final int view_detail_service_catlog = 0x7f0d0a10;
    public static final int view_distance_title = 0x7f0d0a11;
    public static final int view_expanded_notification = 0x7f0d0a12;
    public static final int view_mute = 0x7f0d0a13;
    public static final int view_options_menu = 0x7f0d0a14;
    public static final int view_pager_video_lay = 0x7f0d0a15;
    public static final int view_route_mode = 0x7f0d0a16;
    public static final int view_route_preview = 0x7f0d0a17;
    public static final int view_search_results = 0x7f0d0a18;
    public static final int view_videocontrols = 0x7f0d0a19;
    public static final int viewallmarketplace_shimmerlay = 0x7f0d0a1a;
    public static final int viewallrating = 0x7f0d0a1b;
    public static final int viewmore = 0x7f0d0a1c;
    public static final int viewtypeslideshow = 0x7f0d0a1d;
    public static final int viewtypeslideshowabovetext = 0x7f0d0a1e;
    public static final int viewtypeslideshowlay = 0x7f0d0a1f;
    public static final int viewtypeslideshowwithtext = 0x7f0d0a20;
    public static final int villapop_lay = 0x7f0d0a21;
    public static final int villarow = 0x7f0d0a22;
    /**
     * visualstory (0xa23) is index 2590; it follows villarow because "s" sorts above "l".
     */
    public static final int visualstory = 0x7f0d0a23;
    public static final int voice_search_dialog = 0x7f0d0a24;
    public static final int voucher_banner_item = 0x7f0d0a25;
    public static final int voucher_details_dialog = 0x7f0d0a26;
    public static final int voucher_details_item = 0x7f0d0a27;
    public static final int voucher_details_text_item = 0x7f0d0a28;
    public static final int voucher_item = 0x7f0d0a29;
    public static final int walletandotherpaymentactivitylay = 0x7f0d0a2a;
    public static final int walletdialogfragment = 0x7f0d0a2b;
    public static final int warrantly_lay = 0x7f0d0a2c;
    public static final int weatherinfoday = 0x7f0d0a2d;
    public static final int webchart = 0x7f0d0a2e;
    public static final int webviewcreatewindowpopup = 0x7f0d0a2f;
    public static final int webviewheader = 0x7f0d0a30;
    public static final int webviewpopup = 0x7f0d0a31;
    public static final int week = 0x7f0d0a32;
    public static final int widget_layout = 0x7f0d0a33;
    public static final int wiki_image_item = 0x7f0d0a34;
    public static final int writereviewlist = 0x7f0d0a35;
    public static final int xpert_banner = 0x7f0d0a36;
    public static final int your_calender_layout = 0x7f0d0a37;
    public static final int your_req_item = 0x7f0d0a38;
    public static final int youtubefullscreenlay = 0x7f0d0a39;
    public static final int youtubefullscreenwithcontroller = 0x7f0d0a3a;
    public static final int youtubelist = 0x7f0d0a3b;
    /**
     * Last entry, 0x7f0d0a3c, index 2620, so the run holds 2621 constants; the next free entry
     * value would be 0x7f0d0a3d. In decimal the run spans 2131558400 to 2131561020, all below
     * Integer.MAX_VALUE, so every value here is a positive int.
     */
    public static final int youtubeplayerfragmentforservice = 0x7f0d0a3c;

    /**
     * Private and empty, so no instance of the class can ever be created; without it Java would
     * supply a public no-argument constructor.
     */
    private R$layout() {
    }
}
