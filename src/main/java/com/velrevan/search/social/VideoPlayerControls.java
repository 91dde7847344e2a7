/*
 * Declares what a feed video player offers its callers: source choice, play and pause, speed,
 * volume, seeking, sizing and full-screen. Items are addressed either by FeedItem plus adapter
 * position or by row, so callers need to keep the two consistent.
 */
package com.velrevan.search.social;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

public interface VideoPlayerControls {

    void setVideoSource(String docId, FeedItem item);

    /**
     * Speed is paired with the position of the item it applies to.
     */
    void setPlaybackSpeed(float speed, int position);

    void queueItem(int index, FeedItem item, int position);

    void setVolume(int volumePercent);

    /**
     * Returns how far the item at this position has played, as a ratio.
     */
    float getProgressRatio(int position);

    void setBufferState(int index, int item, boolean buffering);

    void pausePlayback();

    void resumePlayback();

    void logPlaybackEvent(String eventType, String data);

    void setPlayerSize(int width, int height);

    boolean isPlaying();

    void releasePlayer();

    int getPlayerState();

    void seekItemTo(FeedItem item, int position, int seekProgress);

    void showItemControls(FeedItem item, int position);

    void hideItem(FeedItem item, int position);

    /**
     * Binds the player and controls containers and the YouTube holder, and sets starting volume,
     * brightness and speed levels.
     */
    void setupPlayerViews(RelativeLayout playerContainer, RelativeLayout controlsContainer, YoutubePlayerJustdialWithActivity youtubePlayerJustdialWithActivity,
                          int volumeLevel, int brightnessLevel, int speedLevel);

    /**
     * Limits playback to the span from startSeconds to endSeconds.
     */
    void setPlaybackRange(int startSeconds, int endSeconds);

    int getItemDuration(int position);

    int getCurrentPosition4();

    void showItemAt(FeedItem item, int position);

    void attachMediaPlayer(MediaPlayer mp);

    void setItemPosition(int row, Point position);

    int getItemState(int row);

    /**
     * Switches full-screen on or off for the given URL and item, using the passed PlayerView.
     */
    void openFullScreen(boolean isFullscreen, String videoUrl, FeedItem item, PlayerView playerViewInstance);

    void bindItem(FeedItem item2, int position2, int playerRow, int playerCol);

    void setItemSize(int row, Point size, int line2);

    void updateItemState(FeedItem item, int position, boolean b, int p2);

    /**
     * Shows or hides the controls for a row after delayMs.
     */
    void setControlsVisible(int row, boolean visible, int delayMs);

}
