/*
 * Draws a sticky section header over a RecyclerView. On each draw it maps the first visible child
 * to its header position, then inflates and binds a fresh header view through the callback. It
 * measures that header, lays it out at the top and looks for the child under the header's bottom
 * edge. If that child is itself a header, the current header is drawn shifted up so the next one
 * appears to push it away; otherwise it is drawn at the top. headerHeight is set while measuring
 * and carries the header height into the search, so measureHeader must run before findHeaderView.
 */
package com.velrevan.search.jdmart;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderCallback {

        /**
         * True when the adapter position holds a header item.
         */
        boolean isHeaderPosition(int position);

        /**
         * returns the layout resource id of the header view
         * @param position header view position
         */
        int getHeaderLayoutId(int position);

        /**
         * used to bind header view elements here
         */
        void bindHeader(View view, int headerPosition);

        /**
         * get header position for an item position
         */
        int getHeaderPosition(int itemPosition);
    }

    private StickyHeaderCallback callback;
    /**
     * Height of the most recently measured header; zero until the first draw.
     */
    private int headerHeight;

    public StickyHeaderDecoration(@NonNull StickyHeaderCallback callback) {
        this.callback = callback;
    }

    //====== drawHeaderView ==========
    private void drawHeaderView(Canvas c, View header) {
        c.save();
        // A zero translation keeps the header at the very top of the list.
        c.translate(0, 0f);
        header.draw(c);
        c.restore();
    }

    //======== measureHeader ==========
    private void measureHeader(ViewGroup parent, View header) {
        // Width is pinned to the list width, while height is left open so the header takes its
        // natural height.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // getChildMeasureSpec removes the list padding and honours the header's layout params,
        // which the inflate in createHeaderView supplies.
        final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width);
        final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        // Laying out at (0, 0) makes getBottom equal the header height, which onDrawOver then uses
        // as the header's bottom edge.
        header.layout(0, 0, header.getMeasuredWidth(), headerHeight = header.getMeasuredHeight());
    }

    //======== createHeaderView =========
    private View createHeaderView(int headerPosition, RecyclerView parent) {
        final int layoutId = callback.getHeaderLayoutId(headerPosition);

        // Inflating against the list without attaching gives the header proper layout params
        // without adding it as a child.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        callback.bindHeader(headerView, headerPosition);
        return headerView;
    }

    //======= findHeaderView ===========
    private View findHeaderView(RecyclerView parent, int headerBottom, int headerPosition) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int adapterPosition = parent.getChildAdapterPosition(child);

            int heightTolerance = 0;
            //measure height tolerance with child if child is another header
            if (headerPosition != i) {
                final boolean isChildHeader = callback.isHeaderPosition(adapterPosition);
                if (isChildHeader) {
                    // A header child shorter than the sticky header counts as taller by the
                    // difference. With headerHeight 120 and a child 80 high, the tolerance is 40.
                    heightTolerance = headerHeight - child.getHeight();
                }
            }

            //add heightTolerance if child top be in display area
            final int childBottomPosition;
            // The extra height applies only while the child's top is below the list top. With top
            // 100 and bottom 180, its bottom counts as 220.
            if (child.getTop() > 0) {
                childBottomPosition = child.getBottom() + heightTolerance;
            } else {
                childBottomPosition = child.getBottom();
            }

            // Picks the first child spanning the header's bottom edge, starting at or above it and
            // ending below it.
            if (childBottomPosition > headerBottom && child.getTop() <= headerBottom) {
                return child;
            }
        }
        return null;
    }

    //======= drawPushedHeader ==========
    private void drawPushedHeader(Canvas canvas, View header, View nextHeader) {
        canvas.save();
        // Moves the header so its bottom meets the next header's top. A next header at top 90 and
        // a header 120 high give a shift of -30.
        canvas.translate(0, nextHeader.getTop() - header.getHeight());
        header.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final View topChild = parent.getChildAt(0);
        // An empty list has no header to draw.
        if (topChild == null) {
            return;
        }

        final int topChildPosition = parent.getChildAdapterPosition(topChild);
        // A child without an adapter position, as during a layout change, means nothing is drawn
        // this frame.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        //get header position
        final int headerPosition = callback.getHeaderPosition(topChildPosition);

        //create header and measure
        final View currentHeader = createHeaderView(headerPosition, parent);
        // The header is inflated anew on every draw pass, so it must be measured and laid out here
        // before its bottom is read.
        measureHeader(parent, currentHeader);

        //get the current header bottom and the view below it
        final int headerBottom = currentHeader.getBottom();

        View nextHeader = findHeaderView(parent, headerBottom, headerPosition);
        // Only a header child pushes the current header; any other child leaves it fixed at the
        // top.
        if (nextHeader != null && callback.isHeaderPosition(parent.getChildAdapterPosition(nextHeader))) {
            //push next header if there is next header
            drawPushedHeader(c, currentHeader, nextHeader);
        } else {
            //draw current header if no next header
            drawHeaderView(c, currentHeader);
        }
    }
}
