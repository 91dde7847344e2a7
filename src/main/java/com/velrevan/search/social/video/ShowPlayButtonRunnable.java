/*
 * Runs after a page scroll during playback. It hides the control bar and shows the full-screen
 * play icon over the video.
 */
package com.velrevan.search.social.video;

import android.view.View;
import com.velrevan.search.R;

class ShowPlayButtonRunnable implements java.lang.Runnable {
    final PlaybackListener playback;

    ShowPlayButtonRunnable(PlaybackListener listener) {
        this.playback = listener;
    }

    @Override
    public void run() {
        this.playback.parent.controlsLayout.setVisibility(View.GONE);
        this.playback.parent.overlayIcon.setVisibility(View.VISIBLE);
        this.playback.parent.overlayIcon.setImageResource(R.drawable.s_ic_play_full_screen);
    }
}
