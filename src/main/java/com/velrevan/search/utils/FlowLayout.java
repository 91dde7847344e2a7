/*
 * Places children left to right and starts a new row when the next child would pass the available
 * width. onMeasure measures each visible child, records a single row height in a field and reports
 * its size. onLayout repeats the same wrapping with that stored height, so it depends on onMeasure
 * having run first. Every row advances by the same amount, the tallest visible child plus its
 * vertical spacing, not each row's own height. Every generate method returns default params with
 * spacing 1 and drops any sizes given in XML or by the caller.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Written by onMeasure and read by onLayout. It is the maximum over all visible children of
     * measured height plus verticalSpacing.
     */
    private int lineHeight;



    /**
     * The 0 by 0 size passed to the superclass is never read here. onMeasure measures each child
     * against the available width on its own.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public final int horizontalSpacing;
        public final int verticalSpacing;



        public LayoutParams() {
            super(0, 0);

            horizontalSpacing = 1;
            verticalSpacing = 1;

        }

        }

    public FlowLayout(Context context) {
        super(context);
    }



    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dimensions passed in the measure specs only represent suggestions. The subclass is
        // responsible for upholding these.

        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        // Content size with padding removed.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        int lineHeight = 0;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int childHeightMeasureSpec;

        // Children are height-limited only when the parent passes AT_MOST. For EXACTLY and
        // UNSPECIFIED they may take any height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }


            // The cast relies on checkLayoutParams. addView replaces params of any other type
            // through generateLayoutParams(p), so every child holds FlowLayout.LayoutParams.
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

            int childw = child.getMeasuredWidth();
            // Children 40 and 60 tall with spacing 1 give a row height of 61, and every row uses
            // it, including a row holding only the 40-tall child.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);

            // With widthSize 300, no padding and children 120 wide, the first child sits at x 0
            // and the second at 121. The third would end at 362, so it wraps to the next row. A
            // child that starts a row never wraps, so no row is left empty.
            if (xpos > getPaddingLeft() && xpos + childw > widthSize) {
                xpos = getPaddingLeft();
                ypos += lineHeight;
            }

            xpos += childw + lp.horizontalSpacing;
        }

        // Kept for onLayout, which does not measure again.
        this.lineHeight = lineHeight;

        // Three rows of 61 leave ypos at 122, so UNSPECIFIED reports 183. AT_MOST reports the
        // smaller of that and heightSize, and EXACTLY keeps heightSize.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = ypos + lineHeight;

        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (ypos + lineHeight < heightSize) {
                heightSize = ypos + lineHeight;
            }
        }

        setMeasuredDimension(widthSize, heightSize);

    }



    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams();
    }

    /**
     * Returning false for plain params makes ViewGroup swap them for defaults, so a caller's width
     * and height never reach a child.
     */
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout.LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {


        int count = getChildCount();
        int width = r - l;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

            // Same wrap rule as onMeasure. A child wider than the row is still placed at the start
            // of a row rather than leaving that row empty.
            if (xpos > getPaddingLeft() && xpos + childw > width) {
                xpos = getPaddingLeft();
                ypos += lineHeight;
            }


            // Each child keeps its measured size and is aligned to the top of its row.
            child.layout(xpos, ypos, xpos + childw, ypos + childh);

            xpos += childw + lp.horizontalSpacing;
        }
    }


}
