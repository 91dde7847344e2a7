/*
 * Runs on the UI thread once the embedded player reports it is ready. It sets the mute button's
 * icon and tag, the stored volume and the player's mute state from the SOCIAL_VIDEO_VOLUME_MUTE
 * preference. It then starts playback from the stored resume position, but only if the card is the
 * current item, the activity is in front and no floating video is playing.
 */
package com.velrevan.search.social.video;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

class PlayerReadyRunnable implements Runnable {
    final YoutubeStateListener playerListener;

    PlayerReadyRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.setTag(playerListener.adapter.PLAYER_ERROR);
        // The preference counts as true when unset. True gives the volume-off icon, tag 1, volume
        // 1.0 and an unmuted player; false gives the volume-on icon, tag 0, volume 0.0 and a muted
        // player.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), playerListener.muteButton , R.drawable.ic_volume_off);
            playerListener.muteButton.setTag(1);
            ((SocialVideoActivity)playerListener.adapter.activity).setVolumeLevel(1.0F, playerListener.position);
            playerListener.youtubePlayer.unmute();
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), playerListener.muteButton, R.drawable.ic_volume_on);
            playerListener.muteButton.setTag(0);
            ((SocialVideoActivity)playerListener.adapter.activity).setVolumeLevel(0.0F, playerListener.position);
            playerListener.youtubePlayer.mute();
        }
        if (((SocialVideoActivity)playerListener.adapter.activity).getCurrentItemPosition() == playerListener.position && !((SocialVideoActivity)playerListener.adapter.activity).isInBackground() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
            playerListener.youtubePlayer.setTag(playerListener.adapter.STATE_PLAYING);
            // The tag set above is the Integer 1 or 0, so the int cast reads it back. The icon is
            // applied again here through setImageResource before play starts.
            if ((int) playerListener.muteButton.getTag() == 1) {
                playerListener.muteButton.setImageResource(R.drawable.ic_volume_off);
            } else {
                playerListener.muteButton.setImageResource(R.drawable.ic_volume_on);
            }
            playerListener.youtubePlayer.play();
            // seekTo comes after play and resumes from the activity's stored position for this
            // item.
            playerListener.youtubePlayer.seekTo(((SocialVideoActivity)playerListener.adapter.activity).getResumePosition(playerListener.position));
        }
    }
}
