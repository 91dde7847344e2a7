/*
 * A ScrollView that leaves gestures which move mostly sideways to its children, and whose
 * scrolling can be switched off. While scrolling is off, it never intercepts touches and turns
 * down the first touch sent to it directly.
 */
package com.velrevan.search.movieresultpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Path lengths summed on each axis since the last ACTION_DOWN, together with the previous
     * touch point.
     */
    private float xDistance, yDistance, lastX, lastY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
              float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so this is total path length, not net movement. For
                // moves of (+5,+2) then (-5,+2), xDistance is 10 and yDistance is 4, so the
                // gesture counts as horizontal.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Returning false leaves a horizontal gesture with the child views.
                if (xDistance > yDistance)
                    return false;
        }

        if (!scrollingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // only the initial touch is blocked while scrolling is disabled
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !scrollingEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }


    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    private boolean scrollingEnabled = true;
}
