/*
 * Lets a single object be registered as a player listener while fanning each event out to many
 * listeners. Every override loops over the set and calls the same method with the same arguments,
 * so listeners hear an event in the order they were added. Because the set is copy-on-write, each
 * loop walks a snapshot: a listener may add or remove listeners during a callback without breaking
 * the loop, and the change only shows from the next event. Adding a listener that is already
 * present has no effect.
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
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of player listeners that forwards every callback to each listener it holds.
 */
public class ListenerSet extends CopyOnWriteArraySet<PlayerListener>
        implements PlayerListener {

    /**
     * Package-private, so only classes in this package can create a set; it starts empty.
     */
    ListenerSet() {}

    @Override
    public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
        // If a listener throws, the exception leaves this loop and the listeners after it miss the
        // event; the same holds for every method below.
        for (final PlayerListener listener : this) {
            listener.onTracksChanged(trackGroups, trackSelections);
        }
    }

    @Override
    public void onVideoSizeChanged(
            final int width, final int height, final int unappliedRotationDegrees,
            final float pixelWidthHeightRatio) {
        for (final PlayerListener listener : this) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        for (final PlayerListener listener : this) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        for (final PlayerListener listener : this) {
            listener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        for (final PlayerListener listener : this) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public void onSeekProcessed() {
        for (final PlayerListener listener : this) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Each listener receives the same exception instance.
        for (final PlayerListener listener : this) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        for (final PlayerListener listener : this) {
            listener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
        for (final PlayerListener listener : this) {
            listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }
    }

    @Override
    public void onMetadata(final Metadata metadata) {
        for (final PlayerListener listener : this) {
            listener.onMetadata(metadata);
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        for (final PlayerListener listener : this) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onCues(List<Cue> cues)
    {
        // Each listener receives the same list instance, so if the list is mutable, a listener
        // that changes it alters what later listeners see.
        for (final PlayerListener listener : this) {
            listener.onCues(cues);
        }
    }

    @Override
    public void onPositionDiscontinuity(final int reason) {
        for (final PlayerListener listener : this) {
            listener.onPositionDiscontinuity(reason);
        }
    }

    /**
     * Timeline, manifest and reason are forwarded together in one call, so each listener sees them
     * as one consistent update.
     */
    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
        for (final PlayerListener listener : this) {
            listener.onTimelineChanged(timeline, manifest, reason);
        }
    }

}
