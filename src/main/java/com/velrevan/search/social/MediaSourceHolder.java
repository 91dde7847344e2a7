/*
 * Builds one shared set of ExoPlayer parts from a PlayerFactory and a MediaSourceKey, then hands
 * them out as players and media sources. The constructor derives a track selector and a renderers
 * factory, plus two data source factories. The primary one reads through the key's HTTP factory,
 * or a default one, and through the key's cache when it has one. The fallback one is built only
 * from the owner's context and user agent. getPlayer and createMediaSource reuse these final
 * fields on every call, and this object registers itself as the event listener of each media
 * source it creates. Equality and hashing cover the owner and six component fields, not the key
 * itself.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import java.io.IOException;

/**
 * Holds the player components and data source factories used to build
 * {@link VideoPlayer} instances and media sources.
 */

public class MediaSourceHolder implements PlayerConfig, MediaSourceEventListener {

    /**
     * Built from the owner's context and params.index; every player from getPlayer shares this one
     * instance.
     */
    private final @NonNull RenderersFactory player;

    /**
     * The track selector shared by all players from getPlayer; getAllocator exposes the same
     * instance within the package.
     */
    private final @NonNull TrackSelector allocator;

    private final @NonNull LoadControl loadErrorPolicy;

    /**
     * Passed to the media source factory after fallbackFactory; it carries the cache when the key
     * supplies one.
     */
    private final @NonNull DataSource.Factory primaryFactory;

    /**
     * Built only from the owner's context and user agent, so it bypasses the cache, any custom
     * HTTP factory and params.loader.
     */
    private final @NonNull DataSource.Factory fallbackFactory;

    private final @NonNull MediaSourceFactory streamConfig;

    /**
     * Supplies the context and user agent used by every factory here; package-visible.
     */
    final @NonNull PlayerFactory owner;

    /**
     * Kept for its drmSessionManager, which getPlayer passes to each player; equals and hashCode
     * do not look at it.
     */
    final @NonNull MediaSourceKey mediaSourceConfig;

    /**
     * Owner and params must be non-null; ViewUtils.requireNonNull runs before each is stored.
     */
    public MediaSourceHolder(@NonNull PlayerFactory owner, @NonNull MediaSourceKey params) {
        ViewUtils.requireNonNull(owner);
        this.owner = owner;
        ViewUtils.requireNonNull(params);
        this.mediaSourceConfig = params;
        // params.loader is passed here and also to both data source factories below.
        this.allocator = new DefaultTrackSelector(params.loader);
        this.loadErrorPolicy = params.extractorsFactory;
        this.streamConfig = params.mediaSourceBuilder;

        this.player = new DefaultRenderersFactory(this.owner.context, params.index);

        HttpDataSource.Factory factory = params.eventListener;

        // Without an HTTP factory in the key, a DefaultHttpDataSourceFactory is made from the
        // owner's user agent and params.loader.
        if (factory == null) {
            factory = new DefaultHttpDataSourceFactory(owner.userAgent, params.loader);
        }

        // DefaultDataSourceFactory reads local and content URIs itself and hands network URIs to
        // factory, so the HTTP choice above affects only network reads.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(this.owner.context, params.loader, factory);

        Cache adsProvider = params.analyticsListener;

        // When a cache is set, primaryFactory wraps upstreamFactory with it; otherwise
        // upstreamFactory is used directly.
        if (adsProvider != null) {
            this.primaryFactory = new CacheDataSourceFactory(adsProvider, upstreamFactory);
        } else {
            this.primaryFactory = upstreamFactory;
        }

        this.fallbackFactory = new DefaultDataSourceFactory(this.owner.context, this.owner.userAgent);
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        // Every call returns a new VideoPlayer2, all of them built from the one renderers factory,
        // track selector and load control made in the constructor.
        return new VideoPlayer2(owner.context, player, allocator, loadErrorPolicy,
                mediaSourceConfig.drmSessionManager, Looper.getMainLooper());
    }

    @Override
    public MediaSource createMediaSource(@NonNull Uri uri, String mimeType) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; fallbackFactory goes before primaryFactory, and this object is passed as
        // the event listener.
        return streamConfig.createMediaSource(owner.context, uri, mimeType,
                new Handler(), fallbackFactory, primaryFactory, this);
    }

    /**
     * Package-private; returns the selector shared by every player from getPlayer, not a copy.
     */
    final TrackSelector getAllocator() {
        return allocator;
    }

    /**
     * Every MediaSourceEventListener callback in this class has an empty body, so events from
     * sources built by createMediaSource arrive here and are discarded.
     */
    @Override
    public void onMediaPeriodReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onMediaPeriodCreated(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onReadingStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public @Nullable
    Context getContext() {
        // The same context that built the renderers factory and both data source factories.
        return owner.context;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj != null && MediaSourceHolder.class == obj.getClass()) {
            MediaSourceHolder other = (MediaSourceHolder) obj;
            // Compares owner and six component fields but not mediaSourceConfig, so holders built
            // from different keys can still be equal when those components compare equal.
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

        // Uses the same fields in the same order as equals; each step multiplies by 31 and adds
        // the next hash, wrapping on int overflow. For example, an owner hash of 2 and an
        // allocator hash of 5 give 31*2+5 = 67 after this line.
        result = 31 * result + allocator.hashCode();
        result = 31 * result + loadErrorPolicy.hashCode();
        result = 31 * result + streamConfig.hashCode();
        result = 31 * result + player.hashCode();
        result = 31 * result + primaryFactory.hashCode();
        result = 31 * result + fallbackFactory.hashCode();

        return result;
    }
}
