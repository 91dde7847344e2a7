package com.velrevan.search.social;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.n0.k_2;

/**
 * What PlayerFactory.create makes from a SocialRequest: it gives the players and the media
 * sources (the file extension picks the source kind) for the app's videos.
 */
public interface PlayerConfig extends VideoPlayerProvider {

    @NonNull
    default k_2 buildMediaSource(@NonNull Uri uri, @Nullable String fileExt) {
        return createMediaSource(uri, fileExt);
    }
}
