package com.velrevan.search.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that can be frozen with setScrollingEnabled and that leaves mostly horizontal drags
 * to its children.
 */
public class CustomScrollView extends ScrollView {

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    private boolean scrollingEnabled;
    private float lastX;  // keep track of the last touch event
    private float lastY;  // keep track of the last touch event
    private float totalDeltaX;  // sum of x deltas during the current gesture
    private float totalDeltaY;  // sum of y deltas during the current gesture

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean myBoolean;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN while disabled makes this view decline the whole
                // gesture. Its later events are then not delivered here.
                if (scrollingEnabled) {
                    myBoolean = super.onTouchEvent(ev);
                } else {
                    myBoolean = scrollingEnabled;
                }
                break;
            default:
                myBoolean = super.onTouchEvent(ev);
                break;
        }
        return myBoolean;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on each down, so every gesture is judged on its own movement.
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Absolute steps are summed, so back-and-forth motion adds up. Moving +10 then -10
                // in x gives totalDeltaX 20, even though the net movement is zero.
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // if we've moved more horizontally than vertically, consider it a horizontal scroll and don't intercept
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
            // A vertical or equal MOVE falls through to here and is handed to the superclass check
            // below.
            default:
                break;
        }
        // otherwise defer to the superclass implementation while scrolling is enabled
        return scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

}
