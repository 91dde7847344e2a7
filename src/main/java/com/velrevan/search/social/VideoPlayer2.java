package com.velrevan.search.social;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * The player of the detail page and product videos, as their views cast their PlayerView's player
 * to it: the same ExoPlayer as {@link ToroExoPlayer}. The app's player factory creates this class,
 * so that a player passes both casts.
 */
public class VideoPlayer2 extends ToroExoPlayer {

    public VideoPlayer2(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                        LoadControl loadControl,
                        @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, looper);
    }
}
