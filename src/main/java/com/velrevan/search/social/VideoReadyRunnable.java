/*
 * Runs on the UI thread once the YouTube player is ready. It sets the sound state, attaches the
 * volume tap handler and may start playback.
 */
package com.velrevan.search.social;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.webview.SharedPrefs;

class VideoReadyRunnable implements Runnable {
    final PlayerStateListener parent;

    VideoReadyRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // When a listener exists and its getDuration2 is 0, the card is unmuted and the listener
        // is told level 1. Otherwise the shared preference decides, and true means unmuted.
        if (parent.playerListener != null && parent.playerListener.getDuration2() == 0) {
            parent.player.unMute();
            parent.volumeIcon.setTag(1);
            parent.playerListener.onVolumeChanged(1, parent.position);
            parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_unmute);
        } else {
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
        // Redraws the icon from the tag just set, so the drawable matches whichever branch ran.
        if ((int) parent.volumeIcon.getTag() == 1) {

            parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_unmute);
        } else {

            parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_mute);
        }

        // The handler is attached only after the tag holds an Integer, which
        // PlayPauseClickListener casts to int.
        parent.volumeIcon.setOnClickListener(new PlayPauseClickListener(VideoReadyRunnable.this));


        // Autoplay needs four things: the threshold met, this card as the listener's current
        // position, the listener not already playing, and the floating video service not playing.
        if (parent.playerListener != null && parent.playerListener.getPositionFor(parent.position) >= SocialFeedConfig.AUTOPLAY_THRESHOLD) {
            if (parent.playerListener.getCurrentPosition2() == parent.position && !parent.playerListener.isPlaying()) {

                if (FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {

                    parent.player.playVideo();
                    // Playback resumes at the value getItemCountAt gives for this position.
                    parent.player.seekTo(parent.playerListener.getItemCountAt(parent.position));
                }
            }
        }


    }
}
