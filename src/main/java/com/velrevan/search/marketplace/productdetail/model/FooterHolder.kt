/*
 * Holds a RecyclerView footer row that plays a shimmer effect.
 */
package com.velrevan.search.marketplace.productdetail.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R

class FooterHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    init {
        // Runs once per holder, not on each bind; the row layout must contain
        // shimmer_view_container.
        itemview.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
    }
}
