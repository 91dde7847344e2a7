/*
 * Handles the embedded player's unstarted state on the UI thread. It shows the play icon, tags the
 * player as unstarted and resets this position's saved progress to 0, so the seek in ReadyRunnable
 * then goes to the start.
 */
package com.velrevan.search.social.video;

import android.view.View;

class UnstartedRunnable implements Runnable {
    final PlayerStateListener parent;

    UnstartedRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.playIcon.setVisibility(View.VISIBLE);
        this.parent.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_RESET));
        ((SocialVideoActivity) this.parent.owner.activity).saveProgress(0, this.parent.position);
        this.parent.player.setVisibility(View.VISIBLE);
    }
}
