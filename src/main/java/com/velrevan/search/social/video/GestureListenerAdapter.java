package com.velrevan.search.social.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velrevan.search.social.PlayerGestureListener;

/**
 * Hands a GestureDetector's gestures on one row to its PlayerGestureListener with the row's index:
 * the up of a tap, a confirmed single tap and a long press with its point.
 */
public class GestureListenerAdapter extends GestureDetector.SimpleOnGestureListener {

    private final int index;
    private final PlayerGestureListener listener;

    public GestureListenerAdapter(int index, PlayerGestureListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.onTouchUp(index);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onTap(index);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress(index, e);
    }
}
