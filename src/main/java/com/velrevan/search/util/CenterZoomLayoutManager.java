package com.velrevan.search.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal linear layout manager that shows the card at the centre at full size and shrinks
 * the others the further they are from the centre, after every layout and scroll.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    private final float shrinkAmount = 0.15f;
    private final float shrinkDistance = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        if (getOrientation() != HORIZONTAL || getWidth() == 0) {
            return;
        }
        float midpoint = getWidth() / 2.f;
        float maxDistance = shrinkDistance * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
            float distance = Math.min(maxDistance, Math.abs(midpoint - childMidpoint));
            float scale = 1.f - shrinkAmount * distance / maxDistance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
