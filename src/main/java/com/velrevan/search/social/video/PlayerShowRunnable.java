/*
 * Pauses the embedded player. YoutubeStateListener posts it 200 ms later when a state change
 * arrives while less than 10 percent of the card is visible.
 */
package com.velrevan.search.social.video;

class PlayerShowRunnable implements Runnable {
    final YoutubeStateListener playerListener;


    PlayerShowRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.pause();
    }
}
