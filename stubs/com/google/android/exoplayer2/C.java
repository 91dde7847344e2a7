// Stand-in for ExoPlayer 2's C (API 2.9-2.10), which no registry serves: the constants the app
// reads.
package com.google.android.exoplayer2;

public final class C {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int INDEX_UNSET = -1;

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /** Microseconds to milliseconds; TIME_UNSET stays unset. */
    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET ? timeUs : timeUs / 1000;
    }

    private C() {
    }
}
