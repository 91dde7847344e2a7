/*
 * Estimates in pixels how far a scrollable view can still scroll toward its top (isTopComparison
 * true) or its bottom. It handles a ScrollView, ListView or RecyclerView; null, any other view, or
 * a list with no attached children gives 0. List offsets assume every row is as tall as the first
 * or last attached child, so they are estimates when row heights vary.
 */
package com.velrevan.search.slidinguppanel;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetCalculator {

    public int getScrollOffset(View scrollableView, boolean isTopComparison) {
        int scrollOffset = 0;

        if (scrollableView == null) {
            return scrollOffset;
        }
        if (scrollableView instanceof ScrollView) {
            if (isTopComparison) {
                scrollOffset = scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View viewAtBottom = sv.getChildAt(0);
                // Content bottom minus the visible bottom in content coordinates: child bottom
                // 2000, height 800 and scrollY 900 give 300 px left below. The first child must
                // exist.
                scrollOffset = viewAtBottom.getBottom() - (sv.getHeight() + sv.getScrollY());
            }
        } else if (scrollableView instanceof ListView) {
            final ListView list = (ListView) scrollableView;
            if (list.getChildCount() > 0) {
                final ListAdapter adapter = list.getAdapter();
                if (adapter == null) {
                    return 0;
                }
                if (isTopComparison) {
                    final View firstChild = list.getChildAt(0);
                    final int topVisiblePosition = list.getFirstVisiblePosition();
                    // Rows above, times the first child's height, plus the hidden part of that
                    // child: position 3, height 100 and top -40 give 300 + 40 = 340.
                    scrollOffset = topVisiblePosition * firstChild.getHeight() - firstChild.getTop();
                } else {
                    final View lastChild = list.getChildAt(list.getChildCount() - 1);
                    final int bottomVisiblePosition = list.getLastVisiblePosition();
                    // Rows after the last visible one: 10 items with last visible position 7 give
                    // 2 rows, each assumed as tall as the last child.
                    final int bottomPosition = adapter.getCount() - bottomVisiblePosition - 1;
                    scrollOffset = bottomPosition * lastChild.getHeight()
                            + lastChild.getBottom() - list.getBottom();
                }
            }
        }
        // A plain if rather than else-if, but no view is both a ListView and a RecyclerView, so at
        // most one branch sets the offset.
        if(scrollableView instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) scrollableView;
            if (list.getChildCount() > 0) {
                final RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                final RecyclerView.Adapter adapter = list.getAdapter();
                if (adapter == null) {
                    return 0;
                }
                if (isTopComparison) {
                    final View firstChild = list.getChildAt(0);
                    final int topVisiblePosition = list.getChildLayoutPosition(firstChild);
                    // Decorated sizes include item decoration insets, so spacing between rows
                    // counts toward the offset.
                    scrollOffset = topVisiblePosition * layoutManager.getDecoratedMeasuredHeight(firstChild) - layoutManager.getDecoratedTop(firstChild);
                } else {
                    final View lastChild = list.getChildAt(list.getChildCount() - 1);
                    // This is the position of the last child. With 20 items and last visible
                    // position 15, 4 rows lie below it.
                    final int bottomVisiblePosition = list.getChildLayoutPosition(lastChild);
                    // Same formula as the ListView branch: hidden rows times the decorated row
                    // height, plus the part of the last child below the list bottom.
                    scrollOffset = (adapter.getItemCount() - bottomVisiblePosition - 1) * layoutManager.getDecoratedMeasuredHeight(lastChild) + layoutManager.getDecoratedBottom(lastChild) - list.getBottom();
                }
            }
        }
        return scrollOffset;
    }
}
