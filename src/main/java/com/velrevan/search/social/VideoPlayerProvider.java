package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.n0.k_2;

/**
 * Supplies a player, a context and URI-based media sources. customCacheKey may be null.
 */
public interface VideoPlayerProvider {
    @NonNull
    k_2 createMediaSource(@NonNull Uri uri, @Nullable String customCacheKey);
    @Nullable
    Context getContext();
    @NonNull
    e0 getPlayer();
}
