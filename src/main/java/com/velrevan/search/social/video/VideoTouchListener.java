/*
 * Forwards every touch on the video surface to the gesture detector. When the finger lifts, it
 * reschedules the adapter's single pending callback so the controls hide one second after the last
 * touch.
 */
package com.velrevan.search.social.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements android.view.View.OnTouchListener {
    final PreparedListener parent;
    final SocialVideoAdapter owner;
    /** What runs a second after the finger lifts; null for a PreparedListener row (its overlay hides). */
    final Runnable hideTask;
    final GestureDetector detector;

    VideoTouchListener(PreparedListener listener, GestureDetector gestureDetector) {
        this.parent = listener;
        this.owner = listener.owner;
        this.hideTask = null;
        this.detector = gestureDetector;
    }

    VideoTouchListener(VideoPreparedListener listener, GestureDetector gestureDetector) {
        this.parent = null;
        this.owner = listener.adapter;
        this.hideTask = new HideControlsRunnable(new PlaybackCallback(listener));
        this.detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events are only forwarded.
        boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
        if (isUp) {
            this.owner.cancelHideControls();
            SocialVideoAdapter adapter = this.owner;
            Runnable hideControlsRunnable = hideTask != null ? hideTask : new HideOverlayRunnable(this);
            adapter.hideControlsTask = hideControlsRunnable;
            adapter.controlHandler.postDelayed(hideControlsRunnable, 1000);
        }
        // The detector's result decides whether the touch is consumed.
        return this.detector.onTouchEvent(event);
    }
}
