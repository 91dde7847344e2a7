/*
 * Lets the video rows of a list talk to the screen that hosts them: a row asks the host to play it
 * when tapped (or when the row before it ends), reports that its player started, asks whether the
 * host holds playback, and says when it was tapped to open its item. The host keeps the playing
 * position, so it can pause that row before another one starts. The holders call these jobs under
 * several names; each other name forwards to the one member that does the job.
 */
package com.velrevan.search;

public interface VideoPlayerCallback {
    /** Plays the row at position, pausing the row that plays now. */
    void playVideoAt(int position);

    /** The row at position started playing: the host records it as the playing position. */
    void onPlaybackStarted(int position);

    /** True while the host holds playback (its screen is paused); rows then keep their thumbnail. */
    boolean isPlaybackBlocked();

    /**
     * A row was tapped to open its item. Does nothing unless overridden: a host that plays rows
     * stops the playing one.
     */
    default void onItemClicked() {}

    default void onPlayClicked(int position) {
        playVideoAt(position);
    }

    default void onPlayRequested(int position) {
        playVideoAt(position);
    }

    default void onPlayIconClicked(int position) {
        playVideoAt(position);
    }

    default void onVideoSelected(int position) {
        onPlaybackStarted(position);
    }

    default void onVideoStarted(int position) {
        onPlaybackStarted(position);
    }

    default boolean isPlaybackDisabled() {
        return isPlaybackBlocked();
    }

    default boolean isCurrentPage() {
        return isPlaybackBlocked();
    }

    default void onProductClicked() {
        onItemClicked();
    }
}
