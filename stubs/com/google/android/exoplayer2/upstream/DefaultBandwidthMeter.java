// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (API 2.9-2.10), which no registry serves: with no
// transfers its estimate stays at the initial one.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    @Override
    public long getBitrateEstimate() {
        return DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }
}
