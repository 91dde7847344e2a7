/*
 * Adds divider drawables and spacing to a RecyclerView. getItemOffsets reserves dividerWidth
 * pixels around each item depending on its adapter position. onDraw, which paints beneath the
 * items, draws one divider strip below each visible child and another to its right. Both use the
 * drawable and the width loaded in the constructor.
 */
package com.velrevan.search.marketplace;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Drawable divider;
    /**
     * A pixel size from marketplace_divider_width, used both as the item inset and as the gap
     * between a child's edge and its divider.
     */
    private int dividerWidth;

    public ListDividerDecoration(Context context) {
        // The styled attributes are recycled right away; the drawable itself comes from
        // marketplace_line_divider.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.drawable.marketplace_line_divider);
        styledAttributes.recycle();
        dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.marketplace_divider_width);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The strip starts dividerWidth past the child's right margin and reaches dividerWidth
            // beyond the top and bottom margins. For example, with dividerWidth 4 and no margins,
            // a child whose right edge is at 100 gets a strip from 104 to 104 plus the drawable's
            // intrinsic width.
            final int left = child.getRight() + params.rightMargin+dividerWidth;
            final int right = left + divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin-dividerWidth;
            final int bottom = child.getBottom() + params.bottomMargin+dividerWidth;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (parent.getChildCount() == 0) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin-dividerWidth;
            final int right = child.getRight() + params.rightMargin+dividerWidth;
            // Placed dividerWidth below the child's bottom margin, as tall as the drawable's
            // intrinsic height, and extended by dividerWidth past both side margins.
            final int top = child.getBottom() + params.bottomMargin+dividerWidth;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {


        // Position 0 gets no spacing. Positions 1 and 2 get left, right and bottom spacing but
        // none on top. Every later position gets spacing on all four sides.
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.set(0, 0, 0, 0);
        }else if(parent.getChildAdapterPosition(view) == 1){
            outRect.set(dividerWidth, 0, dividerWidth, dividerWidth);
        }
        else if(parent.getChildAdapterPosition(view) == 2){
            outRect.set(dividerWidth, 0, dividerWidth, dividerWidth);
        }
        else {
            outRect.set(dividerWidth, dividerWidth, dividerWidth, dividerWidth);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Saving and restoring keeps the canvas state unchanged for later drawing. Vertical strips
        // are drawn first, then horizontal ones.
        c.save();
        drawVertical(c, parent);
        drawHorizontal(c, parent);
        c.restore();
    }
}
