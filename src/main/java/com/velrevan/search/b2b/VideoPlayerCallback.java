/*
 * Lets a video list start a position, ask about play and full-screen state, share the current URL
 * and report changes in play state.
 */
package com.velrevan.search.b2b;

import com.google.android.exoplayer2.ui.PlayerView;

public interface VideoPlayerCallback {
   void playItem(int position);
   boolean isItemPlaying(int position);
   boolean isFullScreen();
   void setVideoUrl(String url);
   String getVideoUrl();
    void onVideoStateChanged(boolean playing, String videoURL, PlayerView playerView);
}
