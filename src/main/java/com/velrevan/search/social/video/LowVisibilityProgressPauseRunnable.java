package com.velrevan.search.social.video;

/**
 * Posted 200 ms after a time update while under 30 percent visible; pauses the player.
 */
class LowVisibilityProgressPauseRunnable implements Runnable {
    final PlayerStateListener parent;

    LowVisibilityProgressPauseRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.player.pause();
    }
}
