/*
 * Toggles sound for one native video item when its volume button is tapped. The button's tag holds
 * the current volume as a Float, and a tag of exactly 0 means muted. Each tap flips the icon,
 * stores the new level in the activity under the item's position, copies that stored level back
 * into the tag, and applies it to both channels of the MediaPlayer. The activity's per-position
 * volume therefore stays the value that everything else reads.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * PreparedListener creates this once the player is prepared, so the parent's views and position
 * are already bound.
 */
class VolumeToggleListener implements android.view.View.OnClickListener {
    final PreparedListener parent;
    final MediaPlayer player;

    VolumeToggleListener(PreparedListener listener, MediaPlayer mediaPlayer) {
        this.parent = listener;
        this.player = mediaPlayer;
    }

    @Override
    public void onClick(View view) {
        // Only exactly 0.0 counts as muted; any other tag value, such as 1.0, takes the mute
        // branch below.
        if (((Float) this.parent.volumeButton.getTag()).floatValue() == 0.0f) {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), this.parent.volumeButton, R.drawable.s_ic_new_volum);
            ((SocialVideoActivity) this.parent.owner.activity).setVolume(1.0f, this.parent.position);
            // The level is read back from the activity instead of using the literal, which keeps
            // the tag equal to what was stored.
            parent.volumeButton.setTag(Float.valueOf(((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position)));
            this.player.setVolume(((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position), ((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position));
            return;
        }
        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), this.parent.volumeButton, R.drawable.s_ic_new_mute);
        ((SocialVideoActivity) this.parent.owner.activity).setVolume(0.0f, this.parent.position);
        parent.volumeButton.setTag(Float.valueOf(((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position)));
        this.player.setVolume(((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position), ((SocialVideoActivity) this.parent.owner.activity).getVolume(this.parent.position));
    }
}
