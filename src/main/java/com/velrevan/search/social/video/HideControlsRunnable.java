/*
 * Runs as the delayed step that PlaybackCallback.onPageChanged posts. Using the views held by the
 * VideoPreparedListener, it hides the placeholder and shows the play icon with the play-arrow
 * image.
 */
package com.velrevan.search.social.video;

import android.view.View;

import com.velrevan.search.R;

class HideControlsRunnable implements Runnable {
    final PlaybackCallback playbackCallback;



    HideControlsRunnable(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    @Override
    public void run() {
        playbackCallback.preparedListener.placeholderLayout.setVisibility(View.GONE);
        playbackCallback.preparedListener.playIcon.setVisibility(View.VISIBLE);
        playbackCallback.preparedListener.playIcon.setImageResource(R.drawable.ic_play_arrow);
    }
}
