package com.velrevan.search;

/**
 * Callbacks a screen implements for errors, loading progress, loaded state and connectivity retry.
 * The b2b video lists use the same four: isDataLoaded says playback is paused, setProgressValue
 * records the row now playing, setErrorState moves playback to a row and onConnectivityRetry pauses.
 */
public interface StateListener {

    void setErrorState(int errorCode);

    boolean isDataLoaded();

    void setProgressValue(int progressValue);

    void onConnectivityRetry();

    /** The names the video holders call them by. */
    default boolean isPaused() {
        return isDataLoaded();
    }

    default boolean isPlaybackBlocked() {
        return isDataLoaded();
    }

    default void onPlaybackStarted(int position) {
        setProgressValue(position);
    }

    default void onVideoPlaybackStarted(int position) {
        setProgressValue(position);
    }

    default void onPlayClicked(int position) {
        setErrorState(position);
    }
}
