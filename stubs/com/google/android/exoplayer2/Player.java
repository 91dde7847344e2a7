// Stand-in for ExoPlayer 2's Player (API 2.9-2.10), which no registry serves: only the members
// that the app's code calls.
package com.google.android.exoplayer2;

public interface Player {

    long getCurrentPosition();

    long getDuration();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(int windowIndex, long positionMs);

    /** Receives player events; every callback has an empty default, as in ExoPlayer 2.9+. */
    interface EventListener {
    }
}
