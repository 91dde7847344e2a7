/*
 * Shows a horizontal list of article listings under a header and reports the cards the user has
 * seen as impressions. bind sets up the list and attaches ArticleScrollListener. On every scroll,
 * that listener adds qualifying listings to the holder's articleMap through getArticleMap. It
 * sends the map to LeadsTracker once on the first scroll and again whenever scrolling stops. City,
 * area, pincode and search id for every send always come from the first listing.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.adapters.ArticleAdapter
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.tracking.LeadsTracker

class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rcy_horizontal)
    private val headerText: TextView = itemView.findViewById<TextView>(R.id.txt_header)

    /**
     * Holds the listings to report, keyed by id, so a card seen twice is kept once, in the order
     * it was first added. The scroll listener fills it, and nothing here empties it.
     */
    private val articleMap = LinkedHashMap<String, BusinessListing>()
    private val visibleRect = Rect()
    private var scrollListener: ArticleScrollListener? = null

    /**
     * Estimates how much of a card is on screen from its x position and width only. A card whose
     * right edge passes the screen edge gets (screenWidth − x) × 100 / width, floored at 0. For
     * example, with screen 1080, x 900 and width 300, the edge is at 1200, so the result is 180 ×
     * 100 / 300 = 60. A card fully inside the screen gets a fixed 40, which is exactly the
     * threshold onScrolled needs. Null gives 0.
     */
    fun getVisiblePercent(v: View?): Int {
        var percentVisible = 0
        if (v != null) {
            val currentView = v
            currentView.getLocalVisibleRect(visibleRect)
            val totalSize = currentView.width
            val visibleSize = currentView.x.toInt() + totalSize
            val screenWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels
            if (visibleSize > screenWidth) {
                val remainingInvisibleSize = VectorApp.getInstance().resources.displayMetrics.widthPixels - currentView.x.toInt()
                if (totalSize > 0) {
                    val percent = remainingInvisibleSize * 100 / totalSize
                    percentVisible = if (percent > 0) percent else 0
                }
            } else {
                percentVisible = 40
            }
        }
        return percentVisible
    }

    fun bind(activity: Activity, sectionTabData: Sectiontab, articleModelArrayList: ArrayList<BusinessListing>) {
        // The layout manager is created only on the first bind, so a recycled holder keeps the one
        // it already has.
        if (recyclerView.layoutManager == null) {
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
        }

        headerText.text = sectionTabData.tabname

        val articleAdapter = ArticleAdapter(activity, articleModelArrayList)
        recyclerView.adapter = articleAdapter

        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = ArticleScrollListener(articleModelArrayList, this, sectionTabData, activity)
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    class ArticleScrollListener(
        private val articleModelArrayList: ArrayList<BusinessListing>,
        private val holder: ArticleViewHolder,
        private val sectionTabData: Sectiontab,
        private val activity: Activity
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Sends whatever has been collected each time scrolling settles. An empty list or a
            // host that is not a DetailActivity throws here, and the exception is ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    val tr = LeadsTracker.getInstance()
                    tr.setPincode(articleModelArrayList[0].getPincode())
                    tr.sendContractsImpressions(
                        getArticleMap(holder), articleModelArrayList[0].getCity(),
                        sectionTabData.tabname, articleModelArrayList[0].getArea(),
                        articleModelArrayList[0].getSearchId(), "impression",
                        (activity as DetailActivity).pageName
                    )
                } catch (e: Exception) {
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            try {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                for (i in firstVisibleItemPosition..(recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()) {
                    // Adapter position i maps to list index i − 1, so position 0 has no listing
                    // and is skipped. The range includes the last visible position.
                    val position = i - 1
                    if (position >= 0) {
                        val visibleView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(i)
                        if (visibleView != null && holder.getVisiblePercent(visibleView) >= 40) {
                            // A card is recorded only if its name is not "View More" (in any case)
                            // and its impression status is "4" or "0". Its list index is then
                            // stored as its impression position.
                            if (!"View More".equals(articleModelArrayList[position].getName(), ignoreCase = true) &&
                                ("4" == articleModelArrayList[position].getImpressionStatus() ||
                                 "0" == articleModelArrayList[position].getImpressionStatus())) {
                                articleModelArrayList[position].setImpressionPosition("" + position)
                                getArticleMap(holder)[articleModelArrayList[position].getId()] = articleModelArrayList[position]
                            }
                        }
                    }
                }

                // The RecyclerView's tag records that the first send has happened. RecyclerView
                // also calls onScrolled with zero deltas after a layout, so this send can fire
                // before any user scroll.
                if (recyclerView.tag == null || recyclerView.tag as Int == 0) {
                    recyclerView.tag = 1
                    val tr = LeadsTracker.getInstance()
                    tr.setPincode(articleModelArrayList[0].getPincode())
                    tr.sendContractsImpressions(
                        getArticleMap(holder), articleModelArrayList[0].getCity(),
                        sectionTabData.tabname, articleModelArrayList[0].getArea(),
                        articleModelArrayList[0].getSearchId(), "impression",
                        (activity as DetailActivity).pageName
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Lets the nested listener reach the holder's private map.
         */
        fun getArticleMap(holder: ArticleViewHolder): LinkedHashMap<String, BusinessListing> {
            return holder.articleMap
        }
    }
}
