package com.velrevan.search.social.video;

/**
 * Posted 200 ms after a state change while under 10 percent visible; pauses the player.
 */
class LowVisibilityPauseRunnable implements Runnable {
    final PlayerStateListener parent;

    LowVisibilityPauseRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.player.pause();
    }
}
