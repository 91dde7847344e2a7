/*
 * Fades and lifts a CoordinatorLayout child as a sibling bottom sheet is dragged upward.
 * CoordinatorLayout asks layoutDependsOn which siblings to track. Each time a tracked sheet moves,
 * it calls onDependentViewChanged, which turns the sheet's Y into a 0-to-1 slide fraction. The
 * child's alpha is then set to one minus that fraction, and the child is shifted up by that
 * fraction of its height from the Y recorded on the first call.
 */
package com.velrevan.search.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Behavior to hide a view above a bottom sheet when it slides up
 *
 */
public class HidingViewWithBottomSheetBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Float.MAX_VALUE marks that no starting Y has been recorded yet; the first sheet change
     * stores the child's Y here, and every later shift is measured from it.
     */
    private float initialY = Float.MAX_VALUE;

    /**
     * Builds the behavior in code, for attaching through CoordinatorLayout.LayoutParams rather
     * than from XML.
     */
    public HidingViewWithBottomSheetBehavior() {
        super();
    }

    /**
     * Returns the bottom sheet behavior set on the view's layout params, if any
     *
     * @param view a BottomSheet instance
     * @return the instance's behavior.
     */
    @Nullable
    private BottomSheetBehavior findBottomSheetBehavior(@NonNull View view) {
        // The cast assumes the view is a direct child of a CoordinatorLayout; views with no
        // behavior or with another kind of behavior yield null.
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) view.getLayoutParams())
                .getBehavior();
        if (!(behavior instanceof BottomSheetBehavior))
            return null;
        return (BottomSheetBehavior) behavior;
    }


    private float computeSlideOffset(final CoordinatorLayout parent,
                                     final View child,
                                     final BottomSheetBehavior behavior) {
        final float parentHeight = parent.getMeasuredHeight();
        final float childY = child.getY();
        final float hiddenHeight = behavior.getPeekHeight();
        final float childHeight = child.getHeight();
        // The sheet's top is at parentHeight minus peek height when collapsed and at parentHeight
        // minus the sheet's height when fully up, so the result runs from 0 to 1; parent 1000,
        // peek 200, sheet 600 at Y 600 gives (800-600)/(800-400) = 0.5.
        final float shownSize = parentHeight - hiddenHeight;
        final float hiddenSize = parentHeight - childHeight;
        return (shownSize - childY) / (shownSize - hiddenSize);
    }


    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        // Any sibling carrying a BottomSheetBehavior becomes a dependency, so this behavior reacts
        // to every such sheet in the same parent.
        return (findBottomSheetBehavior(dependency) != null);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child,
                                          final View dependency) {
        final BottomSheetBehavior bsBehavior = findBottomSheetBehavior(dependency);
        if (bsBehavior != null) {
            final float slideOffset = computeSlideOffset(parent, dependency, bsBehavior);
            final float alpha = (1.0f - slideOffset);
            child.setAlpha(alpha);
            if (initialY == Float.MAX_VALUE) initialY = child.getY();

            final int childHeight = child.getMeasuredHeight();
            // With offset 0.5 and a 120-pixel-tall child, the child sits 60 pixels above its
            // recorded Y at half opacity.
            final float newY = initialY - childHeight * slideOffset;

            child.setY(newY);

        }
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;

    }


    /**
     * CoordinatorLayout uses this constructor when the behavior is named by a layout attribute in
     * XML.
     */
    public HidingViewWithBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
