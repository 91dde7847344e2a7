/*
 * Lists marketplace products from a list the caller owns. When the footer is on, a load-more row
 * is added after the last product. Item count and view type are both worked out from the current
 * size of mMainList together with the enableFooter flag, so the caller's changes to either show up
 * on the next layout. Product rows hand their binding to ProductViewHolder3, and the footer row is
 * always reset to its loading state with a running shimmer.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder
import com.velrevan.search.marketplace.CatalogueProductFragment
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.viewholder.ProductViewHolder3
import org.json.JSONObject

/**
 * Adapter for the product list, with an optional load-more footer.
 */
class MarketPlaceResultAdapter(
    private val frag: CatalogueProductFragment,
    private val activity: Activity,
    private val mMainList: ArrayList<MarketPlaceResultPageListModel>,
    private val layoutManager: GridLayoutManager,
    private val mImagepath: String,
    private val shareBtnData: JSONObject?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Negative constants identify the product row and the load-more footer in getItemViewType and
     * onCreateViewHolder.
     */
    private val ITEM_TYPE = -3
    private val LOAD_MORE_TYPE = -2
    private var viewPosition = 0

    private var enableFooter = false

    /**
     * This only flips the flag, which changes the item count, so the caller must notify the
     * adapter to add or remove the footer row.
     */
    fun enableFooter(isEnabled: Boolean) {
        this.enableFooter = isEnabled

    }


    /**
     * For example, 20 products with the footer on give 21 rows, and the last one is the footer.
     */
    override fun getItemCount(): Int {
        var count = mMainList.size
        if (enableFooter)
            count += 1
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        JdMartUtils.log("sam here list data " + mMainList.size)
        if (viewType == ITEM_TYPE) {
            // Creating a product holder forces the shared grid manager to one column, so products
            // appear as a single-column list.
            layoutManager.spanCount = 1
            val inflatedView =
                LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_products, parent, false)
            return ProductViewHolder3(inflatedView)
        } else if (viewType == LOAD_MORE_TYPE) {
            val view: View =
                LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_load_more, parent, false)
            return FooterViewHolder(view)
        }
        // Any view type other than the two constants falls through to a video holder.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.marketplace_video_view, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // A position at or beyond the list size can only happen when the footer is on, so that
        // slot is the load-more row.
        return if (enableFooter && position >= mMainList.size) LOAD_MORE_TYPE
        else ITEM_TYPE
    }

    fun setViewPosition(mView: Int){
        viewPosition = mView
        val message = "mView=======1234$viewPosition"
    }

    /**
     * Holds the footer's loading layout, error layout, retry button and shimmer container, all
     * looked up once when the holder is created.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var footerLayout: RelativeLayout
        internal var errorLayout: RelativeLayout
        internal var retryButton: TextView
        internal var shimmerContainer: ShimmerFrameLayout? = null

        init {
            footerLayout = itemView.findViewById<View>(R.id.listviewfooter) as RelativeLayout
            errorLayout = itemView.findViewById<View>(R.id.listviewfooter_error) as RelativeLayout
            retryButton = itemView.findViewById<View>(R.id.retry) as TextView
            shimmerContainer = itemView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder3) {
            if (mMainList == null) {
                return
            }

            val listData = mMainList[position]
            if (listData != null) {
                // Binding is passed to the holder along with the fragment, the image base path,
                // the position and the share-button data.
                holder.bind(frag, activity, listData, mImagepath, position,shareBtnData)
            }
        } else if (holder is FooterViewHolder) {
            val mHolder = holder as FooterViewHolder?
            mHolder!!.footerLayout.visibility = View.VISIBLE

            // An exception while starting the shimmer is ignored, so the footer still shows
            // without animation.
            try {
                if (mHolder.shimmerContainer != null) {
                    mHolder.shimmerContainer!!.startShimmer()
                }
            } catch (e: Exception) {
            }

            // Each bind puts the footer back in its loading state by hiding the error view and
            // removing any retry listener.
            mHolder.errorLayout.visibility = View.GONE
            mHolder.retryButton.setOnClickListener(null)
        }

    }

}
