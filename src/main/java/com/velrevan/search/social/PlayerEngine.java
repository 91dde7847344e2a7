package com.velrevan.search.social;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;

/**
 * One video (a URI and its cache key) played by a player that {@link PlayerFactory} makes from a
 * {@link PlayerConfig}. It keeps the PlaybackInfo (window, position, volume) across prepare and
 * release, shows the player in a PlayerView, and hands the player's events to its listeners.
 */
public class PlayerEngine {

    @NonNull
    private final PlayerConfig config;
    @NonNull
    private final Uri uri;
    @Nullable
    private final String cacheKey;
    private final PlayerEventAdapter listeners = new PlayerEventAdapter();

    @NonNull
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    @Nullable
    private SimpleExoPlayer player;
    @Nullable
    private PlayerView playerView;
    private boolean sourcePrepared;

    public PlayerEngine(@NonNull PlayerConfig config, @NonNull Uri uri, @Nullable String cacheKey) {
        this.config = config;
        this.uri = uri;
        this.cacheKey = cacheKey;
    }

    /** Gets a player and, with prepareSource, prepares it with the video and restores the info. */
    public void prepare(boolean prepareSource) {
        if (player == null) {
            player = PlayerFactory.getInstance(config.getContext()).createPlayer(config);
            player.addListener(listeners);
            player.addVideoListener(listeners);
        }
        if (prepareSource && !sourcePrepared) {
            player.prepare(config.buildMediaSource(uri, cacheKey), false, false);
            sourcePrepared = true;
            restorePlaybackInfo();
        }
        if (playerView != null && playerView.getPlayer() != player) {
            playerView.setPlayer(player);
        }
    }

    /** Shows the player in the view; null takes it out of the view it was shown in. */
    public void setPlayerView(@Nullable PlayerView view) {
        if (playerView == view) return;
        if (playerView != null && playerView.getPlayer() == player) {
            playerView.setPlayer(null);
        }
        playerView = view;
        if (view != null && player != null) {
            view.setPlayer(player);
        }
    }

    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        updatePlaybackInfo();
        return playbackInfo;
    }

    public void setPlaybackInfo(@NonNull PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
        if (player != null) restorePlaybackInfo();
    }

    public void addEventListener(@NonNull PlayerEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(@Nullable PlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) player.setPlayWhenReady(playWhenReady);
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void setVolume(float volume) {
        setVolumeState(new VolumeState(volume == 0f, volume));
    }

    private void setVolumeState(@NonNull VolumeState volume) {
        playbackInfo.setVolume(volume);
        if (player != null) player.setVolume(volume.isMute() ? 0f : volume.getVolume());
    }

    /** Keeps the info, stops the player and gives it back to the factory. */
    public void release() {
        setPlayerView(null);
        if (player != null) {
            updatePlaybackInfo();
            player.removeListener(listeners);
            player.removeVideoListener(listeners);
            player.stop(true);
            PlayerFactory.getInstance(config.getContext()).releasePlayer(config, player);
            player = null;
        }
        sourcePrepared = false;
    }

    /** Seeks to the info's window and position when it has one, and applies its volume. */
    private void restorePlaybackInfo() {
        if (playbackInfo.getWindow() != C.INDEX_UNSET) {
            player.seekTo(playbackInfo.getWindow(), playbackInfo.getPosition());
        }
        setVolumeState(playbackInfo.getVolume());
    }

    private void updatePlaybackInfo() {
        if (player == null || player.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) return;
        playbackInfo.setWindow(player.getCurrentWindowIndex());
        playbackInfo.setPosition(Math.max(0, player.getCurrentPosition()));
    }
}
