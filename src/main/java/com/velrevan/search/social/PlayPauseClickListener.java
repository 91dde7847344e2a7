/*
 * Toggles sound for the YouTube card when the volume icon is tapped, reaching the card's state
 * through the VideoReadyRunnable that attached it. The player is muted or unmuted first. The new
 * level is then stored either on SocialShareActivity through setVolumeLevel or on playerListener
 * through onVolumeChanged, and the icon tag and drawable follow.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.R;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoReadyRunnable runnable;

    PlayPauseClickListener(VideoReadyRunnable runnable) {
        this.runnable = runnable;
    }

    // The volume icon's tag holds the sound state: 1 or 0.
    @Override
    public void onClick(View view) {
        // The int cast needs an Integer tag, which VideoReadyRunnable writes before it attaches
        // this listener; tag 1 means sound is on, so this tap mutes.
        if ((int) runnable.parent.volumeIcon.getTag() == 1) {

            runnable.parent.player.mute();


            // In activity mode the tag and icon change only after setVolumeLevel returns for a
            // SocialShareActivity; any exception is swallowed and leaves them as they were.
            if (runnable.parent.useActivityVolume) {
                try {
                    if (runnable.parent.activity != null && runnable.parent.activity instanceof SocialShareActivity) {
                        ((SocialShareActivity) runnable.parent.activity).setVolumeLevel(0, runnable.parent.position);
                        runnable.parent.volumeIcon.setTag(0);
                        runnable.parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_mute);
                    }
                } catch (Exception ignored) {
                }
            } else if (runnable.parent.playerListener != null) {
                // Without activity volume the listener is told level 0 for this position; with no
                // listener, the tag and icon stay unchanged.
                runnable.parent.volumeIcon.setTag(0);
                runnable.parent.playerListener.onVolumeChanged(0, runnable.parent.position);
                runnable.parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_mute);
            }

        } else {

            // The unmute path follows the mute path, with level 1 and the unmute drawable.
            runnable.parent.player.unMute();
            if (runnable.parent.useActivityVolume) {
                try {
                    if (runnable.parent.activity != null && runnable.parent.activity instanceof SocialShareActivity) {
                        ((SocialShareActivity) runnable.parent.activity).setVolumeLevel(1, runnable.parent.position);
                        runnable.parent.volumeIcon.setTag(1);
                        runnable.parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_unmute);
                    }
                } catch (Exception ignored) {
                }
            } else if (runnable.parent.playerListener != null) {
                runnable.parent.volumeIcon.setTag(1);
                runnable.parent.playerListener.onVolumeChanged(1, runnable.parent.position);
                runnable.parent.volumeIcon.setImageResource(R.drawable.vec_profile_video_unmute);
            }

        }

    }
}
