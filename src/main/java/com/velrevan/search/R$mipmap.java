/*
 * Holds the IDs of mipmap drawables, type byte 0x0f, with entries 0x00 to 0x11 for 18 images.
 * Mipmaps are chosen by screen density at run time, so one ID resolves to whichever density
 * variant suits the device.
 */
package com.velrevan.search;

public final class R$mipmap {
    public static final int ic_home_empty = 0x7f0f0000;
    public static final int ic_home_fill = 0x7f0f0001;
    public static final int ic_launcher = 0x7f0f0002;
    public static final int ic_launcher_foreground = 0x7f0f0003;
    public static final int ic_love_empty = 0x7f0f0004;
    public static final int ic_love_fill = 0x7f0f0005;
    public static final int ic_star_empty = 0x7f0f0006;
    public static final int ic_star_fill = 0x7f0f0007;
    public static final int jd_logo_latest = 0x7f0f0008;
    public static final int jd_logo_latest_round = 0x7f0f0009;
    public static final int no_image = 0x7f0f000a;
    public static final int square = 0x7f0f000b;
    public static final int star_empty = 0x7f0f000c;
    /**
     * star_empty, star_full and star_half are three separate IDs at entries 0x0c to 0x0e. They are
     * distinct from ic_star_empty and ic_star_fill, which sit at 0x06 and 0x07.
     */
    public static final int star_full = 0x7f0f000d;
    public static final int star_half = 0x7f0f000e;
    public static final int swipe_up_animation = 0x7f0f000f;
    public static final int swipe_up_animation_foreground = 0x7f0f0010;
    public static final int swipe_up_animation_round = 0x7f0f0011;

    private R$mipmap() {
    }
}
