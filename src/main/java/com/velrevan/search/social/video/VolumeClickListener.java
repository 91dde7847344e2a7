/*
 * Toggles one native video card's sound when its mute button is tapped, treating the button's
 * Float tag as the current level. A tag of 0.0 switches to 1.0 and shows the volume-off icon; any
 * other value switches to 0.0 and shows the volume-on icon. Each branch stores the new level in
 * the activity for this position, copies it back into the tag and applies it to both MediaPlayer
 * channels.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

class VolumeClickListener implements View.OnClickListener {
    final VideoPreparedListener preparedListener;
    final MediaPlayer player;



    VolumeClickListener(VideoPreparedListener preparedListener, MediaPlayer player) {
        this.preparedListener = preparedListener;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a Float, as VideoPreparedListener.onPrepared sets it; an Integer tag
        // would make this cast throw a ClassCastException.
        if ((Float) preparedListener.muteButton.getTag() == 0.0f) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), preparedListener.muteButton, R.drawable.ic_volume_off);
            ((SocialVideoActivity)preparedListener.adapter.activity).setVolumeLevel(1.0F, preparedListener.position);
            // The level is read back from the activity, so the tag and the player volume both
            // equal what the activity stored, for example 1.0 for both after unmuting.
            preparedListener.muteButton.setTag((Float) ((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position));
            player.setVolume(((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position), ((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position));

        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), preparedListener.muteButton, R.drawable.ic_volume_on);
            ((SocialVideoActivity)preparedListener.adapter.activity).setVolumeLevel(0.0F, preparedListener.position);
            preparedListener.muteButton.setTag((Float) ((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position));
            player.setVolume(((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position), ((SocialVideoActivity)preparedListener.adapter.activity).getVolumeLevel(preparedListener.position));

        }
    }
}
