/*
 * Gives the player, video, text and metadata callbacks it overrides empty bodies, so a subclass
 * overrides only the ExoPlayer events it needs and the rest do nothing.
 */
package com.velrevan.search.social;


import java.util.List;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Concrete rather than abstract, so it can also be registered as it is, as a listener that ignores
 * every event shown here.
 */
public class EmptyPlayerListener implements PlayerListener {
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    /**
     * Playback errors end here and are dropped unless a subclass overrides this method.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Receives the rendered video size and pixel aspect ratio; nothing is resized unless a
     * subclass acts on it.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    /**
     * Subtitle cues arrive here and are not shown unless a subclass overrides this method.
     */
    @Override
    public void onCues(List<Cue> cues) {

    }
}
