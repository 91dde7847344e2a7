/*
 * Carries out the expand on the UI thread. It marks the tapped item as playing at full volume and
 * shows the player in place of the thumbnail and mute button. It then stops any floating video and
 * lets the adapter set up the player with the click listener's views.
 */
package com.velrevan.search.social.video;

import android.view.View;

import com.velrevan.search.social.SocialCardBinder;

class ExpandPlayerRunnable implements Runnable {
    final ExpandClickListener clickListener;


    ExpandPlayerRunnable(ExpandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity)clickListener.adapter.activity).setVolumeLevel(1.0f, clickListener.position);
        ((SocialVideoActivity)clickListener.adapter.activity).setPlayingPosition(clickListener.position);
        clickListener.thumbnailView.setVisibility(View.GONE);
        clickListener.youtubePlayer.setVisibility(View.VISIBLE);
        clickListener.muteButton.setVisibility(View.GONE);
        // Floating playback is stopped before the adapter sets up the player, so the floating
        // video and this card's player are not both left running.
        SocialCardBinder.getInstance().stopFloatingVideo(clickListener.adapter.activity);
        clickListener.adapter.setupYoutubePlayer(clickListener.youtubePlayer, clickListener.controlsLayout, clickListener.placeholderLayout, clickListener.thumbnailView, clickListener.playIcon, clickListener.muteButton, clickListener.position);
    }
}
