package com.velrevan.search.social;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * What PlayerFactory builds the app's video players from: the media-source builder and the
 * on-disk video cache (none when not set).
 */
public final class SocialRequest {

    @NonNull
    final MediaSourceFactory mediaSourceFactory;

    @Nullable
    final SimpleCache cache;

    SocialRequest(@NonNull MediaSourceFactory mediaSourceFactory, @Nullable SimpleCache cache) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.cache = cache;
    }

    public static final class Builder {

        private MediaSourceFactory mediaSourceFactory = SocialConfig.DEFAULT;
        private SimpleCache cache;

        public Builder setConfig(@NonNull MediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setCache(@Nullable SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public SocialRequest build() {
            return new SocialRequest(mediaSourceFactory, cache);
        }
    }
}
