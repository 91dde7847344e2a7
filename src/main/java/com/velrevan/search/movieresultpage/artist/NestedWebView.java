/*
 * WebView that also acts as a nested scrolling child, so a parent can scroll along with its
 * content. On each vertical move the finger delta is first offered to the parent as a pre-scroll.
 * The WebView then scrolls with what is left, and any part it did not use goes back to the parent.
 * nestedOffsetY adds up how far the view moved in the window during the gesture. A copy of each
 * event is shifted by that amount, so the WebView sees steady coordinates. The remaining
 * NestedScrollingChild methods only forward to NestedScrollingChildHelper.
 */
package com.velrevan.search.movieresultpage.artist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Y of the previous event with window offsets removed; it is the reference for the next move's
     * delta.
     */
    private int lastTouchY;
    /**
     * Filled by the helper with the view's movement in the window as [x, y] during a dispatch.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total vertical window movement since the last ACTION_DOWN, which resets it to zero.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper childHelper;

    public NestedWebView(Context context, AttributeSet attrs) {
        // Falls back to the platform webViewStyle; this is the constructor used when inflating
        // from XML.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        childHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction so that startNestedScroll on ACTION_DOWN can find a cooperating
        // parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Works on a copy so the offsets never change the caller's event; the copy is recycled
        // before returning.
        final MotionEvent ev = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        // Shifts the copy by the accumulated offset so the WebView sees positions as if the view
        // had not moved.
        ev.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Sum of the window offsets reported by the nested scrolling parent during this move
                int totalOffsetY = 0;
                // Positive when the finger moves up. For example, lastTouchY 500 and eventY 480
                // give deltaY 20; if the parent uses 15 in pre-scroll, 5 remain.
                int deltaY = lastTouchY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    totalOffsetY += scrollOffset[1];
                    deltaY -= scrollConsumed[1];
                    // Cancels this move's window shift on the copy, so the WebView does not read
                    // the view's own movement as finger travel.
                    ev.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(ev);
                // The part of deltaY the WebView did not scroll is passed on as unconsumed. At the
                // top of a page the scroll is 0, so the remaining 5 all go to the parent.
                int scrolledDeltaY = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY - scrolledDeltaY, scrollOffset)) {
                    totalOffsetY += scrollOffset[1];
                    ev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastTouchY -= scrollOffset[1];
                }
                // Final value is the raw y minus every window offset from this move, so the next
                // delta measures only finger travel.
                lastTouchY = eventY - totalOffsetY;
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(ev);
                lastTouchY = eventY;
                // Only the vertical axis is offered to the parent; horizontal motion stays inside
                // the WebView.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                result = super.onTouchEvent(ev);
                // Ends the nested scroll on lift or cancel, so the parent sees the gesture finish.
                stopNestedScroll();
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }
        ev.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
