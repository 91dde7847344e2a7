/*
 * Adjusts how an app bar reacts to nested flings by using the direction of the most recent nested
 * pre-scroll. onNestedPreScroll records that direction. onNestedFling then forces the fling's sign
 * to agree with it, and for a fling toward the top of a RecyclerView it decides the consumed flag
 * from how far the list is scrolled. It then hands off to the default behavior.
 */
package com.velrevan.search.social.socialprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Direction of the latest nested pre-scroll. It stays false until the first pre-scroll
     * arrives.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean shouldConsume = consumed;
        // Makes the velocity's sign match the last pre-scroll. For example, a velocityY of 1200
        // after an upward scroll (scrollingDown false) becomes -1200.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Replaces the incoming flag. The fling counts as consumed only when the first
            // laid-out child sits past adapter position 3, so position 5 gives true and position 2
            // gives false.
            shouldConsume = childAdapterPosition > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, shouldConsume);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, directTargetChild, dx, dy, consumed);
        // Recorded after the default handling so the next fling can read it. A dy of zero or less
        // counts as not scrolling down.
        scrollingDown = dy > 0;
    }
}
