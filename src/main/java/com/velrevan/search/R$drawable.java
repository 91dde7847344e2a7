/*
 * Holds the drawable resource ids of the app's package as compile-time int constants, one per
 * named drawable, with no methods, instances or runtime state. Each value follows the Android
 * resource id layout 0xPPTTEEEE: package byte 0x7f, type byte 0x08 shared by every drawable here,
 * and a 16-bit entry index. The members are declared in three runs whose entry indices join into
 * one unbroken sequence, so declaration order carries no meaning and only the numbers do. Code
 * refers to a drawable by one of these names, and the resource system maps the number back to the
 * packaged drawable.
 */
package com.velrevan.search;

/**
 * Drawable resource identifiers as constant integers.
 */
public final class R$drawable {
	/**
	 * Starts the middle run of entries. Index 0x02fe follows directly after cross_grey
	 * (0x7f0802fd), which is declared near the end of the class, so the run that comes first by
	 * number is declared later in the text. Moving lines around is harmless. A changed number,
	 * though, must still match the packaged resource table, or lookups resolve to a different
	 * drawable or fail with Resources.NotFoundException.
	 */
	public static final int ctidthreedrawable=0x7f0802fe;
	public static final int ctidtype5gradient=0x7f0802ff;
	/**
	 * Worked example of the id layout: 0x7f080300 splits into package 0x7f, type 0x08 and entry
	 * 0x0300, which is 768. In decimal, as ids appear in logs and exception messages, it is
	 * 2130706432 + 524288 + 768 = 2131231488. The top byte 0x7f is below 0x80, so every id here is
	 * a positive int, and sign never matters when ids are compared or sorted.
	 */
	public static final int cursor=0x7f080300;
	public static final int cursor_drawable=0x7f080301;
	public static final int cursor_search_tag=0x7f080302;
	public static final int curved_bg_grey=0x7f080303;
	public static final int curved_rect_select=0x7f080304;
	/**
	 * custom_checkbox, custom_checkbox_18dp and custom_checkbox_select take entries 0x305 to
	 * 0x307, and custom_chkbox follows at 0x308. Across the shown entries, ascending indices
	 * follow names compared character by character. A name that extends another therefore lands
	 * right after it, and 'e' before 'k' puts checkbox_select ahead of chkbox.
	 */
	public static final int custom_checkbox=0x7f080305;
	public static final int custom_checkbox_18dp=0x7f080306;
	public static final int custom_checkbox_select=0x7f080307;
	public static final int custom_chkbox=0x7f080308;
	public static final int custom_edit_text_cursor=0x7f080309;
	public static final int custom_map=0x7f08030a;
	public static final int custom_otp_background=0x7f08030b;
	public static final int custom_progress_drawable=0x7f08030c;
	public static final int custom_radio_checkbox=0x7f08030d;
	public static final int custom_radiobtn=0x7f08030e;
	public static final int custom_seek_bar=0x7f08030f;
	public static final int custom_tab_indicator=0x7f080310;
	public static final int customprogreesseek=0x7f080311;
	public static final int customseekthumb=0x7f080312;
	public static final int customtab_rectangle_link=0x7f080313;
	public static final int dark_gray_101_rectangular_back=0x7f080314;
	public static final int darkblue_stroke=0x7f080315;
	public static final int dashed_line=0x7f080316;
	public static final int daydrawable=0x7f080317;
	public static final int deals_international=0x7f080318;
	public static final int defaulfbanklogo=0x7f080319;
	public static final int default_banner_background=0x7f08031a;
	public static final int default_profile_pic=0x7f08031b;
	public static final int default_scroll_handle_bottom=0x7f08031c;
	public static final int default_scroll_handle_left=0x7f08031d;
	public static final int default_scroll_handle_right=0x7f08031e;
	public static final int default_scroll_handle_top=0x7f08031f;
	/**
	 * default_scroll_handle_top (0x31f) precedes defaultbanner (0x320) because '_' (0x5F) is lower
	 * than 'b' (0x62) in character order. The same rule places every underscored name ahead of an
	 * unbroken name that shares its prefix, for example dotdrawable_detail (0x363) before
	 * dotdrawableb2bresult_black (0x364).
	 */
	public static final int defaultbanner=0x7f080320;
	/**
	 * The type is a bare int, so nothing in Java's type system tells a drawable id from a string,
	 * layout or color id. Passing one of these where another kind of resource is expected
	 * type-checks, and the mix-up only shows up at runtime.
	 */
	public static final int delete_20=0x7f080321;
	public static final int delete_icn=0x7f080322;
	public static final int deletepost=0x7f080323;
	public static final int design_bg=0x7f080324;
	public static final int design_fab_background=0x7f080325;
	public static final int design_ic_visibility=0x7f080326;
	public static final int design_ic_visibility_off=0x7f080327;
	public static final int design_password_eye=0x7f080328;
	public static final int design_snackbar_background=0x7f080329;
	public static final int destination=0x7f08032a;
	public static final int detail_alsolisted_rectangle=0x7f08032b;
	public static final int detail_alsolisted_rectangle_blue=0x7f08032c;
	public static final int detail_circular_bar=0x7f08032d;
	public static final int detail_comp_shape=0x7f08032e;
	public static final int detail_dot=0x7f08032f;
	public static final int detail_dot_new_img=0x7f080330;
	public static final int detail_edit_text_underline=0x7f080331;
	public static final int detail_header_item_bg_new=0x7f080332;
	public static final int detail_image_background=0x7f080333;
	public static final int detail_image_drawable=0x7f080334;
	public static final int detail_info_layout_bg=0x7f080335;
	public static final int detail_orange_star_new=0x7f080336;
	public static final int detail_photo_count_bg=0x7f080337;
	public static final int detail_score_gray_bg=0x7f080338;
	public static final int detail_search_item_drwable=0x7f080339;
	public static final int detail_social_bg=0x7f08033a;
	public static final int detail_store_call=0x7f08033b;
	public static final int detail_store_call_bg=0x7f08033c;
	public static final int detail_two_sided_rounded_calll_drawable=0x7f08033d;
	public static final int detail_walk=0x7f08033e;
	public static final int detailpagetogglemenu=0x7f08033f;
	public static final int details_call_right=0x7f080340;
	public static final int details_divider_line=0x7f080341;
	public static final int details_flow_layout=0x7f080342;
	public static final int details_flow_layout_green=0x7f080343;
	public static final int details_flow_layout_orange=0x7f080344;
	public static final int details_gradiant=0x7f080345;
	public static final int details_movie_timing_bordor=0x7f080346;
	public static final int details_movie_timings_selected=0x7f080347;
	public static final int details_movie_timings_selected_new=0x7f080348;
	public static final int details_orange_flow_layout=0x7f080349;
	public static final int details_page_no_image=0x7f08034a;
	public static final int details_progress_update=0x7f08034b;
	public static final int details_progress_update_catalouge=0x7f08034c;
	public static final int details_share_icon=0x7f08034d;
	public static final int details_star_rating_style=0x7f08034e;
	public static final int details_view_underline=0x7f08034f;
	public static final int dialog_background_inset=0x7f080350;
	/**
	 * Every member is a constant expression, so any of them can serve as a case label in a switch
	 * over a resource id, as well as in annotations and other constant contexts.
	 */
	public static final int direction=0x7f080351;
	public static final int direction_detail_new=0x7f080352;
	public static final int divider=0x7f080353;
	public static final int divider_line_eeeeee=0x7f080354;
	public static final int doctor=0x7f080355;
	public static final int doctor_backoground_gray=0x7f080356;
	public static final int doctor_carrousel_drawable=0x7f080357;
	public static final int doctor_heart_icon=0x7f080358;
	public static final int dollar_sign_background=0x7f080359;
	public static final int dollargrey=0x7f08035a;
	public static final int dollarorange=0x7f08035b;
	public static final int donedrawable=0x7f08035c;
	public static final int dot_shape=0x7f08035d;
	public static final int dot_white_drawable=0x7f08035e;
	public static final int dotborderdrawable=0x7f08035f;
	public static final int dotborderdrawablefill=0x7f080360;
	public static final int dotdrawable=0x7f080361;
	public static final int dotdrawable_black=0x7f080362;
	public static final int dotdrawable_detail=0x7f080363;
	public static final int dotdrawableb2bresult_black=0x7f080364;
	public static final int dotdrawableb2bresultslider=0x7f080365;
	public static final int dotdrawablebule=0x7f080366;
	public static final int dotdrawablegray=0x7f080367;
	public static final int dotdrawablehotel=0x7f080368;
	public static final int dotdrawableimageslider=0x7f080369;
	public static final int dotdrawableindicator=0x7f08036a;
	public static final int dotdrawablemovie=0x7f08036b;
	public static final int dotdrawablenews=0x7f08036c;
	public static final int dotdrawableselected=0x7f08036d;
	public static final int dotdrawableselectedfill=0x7f08036e;
	public static final int dotgreendrawable=0x7f08036f;
	public static final int dotted=0x7f080370;
	public static final int dotted_drwable=0x7f080371;
	public static final int dotted_lead_upimage=0x7f080372;
	public static final int dotted_line=0x7f080373;
	public static final int dotted_rectangle_back=0x7f080374;
	public static final int dotted_rectangular_10dp_back=0x7f080375;
	public static final int dottedline=0x7f080376;
	public static final int down_arrow=0x7f080377;
	public static final int downarrow_icn=0x7f080378;
	public static final int drable_blue_btn6dp=0x7f080379;
	public static final int drable_grey_btn6dp=0x7f08037a;
	public static final int drable_red_btn6dp=0x7f08037b;
	public static final int drable_white_blue_stroke_btn6dp=0x7f08037c;
	public static final int drawable_blue_button=0x7f08037d;
	public static final int drawable_dash_ccc=0x7f08037e;
	public static final int drawable_dash_line=0x7f08037f;
	public static final int drawable_status_button=0x7f080380;
	public static final int drawable_viewdetails_button=0x7f080381;
	public static final int drawabledivider=0x7f080382;
	public static final int drawble_blue=0x7f080383;
	public static final int drawble_eightdpcorner=0x7f080384;
	public static final int drawer_red=0x7f080385;
	public static final int dummy_shadow=0x7f080386;
	public static final int e2e_blocked=0x7f080387;
	public static final int e2e_unencrypted=0x7f080388;
	public static final int e2e_verified=0x7f080389;
	public static final int e2e_warning=0x7f08038a;
	public static final int e_check_in_icn=0x7f08038b;
	public static final int e_downarrow_icn=0x7f08038c;
	public static final int e_livetv_icn=0x7f08038d;
	public static final int e_placeholder_icn=0x7f08038e;
	public static final int e_star_fill=0x7f08038f;
	public static final int e_staroutline_icn=0x7f080390;
	public static final int edit_popup_window=0x7f080391;
	/**
	 * Last entry of the first declared run (0x0392). Its numeric successor, editcommentgradient
	 * (0x0393), is declared after cross_grey near the bottom. The numbers are tied to the current
	 * set of drawables, so data that outlives the running app should record the resource name
	 * rather than one of these ints.
	 */
	public static final int editcommentdrawable=0x7f080392;
	/**
	 * Opens the lowest run. 0x020a is the smallest entry index declared in the class (decimal
	 * 2131231242), so no constant here covers any index below it. The run climbs through 0x02fd at
	 * cross_grey, and numbering then resumes at ctidthreedrawable at the top of the class.
	 */
	public static final int btn_radio_on_to_off_mtrl_animation=0x7f08020a;
	public static final int btn_switch_camera_svg=0x7f08020b;
	public static final int bubble_icon=0x7f08020c;
	public static final int bullet_gray_back=0x7f08020d;
	public static final int bullet_green=0x7f08020e;
	public static final int bullet_point_bd=0x7f08020f;
	public static final int bullet_service_cat=0x7f080210;
	public static final int business_image_circle_background=0x7f080211;
	public static final int business_like_logo=0x7f080212;
	public static final int business_more_logo=0x7f080213;
	public static final int business_profile_drwable=0x7f080214;
	public static final int businesslogo=0x7f080215;
	public static final int button=0x7f080216;
	public static final int button_bg_procced=0x7f080217;
	public static final int button_blue=0x7f080218;
	public static final int button_blue_bg_curve=0x7f080219;
	public static final int button_blue_new=0x7f08021a;
	public static final int button_blue_stroke=0x7f08021b;
	public static final int button_cancel=0x7f08021c;
	public static final int button_grey_bg_stroke=0x7f08021d;
	public static final int button_mic=0x7f08021e;
	/**
	 * The four recording frames have ids that differ by exactly one (0x21f to 0x222) because their
	 * single-digit suffixes sort in order. A suffix such as 10 would sort between 1 and 2. Any
	 * selection of a frame by adding an offset to button_mic_recording_0 therefore rests on that
	 * ordering rather than on a guarantee, and choosing the frame by constant name does not.
	 */
	public static final int button_mic_recording_0=0x7f08021f;
	public static final int button_mic_recording_1=0x7f080220;
	public static final int button_mic_recording_2=0x7f080221;
	public static final int button_mic_recording_3=0x7f080222;
	public static final int button_mic_transcribing=0x7f080223;
	public static final int button_mic_waiting=0x7f080224;
	public static final int button_one_sided_drawable=0x7f080225;
	public static final int button_one_sided_drawable_b2b=0x7f080226;
	public static final int button_one_sided_drawable_jdmart=0x7f080227;
	public static final int button_one_sided_drawable_new=0x7f080228;
	public static final int button_one_sided_drawable_new_product=0x7f080229;
	public static final int button_row_white=0x7f08022a;
	public static final int button_trasparent_drawble=0x7f08022b;
	public static final int button_two_sided_drawable=0x7f08022c;
	public static final int button_two_sided_drawable_b2b=0x7f08022d;
	public static final int buttonblack=0x7f08022e;
	public static final int buttontransparent=0x7f08022f;
	public static final int cab_item_background=0x7f080230;
	public static final int cal_rect=0x7f080231;
	public static final int calendar_arrow_left=0x7f080232;
	public static final int calendar_arrow_right=0x7f080233;
	public static final int calendar_bg_selector=0x7f080234;
	public static final int calendar_bg_selector_jdpay=0x7f080235;
	public static final int calendar_cell_corner=0x7f080236;
	public static final int calendar_newicon=0x7f080237;
	public static final int call_audio_mute_on_icon=0x7f080238;
	public static final int call_camera=0x7f080239;
	public static final int call_chat=0x7f08023a;
	public static final int call_down_arrow=0x7f08023b;
	public static final int call_drawable_one_sided_rounded=0x7f08023c;
	public static final int call_drawable_one_sided_rounded_b2b=0x7f08023d;
	public static final int call_drawable_one_sided_rounded_jdmart=0x7f08023e;
	public static final int call_drawable_one_sided_rounded_new=0x7f08023f;
	public static final int call_drawable_one_sided_rounded_new_product=0x7f080240;
	public static final int call_drawable_two_sided_rounded=0x7f080241;
	public static final int call_drawable_two_sided_rounded_b2b=0x7f080242;
	public static final int call_green=0x7f080243;
	public static final int call_header_transparent_bg=0x7f080244;
	public static final int call_icon=0x7f080245;
	public static final int call_icon1=0x7f080246;
	public static final int call_info=0x7f080247;
	public static final int call_log_video_icon=0x7f080248;
	public static final int call_mute=0x7f080249;
	public static final int call_plus=0x7f08024a;
	public static final int call_speaker=0x7f08024b;
	public static final int call_speaker_on_icon=0x7f08024c;
	public static final int callnew=0x7f08024d;
	public static final int camera=0x7f08024e;
	public static final int camera_play=0x7f08024f;
	public static final int camera_stop=0x7f080250;
	public static final int camera_video_capture=0x7f080251;
	public static final int camerarect=0x7f080252;
	public static final int canada=0x7f080253;
	public static final int canceldialog_drawable=0x7f080254;
	public static final int cancelreasontext_drawable=0x7f080255;
	public static final int carousel_background=0x7f080256;
	public static final int carousel_stroke=0x7f080257;
	public static final int carouseladsdrawable=0x7f080258;
	public static final int cart=0x7f080259;
	public static final int catalogue_two_sided_rounded_frey=0x7f08025a;
	public static final int catalouge_chat=0x7f08025b;
	public static final int catalouge_two_sided_rounded_b2b=0x7f08025c;
	public static final int catalouge_two_sided_rounded_image=0x7f08025d;
	public static final int category_slider_image=0x7f08025e;
	public static final int category_slider_item=0x7f08025f;
	public static final int categorypageimage_radius=0x7f080260;
	public static final int chat_floting_button=0x7f080261;
	public static final int chat_send=0x7f080262;
	/**
	 * check_box (0x263) and checkbox (0x269) are separate entries with distinct ids. A lookup by
	 * one name never yields the other's drawable, even though the names differ only by an
	 * underscore.
	 */
	public static final int check_box=0x7f080263;
	public static final int check_box_selector=0x7f080264;
	public static final int check_in_default=0x7f080265;
	public static final int check_mark=0x7f080266;
	public static final int check_mark_dark_blue=0x7f080267;
	public static final int check_mark_white=0x7f080268;
	public static final int checkbox=0x7f080269;
	public static final int checkbox1=0x7f08026a;
	public static final int checkbox_mutiple_selector=0x7f08026b;
	public static final int checked=0x7f08026c;
	public static final int checked_checkbox=0x7f08026d;
	public static final int chinese=0x7f08026e;
	public static final int circle_bg=0x7f08026f;
	public static final int circle_black_upi=0x7f080270;
	public static final int circle_blue=0x7f080271;
	public static final int circle_blue_upi=0x7f080272;
	public static final int circle_border=0x7f080273;
	public static final int circle_camera=0x7f080274;
	public static final int circle_color4e4ef5=0x7f080275;
	public static final int circle_color4fdada=0x7f080276;
	public static final int circle_color5688e6=0x7f080277;
	public static final int circle_color8ace28=0x7f080278;
	public static final int circle_colora84ed6=0x7f080279;
	public static final int circle_colorda4f4f=0x7f08027a;
	public static final int circle_colorea5e78=0x7f08027b;
	public static final int circle_fab=0x7f08027c;
	public static final int circle_gray=0x7f08027d;
	public static final int circle_green_upi=0x7f08027e;
	public static final int circle_indicator_bg=0x7f08027f;
	public static final int circle_jadoo_drawable=0x7f080280;
	public static final int circle_layout=0x7f080281;
	public static final int circle_orange_upi=0x7f080282;
	public static final int circle_product_result_filter=0x7f080283;
	public static final int circle_red_upi=0x7f080284;
	public static final int circle_selected=0x7f080285;
	public static final int circle_selected_blue=0x7f080286;
	public static final int circle_selected_blue_rich_content=0x7f080287;
	public static final int circle_selected_jdxpert=0x7f080288;
	public static final int circle_selected_white=0x7f080289;
	public static final int circle_shadow=0x7f08028a;
	public static final int circle_tab_selector=0x7f08028b;
	public static final int circle_transition_final=0x7f08028c;
	public static final int circle_unselected=0x7f08028d;
	public static final int circle_unselected_jdxpert=0x7f08028e;
	public static final int circle_unselected_rich_content=0x7f08028f;
	public static final int circle_unslected_black_background=0x7f080290;
	public static final int circle_white=0x7f080291;
	public static final int circle_white_opacity=0x7f080292;
	public static final int circle_white_with_border=0x7f080293;
	public static final int circleborderdrawable=0x7f080294;
	public static final int circlereddotfilter=0x7f080295;
	public static final int circleupishimmer=0x7f080296;
	public static final int circular=0x7f080297;
	public static final int circular_background=0x7f080298;
	public static final int circular_background_simmer=0x7f080299;
	public static final int circular_bar=0x7f08029a;
	public static final int circular_black_drawable=0x7f08029b;
	public static final int circular_drawble=0x7f08029c;
	public static final int circular_party_bg=0x7f08029d;
	public static final int circular_progress_green=0x7f08029e;
	public static final int circular_shadow=0x7f08029f;
	/**
	 * circulardrawable132 (0x2a0) precedes circulardrawable55 (0x2a1) because names are compared
	 * character by character, '1' before '5', not by numeric value. A suffix that looks larger can
	 * still get the smaller index.
	 */
	public static final int circulardrawable132=0x7f0802a0;
	public static final int circulardrawable55=0x7f0802a1;
	public static final int circulardrawableforjdpay=0x7f0802a2;
	public static final int circulardrawableforreaction=0x7f0802a3;
	public static final int circulardrawableforreactionvideo=0x7f0802a4;
	public static final int circulardrawablemapaddress=0x7f0802a5;
	public static final int circulardrawablenotif=0x7f0802a6;
	public static final int circulardrawableticker=0x7f0802a7;
	public static final int circulardrwablee5e5e5e42=0x7f0802a8;
	public static final int circularimageshadow=0x7f0802a9;
	public static final int circularmapdrawablesmall=0x7f0802aa;
	public static final int circularwhitedrwable53=0x7f0802ab;
	public static final int claer_filter_drwable=0x7f0802ac;
	public static final int close_filter_icon=0x7f0802ad;
	public static final int close_grey=0x7f0802ae;
	public static final int close_icn=0x7f0802af;
	public static final int collapse=0x7f0802b0;
	public static final int colordrawable=0x7f0802b1;
	/**
	 * Entries prefixed com_facebook_ carry the same package byte 0x7f and type 0x08 as every other
	 * drawable here, so they resolve through the same table. Their indices 0x2b2 to 0x2c4 sit in
	 * name order between colordrawable and comment_dot, because '_' sorts before 'm'.
	 */
	public static final int com_facebook_auth_dialog_background=0x7f0802b2;
	public static final int com_facebook_auth_dialog_cancel_background=0x7f0802b3;
	public static final int com_facebook_auth_dialog_header_background=0x7f0802b4;
	public static final int com_facebook_button_background=0x7f0802b5;
	public static final int com_facebook_button_icon=0x7f0802b6;
	public static final int com_facebook_button_like_background=0x7f0802b7;
	public static final int com_facebook_button_like_icon_selected=0x7f0802b8;
	public static final int com_facebook_close=0x7f0802b9;
	public static final int com_facebook_favicon_blue=0x7f0802ba;
	public static final int com_facebook_profile_picture_blank_portrait=0x7f0802bb;
	public static final int com_facebook_profile_picture_blank_square=0x7f0802bc;
	public static final int com_facebook_tooltip_black_background=0x7f0802bd;
	public static final int com_facebook_tooltip_black_bottomnub=0x7f0802be;
	public static final int com_facebook_tooltip_black_topnub=0x7f0802bf;
	public static final int com_facebook_tooltip_black_xout=0x7f0802c0;
	public static final int com_facebook_tooltip_blue_background=0x7f0802c1;
	public static final int com_facebook_tooltip_blue_bottomnub=0x7f0802c2;
	public static final int com_facebook_tooltip_blue_topnub=0x7f0802c3;
	public static final int com_facebook_tooltip_blue_xout=0x7f0802c4;
	public static final int comment_dot=0x7f0802c5;
	public static final int comment_icon=0x7f0802c6;
	public static final int comment_normal=0x7f0802c7;
	public static final int comment_rect=0x7f0802c8;
	public static final int comment_send_icon=0x7f0802c9;
	public static final int commentbackgrounddrawable=0x7f0802ca;
	public static final int commentboxdrawable=0x7f0802cb;
	public static final int common_full_open_on_phone=0x7f0802cc;
	/**
	 * The eighteen common_google_signin_btn_ entries run from 0x2cd to 0x2de without a gap. Each
	 * base name precedes its _focused, _normal and _normal_background variants, and dark precedes
	 * disabled, which precedes light.
	 */
	public static final int common_google_signin_btn_icon_dark=0x7f0802cd;
	public static final int common_google_signin_btn_icon_dark_focused=0x7f0802ce;
	public static final int common_google_signin_btn_icon_dark_normal=0x7f0802cf;
	public static final int common_google_signin_btn_icon_dark_normal_background=0x7f0802d0;
	public static final int common_google_signin_btn_icon_disabled=0x7f0802d1;
	public static final int common_google_signin_btn_icon_light=0x7f0802d2;
	public static final int common_google_signin_btn_icon_light_focused=0x7f0802d3;
	public static final int common_google_signin_btn_icon_light_normal=0x7f0802d4;
	public static final int common_google_signin_btn_icon_light_normal_background=0x7f0802d5;
	public static final int common_google_signin_btn_text_dark=0x7f0802d6;
	public static final int common_google_signin_btn_text_dark_focused=0x7f0802d7;
	public static final int common_google_signin_btn_text_dark_normal=0x7f0802d8;
	public static final int common_google_signin_btn_text_dark_normal_background=0x7f0802d9;
	public static final int common_google_signin_btn_text_disabled=0x7f0802da;
	public static final int common_google_signin_btn_text_light=0x7f0802db;
	public static final int common_google_signin_btn_text_light_focused=0x7f0802dc;
	public static final int common_google_signin_btn_text_light_normal=0x7f0802dd;
	public static final int common_google_signin_btn_text_light_normal_background=0x7f0802de;
	public static final int compareproductbutton=0x7f0802df;
	public static final int compareproductbuttonactive=0x7f0802e0;
	public static final int compat_splash_screen=0x7f0802e1;
	public static final int competitor=0x7f0802e2;
	public static final int compins=0x7f0802e3;
	public static final int component_446_48=0x7f0802e4;
	public static final int component_submit_button=0x7f0802e5;
	public static final int compout=0x7f0802e6;
	public static final int connection_error_image=0x7f0802e7;
	public static final int connection_retry_button_black_lay=0x7f0802e8;
	public static final int connection_retry_button_lay=0x7f0802e9;
	public static final int connection_retry_button_video_lay=0x7f0802ea;
	public static final int contact=0x7f0802eb;
	public static final int contact_icn=0x7f0802ec;
	public static final int contact_info_call=0x7f0802ed;
	public static final int contact_info_chat=0x7f0802ee;
	public static final int contact_info_contactdeatils=0x7f0802ef;
	public static final int contact_info_media=0x7f0802f0;
	public static final int contact_info_mute=0x7f0802f1;
	public static final int contact_info_video=0x7f0802f2;
	public static final int contact_search=0x7f0802f3;
	public static final int copy_details_new=0x7f0802f4;
	public static final int corner_rating_rect=0x7f0802f5;
	public static final int corner_rating_rect_green=0x7f0802f6;
	public static final int cricket_bat=0x7f0802f7;
	public static final int cricket_bg=0x7f0802f8;
	public static final int cricketball=0x7f0802f9;
	public static final int cricketcarddrawable=0x7f0802fa;
	public static final int criticsaywhite=0x7f0802fb;
	public static final int cross=0x7f0802fc;
	/**
	 * Ends the lowest run at 0x02fd. The next index, 0x02fe, belongs to ctidthreedrawable at the
	 * top of the class, so read from top to bottom the three runs cover the middle, low and high
	 * index ranges.
	 */
	public static final int cross_grey=0x7f0802fd;
	/**
	 * Opens the highest run at 0x0393, one past editcommentdrawable, which closes the first
	 * declared run. From here the indices continue without gaps to the end of the class.
	 */
	public static final int editcommentgradient=0x7f080393;
	public static final int eee_rect_blue_border=0x7f080394;
	public static final int eg_login_logo_icn=0x7f080395;
	public static final int ellipse_1=0x7f080396;
	public static final int email_id_deal=0x7f080397;
	public static final int emotion_haha_icn=0x7f080398;
	public static final int emotion_like_icn=0x7f080399;
	public static final int emotion_love_icn=0x7f08039a;
	public static final int emotion_sad_icn=0x7f08039b;
	public static final int emotion_wow_icn=0x7f08039c;
	public static final int empty_stars_rating_icn=0x7f08039d;
	public static final int event_tag_corner_rectangle=0x7f08039e;
	public static final int event_ticket_border=0x7f08039f;
	public static final int eventdetail_green_rectangle=0x7f0803a0;
	public static final int eventdetaildashline=0x7f0803a1;
	public static final int eventdetailtag_corner_rectangle=0x7f0803a2;
	/**
	 * Like every constant here, the exo_controls_ entries (0x3a3 to 0x3ab) are static final ints
	 * with constant initializers. They are therefore compile-time constants inlined into each
	 * class that reads them, and a changed value reaches those classes only once they are rebuilt.
	 */
	public static final int exo_controls_fastforward=0x7f0803a3;
	public static final int exo_controls_fullscreen_enter=0x7f0803a4;
	public static final int exo_controls_fullscreen_exit=0x7f0803a5;
	public static final int exo_controls_next=0x7f0803a6;
	public static final int exo_controls_pause=0x7f0803a7;
	public static final int exo_controls_play=0x7f0803a8;
	public static final int exo_controls_previous=0x7f0803a9;
	public static final int exo_controls_repeat_all=0x7f0803aa;
	/**
	 * Highest index declared: 0x03ab, decimal 2131231659. The span 0x020a to 0x03ab holds 939 -
	 * 522 + 1 = 418 indices, which matches the 418 constants. Every index in that span is used
	 * exactly once, so an id seen at runtime within it maps back to a single name in this class.
	 */
	public static final int exo_controls_repeat_off=0x7f0803ab;
}
