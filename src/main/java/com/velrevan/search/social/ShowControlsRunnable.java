/*
 * Runs on the UI thread when the YouTube player reports PLAYING, and decides whether the card
 * keeps playing and with what sound.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

class ShowControlsRunnable implements Runnable {
    final PlayerStateListener parent;

    ShowControlsRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // At or above AUTOPLAY_THRESHOLD, playback continues with the icon hidden and
        // ACTION_DELETE tags. Below it the player is paused and tagged ACTION_EDIT, so a tap
        // starts it.
        if (parent.playerListener.getPositionFor(parent.position) >= SocialFeedConfig.AUTOPLAY_THRESHOLD) {

            parent.player.setTag(SocialCardBinder.ACTION_DELETE);
            parent.playIcon.setTag(SocialCardBinder.ACTION_DELETE);
            parent.playIcon.setVisibility(View.GONE);
        } else {
            parent.player.setTag(SocialCardBinder.ACTION_EDIT);
            parent.player.pauseVideo();
            parent.playIcon.setImageResource(R.drawable.vec_profile_video_play);
            parent.playIcon.setTag(SocialCardBinder.ACTION_EDIT);
        }

        // A true value, which is also the default when the preference is unset, unmutes and sets
        // tag 1; false mutes and sets tag 0.
        Boolean volumeMute = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
        if (volumeMute) {

            parent.player.unMute();
            parent.volumeIcon.setTag(1);
            parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_unmute);
        } else {

            parent.player.mute();
            parent.volumeIcon.setTag(0);
            parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_mute);
        }

    }
}
