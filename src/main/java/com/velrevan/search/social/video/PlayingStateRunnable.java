/*
 * Applies the playing state on the UI thread. It tags the player STATE_PLAYING, records this
 * position as the adapter's playingPosition, hides the placeholder and play icon, runs the
 * adapter's timer with true, and then syncs the mute state from the preference.
 */
package com.velrevan.search.social.video;

import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

class PlayingStateRunnable implements Runnable {
    final YoutubeStateListener playerListener;


    PlayingStateRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.setTag(playerListener.adapter.STATE_PLAYING);
        playerListener.adapter.playingPosition = playerListener.position;
        playerListener.placeholderLayout.setVisibility(View.GONE);
        playerListener.playIcon.setVisibility(View.GONE);
        playerListener.adapter.startYoutubeTimer(true, playerListener.youtubePlayer, playerListener.seekBar, playerListener.currentTimeText, playerListener.durationText, playerListener.position);
        playerListener.youtubePlayer.setVisibility(View.VISIBLE);
        // As in PlayerReadyRunnable, an unset preference counts as true. True unmutes and tags the
        // button 1 with the volume-off icon; false mutes and tags it 0 with the volume-on icon.
        // The activity's stored volume level is not touched here.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
            playerListener.youtubePlayer.unmute();
            playerListener.muteButton.setTag(1);
            playerListener.muteButton.setImageResource(R.drawable.ic_volume_off);
        } else {
            playerListener.youtubePlayer.mute();
            playerListener.muteButton.setTag(0);
            playerListener.muteButton.setImageResource(R.drawable.ic_volume_on);
        }
    }
}
