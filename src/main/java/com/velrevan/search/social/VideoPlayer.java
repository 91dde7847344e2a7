/*
 * Wraps a PlayerEngine as a PlaybackHelper for one Playable. The convenience constructors
 * chain down to one engine built from a config, a URI and an optional cache key. onPlayerAttached gives
 * the engine its PlaybackInfo, registers the forwarder, prepares it and attaches the player view,
 * and release undoes these steps. State changes reach the helper through EventForwarder. play
 * applies the stored playWhenReady flag each time, so setPlayWhenReady must come first to take
 * effect.
 */
package com.velrevan.search.social;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.playback.PlaybackHelper;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;

public class VideoPlayer extends PlaybackHelper {
    @NonNull
    private final PlayerEngine engine;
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
        engine = playerEngine;
    }

    @Override
    public void release() {
        // The helper is released first. The view is then detached and the forwarder removed
        // before the engine itself is released.
        super.release();
        engine.setPlayerView(null);
        engine.removeEventListener(eventListener);
        engine.release();
    }

    @Override
    protected void onPlayerAttached(@NonNull PlaybackInfo playbackInfo) {
        engine.setPlaybackInfo(playbackInfo);
        engine.addEventListener(eventListener);
        engine.prepare(true);
        try {
            // The Playable's view is cast to PlayerView. A failure is swallowed and leaves the
            // engine prepared but without a view.
            engine.setPlayerView((PlayerView) player.getPlayerView());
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
        return engine.getPlaybackInfo();
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public void pause() {
        engine.pause();
    }

    public void play() {
        // For example, if setPlayWhenReady(true) was never called, this passes false to the engine
        // before play().
        engine.setPlayWhenReady(playWhenReady);
        engine.play();
    }

    public void removeListener(PlayerEventListener listener) {
        eventListener.remove(listener);
    }

    public void setPlayWhenReady(boolean isReady) {
        playWhenReady = isReady;
    }

    public void setVolume(float volume) {
        engine.setVolume(volume);
    }

    /** A muted volume plays at 0. */
    public void setVolumeInfo(@NonNull VolumeState volume) {
        setVolume(volume.isMute() ? 0f : volume.getVolume());
    }

    /** The rows set the player up in their container under these names; each is attach. */
    public void setUp(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    public void prepare(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    public void destroy() {
        release();
    }

    private class EventForwarder extends PlayerEventAdapter {

        EventForwarder() {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The helper is notified before the adapter's own handling runs.
            dispatchMessage(playWhenReady, playbackState);
            super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onPlaybackEnded() {
            super.onPlaybackEnded();
        }
    }
}
