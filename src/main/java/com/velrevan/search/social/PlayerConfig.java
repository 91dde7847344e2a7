package com.velrevan.search.social;

import android.net.Uri;
import com.google.android.exoplayer2.source.MediaSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * What PlayerFactory.create makes from a SocialRequest: it gives the players and the media
 * sources (the file extension picks the source kind) for the app's videos.
 */
public interface PlayerConfig extends VideoPlayerProvider {

    @NonNull
    default MediaSource buildMediaSource(@NonNull Uri uri, @Nullable String fileExt) {
        return createMediaSource(uri, fileExt);
    }
}
