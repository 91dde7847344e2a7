/*
 * Draws a horizontal divider drawable over a RecyclerView, above each visible child and once more
 * below the last visible child. The constructor loads the drawable from a resource id, and
 * onDrawOver paints after the children, so the dividers sit on top of item content. Each divider
 * spans the list's width inside its padding, narrowed by the left and right insets.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class LandingDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider, firstDivider;
    private int leftInset, rightInset;
    private boolean isLandingPage,useFirstDivider;

    public LandingDividerDecoration(Context context, int drawableId,boolean isLandingPage) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.leftInset = 0;
        this.rightInset = 0;
        this.isLandingPage = isLandingPage;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LogUtil.logInfo("Divider", "landing page drawable", isLandingPage);
        // Both edges come from the parent's padding, so dividers stay within the padded content
        // area; the insets are then subtracted from each side.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        int drawableHeight = divider.getIntrinsicHeight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Places the divider's bottom edge against the child's top margin, shifted by
            // translationY so it follows moving items; e.g. top 100, margin 8, height 2 gives top
            // 90 and bottom 92.
            int top = (int) (child.getTop() - params.topMargin - drawableHeight + child.getTranslationY());
            int bottom = top + drawableHeight;

            if (useFirstDivider && (i == 1 || i == 0)) {
                firstDivider.setBounds(left + leftInset, top, right - rightInset, bottom);
                firstDivider.draw(c);
            } else {
                divider.setBounds(left + leftInset, top, right - rightInset, bottom);
                divider.draw(c);
            }
            if (i == childCount - 1) {
                // Adds one closing divider under the last visible child, starting just past its
                // bottom margin.
                int offset = (int) (child.getBottom() + params.bottomMargin + child.getTranslationY());
                divider.setBounds(left + leftInset, offset, right - rightInset, offset + drawableHeight);
                divider.draw(c);
            }
        }


    }

}
