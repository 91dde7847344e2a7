/*
 * Gesture callbacks that warn about lost connectivity on taps. Both single-tap callbacks check the
 * network and, when offline, show a short no-internet toast and return true to consume the event.
 * When online, and for every other gesture, they return false, so this listener consumes nothing.
 */
package com.velrevan.search.webview;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.util.NetworkUtils;

public class TapGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Context for the connectivity check and the toast, held for the listener's lifetime.
     */
    private Activity activity;

    public TapGestureListener(Activity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Fires as the finger lifts on any tap, including the first tap of a double tap, before the
     * detector knows whether a second tap follows.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if (!NetworkUtils.getInstance().isConnected(activity)) {
            Toast.makeText(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return true;

        }

        return  false;

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Fires only after the double-tap timeout passes without a second tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (!NetworkUtils.getInstance().isConnected(activity)) {
            Toast.makeText(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return true;
        }

        return  false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
