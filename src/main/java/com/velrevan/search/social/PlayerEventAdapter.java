package com.velrevan.search.social;

import com.google.android.exoplayer2.Player;

/**
 * The listeners of one player as one {@link PlayerEventListener}: every callback reaches each
 * listener added, and the end of playback is also told to {@link #onPlaybackEnded()}.
 */
public class PlayerEventAdapter extends ListenerSet implements PlayerEventListener {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        if (playbackState == Player.STATE_ENDED) {
            onPlaybackEnded();
        }
    }

    /** Called once playback reaches the end; subclasses react to it. */
    public void onPlaybackEnded() {
    }
}
