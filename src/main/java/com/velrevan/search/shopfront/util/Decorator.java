/*
 * Two RecyclerView item decorations: one pads each item left and right by a fixed spacing, the
 * other paints a divider drawable above each visible child and one more below the last. Dividers
 * span the parent's padded width minus optional insets, and the first two children can use a
 * separate drawable.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.velrevan.search.R;

public class Decorator {

    public static class SpaceDecorator extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * spacing is in pixels and applied equally to both sides; top and bottom offsets are left
         * as RecyclerView passed them.
         */
        public SpaceDecorator(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    public static class Divider extends RecyclerView.ItemDecoration {

        public Context context;

        private Drawable divider;

        public Drawable firstDivider;

        public int leftInset;

        public int rightInset;

        public boolean useFirstDivider;

        public boolean debugLog;

        public Divider(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.list_item_divider);
            this.context = context;
            leftInset = 0;
            rightInset = 0;
            debugLog = true;
        }

        /**
         * This overload uses the height-1 divider drawable and turns draw logging off.
         */
        public Divider(Context context,byte i) {
            divider = ContextCompat.getDrawable(context, R.drawable.list_item_divider_height_1);
            leftInset = 0;
            rightInset = 0;
            debugLog = false;
        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent) {
            SystemLog.logDebug("Divider", "landing page drawable", debugLog);
            // Dividers span between the parent's left and right padding, narrowed further by
            // leftInset and rightInset.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            int dividerHeight = divider.getIntrinsicHeight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider sits just above the child's top margin, and translationY keeps it
                // with the child while it animates; e.g. top 100, margin 4, divider height 2 gives
                // bounds 94 to 96.
                int top = (int) (child.getTop() - layoutParams.topMargin - dividerHeight + child.getTranslationY());
                int bottom = top + dividerHeight;

                // With useFirstDivider set, firstDivider must be assigned; indices 0 and 1 are the
                // first two visible children, not adapter positions, so after scrolling they are
                // whichever children are on top.
                if (useFirstDivider && (i == 1 || i == 0)) {
                    firstDivider.setBounds(left + leftInset, top, right - rightInset, bottom);
                    firstDivider.draw(c);
                } else {
                    divider.setBounds(left + leftInset, top, right - rightInset, bottom);
                    divider.draw(c);
                }

                // The last visible child also gets the regular divider just below its bottom
                // margin, closing the list at the bottom.
                if (i == childCount - 1) {
                    top = (int) (child.getBottom() + layoutParams.bottomMargin + child.getTranslationY());
                    bottom = top + dividerHeight;
                    divider.setBounds(left + leftInset, top, right - rightInset, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
