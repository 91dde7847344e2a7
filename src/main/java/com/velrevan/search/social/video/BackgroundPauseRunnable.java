package com.velrevan.search.social.video;

/**
 * Posted 200 ms after a state change while the activity is paused with no root layout; pauses the player.
 */
class BackgroundPauseRunnable implements Runnable {
    final PlayerStateListener parent;

    BackgroundPauseRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.player.pause();
    }
}
