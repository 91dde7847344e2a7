/*
 * Switches a row between a shimmering loading state and a content state in which tapping the title
 * calls the WishlistCallback's retry.
 */
package com.velrevan.search.marketplace.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.marketplace.WishlistCallback

class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView? = itemView.findViewById(R.id.retry)
    private val contentLayout: RelativeLayout? = itemView.findViewById(R.id.listviewfooter_error)
    private val loadingLayout: RelativeLayout? = itemView.findViewById(R.id.listviewfooter)
    private val shimmer: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmer_view_container)

    /**
     * All four views are force-unwrapped, so the layout must contain every id or a
     * NullPointerException is thrown. Errors from starting or stopping the shimmer are swallowed,
     * so visibility still switches. While loading, the title's listener is cleared, so retry
     * cannot fire until loading ends.
     */
    fun setLoading(isLoading: Boolean, mCallback: WishlistCallback) {
        if (isLoading) {
        loadingLayout!!.visibility = View.VISIBLE
            try {
                shimmer!!.startShimmer()
            } catch (e: Exception) {
            }
        contentLayout!!.visibility = View.GONE
            title!!.setOnClickListener(null)
        } else {
        loadingLayout!!.visibility = View.GONE
            try {
                shimmer!!.stopShimmer()
            } catch (e: Exception) {
            }
        contentLayout!!.visibility = View.VISIBLE
            title!!.setOnClickListener { mCallback.retry() }
        }
    }
}
