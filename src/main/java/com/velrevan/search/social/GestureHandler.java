package com.velrevan.search.social;

import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.social.video.GestureCallback;

/**
 * Turns the touches on a video (through a {@link GestureDetector}) into the
 * {@link GestureCallback}'s hooks for the video's list position: single tap, double tap, long
 * press and swipe (a fling, also reported by its direction).
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    /** Shortest fling, in px, and slowest, in px per second, that counts as a swipe. */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final MediaPlayer mediaPlayer;
    private final RecyclerView.ViewHolder holder;
    private final int position;
    private final GestureCallback callback;

    public GestureHandler(int position, GestureCallback callback) {
        this(null, null, position, callback);
    }

    public GestureHandler(MediaPlayer mediaPlayer, RecyclerView.ViewHolder holder, int position, GestureCallback callback) {
        this.mediaPlayer = mediaPlayer;
        this.holder = holder;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        callback.onSingleTap(position);
        callback.onTap(position);
        callback.onTap(holder, position, mediaPlayer);
        callback.onVideoPrepared(holder, position, mediaPlayer);
        callback.onPlayerReady(holder, position, mediaPlayer);
        callback.onPlayerPrepared(holder, position, mediaPlayer);
        callback.onPrepared(holder, position, mediaPlayer);
        callback.onMediaPlayerReady(holder, position, mediaPlayer);
        callback.onMediaPlayerAttached(holder, position, mediaPlayer);
        callback.onPlayerAttached(holder, position, mediaPlayer);
        callback.onItemPlayerReady(holder, position, mediaPlayer);
        callback.onMediaTap(holder, position, mediaPlayer);
        callback.onMediaPlayerPrepared(holder, position, mediaPlayer);
        callback.onMediaPrepared(holder, position, mediaPlayer);
        callback.onPlayerTap(holder, position, mediaPlayer);
        callback.onSingleTap(holder, position, mediaPlayer);
        callback.onHolderSingleTap(holder, position);
        callback.onHolderClick(holder, position);
        callback.onTapped(position);
        callback.onVideoTap(position);
        callback.onVideoClicked(position);
        callback.onOpenVideo(position);
        callback.onOpenRequested(position);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        callback.onDoubleTap(position);
        callback.onHolderDoubleTap(holder, position);
        callback.onItemDoubleClick(holder, position);
        callback.onVideoDoubleTap(position);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        callback.onLongPress(position);
        callback.onHolderLongPress(holder, position);
        callback.onHolderLongClick(holder, position);
        callback.onItemLongClick(holder, position);
        callback.onVideoLongPress(position);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
            if (dx > 0) {
                callback.onSwipeRight(position);
                callback.onSwipeRight(holder, position);
            } else {
                callback.onSwipeLeft(position);
                callback.onSwipeLeft(holder, position);
            }
        } else {
            if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) return false;
            if (dy > 0) {
                callback.onSwipeDown(position);
                callback.onSwipeDown(holder, position);
            } else {
                callback.onSwipeUp(position);
                callback.onSwipeUp(holder, position);
            }
        }
        callback.onSwipe(position);
        callback.onFling(position);
        callback.onHolderSwipe(holder, position);
        callback.onItemSwipe(holder, position);
        return true;
    }
}
