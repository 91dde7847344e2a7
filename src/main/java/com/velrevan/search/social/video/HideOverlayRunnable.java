/*
 * Hides the controls row and overlay icon of the touch listener's parent card. It checks isPlaying
 * when it runs, so a video that was paused before then keeps its controls visible.
 */
package com.velrevan.search.social.video;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final VideoTouchListener touchListener;



    HideOverlayRunnable(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        if (touchListener.parent.videoView.isPlaying()) {
            touchListener.parent.controlsLayout.setVisibility(View.GONE);
            touchListener.parent.overlayIcon.setVisibility(View.GONE);
        }
    }
}
