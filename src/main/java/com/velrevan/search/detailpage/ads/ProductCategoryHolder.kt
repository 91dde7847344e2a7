/*
 * Binds one product-category block on a detail page: an optional header with a title, a count and
 * a view-all action, and then a grid of catalogue items. It also reports the items that scroll
 * into view as impressions. bindProductCategory picks one or two grid columns from the requested
 * view type and the list size, builds the adapter and then registers a scroll listener. That
 * listener shares two maps with the holder across scroll events: each scroll adds the visible
 * items of type "4" or "0", and each report to LeadsTracker sends everything gathered so far.
 * layoutManager is assigned before the listener is added, so every scroll event can read it.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.b2b.CatalogueCallback
import com.velrevan.search.b2b.ProductCategoryAdapter
import com.velrevan.search.databinding.ProductCategoryBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ProductCategoryListener
import com.velrevan.search.detailpage.model.ProductCategoryList
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

class ProductCategoryHolder(private val binding: ProductCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set inside bindProductCategory before the scroll listener is registered, and read on every
     * scroll event; reading it before a bind throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: GridLayoutManager
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0


    /**
     * A value of 1 asks for a two-column grid, but bind lowers it to 0 when the list has at most
     * one item; the final value is passed to the adapter.
     */
    private var viewType = 1

    /**
     * Keyed by cityDisplayName, so a later item with the same key replaces the earlier value while
     * its key keeps its original insertion order. Entries are removed only when the holder is
     * bound again, so each report resends every item seen since that bind.
     */
    private val trackedItems = LinkedHashMap<String, ResultPageData>()
    /**
     * Holds the JSON parsed from each tracked item's relatedSearchId, under the same key as
     * trackedItems, so the two maps stay aligned.
     */
    private val trackedJsonMap = LinkedHashMap<String, JSONObject>()
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var dividerDecoration: RecyclerView.ItemDecoration? = null

    init {
        Rect()
    }

    /**
     * The list must be the same list the adapter shows, because grid positions are used directly
     * as indexes into it.
     */
    private fun addScrollListener(
        list: ArrayList<ResultPageData>,
        city: String,
        area: String
    ) {
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        trackedItems.clear()
        trackedJsonMap.clear()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()

                JdMartUtils.log("catalogue data=>::size::${list.size}")
                JdMartUtils.log("catalogue data=>::visibleItemCount::${visibleItemCount}")
                JdMartUtils.log("catalogue data=>::totalItemCount::${totalItemCount}")
                JdMartUtils.log("catalogue data=>::firstVisibleItem::${firstVisibleItem}")
                JdMartUtils.log("catalogue data=>::lastVisibleItem::${lastVisibleItem}")

                try {
                    // The range is inclusive; for example, first 2 and last 5 visit 2, 3, 4 and 5.
                    // When nothing is visible, both positions are RecyclerView.NO_POSITION (-1),
                    // and the check below skips that index.
                    for (i in firstVisibleItem..lastVisibleItem) {

                        // Get the child view at this position
                        if (i >= 0) {
                            var itemView: View? = layoutManager.findViewByPosition(i)
                            // Only items of type "4" or "0" count as catalogue impressions; every
                            // other type is ignored.
                            if ((list.get(i).itemType == "4") || (list.get(i).itemType == "0")) {
                                JdMartUtils.log("catalogue data=>::addedd::" + lastVisibleItem + " " + firstVisibleItem)
                                // Writes the grid position back onto the item so the tracker can
                                // report where it appeared.
                                list.get(i).position = i
                                trackedItems[list.get(i).cityDisplayName] = list.get(i)
                                // The JSONObject constructor throws on text that is not a JSON
                                // object. The outer catch then ends the loop and skips this
                                // event's report, but entries already added stay in the maps.
                                trackedJsonMap[list.get(i).cityDisplayName] = JSONObject(list.get(i).relatedSearchId)
                            }
                        }

                    }
                    // Uses a separate try so that a tracker failure only prints a stack trace and
                    // does not hit the outer catch.
                    try {
                        val leadSource = LeadsTracker.getInstance()
                        // Clears the lead source before every report, so these impressions carry
                        // an empty source.
                        leadSource.setSource("")
                        AppLogger2.logMessage("Catalogue tracker size => " + trackedItems.size)
                        leadSource.trackCatalogueImpressions(
                            trackedItems,
                            "",
                            "",
                            city,
                            area,
                            "impression",
                            DeepLinkRouter.b2bCataloguePage, trackedJsonMap
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    AppLogger2.logMessage("Catalogue Exception=>" + e.message)
                }

            }

            // When scrolling comes to rest, the accumulated maps are reported again, even though
            // onScrolled may already have sent them.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        AppLogger2.logMessage("Catalogue tracker size1 => " + trackedItems.size)
                        val leadSource = LeadsTracker.getInstance()
                        leadSource.setSource("")
                        leadSource.trackCatalogueImpressions(
                            trackedItems,
                            "",
                            "",
                            city,
                            area,
                            "impression",
                            DeepLinkRouter.b2bCataloguePage, trackedJsonMap
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }.also { scrollListener = it })
    }

    fun bindProductCategory(
        mData: ProductCategoryList,
        activity: Activity,
        callback: ResultPageView,
        searchreferal: String,
        search_id: String,
        newViewType: Int,
        mCallbackCatalogue: CatalogueCallback,
        videoPlayerInterface: VideoPlayerCallback,
        ds: String,
        showHeader: Boolean,
        mCallback: ProductCategoryListener,
        city: String,
        area: String
    ) {
        try {
            // This may still be lowered to 0 below, and the adapter receives the final value.
            viewType = newViewType
            if (showHeader) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.titleView.text = mData.psvNodeName

                // The count is shown only when the text is non-empty; otherwise it is removed from
                // the layout.
                if (mData.docCntText.length > 0) {
                    binding.countView.text = mData.docCntText
                    binding.countView.visibility = View.VISIBLE
                } else {
                    binding.countView.visibility = View.GONE
                }
                AppLogger2.logMessage("view all text =>" + mData.viewAllText)
                if (mData.viewAllText.length > 0) {
                    binding.viewAllView.visibility = View.VISIBLE
                } else {
                    binding.viewAllView.visibility = View.GONE
                }
                // The listener is set on the whole row and only when the header is shown, so a tap
                // anywhere on the row runs the view-all action.
                itemView.setOnClickListener {
                    onViewAllClick(activity, mData, mCallback, it)
                }
            } else {
                binding.headerLayout.visibility = View.GONE
                itemView.setOnClickListener(null)
            }

            // Choosing the columns: view type 1 with 3 items gives 2 columns and a divider; view
            // type 1 with 1 item gives 1 column and view type 0; any other view type gives 1
            // column and keeps its value.
            dividerDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
            dividerDecoration = null
            if (viewType == 1) {
                if (mData.getmMainList().size > 1) {
                    val offsetPx =
                        DividerItemDecoration2.spacingConfig.defaultOffset()
                    val itemDecoration = DividerItemDecoration2(activity, offsetPx)
                    // If the drawable is missing, the !! throws. The outer catch then leaves the
                    // list without a layout manager or an adapter.
                    val drawable: Drawable = ContextCompat.getDrawable(activity, R.drawable.divider)!!
                    itemDecoration.setDrawable(drawable)
                    binding.recyclerView.addItemDecoration(itemDecoration)
                    dividerDecoration = itemDecoration
                    layoutManager = GridLayoutManager(activity, 2)
                } else {
                    viewType = 0
                    layoutManager = GridLayoutManager(activity, 1)
                }
            } else {
                layoutManager = GridLayoutManager(activity, 1)
            }

            binding.recyclerView.layoutManager = layoutManager
            // An empty list gets no adapter, but the scroll listener is still registered below.
            if (mData.getmMainList().isNotEmpty()) {
                AppLogger2.logMessage("mViewType=>" + viewType)
                val mAdapter =
                    ProductCategoryAdapter(
                        activity,
                        mData.getmMainList(),
                        callback,
                        binding.recyclerView.layoutManager as GridLayoutManager,
                        viewType,
                        mCallbackCatalogue,
                        videoPlayerInterface,
                        search_id,
                        ds,
                        searchreferal
                    )
                mAdapter.setViewMode(viewType)
                binding.recyclerView.adapter = mAdapter

            }

            val list: ArrayList<ResultPageData> = mData.getmMainList()
            // This runs after layoutManager is set, so the listener always finds it initialized.
            addScrollListener(list, city, area)

        } catch (e: Exception) {
            // Any failure during binding is only logged, and the steps after the failure do not
            // run.
            AppLogger2.logMessage("ProductCategoryHolder:: Exception:: $e")
        }
    }

    companion object {
        private fun onViewAllClick(
            activity: Activity,
            mData: ProductCategoryList,
            mCallback: ProductCategoryListener,
            view: View
        ) {
            // Checks connectivity through the application instance, so the check does not depend
            // on which activity hosts the holder.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (activity is DetailActivity) {
                    // Tracking only happens when the host is DetailActivity; a node named "Chairs"
                    // is tracked as "viewall_Chairs".
                    activity.trackTabClick("viewall_" + mData.psvNodeName)
                }
                mCallback.onCategoryPicked(mData)
            } else {
                // When offline, a toast replaces the callback, so onCategoryPicked is never
                // called.
                HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().resources.getString(R.string.Update_network_settings)
                )
            }
        }
    }

}
