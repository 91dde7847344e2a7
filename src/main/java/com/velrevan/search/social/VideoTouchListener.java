/*
 * Passes each touch on the video to the gesture detector. On every finger lift, it also cancels
 * the binder's hide timer and posts a new UpdateVisibilityRunnable 2000 ms later, so repeated taps
 * keep pushing the hide back.
 */
package com.velrevan.search.social;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

    final VideoPreparedListener listener;
    final GestureDetector detector;

    VideoTouchListener(VideoPreparedListener listener, GestureDetector detector) {
        this.listener = listener;
        this.detector = detector;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // when the finger is lifted, re-schedule the delayed runnable
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            listener.binder.cancelHideTimer();
            SocialCardBinder binder = listener.binder;
            binder.hideRunnable = new UpdateVisibilityRunnable(this);
            binder.mainHandler.postDelayed(binder.hideRunnable, 2000L);
        }
        // The detector's result decides whether the event counts as consumed.
        return detector.onTouchEvent(motionEvent);
    }
}
