// Stand-in for ExoPlayer 2's AspectRatioFrameLayout (API 2.9-2.10), which no registry serves: the
// app reads only its resize mode constant, which it passes to PlayerView.setResizeMode.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    /** The video fills the view, keeping its aspect ratio and cropping what overflows. */
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {
    }
}
