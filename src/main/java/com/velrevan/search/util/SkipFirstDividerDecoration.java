/*
 * RecyclerView decoration that draws lines under and to the right of each child and insets items
 * by the two_dp dimension, but only for adapter positions from the given position onward. Earlier
 * items get neither lines nor insets. The threshold is stored once in the constructor and checked
 * per child in both draw passes and in getItemOffsets.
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

public class SkipFirstDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int dividerMargenArroundRecycleView;
    /**
     * Last adapter position left undecorated; an item is decorated only when its position is
     * greater than this.
     */
    private int mSkipIndex = 0;

    public SkipFirstDividerDecoration(Context context, int position) {

        // For example, position 2 gives 1, so items 0 and 1 stay plain; position 0 gives -1 and
        // decorates every item that has a valid position.
        this.mSkipIndex = position-1;
        String s="CustomItemDecorator=====mPostion  "+mSkipIndex;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = ContextCompat.getDrawable(context,R.drawable.devider_line_card);
        a.recycle();
        dividerMargenArroundRecycleView = context.getResources().getDimensionPixelSize(R.dimen.two_dp);

    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // getChildAdapterPosition returns RecyclerView.NO_POSITION, -1, for a child without a
            // current adapter position, such as one being removed. Since mSkipIndex is at least -1
            // whenever position is at least 0, such children get no line.
            int position = parent.getChildAdapterPosition(child);

            if(position > mSkipIndex ) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin+dividerMargenArroundRecycleView;
                final int right = left + mDivider.getIntrinsicWidth();
                final int top = child.getTop() - params.topMargin - dividerMargenArroundRecycleView;
                final int bottom = child.getBottom() + params.bottomMargin + dividerMargenArroundRecycleView;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {

        if (parent.getChildCount() == 0) return;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if(position > mSkipIndex ) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin - dividerMargenArroundRecycleView;
                final int right = child.getRight() + params.rightMargin + dividerMargenArroundRecycleView;
                final int top = child.getBottom() + params.bottomMargin + dividerMargenArroundRecycleView;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Skipped items leave outRect untouched, so they take no inset and sit flush against their
        // neighbours.
        int position = parent.getChildAdapterPosition(view);

        if(position > mSkipIndex ) {
            outRect.set(dividerMargenArroundRecycleView, dividerMargenArroundRecycleView, dividerMargenArroundRecycleView, dividerMargenArroundRecycleView);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Runs after the children are drawn, so the lines paint over any item content that reaches
        // into the gap.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }
}
