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

/**
 * The feed binder ({@link SocialCardBinder}) talks to a screen as a {@link SocialPlayerListener};
 * the defaults below hand each of its calls to the member of this interface that does the job.
 */
public interface VideoPlayerControls extends SocialPlayerListener {

    @Override
    default void onVolumeChanged(float level, int position) {
        setPlaybackSpeed(level, position);
    }

    @Override
    default void attachPlayerViews(RelativeLayout videoLayout, RelativeLayout imageLayout, YoutubePlayerJustdialWithActivity player, int position, int width, int height) {
        setupPlayerViews(videoLayout, imageLayout, player, position, width, height);
    }

    @Override
    default void onBufferingChanged(int position, int status) {
        setPlayerSize(position, status);
    }

    @Override
    default void onVideoReady(boolean prepared, String url, FeedItem item, PlayerView playerView) {
        openFullScreen(prepared, url, item, playerView);
    }

    @Override
    default void onItemClicked(FeedItem item, int position) {
        showItemAt(item, position);
    }

    @Override
    default void onItemChanged(FeedItem item, int position, boolean isShare, int sharePosition) {
        updateItemState(item, position, isShare, sharePosition);
    }

    @Override
    default void release() {
        releasePlayer();
    }

    @Override
    default void onSurfaceSizeChanged(int position, Point point) {
        setItemPosition(position, point);
    }

    @Override
    default void seekTo(int position) {
        setVolume(position);
    }

    @Override
    default void onPrepared(MediaPlayer mediaPlayer) {
        attachMediaPlayer(mediaPlayer);
    }

    @Override
    default void onReset() {
        resumePlayback();
    }

    @Override
    default void onCaptionLoaded(String id, FeedItem item) {
        setVideoSource(id, item);
    }

    @Override
    default int getDuration2() {
        return getPlayerState();
    }

    @Override
    default int getPositionFor(int position) {
        return getItemDuration(position);
    }

    @Override
    default void onStatusUpdate(String status, String id) {
        logPlaybackEvent(status, id);
    }

    @Override
    default void updateLayout(int position, Point point, int type) {
        setItemSize(position, point, type);
    }

    @Override
    default void onItemBound(int position, FeedItem item, int emotion) {
        queueItem(position, item, emotion);
    }

    @Override
    default void onAdjustment(int value, int position) {
        setPlaybackRange(value, position);
    }

    @Override
    default float getRatio(int position) {
        return getProgressRatio(position);
    }

    @Override
    default void onRequestRefresh() {
        pausePlayback();
    }

    @Override
    default int getCurrentPosition2() {
        return getCurrentPosition4();
    }

    @Override
    default void onSeekBarUpdate(FeedItem item, int type, int position) {
        seekItemTo(item, type, position);
    }

    @Override
    default void onPlayerPositionChanged(FeedItem item, int type, int sharePosition, int position) {
        bindItem(item, type, sharePosition, position);
    }

    @Override
    default void onTimeChanged(int position, int sharePosition, boolean showKeyboard) {
        setBufferState(position, sharePosition, showKeyboard);
    }

    @Override
    default void onItemSelected(FeedItem item, int position) {
        hideItem(item, position);
    }

    @Override
    default int getItemCountAt(int position) {
        return getItemState(position);
    }

    @Override
    default void onItemRemoved(FeedItem item, int position) {
        showItemControls(item, position);
    }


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
