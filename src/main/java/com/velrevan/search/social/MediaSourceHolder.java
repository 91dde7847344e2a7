package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.c0;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.n0.k_2;
import com.google.android.exoplayer2.n0.l_2;
import com.google.android.exoplayer2.p0.h_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.q0.a0.e;
import com.google.android.exoplayer2.q0.o_2;
import com.google.android.exoplayer2.q0.q_2;
import com.google.android.exoplayer2.q0.t_2;

import java.io.IOException;

/**
 * Holds the player components and data source factories used to build
 * {@link VideoPlayer} instances and media sources.
 */

public class MediaSourceHolder implements VideoPlayerProvider, l_2 {

    private final @NonNull c0 player;

    private final @NonNull h_2 allocator;

    private final @NonNull p_2 loadErrorPolicy;

    private final @NonNull com.google.android.exoplayer2.q0.h_2.a primaryFactory;

    private final @NonNull com.google.android.exoplayer2.q0.h_2.a fallbackFactory;

    private final @NonNull MediaSourceFactory streamConfig;

    final @NonNull PlayerFactory owner;

    final @NonNull MediaSourceKey mediaSourceConfig;

    /**
     * Owner and params must be non-null; Checks.checkNotNull runs before each is stored.
     */
    public MediaSourceHolder(@NonNull PlayerFactory owner, @NonNull MediaSourceKey params) {
        Checks.checkNotNull(owner);
        this.owner = owner;
        Checks.checkNotNull(params);
        this.mediaSourceConfig = params;
        this.allocator = new com.google.android.exoplayer2.p0.c(params.bandwidthMeter);
        this.loadErrorPolicy = params.loadErrorPolicy;
        this.streamConfig = params.mediaSourceFactory;

        this.player = new g(this.owner.context, params.extensionMode);

        // Without a dataSourceFactory in params, one is built from the owner's user agent and the
        // bandwidth meter.
        t_2.b factory = params.dataSourceFactory;

        if (factory == null) {
            factory = new q_2(owner.userAgent, params.bandwidthMeter);
        }

        com.google.android.exoplayer2.q0.h_2.a upstreamFactory = new o_2(this.owner.context, params.bandwidthMeter, factory);

        com.google.android.exoplayer2.q0.a0.a adsProvider = params.cache;

        // When params.cache is set, primaryFactory wraps upstreamFactory with it; otherwise
        // upstreamFactory is used directly.
        if (adsProvider != null) {
            this.primaryFactory = new e(adsProvider, upstreamFactory);
        } else {
            this.primaryFactory = upstreamFactory;
        }

        // The fallback factory is built from context and user agent only, without the bandwidth
        // meter, cache or the custom data source factory.
        this.fallbackFactory = new o_2(this.owner.context, this.owner.userAgent);
    }

    @Override
    public e0 getPlayer() {
        // Every call returns a new VideoPlayer, but all of them wrap the one player built in the
        // constructor.
        return new VideoPlayer(player, allocator, loadErrorPolicy, mediaSourceConfig.drmSessionManager);
    }

    @Override
    public k_2 createMediaSource(@NonNull Uri uri, String mimeType) {
        // A new Handler is created per call on the calling thread's looper, so that thread needs a
        // Looper. This holder is passed as the event listener.
        return streamConfig.createMediaSource(owner.context, uri, mimeType,
                new Handler(), fallbackFactory, primaryFactory, this);
    }

    final h_2 getAllocator() {
        return allocator;
    }

    @Override
    public void B(int windowIndex, @Nullable k_2.a mediaPeriodId) {

    }

    @Override
    public void w(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData, @NonNull IOException error, boolean wasCanceled) {

    }

    @Override
    public void r(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.c mediaLoadData) {

    }

    @Override
    public void D(int windowIndex, @Nullable k_2.a mediaPeriodId) {

    }

    @Override
    public void v(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

    }

    @Override
    public void j(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

    }

    @Override
    public void l(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

    }

    @Override
    public void k(int windowIndex, @Nullable k_2.a mediaPeriodId) {

    }

    @Override
    public void H(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.c mediaLoadData) {

    }

    @Override
    public @Nullable
    Context getContext() {
        return owner.context;
    }

    /**
     * Compares every final field except mediaSourceConfig; hashCode combines the same fields in
     * the same order, so equal holders hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj != null && MediaSourceHolder.class == obj.getClass()) {
            MediaSourceHolder other = (MediaSourceHolder) obj;
            return owner.equals(other.owner) && allocator.equals(other.allocator)
                    && loadErrorPolicy.equals(other.loadErrorPolicy)
                    && streamConfig.equals(other.streamConfig)
                    && player.equals(other.player)
                    && primaryFactory.equals(other.primaryFactory)
                    && fallbackFactory.equals(other.fallbackFactory);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = owner.hashCode();

        result = 31 * result + allocator.hashCode();
        result = 31 * result + loadErrorPolicy.hashCode();
        result = 31 * result + streamConfig.hashCode();
        result = 31 * result + player.hashCode();
        result = 31 * result + primaryFactory.hashCode();
        result = 31 * result + fallbackFactory.hashCode();

        return result;
    }
}
