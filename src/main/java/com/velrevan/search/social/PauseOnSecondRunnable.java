/*
 * Pauses the owning listener's player; onCurrentSecond posts it 200 ms later on each callback
 * while playerListener reports playing.
 */
package com.velrevan.search.social;

class PauseOnSecondRunnable implements Runnable {
    final PlayerStateListener parent;

    PauseOnSecondRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.pauseVideo();
    }
}
