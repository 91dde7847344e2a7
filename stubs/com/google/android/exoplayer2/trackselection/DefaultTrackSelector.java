// Stand-in for ExoPlayer 2's DefaultTrackSelector (API 2.9-2.10), which no registry serves.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class DefaultTrackSelector extends TrackSelector {

    private final BandwidthMeter bandwidthMeter;

    public DefaultTrackSelector(BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }
}
