/*
 * Adapts the marketplace result list, with an optional trailing footer row that shows either a
 * loading shimmer or a retry error. enableFooter and isConnected only set flags and notify
 * nothing, so the caller must refresh the adapter for a change to appear. Item rows are
 * MarketplaceItemViewHolder holders bound with the activity, the position and the list. A retry
 * tap in the footer calls the callback's retry.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.marketplace.viewholder.MarketplaceItemViewHolder
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.util.AppLogger2

class MarketplaceListAdapter(
    private val activity: Activity,
    datalist: ArrayList<ResultPageData>,
    private val callback: ResultPageView,
    bestDealOriginText: String,
    bestDealText: String,
    mBestDealLnText: String,
    bestdeal: String,
    bd_btn: String,
    bd_link: String,
    private val city: String,
    private val area: String,
    private val friendRatingTextInterface: OnPositionSelectedListener,
    private val frmpg: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerEnabled = false
    private var mListData: ArrayList<ResultPageData> = datalist
    /**
     * Fixed type codes: -1 for list items and -2 for the footer. getItemViewType returns only
     * these two values.
     */
    private var itemViewType = -1
    private var footerViewType = -2
    private var connected = true

    private fun onRetryClick(v: View) {
        try {
            callback.retry()
        } catch (ignored: Exception) {
        }
    }

    fun enableFooter(isEnabled: Boolean) {
        footerEnabled = isEnabled
    }

    override fun getItemCount(): Int {
        // The footer adds one row after the data; with 10 items and the footer on, the count is 11
        // and position 10 is the footer.
        return if (footerEnabled) mListData.size + 1 else mListData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Uses >= rather than ==, so any position past the data maps to the footer.
        if (footerEnabled && position >= mListData.size) {
            return footerViewType
        }
        return itemViewType
    }

    fun isConnected(isConnected: Boolean) {
        connected = isConnected
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When connected, the footer shows the shimmer and clears the retry listener. When
        // disconnected, it stops the shimmer, shows the error view and sets up retry. The shimmer
        // container is nullable, and its calls are wrapped in catches.
        if (holder is FooterViewHolder) {
            if (connected) {
                holder.loadingFooter.setVisibility(View.VISIBLE)
                try{
                    holder.shimmerContainer?.startShimmer()
                }catch(e: Exception){}
                holder.errorFooter.setVisibility(View.GONE)
                holder.retryButton.setOnClickListener(null)
            } else {
                holder.loadingFooter.setVisibility(View.GONE)
                try{
                    holder.shimmerContainer?.stopShimmer()
                }catch(e: Exception){}
                holder.errorFooter.setVisibility(View.VISIBLE)
                holder.retryButton.setOnClickListener { v -> onRetryClick(v) }
            }

        } else if (holder is MarketplaceItemViewHolder) {

            // The position is always within mListData here, because footer positions are bound
            // through the FooterViewHolder branch.
            AppLogger2.logMessage("marketplace adapter position=> $position")

            holder.bind(activity, position, mListData)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            // Both row types inflate with the application instance as context rather than the
            // parent's context.
            val view = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.layout_mp_load_more, parent, false)
            return FooterViewHolder(view)
        }

        // Every view type other than the footer gets an item holder.
        return MarketplaceItemViewHolder(
                    LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.resultpageseller, parent, false)
                )

    }

    /*
    * Show loading at the end of the list
    * */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val retryButton: TextView = itemView.findViewById<TextView>(R.id.retry)
        val errorFooter: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.listviewfooter_error)
        val loadingFooter: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.listviewfooter)
        val shimmerContainer: ShimmerFrameLayout? = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
    }
}
