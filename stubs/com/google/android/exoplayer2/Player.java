// Stand-in for ExoPlayer 2's Player (API 2.9-2.10), which no registry serves: only the members
// that the app's code calls.
package com.google.android.exoplayer2;

import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    int getCurrentWindowIndex();

    Timeline getCurrentTimeline();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    PlaybackParameters getPlaybackParameters();

    /** The player's video output, or null when it has none. */
    @Nullable
    VideoComponent getVideoComponent();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void stop();

    void release();

    /** Receives player events; every callback has an empty default, as in ExoPlayer 2.9+. */
    interface EventListener {

        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }

    /** The video output of a player: the surface it renders to and the listeners of its video. */
    interface VideoComponent {

        void addVideoListener(VideoListener listener);

        void removeVideoListener(VideoListener listener);

        void setVideoSurface(@Nullable Surface surface);

        void clearVideoSurface();

        void setVideoTextureView(@Nullable TextureView textureView);

        /** Clears the texture view if it is the one the player renders to. */
        void clearVideoTextureView(@Nullable TextureView textureView);
    }
}
