/*
 * Applied on the UI thread when the embedded player enters the playing state. It tags the player
 * as playing, records this position as the adapter's playing position, hides the controls and play
 * icon, starts progress updates and reapplies the sound preference. Unlike ReadyRunnable, it
 * changes only the button tag and icon and stores no volume in the activity.
 */
package com.velrevan.search.social.video;

import android.view.View;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

class PlayingRunnable implements Runnable {
    final PlayerStateListener parent;

    PlayingRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PLAYING));
        this.parent.owner.playingPosition = this.parent.position;
        this.parent.controlsLayout.setVisibility(View.GONE);
        this.parent.playIcon.setVisibility(View.GONE);
        this.parent.owner.startYoutubeTimer(true, this.parent.player, this.parent.seekBar, this.parent.currentTimeText, this.parent.durationText, this.parent.position);
        this.parent.player.setVisibility(View.VISIBLE);
        // The TRUE default means sound on when the preference was never written.
        if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
            this.parent.player.unMute();
            this.parent.volumeButton.setTag(1);
            this.parent.volumeButton.setImageResource(R.drawable.s_ic_new_volum);
            return;
        }
        this.parent.player.mute();
        this.parent.volumeButton.setTag(0);
        this.parent.volumeButton.setImageResource(R.drawable.s_ic_new_mute);
    }
}
