package com.velrevan.search.social.video;

/**
 * Posted 200 ms after a time update while the activity is paused with no root layout; pauses the player.
 */
class BackgroundProgressPauseRunnable implements Runnable {
    final PlayerStateListener parent;

    BackgroundProgressPauseRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.player.pause();
    }
}
