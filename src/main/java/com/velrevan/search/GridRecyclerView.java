/*
 * Lets a RecyclerView drive a GridLayoutAnimationController by filling in grid row and column data
 * per child. Only a GridLayoutManager with an adapter gets this treatment; other setups use
 * RecyclerView's default.
 */
package com.velrevan.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();

        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // An existing parameters object is reused so each layout pass does not allocate a new
            // one per child.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters)
                    params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;

            final int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.columnsCount = columns;
            // Rounded up, so a partial row is counted.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Positions are counted from the last child, which ends up in the bottom-right cell.
            // With 9 children and 3 columns, index 0 gives inverted 8, column 2-2=0, row 2-2=0;
            // index 8 gives inverted 0, column 2, row 2.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;

        } else {
            // Falls back when there is no adapter or the layout manager is not a grid.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
