/*
 * Gives RecyclerView items a fixed inset on every side and draws a divider drawable below and to
 * the right of each visible child. getItemOffsets reserves dividerSize pixels around each item.
 * onDrawOver then paints both dividers after the children are drawn, placing them by each child's
 * margins plus dividerSize.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int dividerSize;

    /**
     * The divider is R.drawable.custom, and dividerSize is the recycler_item_margin dimension,
     * used both as the item inset and as the divider offset. The TypedArray is recycled straight
     * away, as the API requires.
     */
    public ListDividerDecoration(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.drawable.custom);
        styledAttributes.recycle();
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.recycler_item_margin);
    }

    /**
     * Places a vertical strip just right of each child. It starts dividerSize beyond the right
     * margin, is the drawable's intrinsic width wide, and extends dividerSize past the top and
     * bottom margins.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin + dividerSize;
            final int right = left + divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin - dividerSize;
            final int bottom = child.getBottom() + params.bottomMargin + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Places a horizontal strip below each child, spanning its width plus margins plus dividerSize
     * on each side. With a bottom of 100, no margin, dividerSize 8 and intrinsic height 2, the
     * strip covers y 108 to 110.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        if(parent.getChildCount() == 0){
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin - dividerSize;
            final int right = child.getRight() + params.rightMargin + dividerSize;
            final int top = child.getBottom() + params.bottomMargin + dividerSize;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item is inset equally on all four sides, so adjacent items end up twice
        // dividerSize apart.
        outRect.set(dividerSize, dividerSize, dividerSize, dividerSize);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing in onDrawOver puts the dividers on top of item content rather than beneath it.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }
}
