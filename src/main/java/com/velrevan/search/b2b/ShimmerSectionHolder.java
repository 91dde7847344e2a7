/*
 * Holds the views of a list section: a title, a view-all text, a thumbnail list and a shimmer
 * placeholder, all looked up once when the holder is built.
 */
package com.velrevan.search.b2b;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.visa.R;

public class ShimmerSectionHolder extends RecyclerView.ViewHolder {

    public TextView titleView, subtitleView;
    public RecyclerView list;
    /**
     * Package-private, so classes in this package can reach the shimmer layout.
     */
    ShimmerFrameLayout shimmerLayout;

    public ShimmerSectionHolder(View itemView) {
        super(itemView);
        list = (RecyclerView) itemView.findViewById(R.id.thumbnailList);
        subtitleView = (TextView) itemView.findViewById(R.id.viewAll);
        titleView = (TextView) itemView.findViewById(R.id.title);

        RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.container);

        shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmerLayout);
    }
}
