package com.velrevan.search.social;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.velrevan.search.social.controls.VolumeState;

/**
 * The ExoPlayer that the list and full-screen video views play with; the views cast their
 * PlayerView's player to it to set its volume, surface and repeat mode, which are ExoPlayer's own,
 * and its volume as a {@link VolumeState} (mute flag and level).
 */
public class ToroExoPlayer extends SimpleExoPlayer {

    public ToroExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                         LoadControl loadControl,
                         @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, looper);
    }

    public void setVolumeInfo(@NonNull VolumeState volumeState) {
        setVolume(volumeState.isMute() ? 0f : volumeState.getVolume());
    }

    public void setVolumeState(@NonNull VolumeState volumeState) {
        setVolumeInfo(volumeState);
    }
}
