/*
 * Declares int identifiers for named views as static final fields of a final class that cannot be
 * instantiated, so other code can name a view by field instead of by raw number. The fields come
 * in two forms. Those declared without a value are blank finals: they get their numbers in the
 * static initializer when the class is initialized, and they are read at run time. Those from
 * viewallrating onward carry constant initializers, so they are compile-time constants. No field
 * changes after class initialization, and every value shown is distinct, so each name maps to
 * exactly one id.
 */
package com.velrevan.search;

/**
 * Generated view id constants.
 */
public final class R$id {

    /**
     * The constructor is private and empty, so no code outside the class can create an instance.
     * With the class also final, all access goes through the static fields, and the class holds no
     * per-instance state.
     */
    private R$id() {
    }

    /**
     * This is a blank final. It holds 0 only while the class is being initialized, and the static
     * block then sets it to 2131361793. Because it is not a compile-time constant, it cannot be
     * used as a switch case label. Each read from another class happens at run time and first
     * causes R$id to be initialized.
     */
    public static final int AIVerified;
    /**
     * Java requires each blank final to be assigned exactly once in the static block. Removing its
     * assignment, or adding a second one, is a compile error. A new field declared this way
     * therefore needs a matching assignment line below.
     */
    public static final int AItrusted;
    /**
     * Neighbouring ids in this group are not consecutive. AItrusted is 2131361794, but
     * addToCartAnim is 2131362024, a jump of 230. One id can never be worked out from a
     * neighbour's value; always refer to the field by name.
     */
    public static final int addToCartAnim;
    public static final int addToCartAnimHI;
    public static final int addToCartOrangeAnimHI;
    public static final int addToCartOrangeLayout;
    public static final int addr_progressBar;
    public static final int address;
    public static final int addressnotifychng;
    public static final int addresspr;
    public static final int appBarLayout2;
    public static final int applied_status;
    public static final int autosuggestrecycler;
    public static final int bottombankLay;
    public static final int buyproduct;
    /**
     * calllaychild1 (2131362744) and calllaychild2 (2131362745) happen to be adjacent. Other pairs
     * with similar names, such as callnew (2131362755) and calltextnew (2131362761), are not, so
     * adjacency is not a rule to rely on.
     */
    public static final int calllaychild1;
    public static final int calllaychild2;
    public static final int callnew;
    public static final int callnewlinear;
    public static final int calltextnew;
    public static final int camera_icon;
    public static final int card_layout;
    public static final int catalouge_filter;
    public static final int change;
    public static final int clear_text_icon;
    public static final int closepop;
    public static final int comp_address;
    public static final int comp_addresslay;
    public static final int comp_distance;
    public static final int comp_image;
    public static final int comp_image_recycler;
    public static final int comp_image_verified;
    public static final int comp_name;
    public static final int companyCardShimmer;
    public static final int compname;
    public static final int connection_error_lay;
    public static final int connection_error_lay_main;
    public static final int coupon;
    public static final int ctabtn;
    public static final int dateshare;
    public static final int deliverdate;
    public static final int delivery;
    public static final int deliverycharges;
    public static final int deliverydet;
    public static final int delmain;
    public static final int descpr;
    public static final int detail_back;
    public static final int detail_banner_viewPager;
    public static final int detail_search;
    public static final int detail_searchlay;
    public static final int detail_searchtxt;
    public static final int detail_share;
    public static final int detail_three_dot;
    public static final int devider;
    public static final int dialog_product_detail_progressBar;
    public static final int directionLayout;
    public static final int discountprice;
    public static final int discountpricetext;
    public static final int divider;
    public static final int divider1;
    public static final int divider2;
    public static final int dummy;
    public static final int edt_write_feedback;
    public static final int favouriteproper;
    public static final int footer;
    public static final int footer_copyright;
    public static final int friendpdglay;
    public static final int friendrating;
    public static final int frompayshare;
    public static final int getprice;
    /**
     * Fields that differ from others only by a leading i are separate ids with separate values.
     * For example, icalllaychild1 is 2131364935 while calllaychild1 is 2131362744. Using one in
     * place of the other compiles but refers to a different view.
     */
    public static final int icalllaychild1;
    public static final int icalllaychild2;
    public static final int icallnew;
    public static final int icallnewlinear;
    public static final int icalltextnew;
    public static final int icomp_address;
    public static final int icomp_image_verified;
    public static final int icomp_name;
    public static final int ifriendpdglay;
    public static final int ifriendrating;
    public static final int igetprice;
    public static final int iinclude_connect_seller;
    public static final int iinfolay;
    public static final int ijdcash;
    public static final int ijdtrustedlay;
    public static final int image_layout;
    public static final int imagepr;
    public static final int imageprcnt;
    public static final int imageview;
    public static final int img_back;
    public static final int img_close;
    public static final int img_product;
    public static final int img_recently_product;
    public static final int img_search;
    public static final int include_connect_seller;
    public static final int infoRecycler;
    public static final int infoTabRecycler;
    public static final int infoTabRecyclerimagetype;
    public static final int infoTabRecyclerlisttype;
    public static final int infolay;
    public static final int ino_ratestar;
    public static final int inode1;
    public static final int inode3lay;
    public static final int iopdes;
    public static final int ioplay;
    public static final int ioptext;
    public static final int ipriceLay;
    public static final int ipricehotel;
    public static final int iquickinfotags;
    public static final int iratinglay;
    public static final int iratingtext;
    public static final int iratingvalue;
    public static final int iratingvaluelay;
    public static final int isublay;
    public static final int isuper_lay;
    public static final int itagimg;
    public static final int itaglay;
    public static final int itagtext;
    /**
     * itemcount (2131365338) and itemcounts (2131365339) differ by one letter and by one in value.
     * Mixing them up compiles without warning and silently targets the other id.
     */
    public static final int itemcount;
    public static final int itemcounts;
    public static final int ivGroup;
    public static final int ivGroupBestDeals;
    public static final int ivGroupHI;
    public static final int ivItem;
    public static final int iveifiedlay;
    public static final int jd_pay_btn;
    public static final int jdcash;
    public static final int jdmartautosuggestback;
    public static final int jdtrustedlay;
    public static final int layoutPrice;
    public static final int linearrel;
    public static final int list_image1;
    public static final int main_layout;
    public static final int mainlay;
    public static final int mapdeliverytime;
    public static final int minus;
    public static final int mod_list_image;
    public static final int mod_list_images;
    public static final int mod_list_model;
    public static final int mod_list_models;
    public static final int mod_list_mrp_lay;
    public static final int mod_list_mrp_strike_through;
    public static final int mod_list_mrp_striked;
    public static final int mod_list_rtbar;
    public static final int mod_list_rtno;
    public static final int mod_mrp_rupee;
    public static final int movetocartlay;
    public static final int namepr;
    public static final int no_ratestar;
    public static final int node1;
    public static final int node31;
    public static final int node34;
    public static final int node34image;
    public static final int node3lay;
    public static final int nodedata;
    public static final int noservicelay;
    public static final int notavilablecata;
    public static final int noteshare;
    /**
     * notif, at 2131366724, is followed by further blank finals up to viewalllay. After them come
     * the fields that hold constant initializers.
     */
    public static final int notif;
    public static final int notiftext;
    public static final int occupancy_layout;
    public static final int offer_coupon_codemp;
    public static final int offerapplied;
    public static final int offerdesc;
    public static final int offerlaycart;
    public static final int offertext;
    public static final int offertip;
    public static final int opdes;
    public static final int oplay;
    public static final int optext;
    public static final int orderidshare;
    public static final int otp_wrapper;
    public static final int pager_dots;
    public static final int parentLayout;
    public static final int pick_up_date;
    public static final int pick_up_time;
    public static final int plus;
    public static final int plusl;
    public static final int postrequirementbutton;
    public static final int price;
    public static final int priceLay;
    public static final int pricehotel;
    public static final int pricepr;
    public static final int prod_recycler;
    public static final int product_catalog_progressBar;
    public static final int product_name;
    public static final int product_price;
    public static final int product_status;
    public static final int productchangealert;
    public static final int productdet;
    public static final int productname;
    public static final int productpricetext;
    public static final int propertytag;
    public static final int propertytagcount;
    public static final int qtylay;
    public static final int quickinfotags;
    public static final int ratingBar;
    public static final int ratingGreenLay;
    public static final int ratingbarm;
    public static final int ratinglay;
    public static final int ratingtext;
    public static final int ratingvalue;
    public static final int ratingvaluelay;
    public static final int rec_cancel_reason;
    public static final int rec_dates;
    public static final int rec_main_layout;
    public static final int rec_offer_all;
    public static final int rec_order_det;
    public static final int recyclerviewlay;
    public static final int recylerpop;
    public static final int referenceshare;
    public static final int removelay;
    public static final int removelayli;
    public static final int resulttag;
    public static final int resulttagi;
    public static final int retry;
    public static final int rlDetails;
    public static final int rlDetailsBestDeal;
    public static final int rlDetailsHI;
    public static final int rlPrice;
    public static final int rvBrandItems;
    public static final int rvMarketPlace;
    public static final int saveamt;
    public static final int savecount;
    public static final int saveforlaterlay;
    public static final int saveprice;
    public static final int savingsdet;
    public static final int search_edit_text_autosuggest;
    public static final int sendmoneyRelativeLay;
    public static final int share_layout;
    public static final int shareprice;
    public static final int shimmer_view_container;
    public static final int shopItemRating;
    public static final int shopnow;
    public static final int slots_time;
    public static final int storedel;
    public static final int sublay;
    public static final int super_lay;
    public static final int suppliername;
    public static final int swipe_layout;
    public static final int tagimg;
    public static final int taglay;
    public static final int tagpaymentfloat;
    public static final int tagtext;
    public static final int tagtextp;
    public static final int text_message;
    public static final int time_recycle_view;
    public static final int topayshare;
    public static final int totalReview;
    public static final int totalamounttext;
    public static final int tvAddToCart;
    public static final int tvAddToCartBtn;
    public static final int tvAddToCartOrange;
    public static final int tvCompanyName;
    public static final int tvCompanyName2;
    public static final int tvDelivery;
    public static final int tvDeliveryFee;
    public static final int tvDeliveryFeeBD;
    public static final int tvDeliveryFeeRow;
    public static final int tvDeliveryHI;
    public static final int tvExtraOffer;
    public static final int tvMrp;
    public static final int tvOffer;
    public static final int tvOfferBD;
    public static final int tvOfferHI;
    public static final int tvPrice;
    public static final int tvPriceHI;
    public static final int tvRatingValue;
    public static final int tvRatingValueBD;
    public static final int tvRatingValueHI;
    public static final int tvSkip;
    public static final int tvStrikePrice;
    public static final int tvStrikePriceHI;
    public static final int tvTextrate;
    public static final int tvTryDifferentLoc;
    public static final int tvVendorArea;
    public static final int tvVendorName;
    public static final int tvVendorNameBD;
    public static final int tvVendorNameHI;
    public static final int txt_discount_price;
    public static final int txt_feedback_lay;
    public static final int txt_number_rating;
    public static final int txt_offer;
    public static final int txt_place_order;
    public static final int txt_price;
    public static final int txt_product_name;
    public static final int txt_product_price;
    public static final int txt_product_qty;
    public static final int txt_quantity;
    public static final int txt_reason;
    public static final int txt_refund_dy_status;
    public static final int txt_refund_status;
    public static final int txt_sold_buy;
    public static final int txt_store;
    public static final int txt_submit_request;
    public static final int txt_title;
    public static final int txt_total_sav;
    public static final int unavailablereason;
    public static final int unavailablereasonsave;
    public static final int upi_next_button;
    public static final int uploadImageIndexzero;
    public static final int uploadlay;
    public static final int userImg;
    public static final int veifiedlay;
    public static final int verifiedLayout;
    public static final int viewalllay;
    /**
     * From here to zoom, each field is a compile-time constant, apart from viewpricedetails. These
     * fields can label switch cases, and their values are copied into the bytecode of classes that
     * read them. A changed value here reaches those classes only after they are recompiled.
     * Reading such a constant alone does not run the static block.
     */
    public static final int viewallrating = 2131370688;
    /**
     * Values in this run step by exactly one per line, in declaration order. viewallrating is
     * 2131370688 and viewallratingrecycler is 2131370689, so zoom, 150 lines after viewallrating,
     * ends at 2131370838. Inserting or removing a line without renumbering would either duplicate
     * a neighbour's value or break the sequence.
     */
    public static final int viewallratingrecycler = 2131370689;
    public static final int viewbottom = 2131370690;
    public static final int viewdetails = 2131370691;
    public static final int viewdetails_text = 2131370692;
    public static final int viewdowload1 = 2131370693;
    public static final int viewdowload2 = 2131370694;
    public static final int viewlay1 = 2131370695;
    public static final int viewline = 2131370696;
    public static final int viewlist = 2131370697;
    public static final int viewlistname = 2131370698;
    public static final int viewlisttext = 2131370699;
    public static final int viewlivetv = 2131370700;
    public static final int viewmore = 2131370701;
    public static final int viewone = 2131370702;
    public static final int viewonemore = 2131370703;
    public static final int viewpager = 2131370704;
    public static final int viewpagerLayout = 2131370705;
    public static final int viewpagerimage = 2131370706;
    public static final int viewpdg = 2131370707;
    /**
     * viewpricedetails is a blank final inside the constant run. Its value, 2131370708, is
     * assigned in the static block. That is exactly the slot the run needs: viewallrating
     * (2131370688) plus 20 lines. Unlike its neighbours, it is read at run time and cannot be used
     * as a switch case label.
     */
    public static final int viewpricedetails;
    /**
     * viewr (2131370709) continues directly after the 2131370708 given to viewpricedetails. The
     * run therefore has no gap and no duplicate, even though that one slot is filled by the static
     * block.
     */
    public static final int viewr = 2131370709;
    public static final int viewtab = 2131370710;
    public static final int viewtop = 2131370711;
    public static final int visa_logo = 2131370712;
    public static final int visible = 2131370713;
    public static final int visible_removing_fragment_view_tag = 2131370714;
    public static final int voice = 2131370715;
    public static final int voice_call = 2131370716;
    public static final int voice_call_button = 2131370717;
    public static final int voicenews = 2131370718;
    public static final int voicenewsenable = 2131370719;
    public static final int voiceserach = 2131370720;
    public static final int volume = 2131370721;
    public static final int volume_bar = 2131370722;
    public static final int volumecontrol = 2131370723;
    public static final int vpaText = 2131370724;
    public static final int walkview = 2131370725;
    public static final int walkview_image = 2131370726;
    public static final int walkview_ll = 2131370727;
    public static final int walkviewtime = 2131370728;
    public static final int walletandotherpaymentcontainer = 2131370729;
    public static final int walletprogressbar = 2131370730;
    public static final int warranty = 2131370731;
    public static final int warrantyLay = 2131370732;
    public static final int warranty_details = 2131370733;
    public static final int watch_demo_text = 2131370734;
    public static final int watchdemo_card = 2131370735;
    public static final int watchlive = 2131370736;
    public static final int watchlivelay = 2131370737;
    public static final int weatherimage = 2131370738;
    public static final int weathertemp = 2131370739;
    public static final int weathertime = 2131370740;
    public static final int web = 2131370741;
    public static final int webView1 = 2131370742;
    public static final int webViewHeader = 2131370743;
    public static final int weblay = 2131370744;
    public static final int webview = 2131370745;
    public static final int webview_frame = 2131370746;
    public static final int webview_frame_child = 2131370747;
    /**
     * Each constant in this run is inlined into any class that reads it. If an existing value were
     * renumbered, previously compiled classes would keep the old number and would no longer agree
     * with this class until rebuilt.
     */
    public static final int wednesday = 2131370748;
    public static final int week = 2131370749;
    public static final int weekLayout = 2131370750;
    public static final int weekdayStr = 2131370751;
    public static final int weekendStr = 2131370752;
    public static final int weightClick = 2131370753;
    public static final int weightDivider = 2131370754;
    public static final int weightEditText = 2131370755;
    public static final int weightLabel = 2131370756;
    public static final int weight_pincode = 2131370757;
    public static final int weightkgLabel = 2131370758;
    public static final int welcomeText = 2131370759;
    public static final int welcome_image = 2131370760;
    public static final int welcomesubtext = 2131370761;
    public static final int whatappButton = 2131370762;
    public static final int whatsappIcon = 2131370763;
    public static final int whatsappLayout = 2131370764;
    public static final int whatsappTextView = 2131370765;
    public static final int whatsapp_card_layout = 2131370766;
    public static final int whatsapp_icon = 2131370767;
    public static final int whatsapp_image_view = 2131370768;
    public static final int whatsapplay = 2131370769;
    public static final int whatsloginloader = 2131370770;
    public static final int white_dot = 2131370771;
    public static final int white_space_gap = 2131370772;
    public static final int whitetriange = 2131370773;
    public static final int whocansee = 2131370774;
    public static final int why_flow_view = 2131370775;
    public static final int why_text_view = 2131370776;
    public static final int wide = 2131370777;
    /**
     * The widget_* constants run from widget_four at 2131370778 to widget_two at 2131370784. They
     * are ordered by name, not by any numbering in the names, so widget_one (2131370782) comes
     * after widget_four.
     */
    public static final int widget_four = 2131370778;
    public static final int widget_home_main_lay = 2131370779;
    public static final int widget_lay = 2131370780;
    public static final int widget_near_me_home = 2131370781;
    public static final int widget_one = 2131370782;
    public static final int widget_three = 2131370783;
    public static final int widget_two = 2131370784;
    public static final int widget_uber_ola_autoedit1_clear = 2131370785;
    public static final int widget_uber_ola_autoedit1_mic = 2131370786;
    public static final int widget_viewstub_as = 2131370787;
    public static final int wikimainlay = 2131370788;
    public static final int win_play = 2131370789;
    public static final int winningprobability = 2131370790;
    public static final int wishList = 2131370791;
    public static final int withText = 2131370792;
    public static final int withinBounds = 2131370793;
    public static final int work_radio_button = 2131370794;
    public static final int wrap = 2131370795;
    public static final int wrap_content = 2131370796;
    public static final int wrap_reverse = 2131370797;
    public static final int wrapper_controls = 2131370798;
    public static final int wrapper_reset_rotate = 2131370799;
    public static final int wrapper_rotate_by_angle = 2131370800;
    public static final int wrapper_states = 2131370801;
    public static final int writeReviewRecentSearchText = 2131370802;
    public static final int write_review = 2131370803;
    public static final int write_review_layout = 2131370804;
    public static final int write_review_text_view = 2131370805;
    public static final int writereviewedittext = 2131370806;
    public static final int writereviewserach = 2131370807;
    public static final int wrongPincodeText = 2131370808;
    public static final int wrongWeightText = 2131370809;
    /**
     * xx is held as 2131370810, one past wrongWeightText, following the one-per-line rule of this
     * run.
     */
    public static final int xx = 2131370810;
    public static final int yellow_dot = 2131370811;
    public static final int yes_no_recycler_view = 2131370812;
    public static final int yes_text_view = 2131370813;
    public static final int yesbtn = 2131370814;
    public static final int you_are_saving_text = 2131370815;
    public static final int you_are_saving_text_lay = 2131370816;
    public static final int your_rating_text = 2131370817;
    public static final int youtube_button = 2131370818;
    public static final int youtube_play = 2131370819;
    public static final int youtube_player_seekbar = 2131370820;
    public static final int youtube_player_view = 2131370821;
    public static final int youtubemute = 2131370822;
    public static final int youtubeplayer = 2131370823;
    public static final int youtubeplayerlay = 2131370824;
    public static final int youtubeplayerprogressbar = 2131370825;
    public static final int youtubeprogresspar = 2131370826;
    public static final int youtubevideopause = 2131370827;
    public static final int youtubevideoplay = 2131370828;
    public static final int youtubevideoplayer = 2131370829;
    public static final int youtubevideoremoteprogressbar = 2131370830;
    public static final int ytplayer = 2131370831;
    public static final int ytplayerimage = 2131370832;
    public static final int ytplayerlay = 2131370833;
    public static final int ytplayerview = 2131370834;
    public static final int yyEdit = 2131370835;
    public static final int yylay = 2131370836;
    public static final int zero_corner_chip = 2131370837;
    /**
     * zoom, at 2131370838, is the highest value in the class. Every blank final assigned below
     * stays under the start of this run except viewpricedetails, which fills a slot inside it.
     */
    public static final int zoom = 2131370838;

    static {
        // The static block runs once, when Java initializes the class. That happens at the first
        // read of any blank final field, not at a read of an inlined constant. Only blank finals
        // are assigned here; the constant-initialized fields are not touched. The values rise
        // strictly from 2131361793 on this line to 2131370708 on the last one.
        AIVerified = 2131361793;
        AItrusted = 2131361794;
        // The first gap in the assigned values appears here: from 2131361794 on the line above to
        // 2131362024. Gaps like this recur throughout the block, so assigned values must be copied
        // exactly as written and not worked out from their neighbours.
        addToCartAnim = 2131362024;
        addToCartAnimHI = 2131362025;
        addToCartOrangeAnimHI = 2131362028;
        addToCartOrangeLayout = 2131362029;
        addr_progressBar = 2131362051;
        address = 2131362052;
        addressnotifychng = 2131362063;
        addresspr = 2131362064;
        appBarLayout2 = 2131362162;
        applied_status = 2131362166;
        autosuggestrecycler = 2131362224;
        bottombankLay = 2131362462;
        buyproduct = 2131362655;
        calllaychild1 = 2131362744;
        calllaychild2 = 2131362745;
        callnew = 2131362755;
        callnewlinear = 2131362756;
        calltextnew = 2131362761;
        camera_icon = 2131362766;
        card_layout = 2131362814;
        catalouge_filter = 2131362903;
        change = 2131362937;
        clear_text_icon = 2131363087;
        closepop = 2131363112;
        comp_address = 2131363195;
        comp_addresslay = 2131363199;
        comp_distance = 2131363201;
        comp_image = 2131363203;
        comp_image_recycler = 2131363207;
        comp_image_verified = 2131363209;
        comp_name = 2131363213;
        companyCardShimmer = 2131363217;
        compname = 2131363262;
        connection_error_lay = 2131363293;
        connection_error_lay_main = 2131363296;
        coupon = 2131363448;
        ctabtn = 2131363512;
        dateshare = 2131363573;
        deliverdate = 2131363614;
        delivery = 2131363617;
        deliverycharges = 2131363622;
        deliverydet = 2131363623;
        delmain = 2131363625;
        descpr = 2131363654;
        detail_back = 2131363689;
        detail_banner_viewPager = 2131363691;
        detail_search = 2131363705;
        detail_searchlay = 2131363706;
        detail_searchtxt = 2131363707;
        detail_share = 2131363708;
        detail_three_dot = 2131363711;
        devider = 2131363744;
        dialog_product_detail_progressBar = 2131363765;
        directionLayout = 2131363777;
        discountprice = 2131363795;
        discountpricetext = 2131363796;
        divider = 2131363849;
        divider1 = 2131363851;
        divider2 = 2131363852;
        dummy = 2131363946;
        edt_write_feedback = 2131364008;
        favouriteproper = 2131364214;
        footer = 2131364422;
        footer_copyright = 2131364437;
        friendpdglay = 2131364521;
        friendrating = 2131364522;
        frompayshare = 2131364546;
        getprice = 2131364640;
        // The i-prefixed assignments here (icalllaychild1 through icalltextnew) run consecutively
        // from 2131364935 to 2131364939. The unprefixed fields with similar names sit much lower,
        // around 2131362744 to 2131362761, so the two sets never overlap.
        icalllaychild1 = 2131364935;
        icalllaychild2 = 2131364936;
        icallnew = 2131364937;
        icallnewlinear = 2131364938;
        icalltextnew = 2131364939;
        icomp_address = 2131364942;
        icomp_image_verified = 2131364943;
        icomp_name = 2131364945;
        ifriendpdglay = 2131364987;
        ifriendrating = 2131364988;
        igetprice = 2131364994;
        iinclude_connect_seller = 2131364997;
        iinfolay = 2131364998;
        ijdcash = 2131364999;
        ijdtrustedlay = 2131365000;
        image_layout = 2131365054;
        imagepr = 2131365121;
        imageprcnt = 2131365122;
        imageview = 2131365151;
        img_back = 2131365169;
        img_close = 2131365177;
        img_product = 2131365196;
        img_recently_product = 2131365203;
        img_search = 2131365207;
        include_connect_seller = 2131365228;
        infoRecycler = 2131365253;
        infoTabRecycler = 2131365254;
        infoTabRecyclerimagetype = 2131365255;
        infoTabRecyclerlisttype = 2131365256;
        infolay = 2131365260;
        ino_ratestar = 2131365268;
        inode1 = 2131365269;
        inode3lay = 2131365270;
        iopdes = 2131365301;
        ioplay = 2131365302;
        ioptext = 2131365303;
        ipriceLay = 2131365305;
        ipricehotel = 2131365306;
        iquickinfotags = 2131365307;
        iratinglay = 2131365308;
        iratingtext = 2131365309;
        iratingvalue = 2131365310;
        iratingvaluelay = 2131365311;
        isublay = 2131365312;
        isuper_lay = 2131365313;
        itagimg = 2131365314;
        itaglay = 2131365315;
        itagtext = 2131365316;
        // itemcount and itemcounts are assigned adjacent values, 2131365338 and 2131365339.
        // Because both are blank finals, swapping their assignments would still compile and would
        // silently exchange the two ids.
        itemcount = 2131365338;
        itemcounts = 2131365339;
        ivGroup = 2131365369;
        ivGroupBestDeals = 2131365370;
        ivGroupHI = 2131365371;
        ivItem = 2131365380;
        iveifiedlay = 2131365454;
        jd_pay_btn = 2131365480;
        jdcash = 2131365489;
        jdmartautosuggestback = 2131365500;
        jdtrustedlay = 2131365512;
        layoutPrice = 2131365603;
        linearrel = 2131365715;
        list_image1 = 2131365749;
        main_layout = 2131365912;
        mainlay = 2131365935;
        mapdeliverytime = 2131365989;
        minus = 2131366106;
        mod_list_image = 2131366142;
        mod_list_images = 2131366144;
        mod_list_model = 2131366148;
        mod_list_models = 2131366149;
        mod_list_mrp_lay = 2131366150;
        mod_list_mrp_strike_through = 2131366151;
        mod_list_mrp_striked = 2131366152;
        mod_list_rtbar = 2131366155;
        mod_list_rtno = 2131366156;
        mod_mrp_rupee = 2131366160;
        movetocartlay = 2131366224;
        namepr = 2131366543;
        no_ratestar = 2131366655;
        node1 = 2131366672;
        node31 = 2131366676;
        node34 = 2131366677;
        node34image = 2131366678;
        node3lay = 2131366680;
        nodedata = 2131366683;
        noservicelay = 2131366709;
        notavilablecata = 2131366715;
        noteshare = 2131366721;
        notif = 2131366724;
        notiftext = 2131366781;
        occupancy_layout = 2131366804;
        offer_coupon_codemp = 2131366813;
        offerapplied = 2131366830;
        offerdesc = 2131366834;
        offerlaycart = 2131366838;
        offertext = 2131366848;
        offertip = 2131366849;
        opdes = 2131366877;
        oplay = 2131366890;
        optext = 2131366892;
        orderidshare = 2131366924;
        otp_wrapper = 2131366944;
        pager_dots = 2131366970;
        parentLayout = 2131366978;
        pick_up_date = 2131367105;
        pick_up_time = 2131367106;
        plus = 2131367176;
        plusl = 2131367181;
        postrequirementbutton = 2131367226;
        price = 2131367254;
        priceLay = 2131367261;
        pricehotel = 2131367288;
        pricepr = 2131367292;
        prod_recycler = 2131367345;
        product_catalog_progressBar = 2131367387;
        product_name = 2131367416;
        product_price = 2131367419;
        product_status = 2131367431;
        productchangealert = 2131367438;
        productdet = 2131367440;
        productname = 2131367448;
        productpricetext = 2131367452;
        propertytag = 2131367569;
        propertytagcount = 2131367570;
        qtylay = 2131367584;
        quickinfotags = 2131367610;
        ratingBar = 2131367673;
        ratingGreenLay = 2131367676;
        ratingbarm = 2131367708;
        ratinglay = 2131367714;
        ratingtext = 2131367720;
        ratingvalue = 2131367725;
        ratingvaluelay = 2131367729;
        rec_cancel_reason = 2131367779;
        rec_dates = 2131367781;
        rec_main_layout = 2131367787;
        rec_offer_all = 2131367788;
        rec_order_det = 2131367789;
        recyclerviewlay = 2131367857;
        recylerpop = 2131367860;
        referenceshare = 2131367870;
        removelay = 2131367953;
        removelayli = 2131367954;
        resulttag = 2131368078;
        resulttagi = 2131368079;
        retry = 2131368082;
        rlDetails = 2131368134;
        rlDetailsBestDeal = 2131368135;
        rlDetailsHI = 2131368136;
        rlPrice = 2131368152;
        rvBrandItems = 2131368240;
        rvMarketPlace = 2131368247;
        saveamt = 2131368335;
        savecount = 2131368336;
        saveforlaterlay = 2131368339;
        saveprice = 2131368342;
        savingsdet = 2131368345;
        search_edit_text_autosuggest = 2131368401;
        sendmoneyRelativeLay = 2131368556;
        share_layout = 2131368645;
        shareprice = 2131368711;
        shimmer_view_container = 2131368741;
        shopItemRating = 2131368769;
        shopnow = 2131368844;
        slots_time = 2131368939;
        storedel = 2131369174;
        sublay = 2131369219;
        super_lay = 2131369263;
        suppliername = 2131369272;
        swipe_layout = 2131369278;
        tagimg = 2131369338;
        taglay = 2131369340;
        tagpaymentfloat = 2131369346;
        tagtext = 2131369349;
        tagtextp = 2131369350;
        text_message = 2131369438;
        time_recycle_view = 2131369564;
        topayshare = 2131369650;
        totalReview = 2131369670;
        totalamounttext = 2131369683;
        tvAddToCart = 2131369770;
        tvAddToCartBtn = 2131369771;
        tvAddToCartOrange = 2131369772;
        tvCompanyName = 2131369801;
        tvCompanyName2 = 2131369802;
        tvDelivery = 2131369813;
        tvDeliveryFee = 2131369814;
        tvDeliveryFeeBD = 2131369815;
        tvDeliveryFeeRow = 2131369816;
        tvDeliveryHI = 2131369818;
        tvExtraOffer = 2131369840;
        tvMrp = 2131369892;
        tvOffer = 2131369908;
        tvOfferBD = 2131369911;
        tvOfferHI = 2131369912;
        tvPrice = 2131369919;
        tvPriceHI = 2131369920;
        tvRatingValue = 2131369933;
        tvRatingValueBD = 2131369934;
        tvRatingValueHI = 2131369935;
        tvSkip = 2131369957;
        tvStrikePrice = 2131369968;
        tvStrikePriceHI = 2131369969;
        tvTextrate = 2131369980;
        tvTryDifferentLoc = 2131369994;
        tvVendorArea = 2131370002;
        tvVendorName = 2131370004;
        tvVendorNameBD = 2131370005;
        tvVendorNameHI = 2131370006;
        txt_discount_price = 2131370215;
        txt_feedback_lay = 2131370229;
        txt_number_rating = 2131370261;
        txt_offer = 2131370262;
        txt_place_order = 2131370271;
        txt_price = 2131370274;
        txt_product_name = 2131370277;
        txt_product_price = 2131370279;
        txt_product_qty = 2131370282;
        txt_quantity = 2131370287;
        txt_reason = 2131370289;
        txt_refund_dy_status = 2131370295;
        txt_refund_status = 2131370296;
        txt_sold_buy = 2131370321;
        txt_store = 2131370326;
        txt_submit_request = 2131370327;
        txt_title = 2131370337;
        txt_total_sav = 2131370345;
        unavailablereason = 2131370365;
        unavailablereasonsave = 2131370366;
        upi_next_button = 2131370402;
        uploadImageIndexzero = 2131370415;
        uploadlay = 2131370431;
        userImg = 2131370442;
        veifiedlay = 2131370497;
        verifiedLayout = 2131370517;
        // viewalllay, at 2131370685, is the largest value assigned before the last line. It is
        // three below 2131370688, where the constant run begins, so none of the ids assigned so
        // far can collide with a constant declared above.
        viewalllay = 2131370685;
        // viewpricedetails is assigned last even though it is declared in the middle of the
        // constant run. Its value, 2131370708, is above viewalllay's 2131370685, so the block
        // stays in ascending order. It also matches the one gap in the run and equals no other
        // field.
        viewpricedetails = 2131370708;
    }
}
