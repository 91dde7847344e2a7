/*
 * Declares the three things a video player needs from its host: a non-null ExoPlayer, a non-null
 * MediaSource built from a URI with an optional cache key, and a Context that may be null.
 */
package com.velrevan.search.social;

import android.content.Context;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public interface VideoPlayerProvider {
    @NonNull
    MediaSource createMediaSource(@NonNull Uri uri, @Nullable String customCacheKey);
    @Nullable
    Context getContext();
    @NonNull
    SimpleExoPlayer getPlayer();
}
