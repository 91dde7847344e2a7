package com.velrevan.search.social;

import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.m0.a;
import com.google.android.exoplayer2.n0.s_2;
import com.google.android.exoplayer2.o0.b;
import com.google.android.exoplayer2.p0.g;
import com.google.android.exoplayer2.v_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of player listeners that forwards every callback to each listener it holds.
 */
public class ListenerSet extends CopyOnWriteArraySet<PlayerListener>
        implements PlayerListener {

    ListenerSet() {}

    @Override
    public void onTracksChanged(final s_2 trackGroups, final g trackSelections) {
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
    public void onPlaybackParametersChanged(v_2 playbackParameters) {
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
    public void onPlayerError(h_2 error) {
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
    public void onDecoderCountersUpdated(final a counters) {
        for (final PlayerListener listener : this) {
            listener.onDecoderCountersUpdated(counters);
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        for (final PlayerListener listener : this) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onCuesChanged(List<b> cues)
    {
        for (final PlayerListener listener : this) {
            listener.onCuesChanged(cues);
        }
    }

    @Override
    public void onPositionDiscontinuity(final int reason) {
        for (final PlayerListener listener : this) {
            listener.onPositionDiscontinuity(reason);
        }
    }

    @Override
    public void onTimelineChanged(final f0 timeline, final Object manifest, final int reason) {
        for (final PlayerListener listener : this) {
            listener.onTimelineChanged(timeline, manifest, reason);
        }
    }

}
