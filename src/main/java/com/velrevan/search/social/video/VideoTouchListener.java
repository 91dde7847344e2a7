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
    final GestureDetector detector;

    VideoTouchListener(PreparedListener listener, GestureDetector gestureDetector) {
        this.parent = listener;
        this.detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; down and move events are only forwarded.
        boolean isUp = event.getAction() == 1;
        if (isUp) {
            this.parent.owner.cancelHideControls();
            SocialVideoAdapter adapter = this.parent.owner;
            HideControlsRunnable hideControlsRunnable = new HideControlsRunnable(this);
            adapter.hideControlsTask = hideControlsRunnable;
            adapter.controlHandler.postDelayed(hideControlsRunnable, 1000);
        }
        // The detector's result decides whether the touch is consumed.
        return this.detector.onTouchEvent(event);
    }
}
