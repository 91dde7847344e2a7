package com.velrevan.search.social;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * The bandwidth meter of a player config: estimates come from the meter, and transfers are told
 * to the transfer listener (one object may be both).
 */
public final class TimedSinkForwarder<T extends BandwidthMeter & TransferListener>
        implements BandwidthMeter, TransferListener {

    @NonNull
    final T bandwidthMeter;
    @NonNull
    final TransferListener transferListener;

    public TimedSinkForwarder(@NonNull T bandwidthMeter, @NonNull TransferListener transferListener) {
        this.bandwidthMeter = bandwidthMeter;
        this.transferListener = transferListener;
    }

    @Override
    public long getBitrateEstimate() {
        return bandwidthMeter.getBitrateEstimate();
    }

}
