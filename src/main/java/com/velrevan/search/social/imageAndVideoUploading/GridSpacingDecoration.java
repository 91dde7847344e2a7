/*
 * Adds gaps to a RecyclerView grid by splitting each row's spacing across its columns, so every
 * column gets the same width and every gap is the full spacing.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration  {

    private int spacing;
    private boolean includeEdge;
    private int spanCount;

    public GridSpacingDecoration( int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        // While an adapter update is pending the adapter position is NO_POSITION, and the layout
        // position still gives a usable column.
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        // Deriving the column this way assumes every item spans exactly one column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With 3 columns and spacing 5, the left/right insets are 5/1, 4/3 and 2/5, so each
            // inner gap is 1+4 or 3+2 and each outer edge is 5.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With 3 columns and spacing 5, the left/right insets are 0/4, 1/2 and 3/0, so the
            // inner gaps are 5 and the outer edges are 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
