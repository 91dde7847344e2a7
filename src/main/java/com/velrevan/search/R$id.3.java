/*
 * Gives each view identifier name a fixed int, so code can find a view or tell two views apart by
 * a number instead of a string. Every field is a static final int, so there is no shared state to
 * change, no instance to create and no order in which members must be read. The values go up by
 * exactly one from each field to the next in declaration order, and the fields are sorted by the
 * character codes of their names. Because of that, any two of the shown values are different, and
 * a value's position in the run can be found by counting fields.
 */
package com.velrevan.search;

/**
 * The class is final, so it cannot be subclassed, and every member is static. Each initialized
 * field is a compile-time constant. The Java compiler therefore copies the number into every class
 * that uses it, and a changed value reaches only the classes that are compiled again.
 */
public final class R$id {
    /**
     * This is the first value of the run, 0x7f0a1741. Each following field adds one: reactionLike
     * is 0x7f0a1742, reactionLove is 0x7f0a1743, and so on.
     */
    public static final int reactionHaha = 0x7f0a1741;

    public static final int reactionLike = 0x7f0a1742;

    public static final int reactionLove = 0x7f0a1743;

    public static final int reactionSad = 0x7f0a1744;

    public static final int reactionWow = 0x7f0a1745;

    /**
     * Names are sorted by character code. Upper-case letters (65 to 90) come before the underscore
     * (95), and the underscore comes before lower-case letters (97 to 122). That is why
     * reactionWow (0x7f0a1745) comes before reaction_img1 (0x7f0a1746), which comes before
     * reactiondesclay (0x7f0a174c).
     */
    public static final int reaction_img1 = 0x7f0a1746;

    public static final int reaction_img2 = 0x7f0a1747;

    public static final int reaction_img3 = 0x7f0a1748;

    public static final int reaction_img4 = 0x7f0a1749;

    public static final int reaction_img5 = 0x7f0a174a;

    public static final int reaction_img6 = 0x7f0a174b;

    public static final int reactiondesclay = 0x7f0a174c;

    public static final int reactiondeslaymain = 0x7f0a174d;

    public static final int reactiondp = 0x7f0a174e;

    public static final int reactionlay = 0x7f0a174f;

    public static final int reactionlaymain = 0x7f0a1750;

    public static final int reactionlistsharemain = 0x7f0a1751;

    public static final int reactionlistsharemain1 = 0x7f0a1752;

    public static final int reactionmainlay = 0x7f0a1753;

    /**
     * The name reactions differs from reactionlay and reactionmainlay only after the shared
     * prefix, and each has its own number. Choosing one by a similar-looking name can therefore
     * match a different view.
     */
    public static final int reactions = 0x7f0a1754;

    public static final int reactiontext = 0x7f0a1755;

    public static final int read_review_icon = 0x7f0a1756;

    public static final int readreviewsbutton = 0x7f0a1757;

    public static final int reason = 0x7f0a1758;

    public static final int reason_for_refund_layout = 0x7f0a1759;

    public static final int reason_for_refund_textview = 0x7f0a175a;

    public static final int reason_layout = 0x7f0a175b;

    public static final int reason_txt = 0x7f0a175c;

    public static final int reason_txt_lbl = 0x7f0a175d;

    public static final int reasonrefund_header = 0x7f0a175e;

    public static final int reasontxt = 0x7f0a175f;

    /**
     * The name rebabkEdit is kept exactly as it stands. Code refers to it by that spelling, so
     * renaming the field means changing every place that uses it.
     */
    public static final int rebabkEdit = 0x7f0a1760;

    public static final int rec_apply_all = 0x7f0a1761;

    public static final int rec_banners = 0x7f0a1762;

    public static final int rec_cancel_reason = 0x7f0a1763;

    public static final int rec_choose_seller = 0x7f0a1764;

    public static final int rec_dates = 0x7f0a1765;

    public static final int rec_dates_install = 0x7f0a1766;

    public static final int rec_dates_timel = 0x7f0a1767;

    public static final int rec_delivery_status = 0x7f0a1768;

    public static final int rec_dont_ring = 0x7f0a1769;

    public static final int rec_door_delivery = 0x7f0a176a;

    public static final int rec_main_layout = 0x7f0a176b;

    public static final int rec_offer_all = 0x7f0a176c;

    public static final int rec_order_det = 0x7f0a176d;

    public static final int rec_product_details = 0x7f0a176e;

    public static final int rec_products = 0x7f0a176f;

    public static final int rec_report = 0x7f0a1770;

    public static final int rec_view_all = 0x7f0a1771;

    /**
     * From here the rec prefix is followed by a lower-case letter, so these names sort after the
     * rec_ group. For example, rec_view_all is 0x7f0a1771 and receiveMoney is 0x7f0a1772.
     */
    public static final int receiveMoney = 0x7f0a1772;

    public static final int receiverName = 0x7f0a1773;

    public static final int receiverimage = 0x7f0a1774;

    public static final int recentFriendNavigatinBtn = 0x7f0a1775;

    public static final int recentList = 0x7f0a1776;

    public static final int recentRating_divider = 0x7f0a1777;

    public static final int recentSearchLay = 0x7f0a1778;

    public static final int recentSearcher = 0x7f0a1779;

    public static final int recentText = 0x7f0a177a;

    public static final int recentTextcross = 0x7f0a177b;

    public static final int recent_fr_com_name = 0x7f0a177c;

    public static final int recent_fr_name = 0x7f0a177d;

    public static final int recent_fr_rat_det_text = 0x7f0a177e;

    public static final int recent_fr_rat_text = 0x7f0a177f;

    public static final int recent_fr_rtng_stars = 0x7f0a1780;

    public static final int recent_friend_rating_cross = 0x7f0a1781;

    public static final int recent_friend_rating_header = 0x7f0a1782;

    public static final int recent_friend_rating_topheader = 0x7f0a1783;

    public static final int recent_frlist_lay = 0x7f0a1784;

    public static final int recent_icon = 0x7f0a1785;

    public static final int recent_icon_name = 0x7f0a1786;

    public static final int recent_rating_layout = 0x7f0a1787;

    public static final int recent_rating_recycler_view = 0x7f0a1788;

    public static final int recent_rating_text_view = 0x7f0a1789;

    public static final int recent_search = 0x7f0a178a;

    public static final int recent_search_cross = 0x7f0a178b;

    public static final int recent_search_header = 0x7f0a178c;

    public static final int recent_search_recycler = 0x7f0a178d;

    public static final int recent_testimonialHeader = 0x7f0a178e;

    public static final int recentdivderline = 0x7f0a178f;

    public static final int recentflow = 0x7f0a1790;

    public static final int recentflowlay = 0x7f0a1791;

    public static final int recentfriendHomeButton = 0x7f0a1792;

    public static final int recentlist_imageLay = 0x7f0a1793;

    public static final int recentpopularflow = 0x7f0a1794;

    public static final int recentsearch = 0x7f0a1795;

    public static final int recentsearchtext = 0x7f0a1796;

    public static final int recenttesti_appUser = 0x7f0a1797;

    public static final int recommedationrecycler = 0x7f0a1798;

    public static final int recommendedRecycler = 0x7f0a1799;

    public static final int rectangle_block_filter = 0x7f0a179a;

    public static final int rectangle_block_gap = 0x7f0a179b;

    public static final int rectangles = 0x7f0a179c;

    public static final int recycerlview = 0x7f0a179d;

    public static final int recycler = 0x7f0a179e;

    /**
     * recyclerView, recycler_view and recyclerview are three different ints: 0x7f0a179f,
     * 0x7f0a17a6 and 0x7f0a17ab. A lookup with the wrong one finds some other view, or nothing.
     * Android's findViewById returns null when no view in the tree carries the id.
     */
    public static final int recyclerView = 0x7f0a179f;

    public static final int recyclerViewDocuments = 0x7f0a17a0;

    public static final int recyclerViewLayout = 0x7f0a17a1;

    public static final int recyclerViewbottom = 0x7f0a17a2;

    public static final int recyclerViewbottomlay = 0x7f0a17a3;

    public static final int recycler_divider = 0x7f0a17a4;

    public static final int recycler_preview = 0x7f0a17a5;

    /**
     * recycler_view and recycler_view1 are separate ids, 0x7f0a17a6 and 0x7f0a17a7. The trailing
     * digit is part of the name and does not mean an index.
     */
    public static final int recycler_view = 0x7f0a17a6;

    public static final int recycler_view1 = 0x7f0a17a7;

    public static final int recyclerlay = 0x7f0a17a8;

    public static final int recyclermoviefilter = 0x7f0a17a9;

    public static final int recyclervideo = 0x7f0a17aa;

    public static final int recyclerview = 0x7f0a17ab;

    public static final int recyclerview_batting = 0x7f0a17ac;

    public static final int recyclerview_bowling = 0x7f0a17ad;

    public static final int recyclerview_cons = 0x7f0a17ae;

    public static final int recyclerview_lay = 0x7f0a17af;

    public static final int recyclerview_pros = 0x7f0a17b0;

    public static final int recyclerviewlay = 0x7f0a17b1;

    public static final int recyclerviewtop = 0x7f0a17b2;

    public static final int recylercart = 0x7f0a17b3;

    public static final int recylerpop = 0x7f0a17b4;

    public static final int recylerview = 0x7f0a17b5;

    public static final int recylerviewmap = 0x7f0a17b6;

    /**
     * red_dot (0x7f0a17b7) and reddot (0x7f0a17b9) are distinct values. The underscore sorts
     * before lower-case letters, so the underscored name comes first, with redact_top_popup
     * between them.
     */
    public static final int red_dot = 0x7f0a17b7;

    public static final int redact_top_popup = 0x7f0a17b8;

    public static final int reddot = 0x7f0a17b9;

    public static final int reelcontainer = 0x7f0a17ba;

    public static final int ref_header_text_view = 0x7f0a17bb;

    public static final int ref_num_text_view = 0x7f0a17bc;

    public static final int referbysms = 0x7f0a17bd;

    public static final int referenceshare = 0x7f0a17be;

    public static final int refereshButton = 0x7f0a17bf;

    public static final int referrallay = 0x7f0a17c0;

    public static final int refreshView = 0x7f0a17c1;

    public static final int refund_amount_edittext = 0x7f0a17c2;

    public static final int refund_amount_layout = 0x7f0a17c3;

    public static final int refund_amountheader = 0x7f0a17c4;

    public static final int refund_mode_lbl = 0x7f0a17c5;

    public static final int refunded_text_view = 0x7f0a17c6;

    public static final int registerNow = 0x7f0a17c7;

    public static final int registeration_phone_number = 0x7f0a17c8;

    public static final int registerlay = 0x7f0a17c9;

    public static final int registration_layout = 0x7f0a17ca;

    public static final int registration_name = 0x7f0a17cb;

    public static final int registration_phone_number_country = 0x7f0a17cc;

    public static final int registration_phone_number_value = 0x7f0a17cd;

    public static final int registrationlay = 0x7f0a17ce;

    public static final int registrationprogresssuccesslay = 0x7f0a17cf;

    /**
     * These are constant expressions, so they can appear as case labels in a switch on a view's
     * id. Two labels can never collide here, because every value in the run is unique.
     */
    public static final int reject = 0x7f0a17d0;

    public static final int reject_text_view = 0x7f0a17d1;

    /**
     * rel and rel79 are different ids, 0x7f0a17d2 and 0x7f0a17d3. The digits are part of the name
     * and say nothing about the value.
     */
    public static final int rel = 0x7f0a17d2;

    public static final int rel79 = 0x7f0a17d3;

    public static final int rel_applied_coupon = 0x7f0a17d4;

    public static final int rel_back = 0x7f0a17d5;

    public static final int rel_cat = 0x7f0a17d6;

    public static final int rel_category = 0x7f0a17d7;

    public static final int rel_coupon = 0x7f0a17d8;

    public static final int rel_date = 0x7f0a17d9;

    public static final int rel_floating_button = 0x7f0a17da;

    public static final int rel_go_to_cart = 0x7f0a17db;

    public static final int rel_img = 0x7f0a17dc;

    public static final int rel_include_header = 0x7f0a17dd;

    public static final int rel_jdmart = 0x7f0a17de;

    public static final int rel_main = 0x7f0a17df;

    public static final int rel_progressBar = 0x7f0a17e0;

    public static final int rel_quantity = 0x7f0a17e1;

    public static final int rel_save = 0x7f0a17e2;

    public static final int rel_spinner = 0x7f0a17e3;

    public static final int rel_tag = 0x7f0a17e4;

    public static final int rel_units = 0x7f0a17e5;

    public static final int rel_videocontrols = 0x7f0a17e6;

    public static final int relatedback = 0x7f0a17e7;

    public static final int relatedvideorecycler = 0x7f0a17e8;

    public static final int relative = 0x7f0a17e9;

    /**
     * relativeLayout (0x7f0a17ea) and relativelayout (0x7f0a17f7) differ only in letter case but
     * are separate constants. Java names are case-sensitive, and each name gets its own number.
     */
    public static final int relativeLayout = 0x7f0a17ea;

    public static final int relativeLayout2 = 0x7f0a17eb;

    public static final int relativeLayoutCardViewSingle = 0x7f0a17ec;

    public static final int relative_bottom = 0x7f0a17ed;

    public static final int relative_lay = 0x7f0a17ee;

    public static final int relative_lay1 = 0x7f0a17ef;

    public static final int relative_lay2 = 0x7f0a17f0;

    public static final int relative_lay3 = 0x7f0a17f1;

    public static final int relative_layout_bar = 0x7f0a17f2;

    public static final int relative_map_search = 0x7f0a17f3;

    public static final int relativebottom = 0x7f0a17f4;

    public static final int relativeeraser = 0x7f0a17f5;

    public static final int relativelay = 0x7f0a17f6;

    public static final int relativelayout = 0x7f0a17f7;

    public static final int relativelayout_top = 0x7f0a17f8;

    public static final int relay = 0x7f0a17f9;

    public static final int relevance = 0x7f0a17fa;

    public static final int rellay = 0x7f0a17fb;

    public static final int remarks = 0x7f0a17fc;

    public static final int remarks_done = 0x7f0a17fd;

    public static final int remarks_edittext = 0x7f0a17fe;

    /**
     * This is where the fourth hex digit carries over. reminder is 0x7f0a17ff and the next field,
     * remote_video_view_container, is 0x7f0a1800, so the step is still exactly one.
     */
    public static final int reminder = 0x7f0a17ff;

    public static final int remote_video_view_container = 0x7f0a1800;

    public static final int remotevideoplay = 0x7f0a1801;

    public static final int remotevideoprogress = 0x7f0a1802;

    public static final int remoteview = 0x7f0a1803;

    /**
     * remove (0x7f0a1804) comes before removeCompareFragment (0x7f0a1805) because the shorter name
     * is a prefix of the longer one. It also comes before remove_compare_product (0x7f0a1806),
     * since 'C' sorts before '_'.
     */
    public static final int remove = 0x7f0a1804;

    public static final int removeCompareFragment = 0x7f0a1805;

    public static final int remove_compare_product = 0x7f0a1806;

    public static final int remove_inter = 0x7f0a1807;

    public static final int remove_participants = 0x7f0a1808;

    public static final int remove_photo = 0x7f0a1809;

    public static final int remove_photo_image = 0x7f0a180a;

    public static final int remove_photo_text = 0x7f0a180b;

    public static final int remove_product_button = 0x7f0a180c;

    public static final int remove_product_lay = 0x7f0a180d;

    public static final int remove_product_recycler = 0x7f0a180e;

    public static final int removefromsavtolater = 0x7f0a180f;

    public static final int removeitem = 0x7f0a1810;

    public static final int removelay = 0x7f0a1811;

    public static final int removelayli = 0x7f0a1812;

    public static final int repairRecycler = 0x7f0a1813;

    public static final int repair_type = 0x7f0a1814;

    public static final int replier_comment = 0x7f0a1815;

    public static final int replier_icon = 0x7f0a1816;

    public static final int replier_layout = 0x7f0a1817;

    public static final int replier_like = 0x7f0a1818;

    public static final int replier_more = 0x7f0a1819;

    public static final int replier_name = 0x7f0a181a;

    public static final int replier_time = 0x7f0a181b;

    /**
     * reply, replyCard and replyCard_ImageView each have their own number, 0x7f0a181c, 0x7f0a181d
     * and 0x7f0a181e. A check of a view's id against one of them never also matches another.
     */
    public static final int reply = 0x7f0a181c;

    public static final int replyCard = 0x7f0a181d;

    public static final int replyCard_ImageView = 0x7f0a181e;

    public static final int replyCard_name = 0x7f0a181f;

    public static final int replyCardlay = 0x7f0a1820;

    public static final int reply_hidden_text = 0x7f0a1821;

    public static final int reply_icon_hidden = 0x7f0a1822;

    public static final int reply_progress_lay = 0x7f0a1823;

    public static final int reply_unhide_text = 0x7f0a1824;

    public static final int replycard_repliedTo = 0x7f0a1825;

    public static final int replydata = 0x7f0a1826;

    public static final int replyfragment = 0x7f0a1827;

    public static final int replyheaderlay = 0x7f0a1828;

    public static final int replyhidden = 0x7f0a1829;

    public static final int replytxt = 0x7f0a182a;

    public static final int report_an_error = 0x7f0a182b;

    public static final int report_an_error_layout = 0x7f0a182c;

    public static final int report_spam = 0x7f0a182d;

    public static final int reportcomment = 0x7f0a182e;

    public static final int reportcommentlay = 0x7f0a182f;

    public static final int reportlistrecycler = 0x7f0a1830;

    public static final int reportpost = 0x7f0a1831;

    public static final int reportpostlay = 0x7f0a1832;

    public static final int repost = 0x7f0a1833;

    public static final int reprtcommentetxt = 0x7f0a1834;

    public static final int reprtheadertext = 0x7f0a1835;

    public static final int requestMoneyRecycler = 0x7f0a1836;

    public static final int request_type_text_view = 0x7f0a1837;

    public static final int rerouting_text = 0x7f0a1838;

    /**
     * The res_ names sort before reschedule_ because '_' (95) is lower than 'c' (99). That puts
     * res_filter_footerLay at 0x7f0a183b, just before reschedule_date_recycler_view at 0x7f0a183c.
     */
    public static final int res_filter_apply = 0x7f0a1839;

    public static final int res_filter_clear = 0x7f0a183a;

    public static final int res_filter_footerLay = 0x7f0a183b;

    public static final int reschedule_date_recycler_view = 0x7f0a183c;

    public static final int reschedule_icon = 0x7f0a183d;

    public static final int reschedule_lay = 0x7f0a183e;

    public static final int reschedule_text = 0x7f0a183f;

    public static final int reschedule_text_view = 0x7f0a1840;

    public static final int reschedule_time_recycler_view = 0x7f0a1841;

    public static final int resend = 0x7f0a1842;

    public static final int resend_layout = 0x7f0a1843;

    public static final int resend_otp = 0x7f0a1844;

    public static final int resend_top_popup = 0x7f0a1845;

    public static final int resetall = 0x7f0a1846;

    public static final int resheduleLay = 0x7f0a1847;

    public static final int rest_auto_img = 0x7f0a1848;

    public static final int rest_auto_main = 0x7f0a1849;

    public static final int rest_auto_name = 0x7f0a184a;

    public static final int rest_auto_ratings = 0x7f0a184b;

    public static final int restart = 0x7f0a184c;

    public static final int restaurantList = 0x7f0a184d;

    public static final int restaurant_contentLay = 0x7f0a184e;

    public static final int restaurant_description = 0x7f0a184f;

    public static final int restaurant_error_lay = 0x7f0a1850;

    public static final int restaurant_img = 0x7f0a1851;

    public static final int restaurant_list_mainlay = 0x7f0a1852;

    public static final int restaurant_maskview = 0x7f0a1853;

    public static final int restaurant_mic = 0x7f0a1854;

    public static final int restaurant_mic_news = 0x7f0a1855;

    public static final int restaurant_name = 0x7f0a1856;

    public static final int restaurant_retry = 0x7f0a1857;

    public static final int restaurant_text = 0x7f0a1858;

    public static final int restaurant_viewAll = 0x7f0a1859;

    public static final int restaurant_viewPager = 0x7f0a185a;

    public static final int restaurantfilter_lay = 0x7f0a185b;

    public static final int restaurantfilter_masked_lay = 0x7f0a185c;

    public static final int restaurantfilter_searchlist = 0x7f0a185d;

    public static final int restaurantfilter_showallcat = 0x7f0a185e;

    public static final int restaurantfilter_showallcat_lay = 0x7f0a185f;

    public static final int restaurantlistview = 0x7f0a1860;

    public static final int restaurantrecycler = 0x7f0a1861;

    /**
     * restuarant_search_edit_text, restuarant_search_icon and restuarant_search_layout keep their
     * spelling as written. They sort after restaurantrecycler because 'u' comes after 'a' at the
     * fifth letter.
     */
    public static final int restuarant_search_edit_text = 0x7f0a1862;

    public static final int restuarant_search_icon = 0x7f0a1863;

    public static final int restuarant_search_layout = 0x7f0a1864;

    /**
     * resturant_header_image sorts after the restuarant_ names because 'r' comes after 'a' at the
     * fifth letter. It gets 0x7f0a1865, one more than restuarant_search_layout.
     */
    public static final int resturant_header_image = 0x7f0a1865;

    public static final int resultLay = 0x7f0a1866;

    public static final int resultMoreButton = 0x7f0a1867;

    public static final int resultShare = 0x7f0a1868;

    public static final int result_dummyHeader = 0x7f0a1869;

    public static final int result_filter_cross = 0x7f0a186a;

    public static final int result_filter_header = 0x7f0a186b;

    public static final int result_filter_topheader = 0x7f0a186c;

    public static final int result_image_frame = 0x7f0a186d;

    public static final int result_outermost_lay = 0x7f0a186e;

    public static final int result_page_appbarlayout = 0x7f0a186f;

    public static final int result_price = 0x7f0a1870;

    public static final int resultfilter = 0x7f0a1871;

    public static final int resultfilter_area = 0x7f0a1872;

    public static final int resultfilter_artist = 0x7f0a1873;

    public static final int resultfilter_tags = 0x7f0a1874;

    public static final int resultfilter_venue = 0x7f0a1875;

    public static final int resultfiltercheckbox = 0x7f0a1876;

    public static final int resultfiltergrouptext = 0x7f0a1877;

    public static final int resultfilterlay = 0x7f0a1878;

    public static final int resultpage_connection_error = 0x7f0a1879;

    public static final int resultpage_connection_error_lay = 0x7f0a187a;

    public static final int resultpage_progress_language_lay = 0x7f0a187b;

    public static final int resultpage_progress_lay = 0x7f0a187c;

    public static final int resultpagebannercarrousel = 0x7f0a187d;

    public static final int resultpagedummyheader = 0x7f0a187e;

    public static final int resultpagefilter = 0x7f0a187f;

    public static final int resultpagefilterlay = 0x7f0a1880;

    public static final int resultpagefilterlaymap = 0x7f0a1881;

    public static final int resultpagefiltermap = 0x7f0a1882;

    public static final int resultpagefiltermapnew = 0x7f0a1883;

    public static final int resultpageheaderlay = 0x7f0a1884;

    public static final int resultpagelay = 0x7f0a1885;

    public static final int resultpagelist = 0x7f0a1886;

    public static final int resultpagelistmap = 0x7f0a1887;

    public static final int resultpagemainbannerlist = 0x7f0a1888;

    public static final int resultpagemainimagelist = 0x7f0a1889;

    public static final int resultpagemainimagelistnew = 0x7f0a188a;

    public static final int resultpagemainlist = 0x7f0a188b;

    public static final int resultpagerecycler = 0x7f0a188c;

    public static final int resultpagesecondaryfilter = 0x7f0a188d;

    public static final int resulttag = 0x7f0a188e;

    public static final int resulttagi = 0x7f0a188f;

    public static final int resume = 0x7f0a1890;

    public static final int resumecall = 0x7f0a1891;

    public static final int retry = 0x7f0a1892;

    public static final int retryButton = 0x7f0a1893;

    public static final int retrySocial = 0x7f0a1894;

    public static final int retry_image_view = 0x7f0a1895;

    public static final int retry_layout = 0x7f0a1896;

    public static final int return_Lay = 0x7f0a1897;

    public static final int return_dat = 0x7f0a1898;

    public static final int return_date = 0x7f0a1899;

    public static final int returns = 0x7f0a189a;

    public static final int rev_text = 0x7f0a189b;

    /**
     * reverse (0x7f0a189c) and reverseSawtooth (0x7f0a189d) are separate ids, like row_reverse
     * further down. Sharing a word in the name gives no shared value.
     */
    public static final int reverse = 0x7f0a189c;

    public static final int reverseSawtooth = 0x7f0a189d;

    public static final int review_and_rating_txt = 0x7f0a189e;

    public static final int review_count_text_view = 0x7f0a189f;

    public static final int review_layout = 0x7f0a18a0;

    public static final int review_rating_connection_error_lay = 0x7f0a18a1;

    public static final int review_rating_cross = 0x7f0a18a2;

    public static final int review_rating_header = 0x7f0a18a3;

    public static final int review_rating_progress_lay = 0x7f0a18a4;

    public static final int review_rating_topheader = 0x7f0a18a5;

    public static final int review_ratings_txt = 0x7f0a18a6;

    public static final int review_txt = 0x7f0a18a7;

    public static final int reviewerCom = 0x7f0a18a8;

    public static final int reviewerName = 0x7f0a18a9;

    public static final int reviewerRating = 0x7f0a18aa;

    public static final int reviewratingaly = 0x7f0a18ab;

    public static final int reviews = 0x7f0a18ac;

    public static final int reviews_rating_options = 0x7f0a18ad;

    /**
     * The name rfc822 is used as it stands. Its value, 0x7f0a18ae, follows from its place in the
     * sorted run.
     */
    public static final int rfc822 = 0x7f0a18ae;

    public static final int ribbanRecycler = 0x7f0a18af;

    public static final int ribbonlay = 0x7f0a18b0;

    /**
     * right, rightToLeft and right_to_left are three different values: 0x7f0a18b1, 0x7f0a18b4 and
     * 0x7f0a18ba. The camel-case name sorts before the underscored one because 'T' (84) is lower
     * than '_' (95).
     */
    public static final int right = 0x7f0a18b1;

    public static final int rightArrow = 0x7f0a18b2;

    public static final int rightLay = 0x7f0a18b3;

    public static final int rightToLeft = 0x7f0a18b4;

    public static final int right_arrow_button = 0x7f0a18b5;

    public static final int right_arrow_svg = 0x7f0a18b6;

    public static final int right_icon = 0x7f0a18b7;

    public static final int right_overlay = 0x7f0a18b8;

    public static final int right_side = 0x7f0a18b9;

    public static final int right_to_left = 0x7f0a18ba;

    public static final int riibban_icon = 0x7f0a18bb;

    public static final int riibban_icon_lay = 0x7f0a18bc;

    /**
     * The trailing underscore in ripple_ is part of the identifier and must be written exactly
     * that way to reach 0x7f0a18bd.
     */
    public static final int ripple_ = 0x7f0a18bd;

    /**
     * The rl names with an upper-case letter next, rlApply through rlWhatsappSupport, come first.
     * The rl_ names follow, starting at rl_bottom_options (0x7f0a18e3), and rlemiDesc (0x7f0a18ef)
     * comes after them all.
     */
    public static final int rlApply = 0x7f0a18be;

    public static final int rlBannerBg = 0x7f0a18bf;

    public static final int rlBottom = 0x7f0a18c0;

    public static final int rlBottomBtn = 0x7f0a18c1;

    public static final int rlButton = 0x7f0a18c2;

    public static final int rlCart = 0x7f0a18c3;

    public static final int rlContent = 0x7f0a18c4;

    public static final int rlDesc = 0x7f0a18c5;

    public static final int rlDetails = 0x7f0a18c6;

    public static final int rlDetailsBestDeal = 0x7f0a18c7;

    public static final int rlDetailsHI = 0x7f0a18c8;

    public static final int rlDetailsHITop = 0x7f0a18c9;

    public static final int rlDetailsMain = 0x7f0a18ca;

    public static final int rlEasyEmi = 0x7f0a18cb;

    public static final int rlHeader = 0x7f0a18cc;

    public static final int rlIcon = 0x7f0a18cd;

    public static final int rlImage = 0x7f0a18ce;

    public static final int rlImageContainer = 0x7f0a18cf;

    public static final int rlImageTop = 0x7f0a18d0;

    public static final int rlJdBusiness = 0x7f0a18d1;

    public static final int rlJdCash = 0x7f0a18d2;

    public static final int rlLeads = 0x7f0a18d3;

    public static final int rlManageCampaign = 0x7f0a18d4;

    public static final int rlMrp = 0x7f0a18d5;

    public static final int rlParent = 0x7f0a18d6;

    public static final int rlPinCode = 0x7f0a18d7;

    public static final int rlPrice = 0x7f0a18d8;

    public static final int rlPriceLayout = 0x7f0a18d9;

    public static final int rlProfile = 0x7f0a18da;

    public static final int rlRatingLay = 0x7f0a18db;

    public static final int rlSearch = 0x7f0a18dc;

    public static final int rlTabImage = 0x7f0a18dd;

    public static final int rlTermsNConditions = 0x7f0a18de;

    public static final int rlText = 0x7f0a18df;

    public static final int rlToolBar = 0x7f0a18e0;

    public static final int rlViewAll = 0x7f0a18e1;

    public static final int rlWhatsappSupport = 0x7f0a18e2;

    public static final int rl_bottom_options = 0x7f0a18e3;

    public static final int rl_comment = 0x7f0a18e4;

    public static final int rl_details = 0x7f0a18e5;

    public static final int rl_footer = 0x7f0a18e6;

    public static final int rl_helpful = 0x7f0a18e7;

    public static final int rl_image = 0x7f0a18e8;

    public static final int rl_jdcash = 0x7f0a18e9;

    public static final int rl_menu = 0x7f0a18ea;

    public static final int rl_notification = 0x7f0a18eb;

    public static final int rl_parent = 0x7f0a18ec;

    public static final int rl_profile = 0x7f0a18ed;

    public static final int rl_share = 0x7f0a18ee;

    public static final int rlemiDesc = 0x7f0a18ef;

    /**
     * rlv1 and rlv2 are consecutive, 0x7f0a18f0 and 0x7f0a18f1. Their gap of one is the same as
     * between any two neighboring fields, not a property of the digits.
     */
    public static final int rlv1 = 0x7f0a18f0;

    public static final int rlv2 = 0x7f0a18f1;

    public static final int roomName = 0x7f0a18f2;

    public static final int room_action_bar_edit = 0x7f0a18f3;

    public static final int room_action_bar_edit_text = 0x7f0a18f4;

    public static final int room_action_bar_edittext_rel = 0x7f0a18f5;

    public static final int room_action_bar_image = 0x7f0a18f6;

    public static final int room_action_bar_title = 0x7f0a18f7;

    public static final int room_avatar = 0x7f0a18f8;

    public static final int room_avatar_direct_chat_icon = 0x7f0a18f9;

    public static final int room_avatar_image_view = 0x7f0a18fa;

    public static final int room_avatar_layout = 0x7f0a18fb;

    public static final int room_category = 0x7f0a18fc;

    public static final int room_chat_link = 0x7f0a18fd;

    public static final int room_details_members_exp_list_view = 0x7f0a18fe;

    /**
     * A second carry happens in this span. room_image is 0x7f0a18ff and room_image_change is
     * 0x7f0a1900.
     */
    public static final int room_image = 0x7f0a18ff;

    public static final int room_image_change = 0x7f0a1900;

    public static final int room_image_fullscreen = 0x7f0a1901;

    public static final int room_image_fullscreen_image = 0x7f0a1902;

    public static final int room_name = 0x7f0a1903;

    public static final int room_number = 0x7f0a1904;

    public static final int room_toolbar = 0x7f0a1905;

    /**
     * root, rootLay, root_layout and rootlayout are four distinct ids: 0x7f0a1906, 0x7f0a1909,
     * 0x7f0a190e and 0x7f0a1912. They follow the same order of upper case, then underscore, then
     * lower case.
     */
    public static final int root = 0x7f0a1906;

    public static final int rootAddresslay = 0x7f0a1907;

    public static final int rootConstraintLayout = 0x7f0a1908;

    public static final int rootLay = 0x7f0a1909;

    public static final int rootLayoutOPenNow = 0x7f0a190a;

    public static final int rootListlayout = 0x7f0a190b;

    public static final int rootPopLay = 0x7f0a190c;

    public static final int root_image = 0x7f0a190d;

    public static final int root_layout = 0x7f0a190e;

    public static final int rootcard = 0x7f0a190f;

    public static final int rootimgLay = 0x7f0a1910;

    public static final int rootlayPDP = 0x7f0a1911;

    public static final int rootlayout = 0x7f0a1912;

    public static final int rootlayoutPop = 0x7f0a1913;

    public static final int rootview = 0x7f0a1914;

    public static final int rotate_scroll_wheel = 0x7f0a1915;

    public static final int round_trip = 0x7f0a1916;

    public static final int rounded = 0x7f0a1917;

    public static final int routeChangeButton = 0x7f0a1918;

    public static final int route_cancel = 0x7f0a1919;

    public static final int route_mode = 0x7f0a191a;

    public static final int route_mode_compass_view = 0x7f0a191b;

    public static final int route_mode_mute_view = 0x7f0a191c;

    public static final int route_options = 0x7f0a191d;

    public static final int route_preview_compass_view = 0x7f0a191e;

    public static final int route_preview_distance_time_view = 0x7f0a191f;

    public static final int route_reverse = 0x7f0a1920;

    public static final int routing_mode = 0x7f0a1921;

    public static final int row = 0x7f0a1922;

    public static final int rowLay = 0x7f0a1923;

    /**
     * row_index_key is an ordinary id in this run, 0x7f0a1924. Nothing here gives it any other
     * role.
     */
    public static final int row_index_key = 0x7f0a1924;

    public static final int row_reverse = 0x7f0a1925;

    public static final int rowlay = 0x7f0a1926;

    /**
     * This is the last value shown, 0x7f0a1927. Subtracting the first value, 0x7f0a1741, gives
     * 0x1e6, or 486 steps of one across the run. Every value stays well below the int maximum
     * 0x7fffffff, so none of them is negative.
     */
    public static final int rpeHeader = 0x7f0a1927;
}
