/*
 * Declares the calls that pass between feed rows playing media and the object that drives
 * playback. Each call identifies a row by an int position, a FeedItem, or both. Some report player
 * events (buffering, readiness, caption text, time, seek and surface-size changes). Some report
 * list events (bind, click, select, change, removal, refresh). The rest are queries the caller
 * reads back: duration, current position, a float ratio, an item count and whether playback is
 * running.
 */
package com.velrevan.search.social;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

public interface SocialPlayerListener {

    void onVolumeChanged(float level, int position);

    /**
     * Receives the video and image containers, the YouTube player view and the WIDTH and HEIGHT
     * values for one position in a single call.
     */
    void attachPlayerViews(RelativeLayout videorelative, RelativeLayout imagerelative, YoutubePlayerJustdialWithActivity media_image, int WIDTH, int HEIGHT, int position);

    void onBufferingChanged(int position, int status);

    /**
     * onVideoReady passes an ExoPlayer PlayerView while onPrepared passes an
     * android.media.MediaPlayer, so an implementer deals with both player kinds.
     */
    void onVideoReady(boolean prepared, String url, FeedItem pointer, PlayerView playerView);

    void onItemClicked(FeedItem pointer, int position);

    void onItemChanged(FeedItem pointer, int position, boolean rPaused, int MI);

    void release();

    void onSurfaceSizeChanged(int position, Point surfaceSize);

    void seekTo(int i);

    void onPrepared(MediaPlayer mp);

    void onReset();

    void onCaptionLoaded(String captionData, FeedItem pointer);

    /**
     * getDuration2 and getCurrentPosition2 take no position, unlike getPositionFor and getRatio,
     * which are asked per row.
     */
    int getDuration2();

    int getPositionFor(int position);

    void onStatusUpdate(String status, String url);

    void updateLayout(int position, Point surfaceSize, int LAYOUT_STATE);

    void setControlsVisible(int position, boolean value, int MI);

    void onItemBound(int position, FeedItem pointer, int old_pos);

    void onAdjustment(int position, int new_position);

    float getRatio(int position);

    void onRequestRefresh();

    int getCurrentPosition2();

    void onSeekBarUpdate(FeedItem pointer, int time_diff, int duration);

    void onPlayerPositionChanged(FeedItem pointer, int duration, int curr_pos, int buffered);

    void onTimeChanged(int duration, int position, boolean currentlyShowing);

    void onItemSelected(FeedItem pointer, int position);

    int getItemCountAt(int position);


    boolean isPlaying();

    void onItemRemoved(FeedItem pointer, int position);
}
