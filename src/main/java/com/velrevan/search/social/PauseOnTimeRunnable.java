/*
 * Pauses the owning listener's player; onCurrentSecond posts it 200 ms later while getPositionFor
 * stays below 30.
 */
package com.velrevan.search.social;

class PauseOnTimeRunnable implements Runnable {
    final PlayerStateListener parent;

    PauseOnTimeRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.pauseVideo();
    }
}
