/*
 * Applied on the UI thread when the embedded player pauses. It tags the player as paused, stops
 * progress updates by passing false, hides the controls and shows the play icon so the user can
 * resume.
 */
package com.velrevan.search.social.video;

import android.view.View;

class PausedRunnable implements Runnable {

    final PlayerStateListener parent;

    PausedRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        parent.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
        parent.owner.startYoutubeTimer(false, parent.player, parent.seekBar, parent.currentTimeText, parent.durationText, parent.position);
        parent.player.setVisibility(View.VISIBLE);
        parent.controlsLayout.setVisibility(View.GONE);
        parent.playIcon.setVisibility(View.VISIBLE);
    }
}
