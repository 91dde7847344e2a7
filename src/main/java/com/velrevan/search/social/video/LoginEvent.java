package com.velrevan.search.social.video;

/**
 * A video player's state change: the player state and whether it plays when ready, handed to a
 * DetailsVideoCallback or posted on the event bus.
 */
public class LoginEvent {

    private final int state;
    private final boolean playWhenReady;

    public LoginEvent(int state, boolean playWhenReady) {
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    public int getState() {
        return state;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }
}
