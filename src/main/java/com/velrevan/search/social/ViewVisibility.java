package com.velrevan.search.social;

import android.view.ViewParent;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * How much of a row's player view is on screen, under the names the video rows call; the measuring
 * is {@link ViewUtils}'s.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    /** Fraction (0..1) of the player view's area that is visible. */
    @FloatRange(from = 0, to = 1)
    public static float getVisibleRatio(@NonNull Playable playable, ViewParent parent) {
        return ViewUtils.getVisibleRatio(playable, parent);
    }

    @FloatRange(from = 0, to = 1)
    public static float visibleRatio(@NonNull Playable playable, ViewParent parent) {
        return getVisibleRatio(playable, parent);
    }

    @FloatRange(from = 0, to = 1)
    public static float getVisibleFraction(@NonNull Playable playable, ViewParent parent) {
        return getVisibleRatio(playable, parent);
    }

    @FloatRange(from = 0, to = 1)
    public static float visibleFraction(@NonNull Playable playable, ViewParent parent) {
        return getVisibleRatio(playable, parent);
    }

    @FloatRange(from = 0, to = 1)
    public static float visibleAreaRatio(@NonNull Playable playable, ViewParent parent) {
        return getVisibleRatio(playable, parent);
    }

    /** Visible fraction of the player view with the 60dp offset that ViewUtils adds. */
    public static float getVisibleAreaOffset(@NonNull Playable playable, ViewParent parent) {
        return ViewUtils.getVisibleRatioWithOffset(playable, parent, playable.getPlayerView());
    }

    public static float visibleAreaOffset(@NonNull Playable playable, ViewParent parent) {
        return getVisibleAreaOffset(playable, parent);
    }

    @NonNull
    public static <T> T checkNotNull(T object) {
        return ViewUtils.requireNonNull(object);
    }
}
