/*
 * Resets a card whose player reports the unstarted state. It shows the play icon, tags the player
 * STATE_RESET and sets the activity's resume position for this item to 0, so the next start begins
 * at the beginning.
 */
package com.velrevan.search.social.video;

import android.view.View;

class UnstartedStateRunnable implements Runnable {
    final YoutubeStateListener playerListener;



    UnstartedStateRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.playIcon.setVisibility(View.VISIBLE);
        playerListener.youtubePlayer.setTag(playerListener.adapter.STATE_RESET);
        ((SocialVideoActivity)playerListener.adapter.activity).setResumePosition(0, playerListener.position);
        playerListener.youtubePlayer.setVisibility(View.VISIBLE);
    }
}
