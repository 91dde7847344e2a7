// Stand-in for ExoPlayer 2's VideoListener (API 2.9-2.10), which no registry serves: only the
// members that the app's code calls.
package com.google.android.exoplayer2.video;

public interface VideoListener {

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                    float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
