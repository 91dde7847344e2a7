/*
 * Maps view-ID names to fixed int values that Android code passes to lookups such as findViewById
 * or compares against View.getId. Every member is a public static final int with no behaviour, so
 * there is no shared state and no call order to respect. Names run in ASCII order and values climb
 * with them, from 0x7f0a07c4 at the top to 0x7f0a09b8 at the end. These are compile-time
 * constants, so javac copies each value into every class that reads it, and a changed value
 * reaches a caller only once that caller is recompiled.
 */
package com.velrevan.search;

/**
 * The class is final, so nothing can extend it, and every member is static, so callers read values
 * as R$id.name without creating an instance. Nothing is computed at run time, and no field depends
 * on another, so the order of declarations carries no initialisation dependency.
 */
public final class R$id {

	/**
	 * This is the first and lowest ID in the class. In decimal 0x7f0a07c4 is 0x7f0a0000
	 * (2131361792) plus 0x7c4 (1988), giving 2131363780. That decimal form is what appears when an
	 * int view ID is printed or logged without hex formatting.
	 */
	public static final int directionmap = 0x7f0a07c4;
	/**
	 * directionmap and directionmapnotactive are two separate IDs, one apart. A view holds only
	 * one ID at a time, so code that needs both views has to look each one up by its own constant.
	 */
	public static final int directionmapnotactive = 0x7f0a07c5;
	/**
	 * Having a constant here does not mean a matching view exists on screen. View.findViewById
	 * returns null when the current view tree has no view with that ID, so a lookup with any of
	 * these values can still come back empty.
	 */
	public static final int dis_icn = 0x7f0a07c6;
	public static final int dis_text = 0x7f0a07c7;
	/**
	 * Every value in the class has 0x7f as its top byte, which is below 0x80, so every ID is a
	 * positive int. A test such as id > 0 holds for all of them, and none can equal View.NO_ID,
	 * which is -1.
	 */
	public static final int disableHome = 0x7f0a07c8;
	public static final int disablePostScroll = 0x7f0a07c9;
	public static final int disableScroll = 0x7f0a07ca;
	public static final int disable_autoplay = 0x7f0a07cb;
	public static final int disc_text_view = 0x7f0a07cc;
	public static final int discard = 0x7f0a07cd;
	public static final int discardimage = 0x7f0a07ce;
	public static final int discountLayout = 0x7f0a07cf;
	public static final int discount_percentage_layout = 0x7f0a07d0;
	public static final int discount_price_text_view = 0x7f0a07d1;
	public static final int discountlay = 0x7f0a07d2;
	public static final int discountprice = 0x7f0a07d3;
	public static final int discountpricetext = 0x7f0a07d4;
	public static final int discoverytext = 0x7f0a07d5;
	public static final int diseasemainlay = 0x7f0a07d6;
	public static final int diseaseshare = 0x7f0a07d7;
	public static final int disjoint = 0x7f0a07d8;
	public static final int dislikedicon = 0x7f0a07d9;
	public static final int dislikedlay = 0x7f0a07da;
	public static final int dismiss = 0x7f0a07db;
	public static final int dismissButton = 0x7f0a07dc;
	/**
	 * disp, disp1, disp2 and disp3 take 0x7f0a07dd to 0x7f0a07e0 in a row. Arithmetic such as disp
	 * + 2 lands on disp2 only while this exact ordering holds. Naming each constant directly is
	 * what keeps a lookup right if entries are added in between.
	 */
	public static final int disp = 0x7f0a07dd;
	public static final int disp1 = 0x7f0a07de;
	public static final int disp2 = 0x7f0a07df;
	public static final int disp3 = 0x7f0a07e0;
	/**
	 * dispName (0x7f0a07e1) sorts before displayName (0x7f0a07e2) because the comparison is by
	 * character code. 'N' is 0x4E and 'l' is 0x6C, so uppercase letters come before all lowercase
	 * ones.
	 */
	public static final int dispName = 0x7f0a07e1;
	public static final int displayName = 0x7f0a07e2;
	public static final int displayText = 0x7f0a07e3;
	public static final int displayTxt = 0x7f0a07e4;
	public static final int displayValue = 0x7f0a07e5;
	/**
	 * display_always comes after displayValue because '_' (0x5F) is higher than 'V' (0x56) but
	 * lower than any lowercase letter. That is why display_name1 and the other underscore names
	 * follow the camel-case ones.
	 */
	public static final int display_always = 0x7f0a07e6;
	public static final int display_name1 = 0x7f0a07e7;
	public static final int display_name2 = 0x7f0a07e8;
	public static final int display_name3 = 0x7f0a07e9;
	public static final int display_price1 = 0x7f0a07ea;
	public static final int display_price2 = 0x7f0a07eb;
	public static final int display_price3 = 0x7f0a07ec;
	public static final int dispval = 0x7f0a07ed;
	public static final int dispval1 = 0x7f0a07ee;
	public static final int dispval2 = 0x7f0a07ef;
	public static final int dispval3 = 0x7f0a07f0;
	/**
	 * dissmiss (0x7f0a07f1) and dismiss (0x7f0a07db) are separate constants with different values.
	 * Using one in place of the other looks up a different view, or finds none.
	 */
	public static final int dissmiss = 0x7f0a07f1;
	public static final int distance = 0x7f0a07f2;
	public static final int distanceBar = 0x7f0a07f3;
	public static final int distance_contract = 0x7f0a07f4;
	public static final int distance_preview = 0x7f0a07f5;
	public static final int distance_time_container = 0x7f0a07f6;
	public static final int distance_time_text_view = 0x7f0a07f7;
	public static final int distanceareamap = 0x7f0a07f8;
	public static final int distancedot = 0x7f0a07f9;
	public static final int distancedotmap = 0x7f0a07fa;
	public static final int distancemap = 0x7f0a07fb;
	public static final int distdivider = 0x7f0a07fc;
	public static final int district = 0x7f0a07fd;
	public static final int div = 0x7f0a07fe;
	public static final int div1 = 0x7f0a07ff;
	/**
	 * div15 (0x7f0a0800) sits between div1 (0x7f0a07ff) and div2 (0x7f0a0801) because names
	 * compare as text, and "15" precedes "2". The carry from 0x7ff to 0x800 leaves no gap: the
	 * count simply goes on by one.
	 */
	public static final int div15 = 0x7f0a0800;
	public static final int div2 = 0x7f0a0801;
	public static final int div3 = 0x7f0a0802;
	public static final int div4 = 0x7f0a0803;
	public static final int div5 = 0x7f0a0804;
	public static final int div6 = 0x7f0a0805;
	public static final int div7 = 0x7f0a0806;
	public static final int div8 = 0x7f0a0807;
	public static final int div9 = 0x7f0a0808;
	public static final int divider = 0x7f0a0809;
	public static final int divider0 = 0x7f0a080a;
	public static final int divider1 = 0x7f0a080b;
	public static final int divider2 = 0x7f0a080c;
	public static final int divider3 = 0x7f0a080d;
	public static final int dividerBottom = 0x7f0a080e;
	public static final int dividerVertical = 0x7f0a080f;
	/**
	 * The underscore's place in ASCII explains this run. dividerVertical (0x7f0a080f) comes before
	 * divider_1 (0x7f0a0810), and all the divider_ names come before dividernoresult (0x7f0a082d).
	 */
	public static final int divider_1 = 0x7f0a0810;
	public static final int divider_1_home = 0x7f0a0811;
	public static final int divider_2 = 0x7f0a0812;
	public static final int divider_all = 0x7f0a0813;
	/**
	 * divider_bottom (0x7f0a0814) and dividerBottom (0x7f0a080e) differ only in spelling style,
	 * yet they are distinct IDs. A lookup finds only the view whose layout used that exact name.
	 */
	public static final int divider_bottom = 0x7f0a0814;
	public static final int divider_critic = 0x7f0a0815;
	public static final int divider_end = 0x7f0a0816;
	public static final int divider_end_semi = 0x7f0a0817;
	public static final int divider_filter = 0x7f0a0818;
	public static final int divider_header = 0x7f0a0819;
	public static final int divider_header_content = 0x7f0a081a;
	public static final int divider_home = 0x7f0a081b;
	public static final int divider_moviefilter = 0x7f0a081c;
	public static final int divider_name = 0x7f0a081d;
	public static final int divider_recommend = 0x7f0a081e;
	/**
	 * The twelve divider_shadow names take the unbroken range 0x7f0a081f to 0x7f0a082a. That is
	 * 0x82a minus 0x81f, which is 11, plus one.
	 */
	public static final int divider_shadow = 0x7f0a081f;
	public static final int divider_shadow_bestdeal = 0x7f0a0820;
	public static final int divider_shadow_common_header = 0x7f0a0821;
	public static final int divider_shadow_critic = 0x7f0a0822;
	public static final int divider_shadow_from = 0x7f0a0823;
	public static final int divider_shadow_map = 0x7f0a0824;
	public static final int divider_shadow_movie = 0x7f0a0825;
	public static final int divider_shadow_moviefilter = 0x7f0a0826;
	public static final int divider_shadow_time = 0x7f0a0827;
	public static final int divider_shadow_to = 0x7f0a0828;
	public static final int divider_shadow_travel = 0x7f0a0829;
	public static final int divider_shadow_uploadpic = 0x7f0a082a;
	public static final int divider_uploadpic = 0x7f0a082b;
	public static final int divider_vaccine_view = 0x7f0a082c;
	public static final int dividernoresult = 0x7f0a082d;
	public static final int divivderkn = 0x7f0a082e;
	public static final int doctor_image = 0x7f0a082f;
	public static final int doctor_information = 0x7f0a0830;
	public static final int doctor_laymain = 0x7f0a0831;
	public static final int doctor_node = 0x7f0a0832;
	public static final int doctor_recyclerview = 0x7f0a0833;
	public static final int dollarbar = 0x7f0a0834;
	/**
	 * Each value is a constant expression, so it can serve as a case label in a switch on
	 * View.getId(). Two labels with the same value would not compile, and every value in this
	 * class is distinct.
	 */
	public static final int done = 0x7f0a0835;
	public static final int doneLay = 0x7f0a0836;
	public static final int doneText = 0x7f0a0837;
	public static final int done_button = 0x7f0a0838;
	/**
	 * done_lay (0x7f0a0839) is a different ID from doneLay (0x7f0a0836), and done_text
	 * (0x7f0a083a) is different from doneText (0x7f0a0837). Each pair reaches two separate views.
	 */
	public static final int done_lay = 0x7f0a0839;
	public static final int done_text = 0x7f0a083a;
	public static final int dot = 0x7f0a083b;
	public static final int dot1 = 0x7f0a083c;
	public static final int dot2 = 0x7f0a083d;
	public static final int dot3 = 0x7f0a083e;
	public static final int dot4 = 0x7f0a083f;
	public static final int dotImageView = 0x7f0a0840;
	/**
	 * dot_0 to dot_3 (0x7f0a0841 to 0x7f0a0844) form a separate run from dot1 to dot4 (0x7f0a083c
	 * to 0x7f0a083f). For example, dot_1 and dot1 differ by 6, so an index maps to a different ID
	 * depending on which naming the layout used.
	 */
	public static final int dot_0 = 0x7f0a0841;
	public static final int dot_1 = 0x7f0a0842;
	public static final int dot_2 = 0x7f0a0843;
	public static final int dot_3 = 0x7f0a0844;
	public static final int dot_image_view = 0x7f0a0845;
	public static final int dot_view = 0x7f0a0846;
	public static final int dotlay = 0x7f0a0847;
	public static final int down = 0x7f0a0848;
	public static final int downAmenitiesLayout = 0x7f0a0849;
	public static final int downArrow = 0x7f0a084a;
	public static final int download = 0x7f0a084b;
	public static final int download1 = 0x7f0a084c;
	public static final int download2 = 0x7f0a084d;
	public static final int download3 = 0x7f0a084e;
	public static final int download4 = 0x7f0a084f;
	public static final int download5 = 0x7f0a0850;
	public static final int download_certificate_text_view = 0x7f0a0851;
	public static final int downloadlay = 0x7f0a0852;
	public static final int downloadlin = 0x7f0a0853;
	public static final int downloadtext = 0x7f0a0854;
	public static final int downloadtext1 = 0x7f0a0855;
	public static final int downloadtext2 = 0x7f0a0856;
	public static final int downview = 0x7f0a0857;
	public static final int dpimage = 0x7f0a0858;

	/**
	 * The blank line above does not break the numbering. dpimage ends at 0x7f0a0858 and dragDown
	 * takes the very next value, 0x7f0a0859.
	 */
	public static final int dragDown = 0x7f0a0859;
	public static final int dragEnd = 0x7f0a085a;
	public static final int dragLeft = 0x7f0a085b;
	public static final int dragRight = 0x7f0a085c;
	public static final int dragStart = 0x7f0a085d;
	public static final int dragUp = 0x7f0a085e;
	public static final int dragView = 0x7f0a085f;
	public static final int draw3x3 = 0x7f0a0860;
	public static final int draw4x4 = 0x7f0a0861;
	/**
	 * drawPhi (0x7f0a0862) sorts before drawer_layout (0x7f0a0863) because 'P' (0x50) is lower
	 * than 'e' (0x65).
	 */
	public static final int drawPhi = 0x7f0a0862;
	public static final int drawer_layout = 0x7f0a0863;
	public static final int drawerfragmnet = 0x7f0a0864;
	public static final int drawerframe = 0x7f0a0865;
	public static final int drop_shadow_bottom = 0x7f0a0866;
	public static final int drop_shadow_top = 0x7f0a0867;
	public static final int drop_text = 0x7f0a0868;
	public static final int dropdown_menu = 0x7f0a0869;
	public static final int dummy = 0x7f0a086a;
	public static final int dummy2 = 0x7f0a086b;
	public static final int dummyText = 0x7f0a086c;
	/**
	 * dummyView (0x7f0a086d), dummy_view (0x7f0a086e) and dummyview (0x7f0a0871) differ only in
	 * case and underscore, yet each is its own ID. A typo in one of these names yields a valid but
	 * different value rather than a compile error.
	 */
	public static final int dummyView = 0x7f0a086d;
	public static final int dummy_view = 0x7f0a086e;
	public static final int dummy_view_collaped = 0x7f0a086f;
	public static final int dummyimage = 0x7f0a0870;
	public static final int dummyview = 0x7f0a0871;
	public static final int dummyviewallcategory = 0x7f0a0872;
	public static final int duration = 0x7f0a0873;
	public static final int duration_text_view = 0x7f0a0874;
	public static final int dynamicCheckList = 0x7f0a0875;
	public static final int dynamicImgLinearLayout = 0x7f0a0876;
	public static final int dynamic_footer = 0x7f0a0877;
	public static final int dynamicviewholder = 0x7f0a0878;
	public static final int eame = 0x7f0a0879;
	public static final int easeIn = 0x7f0a087a;
	public static final int easeInOut = 0x7f0a087b;
	public static final int easeOut = 0x7f0a087c;
	public static final int economy_class = 0x7f0a087d;
	public static final int edCaption = 0x7f0a087e;
	public static final int edit = 0x7f0a087f;
	public static final int editAlsoListedInTitleLayout = 0x7f0a0880;
	public static final int editIcon = 0x7f0a0881;
	/**
	 * editIcon1 to editIcon4 follow editIcon one apart, from 0x7f0a0882 to 0x7f0a0885. Code that
	 * chooses one of them by index must map each index to its own constant.
	 */
	public static final int editIcon1 = 0x7f0a0882;
	public static final int editIcon2 = 0x7f0a0883;
	public static final int editIcon3 = 0x7f0a0884;
	public static final int editIcon4 = 0x7f0a0885;
	public static final int editLayout = 0x7f0a0886;
	public static final int editNumber = 0x7f0a0887;
	public static final int editPhotoIcon = 0x7f0a0888;
	public static final int editPhotosLayout = 0x7f0a0889;
	public static final int editPicture = 0x7f0a088a;
	public static final int editQuickInfo = 0x7f0a088b;
	public static final int edit_code = 0x7f0a088c;
	public static final int edit_comment_back = 0x7f0a088d;
	public static final int edit_comment_header = 0x7f0a088e;
	public static final int edit_gap = 0x7f0a088f;
	public static final int edit_layout = 0x7f0a0890;
	public static final int edit_profile_view = 0x7f0a0891;
	public static final int edit_query = 0x7f0a0892;
	public static final int edit_rating_icon = 0x7f0a0893;
	public static final int edit_text_jdreceiveamt = 0x7f0a0894;
	public static final int edit_text_jdreceivemoney = 0x7f0a0895;
	public static final int edit_text_jdsendmoney = 0x7f0a0896;
	public static final int editcommentext = 0x7f0a0897;
	public static final int editcommentlay = 0x7f0a0898;
	public static final int editcoverlay = 0x7f0a0899;
	public static final int editext_divider = 0x7f0a089a;
	public static final int editlistingrootview = 0x7f0a089b;
	public static final int editlistingview = 0x7f0a089c;
	public static final int editmain1relative = 0x7f0a089d;
	public static final int editpost = 0x7f0a089e;
	public static final int editpostlay = 0x7f0a089f;
	public static final int editprivacy = 0x7f0a08a0;
	public static final int editprofile = 0x7f0a08a1;
	public static final int edittext = 0x7f0a08a2;
	public static final int edittextid = 0x7f0a08a3;
	public static final int edt_business_name = 0x7f0a08a4;
	public static final int edt_gst = 0x7f0a08a5;
	public static final int edt_others = 0x7f0a08a6;
	public static final int edt_qty = 0x7f0a08a7;
	public static final int edt_write_feedback = 0x7f0a08a8;
	public static final int elastic = 0x7f0a08a9;
	public static final int ellipse_distance = 0x7f0a08aa;
	public static final int email = 0x7f0a08ab;
	public static final int emailEditText = 0x7f0a08ac;
	public static final int emailError = 0x7f0a08ad;
	public static final int email_icon = 0x7f0a08ae;
	public static final int email_view = 0x7f0a08af;
	public static final int emailform = 0x7f0a08b0;
	public static final int emailformdivider = 0x7f0a08b1;
	public static final int emailid = 0x7f0a08b2;
	public static final int empty = 0x7f0a08b3;
	public static final int empty_text_view = 0x7f0a08b4;
	public static final int empty_view = 0x7f0a08b5;
	public static final int enable_autoplay_data_wifi = 0x7f0a08b6;
	public static final int enable_autoplay_wifi = 0x7f0a08b7;
	public static final int ename = 0x7f0a08b8;
	/**
	 * Despite the prefix, these sixteen entries, 0x7f0a08b9 to 0x7f0a08c8, are plain int IDs like
	 * every other member. The class holds no key, text or other data for them.
	 */
	public static final int encrypted_device_info_device_id = 0x7f0a08b9;
	public static final int encrypted_device_info_device_key = 0x7f0a08ba;
	public static final int encrypted_device_info_device_name = 0x7f0a08bb;
	public static final int encrypted_ed25519_fingerprint = 0x7f0a08bc;
	public static final int encrypted_info_algorithm = 0x7f0a08bd;
	public static final int encrypted_info_claimed_ed25519_fingerprint_key = 0x7f0a08be;
	public static final int encrypted_info_curve25519_identity_key = 0x7f0a08bf;
	public static final int encrypted_info_decryption_error = 0x7f0a08c0;
	public static final int encrypted_info_decryption_error_label = 0x7f0a08c1;
	public static final int encrypted_info_device_id = 0x7f0a08c2;
	public static final int encrypted_info_name = 0x7f0a08c3;
	public static final int encrypted_info_no_device_information_layout = 0x7f0a08c4;
	public static final int encrypted_info_sender_device_information_layout = 0x7f0a08c5;
	public static final int encrypted_info_session_id = 0x7f0a08c6;
	public static final int encrypted_info_user_id = 0x7f0a08c7;
	public static final int encrypted_info_verification = 0x7f0a08c8;
	public static final int end = 0x7f0a08c9;
	public static final int endToStart = 0x7f0a08ca;
	public static final int end_call = 0x7f0a08cb;
	public static final int end_divider = 0x7f0a08cc;
	public static final int end_divider1 = 0x7f0a08cd;
	public static final int end_divider2 = 0x7f0a08ce;
	public static final int end_padder = 0x7f0a08cf;
	public static final int ending_dot = 0x7f0a08d0;
	public static final int ending_station_name = 0x7f0a08d1;
	public static final int enquiry_recycler = 0x7f0a08d2;
	public static final int enterAlways = 0x7f0a08d3;
	public static final int enterAlwaysCollapsed = 0x7f0a08d4;
	public static final int entercarnumberlay = 0x7f0a08d5;
	public static final int entity_code = 0x7f0a08d6;
	public static final int error = 0x7f0a08d7;
	public static final int errorView = 0x7f0a08d8;
	public static final int error_details = 0x7f0a08d9;
	public static final int error_icon = 0x7f0a08da;
	public static final int error_layout = 0x7f0a08db;
	public static final int error_message = 0x7f0a08dc;
	public static final int error_text = 0x7f0a08dd;
	public static final int error_title = 0x7f0a08de;
	public static final int errortext = 0x7f0a08df;
	public static final int errtext = 0x7f0a08e0;
	public static final int escrowhead = 0x7f0a08e1;
	public static final int escrowline1 = 0x7f0a08e2;
	public static final int escrowline2 = 0x7f0a08e3;
	public static final int estimated_fare = 0x7f0a08e4;
	public static final int etAmount = 0x7f0a08e5;
	public static final int etOffer = 0x7f0a08e6;
	/**
	 * etPin1 to etPin4 are four consecutive IDs, 0x7f0a08e7 to 0x7f0a08ea. Each one looks up its
	 * own view, so code that walks the fields one by one needs all four constants.
	 */
	public static final int etPin1 = 0x7f0a08e7;
	public static final int etPin2 = 0x7f0a08e8;
	public static final int etPin3 = 0x7f0a08e9;
	public static final int etPin4 = 0x7f0a08ea;
	public static final int etQues = 0x7f0a08eb;
	public static final int etSearch = 0x7f0a08ec;
	public static final int et_add_source_card_number_ml = 0x7f0a08ed;
	public static final int et_add_source_cvc_ml = 0x7f0a08ee;
	public static final int et_add_source_expiry_ml = 0x7f0a08ef;
	public static final int et_add_source_postal_ml = 0x7f0a08f0;
	public static final int et_address_line_one_aaw = 0x7f0a08f1;
	public static final int et_address_line_two_aaw = 0x7f0a08f2;
	public static final int et_card_number = 0x7f0a08f3;
	public static final int et_city_aaw = 0x7f0a08f4;
	public static final int et_cvc_number = 0x7f0a08f5;
	public static final int et_expiry_date = 0x7f0a08f6;
	public static final int et_name_aaw = 0x7f0a08f7;
	public static final int et_phone_number_aaw = 0x7f0a08f8;
	public static final int et_postal_code_aaw = 0x7f0a08f9;
	/**
	 * et_search (0x7f0a08fa) and etSearch (0x7f0a08ec) are separate IDs 14 apart. Each finds only
	 * the view declared with that exact name.
	 */
	public static final int et_search = 0x7f0a08fa;
	public static final int et_state_aaw = 0x7f0a08fb;
	public static final int eta_time = 0x7f0a08fc;
	public static final int event = 0x7f0a08fd;
	public static final int event_artistButton = 0x7f0a08fe;
	public static final int event_artistButton_lay = 0x7f0a08ff;
	public static final int event_catDispName = 0x7f0a0900;
	public static final int event_content_text_view = 0x7f0a0901;
	public static final int event_details = 0x7f0a0902;
	public static final int event_detailsButton = 0x7f0a0903;
	public static final int event_detailsButton_lay = 0x7f0a0904;
	public static final int event_header = 0x7f0a0905;
	public static final int event_id = 0x7f0a0906;
	public static final int event_info_lay = 0x7f0a0907;
	public static final int event_like = 0x7f0a0908;
	public static final int event_like_lay = 0x7f0a0909;
	public static final int event_mediaButton = 0x7f0a090a;
	public static final int event_mediaButton_lay = 0x7f0a090b;
	public static final int event_name_header = 0x7f0a090c;
	public static final int event_venueButton = 0x7f0a090d;
	public static final int event_venueButton_lay = 0x7f0a090e;
	public static final int eventdate_time = 0x7f0a090f;
	public static final int eventflow_tag = 0x7f0a0910;
	public static final int eventimage = 0x7f0a0911;
	public static final int eventli = 0x7f0a0912;
	public static final int eventmain1scroll = 0x7f0a0913;
	public static final int eventname = 0x7f0a0914;
	public static final int events_filter_recycler = 0x7f0a0915;
	public static final int eventvenue = 0x7f0a0916;
	/**
	 * exRecycle (0x7f0a0917) sorts before excel_ratingShow (0x7f0a0918) because 'R' (0x52) is
	 * lower than 'c' (0x63).
	 */
	public static final int exRecycle = 0x7f0a0917;
	public static final int excel_ratingShow = 0x7f0a0918;
	public static final int excl_rating_all = 0x7f0a0919;
	public static final int excl_rating_allView = 0x7f0a091a;
	public static final int excl_rating_allbtn = 0x7f0a091b;
	public static final int excl_rating_content_lay = 0x7f0a091c;
	public static final int excl_rating_frenbtn = 0x7f0a091d;
	public static final int excl_rating_frnd = 0x7f0a091e;
	public static final int excl_rating_frview = 0x7f0a091f;
	public static final int existing_address = 0x7f0a0920;
	public static final int exitUntilCollapsed = 0x7f0a0921;
	public static final int exit_group = 0x7f0a0922;
	/**
	 * The exo_ names fill the unbroken range 0x7f0a0923 to 0x7f0a093a, which is 24 IDs. exo_pause
	 * and exo_play, like every pair here, are distinct values, so each identifies its own view.
	 */
	public static final int exo_artwork = 0x7f0a0923;
	public static final int exo_buffering = 0x7f0a0924;
	public static final int exo_content_frame = 0x7f0a0925;
	public static final int exo_controller = 0x7f0a0926;
	public static final int exo_controller_placeholder = 0x7f0a0927;
	public static final int exo_duration = 0x7f0a0928;
	public static final int exo_error_message = 0x7f0a0929;
	public static final int exo_ffwd = 0x7f0a092a;
	public static final int exo_fullscreen = 0x7f0a092b;
	public static final int exo_next = 0x7f0a092c;
	public static final int exo_overlay = 0x7f0a092d;
	public static final int exo_pause = 0x7f0a092e;
	public static final int exo_play = 0x7f0a092f;
	public static final int exo_position = 0x7f0a0930;
	public static final int exo_prev = 0x7f0a0931;
	public static final int exo_progress = 0x7f0a0932;
	public static final int exo_repeat_toggle = 0x7f0a0933;
	public static final int exo_rew = 0x7f0a0934;
	public static final int exo_shuffle = 0x7f0a0935;
	public static final int exo_shutter = 0x7f0a0936;
	public static final int exo_subtitles = 0x7f0a0937;
	public static final int exo_track_selection_view = 0x7f0a0938;
	public static final int exo_volume_off = 0x7f0a0939;
	public static final int exo_volume_up = 0x7f0a093a;
	public static final int expand_activities_button = 0x7f0a093b;
	public static final int expandable_list = 0x7f0a093c;
	public static final int expanded = 0x7f0a093d;
	public static final int expanded_lay = 0x7f0a093e;
	public static final int expanded_menu = 0x7f0a093f;
	public static final int expdelv = 0x7f0a0940;
	public static final int expdelvlay = 0x7f0a0941;
	public static final int expdelvtxt = 0x7f0a0942;
	public static final int experience = 0x7f0a0943;
	public static final int expires_in = 0x7f0a0944;
	public static final int expiry_date_label = 0x7f0a0945;
	public static final int exploreAToZList = 0x7f0a0946;
	public static final int exploreAToZListView = 0x7f0a0947;
	public static final int exploreAToZName = 0x7f0a0948;
	public static final int exploreAd = 0x7f0a0949;
	public static final int exploreMe = 0x7f0a094a;
	public static final int exploreMoreDeal = 0x7f0a094b;
	public static final int explore_button = 0x7f0a094c;
	public static final int explore_layout = 0x7f0a094d;
	public static final int explore_more = 0x7f0a094e;
	public static final int explore_range_of_products = 0x7f0a094f;
	public static final int explore_text_view = 0x7f0a0950;
	public static final int exploreheader = 0x7f0a0951;
	public static final int explorerecycler = 0x7f0a0952;
	public static final int exposureCorrection = 0x7f0a0953;
	public static final int extra_discount = 0x7f0a0954;
	public static final int extra_discount_layout = 0x7f0a0955;
	public static final int extra_large_image_view = 0x7f0a0956;
	public static final int extra_large_text_view = 0x7f0a0957;
	public static final int extra_views_container = 0x7f0a0958;

	/**
	 * The blank line above again leaves no gap. extra_views_container ends at 0x7f0a0958 and
	 * fabBGLayout takes 0x7f0a0959.
	 */
	public static final int fabBGLayout = 0x7f0a0959;
	public static final int fabButtonLayout = 0x7f0a095a;
	public static final int fabLayout = 0x7f0a095b;
	public static final int fabUploadPhotos = 0x7f0a095c;
	public static final int fab_label = 0x7f0a095d;
	public static final int fabindexButton = 0x7f0a095e;
	public static final int fabtext = 0x7f0a095f;
	public static final int facebookButton = 0x7f0a0960;
	public static final int fade = 0x7f0a0961;
	public static final int fanratingresult = 0x7f0a0962;
	public static final int fanratingstar = 0x7f0a0963;
	public static final int fanratingvalue = 0x7f0a0964;
	public static final int fans_rating = 0x7f0a0965;
	public static final int fans_txt = 0x7f0a0966;
	public static final int fans_val = 0x7f0a0967;
	public static final int fansimage = 0x7f0a0968;
	public static final int fanstxt = 0x7f0a0969;
	public static final int favIcon = 0x7f0a096a;
	public static final int fav_com_delete = 0x7f0a096b;
	public static final int fav_filter_heart = 0x7f0a096c;
	public static final int fav_filter_relLay = 0x7f0a096d;
	public static final int fav_filter_text = 0x7f0a096e;
	/**
	 * fav_icn (0x7f0a096f), favIcon (0x7f0a096a) and favouriteIcon (0x7f0a0975) are three
	 * unrelated IDs despite their similar names. Mixing them up reaches the wrong view or none.
	 */
	public static final int fav_icn = 0x7f0a096f;
	public static final int fav_not_found_text = 0x7f0a0970;
	public static final int favoriteframe = 0x7f0a0971;
	public static final int favorites_notification = 0x7f0a0972;
	public static final int favorites_notification_layout = 0x7f0a0973;
	public static final int favourite = 0x7f0a0974;
	public static final int favouriteIcon = 0x7f0a0975;
	public static final int favouriteproper = 0x7f0a0976;
	public static final int favourites_checkBox = 0x7f0a0977;
	public static final int favresultnotfound = 0x7f0a0978;
	public static final int fb_icon = 0x7f0a0979;
	public static final int fb_video_player = 0x7f0a097a;
	public static final int feature_id = 0x7f0a097b;
	public static final int featuredInCarousel = 0x7f0a097c;
	public static final int featuredInDivider = 0x7f0a097d;
	public static final int featuredInDividerShadow = 0x7f0a097e;
	public static final int featured_category = 0x7f0a097f;
	public static final int feed = 0x7f0a0980;
	public static final int feedback = 0x7f0a0981;
	public static final int feedback_checkbox = 0x7f0a0982;
	public static final int feedback_form_lay = 0x7f0a0983;
	public static final int feedback_item = 0x7f0a0984;
	public static final int feedback_text = 0x7f0a0985;
	public static final int feedback_view = 0x7f0a0986;
	public static final int feedv = 0x7f0a0987;
	public static final int fees = 0x7f0a0988;
	public static final int feeslay = 0x7f0a0989;
	public static final int fewerlike = 0x7f0a098a;
	public static final int fill = 0x7f0a098b;
	public static final int fillRipple = 0x7f0a098c;
	public static final int fill_horizontal = 0x7f0a098d;
	public static final int fill_vertical = 0x7f0a098e;
	public static final int filled = 0x7f0a098f;
	public static final int filter = 0x7f0a0990;
	public static final int filterBannerImage = 0x7f0a0991;
	public static final int filterID = 0x7f0a0992;
	public static final int filterRecycler = 0x7f0a0993;
	/**
	 * filter_HeaderLay (0x7f0a0994) sorts before filter_back (0x7f0a0995) because 'H' is lower
	 * than 'b'. For the same reason, filterBannerImage, filterID and filterRecycler come before
	 * every filter_ name.
	 */
	public static final int filter_HeaderLay = 0x7f0a0994;
	public static final int filter_back = 0x7f0a0995;
	public static final int filter_block = 0x7f0a0996;
	public static final int filter_bollywoodQuiz = 0x7f0a0997;
	public static final int filter_bollywoodQuiz_text = 0x7f0a0998;
	public static final int filter_by_language = 0x7f0a0999;
	public static final int filter_card_view = 0x7f0a099a;
	public static final int filter_catAttributes = 0x7f0a099b;
	public static final int filter_catDispName = 0x7f0a099c;
	public static final int filter_check_movie_text = 0x7f0a099d;
	public static final int filter_clearall = 0x7f0a099e;
	public static final int filter_cri_rt = 0x7f0a099f;
	public static final int filter_cross = 0x7f0a09a0;
	public static final int filter_desc_text_view = 0x7f0a09a1;
	public static final int filter_done = 0x7f0a09a2;
	public static final int filter_events = 0x7f0a09a3;
	public static final int filter_hasrated_text = 0x7f0a09a4;
	public static final int filter_hasrated_textLay = 0x7f0a09a5;
	public static final int filter_header = 0x7f0a09a6;
	public static final int filter_horizontal_items = 0x7f0a09a7;
	public static final int filter_icon = 0x7f0a09a8;
	public static final int filter_image_view = 0x7f0a09a9;
	public static final int filter_img_movie = 0x7f0a09aa;
	public static final int filter_img_movie_book = 0x7f0a09ab;
	public static final int filter_img_root = 0x7f0a09ac;
	public static final int filter_lay = 0x7f0a09ad;
	public static final int filter_masked_lay = 0x7f0a09ae;
	public static final int filter_mic = 0x7f0a09af;
	public static final int filter_movies_done = 0x7f0a09b0;
	public static final int filter_movies_done_lay = 0x7f0a09b1;
	public static final int filter_primary = 0x7f0a09b2;
	public static final int filter_recycler = 0x7f0a09b3;
	public static final int filter_search_cross = 0x7f0a09b4;
	public static final int filter_search_edit = 0x7f0a09b5;
	public static final int filter_search_edit_lay = 0x7f0a09b6;
	public static final int filter_search_lay = 0x7f0a09b7;
	/**
	 * This is the last and highest ID in the class. 0x7f0a09b8 minus 0x7f0a07c4 is 0x1f4, which is
	 * 500, so the span from first to last covers 501 ID values.
	 */
	public static final int filter_search_layBox = 0x7f0a09b8;

}
