/*
 * Toggles sound for the inline MediaPlayer card when the volume icon is tapped. The icon tag holds
 * a float volume, written by PlaybackEventListener.onVideoPrepared and by this listener, and 0
 * means muted. In share mode the level is stored on SocialShareActivity and read back; otherwise
 * it goes through playerListener's onVolumeChanged and getRatio. In both modes the value read back
 * becomes the new tag and the MediaPlayer volume for both channels.
 */
package com.velrevan.search.social;

import android.media.MediaPlayer;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

class VolumeToggleClickListener implements View.OnClickListener {
    final VideoPreparedListener parent;
    final MediaPlayer mediaPlayer;

    VolumeToggleClickListener(VideoPreparedListener parent, MediaPlayer mediaPlayer) {
        this.parent = parent;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onClick(View view) {
        // The float cast needs a Float tag, as onVideoPrepared stores. A tag of 0 means muted, so
        // this tap unmutes.
        if ((float) parent.volumeIcon.getTag() == 0) {

            // The drawable switches before the level is stored, so it changes even if the share
            // branch throws or is skipped.
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), parent.volumeIcon, R.drawable.vec_profile_video_unmute);
            if (parent.isShare) {
                try {
                    if (parent.activity != null && parent.activity instanceof SocialShareActivity) {
                        ((SocialShareActivity) parent.activity).setVolumeLevel(1, parent.position);
                        // The tag is read back from the activity rather than set to 1, so the
                        // activity's stored level drives both the tag and the volume.
                        parent.volumeIcon.setTag(((SocialShareActivity) parent.activity).getVolumeLevel(parent.position));
                        mediaPlayer.setVolume(((SocialShareActivity) parent.activity).getVolumeLevel(parent.position),
                                ((SocialShareActivity) parent.activity).getVolumeLevel(parent.position));
                    }
                } catch (Exception ignored) {
                }
            } else if (parent.playerListener != null) {
                parent.playerListener.onVolumeChanged(1, parent.position);
                // The listener is told level 1 first, so getRatio returns the value stored after
                // that change; that float becomes the tag and the left and right volume.
                parent.volumeIcon.setTag(parent.playerListener.getRatio(parent.position));
                mediaPlayer.setVolume(parent.playerListener.getRatio(parent.position),
                        parent.playerListener.getRatio(parent.position));
            }

        } else {

            // Any nonzero tag counts as sound on, so this path stores level 0.
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), parent.volumeIcon, R.drawable.vec_profile_video_mute);
            if (parent.isShare) {
                try {
                    if (parent.activity != null && parent.activity instanceof SocialShareActivity) {
                        ((SocialShareActivity) parent.activity).setVolumeLevel(0, parent.position);
                        parent.volumeIcon.setTag(((SocialShareActivity) parent.activity).getVolumeLevel(parent.position));
                        mediaPlayer.setVolume(((SocialShareActivity) parent.activity).getVolumeLevel(parent.position),
                                ((SocialShareActivity) parent.activity).getVolumeLevel(parent.position));
                    }
                } catch (Exception ignored) {
                }
            } else if (parent.playerListener != null) {
                parent.playerListener.onVolumeChanged(0, parent.position);
                parent.volumeIcon.setTag(parent.playerListener.getRatio(parent.position));
                mediaPlayer.setVolume(parent.playerListener.getRatio(parent.position),
                        parent.playerListener.getRatio(parent.position));
            }

        }
    }
}
