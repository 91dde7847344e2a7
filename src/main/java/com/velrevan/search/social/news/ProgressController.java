package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.social.controls.VolumeState;

/**
 * The playback controls of the video a list row shows, as the screen that owns the player provides
 * them to its rows: play or pause, the progress (position and length) and seeking, the volume, the
 * repeat mode and the controls overlay; and the clicks on a row. Screens implement the hooks they
 * use; the others keep their defaults.
 */
public interface ProgressController {

    default void setPaused(boolean paused) {
    }

    /**
     * A row's video started (true) or stopped (false) playing: the screens poll its progress while
     * it plays, which their setPaused hook starts and stops.
     */
    default void setPlaying(boolean playing) {
        setPaused(playing);
    }

    default boolean isPlaying() {
        return false;
    }

    default int getProgress() {
        return 0;
    }

    default void setProgress(int progress) {
    }

    /**
     * The index of the row whose video plays; screens that are activities take it here, since
     * Activity.setProgress(int) is final.
     */
    default void setCurrentIndex(int index) {
        setProgress(index);
    }

    default void updateProgress(int progress) {
        setProgress(progress);
    }

    default int getMax() {
        return 0;
    }

    default void seekTo(int position) {
    }

    default void setVolume(int volume) {
    }

    default boolean isMute() {
        return false;
    }

    default VolumeState getControls() {
        return null;
    }

    default void setRepeat(boolean repeat, int remainingMs) {
    }

    default boolean isShowing() {
        return false;
    }

    default void hideControls() {
    }

    default void onItemClick(int position, View view) {
    }

    default void setPosition(int position) {
    }

    /** The list moved to another page of stories. */
    default void onPageSelected(int position) {
    }

    /*
     * The screens report their paused flag through isPlaying, their autoplay flag through isShowing,
     * and scroll to the row after a given one through setVolume; the rows ask under these names.
     */

    default boolean isPlaybackBlocked() {
        return isPlaying();
    }

    default boolean isHoldingPlayback() {
        return isPlaybackBlocked();
    }

    default boolean isAutoPlayNext() {
        return isShowing();
    }

    default void playNextAfter(int position) {
        setVolume(position);
    }

    /** The row whose video plays now. */
    default void setPlayingPosition(int position) {
        setPosition(position);
    }
}
