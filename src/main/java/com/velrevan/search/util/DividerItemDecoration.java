/*
 * RecyclerView decoration that insets every item by the two_dp dimension on all four sides. After
 * the items are drawn, it paints the divider drawable as a line under each visible child and a
 * line to its right. Both lines sit just outside the child's layout margins plus that gap, and
 * their thickness comes from the drawable's intrinsic size.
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

import com.peldelia.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int dividerMargenArroundRecycleView;


    public DividerItemDecoration(Context context) {

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = ContextCompat.getDrawable(context,R.drawable.devider_line_card);
        a.recycle();
        // Converted to pixels for the current density; used both as the item inset and as the gap
        // between a child and its lines.
        dividerMargenArroundRecycleView = context.getResources().getDimensionPixelSize(R.dimen.two_dp);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Vertical line starting just past the child's right margin plus the gap. For example,
            // right edge 300, margin 0 and gap 4 give x from 304 to 304 plus the drawable's width.
            // It spans the child's height widened by margin and gap above and below.
            final int left = child.getRight() + params.rightMargin+dividerMargenArroundRecycleView;
            final int right = left + mDivider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin - dividerMargenArroundRecycleView;
            final int bottom = child.getBottom() + params.bottomMargin + dividerMargenArroundRecycleView;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {

        if (parent.getChildCount() == 0) return;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount ; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin - dividerMargenArroundRecycleView;
            final int right = child.getRight() + params.rightMargin + dividerMargenArroundRecycleView;
            // Horizontal line whose top sits the gap below the child's bottom margin, as wide as
            // the child plus margin and gap on each side.
            final int top = child.getBottom() + params.bottomMargin + dividerMargenArroundRecycleView;
            final int bottom = top + mDivider.getIntrinsicHeight() ;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(dividerMargenArroundRecycleView, dividerMargenArroundRecycleView, dividerMargenArroundRecycleView, dividerMargenArroundRecycleView);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }
}
