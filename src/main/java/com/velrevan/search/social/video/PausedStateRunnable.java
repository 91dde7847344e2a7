/*
 * Applies the paused player state on the UI thread. It tags the player STATE_PAUSED, calls the
 * adapter's startYoutubeTimer with false, keeps the player visible, hides the placeholder and
 * shows the play icon.
 */
package com.velrevan.search.social.video;

import android.view.View;

class PausedStateRunnable implements Runnable {
    final YoutubeStateListener playerListener;



    PausedStateRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.setTag(playerListener.adapter.STATE_PAUSED);
        playerListener.adapter.startYoutubeTimer(false,  playerListener.youtubePlayer, playerListener.seekBar, playerListener.currentTimeText, playerListener.durationText, playerListener.position);
        playerListener.youtubePlayer.setVisibility(View.VISIBLE);
        playerListener.placeholderLayout.setVisibility(View.GONE);
        playerListener.playIcon.setVisibility(View.VISIBLE);
    }
}
