/*
 * Wraps a PlayerEngine as a PlaybackController for one Playable. The convenience constructors
 * chain down to one engine built from a config, a URI and an optional cache key. initialize gives
 * the engine its PlaybackInfo, registers the forwarder, prepares it and attaches the player view,
 * and release undoes these steps. State changes reach the controller through EventForwarder. play
 * applies the stored playWhenReady flag each time, so setPlayWhenReady must come first to take
 * effect.
 */
package com.velrevan.search.social;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlaybackController;
import com.velrevan.search.social.controls.PlaybackInfo;

public class VideoPlayer extends PlaybackController {
    @NonNull
    private final PlayerEngine player;
    @NonNull
    private final EventForwarder eventListener;

    /**
     * Defaults to false and is only pushed to the engine inside play().
     */
    boolean playWhenReady = false;

    public VideoPlayer(@NonNull Playable el, @NonNull Uri uri) {
        this(el, uri, null);
    }

    public VideoPlayer(@NonNull Playable el, @NonNull Uri uri, @Nullable String cacheKey) {
        // When no config is given, the factory's default config is taken, using the player view's
        // context.
        this(el, uri, cacheKey, PlayerFactory.getInstance(el.getPlayerView().getContext()).getDefaultConfig());
    }

    public VideoPlayer(@NonNull Playable el, @NonNull Uri uri, @Nullable String cacheKey,
                       @NonNull PlayerConfig playerConfig) {
        this(el, new PlayerEngine(playerConfig, uri, cacheKey));
    }

    public VideoPlayer(@NonNull Playable el, @NonNull PlayerEngine playerEngine) {
        super(el);
        eventListener = new EventForwarder();
        player = playerEngine;
    }

    @Override
    public void release() {
        // The controller is released first. The view is then detached and the forwarder removed
        // before the engine itself is released.
        super.release();
        player.setPlayerView(null);
        player.removeEventListener(eventListener);
        player.release();
    }

    @Override
    protected void initialize(@NonNull PlaybackInfo playbackInfo) {
        player.setPlaybackInfo(playbackInfo);
        player.addEventListener(eventListener);
        player.prepare(true);
        try {
            // The Playable's view is cast to PlayerView. A failure is swallowed and leaves the
            // engine prepared but without a view.
            player.setPlayerView((PlayerView) playable.getPlayerView());
        } catch (Exception e) {

        }
    }

    public void addListener(@NonNull PlayerEventListener listener) {
        // Null listeners are ignored.
        if (listener != null)
            eventListener.add(listener);
    }

    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        return player.getPlaybackInfo();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void play() {
        // For example, if setPlayWhenReady(true) was never called, this passes false to the engine
        // before play().
        player.setPlayWhenReady(playWhenReady);
        player.play();
    }

    public void removeListener(PlayerEventListener listener) {
        eventListener.remove(listener);
    }

    public void setPlayWhenReady(boolean isReady) {
        playWhenReady = isReady;
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    private class EventForwarder extends PlayerEventAdapter {

        EventForwarder() {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The controller is notified before the adapter's own handling runs.
            VideoPlayer.super.onPlaybackStateChanged(playWhenReady, playbackState);
            super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onPlaybackEnded() {
            super.onPlaybackEnded();
        }
    }
}
