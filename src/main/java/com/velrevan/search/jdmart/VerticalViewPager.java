/*
 * Turns the horizontal ViewPager into a vertical one. It swaps the x and y of each touch event
 * before the base pager handles it, then swaps them back afterwards. A page transformer cancels
 * the horizontal slide and replaces it with a vertical one. Touch results are reported only while
 * swipeDisabled is false, and under a wrap_content height the pager takes its height from one
 * child.
 */
package com.velrevan.search.jdmart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    /**
     * Gates touch results: while this is true, both touch handlers report false whatever the base
     * pager decided.
     */
    private boolean swipeDisabled = true;
    /**
     * Index of the child whose measured height sizes the pager under an AT_MOST height spec.
     */
    private int measureChildIndex = 0;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupPager();
    }

    // Swaps the x and y coordinates of the event, scaled to the view's dimensions.
    private MotionEvent swapAxes(MotionEvent event) {
        // Changes the event in place and returns the same object, so a second call restores the
        // original point. With width 1080 and height 1920, (108, 1440) becomes (810, 192), and a
        // second call gives (108, 1440) again.
        float width = getWidth();
        float height = getHeight();

        float xNew = (event.getY() / height) * width;
        float yNew = (event.getX() / width) * height;

        event.setLocation(xNew, yNew);
        return event;
    }

    private void setupPager() {

        // Passing true makes the pager draw pages in reverse order.
        setPageTransformer(true, new VerticalPageTransformer());

        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    private static final class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            final int w = view.getWidth();
            final int h = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is off-screen above.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);

                // Cancels the pager's own horizontal offset so the page stays in place and only
                // moves vertically. With w 1080, h 1920 and position 0.5, the translation is
                // (-540, 960), half a screen down.
                view.setTranslationX(w * -position);
                float yPosition = position * h;
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is off-screen below.
                view.setAlpha(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        swapAxes(event);
        // The base pager sees the swapped event, so a vertical drag reads as a horizontal one.
        boolean intercepted = super.onInterceptTouchEvent(event);
        swapAxes(event);  // return touch coordinates to original reference frame for any child views
        return !swipeDisabled && intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean touchResult = super.onTouchEvent(swapAxes(event));
        // Restores the original coordinates because the caller still uses this same event object.
        swapAxes(event);

        return !swipeDisabled && touchResult;

    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        // Always reports no horizontal scrolling, since all paging here is vertical.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {

            // AT_MOST is what a wrap_content height usually produces.
            boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

            if (wrapHeight) {
                // Use the height of the child as the exact height.
                View child = getChildAt(measureChildIndex);
                if (child != null) {
                    // An UNSPECIFIED height lets the child report its full natural height, which
                    // then becomes an EXACTLY spec for the pager.
                    child.measure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(0,
                                    MeasureSpec.UNSPECIFIED));

                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
                            MeasureSpec.EXACTLY);
                }
            }
        } catch (Exception ex) {
            // On failure the original height spec is still passed on, since it is only replaced
            // after the child has measured.
            ex.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
