// Stand-in for ExoPlayer 2's Assertions (API 2.9-2.10), which no registry serves: only the members
// the app calls.
package com.google.android.exoplayer2.util;

public final class Assertions {

    private Assertions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
