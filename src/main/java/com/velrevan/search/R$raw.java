/*
 * Holds the IDs of raw resources, which are files kept byte for byte rather than parsed, under
 * type byte 0x11 with entries 0x00 to 0x26 for 39 files. A file is read as a stream with
 * Resources.openRawResource(id), or handed by ID to any API that accepts a raw resource. The ID
 * alone carries no size or format.
 */
package com.velrevan.search;

public final class R$raw {
    public static final int ayp_youtube_player = 0x7f110000;
    public static final int b2b = 0x7f110001;
    public static final int basic_tones = 0x7f110002;
    public static final int beep = 0x7f110003;
    public static final int busy = 0x7f110004;
    public static final int callend = 0x7f110005;
    public static final int empty_cart = 0x7f110006;
    public static final int error = 0x7f110007;
    public static final int error_json = 0x7f110008;
    public static final int explore_begin = 0x7f110009;
    public static final int explore_end = 0x7f11000a;
    public static final int frequency = 0x7f11000b;
    public static final int grablead = 0x7f11000c;
    public static final int hurrah_confetti = 0x7f11000d;
    public static final int hurrah_with_confetti = 0x7f11000e;
    public static final int jdcoin = 0x7f11000f;
    public static final int juspay_da_keep = 0x7f110010;
    public static final int juspay_hypersdk_keep = 0x7f110011;
    public static final int justdialcomcer = 0x7f110012;
    public static final int keep = 0x7f110013;
    public static final int mybusiness = 0x7f110014;
    public static final int order_place = 0x7f110015;
    /**
     * order_place and order_place_1 are separate files at entries 0x15 and 0x16. The digit suffix
     * only sorts the second name after the first and creates no link between them.
     */
    public static final int order_place_1 = 0x7f110016;
    public static final int payment_pending = 0x7f110017;
    public static final int places_keep = 0x7f110018;
    public static final int players = 0x7f110019;
    public static final int playersjd = 0x7f11001a;
    public static final int right_mark_json = 0x7f11001b;
    public static final int ring = 0x7f11001c;
    public static final int ringback = 0x7f11001d;
    public static final int server = 0x7f11001e;
    public static final int tab_nudge = 0x7f11001f;
    public static final int tone_1 = 0x7f110020;
    public static final int tone_2 = 0x7f110021;
    public static final int tone_3 = 0x7f110022;
    public static final int tone_4 = 0x7f110023;
    public static final int tone_5 = 0x7f110024;
    public static final int tutorialvideo = 0x7f110025;
    /**
     * voice is entry 0x26, index 38, the last of the 39 IDs. Like every field here, its value is
     * inlined into callers at compile time.
     */
    public static final int voice = 0x7f110026;

    private R$raw() {
    }
}
