/*
 * RecyclerView holder that looks up a container, a Shimmer animation layout, a content layout and
 * a header TextView once, when the holder is created, so binding reuses them.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ShimmerTextViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final ShimmerFrameLayout shimmerLayout;

    public final RelativeLayout contentLayout;
    public final TextView headerText;


    public ShimmerTextViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.container);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
        contentLayout = itemView.findViewById(R.id.contentLayout);

        // findViewById returns null when the layout lacks the id, which leaves this final field
        // null for the holder's whole life.
        headerText = itemView.findViewById(R.id.headerText);

    }
}
