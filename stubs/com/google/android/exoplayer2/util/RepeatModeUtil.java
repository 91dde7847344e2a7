// Stand-in for ExoPlayer 2's RepeatModeUtil (API 2.9-2.10), which no registry serves: the repeat
// toggle flag that the app passes to PlayerView.setRepeatToggleModes.
package com.google.android.exoplayer2.util;

public final class RepeatModeUtil {

    /** The repeat button cycles through "repeat all" (Player.REPEAT_MODE_ALL). */
    public static final int REPEAT_TOGGLE_MODE_ALL = 2;

    private RepeatModeUtil() {
    }
}
