/*
 * Maps each Android view-id name used by this app to its own int constant, so Java code can refer
 * to a view by a checked field name rather than a raw number. The class holds data only: it has no
 * methods and no state that changes, and code elsewhere reads these fields, for example as the
 * argument to findViewById. Names are listed in ordinal character order, where digits come before
 * upper-case letters, upper-case letters come before the underscore, and the underscore comes
 * before lower-case letters. Each written value is larger than every written value above it, and
 * two neighbouring lines that both carry a value differ by exactly one.
 */
package com.velrevan.search;

/**
 * Every field is public static final int, so each one set from a literal is a compile-time
 * constant. javac copies the number into every class that reads it, so a changed value here
 * reaches those readers only when they are compiled again. Because the ids are plain ints, the
 * compiler cannot tell a view id from any other int, and passing one to a call that expects a
 * different kind of resource still compiles.
 */
public final class R$id {
    /**
     * A two-name pair shows the step size: instruction_container is 0x7f0a0d9e and
     * instruction_pager is 0x7f0a0d9f, so moving one line down adds exactly one to the value.
     */
    public static final int instruction_container = 0x7f0a0d9e;
    public static final int instruction_pager = 0x7f0a0d9f;
    public static final int instruction_text = 0x7f0a0da0;
    /**
     * instruction_text (0x7f0a0da0) sorts ahead of instructions_container (0x7f0a0da1) because the
     * comparison reaches '_' (95) against 's' (115) at the same position. The singular and plural
     * names are two separate ids, and swapping them looks up a different view.
     */
    public static final int instructions_container = 0x7f0a0da1;
    public static final int intent_action = 0x7f0a0da2;
    public static final int intent_activity = 0x7f0a0da3;
    public static final int intent_data = 0x7f0a0da4;
    public static final int intent_data_id = 0x7f0a0da5;
    public static final int intent_extra_data = 0x7f0a0da6;
    /**
     * intentlayout comes after all the intent_ names because the underscore (95) is lower than 'l'
     * (108). That places it at 0x7f0a0da7, one past intent_extra_data at 0x7f0a0da6.
     */
    public static final int intentlayout = 0x7f0a0da7;
    public static final int intermediate = 0x7f0a0da8;
    public static final int intermediatetab_layout = 0x7f0a0da9;
    /**
     * internetButton follows intermediatetab_layout because 'm' (109) sorts before 'n' (110) at
     * the sixth character. The case of later letters plays no part until the first character that
     * differs.
     */
    public static final int internetButton = 0x7f0a0daa;
    public static final int invalid_token_view = 0x7f0a0dab;
    public static final int invisible = 0x7f0a0dac;
    public static final int invite = 0x7f0a0dad;
    public static final int inviteText = 0x7f0a0dae;
    public static final int invite_custo_main = 0x7f0a0daf;
    public static final int invite_members_edit_text = 0x7f0a0db0;
    public static final int invite_members_toolbar = 0x7f0a0db1;
    public static final int invitebutton = 0x7f0a0db2;
    public static final int inviteimage = 0x7f0a0db3;
    public static final int inward = 0x7f0a0db4;
    public static final int iopdes = 0x7f0a0db5;
    public static final int ioplay = 0x7f0a0db6;
    public static final int ioptext = 0x7f0a0db7;
    public static final int ipdg = 0x7f0a0db8;
    public static final int ipriceLay = 0x7f0a0db9;
    public static final int ipricehotel = 0x7f0a0dba;
    public static final int iquickinfotags = 0x7f0a0dbb;
    public static final int iratinglay = 0x7f0a0dbc;
    public static final int iratingtext = 0x7f0a0dbd;
    public static final int iratingvalue = 0x7f0a0dbe;
    public static final int iratingvaluelay = 0x7f0a0dbf;
    public static final int isublay = 0x7f0a0dc0;
    public static final int isuper_lay = 0x7f0a0dc1;
    public static final int itagimg = 0x7f0a0dc2;
    public static final int itaglay = 0x7f0a0dc3;
    public static final int itagtext = 0x7f0a0dc4;
    public static final int italic = 0x7f0a0dc5;
    /**
     * item through item4 run from 0x7f0a0dc6 to 0x7f0a0dd0. Within each numbered group the bare
     * name comes first, then _buy, then _text, because a prefix sorts before any longer name and
     * 'b' is lower than 't'. item1 to item3_text spans 0x7f0a0dcf minus 0x7f0a0dc7, which is 8
     * steps, so nine ids.
     */
    public static final int item = 0x7f0a0dc6;
    public static final int item1 = 0x7f0a0dc7;
    public static final int item1_buy = 0x7f0a0dc8;
    public static final int item1_text = 0x7f0a0dc9;
    public static final int item2 = 0x7f0a0dca;
    public static final int item2_buy = 0x7f0a0dcb;
    public static final int item2_text = 0x7f0a0dcc;
    public static final int item3 = 0x7f0a0dcd;
    public static final int item3_buy = 0x7f0a0dce;
    public static final int item3_text = 0x7f0a0dcf;
    public static final int item4 = 0x7f0a0dd0;
    /**
     * itemLayout (0x7f0a0dd1), item_layout (0x7f0a0dd4) and itemlayout (0x7f0a0ddf) differ only in
     * case and underscore, yet they are three separate ids. Calling findViewById with the wrong
     * one searches for a different view, and it returns null when no view in the inflated layout
     * carries that id.
     */
    public static final int itemLayout = 0x7f0a0dd1;
    public static final int item_details = 0x7f0a0dd2;
    public static final int item_lay = 0x7f0a0dd3;
    public static final int item_layout = 0x7f0a0dd4;
    public static final int item_main_layout = 0x7f0a0dd5;
    public static final int item_recycler_view = 0x7f0a0dd6;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0dd7;
    public static final int item_user_auto_complete_avatar = 0x7f0a0dd8;
    public static final int item_user_auto_complete_name = 0x7f0a0dd9;
    public static final int itemcount = 0x7f0a0dda;
    public static final int itemcounts = 0x7f0a0ddb;
    public static final int itemdetails = 0x7f0a0ddc;
    public static final int itemlay = 0x7f0a0ddd;
    public static final int itemlaychild = 0x7f0a0dde;
    public static final int itemlayout = 0x7f0a0ddf;
    public static final int itemprice = 0x7f0a0de0;
    public static final int itemrating = 0x7f0a0de1;
    public static final int itemratingLL = 0x7f0a0de2;
    /**
     * Every name that starts with iv followed by an upper-case letter, from ivArrow at 0x7f0a0de3
     * to ivWhatsapp at 0x7f0a0e25, comes before iv_add_to_cart_minus at 0x7f0a0e26. Upper-case
     * letters are 65 to 90 and the underscore is 95.
     */
    public static final int ivArrow = 0x7f0a0de3;
    public static final int ivBack = 0x7f0a0de4;
    public static final int ivBankIcon = 0x7f0a0de5;
    public static final int ivBanner = 0x7f0a0de6;
    public static final int ivBannerBg = 0x7f0a0de7;
    public static final int ivBannerIcon = 0x7f0a0de8;
    public static final int ivBeta = 0x7f0a0de9;
    public static final int ivBullet = 0x7f0a0dea;
    public static final int ivCall = 0x7f0a0deb;
    public static final int ivCampaign = 0x7f0a0dec;
    public static final int ivCarousel = 0x7f0a0ded;
    public static final int ivCashBackground = 0x7f0a0dee;
    public static final int ivCatalogue = 0x7f0a0def;
    public static final int ivClear = 0x7f0a0df0;
    public static final int ivClose = 0x7f0a0df1;
    public static final int ivCloseth = 0x7f0a0df2;
    public static final int ivDelete = 0x7f0a0df3;
    public static final int ivDot = 0x7f0a0df4;
    public static final int ivDownload = 0x7f0a0df5;
    /**
     * ivEMI (0x7f0a0df6) sorts before ivEasyEMI (0x7f0a0df7) because 'M' (77) is lower than 'a'
     * (97) at the fourth character.
     */
    public static final int ivEMI = 0x7f0a0df6;
    public static final int ivEasyEMI = 0x7f0a0df7;
    public static final int ivEnquiry = 0x7f0a0df8;
    public static final int ivGroup = 0x7f0a0df9;
    public static final int ivGroupBestDeals = 0x7f0a0dfa;
    public static final int ivGroupHI = 0x7f0a0dfb;
    public static final int ivHide = 0x7f0a0dfc;
    public static final int ivIcon = 0x7f0a0dfd;
    public static final int ivIconLayout = 0x7f0a0dfe;
    public static final int ivIconLeft = 0x7f0a0dff;
    public static final int ivIconRight = 0x7f0a0e00;
    public static final int ivImageNext = 0x7f0a0e01;
    public static final int ivImagePrevious = 0x7f0a0e02;
    public static final int ivInfo = 0x7f0a0e03;
    public static final int ivItem = 0x7f0a0e04;
    /**
     * ivJdCash (0x7f0a0e05), ivJdcash (0x7f0a0e08) and iv_jd_cash (0x7f0a0e34) are three unrelated
     * ids even though they read alike. ivJdLogo lands between the first two because 'L' (76) falls
     * between 'C' (67) and 'c' (99).
     */
    public static final int ivJdCash = 0x7f0a0e05;
    public static final int ivJdCashBanner = 0x7f0a0e06;
    public static final int ivJdLogo = 0x7f0a0e07;
    public static final int ivJdcash = 0x7f0a0e08;
    public static final int ivJdcashimage = 0x7f0a0e09;
    public static final int ivLeads = 0x7f0a0e0a;
    public static final int ivMainImage = 0x7f0a0e0b;
    public static final int ivMarker = 0x7f0a0e0c;
    public static final int ivMerchant = 0x7f0a0e0d;
    public static final int ivMic = 0x7f0a0e0e;
    public static final int ivMore = 0x7f0a0e0f;
    public static final int ivNoService = 0x7f0a0e10;
    public static final int ivOffer = 0x7f0a0e11;
    public static final int ivOfferBg = 0x7f0a0e12;
    public static final int ivProduct = 0x7f0a0e13;
    public static final int ivProductImage = 0x7f0a0e14;
    public static final int ivProductImg = 0x7f0a0e15;
    public static final int ivProductLogo = 0x7f0a0e16;
    public static final int ivProfile = 0x7f0a0e17;
    public static final int ivRightImg = 0x7f0a0e18;
    public static final int ivScrollUp = 0x7f0a0e19;
    public static final int ivSearch = 0x7f0a0e1a;
    public static final int ivShare = 0x7f0a0e1b;
    public static final int ivTab = 0x7f0a0e1c;
    public static final int ivTextIcon = 0x7f0a0e1d;
    public static final int ivThumbnail = 0x7f0a0e1e;
    public static final int ivTick = 0x7f0a0e1f;
    public static final int ivTopImage = 0x7f0a0e20;
    public static final int ivTrending = 0x7f0a0e21;
    public static final int ivVariant = 0x7f0a0e22;
    public static final int ivViewAll = 0x7f0a0e23;
    /**
     * ivWhatsApp (0x7f0a0e24) and ivWhatsapp (0x7f0a0e25) differ by the case of one letter and by
     * one in value. The capital 'A' (65) is why ivWhatsApp comes first.
     */
    public static final int ivWhatsApp = 0x7f0a0e24;
    public static final int ivWhatsapp = 0x7f0a0e25;
    /**
     * iv_add_to_cart_minus (0x7f0a0e26) and iv_add_to_cart_plus (0x7f0a0e27) sit next to each
     * other only because they share a prefix. Nothing in this class ties them together, so code
     * that handles both must name each one.
     */
    public static final int iv_add_to_cart_minus = 0x7f0a0e26;
    public static final int iv_add_to_cart_plus = 0x7f0a0e27;
    public static final int iv_archive = 0x7f0a0e28;
    public static final int iv_banner = 0x7f0a0e29;
    public static final int iv_bullet = 0x7f0a0e2a;
    public static final int iv_card_icon = 0x7f0a0e2b;
    public static final int iv_close = 0x7f0a0e2c;
    public static final int iv_cross = 0x7f0a0e2d;
    public static final int iv_delete = 0x7f0a0e2e;
    public static final int iv_export = 0x7f0a0e2f;
    public static final int iv_fav = 0x7f0a0e30;
    public static final int iv_fingerprint = 0x7f0a0e31;
    public static final int iv_icon = 0x7f0a0e32;
    public static final int iv_icon_options = 0x7f0a0e33;
    public static final int iv_jd_cash = 0x7f0a0e34;
    public static final int iv_login_logo = 0x7f0a0e35;
    public static final int iv_logo = 0x7f0a0e36;
    public static final int iv_mark = 0x7f0a0e37;
    public static final int iv_menu = 0x7f0a0e38;
    public static final int iv_mute = 0x7f0a0e39;
    public static final int iv_preivew = 0x7f0a0e3a;
    public static final int iv_product_logo = 0x7f0a0e3b;
    public static final int iv_profile = 0x7f0a0e3c;
    public static final int iv_remove_participant = 0x7f0a0e3d;
    public static final int iv_review = 0x7f0a0e3e;
    public static final int iv_robot = 0x7f0a0e3f;
    public static final int iv_search = 0x7f0a0e40;
    public static final int iv_search_single = 0x7f0a0e41;
    public static final int iv_selected_icon = 0x7f0a0e42;
    public static final int iv_star_rating = 0x7f0a0e43;
    public static final int iv_thank_you = 0x7f0a0e44;
    public static final int iv_thank_you_image = 0x7f0a0e45;
    public static final int iv_thumb = 0x7f0a0e46;
    public static final int iv_tips_do = 0x7f0a0e47;
    public static final int iv_tips_donot = 0x7f0a0e48;
    public static final int iv_type = 0x7f0a0e49;
    public static final int iv_type_background = 0x7f0a0e4a;
    public static final int iv_type_select = 0x7f0a0e4b;
    public static final int iv_upside_arrow = 0x7f0a0e4c;
    public static final int iv_view_more = 0x7f0a0e4d;
    public static final int iveifiedlay = 0x7f0a0e4e;
    /**
     * ivmostpop and ivtag, which have lower-case letters after iv, close the iv names. Lower-case
     * letters (97 to 122) sort after the underscore, so these names follow iv_view_more at
     * 0x7f0a0e4d.
     */
    public static final int ivmostpop = 0x7f0a0e4f;
    public static final int ivtag = 0x7f0a0e50;
    /**
     * jaddolay (0x7f0a0e51) precedes jadoo1 (0x7f0a0e52) because the fourth characters are 'd'
     * against 'o'. jadoo1 and jadoo2 then sit ahead of jadoo_clear_search because digits (48 to
     * 57) are lower than the underscore.
     */
    public static final int jaddolay = 0x7f0a0e51;
    public static final int jadoo1 = 0x7f0a0e52;
    public static final int jadoo2 = 0x7f0a0e53;
    public static final int jadoo_clear_search = 0x7f0a0e54;
    public static final int jadoobotsuggestionfooterlay = 0x7f0a0e55;
    public static final int jadoocalllist = 0x7f0a0e56;
    /**
     * jdImage (0x7f0a0e57), jd_image (0x7f0a0e62) and jd_image_home (0x7f0a0e64) are distinct ids.
     * The gap between their values comes only from sorting: the upper-case jd names after jdImage,
     * and the first underscore names, fill it.
     */
    public static final int jdImage = 0x7f0a0e57;
    public static final int jdPayButton = 0x7f0a0e58;
    public static final int jdPayButtonc2 = 0x7f0a0e59;
    public static final int jdUpi = 0x7f0a0e5a;
    public static final int jdVerified = 0x7f0a0e5b;
    public static final int jdVerifiedIcon = 0x7f0a0e5c;
    public static final int jd_business_logo = 0x7f0a0e5d;
    public static final int jd_detected_area_view = 0x7f0a0e5e;
    public static final int jd_detected_area_view_home = 0x7f0a0e5f;
    public static final int jd_detected_area_view_homefragment = 0x7f0a0e60;
    public static final int jd_guarantee = 0x7f0a0e61;
    public static final int jd_image = 0x7f0a0e62;
    public static final int jd_image_header = 0x7f0a0e63;
    public static final int jd_image_home = 0x7f0a0e64;
    public static final int jd_image_home_logo = 0x7f0a0e65;
    public static final int jd_logo = 0x7f0a0e66;
    /**
     * jd_pay (0x7f0a0e67), jdpay (0x7f0a0e7e) and jdPayButton (0x7f0a0e58) name three different
     * views. Any lookup must use the exact spelling that the layout declares.
     */
    public static final int jd_pay = 0x7f0a0e67;
    public static final int jd_pay_btn = 0x7f0a0e68;
    public static final int jd_pay_layout = 0x7f0a0e69;
    public static final int jd_pay_msg = 0x7f0a0e6a;
    public static final int jd_placeholder = 0x7f0a0e6b;
    public static final int jd_vendor = 0x7f0a0e6c;
    public static final int jd_vendor_competitor = 0x7f0a0e6d;
    public static final int jd_verified_icon = 0x7f0a0e6e;
    public static final int jd_video_player = 0x7f0a0e6f;
    /**
     * jdbharatqr starts the lower-case jd names at 0x7f0a0e70, right after jd_video_player at
     * 0x7f0a0e6f, because 'b' (98) follows the underscore (95).
     */
    public static final int jdbharatqr = 0x7f0a0e70;
    public static final int jdcash = 0x7f0a0e71;
    public static final int jdcashContent = 0x7f0a0e72;
    public static final int jdcash_text = 0x7f0a0e73;
    public static final int jdcashcard = 0x7f0a0e74;
    public static final int jdcashlay = 0x7f0a0e75;
    public static final int jdcashlogo = 0x7f0a0e76;
    public static final int jdescrow_lay = 0x7f0a0e77;
    public static final int jdfooter = 0x7f0a0e78;
    public static final int jdfooterblack = 0x7f0a0e79;
    public static final int jdfootervideo = 0x7f0a0e7a;
    public static final int jdmaps = 0x7f0a0e7b;
    public static final int jdmartautosuggestback = 0x7f0a0e7c;
    public static final int jdmartlist = 0x7f0a0e7d;
    public static final int jdpay = 0x7f0a0e7e;
    public static final int jdpayFrame = 0x7f0a0e7f;
    public static final int jdpaylay = 0x7f0a0e80;
    public static final int jdpayqr = 0x7f0a0e81;
    public static final int jdpayview_header = 0x7f0a0e82;
    public static final int jdpayview_home = 0x7f0a0e83;
    public static final int jdpayviewtext = 0x7f0a0e84;
    public static final int jdpriceicon = 0x7f0a0e85;
    public static final int jdpricelay = 0x7f0a0e86;
    public static final int jdpricetext = 0x7f0a0e87;
    public static final int jdtrustedlay = 0x7f0a0e88;
    public static final int jdverified = 0x7f0a0e89;
    public static final int jobstext = 0x7f0a0e8a;
    public static final int jumpToEnd = 0x7f0a0e8b;
    public static final int jumpToStart = 0x7f0a0e8c;
    public static final int juspay_browser_view = 0x7f0a0e8d;
    /**
     * just (0x7f0a0e8e) comes before justdial_logo (0x7f0a0e8f) because a name that is a prefix of
     * another always sorts first. It comes after juspay_browser_view because 'p' (112) sorts
     * before 't' (116) at the fourth character.
     */
    public static final int just = 0x7f0a0e8e;
    public static final int justdial_logo = 0x7f0a0e8f;
    public static final int justdial_logo_share = 0x7f0a0e90;
    public static final int key = 0x7f0a0e91;
    public static final int key_text_view = 0x7f0a0e92;
    public static final int key_value_layout = 0x7f0a0e93;
    public static final int key_with_multi_vale_layout = 0x7f0a0e94;
    public static final int knowmore = 0x7f0a0e95;
    public static final int kyc = 0x7f0a0e96;
    /**
     * l1 (0x7f0a0e97) precedes l_product_detail (0x7f0a0e98) because the digit '1' (49) is lower
     * than the underscore. Both precede labLayout because '1' and '_' are lower than 'a'.
     */
    public static final int l1 = 0x7f0a0e97;
    public static final int l_product_detail = 0x7f0a0e98;
    public static final int labLayout = 0x7f0a0e99;
    public static final int label = 0x7f0a0e9a;
    /**
     * label1 to label6 take six consecutive values, 0x7f0a0e9b through 0x7f0a0ea0. 0xea0 minus
     * 0xe9b is 5, so no other id sits between them.
     */
    public static final int label1 = 0x7f0a0e9b;
    public static final int label2 = 0x7f0a0e9c;
    public static final int label3 = 0x7f0a0e9d;
    public static final int label4 = 0x7f0a0e9e;
    public static final int label5 = 0x7f0a0e9f;
    public static final int label6 = 0x7f0a0ea0;
    public static final int labeled = 0x7f0a0ea1;
    public static final int labelonroad = 0x7f0a0ea2;
    public static final int labelshipping = 0x7f0a0ea3;
    public static final int landingFrameLayout = 0x7f0a0ea4;
    public static final int landingRecyclerView = 0x7f0a0ea5;
    public static final int landing_cat_image = 0x7f0a0ea6;
    public static final int landing_filter_friends_rating_header = 0x7f0a0ea7;
    public static final int landing_filter_notification = 0x7f0a0ea8;
    public static final int landing_filter_notification_layout = 0x7f0a0ea9;
    public static final int landinglay = 0x7f0a0eaa;
    public static final int landmark_line = 0x7f0a0eab;
    public static final int landmark_view = 0x7f0a0eac;
    public static final int landscapeportrait = 0x7f0a0ead;
    public static final int landscapeportrait_bottom = 0x7f0a0eae;
    public static final int lang = 0x7f0a0eaf;
    /**
     * lang1 to lang4 likewise run from 0x7f0a0eb0 to 0x7f0a0eb3 with no gap. They sit after the
     * bare lang (0x7f0a0eaf) and before the lang_ names.
     */
    public static final int lang1 = 0x7f0a0eb0;
    public static final int lang2 = 0x7f0a0eb1;
    public static final int lang3 = 0x7f0a0eb2;
    public static final int lang4 = 0x7f0a0eb3;
    public static final int lang_checked = 0x7f0a0eb4;
    public static final int lang_image = 0x7f0a0eb5;
    public static final int lang_lay = 0x7f0a0eb6;
    public static final int lang_name = 0x7f0a0eb7;
    public static final int lang_recycler_view = 0x7f0a0eb8;
    public static final int lang_subtext = 0x7f0a0eb9;
    /**
     * langaugearrow_image (0x7f0a0eba) and the other langauge names follow lang_subtext because,
     * at the fifth character, 'a' (97) is higher than '_' (95). They are ids in their own right,
     * separate from the language names further down.
     */
    public static final int langaugearrow_image = 0x7f0a0eba;
    public static final int langaugearrow_image_selected = 0x7f0a0ebb;
    public static final int langaugelay = 0x7f0a0ebc;
    public static final int langaugename = 0x7f0a0ebd;
    public static final int langaugetext = 0x7f0a0ebe;
    public static final int langlay = 0x7f0a0ebf;
    public static final int langtext = 0x7f0a0ec0;
    public static final int language = 0x7f0a0ec1;
    public static final int language_go = 0x7f0a0ec2;
    public static final int language_layout = 0x7f0a0ec3;
    public static final int language_recycler_view = 0x7f0a0ec4;
    public static final int language_text = 0x7f0a0ec5;
    public static final int language_text_view = 0x7f0a0ec6;
    public static final int large = 0x7f0a0ec7;
    public static final int large_divider = 0x7f0a0ec8;
    public static final int large_icon_uri = 0x7f0a0ec9;
    public static final int large_image_view = 0x7f0a0eca;
    public static final int large_text_view = 0x7f0a0ecb;
    public static final int lastline = 0x7f0a0ecc;
    public static final int later = 0x7f0a0ecd;
    public static final int later_text_view = 0x7f0a0ece;
    public static final int latest_comment = 0x7f0a0ecf;
    public static final int latest_commentor_time = 0x7f0a0ed0;
    public static final int latest_name = 0x7f0a0ed1;
    public static final int latestcommentListLay = 0x7f0a0ed2;
    public static final int latestcommentor_icon = 0x7f0a0ed3;
    /**
     * lay and lay1 to lay4 fill 0x7f0a0ed4 to 0x7f0a0ed8. layout follows at 0x7f0a0ed9 because the
     * digits '1' to '4' are lower than 'o'.
     */
    public static final int lay = 0x7f0a0ed4;
    public static final int lay1 = 0x7f0a0ed5;
    public static final int lay2 = 0x7f0a0ed6;
    public static final int lay3 = 0x7f0a0ed7;
    public static final int lay4 = 0x7f0a0ed8;
    public static final int layout = 0x7f0a0ed9;
    /**
     * The layout names with a capital after layout, starting here at 0x7f0a0eda, all come before
     * layout_aspect_ratio at 0x7f0a0eeb. layoutsubmit, at 0x7f0a0efa, comes after every layout_
     * name because lower-case letters follow the underscore.
     */
    public static final int layoutBtnMandate = 0x7f0a0eda;
    public static final int layoutBtnUpi = 0x7f0a0edb;
    public static final int layoutButton = 0x7f0a0edc;
    public static final int layoutEMI = 0x7f0a0edd;
    public static final int layoutEnquiry = 0x7f0a0ede;
    public static final int layoutFbLogin = 0x7f0a0edf;
    public static final int layoutGoogleLogin = 0x7f0a0ee0;
    public static final int layoutMultipleBanner = 0x7f0a0ee1;
    public static final int layoutOTP = 0x7f0a0ee2;
    public static final int layoutPrice = 0x7f0a0ee3;
    public static final int layoutRelativeOne = 0x7f0a0ee4;
    public static final int layoutSaving = 0x7f0a0ee5;
    public static final int layoutSearch = 0x7f0a0ee6;
    public static final int layoutSuper = 0x7f0a0ee7;
    public static final int layoutTermsNConditions = 0x7f0a0ee8;
    public static final int layoutTime = 0x7f0a0ee9;
    public static final int layoutVendorHeader = 0x7f0a0eea;
    public static final int layout_aspect_ratio = 0x7f0a0eeb;
    public static final int layout_blank_rating = 0x7f0a0eec;
    public static final int layout_container = 0x7f0a0eed;
    public static final int layout_insert = 0x7f0a0eee;
    public static final int layout_root = 0x7f0a0eef;
    public static final int layout_rotate_wheel = 0x7f0a0ef0;
    public static final int layout_scale_wheel = 0x7f0a0ef1;
    public static final int layout_tag_edit = 0x7f0a0ef2;
    public static final int layout_tag_negative = 0x7f0a0ef3;
    public static final int layout_tag_positive = 0x7f0a0ef4;
    public static final int layout_text = 0x7f0a0ef5;
    public static final int layout_to_hide = 0x7f0a0ef6;
    public static final int layout_type = 0x7f0a0ef7;
    public static final int layout_vendor_responce = 0x7f0a0ef8;
    public static final int layout_view_all_products = 0x7f0a0ef9;
    public static final int layoutsubmit = 0x7f0a0efa;
    public static final int laytop = 0x7f0a0efb;
    public static final int laytop1 = 0x7f0a0efc;
    /**
     * lbl opens a run of names that begin with lbl. lblauthpaymsg (0x7f0a0f09) ends the run
     * because its fourth character is lower-case, while the others use a capital there.
     */
    public static final int lbl = 0x7f0a0efd;
    public static final int lblChangePin = 0x7f0a0efe;
    public static final int lblDivider = 0x7f0a0eff;
    public static final int lblDividerOR = 0x7f0a0f00;
    public static final int lblEnterPin = 0x7f0a0f01;
    public static final int lblFingerVerification = 0x7f0a0f02;
    public static final int lblListItem = 0x7f0a0f03;
    public static final int lblNewFingerprintMsg = 0x7f0a0f04;
    public static final int lblNewfpDisabled = 0x7f0a0f05;
    public static final int lblOTP = 0x7f0a0f06;
    public static final int lblPin = 0x7f0a0f07;
    public static final int lblQuest = 0x7f0a0f08;
    public static final int lblauthpaymsg = 0x7f0a0f09;
    public static final int lead_count = 0x7f0a0f0a;
    /**
     * The lead_order_ names take eight ids, from 0x7f0a0f0b through 0x7f0a0f12, a difference of 7.
     * image comes before image_card because a prefix sorts first.
     */
    public static final int lead_order_address = 0x7f0a0f0b;
    public static final int lead_order_answer = 0x7f0a0f0c;
    public static final int lead_order_heading = 0x7f0a0f0d;
    public static final int lead_order_image = 0x7f0a0f0e;
    public static final int lead_order_image_card = 0x7f0a0f0f;
    public static final int lead_order_price = 0x7f0a0f10;
    public static final int lead_order_question = 0x7f0a0f11;
    public static final int lead_order_type = 0x7f0a0f12;
    public static final int leadscoregif = 0x7f0a0f13;
    public static final int leadsreycler = 0x7f0a0f14;
    public static final int leadwebview = 0x7f0a0f15;
    public static final int leaveText = 0x7f0a0f16;
    /**
     * left is 0x7f0a0f17, and leftIcon1, leftIcon2 and leftIcon4 follow as 0x7f0a0f18, 0x7f0a0f19
     * and 0x7f0a0f1a. Because those values are consecutive, this class declares no leftIcon3 id.
     */
    public static final int left = 0x7f0a0f17;
    public static final int leftIcon1 = 0x7f0a0f18;
    public static final int leftIcon2 = 0x7f0a0f19;
    public static final int leftIcon4 = 0x7f0a0f1a;
    public static final int leftLayout = 0x7f0a0f1b;
    public static final int leftMoviePosterImageView = 0x7f0a0f1c;
    public static final int leftMovieRatingTextView = 0x7f0a0f1d;
    public static final int leftMovieTitleTextView = 0x7f0a0f1e;
    /**
     * leftToRight (0x7f0a0f1f) and left_to_right (0x7f0a0f21) are separate ids. left_overlay sits
     * between them at 0x7f0a0f20 because 'o' (111) sorts before 't' (116).
     */
    public static final int leftToRight = 0x7f0a0f1f;
    public static final int left_overlay = 0x7f0a0f20;
    public static final int left_to_right = 0x7f0a0f21;
    public static final int licenses_text_layout = 0x7f0a0f22;
    public static final int light = 0x7f0a0f23;
    public static final int like = 0x7f0a0f24;
    public static final int like_click = 0x7f0a0f25;
    public static final int like_comment_share = 0x7f0a0f26;
    public static final int like_comt_layout = 0x7f0a0f27;
    public static final int like_count = 0x7f0a0f28;
    public static final int like_image = 0x7f0a0f29;
    public static final int like_text = 0x7f0a0f2a;
    public static final int like_txt = 0x7f0a0f2b;
    public static final int likedicon = 0x7f0a0f2c;
    public static final int likedlay = 0x7f0a0f2d;
    public static final int likeimage = 0x7f0a0f2e;
    public static final int likesCommentsShareLayout = 0x7f0a0f2f;
    public static final int likesCommentsSharedescLayout = 0x7f0a0f30;
    public static final int likes_and_comment = 0x7f0a0f31;
    public static final int likes_count = 0x7f0a0f32;
    public static final int liketext = 0x7f0a0f33;
    /**
     * lin_child through lin_verifier sort ahead of line because the underscore (95) is lower than
     * 'e' (101) at the fourth character.
     */
    public static final int lin_child = 0x7f0a0f34;
    public static final int lin_coupon = 0x7f0a0f35;
    public static final int lin_jdmart = 0x7f0a0f36;
    public static final int lin_mp = 0x7f0a0f37;
    public static final int lin_product = 0x7f0a0f38;
    public static final int lin_qty = 0x7f0a0f39;
    public static final int lin_verifier = 0x7f0a0f3a;
    /**
     * line is 0x7f0a0f3b, and its numbered forms follow, with line0 at 0x7f0a0f3c and line1 at
     * 0x7f0a0f3d. line1_view comes right after line1 because a prefix sorts first.
     */
    public static final int line = 0x7f0a0f3b;
    public static final int line0 = 0x7f0a0f3c;
    public static final int line1 = 0x7f0a0f3d;
    public static final int line1_view = 0x7f0a0f3e;
    public static final int line2 = 0x7f0a0f3f;
    public static final int line2_view = 0x7f0a0f40;
    public static final int line3 = 0x7f0a0f41;
    public static final int line_amount = 0x7f0a0f42;
    public static final int line_amountlay = 0x7f0a0f43;
    public static final int line_four_view = 0x7f0a0f44;
    public static final int line_separator = 0x7f0a0f45;
    public static final int line_three_view = 0x7f0a0f46;
    public static final int line_two_view = 0x7f0a0f47;
    public static final int line_view = 0x7f0a0f48;
    public static final int line_view_header = 0x7f0a0f49;
    public static final int linear = 0x7f0a0f4a;
    /**
     * linearLayout (0x7f0a0f4b) and linearlayout (0x7f0a0f52) differ by one capital letter, but
     * they are two ids seven values apart. The six names between them are the ones that sort
     * between 'L' and 'l'.
     */
    public static final int linearLayout = 0x7f0a0f4b;
    public static final int linear_main = 0x7f0a0f4c;
    public static final int linear_type = 0x7f0a0f4d;
    public static final int linear_type1 = 0x7f0a0f4e;
    public static final int linearcallgoing = 0x7f0a0f4f;
    public static final int lineardesc = 0x7f0a0f50;
    public static final int linearlay = 0x7f0a0f51;
    public static final int linearlayout = 0x7f0a0f52;
    public static final int linearrel = 0x7f0a0f53;
    public static final int linearsublay = 0x7f0a0f54;
    public static final int linefive = 0x7f0a0f55;
    public static final int link = 0x7f0a0f56;
    public static final int linkidatadetails = 0x7f0a0f57;
    public static final int linkify_description = 0x7f0a0f58;
    public static final int linkify_image = 0x7f0a0f59;
    public static final int linkify_text = 0x7f0a0f5a;
    public static final int linkify_title = 0x7f0a0f5b;
    public static final int linkify_url = 0x7f0a0f5c;
    public static final int linkifycard = 0x7f0a0f5d;
    public static final int linkifycross = 0x7f0a0f5e;
    public static final int linkifydata = 0x7f0a0f5f;
    public static final int linkifydescription = 0x7f0a0f60;
    public static final int linkifydetails = 0x7f0a0f61;
    public static final int linkifyimage = 0x7f0a0f62;
    public static final int linkifyprogress = 0x7f0a0f63;
    public static final int linkifytitle = 0x7f0a0f64;
    public static final int linkimg = 0x7f0a0f65;
    public static final int linksmallimg = 0x7f0a0f66;
    public static final int linktext = 0x7f0a0f67;
    /**
     * list is 0x7f0a0f68. The list names with a capital after list, including the seven listView_
     * entries, all come before list_description at 0x7f0a0f73.
     */
    public static final int list = 0x7f0a0f68;
    public static final int listHolder = 0x7f0a0f69;
    public static final int listMode = 0x7f0a0f6a;
    public static final int listProgressbar = 0x7f0a0f6b;
    public static final int listView_accounts = 0x7f0a0f6c;
    public static final int listView_forward_spinner_view = 0x7f0a0f6d;
    public static final int listView_global_spinner_views = 0x7f0a0f6e;
    public static final int listView_members = 0x7f0a0f6f;
    public static final int listView_pending_callview_base = 0x7f0a0f70;
    public static final int listView_spinner = 0x7f0a0f71;
    public static final int listView_spinner_views = 0x7f0a0f72;
    public static final int list_description = 0x7f0a0f73;
    public static final int list_icon = 0x7f0a0f74;
    public static final int list_image1 = 0x7f0a0f75;
    public static final int list_item = 0x7f0a0f76;
    public static final int list_lay = 0x7f0a0f77;
    public static final int list_mainLay = 0x7f0a0f78;
    public static final int list_price = 0x7f0a0f79;
    public static final int list_spec = 0x7f0a0f7a;
    public static final int list_view = 0x7f0a0f7b;
    public static final int listadsrecycler = 0x7f0a0f7c;
    public static final int listen_image_view = 0x7f0a0f7d;
    public static final int listen_vertical = 0x7f0a0f7e;
    public static final int listenaudio = 0x7f0a0f7f;
    public static final int listenimg = 0x7f0a0f80;
    public static final int listentext = 0x7f0a0f81;
    public static final int listimagelay = 0x7f0a0f82;
    public static final int listitem = 0x7f0a0f83;
    public static final int listlastview = 0x7f0a0f84;
    public static final int listlay = 0x7f0a0f85;
    public static final int listne_lay = 0x7f0a0f86;
    public static final int listnelay = 0x7f0a0f87;
    public static final int listrecycler = 0x7f0a0f88;
    public static final int listview_background_shape = 0x7f0a0f89;
    public static final int listviewfooter = 0x7f0a0f8a;
    public static final int listviewfooter_error = 0x7f0a0f8b;
    /**
     * live_tv_button_lay (0x7f0a0f8c) and live_tv_lay (0x7f0a0f8d) are separate from livetv_layout
     * (0x7f0a0f91) and livetvlay (0x7f0a0f99). The underscore forms sort first because '_' is
     * lower than 't' at the fifth character.
     */
    public static final int live_tv_button_lay = 0x7f0a0f8c;
    public static final int live_tv_lay = 0x7f0a0f8d;
    public static final int live_video_indicator = 0x7f0a0f8e;
    public static final int livetext = 0x7f0a0f8f;
    public static final int livetv = 0x7f0a0f90;
    public static final int livetv_layout = 0x7f0a0f91;
    public static final int livetv_notification = 0x7f0a0f92;
    public static final int livetv_notification_layout = 0x7f0a0f93;
    public static final int livetv_search_edit_text = 0x7f0a0f94;
    public static final int livetv_search_layout = 0x7f0a0f95;
    public static final int livetvcatrecycler = 0x7f0a0f96;
    public static final int livetvcattablay = 0x7f0a0f97;
    public static final int livetvcattabtext = 0x7f0a0f98;
    public static final int livetvlay = 0x7f0a0f99;
    public static final int livetvtext = 0x7f0a0f9a;
    /**
     * ll250 (0x7f0a0f9b) leads the ll names because '2' (50) is lower than any letter.
     * llBillDetails comes next because digits sort before upper-case letters.
     */
    public static final int ll250 = 0x7f0a0f9b;
    public static final int llBillDetails = 0x7f0a0f9c;
    /**
     * llBtn ends the class at 0x7f0a0f9d, after llBillDetails because 'i' sorts before 't' after
     * llB. It is 0x1ff, or 511, above the first value, instruction_container at 0x7f0a0d9e.
     */
    public static final int llBtn = 0x7f0a0f9d;
}
