/*
 * Holds the IDs of menu resources, type byte 0x0e, with entries 0x00 to 0x11 for 18 menus. An ID
 * is passed to MenuInflater.inflate(id, menu), which fills a Menu with the items defined under
 * that name.
 */
package com.velrevan.search;

public final class R$menu {
    public static final int add_source_menu = 0x7f0e0000;
    public static final int example_menu = 0x7f0e0001;
    public static final int example_menu2 = 0x7f0e0002;
    public static final int menu_country_picker = 0x7f0e0003;
    public static final int menu_custom_tab_callback = 0x7f0e0004;
    public static final int menu_cutom_tab_callback_pdf = 0x7f0e0005;
    public static final int menu_main = 0x7f0e0006;
    public static final int menu_maps = 0x7f0e0007;
    public static final int menu_market_place_landing = 0x7f0e0008;
    public static final int menu_phone_number_addition = 0x7f0e0009;
    public static final int menu_phone_number_verification = 0x7f0e000a;
    public static final int popup_menu = 0x7f0e000b;
    public static final int popup_salution = 0x7f0e000c;
    public static final int profile_more = 0x7f0e000d;
    public static final int ucrop_menu_activity = 0x7f0e000e;
    public static final int vector_home = 0x7f0e000f;
    /**
     * webview_menu and webview_menu_pdf are distinct menus at entries 0x10 and 0x11, and inflating
     * one does not bring in the other's items.
     */
    public static final int webview_menu = 0x7f0e0010;
    public static final int webview_menu_pdf = 0x7f0e0011;

    private R$menu() {
    }
}
