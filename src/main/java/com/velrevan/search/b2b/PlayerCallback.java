/*
 * Contract through which a player component reports playback state and video URL changes, and is
 * asked to seek, check list-position visibility, report whether it is playing and give its id.
 */
package com.velrevan.search.b2b;

import com.google.android.exoplayer2.ui.PlayerView;

public interface PlayerCallback {
    void onPlayerStateChanged(boolean isPlaying, String container, PlayerView playerView);

    void onVideoUrlChanged(String videoUrl);

    void seekTo(int timeout);

    boolean isPositionVisible(int position);

    boolean isPlaying();

    String getPlayerId();
}
