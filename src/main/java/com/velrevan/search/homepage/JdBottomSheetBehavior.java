package com.velrevan.search.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The home's bottom sheet: Material's BottomSheetBehavior that also tells the vertical speed of
 * the last drag (pixels per second, negative upwards) and keeps the state the sheet last settled in.
 */
public class JdBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public int savedState;

    private VelocityTracker velocityTracker;
    private float yVelocity;

    public JdBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> JdBottomSheetBehavior<V> from(V view) {
        return (JdBottomSheetBehavior<V>) BottomSheetBehavior.from(view);
    }

    public float getYVelocity() {
        return yVelocity;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        trackVelocity(event);
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        trackVelocity(event);
        return super.onTouchEvent(parent, child, event);
    }

    private void trackVelocity(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1000);
        yVelocity = velocityTracker.getYVelocity();
    }
}
