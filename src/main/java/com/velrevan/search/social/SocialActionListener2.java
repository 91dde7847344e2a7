package com.velrevan.search.social;

/**
 * Told by the social text and action helpers ({@link TextLayoutHelper}) that a row's social state
 * changed (its position, four flags and a count) or that the row should be refreshed. Screens name
 * these hooks in several ways, so each name is declared with an empty default and a screen
 * overrides the one it uses; {@link #onSocialStateChanged} and {@link #onSocialRefresh} reach it.
 */
public interface SocialActionListener2 extends PlaybackOptionsListener {

    /** The feed binder reports a row's state as a {@link PlaybackOptionsListener}. */
    @Override
    default void onPlaybackOptionsChanged(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
        onSocialStateChanged(position, first, second, third, fourth, count);
    }

    default void onSocialStateChanged(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
        onSocialAction(position, first, second, third, fourth, count);
        setLikeState(position, first, second, third, fourth, count);
        onFilterChanged(position, first, second, third, fourth, count);
        onFilterApplied(position, first, second, third, fourth, count);
        updateItemFlags(position, first, second, third, fourth, count);
    }

    default void onSocialAction(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
    }

    default void setLikeState(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
    }

    default void onFilterChanged(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
    }

    default void onFilterApplied(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
    }

    default void updateItemFlags(int position, boolean first, boolean second, boolean third, boolean fourth, int count) {
    }

    default void onSocialRefresh() {
        onActionCompleted();
        onDialogDismissed();
    }

    default void onActionCompleted() {
    }

    default void onDialogDismissed() {
    }
}
