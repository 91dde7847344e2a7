package com.velrevan.search.social;

import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.video.VideoPlaybackCallback;

/**
 * Turns the touches on a list video (through a {@link GestureDetector}) into the calls of its
 * {@link VideoPlaybackCallback} for the video's position: a single tap calls
 * {@code onVideoPrepared(holder, position, player)} and {@code onPageSelected}, a double tap
 * {@code onPageChanged}, a long press {@code onItemLongClicked} and a swipe (fling)
 * {@code onPositionChanged}. A {@link GestureCallback} gets them as {@link GestureHandler} gives them.
 */
public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** Shortest fling, in px, and slowest, in px per second, that counts as a swipe. */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final MediaPlayer mediaPlayer;
    private final RecyclerView.ViewHolder holder;
    private final int position;
    private final VideoPlaybackCallback callback;
    private final GestureHandler gestureHandler;

    public VideoGestureListener(int position, VideoPlaybackCallback callback) {
        this(null, null, position, callback);
    }

    public VideoGestureListener(MediaPlayer mediaPlayer, RecyclerView.ViewHolder holder, int position,
                                VideoPlaybackCallback callback) {
        this.mediaPlayer = mediaPlayer;
        this.holder = holder;
        this.position = position;
        this.callback = callback;
        this.gestureHandler = null;
    }

    public VideoGestureListener(int position, GestureCallback gestureCallback) {
        this(null, null, position, gestureCallback);
    }

    public VideoGestureListener(MediaPlayer mediaPlayer, RecyclerView.ViewHolder holder, int position,
                                GestureCallback gestureCallback) {
        this.mediaPlayer = mediaPlayer;
        this.holder = holder;
        this.position = position;
        this.callback = null;
        this.gestureHandler = new GestureHandler(mediaPlayer, holder, position, gestureCallback);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (callback != null) {
            callback.onVideoPrepared(holder, position, mediaPlayer);
            callback.onPageSelected(position);
        } else if (gestureHandler != null) {
            gestureHandler.onSingleTapConfirmed(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (callback != null) {
            callback.onPageChanged(position);
        } else if (gestureHandler != null) {
            gestureHandler.onDoubleTap(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (callback != null) {
            callback.onItemLongClicked(holder, position);
        } else if (gestureHandler != null) {
            gestureHandler.onLongPress(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (gestureHandler != null) return gestureHandler.onFling(e1, e2, velocityX, velocityY);
        if (e1 == null || e2 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        boolean swiped = Math.abs(dx) > Math.abs(dy)
                ? Math.abs(dx) >= SWIPE_DISTANCE && Math.abs(velocityX) >= SWIPE_VELOCITY
                : Math.abs(dy) >= SWIPE_DISTANCE && Math.abs(velocityY) >= SWIPE_VELOCITY;
        if (!swiped) return false;
        callback.onPositionChanged(position);
        return true;
    }
}
