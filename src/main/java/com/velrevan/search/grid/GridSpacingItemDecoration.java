/*
 * Sets per-item offsets so items in a RecyclerView grid get even gaps, deriving each item's column
 * and first-row status from its position.
 */
package com.velrevan.search.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int spanCount;
  private int spacing;
  private boolean includeEdge;

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    // Without an adapter position, the layout position is used instead so the item still gets a
    // column.
    if (position == RecyclerView.NO_POSITION) {
      position = parent.getChildLayoutPosition(view);
    }
    // Assumes each item fills one span in row order; a spanCount of 0 would throw
    // ArithmeticException here.
    int column = position % spanCount; // item column

    if (includeEdge) {
      // Left and right shares split each gap so neighbours sum to spacing: with spanCount 3 and
      // spacing 30, columns get left/right 30/10, 20/20 and 10/30, giving 30 at both outer edges
      // and between columns.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;

      if (position < spanCount) { // top edge
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // item bottom
    } else {
      // Outer sides get 0 while inner gaps still total spacing: spanCount 3 and spacing 30 give
      // left/right 0/20, 10/10, 20/0; only rows after the first get top spacing. Integer division
      // can leave a gap a pixel short.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing; // item top
      }
    }
  }
}
