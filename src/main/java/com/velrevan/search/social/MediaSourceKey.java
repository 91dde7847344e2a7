/*
 * Bundles the components a media source is built from into one immutable value: an index, a
 * TimedSinkForwarder, a LoadControl, a MediaSourceFactory, and an optional HTTP data source
 * factory, DRM session manager and Cache. equals and hashCode cover all seven fields, so two keys
 * match only when every component matches, which lets one key stand for one setup in hash-based
 * lookups. The nested Builder starts from defaults and can build any number of times, and keys
 * built with no setter call in between share the same component instances.
 */
package com.velrevan.search.social;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class MediaSourceKey {

    final int index;
    @NonNull
    final TimedSinkForwarder loader;

    @NonNull
    final LoadControl extractorsFactory;

    @Nullable
    final HttpDataSource.Factory eventListener;

    @NonNull
    final MediaSourceFactory mediaSourceBuilder;

    @Nullable
    final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;

    @Nullable
    final Cache analyticsListener;


    MediaSourceKey(int index, @NonNull TimedSinkForwarder loader, @NonNull LoadControl extractorsFactory,
                   @Nullable HttpDataSource.Factory eventListener,
                   @NonNull MediaSourceFactory mediaSourceBuilder,
                   @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                   @Nullable Cache analyticsListener) {
        this.index = index;
        this.loader = loader;
        this.extractorsFactory = extractorsFactory;
        this.eventListener = eventListener;
        this.mediaSourceBuilder = mediaSourceBuilder;
        this.drmSessionManager = drmSessionManager;
        this.analyticsListener = analyticsListener;
    }


    @Override
    public boolean equals(Object obj) {
        // Returns early on identity. The getClass comparison acts the same as an instanceof test
        // here because the class is final.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MediaSourceKey key = (MediaSourceKey) obj;

        if (index != key.index) return false;
        // The three @NonNull fields are dereferenced directly, so comparing a key whose loader,
        // extractorsFactory or mediaSourceBuilder is null throws NullPointerException.
        if (!loader.equals(key.loader)) return false;
        if (!extractorsFactory.equals(key.extractorsFactory)) return false;
        if (!mediaSourceBuilder.equals(key.mediaSourceBuilder)) return false;
        // ObjectsCompat.equals and the explicit ternaries below give the same null-safe result:
        // two nulls match, and one null fails.
        if (!ObjectsCompat.equals(drmSessionManager, key.drmSessionManager)) return false;
        if (analyticsListener != null ? !analyticsListener.equals(key.analyticsListener) : key.analyticsListener != null) return false;
        if (eventListener != null ? !eventListener.equals(key.eventListener) : key.eventListener != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds with the usual 31 multiplier over the same fields equals compares, in a fixed
        // order, so equal keys hash equal, and a null field adds 0. For example, index 1 with
        // every component hash 0 and no optional fields gives 31^6 = 887503681; larger results
        // simply wrap on int overflow.
        int result = index;
        result = 31 * result + loader.hashCode();
        result = 31 * result + extractorsFactory.hashCode();
        result = 31 * result + mediaSourceBuilder.hashCode();
        result = 31 * result + (drmSessionManager != null ? drmSessionManager.hashCode() : 0);
        result = 31 * result + (analyticsListener != null ? analyticsListener.hashCode() : 0);
        result = 31 * result + (eventListener != null ? eventListener.hashCode() : 0);
        return result;
    }

    /**
     * Builder class of this data structure.
     * <p>
     * Can be used to build multiple data structure from a same builder.
     */
    public static final class Builder {

        private int index;
        private TimedSinkForwarder loader;
        /**
         * One meter is created per builder, so every key built from it shares this instance
         * through the forwarder.
         */
        private final DefaultBandwidthMeter eventLogger;

        private LoadControl extractorsFactory;
        private @Nullable HttpDataSource.Factory eventListener;

        private MediaSourceFactory mediaSourceBuilder;
        private @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
        private @Nullable Cache analyticsListener;

        public Builder() {

            index = 0;

            eventLogger = new DefaultBandwidthMeter();

            // Both forwarder arguments are the same meter instance.
            loader = new TimedSinkForwarder<>(eventLogger, eventLogger);

            extractorsFactory = new DefaultLoadControl();

            eventListener = null;

            mediaSourceBuilder = MediaSourceFactory.DEFAULT_FACTORY;

            drmSessionManager = null;

            analyticsListener = null;
        }

        /**
         * Builds new instance of {@link MediaSourceKey}.
         */
        public MediaSourceKey build() {
            // Passes references, not copies. Setters reassign fields rather than mutate them, so a
            // later setter call changes only later builds.
            return new MediaSourceKey(index, loader,
                    extractorsFactory,
                    eventListener,
                    mediaSourceBuilder,
                    drmSessionManager,
                    analyticsListener);
        }


        /**
         * Sets {@link Cache} to builder.
         *
         * <p>
         * By default, this value is not set.
         */
        public Builder setAnalyticsListener(@Nullable Cache analyticsListener) {
            this.analyticsListener = analyticsListener;
            return this;
        }

        /**
         * Sets the {@link MediaSourceFactory} to builder.
         * <p>
         * By default, {@link MediaSourceFactory#DEFAULT_FACTORY} is used.
         */
        public Builder setMediaSourceBuilder(@NonNull MediaSourceFactory mediaSourceBuilder) {
            // The argument goes through ViewUtils.requireNonNullWithMessage before it is stored.
            // setAnalyticsListener has no such step because null is allowed there.
            ViewUtils.requireNonNullWithMessage(mediaSourceBuilder, "Need non-null MediaSourceBuilder");

            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

    }
}
