/*
 * Pauses the owning listener's player; onPlayerStateChange posts it 200 ms later when
 * getPositionFor is below 10.
 */
package com.velrevan.search.social;

class PauseOnLoadRunnable implements Runnable {
    final PlayerStateListener parent;

    PauseOnLoadRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.pauseVideo();
    }
}
