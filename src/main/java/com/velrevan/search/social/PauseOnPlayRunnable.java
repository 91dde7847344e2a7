/*
 * Pauses the owning listener's player; onPlayerStateChange posts it 200 ms later while
 * playerListener reports playing.
 */
package com.velrevan.search.social;

class PauseOnPlayRunnable implements Runnable {
    final PlayerStateListener parent;

    PauseOnPlayRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.pauseVideo();
    }
}
