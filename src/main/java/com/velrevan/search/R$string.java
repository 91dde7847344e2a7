/*
 * Gives each named string entry a fixed int id for Android's resource lookups, such as
 * Context.getString(int) and Resources.getString(int). The class holds no state and no logic.
 * Callers only read its static constants and pass them on to the platform, which returns the text
 * for the device's current configuration. Names are laid out in character-code order, the same
 * order String.compareTo gives: digits, then uppercase letters, then the underscore, then
 * lowercase letters. Values climb with that order, so a field's position among its neighbours
 * predicts its id. Every value shares the upper half 0x7f12 and differs only in the low 16 bits.
 */
package com.velrevan.search;

/**
 * Each field is static final and set from a constant expression. By Java's rules, callers compile
 * these ints into their own code rather than reading this class at run time. A changed value here
 * reaches a caller only once that caller is compiled again. The class is final and its constructor
 * is private, so it works only as a namespace: it can't be subclassed or instantiated.
 */
public final class R$string {
  /**
   * The first entry, at the lowest value 0x7f120000. Uppercase names come first because 'B' (0x42)
   * sorts below every lowercase letter and below the underscore. From here the low half counts
   * upward, one step per field in name order.
   */
  public static final int BizQrinvoice = 0x7f120000;
  
  /**
   * Buffet follows BizQrinvoice because the second characters compare 'i' (0x69) against 'u'
   * (0x75). That gives 0x7f120000, then 0x7f120001.
   */
  public static final int Buffet = 0x7f120001;
  
  /**
   * Names are case-sensitive. CALL (0x7f120002) and call (0x7f12012e) are separate fields with
   * separate values and pick separate entries. Because they are constant expressions, either can
   * also serve as a case label in a switch over an int id.
   */
  public static final int CALL = 0x7f120002;
  
  /**
   * CastCrew sorts after CALL because the second characters compare 'A' (0x41) against 'a' (0x61).
   * So 0x7f120002 is followed by 0x7f120003, even though a case-blind sort would put "call" after
   * "cast".
   */
  public static final int CastCrew = 0x7f120003;
  
  /**
   * Certificate comes after CastCrew because 'e' (0x65) exceeds 'a' (0x61) at the second
   * character, so it takes 0x7f120004.
   */
  public static final int Certificate = 0x7f120004;
  
  /**
   * Crew is its own entry at 0x7f120005, separate from CastCrew at 0x7f120003. It sorts after
   * Certificate because 'r' (0x72) exceeds 'e' (0x65) at the second character.
   */
  public static final int Crew = 0x7f120005;
  
  public static final int Director = 0x7f120006;
  
  /**
   * GPS_DISABLED (0x7f120007) and GPS_HIGH_ACCURACY (0x7f120008) share the prefix "GPS_" and are
   * ordered by 'D' against 'H'. Genre (0x7f120009) follows both because at the second character
   * 'P' (0x50) is below 'e' (0x65).
   */
  public static final int GPS_DISABLED = 0x7f120007;
  
  public static final int GPS_HIGH_ACCURACY = 0x7f120008;
  
  public static final int Genre = 0x7f120009;
  
  /**
   * Language (0x7f12000a) and the lowercase language (0x7f120430) differ only in the case of the
   * first letter. They are far apart in value because every uppercase name is placed before every
   * lowercase one.
   */
  public static final int Language = 0x7f12000a;
  
  /**
   * Runtime takes 0x7f12000b. It is the uppercase run's only R entry and falls between Language
   * and Update by first letter.
   */
  public static final int Runtime = 0x7f12000b;
  
  /**
   * Update (0x7f12000c) is unrelated in value to updateApp (0x7f1209c9) and update_device
   * (0x7f1209ca). A lookup must use the exact field; a near-identical name selects a different
   * entry.
   */
  public static final int Update = 0x7f12000c;
  
  /**
   * Writer is the last uppercase name, at 0x7f12000d. The next field starts with an underscore,
   * whose code 0x5F lies between uppercase 'Z' (0x5A) and lowercase 'a' (0x61). So underscore-led
   * names sit between the two case blocks.
   */
  public static final int Writer = 0x7f12000d;
  
  /**
   * The leading underscore places this at 0x7f12000e, right after the uppercase block and before
   * every lowercase name. The three longer _continue_ names that follow share this name as a
   * prefix, so they come immediately after it.
   */
  public static final int _continue = 0x7f12000e;
  
  /**
   * _continue_facebook sorts after _continue because a shorter name that is a prefix of a longer
   * one always comes first. It sorts before _continue_google because 'f' is below 'g'.
   */
  public static final int _continue_facebook = 0x7f12000f;
  
  public static final int _continue_google = 0x7f120010;
  
  /**
   * _continue_whatsapp ends the underscore block at 0x7f120011. The next value, 0x7f120012, starts
   * the lowercase names.
   */
  public static final int _continue_whatsapp = 0x7f120011;
  
  /**
   * a_and_b_shared_post and a_b_other_shared_post both begin with "a_". They are told apart at the
   * third character, 'a' against 'b', so this one comes first, at 0x7f120012.
   */
  public static final int a_and_b_shared_post = 0x7f120012;
  
  public static final int a_b_other_shared_post = 0x7f120013;
  
  /**
   * a_b_others_shared_post follows a_b_other_shared_post (0x7f120013). The two match through
   * "a_b_other", and then 's' (0x73) beats '_' (0x5F). So the plural form lands one value higher,
   * at 0x7f120014.
   */
  public static final int a_b_others_shared_post = 0x7f120014;
  
  /**
   * The abc_ names form one run from 0x7f120015 to 0x7f12002f because "abc" sorts before "abo"
   * ('c' below 'o'). about therefore comes only after the whole run, at 0x7f120030.
   */
  public static final int abc_action_bar_home_description = 0x7f120015;
  
  public static final int abc_action_bar_up_description = 0x7f120016;
  
  public static final int abc_action_menu_overflow_description = 0x7f120017;
  
  public static final int abc_action_mode_done = 0x7f120018;
  
  public static final int abc_activity_chooser_view_see_all = 0x7f120019;
  
  public static final int abc_activitychooserview_choose_application = 0x7f12001a;
  
  public static final int abc_capital_off = 0x7f12001b;
  
  public static final int abc_capital_on = 0x7f12001c;
  
  public static final int abc_menu_alt_shortcut_label = 0x7f12001d;
  
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12001e;
  
  public static final int abc_menu_delete_shortcut_label = 0x7f12001f;
  
  public static final int abc_menu_enter_shortcut_label = 0x7f120020;
  
  public static final int abc_menu_function_shortcut_label = 0x7f120021;
  
  public static final int abc_menu_meta_shortcut_label = 0x7f120022;
  
  public static final int abc_menu_shift_shortcut_label = 0x7f120023;
  
  public static final int abc_menu_space_shortcut_label = 0x7f120024;
  
  public static final int abc_menu_sym_shortcut_label = 0x7f120025;
  
  public static final int abc_prepend_shortcut_label = 0x7f120026;
  
  public static final int abc_search_hint = 0x7f120027;
  
  public static final int abc_searchview_description_clear = 0x7f120028;
  
  public static final int abc_searchview_description_query = 0x7f120029;
  
  public static final int abc_searchview_description_search = 0x7f12002a;
  
  public static final int abc_searchview_description_submit = 0x7f12002b;
  
  public static final int abc_searchview_description_voice = 0x7f12002c;
  
  public static final int abc_shareactionprovider_share_with = 0x7f12002d;
  
  public static final int abc_shareactionprovider_share_with_application = 0x7f12002e;
  
  public static final int abc_toolbar_collapse_description = 0x7f12002f;
  
  /**
   * about is a prefix of about_company and about_justdial, so it takes the lower value,
   * 0x7f120030, and the two longer names follow at 0x7f120031 and 0x7f120032.
   */
  public static final int about = 0x7f120030;
  
  public static final int about_company = 0x7f120031;
  
  public static final int about_justdial = 0x7f120032;
  
  /**
   * The acc_label_ names sort among themselves by their tail: card_number, expiry_date, zip,
   * zip_short. zip takes 0x7f120035 and its longer prefix-sharing form zip_short takes 0x7f120036.
   */
  public static final int acc_label_card_number = 0x7f120033;
  
  public static final int acc_label_expiry_date = 0x7f120034;
  
  public static final int acc_label_zip = 0x7f120035;
  
  public static final int acc_label_zip_short = 0x7f120036;
  
  public static final int account_access_token = 0x7f120037;
  
  public static final int account_balance = 0x7f120038;
  
  public static final int account_email_validation_error = 0x7f120039;
  
  public static final int account_email_validation_message = 0x7f12003a;
  
  public static final int account_email_validation_title = 0x7f12003b;
  
  public static final int account_name = 0x7f12003c;
  
  public static final int account_type = 0x7f12003d;
  
  public static final int accountpassbook = 0x7f12003e;
  
  public static final int across_web = 0x7f12003f;
  
  public static final int action_hide = 0x7f120040;
  
  public static final int action_open = 0x7f120041;
  
  public static final int action_resend = 0x7f120042;
  
  public static final int action_settings = 0x7f120043;
  
  public static final int action_show = 0x7f120044;
  
  public static final int action_sign_out = 0x7f120045;
  
  public static final int action_video_call = 0x7f120046;
  
  public static final int action_voice_call = 0x7f120047;
  
  /**
   * active (0x7f120048) sorts before active_call (0x7f120049) because it is a prefix of it. actor
   * (0x7f12004a) follows because at the fifth character 'o' exceeds 'i'.
   */
  public static final int active = 0x7f120048;
  
  public static final int active_call = 0x7f120049;
  
  public static final int actor = 0x7f12004a;
  
  public static final int ad = 0x7f12004b;
  
  /**
   * add is a prefix of every add_ name after it, so it takes the lowest value of the group,
   * 0x7f12004c. Next come add_a_stop and the other names of the group.
   */
  public static final int add = 0x7f12004c;
  
  public static final int add_a_stop = 0x7f12004d;
  
  public static final int add_bankaccn = 0x7f12004e;
  
  public static final int add_business_term = 0x7f12004f;
  
  public static final int add_card = 0x7f120050;
  
  public static final int add_event = 0x7f120051;
  
  public static final int add_frequntly_used = 0x7f120052;
  
  public static final int add_more_photos = 0x7f120053;
  
  public static final int add_new_address = 0x7f120054;
  
  public static final int add_new_business = 0x7f120055;
  
  public static final int add_photo = 0x7f120056;
  
  /**
   * add_photo_description (0x7f120057) and add_photo_description2 (0x7f120058) are separate
   * entries. The trailing digit makes the second name longer, so it sorts right after its prefix.
   */
  public static final int add_photo_description = 0x7f120057;
  
  public static final int add_photo_description2 = 0x7f120058;
  
  public static final int add_post = 0x7f120059;
  
  public static final int add_stop = 0x7f12005a;
  
  public static final int add_this_to_saved = 0x7f12005b;
  
  public static final int add_to_cart = 0x7f12005c;
  
  public static final int add_to_your_post = 0x7f12005d;
  
  /**
   * added (0x7f12005e) comes after add_to_your_post (0x7f12005d) rather than beside add. At the
   * fourth character, '_' (0x5F) is below 'e' (0x65), so every add_ name precedes every adde name.
   */
  public static final int added = 0x7f12005e;
  
  public static final int added_new_photo = 0x7f12005f;
  
  public static final int added_new_photo_text = 0x7f120060;
  
  public static final int added_new_photos_text = 0x7f120061;
  
  public static final int added_new_status = 0x7f120062;
  
  public static final int additional_comments = 0x7f120063;
  
  /**
   * address (0x7f120064) begins a long run of address_ names, all sharing it as a prefix, which
   * keeps them together up to address_zip_postal_invalid at 0x7f120090.
   */
  public static final int address = 0x7f120064;
  
  public static final int address_city_required = 0x7f120065;
  
  public static final int address_county_required = 0x7f120066;
  
  public static final int address_label_address = 0x7f120067;
  
  public static final int address_label_address_line1 = 0x7f120068;
  
  /**
   * Each address_label_ entry and its _optional form sit next to each other. Adding "_optional"
   * only lengthens the name, so nothing can sort between them: address_label_address_line1 is
   * 0x7f120068 and its optional form is 0x7f120069.
   */
  public static final int address_label_address_line1_optional = 0x7f120069;
  
  public static final int address_label_address_line2 = 0x7f12006a;
  
  public static final int address_label_address_line2_optional = 0x7f12006b;
  
  public static final int address_label_address_optional = 0x7f12006c;
  
  public static final int address_label_apt = 0x7f12006d;
  
  public static final int address_label_apt_optional = 0x7f12006e;
  
  public static final int address_label_city = 0x7f12006f;
  
  public static final int address_label_city_optional = 0x7f120070;
  
  public static final int address_label_country = 0x7f120071;
  
  public static final int address_label_county = 0x7f120072;
  
  public static final int address_label_county_optional = 0x7f120073;
  
  public static final int address_label_name = 0x7f120074;
  
  public static final int address_label_name_optional = 0x7f120075;
  
  public static final int address_label_phone_number = 0x7f120076;
  
  public static final int address_label_phone_number_optional = 0x7f120077;
  
  public static final int address_label_postal_code = 0x7f120078;
  
  public static final int address_label_postal_code_optional = 0x7f120079;
  
  public static final int address_label_postcode = 0x7f12007a;
  
  public static final int address_label_postcode_optional = 0x7f12007b;
  
  public static final int address_label_province = 0x7f12007c;
  
  public static final int address_label_province_optional = 0x7f12007d;
  
  public static final int address_label_region_generic = 0x7f12007e;
  
  public static final int address_label_region_generic_optional = 0x7f12007f;
  
  public static final int address_label_state = 0x7f120080;
  
  public static final int address_label_state_optional = 0x7f120081;
  
  /**
   * address_label_zip_code (0x7f120082), address_label_zip_code_optional (0x7f120083) and
   * address_label_zip_postal_code (0x7f120084) show the tie-break after a shared "zip_". Here
   * "code" against "postal" is decided by 'c' against 'p', so both code entries come before the
   * postal ones.
   */
  public static final int address_label_zip_code = 0x7f120082;
  
  public static final int address_label_zip_code_optional = 0x7f120083;
  
  public static final int address_label_zip_postal_code = 0x7f120084;
  
  public static final int address_label_zip_postal_code_optional = 0x7f120085;
  
  /**
   * The address_..._required and ..._invalid names sort with the other address_ names by the word
   * after the prefix. So address_name_required (0x7f120086) follows
   * address_label_zip_postal_code_optional (0x7f120085), with 'n' coming after 'l'.
   */
  public static final int address_name_required = 0x7f120086;
  
  public static final int address_phone_number_required = 0x7f120087;
  
  public static final int address_postal_code_invalid = 0x7f120088;
  
  public static final int address_postcode_invalid = 0x7f120089;
  
  public static final int address_province_required = 0x7f12008a;
  
  public static final int address_region_generic_required = 0x7f12008b;
  
  public static final int address_required = 0x7f12008c;
  
  public static final int address_shipping_address = 0x7f12008d;
  
  public static final int address_state_required = 0x7f12008e;
  
  public static final int address_zip_invalid = 0x7f12008f;
  
  public static final int address_zip_postal_invalid = 0x7f120090;
  
  public static final int adult_movie_children_below_18_years_not_allowed = 0x7f120091;
  
  public static final int adults = 0x7f120092;
  
  public static final int advertise = 0x7f120093;
  
  public static final int ago = 0x7f120094;
  
  public static final int agora_access_token = 0x7f120095;
  
  public static final int agree_tc = 0x7f120096;
  
  public static final int aiText = 0x7f120097;
  
  /**
   * alertactionbuttontextno, ok and yes are ordered by their last word: 'n', 'o', 'y'. They take
   * 0x7f120098 to 0x7f12009a.
   */
  public static final int alertactionbuttontextno = 0x7f120098;
  
  public static final int alertactionbuttontextok = 0x7f120099;
  
  public static final int alertactionbuttontextyes = 0x7f12009a;
  
  public static final int alertactionreportsuccess = 0x7f12009b;
  
  public static final int alertactionreporttext1 = 0x7f12009c;
  
  /**
   * alertactionreporttext1Comment falls between alertactionreporttext1 (0x7f12009c) and
   * alertactionreporttext2 (0x7f12009e). It extends the first name, and its digit '1' is below
   * '2', so it takes 0x7f12009d.
   */
  public static final int alertactionreporttext1Comment = 0x7f12009d;
  
  public static final int alertactionreporttext2 = 0x7f12009e;
  
  /**
   * all is a prefix of the all_ names that follow, so it takes the lowest value of that group,
   * 0x7f12009f.
   */
  public static final int all = 0x7f12009f;
  
  public static final int all_categories = 0x7f1200a0;
  
  public static final int all_details = 0x7f1200a1;
  
  public static final int all_prices = 0x7f1200a2;
  
  public static final int all_ratings = 0x7f1200a3;
  
  public static final int all_reviews = 0x7f1200a4;
  
  public static final int allow_ga_use = 0x7f1200a5;
  
  public static final int allow_gcm_use = 0x7f1200a6;
  
  public static final int almost_there = 0x7f1200a7;
  
  public static final int already_selected_multiple = 0x7f1200a8;
  
  public static final int already_selected_single = 0x7f1200a9;
  
  public static final int also_listedin = 0x7f1200aa;
  
  public static final int alternate_route = 0x7f1200ab;
  
  public static final int amex_short = 0x7f1200ac;
  
  public static final int ammenities = 0x7f1200ad;
  
  public static final int amount_deducted_msg = 0x7f1200ae;
  
  public static final int amount_str = 0x7f1200af;
  
  public static final int amount_str_without_space = 0x7f1200b0;
  
  public static final int amount_to_pay = 0x7f1200b1;
  
  public static final int androidx_startup = 0x7f1200b2;
  
  public static final int angry = 0x7f1200b3;
  
  public static final int answer_here = 0x7f1200b4;
  
  public static final int anywhere_in = 0x7f1200b5;
  
  public static final int app_lang = 0x7f1200b6;
  
  public static final int app_name = 0x7f1200b7;
  
  public static final int app_photos = 0x7f1200b8;
  
  public static final int app_update = 0x7f1200b9;
  
  public static final int appbar_scrolling_view_behavior = 0x7f1200ba;
  
  public static final int application_name = 0x7f1200bb;
  
  public static final int apply = 0x7f1200bc;
  
  public static final int applyOtherOffer = 0x7f1200bd;
  
  /**
   * The are_you_ names sort by what follows the prefix: are_you_comment_edit, then
   * are_you_delete_comment, are_you_delete_reply, are_you_reply_edit, then are_you_sure_.... Each
   * differs at the first unequal character.
   */
  public static final int are_you_comment_edit = 0x7f1200be;
  
  public static final int are_you_delete_comment = 0x7f1200bf;
  
  public static final int are_you_delete_reply = 0x7f1200c0;
  
  public static final int are_you_reply_edit = 0x7f1200c1;
  
  public static final int are_you_sure_delete_post = 0x7f1200c2;
  
  public static final int are_you_sure_delete_rating = 0x7f1200c3;
  
  public static final int are_you_sure_edit_post = 0x7f1200c4;
  
  public static final int are_you_sure_follow = 0x7f1200c5;
  
  public static final int are_you_sure_hide_comment = 0x7f1200c6;
  
  public static final int are_you_sure_hide_post = 0x7f1200c7;
  
  public static final int are_you_sure_hide_reply = 0x7f1200c8;
  
  public static final int are_you_sure_unfollow = 0x7f1200c9;
  
  public static final int are_you_sure_want_to_remove_from_wishlist = 0x7f1200ca;
  
  public static final int area = 0x7f1200cb;
  
  public static final int area_incorrect = 0x7f1200cc;
  
  public static final int arewegood = 0x7f1200cd;
  
  public static final int artist = 0x7f1200ce;
  
  public static final int ask_a_question = 0x7f1200cf;
  
  public static final int asset_statements = 0x7f1200d0;
  
  public static final int attachment_cancel_download = 0x7f1200d1;
  
  public static final int attachment_cancel_upload = 0x7f1200d2;
  
  public static final int attachment_remaining_time_minutes = 0x7f1200d3;
  
  public static final int attachment_remaining_time_seconds = 0x7f1200d4;
  
  /**
   * The auth_add_ names compare at the word after auth_add_email: "_and_phone" (0x7f1200d5) comes
   * before plain "_message" (0x7f1200d6) because 'a' is below 'm'.
   */
  public static final int auth_add_email_and_phone_message = 0x7f1200d5;
  
  public static final int auth_add_email_message = 0x7f1200d6;
  
  public static final int auth_add_email_phone_message = 0x7f1200d7;
  
  public static final int auth_add_phone_message = 0x7f1200d8;
  
  public static final int auth_email_already_defined = 0x7f1200d9;
  
  public static final int auth_invalid_email = 0x7f1200da;
  
  public static final int auth_invalid_token = 0x7f1200db;
  
  public static final int auth_invalid_user_name = 0x7f1200dc;
  
  public static final int auth_phone_number_placeholder = 0x7f1200dd;
  
  public static final int auth_recaptcha_message = 0x7f1200de;
  
  public static final int auth_threepid_warning_message = 0x7f1200df;
  
  public static final int auth_username_in_use = 0x7f1200e0;
  
  public static final int autoplay = 0x7f1200e1;
  
  public static final int autoplay_pref = 0x7f1200e2;
  
  public static final int available_offers = 0x7f1200e3;
  
  public static final int average = 0x7f1200e4;
  
  public static final int ayp_custom_action_left = 0x7f1200e5;
  
  public static final int ayp_custom_action_right = 0x7f1200e6;
  
  public static final int ayp_full_screen_button = 0x7f1200e7;
  
  public static final int ayp_live = 0x7f1200e8;
  
  public static final int ayp_null_time = 0x7f1200e9;
  
  public static final int ayp_open_video_in_youtube = 0x7f1200ea;
  
  public static final int ayp_play_button = 0x7f1200eb;
  
  /**
   * back (0x7f1200ec) is a prefix of back_button_exit_message, back_to and back_to_search, which
   * follow at 0x7f1200ed to 0x7f1200ef.
   */
  public static final int back = 0x7f1200ec;
  
  public static final int back_button_exit_message = 0x7f1200ed;
  
  public static final int back_to = 0x7f1200ee;
  
  public static final int back_to_search = 0x7f1200ef;
  
  public static final int bad = 0x7f1200f0;
  
  /**
   * banK_transfer (0x7f1200f1) comes before bank_account (0x7f1200f2). The names match through
   * "ban", and then uppercase 'K' (0x4B) is below lowercase 'k' (0x6B). The order is decided by
   * character code, not by letter regardless of case.
   */
  public static final int banK_transfer = 0x7f1200f1;
  
  public static final int bank_account = 0x7f1200f2;
  
  public static final int bank_accounts = 0x7f1200f3;
  
  public static final int bank_card_img_desc = 0x7f1200f4;
  
  public static final int bank_img_desc = 0x7f1200f5;
  
  public static final int bannerImage = 0x7f1200f6;
  
  /**
   * based_on, based_on_rev and based_on_reviews form a prefix chain, each name extending the one
   * before it. That chain fixes their order at 0x7f1200f7, 0x7f1200f8 and 0x7f1200f9.
   */
  public static final int based_on = 0x7f1200f7;
  
  public static final int based_on_rev = 0x7f1200f8;
  
  public static final int based_on_reviews = 0x7f1200f9;
  
  public static final int battery_low_autoplay = 0x7f1200fa;
  
  public static final int be_the_first = 0x7f1200fb;
  
  public static final int beckn_version = 0x7f1200fc;
  
  public static final int below_two_years = 0x7f1200fd;
  
  public static final int best_deal = 0x7f1200fe;
  
  public static final int beta_assets = 0x7f1200ff;
  
  /**
   * billAmount, billPay and billSummary (0x7f120100 to 0x7f120102) precede bills_recharges
   * (0x7f120103). After "bill", the uppercase letters 'A', 'P' and 'S' all fall below lowercase
   * 's'.
   */
  public static final int billAmount = 0x7f120100;
  
  public static final int billPay = 0x7f120101;
  
  public static final int billSummary = 0x7f120102;
  
  public static final int bills_recharges = 0x7f120103;
  
  public static final int bio = 0x7f120104;
  
  public static final int block_list = 0x7f120105;
  
  public static final int blocklistfooter = 0x7f120106;
  
  public static final int bollywood_nquiz = 0x7f120107;
  
  public static final int book = 0x7f120108;
  
  public static final int book_appointment = 0x7f120109;
  
  public static final int book_movie_ticket = 0x7f12010a;
  
  public static final int book_now = 0x7f12010b;
  
  public static final int book_seats = 0x7f12010c;
  
  public static final int book_table = 0x7f12010d;
  
  public static final int book_tickets = 0x7f12010e;
  
  public static final int booking_summary = 0x7f12010f;
  
  public static final int bot_description = 0x7f120110;
  
  public static final int bottom_sheet_behavior = 0x7f120111;
  
  public static final int bottom_text = 0x7f120112;
  
  public static final int bottomsheet_action_expand_halfway = 0x7f120113;
  
  public static final int broadcast = 0x7f120114;
  
  public static final int btn_ok = 0x7f120115;
  
  public static final int bug_report_url = 0x7f120116;
  
  public static final int build_version = 0x7f120117;
  
  public static final int bulkpurchase = 0x7f120118;
  
  public static final int bullet = 0x7f120119;
  
  public static final int bus = 0x7f12011a;
  
  public static final int business = 0x7f12011b;
  
  public static final int business_added_already = 0x7f12011c;
  
  public static final int business_name = 0x7f12011d;
  
  public static final int business_offer = 0x7f12011e;
  
  public static final int business_type = 0x7f12011f;
  
  /**
   * The buttonCancel through buttonYes names come before button_post (0x7f120126) because their
   * uppercase fifth-after-prefix letters sort below '_'. buttonspeak follows at 0x7f120127 because
   * 's' is above '_'.
   */
  public static final int buttonCancel = 0x7f120120;
  
  public static final int buttonGoToSettings = 0x7f120121;
  
  public static final int buttonImeSpeak = 0x7f120122;
  
  public static final int buttonImeStop = 0x7f120123;
  
  public static final int buttonNo = 0x7f120124;
  
  public static final int buttonYes = 0x7f120125;
  
  public static final int button_post = 0x7f120126;
  
  public static final int buttonspeak = 0x7f120127;
  
  public static final int buy_now = 0x7f120128;
  
  public static final int buy_now_small = 0x7f120129;
  
  public static final int buy_tickets = 0x7f12012a;
  
  public static final int cab = 0x7f12012b;
  
  public static final int cache_search_results_status = 0x7f12012c;
  
  public static final int calendar = 0x7f12012d;
  
  /**
   * call at 0x7f12012e is a separate id from CALL at 0x7f120002. Code that builds or compares ids
   * must use the intended field; the ints are not equal.
   */
  public static final int call = 0x7f12012e;
  
  public static final int call_caps = 0x7f12012f;
  
  public static final int call_connected = 0x7f120130;
  
  public static final int call_connecting = 0x7f120131;
  
  public static final int call_ended = 0x7f120132;
  
  public static final int call_error_answered_elsewhere = 0x7f120133;
  
  public static final int call_error_camera_init_failed = 0x7f120134;
  
  public static final int call_error_ice_failed = 0x7f120135;
  
  public static final int call_error_peer_cancelled_call = 0x7f120136;
  
  public static final int call_error_peer_hangup_elsewhere = 0x7f120137;
  
  public static final int call_error_user_not_responding = 0x7f120138;
  
  /**
   * call_in_progress and call_ring follow call_error_... because after "call_", 'e' is below 'i',
   * which is below 'r'. calling (0x7f12013c) comes after every call_ name because 'i' is above
   * '_'.
   */
  public static final int call_in_progress = 0x7f120139;
  
  public static final int call_ring = 0x7f12013a;
  
  public static final int call_us_on = 0x7f12013b;
  
  public static final int calling = 0x7f12013c;
  
  public static final int callnow = 0x7f12013d;
  
  public static final int camera = 0x7f12013e;
  
  public static final int canada = 0x7f12013f;
  
  public static final int cancel = 0x7f120140;
  
  public static final int cancel_anyway = 0x7f120141;
  
  public static final int cancel_search = 0x7f120142;
  
  public static final int cannot_start_call = 0x7f120143;
  
  public static final int cant_select_contacts = 0x7f120144;
  
  public static final int caption = 0x7f120145;
  
  public static final int card_content_descriptor = 0x7f120146;
  
  public static final int card_number_hint = 0x7f120147;
  
  public static final int cart = 0x7f120148;
  
  public static final int cart_deleted = 0x7f120149;
  
  public static final int cart_empty = 0x7f12014a;
  
  public static final int cast = 0x7f12014b;
  
  public static final int catalogue = 0x7f12014c;
  
  /**
   * cataloguePDF (0x7f12014d) comes right after catalogue (0x7f12014c), because catalogue is a
   * prefix of it.
   */
  public static final int cataloguePDF = 0x7f12014d;
  
  public static final int categories = 0x7f12014e;
  
  public static final int category = 0x7f12014f;
  
  public static final int category_debug_title = 0x7f120150;
  
  public static final int category_disc = 0x7f120151;
  
  public static final int category_privacy_title = 0x7f120152;
  
  public static final int category_routing_title = 0x7f120153;
  
  public static final int category_styles = 0x7f120154;
  
  public static final int category_support_title = 0x7f120155;
  
  public static final int cdMicrophone = 0x7f120156;
  
  public static final int change = 0x7f120157;
  
  public static final int change_business = 0x7f120158;
  
  public static final int change_business_name = 0x7f120159;
  
  public static final int change_country = 0x7f12015a;
  
  public static final int change_country_language = 0x7f12015b;
  
  public static final int change_lang = 0x7f12015c;
  
  public static final int change_language = 0x7f12015d;
  
  public static final int change_setting = 0x7f12015e;
  
  public static final int changecoverpic = 0x7f12015f;
  
  public static final int changeleadtone = 0x7f120160;
  
  public static final int changeprofile = 0x7f120161;
  
  /**
   * The three character_counter_ names differ in their final word: content_description,
   * overflowed_content_description, pattern. They take 0x7f120162 to 0x7f120164 in that order.
   */
  public static final int character_counter_content_description = 0x7f120162;
  
  public static final int character_counter_overflowed_content_description = 0x7f120163;
  
  public static final int character_counter_pattern = 0x7f120164;
  
  public static final int chats = 0x7f120165;
  
  public static final int check_in = 0x7f120166;
  
  public static final int check_out = 0x7f120167;
  
  public static final int checkbalance = 0x7f120168;
  
  public static final int checkbox_cache_search_results = 0x7f120169;
  
  public static final int checkbox_label_debug_summary = 0x7f12016a;
  
  public static final int checkbox_label_debug_title = 0x7f12016b;
  
  public static final int checkbox_mock_location_summary = 0x7f12016c;
  
  public static final int checkbox_mock_location_title = 0x7f12016d;
  
  public static final int checkbox_mock_route_summary = 0x7f12016e;
  
  public static final int checkbox_mock_route_title = 0x7f12016f;
  
  public static final int checkbox_tangram_infos_debug = 0x7f120170;
  
  public static final int checkbox_tangram_infos_summary = 0x7f120171;
  
  public static final int checkbox_tile_debug_summary = 0x7f120172;
  
  public static final int checkbox_tile_debug_title = 0x7f120173;
  
  /**
   * checkin (0x7f120174) follows the checkbox_ names. At the sixth character 'i' is above 'b', yet
   * checkin is still below checkout (0x7f120175) because 'i' is below 'o'.
   */
  public static final int checkin = 0x7f120174;
  
  public static final int checkout = 0x7f120175;
  
  public static final int checkout_remotes_version = 0x7f120176;
  
  public static final int children = 0x7f120177;
  
  public static final int children_aged_3_years_and_above_will_require_a_separate_ticket = 0x7f120178;
  
  public static final int chip_text = 0x7f120179;
  
  public static final int choose_account = 0x7f12017a;
  
  public static final int choose_any_lang = 0x7f12017b;
  
  public static final int chose_bank_account = 0x7f12017c;
  
  public static final int city = 0x7f12017d;
  
  public static final int citypage_hint = 0x7f12017e;
  
  public static final int clear = 0x7f12017f;
  
  public static final int clear_all = 0x7f120180;
  
  public static final int clear_filter = 0x7f120181;
  
  public static final int clear_text_end_icon_content_description = 0x7f120182;
  
  public static final int click_below_link = 0x7f120183;
  
  public static final int click_photo = 0x7f120184;
  
  public static final int click_wishlist_to_save = 0x7f120185;
  
  public static final int clinic_timings = 0x7f120186;
  
  public static final int closed_down = 0x7f120187;
  
  public static final int com_crashlytics_android_build_id = 0x7f120188;
  
  public static final int com_facebook_device_auth_instructions = 0x7f120189;
  
  public static final int com_facebook_image_download_unknown_error = 0x7f12018a;
  
  public static final int com_facebook_internet_permission_error_message = 0x7f12018b;
  
  public static final int com_facebook_internet_permission_error_title = 0x7f12018c;
  
  public static final int com_facebook_like_button_liked = 0x7f12018d;
  
  public static final int com_facebook_like_button_not_liked = 0x7f12018e;
  
  public static final int com_facebook_loading = 0x7f12018f;
  
  public static final int com_facebook_loginview_cancel_action = 0x7f120190;
  
  public static final int com_facebook_loginview_log_in_button = 0x7f120191;
  
  public static final int com_facebook_loginview_log_in_button_continue = 0x7f120192;
  
  public static final int com_facebook_loginview_log_in_button_long = 0x7f120193;
  
  public static final int com_facebook_loginview_log_out_action = 0x7f120194;
  
  public static final int com_facebook_loginview_log_out_button = 0x7f120195;
  
  public static final int com_facebook_loginview_logged_in_as = 0x7f120196;
  
  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f120197;
  
  public static final int com_facebook_send_button_text = 0x7f120198;
  
  public static final int com_facebook_share_button_text = 0x7f120199;
  
  public static final int com_facebook_smart_device_instructions = 0x7f12019a;
  
  public static final int com_facebook_smart_device_instructions_or = 0x7f12019b;
  
  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f12019c;
  
  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f12019d;
  
  public static final int com_facebook_smart_login_confirmation_title = 0x7f12019e;
  
  public static final int com_facebook_tooltip_default = 0x7f12019f;
  
  public static final int coming_soon = 0x7f1201a0;
  
  public static final int comma = 0x7f1201a1;
  
  public static final int comment = 0x7f1201a2;
  
  public static final int comment_hidden_text = 0x7f1201a3;
  
  public static final int comment_more = 0x7f1201a4;
  
  public static final int comment_more_replies = 0x7f1201a5;
  
  public static final int comment_more_reply = 0x7f1201a6;
  
  public static final int comment_view = 0x7f1201a7;
  
  public static final int commented_this_post = 0x7f1201a8;
  
  public static final int comments = 0x7f1201a9;
  
  /**
   * The common_ names form one run, 0x7f1201aa to 0x7f1201bb, ordered by the words after the
   * prefix. Any added name that begins with "common_" would fall inside this run.
   */
  public static final int common_google_play_services_enable_button = 0x7f1201aa;
  
  public static final int common_google_play_services_enable_text = 0x7f1201ab;
  
  public static final int common_google_play_services_enable_title = 0x7f1201ac;
  
  public static final int common_google_play_services_install_button = 0x7f1201ad;
  
  public static final int common_google_play_services_install_text = 0x7f1201ae;
  
  public static final int common_google_play_services_install_title = 0x7f1201af;
  
  public static final int common_google_play_services_notification_channel_name = 0x7f1201b0;
  
  public static final int common_google_play_services_notification_ticker = 0x7f1201b1;
  
  public static final int common_google_play_services_unknown_issue = 0x7f1201b2;
  
  public static final int common_google_play_services_unsupported_text = 0x7f1201b3;
  
  public static final int common_google_play_services_update_button = 0x7f1201b4;
  
  public static final int common_google_play_services_update_text = 0x7f1201b5;
  
  public static final int common_google_play_services_update_title = 0x7f1201b6;
  
  public static final int common_google_play_services_updating_text = 0x7f1201b7;
  
  public static final int common_google_play_services_wear_update_text = 0x7f1201b8;
  
  public static final int common_open_on_phone = 0x7f1201b9;
  
  public static final int common_signin_button_text = 0x7f1201ba;
  
  public static final int common_signin_button_text_long = 0x7f1201bb;
  
  public static final int compare = 0x7f1201bc;
  
  public static final int compare_product = 0x7f1201bd;
  
  public static final int complete_action_using = 0x7f1201be;
  
  public static final int completed = 0x7f1201bf;
  
  public static final int componentMessage = 0x7f1201c0;
  
  /**
   * The compression_opt_list_ names follow in the order large, medium, original, small, decided by
   * their last word. compression_options (0x7f1201c5) comes after them because 'i' is above '_' at
   * the position where they split.
   */
  public static final int compression_opt_list_large = 0x7f1201c1;
  
  public static final int compression_opt_list_medium = 0x7f1201c2;
  
  public static final int compression_opt_list_original = 0x7f1201c3;
  
  public static final int compression_opt_list_small = 0x7f1201c4;
  
  public static final int compression_options = 0x7f1201c5;
  
  public static final int config_location = 0x7f1201c6;
  
  public static final int confirm = 0x7f1201c7;
  
  public static final int confirm_location = 0x7f1201c8;
  
  public static final int confirm_pattern = 0x7f1201c9;
  
  public static final int confirming_seats = 0x7f1201ca;
  
  public static final int connection_error = 0x7f1201cb;
  
  public static final int contact_blocked = 0x7f1201cc;
  
  public static final int contact_list_updated = 0x7f1201cd;
  
  public static final int contact_unblocked = 0x7f1201ce;
  
  public static final int contact_us = 0x7f1201cf;
  
  public static final int contactcs = 0x7f1201d0;
  
  public static final int contacts = 0x7f1201d1;
  
  public static final int content = 0x7f1201d2;
  
  public static final int continue_reading = 0x7f1201d3;
  
  public static final int continue_with = 0x7f1201d4;
  
  public static final int continue_with_fb = 0x7f1201d5;
  
  public static final int continue_with_google = 0x7f1201d6;
  
  public static final int continue_writing = 0x7f1201d7;
  
  public static final int convenience_charge_n_inclusive_of_service_tax = 0x7f1201d8;
  
  public static final int copied_to_clipboard = 0x7f1201d9;
  
  public static final int copy = 0x7f1201da;
  
  public static final int copy_address = 0x7f1201db;
  
  public static final int copy_link = 0x7f1201dc;
  
  public static final int copy_to_clipboard = 0x7f1201dd;
  
  public static final int copy_to_clipboard_address = 0x7f1201de;
  
  public static final int copylink = 0x7f1201df;
  
  public static final int could_not_fetch = 0x7f1201e0;
  
  public static final int couldnotfind = 0x7f1201e1;
  
  public static final int country_language = 0x7f1201e2;
  
  public static final int country_region = 0x7f1201e3;
  
  public static final int cover_photo = 0x7f1201e4;
  
  public static final int cover_pic_uploaded = 0x7f1201e5;
  
  public static final int covid19helpline = 0x7f1201e6;
  
  public static final int create_account = 0x7f1201e7;
  
  public static final int create_phone_lock = 0x7f1201e8;
  
  public static final int create_post = 0x7f1201e9;
  
  public static final int cricketticker = 0x7f1201ea;
  
  public static final int critics = 0x7f1201eb;
  
  public static final int critics_choice = 0x7f1201ec;
  
  public static final int critics_movie = 0x7f1201ed;
  
  public static final int critics_ratings = 0x7f1201ee;
  
  public static final int cryptography_divider = 0x7f1201ef;
  
  public static final int cudnot_block_contact = 0x7f1201f0;
  
  public static final int cudnot_unblock_contact = 0x7f1201f1;
  
  public static final int cuisines = 0x7f1201f2;
  
  public static final int current_location = 0x7f1201f3;
  
  public static final int cutomtabcallbackcopylink = 0x7f1201f4;
  
  public static final int cutomtabcallbackshare = 0x7f1201f5;
  
  public static final int cutomtabcallbacksharelink = 0x7f1201f6;
  
  public static final int cvc_amex_hint = 0x7f1201f7;
  
  public static final int cvc_multiline_helper = 0x7f1201f8;
  
  public static final int cvc_multiline_helper_amex = 0x7f1201f9;
  
  public static final int cvc_number_hint = 0x7f1201fa;
  
  public static final int cycle = 0x7f1201fb;
  
  public static final int date_select = 0x7f1201fc;
  
  public static final int dates = 0x7f1201fd;
  
  public static final int day = 0x7f1201fe;
  
  public static final int day_name_format = 0x7f1201ff;
  
  public static final int days = 0x7f120200;
  
  public static final int de_register = 0x7f120201;
  
  public static final int deal_offers = 0x7f120202;
  
  public static final int debug_settings_toast_title = 0x7f120203;
  
  /**
   * defaultAudioFormat through defaultWsServer (0x7f120204 to 0x7f120209) come before
   * default_hs_server_url (0x7f12020a). The character after "default" is an uppercase letter in
   * the first group and '_' in the second, and uppercase sorts lower.
   */
  public static final int defaultAudioFormat = 0x7f120204;
  
  public static final int defaultAutoStopAfterTime = 0x7f120205;
  
  public static final int defaultHttpServer = 0x7f120206;
  
  public static final int defaultMaxResults = 0x7f120207;
  
  public static final int defaultRecordingRate = 0x7f120208;
  
  public static final int defaultWsServer = 0x7f120209;
  
  public static final int default_hs_server_url = 0x7f12020a;
  
  public static final int default_identity_server_url = 0x7f12020b;
  
  public static final int default_notification_channel_id = 0x7f12020c;
  
  public static final int default_web_client_id = 0x7f12020d;
  
  /**
   * delete (0x7f12020e) heads the delete_ names. deletecomment (0x7f120213) comes after all of
   * them because 'c' is above '_'.
   */
  public static final int delete = 0x7f12020e;
  
  public static final int delete_confirmation_fav = 0x7f12020f;
  
  public static final int delete_notification = 0x7f120210;
  
  public static final int delete_notification_confim = 0x7f120211;
  
  public static final int delete_review_rating = 0x7f120212;
  
  public static final int deletecomment = 0x7f120213;
  
  public static final int deleted_from_cart = 0x7f120214;
  
  public static final int deletepost = 0x7f120215;
  
  public static final int deletereply = 0x7f120216;
  
  public static final int deliver_to = 0x7f120217;
  
  public static final int delivery_location = 0x7f120218;
  
  public static final int description = 0x7f120219;
  
  public static final int dest = 0x7f12021a;
  
  public static final int destination = 0x7f12021b;
  
  public static final int destination_page = 0x7f12021c;
  
  public static final int detailedinvoice = 0x7f12021d;
  
  public static final int details = 0x7f12021e;
  
  public static final int detect_my_current_location = 0x7f12021f;
  
  public static final int detecting_location = 0x7f120220;
  
  public static final int detecting_otp = 0x7f120221;
  
  public static final int detecting_phone = 0x7f120222;
  
  public static final int detectorinitialisationfailed = 0x7f120223;
  
  public static final int device_information = 0x7f120224;
  
  public static final int device_is_secure = 0x7f120225;
  
  public static final int devices_delete_dialog_text = 0x7f120226;
  
  public static final int devices_delete_dialog_title = 0x7f120227;
  
  public static final int devices_delete_pswd = 0x7f120228;
  
  public static final int devices_delete_submit_button_label = 0x7f120229;
  
  public static final int devices_details_device_name = 0x7f12022a;
  
  public static final int devices_details_dialog_title = 0x7f12022b;
  
  public static final int devices_details_id_title = 0x7f12022c;
  
  public static final int devices_details_last_seen_format = 0x7f12022d;
  
  public static final int devices_details_last_seen_title = 0x7f12022e;
  
  public static final int devices_details_name_title = 0x7f12022f;
  
  public static final int devices_details_time_format = 0x7f120230;
  
  public static final int devices_divider = 0x7f120231;
  
  public static final int diagnosis_description = 0x7f120232;
  
  public static final int dial = 0x7f120233;
  
  public static final int dialog_title_confirmation = 0x7f120234;
  
  public static final int dialog_title_warning = 0x7f120235;
  
  public static final int diamond_separator = 0x7f120236;
  
  public static final int diff_country = 0x7f120237;
  
  /**
   * dint_receive_otp (0x7f120238) and dint_receive_otp_retry (0x7f120239) are a prefix pair, so
   * the shorter name takes the lower value.
   */
  public static final int dint_receive_otp = 0x7f120238;
  
  public static final int dint_receive_otp_retry = 0x7f120239;
  
  public static final int direction = 0x7f12023a;
  
  public static final int directions = 0x7f12023b;
  
  public static final int directory_search_results_title = 0x7f12023c;
  
  public static final int directory_search_room = 0x7f12023d;
  
  public static final int directory_search_room_for = 0x7f12023e;
  
  public static final int directory_search_rooms = 0x7f12023f;
  
  public static final int directory_search_rooms_for = 0x7f120240;
  
  public static final int directory_searching_title = 0x7f120241;
  
  public static final int directory_title = 0x7f120242;
  
  public static final int disable = 0x7f120243;
  
  public static final int disable_autoplay = 0x7f120244;
  
  public static final int disable_screen_lock = 0x7f120245;
  
  public static final int disabled = 0x7f120246;
  
  public static final int discard = 0x7f120247;
  
  public static final int discard_and_exit = 0x7f120248;
  
  public static final int discard_tab = 0x7f120249;
  
  public static final int disclaimer = 0x7f12024a;
  
  public static final int discover = 0x7f12024b;
  
  public static final int dismiss = 0x7f12024c;
  
  public static final int display_name = 0x7f12024d;
  
  public static final int displayqr = 0x7f12024e;
  
  public static final int dispute = 0x7f12024f;
  
  public static final int distance_units_default = 0x7f120250;
  
  public static final int distance_units_title = 0x7f120251;
  
  public static final int do_it_later = 0x7f120252;
  
  public static final int done = 0x7f120253;
  
  public static final int dont_see_ques = 0x7f120254;
  
  public static final int dotzero = 0x7f120255;
  
  public static final int download_pdf = 0x7f120256;
  
  public static final int drawer_about_us = 0x7f120257;
  
  public static final int drawer_advertise = 0x7f120258;
  
  public static final int drawer_app_feedback = 0x7f120259;
  
  public static final int drawer_change_language = 0x7f12025a;
  
  public static final int drawer_chat = 0x7f12025b;
  
  public static final int drawer_country = 0x7f12025c;
  
  public static final int drawer_facebook_logout = 0x7f12025d;
  
  public static final int drawer_favourites = 0x7f12025e;
  
  public static final int drawer_feedback = 0x7f12025f;
  
  public static final int drawer_friends = 0x7f120260;
  
  public static final int drawer_help_support = 0x7f120261;
  
  public static final int drawer_interests = 0x7f120262;
  
  public static final int drawer_jdmart = 0x7f120263;
  
  public static final int drawer_jdmart_partner = 0x7f120264;
  
  public static final int drawer_list_business = 0x7f120265;
  
  public static final int drawer_logistic = 0x7f120266;
  
  public static final int drawer_manage_orders = 0x7f120267;
  
  public static final int drawer_manage_qoutes = 0x7f120268;
  
  public static final int drawer_news_font_size = 0x7f120269;
  
  public static final int drawer_orders = 0x7f12026a;
  
  public static final int drawer_others = 0x7f12026b;
  
  public static final int drawer_privacy = 0x7f12026c;
  
  public static final int drawer_rate_us = 0x7f12026d;
  
  public static final int drawer_refer_earn = 0x7f12026e;
  
  public static final int drawer_refer_earn_header = 0x7f12026f;
  
  public static final int drawer_refer_friends = 0x7f120270;
  
  public static final int drawer_saved_post = 0x7f120271;
  
  public static final int drawer_send_feedback = 0x7f120272;
  
  public static final int drawer_settings = 0x7f120273;
  
  public static final int drawer_terms = 0x7f120274;
  
  public static final int drawer_transactions = 0x7f120275;
  
  public static final int drawer_upi = 0x7f120276;
  
  public static final int drawer_user_preference = 0x7f120277;
  
  public static final int drive = 0x7f120278;
  
  public static final int dropped_pin = 0x7f120279;
  
  public static final int dui_build_version = 0x7f12027a;
  
  public static final int dui_version = 0x7f12027b;
  
  public static final int dummy_button = 0x7f12027c;
  
  public static final int dummy_content = 0x7f12027d;
  
  public static final int e2e_enabling_on_app_update = 0x7f12027e;
  
  public static final int e2e_need_log_in_again = 0x7f12027f;
  
  public static final int earn_money = 0x7f120280;
  
  public static final int earnings = 0x7f120281;
  
  public static final int ec_remotes_version = 0x7f120282;
  
  public static final int economy = 0x7f120283;
  
  public static final int edit = 0x7f120284;
  
  public static final int edit_listing = 0x7f120285;
  
  public static final int edit_post = 0x7f120286;
  
  public static final int edit_profile = 0x7f120287;
  
  public static final int edit_status = 0x7f120288;
  
  public static final int edit_this = 0x7f120289;
  
  public static final int editcomment = 0x7f12028a;
  
  public static final int editprivacy = 0x7f12028b;
  
  public static final int editreply = 0x7f12028c;
  
  public static final int edittext_about_title = 0x7f12028d;
  
  public static final int edittext_build_number_title = 0x7f12028e;
  
  public static final int edittext_erase_history_title = 0x7f12028f;
  
  public static final int edittext_mock_location_default_value = 0x7f120290;
  
  public static final int edittext_mock_location_dialog_title = 0x7f120291;
  
  public static final int edittext_mock_location_summary = 0x7f120292;
  
  public static final int edittext_mock_location_title = 0x7f120293;
  
  public static final int edittext_mock_route_default_value = 0x7f120294;
  
  public static final int edittext_mock_route_dialog_title = 0x7f120295;
  
  public static final int edittext_mock_route_summary = 0x7f120296;
  
  public static final int edittext_mock_route_title = 0x7f120297;
  
  public static final int edittext_tangram_version_title = 0x7f120298;
  
  public static final int email_id = 0x7f120299;
  
  public static final int email_sms_success = 0x7f12029a;
  
  public static final int emi_options = 0x7f12029b;
  
  public static final int emi_options_header = 0x7f12029c;
  
  public static final int emistarts = 0x7f12029d;
  
  /**
   * empty (0x7f12029e) and empty_bank (0x7f12029f) are separate entries; the first name is a
   * prefix of the second.
   */
  public static final int empty = 0x7f12029e;
  
  public static final int empty_bank = 0x7f12029f;
  
  public static final int enable_autoplay_on_data_and_wifi = 0x7f1202a0;
  
  public static final int enable_autoplay_on_wifi = 0x7f1202a1;
  
  public static final int enable_internet = 0x7f1202a2;
  
  public static final int enable_it_from_left_menu = 0x7f1202a3;
  
  public static final int enable_location_for_nesr_me = 0x7f1202a4;
  
  public static final int enabled = 0x7f1202a5;
  
  public static final int encryption_export_confirm_passphrase = 0x7f1202a6;
  
  public static final int encryption_export_e2e_room_keys = 0x7f1202a7;
  
  public static final int encryption_export_enter_passphrase = 0x7f1202a8;
  
  public static final int encryption_export_export = 0x7f1202a9;
  
  public static final int encryption_export_room_keys = 0x7f1202aa;
  
  public static final int encryption_export_saved_as = 0x7f1202ab;
  
  public static final int encryption_import_e2e_room_keys = 0x7f1202ac;
  
  public static final int encryption_import_import = 0x7f1202ad;
  
  public static final int encryption_import_room_keys = 0x7f1202ae;
  
  public static final int encryption_information_algorithm = 0x7f1202af;
  
  public static final int encryption_information_block = 0x7f1202b0;
  
  public static final int encryption_information_blocked = 0x7f1202b1;
  
  public static final int encryption_information_claimed_ed25519_fingerprint_key = 0x7f1202b2;
  
  public static final int encryption_information_curve25519_identity_key = 0x7f1202b3;
  
  public static final int encryption_information_decryption_error = 0x7f1202b4;
  
  public static final int encryption_information_device_id = 0x7f1202b5;
  
  public static final int encryption_information_device_info = 0x7f1202b6;
  
  public static final int encryption_information_device_key = 0x7f1202b7;
  
  public static final int encryption_information_device_name = 0x7f1202b8;
  
  public static final int encryption_information_ed25519_fingerprint = 0x7f1202b9;
  
  public static final int encryption_information_name = 0x7f1202ba;
  
  public static final int encryption_information_none = 0x7f1202bb;
  
  public static final int encryption_information_not_verified = 0x7f1202bc;
  
  public static final int encryption_information_sender_device_information = 0x7f1202bd;
  
  public static final int encryption_information_session_id = 0x7f1202be;
  
  public static final int encryption_information_title = 0x7f1202bf;
  
  public static final int encryption_information_unblock = 0x7f1202c0;
  
  public static final int encryption_information_unknown_device = 0x7f1202c1;
  
  public static final int encryption_information_unverify = 0x7f1202c2;
  
  public static final int encryption_information_user_id = 0x7f1202c3;
  
  public static final int encryption_information_verification = 0x7f1202c4;
  
  public static final int encryption_information_verified = 0x7f1202c5;
  
  public static final int encryption_information_verify = 0x7f1202c6;
  
  public static final int encryption_information_verify_device = 0x7f1202c7;
  
  public static final int encryption_information_verify_device_warning = 0x7f1202c8;
  
  public static final int encryption_information_verify_device_warning2 = 0x7f1202c9;
  
  public static final int encryption_information_verify_key_match = 0x7f1202ca;
  
  public static final int encryption_never_send_to_unverified_devices_title = 0x7f1202cb;
  
  public static final int end_date = 0x7f1202cc;
  
  public static final int ending_in = 0x7f1202cd;
  
  public static final int english = 0x7f1202ce;
  
  public static final int enquire = 0x7f1202cf;
  
  public static final int enquire_now = 0x7f1202d0;
  
  public static final int enter_amount = 0x7f1202d1;
  
  public static final int enter_city = 0x7f1202d2;
  
  public static final int enter_code = 0x7f1202d3;
  
  public static final int enter_correct_otp = 0x7f1202d4;
  
  public static final int enter_diff_cities = 0x7f1202d5;
  
  public static final int enter_mobile_number = 0x7f1202d6;
  
  public static final int enter_otp = 0x7f1202d7;
  
  public static final int enter_otp_manually = 0x7f1202d8;
  
  public static final int enter_phone_number = 0x7f1202d9;
  
  public static final int enter_pickup_location = 0x7f1202da;
  
  public static final int enter_require = 0x7f1202db;
  
  public static final int enter_society_landmark = 0x7f1202dc;
  
  public static final int enter_valid_city = 0x7f1202dd;
  
  public static final int enter_valid_credentials = 0x7f1202de;
  
  public static final int enter_valid_email = 0x7f1202df;
  
  public static final int enter_valid_landline = 0x7f1202e0;
  
  public static final int enter_valid_name = 0x7f1202e1;
  
  public static final int enter_valid_phone_num = 0x7f1202e2;
  
  public static final int enter_valid_price = 0x7f1202e3;
  
  public static final int enter_your_name = 0x7f1202e4;
  
  public static final int entercirtyname = 0x7f1202e5;
  
  public static final int entertainment = 0x7f1202e6;
  
  public static final int entervalidnameandnumber = 0x7f1202e7;
  
  /**
   * entryGrammarDesc1 (0x7f1202e8) comes after entervalidnameandnumber (0x7f1202e7). The names
   * split at the fourth character, 'e' against 'r'. Within the entry pair, 'D' is below 'N', so
   * Desc1 precedes entryGrammarName1.
   */
  public static final int entryGrammarDesc1 = 0x7f1202e8;
  
  public static final int entryGrammarName1 = 0x7f1202e9;
  
  /**
   * errorImeResult... names precede the errorResult... names ('I' below 'R'), and both groups
   * precede error_icon_content_description (0x7f1202f7). Uppercase sorts below '_'.
   */
  public static final int errorImeResultAudioError = 0x7f1202ea;
  
  public static final int errorImeResultClientError = 0x7f1202eb;
  
  public static final int errorImeResultInsufficientPermissions = 0x7f1202ec;
  
  public static final int errorImeResultNetworkTimeoutError = 0x7f1202ed;
  
  public static final int errorImeResultNoMatch = 0x7f1202ee;
  
  public static final int errorImeResultRecognizerBusy = 0x7f1202ef;
  
  public static final int errorImeResultServerError = 0x7f1202f0;
  
  public static final int errorImeResultSpeechTimeout = 0x7f1202f1;
  
  public static final int errorResultAudioError = 0x7f1202f2;
  
  public static final int errorResultClientError = 0x7f1202f3;
  
  public static final int errorResultNetworkError = 0x7f1202f4;
  
  public static final int errorResultNoMatch = 0x7f1202f5;
  
  public static final int errorResultServerError = 0x7f1202f6;
  
  public static final int error_icon_content_description = 0x7f1202f7;
  
  /**
   * error_message, error_message1 and error_msg take 0x7f1202f8, 0x7f1202f9 and 0x7f1202fa. The
   * first two are a prefix pair; error_msg comes last because after "error_m", 'e' is below 's'.
   */
  public static final int error_message = 0x7f1202f8;
  
  public static final int error_message1 = 0x7f1202f9;
  
  public static final int error_msg = 0x7f1202fa;
  
  public static final int error_str_quantity = 0x7f1202fb;
  
  public static final int error_str_quantity1 = 0x7f1202fc;
  
  public static final int error_title = 0x7f1202fd;
  
  public static final int error_while_fav = 0x7f1202fe;
  
  public static final int error_while_loading_result = 0x7f1202ff;
  
  public static final int error_while_rating = 0x7f120300;
  
  public static final int error_while_share_post = 0x7f120301;
  
  public static final int establishment = 0x7f120302;
  
  public static final int event = 0x7f120303;
  
  public static final int events = 0x7f120304;
  
  public static final int excellent = 0x7f120305;
  
  public static final int exit_navigation = 0x7f120306;
  
  public static final int exo_controls_fastforward_description = 0x7f120307;
  
  public static final int exo_controls_fullscreen_description = 0x7f120308;
  
  public static final int exo_controls_next_description = 0x7f120309;
  
  public static final int exo_controls_pause_description = 0x7f12030a;
  
  public static final int exo_controls_play_description = 0x7f12030b;
  
  public static final int exo_controls_previous_description = 0x7f12030c;
  
  public static final int exo_controls_repeat_all_description = 0x7f12030d;
  
  public static final int exo_controls_repeat_off_description = 0x7f12030e;
  
  public static final int exo_controls_repeat_one_description = 0x7f12030f;
  
  public static final int exo_controls_rewind_description = 0x7f120310;
  
  public static final int exo_controls_shuffle_description = 0x7f120311;
  
  public static final int exo_controls_stop_description = 0x7f120312;
  
  public static final int exo_download_completed = 0x7f120313;
  
  public static final int exo_download_description = 0x7f120314;
  
  public static final int exo_download_downloading = 0x7f120315;
  
  public static final int exo_download_failed = 0x7f120316;
  
  public static final int exo_download_notification_channel_name = 0x7f120317;
  
  public static final int exo_download_removing = 0x7f120318;
  
  public static final int exo_item_list = 0x7f120319;
  
  public static final int exo_track_bitrate = 0x7f12031a;
  
  public static final int exo_track_mono = 0x7f12031b;
  
  public static final int exo_track_resolution = 0x7f12031c;
  
  public static final int exo_track_selection_auto = 0x7f12031d;
  
  public static final int exo_track_selection_none = 0x7f12031e;
  
  public static final int exo_track_selection_title_audio = 0x7f12031f;
  
  public static final int exo_track_selection_title_text = 0x7f120320;
  
  public static final int exo_track_selection_title_video = 0x7f120321;
  
  public static final int exo_track_stereo = 0x7f120322;
  
  public static final int exo_track_surround = 0x7f120323;
  
  public static final int exo_track_surround_5_point_1 = 0x7f120324;
  
  public static final int exo_track_surround_7_point_1 = 0x7f120325;
  
  public static final int exo_track_unknown = 0x7f120326;
  
  public static final int expires_in = 0x7f120327;
  
  public static final int expiry = 0x7f120328;
  
  public static final int expiry_date_hint = 0x7f120329;
  
  public static final int expiry_label_short = 0x7f12032a;
  
  public static final int explore = 0x7f12032b;
  
  public static final int explore_more = 0x7f12032c;
  
  public static final int explore_nearby = 0x7f12032d;
  
  public static final int explore_range_of_products = 0x7f12032e;
  
  public static final int exploreatoz = 0x7f12032f;
  
  public static final int exposed_dropdown_menu_content_description = 0x7f120330;
  
  public static final int fab_transformation_scrim_behavior = 0x7f120331;
  
  public static final int fab_transformation_sheet_behavior = 0x7f120332;
  
  public static final int facebook_app_id = 0x7f120333;
  
  public static final int failed_to_load_timeline_position = 0x7f120334;
  
  public static final int failed_upload = 0x7f120335;
  
  public static final int failedtoloadimage = 0x7f120336;
  
  public static final int faq = 0x7f120337;
  
  public static final int fare_estimate = 0x7f120338;
  
  public static final int fcm_fallback_notification_channel_label = 0x7f120339;
  
  public static final int featured_in = 0x7f12033a;
  
  public static final int feed = 0x7f12033b;
  
  public static final int feedback = 0x7f12033c;
  
  public static final int fewer_story_like_this_story = 0x7f12033d;
  
  public static final int fill_all = 0x7f12033e;
  
  public static final int fill_form = 0x7f12033f;
  
  public static final int filter = 0x7f120340;
  
  public static final int filter_has_no_data = 0x7f120341;
  
  public static final int filters = 0x7f120342;
  
  public static final int find_items = 0x7f120343;
  
  public static final int find_product = 0x7f120344;
  
  public static final int firebase_database_url = 0x7f120345;
  
  public static final int first = 0x7f120346;
  
  public static final int fixed_price_for = 0x7f120347;
  
  public static final int flavor_description = 0x7f120348;
  
  /**
   * flight_class (0x7f120349) heads flight_class_business and flight_class_economy, which sort by
   * their last word. flight_departure follows because 'd' is above 'c'.
   */
  public static final int flight_class = 0x7f120349;
  
  public static final int flight_class_business = 0x7f12034a;
  
  public static final int flight_class_economy = 0x7f12034b;
  
  public static final int flight_departure = 0x7f12034c;
  
  public static final int flight_flight_status = 0x7f12034d;
  
  public static final int flight_one_way = 0x7f12034e;
  
  public static final int flight_return = 0x7f12034f;
  
  public static final int flight_round_trip = 0x7f120350;
  
  public static final int flight_seat_desc = 0x7f120351;
  
  public static final int flight_travel_class = 0x7f120352;
  
  public static final int flight_travellers = 0x7f120353;
  
  public static final int follow = 0x7f120354;
  
  public static final int follow_page = 0x7f120355;
  
  public static final int follow_post = 0x7f120356;
  
  public static final int follow_success = 0x7f120357;
  
  public static final int follower = 0x7f120358;
  
  public static final int followers = 0x7f120359;
  
  public static final int following = 0x7f12035a;
  
  public static final int followsub = 0x7f12035b;
  
  public static final int font_extra_large = 0x7f12035c;
  
  public static final int font_large = 0x7f12035d;
  
  public static final int font_normal = 0x7f12035e;
  
  public static final int font_small = 0x7f12035f;
  
  /**
   * format_time_d, _h, _m and _s differ only in their last letter, which fixes their order at
   * 0x7f120360 to 0x7f120363.
   */
  public static final int format_time_d = 0x7f120360;
  
  public static final int format_time_h = 0x7f120361;
  
  public static final int format_time_m = 0x7f120362;
  
  public static final int format_time_s = 0x7f120363;
  
  public static final int forward = 0x7f120364;
  
  public static final int free_listing = 0x7f120365;
  
  public static final int frequency_str = 0x7f120366;
  
  public static final int friend_over_time = 0x7f120367;
  
  public static final int friend_rated_this = 0x7f120368;
  
  public static final int friend_rated_this_supplier = 0x7f120369;
  
  public static final int friends_apos_ratings = 0x7f12036a;
  
  public static final int friends_overall_ratings = 0x7f12036b;
  
  public static final int friends_rated_this = 0x7f12036c;
  
  public static final int friends_rating = 0x7f12036d;
  
  public static final int friends_rating_1 = 0x7f12036e;
  
  public static final int from = 0x7f12036f;
  
  public static final int full_coverage = 0x7f120370;
  
  public static final int full_name = 0x7f120371;
  
  public static final int ga_trackingId = 0x7f120372;
  
  public static final int ga_use_alert_message = 0x7f120373;
  
  public static final int ga_use_settings = 0x7f120374;
  
  public static final int gallery_alert = 0x7f120375;
  
  public static final int gcm_defaultSenderId = 0x7f120376;
  
  public static final int gcm_fallback_notification_channel_label = 0x7f120377;
  
  public static final int get_awarded = 0x7f120378;
  
  public static final int get_best_deal = 0x7f120379;
  
  public static final int get_best_deals_from = 0x7f12037a;
  
  public static final int get_best_price = 0x7f12037b;
  
  public static final int get_connect = 0x7f12037c;
  
  public static final int get_enquiries_here = 0x7f12037d;
  
  public static final int get_more_to_be_started = 0x7f12037e;
  
  public static final int get_started = 0x7f12037f;
  
  public static final int git_branch_name = 0x7f120380;
  
  public static final int give_ratings = 0x7f120381;
  
  public static final int give_your_rating = 0x7f120382;
  
  public static final int go_back = 0x7f120383;
  
  public static final int godel_app_name = 0x7f120384;
  
  public static final int godel_build_version = 0x7f120385;
  
  public static final int godel_remotes_version = 0x7f120386;
  
  public static final int godel_version = 0x7f120387;
  
  public static final int good = 0x7f120388;
  
  public static final int google_api_key = 0x7f120389;
  
  public static final int google_app_id = 0x7f12038a;
  
  public static final int google_crash_reporting_api_key = 0x7f12038b;
  
  public static final int google_storage_bucket = 0x7f12038c;
  
  public static final int gps_cancelled = 0x7f12038d;
  
  public static final int gps_disabled_in_device = 0x7f12038e;
  
  public static final int gps_enabled = 0x7f12038f;
  
  public static final int grab = 0x7f120390;
  
  public static final int grag_cancel = 0x7f120391;
  
  public static final int guarantee = 0x7f120392;
  
  public static final int guest = 0x7f120393;
  
  public static final int haha = 0x7f120394;
  
  public static final int hangup = 0x7f120395;
  
  public static final int has_been_followed = 0x7f120396;
  
  public static final int has_been_unfollowed = 0x7f120397;
  
  public static final int has_rated = 0x7f120398;
  
  public static final int have_ques = 0x7f120399;
  
  public static final int havent_added_product_yet = 0x7f12039a;
  
  public static final int hello_world = 0x7f12039b;
  
  public static final int helpful = 0x7f12039c;
  
  public static final int hi_guest = 0x7f12039d;
  
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12039e;
  
  public static final int hide_notification_confirm = 0x7f12039f;
  
  public static final int hide_this_notification = 0x7f1203a0;
  
  public static final int hidecomment = 0x7f1203a1;
  
  public static final int hidecommentsub = 0x7f1203a2;
  
  public static final int hidenotificationtext = 0x7f1203a3;
  
  public static final int hidepost = 0x7f1203a4;
  
  public static final int hidepostsub = 0x7f1203a5;
  
  public static final int hidereply = 0x7f1203a6;
  
  public static final int hidereplysub = 0x7f1203a7;
  
  public static final int highlights = 0x7f1203a8;
  
  public static final int hindi = 0x7f1203a9;
  
  public static final int hindilaguage = 0x7f1203aa;
  
  /**
   * hint1, hint2, hintNTxt, hintTxt and hint_search_tag_review (0x7f1203ab to 0x7f1203af) show the
   * full character order in one place. Digits (0x31, 0x32) come first, then uppercase 'N' and 'T',
   * then '_'.
   */
  public static final int hint1 = 0x7f1203ab;
  
  public static final int hint2 = 0x7f1203ac;
  
  public static final int hintNTxt = 0x7f1203ad;
  
  public static final int hintTxt = 0x7f1203ae;
  
  public static final int hint_search_tag_review = 0x7f1203af;
  
  public static final int history_erased = 0x7f1203b0;
  
  public static final int home = 0x7f1203b1;
  
  public static final int home_tab_b2b_nudge = 0x7f1203b2;
  
  public static final int home_tab_business_nudge = 0x7f1203b3;
  
  public static final int home_tab_popular_nudge = 0x7f1203b4;
  
  public static final int hooray = 0x7f1203b5;
  
  public static final int hotel_score = 0x7f1203b6;
  
  public static final int hour = 0x7f1203b7;
  
  public static final int hours = 0x7f1203b8;
  
  public static final int house_name = 0x7f1203b9;
  
  public static final int how_it_works = 0x7f1203ba;
  
  public static final int how_it_works_1 = 0x7f1203bb;
  
  public static final int how_it_works_2 = 0x7f1203bc;
  
  public static final int how_it_works_3 = 0x7f1203bd;
  
  public static final int how_it_works_4 = 0x7f1203be;
  
  public static final int howdy_foodie = 0x7f1203bf;
  
  /**
   * hr (0x7f1203c0) is a prefix of hrs (0x7f1203c1). hs_url follows because at the second
   * character 'r' is below 's'.
   */
  public static final int hr = 0x7f1203c0;
  
  public static final int hrs = 0x7f1203c1;
  
  public static final int hs_url = 0x7f1203c2;
  
  public static final int hyper_build_version = 0x7f1203c3;
  
  public static final int hyper_remotes_version = 0x7f1203c4;
  
  public static final int hyper_version = 0x7f1203c5;
  
  public static final int icon_content_description = 0x7f1203c6;
  
  public static final int image = 0x7f1203c7;
  
  public static final int image_saved = 0x7f1203c8;
  
  public static final int image_saved_in_gallery = 0x7f1203c9;
  
  public static final int image_upload_failed = 0x7f1203ca;
  
  public static final int image_upload_success = 0x7f1203cb;
  
  public static final int images = 0x7f1203cc;
  
  public static final int imageuploadtext = 0x7f1203cd;
  
  public static final int in_partnership_with = 0x7f1203ce;
  
  public static final int in_theaters = 0x7f1203cf;
  
  public static final int inbox = 0x7f1203d0;
  
  public static final int incoming_call = 0x7f1203d1;
  
  public static final int incoming_video_call = 0x7f1203d2;
  
  public static final int incoming_voice_call = 0x7f1203d3;
  
  public static final int india = 0x7f1203d4;
  
  public static final int indias_search_engine = 0x7f1203d5;
  
  public static final int infants = 0x7f1203d6;
  
  public static final int info = 0x7f1203d7;
  
  public static final int info_pins_dont_match = 0x7f1203d8;
  
  public static final int infringement_policy = 0x7f1203d9;
  
  public static final int init_video_call = 0x7f1203da;
  
  public static final int init_voice_call = 0x7f1203db;
  
  public static final int interest = 0x7f1203dc;
  
  public static final int internet_unstable = 0x7f1203dd;
  
  public static final int internetcheck = 0x7f1203de;
  
  public static final int internetoffforcall = 0x7f1203df;
  
  public static final int intro_feedback = 0x7f1203e0;
  
  public static final int invalid_card_number = 0x7f1203e1;
  
  public static final int invalid_cvc = 0x7f1203e2;
  
  public static final int invalid_date = 0x7f1203e3;
  
  public static final int invalid_expiry_month = 0x7f1203e4;
  
  public static final int invalid_expiry_year = 0x7f1203e5;
  
  public static final int invalid_otp = 0x7f1203e6;
  
  public static final int invalid_phone_num = 0x7f1203e7;
  
  public static final int invalid_shipping_information = 0x7f1203e8;
  
  public static final int invalid_zip = 0x7f1203e9;
  
  public static final int investorRelations = 0x7f1203ea;
  
  public static final int invite = 0x7f1203eb;
  
  public static final int invite_friend_clicked = 0x7f1203ec;
  
  public static final int iro = 0x7f1203ed;
  
  public static final int is_packaged = 0x7f1203ee;
  
  public static final int item_already_saved = 0x7f1203ef;
  
  public static final int item_saved = 0x7f1203f0;
  
  public static final int item_saving_voucher = 0x7f1203f1;
  
  public static final int item_unsaved = 0x7f1203f2;
  
  public static final int item_view_role_description = 0x7f1203f3;
  
  /**
   * jdCash, jdCashApplied, jdCashEarnAmount, jdCashTotalSavingPercentage and jdPayPin (0x7f1203f4
   * to 0x7f1203f8) all come before jd_discount (0x7f1203f9). After "jd", uppercase 'C' and 'P' are
   * below '_'.
   */
  public static final int jdCash = 0x7f1203f4;
  
  public static final int jdCashApplied = 0x7f1203f5;
  
  public static final int jdCashEarnAmount = 0x7f1203f6;
  
  public static final int jdCashTotalSavingPercentage = 0x7f1203f7;
  
  public static final int jdPayPin = 0x7f1203f8;
  
  public static final int jd_discount = 0x7f1203f9;
  
  public static final int jd_experts = 0x7f1203fa;
  
  public static final int jd_offered_in = 0x7f1203fb;
  
  public static final int jd_paytop = 0x7f1203fc;
  
  public static final int jd_rating_index = 0x7f1203fd;
  
  public static final int jd_skip = 0x7f1203fe;
  
  public static final int jd_social = 0x7f1203ff;
  
  public static final int jd_social_posts = 0x7f120400;
  
  public static final int jd_social_profile = 0x7f120401;
  
  public static final int jd_verified = 0x7f120402;
  
  public static final int jdpartnerprogram = 0x7f120403;
  
  public static final int jdpay = 0x7f120404;
  
  public static final int jdpay_invalid_date_range = 0x7f120405;
  
  public static final int jdpay_touch = 0x7f120406;
  
  public static final int jdpay_txn_msg = 0x7f120407;
  
  public static final int join = 0x7f120408;
  
  public static final int join_room = 0x7f120409;
  
  public static final int jp_android_lib_app_name = 0x7f12040a;
  
  public static final int jp_android_lib_version = 0x7f12040b;
  
  public static final int jp_merchant = 0x7f12040c;
  
  public static final int juspay_analytics_endpoint = 0x7f12040d;
  
  public static final int juspay_analytics_endpoint_sandbox = 0x7f12040e;
  
  public static final int juspay_encryption_version = 0x7f12040f;
  
  public static final int just = 0x7f120410;
  
  public static final int just_now = 0x7f120411;
  
  public static final int justdial = 0x7f120412;
  
  public static final int justdial_local = 0x7f120413;
  
  /**
   * keyAudioCues through keyWsServer run from 0x7f120414 to 0x7f120425. key_specifications comes
   * only after them, at 0x7f120426, because '_' is above every uppercase letter.
   */
  public static final int keyAudioCues = 0x7f120414;
  
  public static final int keyAudioFormat = 0x7f120415;
  
  public static final int keyAutoStart = 0x7f120416;
  
  public static final int keyAutoStopAfterPause = 0x7f120417;
  
  public static final int keyAutoStopAfterTime = 0x7f120418;
  
  public static final int keyCombo = 0x7f120419;
  
  public static final int keyCurrentCombo = 0x7f12041a;
  
  public static final int keyHelpText = 0x7f12041b;
  
  public static final int keyHttpServer = 0x7f12041c;
  
  public static final int keyImeAudioCues = 0x7f12041d;
  
  public static final int keyImeAudioFormat = 0x7f12041e;
  
  public static final int keyMaxResults = 0x7f12041f;
  
  public static final int keyRecordingRate = 0x7f120420;
  
  public static final int keyRespectLocale = 0x7f120421;
  
  public static final int keyReturnErrors = 0x7f120422;
  
  public static final int keyRewrite = 0x7f120423;
  
  public static final int keyRewritesFile = 0x7f120424;
  
  public static final int keyWsServer = 0x7f120425;
  
  public static final int key_specifications = 0x7f120426;
  
  public static final int know_more = 0x7f120427;
  
  public static final int kyc = 0x7f120428;
  
  public static final int labelComboItem = 0x7f120429;
  
  public static final int labelComboListItem = 0x7f12042a;
  
  public static final int labelComboListItemWithoutLocale = 0x7f12042b;
  
  public static final int labelRecognitionServiceHttp = 0x7f12042c;
  
  public static final int labelRecognitionServiceWs = 0x7f12042d;
  
  public static final int labelSpeechInputViewMessage = 0x7f12042e;
  
  public static final int landmark = 0x7f12042f;
  
  public static final int language = 0x7f120430;
  
  public static final int languages = 0x7f120431;
  
  public static final int lastServiceText = 0x7f120432;
  
  public static final int later = 0x7f120433;
  
  public static final int lbl_edit_broadcast = 0x7f120434;
  
  public static final int lbl_empty_broadcast = 0x7f120435;
  
  public static final int lbl_gallery = 0x7f120436;
  
  public static final int lead_notification_tone = 0x7f120437;
  
  public static final int leads = 0x7f120438;
  
  public static final int leave = 0x7f120439;
  
  public static final int less = 0x7f12043a;
  
  public static final int less_than_one_minute = 0x7f12043b;
  
  public static final int lib_name = 0x7f12043c;
  
  public static final int like = 0x7f12043d;
  
  public static final int like_this_story = 0x7f12043e;
  
  public static final int liked = 0x7f12043f;
  
  public static final int liked_this_post = 0x7f120440;
  
  public static final int likes = 0x7f120441;
  
  public static final int link_copied = 0x7f120442;
  
  public static final int list = 0x7f120443;
  
  public static final int listenaudio = 0x7f120444;
  
  public static final int listing = 0x7f120445;
  
  public static final int livetv = 0x7f120446;
  
  public static final int livetvsearchhint = 0x7f120447;
  
  public static final int liveupdates = 0x7f120448;
  
  public static final int load_news_for = 0x7f120449;
  
  public static final int load_videos = 0x7f12044a;
  
  /**
   * loading (0x7f12044b), loading_ (0x7f12044c) and loading_data_and_wait (0x7f12044d) are three
   * distinct entries in a prefix chain. The bare trailing underscore makes loading_ a separate
   * name, not an alias of loading.
   */
  public static final int loading = 0x7f12044b;
  
  public static final int loading_ = 0x7f12044c;
  
  public static final int loading_data_and_wait = 0x7f12044d;
  
  public static final int loading_more_data = 0x7f12044e;
  
  public static final int loading_please_wait = 0x7f12044f;
  
  public static final int loading_your_results = 0x7f120450;
  
  public static final int loadmore = 0x7f120451;
  
  public static final int location = 0x7f120452;
  
  public static final int location_required_msg = 0x7f120453;
  
  public static final int location_required_title = 0x7f120454;
  
  public static final int log_version = 0x7f120455;
  
  public static final int login = 0x7f120456;
  
  public static final int login_error_bad_json = 0x7f120457;
  
  public static final int login_error_forbidden = 0x7f120458;
  
  public static final int login_error_invalid_home_server = 0x7f120459;
  
  public static final int login_error_limit_exceeded = 0x7f12045a;
  
  public static final int login_error_login_email_not_yet = 0x7f12045b;
  
  public static final int login_error_must_start_http = 0x7f12045c;
  
  public static final int login_error_not_json = 0x7f12045d;
  
  public static final int login_error_unable_register = 0x7f12045e;
  
  public static final int login_error_unknown_token = 0x7f12045f;
  
  public static final int login_error_user_in_use = 0x7f120460;
  
  public static final int login_to_chat_directly = 0x7f120461;
  
  public static final int login_to_get_deals = 0x7f120462;
  
  public static final int login_to_rate = 0x7f120463;
  
  public static final int login_with_otp = 0x7f120464;
  
  public static final int loginsignup = 0x7f120465;
  
  public static final int logintext = 0x7f120466;
  
  public static final int logintext2 = 0x7f120467;
  
  public static final int logout_from_facebook = 0x7f120468;
  
  public static final int looking_for = 0x7f120469;
  
  public static final int love = 0x7f12046a;
  
  public static final int mac_default_empty_view_button_message = 0x7f12046b;
  
  public static final int mac_default_no_activities_found_message = 0x7f12046c;
  
  public static final int mac_default_title = 0x7f12046d;
  
  public static final int malformed_id = 0x7f12046e;
  
  public static final int manage_profile_setting = 0x7f12046f;
  
  public static final int mandate_details = 0x7f120470;
  
  public static final int map = 0x7f120471;
  
  public static final int maps = 0x7f120472;
  
  public static final int mark_all_as_read = 0x7f120473;
  
  public static final int material_clock_display_divider = 0x7f120474;
  
  public static final int material_clock_toggle_content_description = 0x7f120475;
  
  public static final int material_hour_selection = 0x7f120476;
  
  public static final int material_hour_suffix = 0x7f120477;
  
  public static final int material_minute_selection = 0x7f120478;
  
  public static final int material_minute_suffix = 0x7f120479;
  
  public static final int material_motion_easing_accelerated = 0x7f12047a;
  
  public static final int material_motion_easing_decelerated = 0x7f12047b;
  
  public static final int material_motion_easing_emphasized = 0x7f12047c;
  
  public static final int material_motion_easing_linear = 0x7f12047d;
  
  public static final int material_motion_easing_standard = 0x7f12047e;
  
  public static final int material_slider_range_end = 0x7f12047f;
  
  public static final int material_slider_range_start = 0x7f120480;
  
  public static final int material_timepicker_am = 0x7f120481;
  
  public static final int material_timepicker_clock_mode_description = 0x7f120482;
  
  public static final int material_timepicker_hour = 0x7f120483;
  
  public static final int material_timepicker_minute = 0x7f120484;
  
  public static final int material_timepicker_pm = 0x7f120485;
  
  public static final int material_timepicker_select_time = 0x7f120486;
  
  public static final int material_timepicker_text_input_mode_description = 0x7f120487;
  
  public static final int max_photos_selection = 0x7f120488;
  
  public static final int max_photos_upload = 0x7f120489;
  
  public static final int maybe_later = 0x7f12048a;
  
  public static final int media = 0x7f12048b;
  
  public static final int media_file_storage = 0x7f12048c;
  
  public static final int media_picker_both_capture_title = 0x7f12048d;
  
  public static final int media_picker_cannot_record_video = 0x7f12048e;
  
  public static final int media_slider_saved = 0x7f12048f;
  
  public static final int media_slider_saved_message = 0x7f120490;
  
  public static final int menu = 0x7f120491;
  
  public static final int menuitem = 0x7f120492;
  
  public static final int message = 0x7f120493;
  
  public static final int message_star = 0x7f120494;
  
  public static final int messages = 0x7f120495;
  
  public static final int microphone_call_disabled = 0x7f120496;
  
  public static final int microphone_disabled = 0x7f120497;
  
  public static final int milestone_half_km = 0x7f120498;
  
  public static final int milestone_one_and_a_half_km = 0x7f120499;
  
  public static final int milestone_one_mile = 0x7f12049a;
  
  public static final int milestone_quarter_mile = 0x7f12049b;
  
  public static final int milestone_three_km = 0x7f12049c;
  
  public static final int milestone_two_mile = 0x7f12049d;
  
  public static final int minimum_purchase_voucher = 0x7f12049e;
  
  public static final int minimum_text_error = 0x7f12049f;
  
  public static final int minimum_text_error_and_tag = 0x7f1204a0;
  
  public static final int minimum_text_review = 0x7f1204a1;
  
  /**
   * The minkasu2fa_ names span 0x7f1204a2 to 0x7f12054e, the largest shared-prefix run here.
   * Inside it, minkasu2fa_Pin_Err1 to Err3 come first because uppercase 'P' is below every
   * lowercase letter that starts the other tails.
   */
  public static final int minkasu2fa_Pin_Err1 = 0x7f1204a2;
  
  public static final int minkasu2fa_Pin_Err2 = 0x7f1204a3;
  
  public static final int minkasu2fa_Pin_Err3 = 0x7f1204a4;
  
  public static final int minkasu2fa_account_change = 0x7f1204a5;
  
  public static final int minkasu2fa_account_flagged = 0x7f1204a6;
  
  public static final int minkasu2fa_alert_title = 0x7f1204a7;
  
  public static final int minkasu2fa_balance = 0x7f1204a8;
  
  public static final int minkasu2fa_bank_account_id_not_found = 0x7f1204a9;
  
  public static final int minkasu2fa_blocked = 0x7f1204aa;
  
  public static final int minkasu2fa_ca_not_enough_balance = 0x7f1204ab;
  
  public static final int minkasu2fa_cancel = 0x7f1204ac;
  
  public static final int minkasu2fa_cancelled = 0x7f1204ad;
  
  public static final int minkasu2fa_change = 0x7f1204ae;
  
  public static final int minkasu2fa_change_pin = 0x7f1204af;
  
  public static final int minkasu2fa_change_pin_title = 0x7f1204b0;
  
  public static final int minkasu2fa_close = 0x7f1204b1;
  
  public static final int minkasu2fa_close_card = 0x7f1204b2;
  
  public static final int minkasu2fa_close_net_bank = 0x7f1204b3;
  
  public static final int minkasu2fa_close_net_bank_ftu = 0x7f1204b4;
  
  public static final int minkasu2fa_close_net_bank_land_screen = 0x7f1204b5;
  
  public static final int minkasu2fa_confirm = 0x7f1204b6;
  
  public static final int minkasu2fa_confirm_change = 0x7f1204b7;
  
  public static final int minkasu2fa_confirm_disable = 0x7f1204b8;
  
  public static final int minkasu2fa_confirm_enable = 0x7f1204b9;
  
  public static final int minkasu2fa_confirm_image_reset = 0x7f1204ba;
  
  public static final int minkasu2fa_confirm_pay = 0x7f1204bb;
  
  public static final int minkasu2fa_continue = 0x7f1204bc;
  
  public static final int minkasu2fa_enable_operation_deferred = 0x7f1204bd;
  
  public static final int minkasu2fa_enroll_new_fingerprints = 0x7f1204be;
  
  public static final int minkasu2fa_enter_current_pin = 0x7f1204bf;
  
  public static final int minkasu2fa_enter_new_pin = 0x7f1204c0;
  
  public static final int minkasu2fa_enter_pin = 0x7f1204c1;
  
  /**
   * minkasu2fa_err_ names are compared character by character, not as numbers. err_1100 sorts
   * before err_2003 because '1' is below '2' at the first digit, and err_2500 sorts before
   * err_2500_changePayPIN because it is a prefix of it.
   */
  public static final int minkasu2fa_err_1100 = 0x7f1204c2;
  
  public static final int minkasu2fa_err_2003 = 0x7f1204c3;
  
  public static final int minkasu2fa_err_2500 = 0x7f1204c4;
  
  /**
   * minkasu2fa_err_2500_changePayPIN (0x7f1204c5) precedes minkasu2fa_err_2500_net_bank
   * (0x7f1204c6) because 'c' is below 'n'. Both come before minkasu2fa_err_2501 (0x7f1204c7),
   * since at the last shared digit position '0' is below '1'.
   */
  public static final int minkasu2fa_err_2500_changePayPIN = 0x7f1204c5;
  
  public static final int minkasu2fa_err_2500_net_bank = 0x7f1204c6;
  
  public static final int minkasu2fa_err_2501 = 0x7f1204c7;
  
  public static final int minkasu2fa_err_2502_01 = 0x7f1204c8;
  
  public static final int minkasu2fa_err_2506 = 0x7f1204c9;
  
  public static final int minkasu2fa_err_2506_cards = 0x7f1204ca;
  
  public static final int minkasu2fa_err_2507 = 0x7f1204cb;
  
  public static final int minkasu2fa_err_2510 = 0x7f1204cc;
  
  public static final int minkasu2fa_err_2510_01 = 0x7f1204cd;
  
  public static final int minkasu2fa_err_2510_02 = 0x7f1204ce;
  
  public static final int minkasu2fa_err_2511 = 0x7f1204cf;
  
  public static final int minkasu2fa_err_2511_01 = 0x7f1204d0;
  
  public static final int minkasu2fa_err_2511_net_bank = 0x7f1204d1;
  
  public static final int minkasu2fa_err_2513 = 0x7f1204d2;
  
  public static final int minkasu2fa_err_2514 = 0x7f1204d3;
  
  public static final int minkasu2fa_err_2514_card = 0x7f1204d4;
  
  public static final int minkasu2fa_err_2514_net_bank = 0x7f1204d5;
  
  public static final int minkasu2fa_err_2515 = 0x7f1204d6;
  
  public static final int minkasu2fa_err_2516 = 0x7f1204d7;
  
  public static final int minkasu2fa_err_2518 = 0x7f1204d8;
  
  public static final int minkasu2fa_err_2519_change = 0x7f1204d9;
  
  public static final int minkasu2fa_err_2519_ftu = 0x7f1204da;
  
  public static final int minkasu2fa_err_2520 = 0x7f1204db;
  
  public static final int minkasu2fa_err_2520_01 = 0x7f1204dc;
  
  public static final int minkasu2fa_err_2521 = 0x7f1204dd;
  
  /**
   * minkasu2fa_err_2521_2500 and minkasu2fa_err_2521_2501 follow minkasu2fa_err_2521 (0x7f1204dd)
   * because it is their prefix. They take 0x7f1204de and 0x7f1204df, ordered by their final digit.
   */
  public static final int minkasu2fa_err_2521_2500 = 0x7f1204de;
  
  public static final int minkasu2fa_err_2521_2501 = 0x7f1204df;
  
  public static final int minkasu2fa_err_2524 = 0x7f1204e0;
  
  /**
   * minkasu2fa_err_bank_1001 (0x7f1204e1) comes after every numeric minkasu2fa_err_ name because
   * 'b' (0x62) is above every digit.
   */
  public static final int minkasu2fa_err_bank_1001 = 0x7f1204e1;
  
  public static final int minkasu2fa_error_title = 0x7f1204e2;
  
  public static final int minkasu2fa_failed_retry = 0x7f1204e3;
  
  public static final int minkasu2fa_fingerprint_description = 0x7f1204e4;
  
  public static final int minkasu2fa_fingerprint_not_recognized = 0x7f1204e5;
  
  public static final int minkasu2fa_fingerprint_success = 0x7f1204e6;
  
  public static final int minkasu2fa_forgot_message = 0x7f1204e7;
  
  public static final int minkasu2fa_forgot_message_1 = 0x7f1204e8;
  
  public static final int minkasu2fa_forgot_message_confirm = 0x7f1204e9;
  
  public static final int minkasu2fa_forgot_message_credit_debit = 0x7f1204ea;
  
  public static final int minkasu2fa_forgot_pin = 0x7f1204eb;
  
  public static final int minkasu2fa_forgot_pin_reason = 0x7f1204ec;
  
  public static final int minkasu2fa_forgot_pin_title = 0x7f1204ed;
  
  public static final int minkasu2fa_fp_api_missing = 0x7f1204ee;
  
  public static final int minkasu2fa_fp_hardware_un_avail = 0x7f1204ef;
  
  public static final int minkasu2fa_fp_permission_missing = 0x7f1204f0;
  
  public static final int minkasu2fa_fp_toast_message = 0x7f1204f1;
  
  public static final int minkasu2fa_fp_un_avail = 0x7f1204f2;
  
  public static final int minkasu2fa_greater_int_value = 0x7f1204f3;
  
  public static final int minkasu2fa_hint_enter_pin = 0x7f1204f4;
  
  public static final int minkasu2fa_hint_for_lock = 0x7f1204f5;
  
  public static final int minkasu2fa_icici_imobile = 0x7f1204f6;
  
  public static final int minkasu2fa_incorrect_pay_pin_title = 0x7f1204f7;
  
  public static final int minkasu2fa_init_blocked = 0x7f1204f8;
  
  public static final int minkasu2fa_internal_error = 0x7f1204f9;
  
  public static final int minkasu2fa_internal_server_error = 0x7f1204fa;
  
  public static final int minkasu2fa_invalid_currency_exponent = 0x7f1204fb;
  
  public static final int minkasu2fa_keyguard_fp_not_enrolled = 0x7f1204fc;
  
  /**
   * The minkasu2fa_lbl names with an uppercase letter after "lbl" (lblCreatePin through
   * lblUseFingerPrint, up to 0x7f120509) all precede minkasu2fa_lbl_change_account (0x7f12050a).
   * At that position, uppercase sorts below '_'.
   */
  public static final int minkasu2fa_lblCreatePin = 0x7f1204fd;
  
  /**
   * minkasu2fa_lblCreatePinHeading extends minkasu2fa_lblCreatePin and so follows it directly, and
   * minkasu2fa_lblCreatePinHeading_no_fp extends it in turn. That chain fixes 0x7f1204fd,
   * 0x7f1204fe and 0x7f1204ff.
   */
  public static final int minkasu2fa_lblCreatePinHeading = 0x7f1204fe;
  
  public static final int minkasu2fa_lblCreatePinHeading_no_fp = 0x7f1204ff;
  
  public static final int minkasu2fa_lblEnterOTP = 0x7f120500;
  
  public static final int minkasu2fa_lblEnterPin = 0x7f120501;
  
  public static final int minkasu2fa_lblForgotPin = 0x7f120502;
  
  public static final int minkasu2fa_lblIsPinAlreadySetupMsg = 0x7f120503;
  
  public static final int minkasu2fa_lblIsPinAlreadySetupMsg_fp = 0x7f120504;
  
  public static final int minkasu2fa_lblOTP = 0x7f120505;
  
  public static final int minkasu2fa_lblOr = 0x7f120506;
  
  public static final int minkasu2fa_lblReEnterPin = 0x7f120507;
  
  public static final int minkasu2fa_lblResend = 0x7f120508;
  
  public static final int minkasu2fa_lblUseFingerPrint = 0x7f120509;
  
  public static final int minkasu2fa_lbl_change_account = 0x7f12050a;
  
  public static final int minkasu2fa_lbl_change_account_desc = 0x7f12050b;
  
  public static final int minkasu2fa_lbl_continue_net_bank = 0x7f12050c;
  
  public static final int minkasu2fa_lbl_enable_fp = 0x7f12050d;
  
  public static final int minkasu2fa_lbl_enable_fp_pay = 0x7f12050e;
  
  public static final int minkasu2fa_lbl_fp_disabled = 0x7f12050f;
  
  public static final int minkasu2fa_lbl_pay_bank_app = 0x7f120510;
  
  public static final int minkasu2fa_lbl_pay_use_fp = 0x7f120511;
  
  public static final int minkasu2fa_lbl_pay_use_pay_pin = 0x7f120512;
  
  public static final int minkasu2fa_lbl_payment_opt = 0x7f120513;
  
  public static final int minkasu2fa_lbl_ptr_bank = 0x7f120514;
  
  public static final int minkasu2fa_lbl_see_why = 0x7f120515;
  
  public static final int minkasu2fa_less_bal = 0x7f120516;
  
  public static final int minkasu2fa_less_bal_change_account = 0x7f120517;
  
  public static final int minkasu2fa_merchant_disabled = 0x7f120518;
  
  public static final int minkasu2fa_merchant_id_mismatch = 0x7f120519;
  
  public static final int minkasu2fa_msg_lbl = 0x7f12051a;
  
  public static final int minkasu2fa_msg_toast = 0x7f12051b;
  
  public static final int minkasu2fa_new_fp_lbl = 0x7f12051c;
  
  public static final int minkasu2fa_new_fp_lbl1 = 0x7f12051d;
  
  public static final int minkasu2fa_new_fp_lbl2 = 0x7f12051e;
  
  public static final int minkasu2fa_new_fp_lbl3 = 0x7f12051f;
  
  public static final int minkasu2fa_new_fp_lbl4 = 0x7f120520;
  
  public static final int minkasu2fa_no_balance = 0x7f120521;
  
  public static final int minkasu2fa_not_enough_balance = 0x7f120522;
  
  public static final int minkasu2fa_ok = 0x7f120523;
  
  public static final int minkasu2fa_op_screen_close = 0x7f120524;
  
  public static final int minkasu2fa_operation_failed = 0x7f120525;
  
  public static final int minkasu2fa_otp_empty = 0x7f120526;
  
  public static final int minkasu2fa_otp_exceeded = 0x7f120527;
  
  public static final int minkasu2fa_otp_screen_close = 0x7f120528;
  
  public static final int minkasu2fa_pay_pin_disabled = 0x7f120529;
  
  public static final int minkasu2fa_pay_pin_setup_failed = 0x7f12052a;
  
  public static final int minkasu2fa_pay_pin_verification_exceeded = 0x7f12052b;
  
  public static final int minkasu2fa_pay_screen_close = 0x7f12052c;
  
  public static final int minkasu2fa_payment_failed = 0x7f12052d;
  
  public static final int minkasu2fa_payment_timeout = 0x7f12052e;
  
  public static final int minkasu2fa_phone_change = 0x7f12052f;
  
  public static final int minkasu2fa_phone_hash_mismatch = 0x7f120530;
  
  public static final int minkasu2fa_pin_screen_close = 0x7f120531;
  
  public static final int minkasu2fa_proceed = 0x7f120532;
  
  public static final int minkasu2fa_progress_message_1 = 0x7f120533;
  
  public static final int minkasu2fa_progress_message_2 = 0x7f120534;
  
  public static final int minkasu2fa_public_key_expired = 0x7f120535;
  
  public static final int minkasu2fa_reenter_new_pin = 0x7f120536;
  
  public static final int minkasu2fa_resend_exceeded = 0x7f120537;
  
  public static final int minkasu2fa_resend_msg = 0x7f120538;
  
  public static final int minkasu2fa_reset_image_preference = 0x7f120539;
  
  public static final int minkasu2fa_screen_close = 0x7f12053a;
  
  public static final int minkasu2fa_sdk_name = 0x7f12053b;
  
  public static final int minkasu2fa_set_up_code_timeout = 0x7f12053c;
  
  public static final int minkasu2fa_success = 0x7f12053d;
  
  public static final int minkasu2fa_timed_out = 0x7f12053e;
  
  public static final int minkasu2fa_timeout = 0x7f12053f;
  
  public static final int minkasu2fa_timestamp_old = 0x7f120540;
  
  public static final int minkasu2fa_title_disable = 0x7f120541;
  
  public static final int minkasu2fa_title_enable = 0x7f120542;
  
  public static final int minkasu2fa_to_change_pin = 0x7f120543;
  
  public static final int minkasu2fa_to_disable = 0x7f120544;
  
  public static final int minkasu2fa_to_enable = 0x7f120545;
  
  public static final int minkasu2fa_toolbar_title = 0x7f120546;
  
  public static final int minkasu2fa_toolbar_title1 = 0x7f120547;
  
  public static final int minkasu2fa_try_again = 0x7f120548;
  
  public static final int minkasu2fa_txn_amount = 0x7f120549;
  
  public static final int minkasu2fa_ultra_checkout_error = 0x7f12054a;
  
  public static final int minkasu2fa_unverified_customer = 0x7f12054b;
  
  public static final int minkasu2fa_use_sensor = 0x7f12054c;
  
  public static final int minkasu2fa_verification_exceeded = 0x7f12054d;
  
  public static final int minkasu2fa_zero_int_value = 0x7f12054e;
  
  public static final int mins = 0x7f12054f;
  
  public static final int minute = 0x7f120550;
  
  public static final int minutes = 0x7f120551;
  
  public static final int missing_permissions_title_to_start_conf_call = 0x7f120552;
  
  public static final int missing_permissions_to_start_conf_call = 0x7f120553;
  
  public static final int missing_permissions_warning = 0x7f120554;
  
  public static final int mk_progress_desc = 0x7f120555;
  
  public static final int mobile = 0x7f120556;
  
  public static final int mobile_data = 0x7f120557;
  
  public static final int mobile_num = 0x7f120558;
  
  public static final int mobile_number = 0x7f120559;
  
  public static final int modal_content_descriptor = 0x7f12055a;
  
  public static final int modal_inner_content_descriptor = 0x7f12055b;
  
  public static final int mode_of_payments = 0x7f12055c;
  
  public static final int modify_later_later = 0x7f12055d;
  
  public static final int money = 0x7f12055e;
  
  public static final int month = 0x7f12055f;
  
  public static final int month_name_format = 0x7f120560;
  
  public static final int months = 0x7f120561;
  
  public static final int more = 0x7f120562;
  
  public static final int more_c = 0x7f120563;
  
  public static final int more_footer = 0x7f120564;
  
  public static final int more_info = 0x7f120565;
  
  public static final int more_lang = 0x7f120566;
  
  public static final int more_offers = 0x7f120567;
  
  public static final int more_options = 0x7f120568;
  
  public static final int more_p = 0x7f120569;
  
  public static final int more_sellers = 0x7f12056a;
  
  public static final int more_service = 0x7f12056b;
  
  public static final int more_services_ameneties = 0x7f12056c;
  
  public static final int more_story_like_this_story = 0x7f12056d;
  
  public static final int more_voucher = 0x7f12056e;
  
  public static final int move_pin_to_exact_location = 0x7f12056f;
  
  public static final int movie = 0x7f120570;
  
  public static final int movie_online = 0x7f120571;
  
  public static final int movie_payent = 0x7f120572;
  
  public static final int movie_ratings = 0x7f120573;
  
  public static final int movies = 0x7f120574;
  
  public static final int mp_other_info = 0x7f120575;
  
  public static final int mp_specifications = 0x7f120576;
  
  public static final int mrp = 0x7f120577;
  
  /**
   * The mtrl_ names run from 0x7f120578 to 0x7f12059a, ordered by their tails, such as badge,
   * chip, exceed and picker. mts (0x7f12059b) comes after the run because at the third character
   * 'r' is below 's'.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120578;
  
  public static final int mtrl_chip_close_icon_content_description = 0x7f120579;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f12057a;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12057b;
  
  public static final int mtrl_picker_a11y_next_month = 0x7f12057c;
  
  public static final int mtrl_picker_a11y_prev_month = 0x7f12057d;
  
  public static final int mtrl_picker_announce_current_selection = 0x7f12057e;
  
  public static final int mtrl_picker_cancel = 0x7f12057f;
  
  public static final int mtrl_picker_confirm = 0x7f120580;
  
  public static final int mtrl_picker_date_header_selected = 0x7f120581;
  
  public static final int mtrl_picker_date_header_title = 0x7f120582;
  
  public static final int mtrl_picker_date_header_unselected = 0x7f120583;
  
  public static final int mtrl_picker_day_of_week_column_header = 0x7f120584;
  
  public static final int mtrl_picker_invalid_format = 0x7f120585;
  
  public static final int mtrl_picker_invalid_format_example = 0x7f120586;
  
  public static final int mtrl_picker_invalid_format_use = 0x7f120587;
  
  public static final int mtrl_picker_invalid_range = 0x7f120588;
  
  public static final int mtrl_picker_navigate_to_year_description = 0x7f120589;
  
  public static final int mtrl_picker_out_of_range = 0x7f12058a;
  
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f12058b;
  
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f12058c;
  
  public static final int mtrl_picker_range_header_selected = 0x7f12058d;
  
  public static final int mtrl_picker_range_header_title = 0x7f12058e;
  
  public static final int mtrl_picker_range_header_unselected = 0x7f12058f;
  
  public static final int mtrl_picker_save = 0x7f120590;
  
  public static final int mtrl_picker_text_input_date_hint = 0x7f120591;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120592;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120593;
  
  public static final int mtrl_picker_text_input_day_abbr = 0x7f120594;
  
  public static final int mtrl_picker_text_input_month_abbr = 0x7f120595;
  
  public static final int mtrl_picker_text_input_year_abbr = 0x7f120596;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120597;
  
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120598;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120599;
  
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f12059a;
  
  public static final int mts = 0x7f12059b;
  
  public static final int music = 0x7f12059c;
  
  public static final int must_choose_one = 0x7f12059d;
  
  public static final int must_watch = 0x7f12059e;
  
  /**
   * myTransaction (0x7f12059f) and myWishlist (0x7f1205a0) come before my_business (0x7f1205a1).
   * They are distinct from my_transaction (0x7f1205a5) and my_wishlist (0x7f1205a6), which differ
   * only in separator and case but have their own ids.
   */
  public static final int myTransaction = 0x7f12059f;
  
  public static final int myWishlist = 0x7f1205a0;
  
  public static final int my_business = 0x7f1205a1;
  
  public static final int my_doc = 0x7f1205a2;
  
  public static final int my_interests = 0x7f1205a3;
  
  public static final int my_profile = 0x7f1205a4;
  
  public static final int my_transaction = 0x7f1205a5;
  
  public static final int my_wishlist = 0x7f1205a6;
  
  public static final int myredeem = 0x7f1205a7;
  
  public static final int mz_attribution = 0x7f1205a8;
  
  public static final int mz_compass = 0x7f1205a9;
  
  public static final int mz_find_me = 0x7f1205aa;
  
  public static final int mz_zoom_in = 0x7f1205ab;
  
  public static final int mz_zoom_out = 0x7f1205ac;
  
  /**
   * na (0x7f1205ad) is a prefix of name (0x7f1205ae), which is a prefix of name_dot and name_star.
   * Each step down the chain takes the next value.
   */
  public static final int na = 0x7f1205ad;
  
  public static final int name = 0x7f1205ae;
  
  public static final int name_dot = 0x7f1205af;
  
  public static final int name_star = 0x7f1205b0;
  
  public static final int nameste_en = 0x7f1205b1;
  
  public static final int nameste_hi = 0x7f1205b2;
  
  public static final int nameste_mr = 0x7f1205b3;
  
  public static final int nameste_ta = 0x7f1205b4;
  
  public static final int near_me = 0x7f1205b5;
  
  public static final int need_permissions = 0x7f1205b6;
  
  public static final int new_list = 0x7f1205b7;
  
  public static final int neworderarrived = 0x7f1205b8;
  
  public static final int news = 0x7f1205b9;
  
  public static final int newshare = 0x7f1205ba;
  
  public static final int newsheader = 0x7f1205bb;
  
  public static final int newsreadmore = 0x7f1205bc;
  
  public static final int newsrelatedstories = 0x7f1205bd;
  
  public static final int newssearch = 0x7f1205be;
  
  public static final int newssearchhint = 0x7f1205bf;
  
  public static final int next = 0x7f1205c0;
  
  public static final int next_1 = 0x7f1205c1;
  
  public static final int next_line = 0x7f1205c2;
  
  public static final int nickname = 0x7f1205c3;
  
  public static final int night = 0x7f1205c4;
  
  public static final int nights = 0x7f1205c5;
  
  /**
   * no (0x7f1205c6) heads the long no_ run, which ends at no_thanks (0x7f1205e3). nobarcode
   * (0x7f1205e4) only comes after the whole run, because at the third character '_' is below 'b'.
   */
  public static final int no = 0x7f1205c6;
  
  public static final int no_address_found = 0x7f1205c7;
  
  public static final int no_cabs_found = 0x7f1205c8;
  
  public static final int no_calls_to_show = 0x7f1205c9;
  
  public static final int no_compass = 0x7f1205ca;
  
  public static final int no_data = 0x7f1205cb;
  
  public static final int no_data_found = 0x7f1205cc;
  
  public static final int no_friends_rating_available = 0x7f1205cd;
  
  public static final int no_gps_device_or_service = 0x7f1205ce;
  
  public static final int no_internet_connection = 0x7f1205cf;
  
  public static final int no_internet_connection_unable_to_refesh_the_feed = 0x7f1205d0;
  
  public static final int no_match_found = 0x7f1205d1;
  
  public static final int no_match_text = 0x7f1205d2;
  
  public static final int no_more_publishers = 0x7f1205d3;
  
  public static final int no_movies = 0x7f1205d4;
  
  public static final int no_notification_available = 0x7f1205d5;
  
  public static final int no_of_character_review = 0x7f1205d6;
  
  public static final int no_of_character_review_not_mandatory = 0x7f1205d7;
  
  public static final int no_of_characters_review = 0x7f1205d8;
  
  public static final int no_of_characters_review_not_mandatory = 0x7f1205d9;
  
  public static final int no_offers = 0x7f1205da;
  
  public static final int no_payment_methods = 0x7f1205db;
  
  public static final int no_products_to_show = 0x7f1205dc;
  
  public static final int no_recent_searches = 0x7f1205dd;
  
  public static final int no_results_found = 0x7f1205de;
  
  public static final int no_review_available = 0x7f1205df;
  
  public static final int no_route_found = 0x7f1205e0;
  
  public static final int no_saved_post = 0x7f1205e1;
  
  public static final int no_service = 0x7f1205e2;
  
  public static final int no_thanks = 0x7f1205e3;
  
  public static final int nobarcode = 0x7f1205e4;
  
  public static final int non_frined = 0x7f1205e5;
  
  public static final int non_refund = 0x7f1205e6;
  
  public static final int nopostfound = 0x7f1205e7;
  
  public static final int noratings = 0x7f1205e8;
  
  public static final int noresult = 0x7f1205e9;
  
  public static final int noresultfound = 0x7f1205ea;
  
  public static final int noreviews = 0x7f1205eb;
  
  public static final int nosimfound = 0x7f1205ec;
  
  public static final int not_a_valid_name = 0x7f1205ed;
  
  public static final int not_right = 0x7f1205ee;
  
  public static final int note = 0x7f1205ef;
  
  public static final int notification_send_audio = 0x7f1205f0;
  
  public static final int notification_send_file = 0x7f1205f1;
  
  public static final int notification_send_image = 0x7f1205f2;
  
  public static final int notification_send_video = 0x7f1205f3;
  
  public static final int notification_unread_notified_messages = 0x7f1205f4;
  
  public static final int notification_unread_notified_messages_in_room = 0x7f1205f5;
  
  public static final int notifications = 0x7f1205f6;
  
  public static final int notifications_settings = 0x7f1205f7;
  
  public static final int notify_me = 0x7f1205f8;
  
  public static final int notify_text = 0x7f1205f9;
  
  public static final int now_for = 0x7f1205fa;
  
  public static final int npci_atm_title = 0x7f1205fb;
  
  /**
   * npci_confirm_mpin_title holds 0x7f1205fc and the next field holds 0x7f1205fe. The ids are not
   * contiguous here, and no field in this class holds 0x7f1205fd. Code that steps through ids by
   * adding one would reach a value with no name here.
   */
  public static final int npci_confirm_mpin_title = 0x7f1205fc;
  
  /**
   * npci_mpin_title sorts after npci_confirm_mpin_title because 'm' is above 'c' after "npci_".
   * Its value is two above the previous field's, not one.
   */
  public static final int npci_mpin_title = 0x7f1205fe;
  
  public static final int npci_new_mpin_title = 0x7f1205ff;
  
  public static final int npci_otp_title = 0x7f120600;
  
  public static final int npci_set_mpin_title = 0x7f120601;
  
  public static final int nudge_jd_cash = 0x7f120602;
  
  public static final int nudge_vendor_offer = 0x7f120603;
  
  public static final int nudge_voucher = 0x7f120604;
  
  public static final int num_results = 0x7f120605;
  
  public static final int numbernotfound = 0x7f120606;
  
  public static final int offers = 0x7f120607;
  
  public static final int offers_from = 0x7f120608;
  
  public static final int ok = 0x7f120609;
  
  public static final int one_minute = 0x7f12060a;
  
  public static final int one_qr_for_all_business = 0x7f12060b;
  
  public static final int ongoing_conference_call = 0x7f12060c;
  
  public static final int ongoing_conference_call_video = 0x7f12060d;
  
  public static final int ongoing_conference_call_voice = 0x7f12060e;
  
  public static final int online_shops = 0x7f12060f;
  
  public static final int open_now = 0x7f120610;
  
  public static final int or = 0x7f120611;
  
  public static final int or_continue_with = 0x7f120612;
  
  public static final int order_address = 0x7f120613;
  
  public static final int order_cancelled = 0x7f120614;
  
  public static final int order_confirmed = 0x7f120615;
  
  public static final int order_datetime = 0x7f120616;
  
  public static final int order_delivered = 0x7f120617;
  
  public static final int order_details = 0x7f120618;
  
  public static final int order_online = 0x7f120619;
  
  public static final int order_online_book_table = 0x7f12061a;
  
  public static final int order_pickedup = 0x7f12061b;
  
  public static final int order_placed = 0x7f12061c;
  
  public static final int order_will_get_delivered_here = 0x7f12061d;
  
  public static final int other = 0x7f12061e;
  
  public static final int others = 0x7f12061f;
  
  public static final int others_free_listing = 0x7f120620;
  
  public static final int others_from = 0x7f120621;
  
  public static final int others_ln = 0x7f120622;
  
  public static final int others_rate_jd_app = 0x7f120623;
  
  public static final int others_testimonials = 0x7f120624;
  
  public static final int othersphoto = 0x7f120625;
  
  public static final int otp_sent_on_num = 0x7f120626;
  
  public static final int otp_sent_success = 0x7f120627;
  
  public static final int out_of_stock = 0x7f120628;
  
  public static final int overall = 0x7f120629;
  
  public static final int overall_ratings = 0x7f12062a;
  
  public static final int paid = 0x7f12062b;
  
  public static final int passbook = 0x7f12062c;
  
  public static final int password_toggle_content_description = 0x7f12062d;
  
  public static final int path = 0x7f12062e;
  
  public static final int path_password_eye = 0x7f12062f;
  
  public static final int path_password_eye_mask_strike_through = 0x7f120630;
  
  public static final int path_password_eye_mask_visible = 0x7f120631;
  
  public static final int path_password_strike_through = 0x7f120632;
  
  public static final int pay = 0x7f120633;
  
  /**
   * payBill, payBillWithAmount (a prefix extension) and pay_bill take 0x7f120634 to 0x7f120636.
   * Uppercase 'B' after "pay" sorts below '_', so both camel-case names come first.
   */
  public static final int payBill = 0x7f120634;
  
  public static final int payBillWithAmount = 0x7f120635;
  
  public static final int pay_bill = 0x7f120636;
  
  public static final int paying_to = 0x7f120637;
  
  public static final int payment_method_add_new_card = 0x7f120638;
  
  public static final int payment_upto = 0x7f120639;
  
  public static final int paynow = 0x7f12063a;
  
  public static final int pending = 0x7f12063b;
  
  public static final int people_also_search_for = 0x7f12063c;
  
  public static final int people_search_filter_text = 0x7f12063d;
  
  public static final int people_search_too_many_contacts = 0x7f12063e;
  
  public static final int permalink = 0x7f12063f;
  
  public static final int permission_denied = 0x7f120640;
  
  public static final int permission_denied_with_neveraskagain = 0x7f120641;
  
  public static final int permission_denied_with_neveraskagain_Audio = 0x7f120642;
  
  public static final int permissions_action_not_performed_missing_permissions = 0x7f120643;
  
  public static final int permissions_msg_contacts_warning_other_androids = 0x7f120644;
  
  public static final int permissions_rationale_location = 0x7f120645;
  
  public static final int permissions_rationale_msg_camera = 0x7f120646;
  
  public static final int permissions_rationale_msg_camera_and_audio = 0x7f120647;
  
  public static final int permissions_rationale_msg_camera_explanation = 0x7f120648;
  
  public static final int permissions_rationale_msg_contacts = 0x7f120649;
  
  public static final int permissions_rationale_msg_record_audio = 0x7f12064a;
  
  public static final int permissions_rationale_msg_record_audio_explanation = 0x7f12064b;
  
  public static final int permissions_rationale_msg_storage = 0x7f12064c;
  
  public static final int permissions_rationale_popup_title = 0x7f12064d;
  
  public static final int personal_details = 0x7f12064e;
  
  public static final int phone_number = 0x7f12064f;
  
  public static final int photo = 0x7f120650;
  
  public static final int photo_video = 0x7f120651;
  
  public static final int photos = 0x7f120652;
  
  public static final int photos_ready = 0x7f120653;
  
  public static final int pick_traveller = 0x7f120654;
  
  public static final int pincode = 0x7f120655;
  
  public static final int places_autocomplete_clear_button = 0x7f120656;
  
  public static final int places_autocomplete_label = 0x7f120657;
  
  public static final int places_autocomplete_no_results_for_query = 0x7f120658;
  
  public static final int places_autocomplete_search_hint = 0x7f120659;
  
  public static final int places_cancel = 0x7f12065a;
  
  public static final int places_powered_by_google = 0x7f12065b;
  
  public static final int places_search_error = 0x7f12065c;
  
  public static final int places_try_again = 0x7f12065d;
  
  public static final int plays = 0x7f12065e;
  
  public static final int please_add_member = 0x7f12065f;
  
  public static final int please_add_members = 0x7f120660;
  
  public static final int please_check_internet = 0x7f120661;
  
  public static final int please_provide_a_specific_require = 0x7f120662;
  
  public static final int please_provide_a_valid_ans = 0x7f120663;
  
  public static final int please_select_an_item = 0x7f120664;
  
  public static final int please_select_seats = 0x7f120665;
  
  public static final int please_specify = 0x7f120666;
  
  public static final int please_submit_rating = 0x7f120667;
  
  public static final int please_wait = 0x7f120668;
  
  public static final int plus_more = 0x7f120669;
  
  public static final int plus_one_more = 0x7f12066a;
  
  public static final int policies = 0x7f12066b;
  
  public static final int poor = 0x7f12066c;
  
  public static final int popular = 0x7f12066d;
  
  public static final int popular_city = 0x7f12066e;
  
  public static final int popular_products = 0x7f12066f;
  
  public static final int popularity = 0x7f120670;
  
  public static final int post = 0x7f120671;
  
  public static final int post_deleted_successfully = 0x7f120672;
  
  public static final int post_on_social = 0x7f120673;
  
  public static final int post_saved_successfully = 0x7f120674;
  
  public static final int post_shared = 0x7f120675;
  
  public static final int post_submitted_successfully = 0x7f120676;
  
  public static final int post_updated = 0x7f120677;
  
  public static final int post_your_question = 0x7f120678;
  
  public static final int posts = 0x7f120679;
  
  public static final int poweredbyjustdial = 0x7f12067a;
  
  public static final int pre_orders = 0x7f12067b;
  
  public static final int pre_render_version = 0x7f12067c;
  
  public static final int premium_economy = 0x7f12067d;
  
  public static final int preview = 0x7f12067e;
  
  public static final int previous = 0x7f12067f;
  
  /**
   * price, price_ and price_alert form a prefix chain at 0x7f120680 to 0x7f120682. price_ with its
   * lone trailing underscore is a separate entry from price.
   */
  public static final int price = 0x7f120680;
  
  public static final int price_ = 0x7f120681;
  
  public static final int price_alert = 0x7f120682;
  
  public static final int price_details = 0x7f120683;
  
  public static final int price_free = 0x7f120684;
  
  public static final int price_high_to_low = 0x7f120685;
  
  public static final int price_low_to_high = 0x7f120686;
  
  public static final int pricerange = 0x7f120687;
  
  public static final int privacy_changed = 0x7f120688;
  
  public static final int privacy_settings = 0x7f120689;
  
  public static final int privacydone = 0x7f12068a;
  
  public static final int privacyfriend = 0x7f12068b;
  
  public static final int privacyheadertext = 0x7f12068c;
  
  public static final int privacyonlyme = 0x7f12068d;
  
  public static final int private_app_id = 0x7f12068e;
  
  public static final int proceed = 0x7f12068f;
  
  public static final int proceed_checkout = 0x7f120690;
  
  public static final int proceed_to_pay = 0x7f120691;
  
  public static final int processing_your_request = 0x7f120692;
  
  public static final int product = 0x7f120693;
  
  public static final int product_details = 0x7f120694;
  
  public static final int product_name = 0x7f120695;
  
  public static final int product_selected = 0x7f120696;
  
  public static final int products_selected = 0x7f120697;
  
  public static final int professional_will_arrive_here = 0x7f120698;
  
  public static final int profile = 0x7f120699;
  
  public static final int profile_pic_uploaded = 0x7f12069a;
  
  public static final int project_id = 0x7f12069b;
  
  public static final int promptSearch = 0x7f12069c;
  
  public static final int protect_jdpay = 0x7f12069d;
  
  public static final int provide_drop_details = 0x7f12069e;
  
  public static final int publisher = 0x7f12069f;
  
  public static final int publisher_support = 0x7f1206a0;
  
  public static final int publishers = 0x7f1206a1;
  
  public static final int qna_hint_1 = 0x7f1206a2;
  
  public static final int qna_hint_2 = 0x7f1206a3;
  
  public static final int qr_supported_on_jdpay_upi = 0x7f1206a4;
  
  public static final int question_and_answer = 0x7f1206a5;
  
  public static final int question_posted_successfully = 0x7f1206a6;
  
  public static final int quick_info = 0x7f1206a7;
  
  public static final int quote = 0x7f1206a8;
  
  public static final int radio = 0x7f1206a9;
  
  public static final int raise_dispute = 0x7f1206aa;
  
  /**
   * ratBigTxt (0x7f1206ab) comes before rateThis (0x7f1206ac). At the fourth character, uppercase
   * 'B' is below lowercase 'e'. rateThis in turn precedes rate_delivery_agent because 'T' is below
   * '_'.
   */
  public static final int ratBigTxt = 0x7f1206ab;
  
  public static final int rateThis = 0x7f1206ac;
  
  public static final int rate_delivery_agent = 0x7f1206ad;
  
  public static final int rate_exp = 0x7f1206ae;
  
  public static final int rate_product = 0x7f1206af;
  
  public static final int rate_seller = 0x7f1206b0;
  
  public static final int rate_this_movie = 0x7f1206b1;
  
  public static final int rate_this_product = 0x7f1206b2;
  
  public static final int rate_your_exp = 0x7f1206b3;
  
  public static final int rate_your_purchase = 0x7f1206b4;
  
  public static final int rated_this = 0x7f1206b5;
  
  public static final int rating = 0x7f1206b6;
  
  /**
   * ratingAndReview (0x7f1206b7) comes before rating_1 (0x7f1206b8) because 'A' is below '_'.
   * rating_1 to rating_5 then follow by their final digit.
   */
  public static final int ratingAndReview = 0x7f1206b7;
  
  public static final int rating_1 = 0x7f1206b8;
  
  public static final int rating_2 = 0x7f1206b9;
  
  public static final int rating_3 = 0x7f1206ba;
  
  public static final int rating_4 = 0x7f1206bb;
  
  public static final int rating_5 = 0x7f1206bc;
  
  public static final int rating_desc = 0x7f1206bd;
  
  public static final int rating_seo_bottom_text1_1 = 0x7f1206be;
  
  public static final int rating_seo_bottom_text1_2 = 0x7f1206bf;
  
  public static final int rating_seo_bottom_text2 = 0x7f1206c0;
  
  public static final int rating_submit_success = 0x7f1206c1;
  
  public static final int ratings = 0x7f1206c2;
  
  public static final int ratings_and_reviews = 0x7f1206c3;
  
  public static final int rc_version = 0x7f1206c4;
  
  public static final int reacted_this_post = 0x7f1206c5;
  
  public static final int reactions = 0x7f1206c6;
  
  public static final int read_all = 0x7f1206c7;
  
  public static final int read_all_reviews = 0x7f1206c8;
  
  public static final int read_more = 0x7f1206c9;
  
  public static final int read_receipt = 0x7f1206ca;
  
  public static final int read_receipts_list = 0x7f1206cb;
  
  public static final int ready_for_dispatch = 0x7f1206cc;
  
  public static final int receive_money = 0x7f1206cd;
  
  public static final int receive_money_default = 0x7f1206ce;
  
  public static final int received = 0x7f1206cf;
  
  public static final int recent_chat = 0x7f1206d0;
  
  public static final int recent_ratings = 0x7f1206d1;
  
  public static final int recent_search_city = 0x7f1206d2;
  
  public static final int recent_searche_location = 0x7f1206d3;
  
  public static final int recent_searches = 0x7f1206d4;
  
  public static final int recents = 0x7f1206d5;
  
  public static final int recentsearch = 0x7f1206d6;
  
  public static final int recivemoneyusing = 0x7f1206d7;
  
  /**
   * redact holds 0x7f1206d8 and the next field, refer_by_sms, holds 0x7f1206da. This is the second
   * and last place where the values rise by two, so 0x7f1206d9 belongs to no field in this class.
   */
  public static final int redact = 0x7f1206d8;
  
  /**
   * refer_by_sms sorts after redact because at the third character 'd' is below 'f'. Its value is
   * two above the previous field's.
   */
  public static final int refer_by_sms = 0x7f1206da;
  
  public static final int reference_id = 0x7f1206db;
  
  public static final int refunded = 0x7f1206dc;
  
  public static final int register_now = 0x7f1206dd;
  
  public static final int register_on_justdial_upi = 0x7f1206de;
  
  public static final int registeronjdupi = 0x7f1206df;
  
  public static final int reject = 0x7f1206e0;
  
  public static final int related_images = 0x7f1206e1;
  
  public static final int related_news = 0x7f1206e2;
  
  public static final int related_posts = 0x7f1206e3;
  
  public static final int related_stories = 0x7f1206e4;
  
  public static final int related_topics = 0x7f1206e5;
  
  public static final int reload = 0x7f1206e6;
  
  public static final int remarks = 0x7f1206e7;
  
  public static final int remotes_version = 0x7f1206e8;
  
  public static final int remove = 0x7f1206e9;
  
  public static final int remove_from_this_save_list = 0x7f1206ea;
  
  public static final int remove_one_product_to_compare = 0x7f1206eb;
  
  public static final int remove_selected_product = 0x7f1206ec;
  
  public static final int remove_selected_products = 0x7f1206ed;
  
  public static final int removed_successfully = 0x7f1206ee;
  
  public static final int rename = 0x7f1206ef;
  
  public static final int replies = 0x7f1206f0;
  
  public static final int reply = 0x7f1206f1;
  
  public static final int reply_hidden_text = 0x7f1206f2;
  
  public static final int report_error = 0x7f1206f3;
  
  public static final int report_photo_1 = 0x7f1206f4;
  
  public static final int report_photo_2 = 0x7f1206f5;
  
  public static final int report_photo_3 = 0x7f1206f6;
  
  public static final int report_photo_4 = 0x7f1206f7;
  
  public static final int report_photo_header = 0x7f1206f8;
  
  public static final int report_review = 0x7f1206f9;
  
  public static final int report_review_thank_you_desc = 0x7f1206fa;
  
  public static final int report_review_thank_you_head = 0x7f1206fb;
  
  public static final int reportcomment = 0x7f1206fc;
  
  public static final int reportpost = 0x7f1206fd;
  
  public static final int reportreply = 0x7f1206fe;
  
  public static final int request_money = 0x7f1206ff;
  
  public static final int request_submitted = 0x7f120700;
  
  public static final int requesting_money = 0x7f120701;
  
  public static final int requesting_money_from = 0x7f120702;
  
  public static final int rerouting = 0x7f120703;
  
  public static final int reschedule = 0x7f120704;
  
  public static final int resend = 0x7f120705;
  
  public static final int resend_otp = 0x7f120706;
  
  public static final int resouces_country = 0x7f120707;
  
  public static final int resouces_language = 0x7f120708;
  
  public static final int restaurants = 0x7f120709;
  
  public static final int restaurantsearchhint = 0x7f12070a;
  
  public static final int resume = 0x7f12070b;
  
  public static final int retry = 0x7f12070c;
  
  public static final int retry_in = 0x7f12070d;
  
  public static final int retrying = 0x7f12070e;
  
  public static final int return_policy = 0x7f12070f;
  
  /**
   * review (0x7f120710), reviewAndRating (0x7f120711) and reviewDescText (0x7f120712) come before
   * review_ai_txt_1 (0x7f120713). They all share "review", and then the empty tail, then 'A' and
   * 'D', all sort below '_'.
   */
  public static final int review = 0x7f120710;
  
  public static final int reviewAndRating = 0x7f120711;
  
  public static final int reviewDescText = 0x7f120712;
  
  public static final int review_ai_txt_1 = 0x7f120713;
  
  public static final int review_ai_txt_2 = 0x7f120714;
  
  public static final int review_highlights = 0x7f120715;
  
  public static final int review_or_rating_deleted = 0x7f120716;
  
  public static final int review_tips_do_1 = 0x7f120717;
  
  public static final int review_tips_do_2 = 0x7f120718;
  
  public static final int review_tips_do_3 = 0x7f120719;
  
  public static final int review_tips_do_4 = 0x7f12071a;
  
  public static final int review_tips_donot_1 = 0x7f12071b;
  
  public static final int review_tips_donot_2 = 0x7f12071c;
  
  public static final int review_tips_donot_3 = 0x7f12071d;
  
  public static final int review_tips_donot_4 = 0x7f12071e;
  
  public static final int review_tips_header = 0x7f12071f;
  
  public static final int review_txt_1 = 0x7f120720;
  
  public static final int review_txt_2 = 0x7f120721;
  
  /**
   * reviews (0x7f120722) is a prefix of reviews_p, reviews_ratings and reviews_small. Those three
   * are ordered by 'p', 'r' and 's' and take the following values.
   */
  public static final int reviews = 0x7f120722;
  
  public static final int reviews_p = 0x7f120723;
  
  public static final int reviews_ratings = 0x7f120724;
  
  public static final int reviews_small = 0x7f120725;
  
  public static final int riot_app_name = 0x7f120726;
  
  public static final int room_creation_add_member = 0x7f120727;
  
  public static final int room_creation_add_selected_members = 0x7f120728;
  
  public static final int room_creation_title = 0x7f120729;
  
  public static final int room_delete_unsent_messages = 0x7f12072a;
  
  public static final int room_details_files = 0x7f12072b;
  
  public static final int room_details_people = 0x7f12072c;
  
  public static final int room_details_people_invited_group_name = 0x7f12072d;
  
  public static final int room_details_selected = 0x7f12072e;
  
  public static final int room_details_settings = 0x7f12072f;
  
  public static final int room_details_title = 0x7f120730;
  
  public static final int room_displayname_invite_from = 0x7f120731;
  
  public static final int room_displayname_more_than_two_members = 0x7f120732;
  
  public static final int room_displayname_no_title = 0x7f120733;
  
  public static final int room_displayname_room_invite = 0x7f120734;
  
  public static final int room_displayname_two_members = 0x7f120735;
  
  public static final int room_do_not_have_permission_to_post = 0x7f120736;
  
  public static final int room_e2e_alert_message = 0x7f120737;
  
  public static final int room_e2e_alert_title = 0x7f120738;
  
  public static final int room_event_action_cancel_download = 0x7f120739;
  
  public static final int room_event_action_cancel_upload = 0x7f12073a;
  
  public static final int room_event_action_report_prompt_ignore_user = 0x7f12073b;
  
  public static final int room_event_action_report_prompt_reason = 0x7f12073c;
  
  public static final int room_header_invite_members = 0x7f12073d;
  
  public static final int room_info_broadcast_name = 0x7f12073e;
  
  public static final int room_info_room_name = 0x7f12073f;
  
  public static final int room_info_room_topic = 0x7f120740;
  
  public static final int room_many_users_are_typing = 0x7f120741;
  
  public static final int room_menu_search = 0x7f120742;
  
  public static final int room_message_file_not_found = 0x7f120743;
  
  public static final int room_message_placeholder = 0x7f120744;
  
  public static final int room_message_placeholder_encrypted = 0x7f120745;
  
  public static final int room_no_conference_call_in_encrypted_rooms = 0x7f120746;
  
  public static final int room_offline_notification = 0x7f120747;
  
  public static final int room_one_user_is_typing = 0x7f120748;
  
  public static final int room_participants_action_ignore = 0x7f120749;
  
  public static final int room_participants_action_invite = 0x7f12074a;
  
  public static final int room_participants_action_leave = 0x7f12074b;
  
  public static final int room_participants_action_remove = 0x7f12074c;
  
  public static final int room_participants_action_set_admin = 0x7f12074d;
  
  public static final int room_participants_action_set_default_power_level = 0x7f12074e;
  
  public static final int room_participants_action_set_moderator = 0x7f12074f;
  
  public static final int room_participants_action_unban = 0x7f120750;
  
  public static final int room_participants_action_unignore = 0x7f120751;
  
  public static final int room_participants_ago = 0x7f120752;
  
  public static final int room_participants_create = 0x7f120753;
  
  public static final int room_participants_header_admin_tools = 0x7f120754;
  
  public static final int room_participants_header_call = 0x7f120755;
  
  public static final int room_participants_header_devices = 0x7f120756;
  
  public static final int room_participants_header_direct_chats = 0x7f120757;
  
  public static final int room_participants_idle = 0x7f120758;
  
  public static final int room_participants_invite_prompt_msg = 0x7f120759;
  
  public static final int room_participants_invite_search_another_user = 0x7f12075a;
  
  public static final int room_participants_leave_prompt_msg = 0x7f12075b;
  
  public static final int room_participants_leave_prompt_title = 0x7f12075c;
  
  public static final int room_participants_now = 0x7f12075d;
  
  public static final int room_participants_offline = 0x7f12075e;
  
  public static final int room_participants_online = 0x7f12075f;
  
  public static final int room_participants_power_level_prompt = 0x7f120760;
  
  public static final int room_participants_remove_prompt_msg = 0x7f120761;
  
  public static final int room_preview_invitation_format = 0x7f120762;
  
  public static final int room_preview_room_interactions_disabled = 0x7f120763;
  
  public static final int room_preview_try_join_an_unknown_room = 0x7f120764;
  
  public static final int room_preview_try_join_an_unknown_room_default = 0x7f120765;
  
  public static final int room_preview_unlinked_email_warning = 0x7f120766;
  
  public static final int room_prompt_cancel = 0x7f120767;
  
  public static final int room_prompt_resend = 0x7f120768;
  
  public static final int room_recents_conversations = 0x7f120769;
  
  public static final int room_recents_create_broadcast = 0x7f12076a;
  
  public static final int room_recents_create_room = 0x7f12076b;
  
  public static final int room_recents_directory = 0x7f12076c;
  
  public static final int room_recents_favourites = 0x7f12076d;
  
  public static final int room_recents_invites = 0x7f12076e;
  
  public static final int room_recents_join = 0x7f12076f;
  
  public static final int room_recents_low_priority = 0x7f120770;
  
  public static final int room_recents_start_chat = 0x7f120771;
  
  public static final int room_resend_unsent_messages = 0x7f120772;
  
  public static final int room_settings_addresses_add_new_address = 0x7f120773;
  
  public static final int room_settings_addresses_disable_main_address_prompt_msg = 0x7f120774;
  
  public static final int room_settings_addresses_disable_main_address_prompt_title = 0x7f120775;
  
  public static final int room_settings_addresses_e2e_disabled = 0x7f120776;
  
  public static final int room_settings_addresses_e2e_enabled = 0x7f120777;
  
  public static final int room_settings_addresses_e2e_encryption_warning = 0x7f120778;
  
  public static final int room_settings_addresses_e2e_prompt_message = 0x7f120779;
  
  public static final int room_settings_addresses_e2e_prompt_title = 0x7f12077a;
  
  public static final int room_settings_addresses_invalid_format_dialog_body = 0x7f12077b;
  
  public static final int room_settings_addresses_invalid_format_dialog_title = 0x7f12077c;
  
  public static final int room_settings_addresses_no_local_addresses = 0x7f12077d;
  
  public static final int room_settings_banned_users_title = 0x7f12077e;
  
  public static final int room_settings_copy_room_address = 0x7f12077f;
  
  public static final int room_settings_copy_room_id = 0x7f120780;
  
  public static final int room_settings_de_prioritize = 0x7f120781;
  
  public static final int room_settings_favourite = 0x7f120782;
  
  public static final int room_settings_leave_conversation = 0x7f120783;
  
  public static final int room_settings_mute_notifs = 0x7f120784;
  
  public static final int room_settings_never_send_to_unverified_devices_title = 0x7f120785;
  
  public static final int room_settings_notifications = 0x7f120786;
  
  public static final int room_settings_read_history_entry_anyone = 0x7f120787;
  
  public static final int room_settings_read_history_entry_members_only_invited = 0x7f120788;
  
  public static final int room_settings_read_history_entry_members_only_joined = 0x7f120789;
  
  public static final int room_settings_read_history_entry_members_only_option_time_shared = 0x7f12078a;
  
  public static final int room_settings_read_history_entry_value_anyone = 0x7f12078b;
  
  public static final int room_settings_read_history_entry_value_members_only_invited = 0x7f12078c;
  
  public static final int room_settings_read_history_entry_value_members_only_joined = 0x7f12078d;
  
  public static final int room_settings_read_history_entry_value_members_only_option_time_shared = 0x7f12078e;
  
  public static final int room_settings_room_access_warning = 0x7f12078f;
  
  public static final int room_settings_room_photo = 0x7f120790;
  
  public static final int room_settings_room_tag = 0x7f120791;
  
  public static final int room_settings_set_main_address = 0x7f120792;
  
  public static final int room_settings_tag_pref_dialog_title = 0x7f120793;
  
  public static final int room_settings_tag_pref_entry_favourite = 0x7f120794;
  
  public static final int room_settings_tag_pref_entry_low_priority = 0x7f120795;
  
  public static final int room_settings_tag_pref_entry_none = 0x7f120796;
  
  public static final int room_settings_tag_pref_entry_value_favourite = 0x7f120797;
  
  public static final int room_settings_tag_pref_entry_value_low_priority = 0x7f120798;
  
  public static final int room_settings_tag_pref_entry_value_none = 0x7f120799;
  
  public static final int room_settings_tag_pref_no_tag = 0x7f12079a;
  
  public static final int room_settings_unset_main_address = 0x7f12079b;
  
  public static final int room_sliding_menu_copyright = 0x7f12079c;
  
  public static final int room_sliding_menu_privacy_policy = 0x7f12079d;
  
  public static final int room_sliding_menu_term_and_conditions = 0x7f12079e;
  
  public static final int room_sliding_menu_third_party_notices = 0x7f12079f;
  
  public static final int room_two_users_are_typing = 0x7f1207a0;
  
  public static final int room_unknown_devices_messages_notification = 0x7f1207a1;
  
  public static final int room_unsent_messages_notification = 0x7f1207a2;
  
  public static final int route_info = 0x7f1207a3;
  
  public static final int route_options = 0x7f1207a4;
  
  /**
   * rs (0x7f1207a5) precedes rupeetext (0x7f1207a6) because at the second character 's' is below
   * 'u'.
   */
  public static final int rs = 0x7f1207a5;
  
  public static final int rupeetext = 0x7f1207a6;
  
  public static final int sad = 0x7f1207a7;
  
  public static final int same_as_old_name = 0x7f1207a8;
  
  public static final int save = 0x7f1207a9;
  
  public static final int save_and_proceed = 0x7f1207aa;
  
  public static final int save_as = 0x7f1207ab;
  
  public static final int save_review = 0x7f1207ac;
  
  public static final int savedpost = 0x7f1207ad;
  
  public static final int savesearchhistory = 0x7f1207ae;
  
  public static final int say_something = 0x7f1207af;
  
  public static final int scan_barcode = 0x7f1207b0;
  
  public static final int scan_qr = 0x7f1207b1;
  
  public static final int scanning = 0x7f1207b2;
  
  public static final int search = 0x7f1207b3;
  
  public static final int search_by_payment_category = 0x7f1207b4;
  
  public static final int search_categories = 0x7f1207b5;
  
  public static final int search_city = 0x7f1207b6;
  
  public static final int search_flights = 0x7f1207b7;
  
  public static final int search_for = 0x7f1207b8;
  
  public static final int search_for_products_or_brands = 0x7f1207b9;
  
  public static final int search_for_text_msg = 0x7f1207ba;
  
  public static final int search_friends = 0x7f1207bb;
  
  public static final int search_from_fav = 0x7f1207bc;
  
  public static final int search_hint = 0x7f1207bd;
  
  public static final int search_ifsc = 0x7f1207be;
  
  public static final int search_in_b2b = 0x7f1207bf;
  
  public static final int search_in_map = 0x7f1207c0;
  
  public static final int search_in_store = 0x7f1207c1;
  
  public static final int search_location = 0x7f1207c2;
  
  public static final int search_members_hint = 0x7f1207c3;
  
  public static final int search_menu_title = 0x7f1207c4;
  
  public static final int search_no_results = 0x7f1207c5;
  
  public static final int search_on_justdial = 0x7f1207c6;
  
  public static final int search_orders_here = 0x7f1207c7;
  
  public static final int search_photos = 0x7f1207c8;
  
  public static final int search_products = 0x7f1207c9;
  
  public static final int search_result_for = 0x7f1207ca;
  
  public static final int search_results_indicator = 0x7f1207cb;
  
  public static final int search_room = 0x7f1207cc;
  
  public static final int search_store = 0x7f1207cd;
  
  public static final int searchb2b = 0x7f1207ce;
  
  public static final int searchbank = 0x7f1207cf;
  
  public static final int searchbankbranch = 0x7f1207d0;
  
  public static final int searching_bus = 0x7f1207d1;
  
  public static final int searching_for_flights = 0x7f1207d2;
  
  public static final int searchjdb2b = 0x7f1207d3;
  
  public static final int searchjdmap = 0x7f1207d4;
  
  public static final int searchjdmovies = 0x7f1207d5;
  
  public static final int searchjdnews = 0x7f1207d6;
  
  public static final int searchjdshopping = 0x7f1207d7;
  
  public static final int searchjdsocial = 0x7f1207d8;
  
  public static final int searchjdvideos = 0x7f1207d9;
  
  public static final int searchmyjd = 0x7f1207da;
  
  public static final int searchresult = 0x7f1207db;
  
  public static final int seat_selection = 0x7f1207dc;
  
  public static final int second = 0x7f1207dd;
  
  public static final int seconds = 0x7f1207de;
  
  public static final int secure_jd_pay = 0x7f1207df;
  
  public static final int security_device_cancelled = 0x7f1207e0;
  
  public static final int see_more = 0x7f1207e1;
  
  public static final int see_more_data = 0x7f1207e2;
  
  public static final int select = 0x7f1207e3;
  
  public static final int select_a_reason = 0x7f1207e4;
  
  public static final int select_another_product_to_compare = 0x7f1207e5;
  
  public static final int select_another_to_comp = 0x7f1207e6;
  
  public static final int select_any_pref = 0x7f1207e7;
  
  public static final int select_area = 0x7f1207e8;
  
  public static final int select_atleast_one_category = 0x7f1207e9;
  
  public static final int select_atleast_one_language = 0x7f1207ea;
  
  public static final int select_atleast_one_photo = 0x7f1207eb;
  
  public static final int select_bank = 0x7f1207ec;
  
  public static final int select_bank_details = 0x7f1207ed;
  
  public static final int select_bank_first = 0x7f1207ee;
  
  public static final int select_bank_jdpay = 0x7f1207ef;
  
  public static final int select_business = 0x7f1207f0;
  
  public static final int select_business_to_view_transactions = 0x7f1207f1;
  
  public static final int select_category = 0x7f1207f2;
  
  public static final int select_category_looking_for = 0x7f1207f3;
  
  public static final int select_city = 0x7f1207f4;
  
  public static final int select_city_or_airport = 0x7f1207f5;
  
  public static final int select_country_language = 0x7f1207f6;
  
  public static final int select_date = 0x7f1207f7;
  
  public static final int select_dates = 0x7f1207f8;
  
  public static final int select_home_size = 0x7f1207f9;
  
  public static final int select_lang_format = 0x7f1207fa;
  
  public static final int select_location = 0x7f1207fb;
  
  public static final int select_max_10 = 0x7f1207fc;
  
  public static final int select_max_three_categories = 0x7f1207fd;
  
  public static final int select_one_type_class = 0x7f1207fe;
  
  public static final int select_option = 0x7f1207ff;
  
  public static final int select_preferred_language = 0x7f120800;
  
  public static final int select_reason_to_proceed = 0x7f120801;
  
  public static final int select_seats = 0x7f120802;
  
  public static final int select_sim = 0x7f120803;
  
  public static final int select_sim_description = 0x7f120804;
  
  public static final int select_slot = 0x7f120805;
  
  public static final int select_tone = 0x7f120806;
  
  public static final int select_unit = 0x7f120807;
  
  public static final int select_variant = 0x7f120808;
  
  public static final int select_what = 0x7f120809;
  
  /**
   * select_your_bank and select_your_preference_tone end the select_ run at 0x7f12080b. The
   * unseparated names that follow, such as selectbusinesstomakepayment, come later because '_' is
   * below every lowercase letter.
   */
  public static final int select_your_bank = 0x7f12080a;
  
  public static final int select_your_preference_tone = 0x7f12080b;
  
  /**
   * selectbusinesstomakepayment (0x7f12080c) and selectbusinesstorecievepayment (0x7f12080d) split
   * at 'm' against 'r'. Both sort before selectedTags because at the seventh character 'b' is
   * below 'e'.
   */
  public static final int selectbusinesstomakepayment = 0x7f12080c;
  
  public static final int selectbusinesstorecievepayment = 0x7f12080d;
  
  /**
   * selectedTags (0x7f12080e) comes before selected_format (0x7f12080f) because uppercase 'T' is
   * below '_'.
   */
  public static final int selectedTags = 0x7f12080e;
  
  public static final int selected_format = 0x7f12080f;
  
  public static final int selectservice = 0x7f120810;
  
  public static final int selftransfer = 0x7f120811;
  
  public static final int seller_details = 0x7f120812;
  
  public static final int seller_rating = 0x7f120813;
  
  public static final int seller_reviews = 0x7f120814;
  
  public static final int sellers = 0x7f120815;
  
  public static final int selling_price_may_vary = 0x7f120816;
  
  public static final int send = 0x7f120817;
  
  public static final int send_anyway = 0x7f120818;
  
  public static final int send_bug_report = 0x7f120819;
  
  public static final int send_bug_report_alert_message = 0x7f12081a;
  
  public static final int send_bug_report_description = 0x7f12081b;
  
  public static final int send_bug_report_failed = 0x7f12081c;
  
  public static final int send_bug_report_include_crash_logs = 0x7f12081d;
  
  public static final int send_bug_report_include_logs = 0x7f12081e;
  
  public static final int send_bug_report_include_screenshot = 0x7f12081f;
  
  public static final int send_bug_report_logs_description = 0x7f120820;
  
  public static final int send_bug_report_placeholder = 0x7f120821;
  
  public static final int send_bug_report_progress = 0x7f120822;
  
  public static final int send_bug_report_sent = 0x7f120823;
  
  public static final int send_enq = 0x7f120824;
  
  public static final int send_enq_by_mail = 0x7f120825;
  
  public static final int send_file = 0x7f120826;
  
  public static final int send_files_in = 0x7f120827;
  
  public static final int send_money = 0x7f120828;
  
  public static final int send_money_default = 0x7f120829;
  
  public static final int send_money_desc = 0x7f12082a;
  
  public static final int send_money_terms_of_use = 0x7f12082b;
  
  public static final int send_money_upi = 0x7f12082c;
  
  public static final int send_sms_desc = 0x7f12082d;
  
  public static final int send_sms_to = 0x7f12082e;
  
  public static final int send_text_message = 0x7f12082f;
  
  public static final int sendenquirybymailcomments = 0x7f120830;
  
  public static final int sendenquirybymailyourname = 0x7f120831;
  
  public static final int sending = 0x7f120832;
  
  public static final int sending_money = 0x7f120833;
  
  public static final int sending_otp = 0x7f120834;
  
  public static final int sending_request = 0x7f120835;
  
  public static final int sendmoneyusing = 0x7f120836;
  
  public static final int sendsms = 0x7f120837;
  
  public static final int sent = 0x7f120838;
  
  public static final int serachhint = 0x7f120839;
  
  public static final int serachinimages = 0x7f12083a;
  
  public static final int serachinlivetv = 0x7f12083b;
  
  public static final int serachinnews = 0x7f12083c;
  
  public static final int serachinsocial = 0x7f12083d;
  
  public static final int serachinvideos = 0x7f12083e;
  
  public static final int service_charges = 0x7f12083f;
  
  public static final int services = 0x7f120840;
  
  public static final int set_reminder = 0x7f120841;
  
  public static final int set_upi_pin = 0x7f120842;
  
  public static final int settings = 0x7f120843;
  
  public static final int settings_add_email_address = 0x7f120844;
  
  public static final int settings_add_phone_number = 0x7f120845;
  
  public static final int settings_advanced = 0x7f120846;
  
  public static final int settings_alert_title = 0x7f120847;
  
  public static final int settings_app_term_conditions = 0x7f120848;
  
  public static final int settings_background_sync = 0x7f120849;
  
  public static final int settings_blocked_users = 0x7f12084a;
  
  public static final int settings_call_invitations = 0x7f12084b;
  
  public static final int settings_clear_cache = 0x7f12084c;
  
  public static final int settings_contact = 0x7f12084d;
  
  public static final int settings_contacts_app_permission = 0x7f12084e;
  
  public static final int settings_contacts_phonebook_country = 0x7f12084f;
  
  public static final int settings_containing_my_name = 0x7f120850;
  
  public static final int settings_copyright = 0x7f120851;
  
  public static final int settings_cryptography = 0x7f120852;
  
  public static final int settings_delete_threepid_confirmation = 0x7f120853;
  
  public static final int settings_devices_list = 0x7f120854;
  
  public static final int settings_display_name = 0x7f120855;
  
  public static final int settings_email_address = 0x7f120856;
  
  public static final int settings_enable_all_notif = 0x7f120857;
  
  public static final int settings_enable_background_sync = 0x7f120858;
  
  public static final int settings_enable_full_page_notif = 0x7f120859;
  
  public static final int settings_enable_permission = 0x7f12085a;
  
  public static final int settings_enable_this_device = 0x7f12085b;
  
  public static final int settings_home_server = 0x7f12085c;
  
  public static final int settings_identity_server = 0x7f12085d;
  
  public static final int settings_ignored_users = 0x7f12085e;
  
  public static final int settings_invited_to_room = 0x7f12085f;
  
  public static final int settings_jdpay = 0x7f120860;
  
  public static final int settings_jdpay_disable = 0x7f120861;
  
  public static final int settings_key_display_all_events = 0x7f120862;
  
  public static final int settings_key_use_rage_shake = 0x7f120863;
  
  public static final int settings_logged_in = 0x7f120864;
  
  public static final int settings_messages_in_group_chat = 0x7f120865;
  
  public static final int settings_messages_in_one_to_one = 0x7f120866;
  
  public static final int settings_messages_sent_by_bot = 0x7f120867;
  
  public static final int settings_notification = 0x7f120868;
  
  public static final int settings_notifications = 0x7f120869;
  
  public static final int settings_other = 0x7f12086a;
  
  public static final int settings_permission = 0x7f12086b;
  
  public static final int settings_phone_number = 0x7f12086c;
  
  public static final int settings_phone_number_code = 0x7f12086d;
  
  public static final int settings_phone_number_country_error = 0x7f12086e;
  
  public static final int settings_phone_number_country_label = 0x7f12086f;
  
  public static final int settings_phone_number_error = 0x7f120870;
  
  public static final int settings_phone_number_label = 0x7f120871;
  
  public static final int settings_phone_number_verification = 0x7f120872;
  
  public static final int settings_phone_number_verification_error = 0x7f120873;
  
  public static final int settings_phone_number_verification_error_empty_code = 0x7f120874;
  
  public static final int settings_phone_number_verification_instruction = 0x7f120875;
  
  public static final int settings_privacy = 0x7f120876;
  
  public static final int settings_privacy_policy = 0x7f120877;
  
  public static final int settings_profile_picture = 0x7f120878;
  
  public static final int settings_second = 0x7f120879;
  
  public static final int settings_seconds = 0x7f12087a;
  
  public static final int settings_select_country = 0x7f12087b;
  
  public static final int settings_set_sync_delay = 0x7f12087c;
  
  public static final int settings_set_sync_timeout = 0x7f12087d;
  
  public static final int settings_summary_app_info_link = 0x7f12087e;
  
  public static final int settings_third_party_notices = 0x7f12087f;
  
  public static final int settings_title_app_info_link = 0x7f120880;
  
  public static final int settings_turn_screen_on = 0x7f120881;
  
  public static final int settings_unignore_user = 0x7f120882;
  
  public static final int settings_user_settings = 0x7f120883;
  
  public static final int settings_version = 0x7f120884;
  
  public static final int sevemhourdelivery = 0x7f120885;
  
  public static final int share = 0x7f120886;
  
  /**
   * shareMobileNo (0x7f120887) comes before share_directions (0x7f120888) because 'M' is below '_'
   * after "share".
   */
  public static final int shareMobileNo = 0x7f120887;
  
  public static final int share_directions = 0x7f120888;
  
  public static final int share_fb = 0x7f120889;
  
  public static final int share_via = 0x7f12088a;
  
  public static final int share_whatsapp = 0x7f12088b;
  
  public static final int shared_list = 0x7f12088c;
  
  public static final int shared_post = 0x7f12088d;
  
  public static final int shares = 0x7f12088e;
  
  public static final int shareyourviewcity = 0x7f12088f;
  
  public static final int shop_online = 0x7f120890;
  
  public static final int shops_nearby = 0x7f120891;
  
  public static final int show_less = 0x7f120892;
  
  public static final int show_map = 0x7f120893;
  
  public static final int show_results = 0x7f120894;
  
  public static final int show_timings = 0x7f120895;
  
  public static final int showmore = 0x7f120896;
  
  public static final int showpreview = 0x7f120897;
  
  public static final int showtiming = 0x7f120898;
  
  public static final int side_menu_enable = 0x7f120899;
  
  public static final int sign_in = 0x7f12089a;
  
  public static final int sign_in_different_user = 0x7f12089b;
  
  public static final int similar_books = 0x7f12089c;
  
  public static final int similar_products = 0x7f12089d;
  
  public static final int skip = 0x7f12089e;
  
  public static final int skip_to_dealers = 0x7f12089f;
  
  public static final int skip_to_supplier = 0x7f1208a0;
  
  public static final int slash = 0x7f1208a1;
  
  public static final int sliding_menu_version_text = 0x7f1208a2;
  
  public static final int sms_sent = 0x7f1208a3;
  
  public static final int sms_sent_to = 0x7f1208a4;
  
  public static final int sms_success = 0x7f1208a5;
  
  public static final int smsconfextramsg = 0x7f1208a6;
  
  public static final int smsconfmsg = 0x7f1208a7;
  
  public static final int social = 0x7f1208a8;
  
  public static final int social_media = 0x7f1208a9;
  
  public static final int social_posts = 0x7f1208aa;
  
  public static final int social_reaction_header_text = 0x7f1208ab;
  
  public static final int social_terms = 0x7f1208ac;
  
  public static final int social_trending_text = 0x7f1208ad;
  
  public static final int sociallivetvheader = 0x7f1208ae;
  
  public static final int sociallivetvsearch = 0x7f1208af;
  
  public static final int socialvideosearch = 0x7f1208b0;
  
  /**
   * socialvideosearchHeader (0x7f1208b1) directly follows socialvideosearch (0x7f1208b0), of which
   * it is an extension.
   */
  public static final int socialvideosearchHeader = 0x7f1208b1;
  
  public static final int some_error = 0x7f1208b2;
  
  public static final int something_went_wrong = 0x7f1208b3;
  
  public static final int something_went_wrong_while_checkin = 0x7f1208b4;
  
  public static final int sort = 0x7f1208b5;
  
  public static final int sort_by = 0x7f1208b6;
  
  public static final int source_not_same_as_dest = 0x7f1208b7;
  
  public static final int spaces = 0x7f1208b8;
  
  public static final int spaces_half = 0x7f1208b9;
  
  public static final int spare_part = 0x7f1208ba;
  
  public static final int speak = 0x7f1208bb;
  
  public static final int speak_now = 0x7f1208bc;
  
  public static final int speak_to_enter = 0x7f1208bd;
  
  public static final int specific_price_if_any = 0x7f1208be;
  
  public static final int specifications = 0x7f1208bf;
  
  public static final int specify_category = 0x7f1208c0;
  
  public static final int sports = 0x7f1208c1;
  
  public static final int ssl_cert_new_account_expl = 0x7f1208c2;
  
  public static final int ssl_cert_not_trust = 0x7f1208c3;
  
  public static final int ssl_could_not_verify = 0x7f1208c4;
  
  public static final int ssl_do_not_trust = 0x7f1208c5;
  
  public static final int ssl_expected_existing_expl = 0x7f1208c6;
  
  public static final int ssl_fingerprint_example = 0x7f1208c7;
  
  public static final int ssl_fingerprint_hash = 0x7f1208c8;
  
  public static final int ssl_logout_account = 0x7f1208c9;
  
  public static final int ssl_only_accept = 0x7f1208ca;
  
  public static final int ssl_remain_offline = 0x7f1208cb;
  
  public static final int ssl_trust = 0x7f1208cc;
  
  public static final int ssl_unexpected_existing_expl = 0x7f1208cd;
  
  public static final int standard_sms_charge = 0x7f1208ce;
  
  public static final int start = 0x7f1208cf;
  
  public static final int start_a_review = 0x7f1208d0;
  
  public static final int start_date = 0x7f1208d1;
  
  public static final int start_navigation = 0x7f1208d2;
  
  public static final int start_new_chat = 0x7f1208d3;
  
  public static final int start_typing_location = 0x7f1208d4;
  
  public static final int start_video_call = 0x7f1208d5;
  
  public static final int start_voice_call = 0x7f1208d6;
  
  public static final int starting_emi_amount = 0x7f1208d7;
  
  public static final int station = 0x7f1208d8;
  
  public static final int status = 0x7f1208d9;
  
  public static final int statusImeTranscribing = 0x7f1208da;
  
  public static final int status_bar_notification_info_overflow = 0x7f1208db;
  
  public static final int stops = 0x7f1208dc;
  
  public static final int stories_like_this = 0x7f1208dd;
  
  public static final int str_add = 0x7f1208de;
  
  public static final int str_additional = 0x7f1208df;
  
  public static final int str_address = 0x7f1208e0;
  
  public static final int str_amount_payable = 0x7f1208e1;
  
  public static final int str_applied = 0x7f1208e2;
  
  public static final int str_apply_all = 0x7f1208e3;
  
  public static final int str_apply_promo_code = 0x7f1208e4;
  
  public static final int str_apply_this = 0x7f1208e5;
  
  public static final int str_bus_name = 0x7f1208e6;
  
  public static final int str_bus_name_count = 0x7f1208e7;
  
  public static final int str_cart_header = 0x7f1208e8;
  
  public static final int str_cart_update = 0x7f1208e9;
  
  public static final int str_checkout = 0x7f1208ea;
  
  public static final int str_choose_seller = 0x7f1208eb;
  
  public static final int str_connect_seller_catalogue = 0x7f1208ec;
  
  public static final int str_connect_seller_detail = 0x7f1208ed;
  
  public static final int str_connect_seller_home = 0x7f1208ee;
  
  /**
   * str_connect_seller_jD_mart_result_page (0x7f1208ef) sits between str_connect_seller_home
   * (0x7f1208ee) and str_connect_seller_mp_result (0x7f1208f0). It is ordered by 'h' < 'j' < 'm'.
   * Its uppercase 'D' plays no part because the names already differ earlier.
   */
  public static final int str_connect_seller_jD_mart_result_page = 0x7f1208ef;
  
  public static final int str_connect_seller_mp_result = 0x7f1208f0;
  
  public static final int str_connect_seller_product_detail = 0x7f1208f1;
  
  public static final int str_connect_seller_result_page = 0x7f1208f2;
  
  public static final int str_connect_seller_result_page_core = 0x7f1208f3;
  
  public static final int str_connect_seller_write_review = 0x7f1208f4;
  
  public static final int str_contact_less = 0x7f1208f5;
  
  public static final int str_contact_less_delivery = 0x7f1208f6;
  
  public static final int str_coupon_apply = 0x7f1208f7;
  
  public static final int str_coupons = 0x7f1208f8;
  
  public static final int str_del_address = 0x7f1208f9;
  
  public static final int str_del_charge = 0x7f1208fa;
  
  public static final int str_del_ins = 0x7f1208fb;
  
  public static final int str_delivery_date = 0x7f1208fc;
  
  public static final int str_delivery_guard = 0x7f1208fd;
  
  public static final int str_delivery_inst_to = 0x7f1208fe;
  
  public static final int str_delivery_to = 0x7f1208ff;
  
  public static final int str_discount = 0x7f120900;
  
  public static final int str_dy_bus_name_count = 0x7f120901;
  
  public static final int str_dy_gstin_count = 0x7f120902;
  
  public static final int str_edit_address = 0x7f120903;
  
  public static final int str_feedback = 0x7f120904;
  
  public static final int str_free = 0x7f120905;
  
  public static final int str_get_best_deal = 0x7f120906;
  
  public static final int str_go_to_cart = 0x7f120907;
  
  public static final int str_gst = 0x7f120908;
  
  public static final int str_gst_business = 0x7f120909;
  
  public static final int str_gst_det = 0x7f12090a;
  
  public static final int str_gst_fifteen = 0x7f12090b;
  
  public static final int str_gst_gstin = 0x7f12090c;
  
  public static final int str_gst_number_not_valid = 0x7f12090d;
  
  public static final int str_gstin = 0x7f12090e;
  
  public static final int str_gstin_count = 0x7f12090f;
  
  public static final int str_hand = 0x7f120910;
  
  public static final int str_incorrect_gst = 0x7f120911;
  
  public static final int str_install_date = 0x7f120912;
  
  public static final int str_item = 0x7f120913;
  
  public static final int str_item_added = 0x7f120914;
  
  public static final int str_item_removed = 0x7f120915;
  
  public static final int str_items = 0x7f120916;
  
  public static final int str_listening = 0x7f120917;
  
  public static final int str_login_apply_promo_code = 0x7f120918;
  
  public static final int str_logistics = 0x7f120919;
  
  public static final int str_logistics_company = 0x7f12091a;
  
  public static final int str_no_coupons = 0x7f12091b;
  
  public static final int str_off = 0x7f12091c;
  
  public static final int str_okey = 0x7f12091d;
  
  public static final int str_on_order = 0x7f12091e;
  
  public static final int str_order_delivered = 0x7f12091f;
  
  public static final int str_order_detail = 0x7f120920;
  
  public static final int str_pay_rec = 0x7f120921;
  
  public static final int str_pls_try = 0x7f120922;
  
  public static final int str_price_detail = 0x7f120923;
  
  public static final int str_proceed = 0x7f120924;
  
  public static final int str_product = 0x7f120925;
  
  public static final int str_product_price = 0x7f120926;
  
  public static final int str_products = 0x7f120927;
  
  public static final int str_qty = 0x7f120928;
  
  public static final int str_reason_cancel = 0x7f120929;
  
  public static final int str_reason_return = 0x7f12092a;
  
  public static final int str_refund = 0x7f12092b;
  
  public static final int str_remove = 0x7f12092c;
  
  public static final int str_req_quantity = 0x7f12092d;
  
  public static final int str_request_cancel = 0x7f12092e;
  
  public static final int str_reschedule_date = 0x7f12092f;
  
  public static final int str_reschedule_return = 0x7f120930;
  
  public static final int str_return_pickup = 0x7f120931;
  
  public static final int str_return_req = 0x7f120932;
  
  public static final int str_safe = 0x7f120933;
  
  public static final int str_save_delivery = 0x7f120934;
  
  public static final int str_savings = 0x7f120935;
  
  public static final int str_schedule_delivery = 0x7f120936;
  
  public static final int str_schedule_delivery_error = 0x7f120937;
  
  public static final int str_selct_date = 0x7f120938;
  
  public static final int str_selct_time = 0x7f120939;
  
  public static final int str_seller = 0x7f12093a;
  
  public static final int str_sold_by = 0x7f12093b;
  
  public static final int str_sorry = 0x7f12093c;
  
  public static final int str_step = 0x7f12093d;
  
  public static final int str_submit_req = 0x7f12093e;
  
  public static final int str_track_order = 0x7f12093f;
  
  public static final int str_tracking_detail = 0x7f120940;
  
  public static final int str_you_save = 0x7f120941;
  
  public static final int styles_default = 0x7f120942;
  
  public static final int styles_title = 0x7f120943;
  
  public static final int submit = 0x7f120944;
  
  public static final int submit_button = 0x7f120945;
  
  public static final int submitting_best_deal = 0x7f120946;
  
  public static final int success_email = 0x7f120947;
  
  public static final int successful = 0x7f120948;
  
  /**
   * successfully, successfully_ and successfully_saved form a prefix chain at 0x7f120949 to
   * 0x7f12094b, like the loading and price chains. Each trailing-underscore name is a distinct
   * entry.
   */
  public static final int successfully = 0x7f120949;
  
  public static final int successfully_ = 0x7f12094a;
  
  public static final int successfully_saved = 0x7f12094b;
  
  public static final int summary = 0x7f12094c;
  
  public static final int synopsis = 0x7f12094d;
  
  public static final int t_and_c = 0x7f12094e;
  
  /**
   * tab1smstext (0x7f12094f) and tab3smstext1 (0x7f120950) come before the tab_title_ names
   * because the digits '1' and '3' sort below '_'.
   */
  public static final int tab1smstext = 0x7f12094f;
  
  public static final int tab3smstext1 = 0x7f120950;
  
  public static final int tab_title_search_buisness = 0x7f120951;
  
  public static final int tab_title_search_contact = 0x7f120952;
  
  public static final int tab_title_search_files = 0x7f120953;
  
  public static final int tab_title_search_messages = 0x7f120954;
  
  public static final int tab_title_search_messsage = 0x7f120955;
  
  public static final int tab_title_search_people = 0x7f120956;
  
  public static final int tab_title_search_rooms = 0x7f120957;
  
  public static final int tag = 0x7f120958;
  
  public static final int tag_this_payment = 0x7f120959;
  
  public static final int tagmanager_preview_dialog_button = 0x7f12095a;
  
  public static final int tagmanager_preview_dialog_message = 0x7f12095b;
  
  public static final int tagmanager_preview_dialog_title = 0x7f12095c;
  
  public static final int take_photo = 0x7f12095d;
  
  public static final int talk_about_us = 0x7f12095e;
  
  public static final int tandc = 0x7f12095f;
  
  public static final int tangram_version = 0x7f120960;
  
  public static final int tap_num_to_call = 0x7f120961;
  
  public static final int tap_to_rate = 0x7f120962;
  
  public static final int tap_to_rate_nudge = 0x7f120963;
  
  public static final int tap_to_return_to_call = 0x7f120964;
  
  public static final int tapforrelatedarticles = 0x7f120965;
  
  public static final int taxi = 0x7f120966;
  
  public static final int tell_us_suggestions = 0x7f120967;
  
  public static final int tell_us_why = 0x7f120968;
  
  public static final int terms = 0x7f120969;
  
  public static final int terms_and_con = 0x7f12096a;
  
  public static final int terms_and_conditions = 0x7f12096b;
  
  public static final int terms_message1 = 0x7f12096c;
  
  public static final int terms_message2 = 0x7f12096d;
  
  public static final int terms_n_conditions = 0x7f12096e;
  
  public static final int terms_of_use = 0x7f12096f;
  
  public static final int terms_services = 0x7f120970;
  
  public static final int testComboLabel = 0x7f120971;
  
  public static final int testimonial = 0x7f120972;
  
  public static final int testimonials = 0x7f120973;
  
  public static final int text_size = 0x7f120974;
  
  public static final int text_size_option = 0x7f120975;
  
  public static final int textsize = 0x7f120976;
  
  public static final int thank_you_for_review = 0x7f120977;
  
  public static final int this_item = 0x7f120978;
  
  public static final int this_post_na = 0x7f120979;
  
  /**
   * three_d_notif (0x7f12097a) comes before threed_notification (0x7f12097b) because at the sixth
   * character '_' is below 'd'.
   */
  public static final int three_d_notif = 0x7f12097a;
  
  public static final int threed_notification = 0x7f12097b;
  
  public static final int ticket_price = 0x7f12097c;
  
  public static final int tickets = 0x7f12097d;
  
  public static final int tickets_info = 0x7f12097e;
  
  public static final int time = 0x7f12097f;
  
  public static final int time_in_min = 0x7f120980;
  
  public static final int times_up = 0x7f120981;
  
  public static final int title_activity_full_screen_video = 0x7f120982;
  
  public static final int title_activity_home = 0x7f120983;
  
  public static final int title_activity_member_details = 0x7f120984;
  
  public static final int title_activity_room = 0x7f120985;
  
  public static final int title_activity_settings = 0x7f120986;
  
  public static final int title_activity_view_more = 0x7f120987;
  
  public static final int title_activity_web_view_redirect = 0x7f120988;
  
  public static final int title_add_a_card = 0x7f120989;
  
  public static final int title_add_an_address = 0x7f12098a;
  
  public static final int title_payment_method = 0x7f12098b;
  
  public static final int title_select_shipping_method = 0x7f12098c;
  
  public static final int to = 0x7f12098d;
  
  public static final int toastForwardedMatches = 0x7f12098e;
  
  public static final int toastRequestedAudioFormatNotSupported = 0x7f12098f;
  
  public static final int today = 0x7f120990;
  
  public static final int tone_change_toast = 0x7f120991;
  
  public static final int top_coverage = 0x7f120992;
  
  public static final int top_stories = 0x7f120993;
  
  /**
   * totalBillAmountToPay (0x7f120994) comes before total_amount (0x7f120995) because 'B' is below
   * '_' after "total". total_amount_ follows as a prefix extension of total_amount.
   */
  public static final int totalBillAmountToPay = 0x7f120994;
  
  public static final int total_amount = 0x7f120995;
  
  public static final int total_amount_ = 0x7f120996;
  
  public static final int total_balance = 0x7f120997;
  
  public static final int transaction_all = 0x7f120998;
  
  public static final int transaction_details = 0x7f120999;
  
  public static final int transaction_past = 0x7f12099a;
  
  public static final int transaction_upcoming = 0x7f12099b;
  
  public static final int transit_time = 0x7f12099c;
  
  public static final int transition_string = 0x7f12099d;
  
  public static final int travel = 0x7f12099e;
  
  public static final int trending_topics = 0x7f12099f;
  
  public static final int try_another_mode = 0x7f1209a0;
  
  public static final int try_different_keywords = 0x7f1209a1;
  
  public static final int try_different_location = 0x7f1209a2;
  
  public static final int try_it_out = 0x7f1209a3;
  
  public static final int twelve_plus_years = 0x7f1209a4;
  
  public static final int two_to_twelve = 0x7f1209a5;
  
  public static final int txt_category = 0x7f1209a6;
  
  public static final int txt_offer = 0x7f1209a7;
  
  public static final int txt_popular = 0x7f1209a8;
  
  public static final int txt_show_more = 0x7f1209a9;
  
  public static final int type_here = 0x7f1209aa;
  
  public static final int type_your_question = 0x7f1209ab;
  
  public static final int type_your_question_here = 0x7f1209ac;
  
  public static final int uae = 0x7f1209ad;
  
  public static final int ucrop_error_input_data_is_absent = 0x7f1209ae;
  
  public static final int ucrop_label_edit_photo = 0x7f1209af;
  
  public static final int ucrop_label_original = 0x7f1209b0;
  
  public static final int ucrop_menu_crop = 0x7f1209b1;
  
  public static final int ucrop_mutate_exception_hint = 0x7f1209b2;
  
  public static final int uk = 0x7f1209b3;
  
  public static final int unable_to_connect = 0x7f1209b4;
  
  public static final int unable_to_detect_location = 0x7f1209b5;
  
  public static final int unable_to_find_result = 0x7f1209b6;
  
  public static final int unable_to_post = 0x7f1209b7;
  
  public static final int unable_to_process = 0x7f1209b8;
  
  public static final int unblock = 0x7f1209b9;
  
  public static final int undo = 0x7f1209ba;
  
  public static final int undopost = 0x7f1209bb;
  
  public static final int undoposttext = 0x7f1209bc;
  
  public static final int unfollow = 0x7f1209bd;
  
  public static final int unfollow_post = 0x7f1209be;
  
  public static final int unfollow_success = 0x7f1209bf;
  
  public static final int unfollowsub = 0x7f1209c0;
  
  public static final int unhide = 0x7f1209c1;
  
  public static final int unhide_comment_text = 0x7f1209c2;
  
  public static final int unknown_devices_alert_message = 0x7f1209c3;
  
  public static final int unknown_devices_alert_title = 0x7f1209c4;
  
  public static final int unlock = 0x7f1209c5;
  
  public static final int unlock_failed = 0x7f1209c6;
  
  public static final int unsave = 0x7f1209c7;
  
  public static final int upcoming_events = 0x7f1209c8;
  
  /**
   * updateApp (0x7f1209c9) precedes update_device (0x7f1209ca), with 'A' below '_'. Neither shares
   * a value with the uppercase Update at 0x7f12000c.
   */
  public static final int updateApp = 0x7f1209c9;
  
  public static final int update_device = 0x7f1209ca;
  
  public static final int updated_success = 0x7f1209cb;
  
  public static final int upi = 0x7f1209cc;
  
  public static final int upi_intent = 0x7f1209cd;
  
  public static final int upi_mandate = 0x7f1209ce;
  
  public static final int upi_mandates = 0x7f1209cf;
  
  public static final int upi_next = 0x7f1209d0;
  
  public static final int upi_payment = 0x7f1209d1;
  
  public static final int upi_remotes_version = 0x7f1209d2;
  
  public static final int upi_request = 0x7f1209d3;
  
  public static final int upi_stack_version = 0x7f1209d4;
  
  public static final int upirequest = 0x7f1209d5;
  
  public static final int upload_failed = 0x7f1209d6;
  
  public static final int upload_image = 0x7f1209d7;
  
  public static final int upload_image_hint = 0x7f1209d8;
  
  public static final int upload_image_rating_1 = 0x7f1209d9;
  
  public static final int upload_image_rating_2 = 0x7f1209da;
  
  public static final int upload_image_thank_u_1 = 0x7f1209db;
  
  public static final int upload_image_thank_u_2 = 0x7f1209dc;
  
  public static final int upload_photos = 0x7f1209dd;
  
  public static final int upload_progress = 0x7f1209de;
  
  public static final int upload_success = 0x7f1209df;
  
  public static final int uploadaddressbook = 0x7f1209e0;
  
  public static final int uploading_cover_pic = 0x7f1209e1;
  
  public static final int uploading_profile_pic = 0x7f1209e2;
  
  public static final int usa = 0x7f1209e3;
  
  public static final int use_justdial_lang = 0x7f1209e4;
  
  public static final int use_justdial_pay = 0x7f1209e5;
  
  /**
   * user (0x7f1209e6), user_1 (0x7f1209e7) and user_is_blocker (0x7f1209e8) follow the same rule:
   * prefix first, then '1' below 'i'.
   */
  public static final int user = 0x7f1209e6;
  
  public static final int user_1 = 0x7f1209e7;
  
  public static final int user_is_blocker = 0x7f1209e8;
  
  public static final int user_name_should_be = 0x7f1209e9;
  
  public static final int user_review = 0x7f1209ea;
  
  public static final int username = 0x7f1209eb;
  
  public static final int users = 0x7f1209ec;
  
  public static final int using = 0x7f1209ed;
  
  public static final int using_androidx = 0x7f1209ee;
  
  public static final int valid_digits = 0x7f1209ef;
  
  public static final int valid_on = 0x7f1209f0;
  
  public static final int valid_till = 0x7f1209f1;
  
  public static final int validting = 0x7f1209f2;
  
  public static final int vector_room_sliding_menu_messages = 0x7f1209f3;
  
  public static final int vector_room_sliding_menu_settings = 0x7f1209f4;
  
  public static final int vector_room_sligind_menu_version = 0x7f1209f5;
  
  public static final int vendor_responce = 0x7f1209f6;
  
  public static final int venue = 0x7f1209f7;
  
  public static final int verified_mobile_number = 0x7f1209f8;
  
  public static final int verify_and_update = 0x7f1209f9;
  
  public static final int verion_name = 0x7f1209fa;
  
  /**
   * The vid_ names are ordered as text, not as numbers. vid_1 comes first, but vid_110 follows it
   * directly because vid_1 is its prefix, and vid_417 (0x7f120a2a) precedes vid_57 (0x7f120a2b)
   * because '4' is below '5'.
   */
  public static final int vid_1 = 0x7f1209fb;
  
  public static final int vid_110 = 0x7f1209fc;
  
  public static final int vid_112 = 0x7f1209fd;
  
  public static final int vid_116 = 0x7f1209fe;
  
  public static final int vid_117 = 0x7f1209ff;
  
  public static final int vid_122 = 0x7f120a00;
  
  public static final int vid_123 = 0x7f120a01;
  
  public static final int vid_126 = 0x7f120a02;
  
  public static final int vid_131 = 0x7f120a03;
  
  public static final int vid_134 = 0x7f120a04;
  
  public static final int vid_135 = 0x7f120a05;
  
  public static final int vid_136 = 0x7f120a06;
  
  public static final int vid_143 = 0x7f120a07;
  
  public static final int vid_155 = 0x7f120a08;
  
  public static final int vid_160 = 0x7f120a09;
  
  public static final int vid_161 = 0x7f120a0a;
  
  public static final int vid_162 = 0x7f120a0b;
  
  public static final int vid_163 = 0x7f120a0c;
  
  public static final int vid_164 = 0x7f120a0d;
  
  public static final int vid_165 = 0x7f120a0e;
  
  public static final int vid_166 = 0x7f120a0f;
  
  public static final int vid_167 = 0x7f120a10;
  
  public static final int vid_168 = 0x7f120a11;
  
  public static final int vid_169 = 0x7f120a12;
  
  public static final int vid_171 = 0x7f120a13;
  
  public static final int vid_172 = 0x7f120a14;
  
  public static final int vid_174 = 0x7f120a15;
  
  public static final int vid_175 = 0x7f120a16;
  
  public static final int vid_180 = 0x7f120a17;
  
  public static final int vid_181 = 0x7f120a18;
  
  public static final int vid_182 = 0x7f120a19;
  
  public static final int vid_206 = 0x7f120a1a;
  
  public static final int vid_210 = 0x7f120a1b;
  
  public static final int vid_250 = 0x7f120a1c;
  
  public static final int vid_261 = 0x7f120a1d;
  
  public static final int vid_275 = 0x7f120a1e;
  
  public static final int vid_278 = 0x7f120a1f;
  
  public static final int vid_279 = 0x7f120a20;
  
  public static final int vid_280 = 0x7f120a21;
  
  public static final int vid_285 = 0x7f120a22;
  
  public static final int vid_289 = 0x7f120a23;
  
  public static final int vid_296 = 0x7f120a24;
  
  public static final int vid_299 = 0x7f120a25;
  
  public static final int vid_307 = 0x7f120a26;
  
  public static final int vid_308 = 0x7f120a27;
  
  public static final int vid_330 = 0x7f120a28;
  
  public static final int vid_390 = 0x7f120a29;
  
  public static final int vid_417 = 0x7f120a2a;
  
  /**
   * vid_57 takes 0x7f120a2b even though 57 is numerically below 417. Only the first differing
   * character counts ('5' against '4'), so a numeric reading of these names won't predict their
   * ids.
   */
  public static final int vid_57 = 0x7f120a2b;
  
  public static final int vid_58 = 0x7f120a2c;
  
  public static final int vid_59 = 0x7f120a2d;
  
  /**
   * vid_601 (0x7f120a2e) sits between vid_59 and vid_71. Against vid_59, '6' beats '5'; against
   * vid_71, '6' is below '7'. Digit count plays no part.
   */
  public static final int vid_601 = 0x7f120a2e;
  
  public static final int vid_71 = 0x7f120a2f;
  
  public static final int vid_88 = 0x7f120a30;
  
  public static final int vid_89 = 0x7f120a31;
  
  public static final int vid_95 = 0x7f120a32;
  
  public static final int vid_97 = 0x7f120a33;
  
  /**
   * vid_shop_online (0x7f120a34) follows every numeric vid_ name because 's' (0x73) is above every
   * digit.
   */
  public static final int vid_shop_online = 0x7f120a34;
  
  public static final int video = 0x7f120a35;
  
  public static final int videopaused = 0x7f120a36;
  
  public static final int videos = 0x7f120a37;
  
  public static final int videos_for_you = 0x7f120a38;
  
  public static final int videossearchhint = 0x7f120a39;
  
  public static final int vies_remotes_version = 0x7f120a3a;
  
  public static final int view = 0x7f120a3b;
  
  public static final int view_account_balance = 0x7f120a3c;
  
  /**
   * view_all, view_all_c and view_all_movies take 0x7f120a3d to 0x7f120a3f. The prefix comes
   * first, then 'c' below 'm'.
   */
  public static final int view_all = 0x7f120a3d;
  
  public static final int view_all_c = 0x7f120a3e;
  
  public static final int view_all_movies = 0x7f120a3f;
  
  public static final int view_all_products = 0x7f120a40;
  
  public static final int view_all_properties = 0x7f120a41;
  
  public static final int view_all_qna = 0x7f120a42;
  
  public static final int view_all_ratings = 0x7f120a43;
  
  public static final int view_all_review = 0x7f120a44;
  
  public static final int view_count = 0x7f120a45;
  
  public static final int view_count_ratings = 0x7f120a46;
  
  public static final int view_details = 0x7f120a47;
  
  public static final int view_full_coverage = 0x7f120a48;
  
  public static final int view_list = 0x7f120a49;
  
  public static final int view_more = 0x7f120a4a;
  
  public static final int view_more_related_stories = 0x7f120a4b;
  
  public static final int view_more_sellers = 0x7f120a4c;
  
  public static final int view_source = 0x7f120a4d;
  
  public static final int viewall_ratings = 0x7f120a4e;
  
  public static final int viewallservices = 0x7f120a4f;
  
  public static final int viewers = 0x7f120a50;
  
  public static final int viewers_choice = 0x7f120a51;
  
  public static final int viewlist = 0x7f120a52;
  
  public static final int views = 0x7f120a53;
  
  public static final int voice_call = 0x7f120a54;
  
  public static final int voucher_error_of_adding_different_item = 0x7f120a55;
  
  public static final int vouchers = 0x7f120a56;
  
  public static final int walk = 0x7f120a57;
  
  public static final int want_to_add_in_fav = 0x7f120a58;
  
  public static final int want_to_delete_cart = 0x7f120a59;
  
  public static final int warranty = 0x7f120a5a;
  
  public static final int we_now_support = 0x7f120a5b;
  
  public static final int we_will_notify_you_when_price_drops = 0x7f120a5c;
  
  public static final int week = 0x7f120a5d;
  
  public static final int weekend = 0x7f120a5e;
  
  public static final int weeks = 0x7f120a5f;
  
  public static final int welcome_name = 0x7f120a60;
  
  public static final int what_are_u_looking_for = 0x7f120a61;
  
  public static final int what_eg_restaurants = 0x7f120a62;
  
  public static final int what_is_right = 0x7f120a63;
  
  public static final int what_s_on_your_mind = 0x7f120a64;
  
  public static final int what_went_wrong = 0x7f120a65;
  
  public static final int whats_in_mind = 0x7f120a66;
  
  public static final int whats_this_for = 0x7f120a67;
  
  public static final int whats_wrong = 0x7f120a68;
  
  public static final int whatsapp_not_installed = 0x7f120a69;
  
  public static final int whatsnew = 0x7f120a6a;
  
  public static final int who_are_we = 0x7f120a6b;
  
  public static final int within_km = 0x7f120a6c;
  
  public static final int work = 0x7f120a6d;
  
  public static final int wow = 0x7f120a6e;
  
  public static final int write_a_comment = 0x7f120a6f;
  
  public static final int write_a_reason = 0x7f120a70;
  
  public static final int write_a_reply = 0x7f120a71;
  
  /**
   * write_review (0x7f120a72) and write_review_ (0x7f120a73) are separate entries.
   * writereviewheader (0x7f120a78) comes well after them, following the write_ names, because at
   * the sixth character '_' is below 'r'.
   */
  public static final int write_review = 0x7f120a72;
  
  public static final int write_review_ = 0x7f120a73;
  
  public static final int write_something_about_photo = 0x7f120a74;
  
  public static final int write_something_here = 0x7f120a75;
  
  public static final int write_whats_on_mind = 0x7f120a76;
  
  public static final int write_whats_on_mind_q = 0x7f120a77;
  
  public static final int writereviewheader = 0x7f120a78;
  
  public static final int xxx_checked_into = 0x7f120a79;
  
  public static final int year = 0x7f120a7a;
  
  public static final int years = 0x7f120a7b;
  
  public static final int yes = 0x7f120a7c;
  
  public static final int yesterday = 0x7f120a7d;
  
  public static final int you = 0x7f120a7e;
  
  public static final int you_can_compare_up_to_3_products_at_time = 0x7f120a7f;
  
  public static final int you_cant = 0x7f120a80;
  
  public static final int you_followed = 0x7f120a81;
  
  public static final int you_have_checked_into = 0x7f120a82;
  
  public static final int you_have_reached_maximum_limit = 0x7f120a83;
  
  public static final int you_like_this_story = 0x7f120a84;
  
  public static final int you_rated = 0x7f120a85;
  
  public static final int you_reacted_this_story = 0x7f120a86;
  
  public static final int you_see_stories = 0x7f120a87;
  
  public static final int you_select = 0x7f120a88;
  
  public static final int you_selected_night = 0x7f120a89;
  
  public static final int you_selected_nights = 0x7f120a8a;
  
  public static final int you_unfollow = 0x7f120a8b;
  
  public static final int you_unfollowed = 0x7f120a8c;
  
  public static final int you_ve_reached_your_destination = 0x7f120a8d;
  
  public static final int your_calender = 0x7f120a8e;
  
  public static final int your_details = 0x7f120a8f;
  
  public static final int your_email = 0x7f120a90;
  
  public static final int your_friend = 0x7f120a91;
  
  public static final int your_location = 0x7f120a92;
  
  public static final int your_mobile = 0x7f120a93;
  
  public static final int your_name = 0x7f120a94;
  
  /**
   * The last field, at 0x7f120a95. The low half runs from 0x0000 to 0x0a95, which is 2710 possible
   * values, and 2708 fields fill them. The two values skipped after npci_confirm_mpin_title and
   * after redact account for the difference.
   */
  public static final int zip_helper = 0x7f120a95;
  
  /**
   * Private, so no code outside this class can create an instance. All access goes through the
   * static constants.
   */
  private R$string() {}
}
