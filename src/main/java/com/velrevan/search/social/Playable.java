package com.velrevan.search.social;

import android.view.View;

import androidx.annotation.NonNull;

import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;

/**
 * A list row that can play a video inside a {@link Container}. The rows name their hooks in
 * several ways (bind, bindPlayer, prepare, initialize ...), so each name is declared here with a
 * default and a row overrides the ones it uses. The getters that the playback helpers read
 * ({@link #getPlayerView()}, {@link #wantsToPlay()}, {@link #getPlayerOrder()},
 * {@link #getCurrentPlaybackInfo()}) fall back to whichever of their other names a row overrides.
 */
public interface Playable {

    boolean isPlaying();

    // ---- the view the video is drawn in ----

    @NonNull
    default View getPlayerView() {
        View view = getVideoView();
        if (view == null) view = getPlaybackView();
        if (view == null) view = getView();
        return view;
    }

    default View getVideoView() {
        return null;
    }

    default View getPlaybackView() {
        return null;
    }

    default View getView() {
        return null;
    }

    // ---- whether the row is visible enough to play ----

    default boolean wantsToPlay() {
        return isMostlyVisible() || isVisibleEnough() || shouldPlay() || isPlayerVisible()
                || isSufficientlyVisible();
    }

    default boolean isMostlyVisible() {
        return false;
    }

    default boolean isVisibleEnough() {
        return false;
    }

    default boolean shouldPlay() {
        return false;
    }

    default boolean isPlayerVisible() {
        return false;
    }

    default boolean isSufficientlyVisible() {
        return false;
    }

    // ---- the row's place in the play order (its adapter position) ----

    default int getPlayerOrder() {
        int[] orders = {getPlayerPosition(), getPlayOrder(), getPlaybackOrder(), getPlayablePosition(),
                getListPosition(), getAdapterPosition2(), getPlayerIndex(), getAdapterIndex(),
                getPlaybackPosition()};
        for (int order : orders) {
            if (order != -1) return order;
        }
        return -1;
    }

    default int getPlayerPosition() {
        return -1;
    }

    default int getPlayOrder() {
        return -1;
    }

    default int getPlaybackOrder() {
        return -1;
    }

    default int getPlayablePosition() {
        return -1;
    }

    default int getListPosition() {
        return -1;
    }

    default int getAdapterPosition2() {
        return -1;
    }

    default int getPlayerIndex() {
        return -1;
    }

    default int getAdapterIndex() {
        return -1;
    }

    default int getPlaybackPosition() {
        return -1;
    }

    // ---- the current playback state (window, position, volume) ----

    @NonNull
    default PlaybackInfo getCurrentPlaybackInfo() {
        PlaybackInfo info = getPlaybackInfo();
        if (info == null) info = getPlaybackState();
        if (info == null) info = getVideoState();
        return info != null ? info : new PlaybackInfo();
    }

    default PlaybackInfo getPlaybackInfo() {
        return null;
    }

    default PlaybackInfo getPlaybackState() {
        return null;
    }

    default PlaybackInfo getVideoState() {
        return null;
    }

    // ---- hooks: set the player up in a container, play, pause, stop, release ----

    default void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void prepare(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void startPlayback(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void setupPlayback(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void play(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    }

    default void initialize(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void bindPlayer(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void bindPlayback(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void prepare(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void startPlayback(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void playInContainer(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
    }

    default void play() {
    }

    default void resume() {
    }

    default void pause() {
    }

    default void pauseIfVisible() {
    }

    default void stop() {
    }

    default void stopPlayback() {
    }

    default void release() {
    }

    default void releasePlayer() {
    }

    default void detach() {
    }

    default void detachPlayer() {
    }

    default void onDetached() {
    }

    default void onRecycled() {
    }

    /**
     * The player's events (as {@link com.velrevan.search.social.PlayerListener}, which the rows
     * implement under this name) and its state as the playback helper relays it.
     */
    interface PlayerListener extends com.velrevan.search.social.PlayerListener {

        default void onBuffering() {
        }

        default void onPlaying() {
        }

        default void onPaused() {
        }

        default void onCompleted() {
        }
    }

    /** Told when the player's volume (mute flag and level) changes. */
    interface PlaybackCallback {

        default void onStateChanged(@NonNull VolumeState state) {
        }

        default void onVolumeChanged(@NonNull VolumeState state) {
        }

        default void onPlaybackChanged(@NonNull VolumeState state) {
        }
    }

    /** Told when the player's volume changes, as a playback config. */
    interface VolumeListener {

        void onVolumeChanged(@NonNull VolumeState volumeInfo);
    }
}
