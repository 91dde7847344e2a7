package com.velrevan.search.social.video;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gestures on a video, as {@link com.velrevan.search.social.GestureHandler} reports them with the
 * video's list position. Screens name their hooks in many ways, so each name is declared here with
 * an empty default and a screen overrides the ones it uses: a single tap reaches the int hooks
 * named for taps and the (holder, position, player) hooks, a double tap, a long press and a
 * swipe reach the hooks of those names.
 */
public interface GestureCallback {

    // ---- single tap ----

    default void onSingleTap(int position) {
    }

    default void onTap(int position) {
    }

    default void onTap(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onPlayerReady(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onPlayerPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onMediaPlayerReady(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onMediaPlayerAttached(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onPlayerAttached(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onItemPlayerReady(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    // ---- double tap, long press ----

    default void onDoubleTap(int position) {
    }

    default void onLongPress(int position) {
    }

    // ---- swipes (flings) ----

    default void onSwipe(int position) {
    }

    default void onFling(int position) {
    }

    default void onSwipeLeft(int position) {
    }

    default void onSwipeRight(int position) {
    }

    default void onSwipeUp(int position) {
    }

    default void onSwipeDown(int position) {
    }

    // ---- scrolling ----

    default void onScrollStart(int position) {
    }

    default void onScrollEnd(int position) {
    }

    default void onScrollIdle(int position) {
    }

    default void onPageScrolled(int position) {
    }

    default void onPageSettled(int position) {
    }

    default void onPageDragged(int position) {
    }

    default void onPageIdle(int position) {
    }

    default void onPositionChanged(int position) {
    }

    default void onPinch(int totalPinch) {
    }

    // ---- the row itself (hooks the screens keep for their list) ----

    default void onItemClicked(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemSingleTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onDoubleTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemDoubleTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemDoubleClicked(RecyclerView.ViewHolder holder, int position) {
    }

    default void onLongPress(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemLongPress(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemLongPressed(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemFling(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemSwiped(RecyclerView.ViewHolder holder, int position) {
    }

    default void onSwipeLeft(RecyclerView.ViewHolder holder, int position) {
    }

    default void onSwipeRight(RecyclerView.ViewHolder holder, int position) {
    }

    default void onScrollStart(RecyclerView.ViewHolder holder, int position) {
    }

    default void onScrollEnd(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemSelected(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemBound(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemAttached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemDetached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemRecycled(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewBound(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewAttached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewDetached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewRecycled(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewSelected(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewHolderClicked(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewHolderAttached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewHolderDetached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewHolderRecycled(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderSelected(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderReleased(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderRecycled(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderVisible(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoStarted(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoPaused(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoResumed(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoCompleted(RecyclerView.ViewHolder holder, int position) {
    }

    // ---- single tap, with the holder and the player ----

    default void onMediaTap(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onMediaPlayerPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onMediaPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onPlayerTap(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    default void onSingleTap(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
    }

    // ---- single tap, with the holder ----

    default void onHolderSingleTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderClick(RecyclerView.ViewHolder holder, int position) {
    }

    // ---- single tap, by position ----

    default void onTapped(int position) {
    }

    default void onVideoTap(int position) {
    }

    default void onVideoClicked(int position) {
    }

    default void onOpenVideo(int position) {
    }

    default void onOpenRequested(int position) {
    }

    // ---- double tap ----

    default void onHolderDoubleTap(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemDoubleClick(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoDoubleTap(int position) {
    }

    // ---- long press ----

    default void onHolderLongPress(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoLongPress(int position) {
    }

    // ---- swipe ----

    default void onHolderSwipe(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemSwipe(RecyclerView.ViewHolder holder, int position) {
    }

    default void onSwipeUp(RecyclerView.ViewHolder holder, int position) {
    }

    default void onSwipeDown(RecyclerView.ViewHolder holder, int position) {
    }

    // ---- touch released (the end of any gesture) ----

    default void onTouchReleased(int position) {
    }

    // ---- playback and row state, told by the screens that drive the player ----

    default void onHolderAttached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onHolderDetached(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemFocused(RecyclerView.ViewHolder holder, int position) {
    }

    default void onItemUnfocused(RecyclerView.ViewHolder holder, int position) {
    }

    default void onViewFocused(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPositionSelected(int position) {
    }

    default void onPositionReleased(int position) {
    }

    default void onControlsToggled(int position) {
    }

    default void onPlaybackStarted(int position) {
    }

    default void onPlaybackStarted(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlaybackPaused(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlaybackStopped(int position) {
    }

    default void onPlaybackStopped(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlaybackCompleted(int position) {
    }

    default void onPlaybackCompleted(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlaybackError(int position) {
    }

    default void onBuffering(int position) {
    }

    default void onVideoStopped(RecyclerView.ViewHolder holder, int position) {
    }

    default void onVideoError(int position) {
    }

    default void onMuteToggled(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPauseRequested(RecyclerView.ViewHolder holder, int position) {
    }

    default void onFullScreenRequested(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlayRequested(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPlay(RecyclerView.ViewHolder holder, int position) {
    }

    default void onPause(RecyclerView.ViewHolder holder, int position) {
    }

    default void onComplete(RecyclerView.ViewHolder holder, int position) {
    }

    default void onRelease(RecyclerView.ViewHolder holder, int position) {
    }
}
