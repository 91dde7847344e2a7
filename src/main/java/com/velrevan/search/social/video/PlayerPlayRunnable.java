/*
 * Pauses the embedded player. YoutubeStateListener.onCurrentSecond posts it 200 ms later whenever
 * less than 30 percent of the card is visible.
 */
package com.velrevan.search.social.video;

class PlayerPlayRunnable implements Runnable {
    final YoutubeStateListener playerListener;


    PlayerPlayRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.pause();
    }
}
