/*
 * Caches the views of one section row for a RecyclerView: its title and subtitle text, an inner
 * RecyclerView for the section's services, and a shimmer layout. Binding code can then use them
 * without looking them up again.
 */
package com.velrevan.search.b2b;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peldelia.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    public TextView title, subtitle;
    /**
     * Package-private, so only classes in this package can reach the shimmer layout.
     */
    ShimmerFrameLayout shimmerLayout;
    public RecyclerView servicesList;

    public SectionViewHolder(View itemView) {

        super(itemView);
        servicesList = (RecyclerView) itemView.findViewById(R.id.services_inner_list);
        subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        title = (TextView) itemView.findViewById(R.id.title);
        RelativeLayout shimmerHeader = (RelativeLayout) itemView.findViewById(R.id.shimmer_header);
        shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_layout);

    }
}
