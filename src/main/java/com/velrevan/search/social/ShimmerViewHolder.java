/*
 * RecyclerView holder that caches a container, a Shimmer animation layout and a content layout
 * from the item view at creation. It does the same lookups as ShimmerTextViewHolder, minus the
 * header text.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ShimmerViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ShimmerFrameLayout shimmerLayout;

    public final RelativeLayout contentLayout;

    public ShimmerViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.container);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
        contentLayout = itemView.findViewById(R.id.contentLayout);

    }

}
