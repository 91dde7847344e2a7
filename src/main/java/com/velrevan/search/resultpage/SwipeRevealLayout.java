package com.velrevan.search.resultpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A result row that the user swipes to the left to reveal the actions behind it. The first child
 * is the action view, fixed at the right edge; the second child is the main view that slides over
 * it. Drag states: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging; a listener hears each change
 * (SwipeLayoutManager uses them to keep one row open at a time).
 */
public class SwipeRevealLayout extends ViewGroup {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    /** A release faster than this (dp per second) opens or closes the row whatever its position. */
    private static final int FLING_VELOCITY_DP = 300;

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    private View mainView;
    private View secondaryView;
    private final Rect mainClosed = new Rect();
    private final Rect mainOpen = new Rect();
    private final ViewDragHelper dragHelper;
    private DragStateChangeListener dragStateChangeListener;
    private int state = STATE_CLOSE;
    private int layoutCount = 0;
    private boolean openBeforeLayout = false;
    private volatile boolean aborted = false;
    private volatile boolean lockDrag = false;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mainView == null) {
            onFinishInflate();
        }
        int width = r - l;
        if (secondaryView != null) {
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            mainClosed.set(0, 0, mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
            mainOpen.set(mainClosed);
            mainOpen.offset(-revealWidth(), 0);
            Rect at = openBeforeLayout ? mainOpen : mainClosed;
            mainView.layout(at.left, at.top, at.right, at.bottom);
        }
        layoutCount++;
    }

    private int revealWidth() {
        return secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
    }

    /** True until the row has been laid out twice, so that a bound row gets its own layout pass. */
    public boolean shouldRequestLayout() {
        return layoutCount < 2;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    /** Stops a running slide where it is; the state change it would have reported is not sent. */
    public void abortSmoothScroll() {
        aborted = true;
        dragHelper.abort();
    }

    public void open(boolean animation) {
        slide(true, animation);
    }

    public void close(boolean animation) {
        slide(false, animation);
    }

    private void slide(boolean open, boolean animation) {
        openBeforeLayout = open;
        aborted = false;
        // A row whose layout is pending (a rebind) is placed by onLayout: laying the main view out
        // here would clear its pending request and leave the views inside it unlaid.
        if (mainView == null || layoutCount == 0 || mainView.isLayoutRequested()) {
            setState(open ? STATE_OPEN : STATE_CLOSE);
            return;
        }
        Rect to = open ? mainOpen : mainClosed;
        if (animation) {
            setState(open ? STATE_OPENING : STATE_CLOSING);
            if (!dragHelper.smoothSlideViewTo(mainView, to.left, to.top)) {
                setState(open ? STATE_OPEN : STATE_CLOSE);
            }
        } else {
            dragHelper.abort();
            mainView.layout(to.left, to.top, to.right, to.bottom);
            setState(open ? STATE_OPEN : STATE_CLOSE);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (dragStateChangeListener != null && !aborted) {
            dragStateChangeListener.onDragStateChanged(newState);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            aborted = false;
            if (lockDrag || mainView == null) {
                return false;
            }
            dragHelper.captureChildView(mainView, pointerId);
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(mainOpen.left, Math.min(left, mainClosed.left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float fling = FLING_VELOCITY_DP * getResources().getDisplayMetrics().density;
            if (xvel < -fling) {
                slide(true, true);
            } else if (xvel > fling) {
                slide(false, true);
            } else {
                // Released past half of the action view: it opens; otherwise it closes.
                slide(mainView.getLeft() < mainClosed.left - revealWidth() / 2, true);
            }
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE && mainView != null) {
                boolean open = mainView.getLeft() == mainOpen.left && revealWidth() > 0;
                openBeforeLayout = open;
                setState(open ? STATE_OPEN : STATE_CLOSE);
            }
        }
    }
}
