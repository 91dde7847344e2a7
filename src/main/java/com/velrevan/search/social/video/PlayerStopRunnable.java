/*
 * Pauses the embedded player. onCurrentSecond posts it 200 ms later when the activity is in the
 * background and there is no root layout.
 */
package com.velrevan.search.social.video;

class PlayerStopRunnable implements Runnable {
    final YoutubeStateListener playerListener;


    PlayerStopRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        playerListener.youtubePlayer.pause();
    }
}
