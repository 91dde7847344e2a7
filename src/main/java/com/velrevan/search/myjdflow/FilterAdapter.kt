/*
 * Renders the filter categories of a ServiceListResponse as RecyclerView rows. When the response
 * carries discounts, one header row comes first. A category chip is highlighted when its key
 * matches selectedTitle. Tapping a chip stores its key, rebinds every row, sends an analytics
 * event and forwards the click to the FlowCommunicator. The header row shows the checked discount
 * and opens a full-screen-width popup that lists all discounts through OnDemandFilterAdapter,
 * which is given this adapter and the communicator. setData swaps in a new response and works out
 * the checked discount again; refreshing the list is left to the caller.
 */
package com.velrevan.search.myjdflow

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.zhouwei.library.CustomPopWindow
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.HeaderViewHolder
import com.velrevan.search.ondemandservice.HeaderViewHolder2
import com.velrevan.search.ondemandservice.OnDemandFilterAdapter

class FilterAdapter(
    private val mActivity: Activity,
    private var mNextPageData: ServiceListResponse,
    private val mFlow2Communicator: FlowCommunicator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Key of the highlighted category, compared ignoring case while binding; a null or
     * whitespace-only value highlights nothing.
     */
    private var selectedTitle: String? = null
    /**
     * Popup built by the most recent showPopup call, kept so dismissPopup can reach it; each new
     * popup replaces the reference.
     */
    private var popupWindow: CustomPopWindow? = null
    /**
     * Discount shown by the header row; null when there are no discounts or none is checked.
     */
    private var selectedItem: FilterModel? = null

    /**
     * The first category starts out selected, so data must be non-null and non-empty at
     * construction or the constructor throws.
     */
    init {
        selectedTitle = mNextPageData.data!![0].key
        selectedItem = findSelectedItem()
    }

    // Never created by onCreateViewHolder; its construction passes no item view.
    inner class FilterTitleHolder protected constructor() : RecyclerView.ViewHolder(null!!) {
        lateinit var titleView: AppCompatTextView
            private set
        lateinit var indicatorView: View
            private set

        fun setSelected(selected: Boolean) {
            if (selected) {
                titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green))
                indicatorView.visibility = View.VISIBLE
            } else {
                titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black))
                indicatorView.visibility = View.GONE
            }
        }
    }

    /**
     * With discounts, one extra row is added for the header. For example, 5 categories with 2
     * discounts give 6 rows, and 5 categories with no discounts give 5 rows.
     */
    override fun getItemCount(): Int {
        if (mNextPageData.discounts != null && mNextPageData.discounts!!.size > 0) {
            return mNextPageData.data!!.size + 1
        }
        return mNextPageData.data!!.size
    }

    /**
     * Every position gets its own view type, and type 0 is given only to the header row, which
     * lets onCreateViewHolder recognise it. Within one data set, a holder is only ever reused at
     * the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        if (mNextPageData.discounts != null && mNextPageData.discounts!!.size > 0) {
            return position
        }
        return position + 1
    }

    /**
     * View type 0 becomes the header only when discounts exist; every other case inflates a
     * category chip.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mNextPageData.discounts != null && mNextPageData.discounts!!.size > 0) {
            if (viewType == 0) {
                val view: View =
                    LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.item_my_jd_saver_header, parent, false)
                return HeaderViewHolder(view)
            } else {
                val view: View =
                    LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.item_filter_category_new, parent, false)
                return HeaderViewHolder2(view)
            }
        } else {
            val view: View =
                LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.item_filter_category_new, parent, false)
            return HeaderViewHolder2(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is FilterTitleHolder) {
            try {
                val model = mNextPageData.data!![position]
                holder.titleView.text = model.key
                if (selectedTitle != null && selectedTitle!!.trim { it <= ' ' }.length > 0) {
                    if (selectedTitle.equals(model.key, ignoreCase = true)) {
                        DebugLog.logPair("Jordan", "Selected Title : $selectedTitle")
                        holder.titleView.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.green
                            )
                        )
                        holder.indicatorView.visibility = View.VISIBLE
                    } else {
                        holder.titleView.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.black
                            )
                        )
                        holder.indicatorView.visibility = View.GONE
                    }
                } else {
                    holder.titleView.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.black
                        )
                    )
                    holder.indicatorView.visibility = View.GONE
                }

                holder.titleView.setOnClickListener {
                    setSelectedTitle(mNextPageData.data!![position].key.toString())
                    notifyDataSetChanged()
                    mFlow2Communicator.onItemClicked(mNextPageData, position, position, it)
                }
            } catch (e: Exception) {
            }
        } else if (holder is HeaderViewHolder2) {
            // Any exception while binding, such as an index past the end of data, leaves the row
            // as inflated with no click listener.
            try {
                // The header takes row 0, so chip rows shift by one: position 3 maps to data[2].
                // Without discounts, position and index are equal.
                var tempposition = position
                if (mNextPageData.discounts != null && mNextPageData.discounts!!.size > 0) {
                    tempposition = position - 1
                }
                val model = mNextPageData.data!![tempposition]
                holder.headerText.text = model.key
                // A blank selectedTitle, or a key that doesn't match, gives the unselected text
                // colour and background.
                if (selectedTitle != null && selectedTitle!!.trim { it <= ' ' }.length > 0) {
                    // The match ignores case, so "Salon" and "salon" would highlight the same
                    // chip.
                    if (selectedTitle.equals(model.key, ignoreCase = true)) {
                        holder.headerText.setTextColor(VectorApp.getInstance().resources.getColor(R.color.white))

                        holder.headerText.setBackground(VectorApp.getInstance().resources.getDrawable(R.drawable.ratings_view_background))

                    } else {
                        holder.headerText.setTextColor(VectorApp.getInstance().resources.getColor(R.color.filter_unselected_text))
                        holder.headerText.background =
                            VectorApp.getInstance().resources.getDrawable(R.drawable.family_background)
                    }
                } else {
                    holder.headerText.setTextColor(VectorApp.getInstance().resources.getColor(R.color.filter_unselected_text))
                    holder.headerText.background =
                        VectorApp.getInstance().resources.getDrawable(R.drawable.family_background)
                }

                // selectedTitle is updated before notifyDataSetChanged, so the rebind repaints
                // every chip against the new key.
                holder.headerText.setOnClickListener {
                    setSelectedTitle(mNextPageData.data!![tempposition].key.toString())
                    notifyDataSetChanged()

                    // Analytics failures are swallowed so they never stop the selection callback
                    // that follows.
                    try {
                        val bundle = Bundle().apply {
                            putString(
                                "page_type",
                                AnalyticsEvents.expertsCataloguePage
                            )
                            putString("menu_header", "filters")
                            putString("menu_position", "Filter Selection")
                            // menu_name carries the category's ncatid, not the key shown on the
                            // chip.
                            putString("menu_name", mNextPageData.data!![tempposition].ncatId)
                            putString("sub_menu_name", "")
                        }
                        AnalyticsEvents.trackEvent("menu_click", bundle)
                    } catch (ignored: Exception) {
                    }

                    // Passes both the adapter position and the data index, which differ by one
                    // when the header row is present.
                    mFlow2Communicator.onItemClicked(mNextPageData, position, tempposition, it)
                }
            } catch (e: Exception) {
            }
        } else if (holder is HeaderViewHolder) {
            try {
                // selectedItem may be null here when no discount is checked.
                holder.bind(selectedItem)
                holder.itemView.setOnClickListener {
                    showPopup(it)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds a new popup on every tap: a vertical list of the current discounts, which replaces
     * any earlier popup reference.
     */
    private fun showPopup(view: View) {
        val contentView = mActivity.layoutInflater.inflate(R.layout.popup_filter_layout, null)
        val triangle = contentView.findViewById<AppCompatImageView>(R.id.triangle)
        val filterRecycler = contentView.findViewById<RecyclerView>(R.id.filterrecycler)
        filterRecycler.layoutManager = LinearLayoutManager(mActivity)
        val adapter = OnDemandFilterAdapter(mActivity, mNextPageData.discounts, mFlow2Communicator, this)
        filterRecycler.adapter = adapter

        val location = IntArray(2)
        val point = Point()
        // The tapped header's screen x-coordinate shifts the triangle pointer horizontally so it
        // lines up with the header.
        view.getLocationOnScreen(location)
        point.x = location[0]
        point.y = location[1]
        triangle.translationX = point.x.toFloat()
        // The subtracted margin is 0 times density, so the width stays the full screen width; for
        // example, 1080 px stays 1080.
        val width = VectorApp.getInstance().resources.displayMetrics.widthPixels -
                (0 * (VectorApp.getInstance().resources.displayMetrics).density).toInt()
        val builder: CustomPopWindow.PopupWindowBuilder = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(contentView)
            .enableBackgroundDark(true)
            .size(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            .setFocusable(true)
            .setBgDarkAlpha(0.7f)
            .setAnimationStyle(R.style.CustomPopWindowStyle)
            .setOutsideTouchable(true)
        popupWindow = builder.create()
        popupWindow!!.showAsDropDown(view, 0, 10)
        val popupview = popupWindow!!.popupWindow
        val display = VectorApp.getInstance().resources.displayMetrics.widthPixels
        //setting width of popupwindow as whole width of device
        popupview.width = display
    }

    /**
     * Linear scan that returns the first discount whose checked equals 1. If several are checked,
     * only the earliest counts; a null checked counts as unchecked.
     */
    fun findSelectedItem(): FilterModel? {
        if (mNextPageData != null && mNextPageData.discounts != null && mNextPageData.discounts!!.size > 0) {
            for (i in mNextPageData.discounts!!.indices) {
                val item = mNextPageData.discounts!![i]
                if (item.checked != null && 1 == item.checked) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Does nothing if no popup has been built yet. Any exception from the popup call is swallowed,
     * so callers can call this at any time.
     */
    fun dismissPopup() {
        try {
            if (popupWindow != null) {
                popupWindow!!.dissmiss()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * selectedTitle is kept and nothing is notified, so the caller must refresh the list. If the
     * old key is missing from the new data, every chip shows as unselected.
     */
    fun setData(mNextPageData: ServiceListResponse) {
        this.mNextPageData = mNextPageData
        selectedItem = findSelectedItem()
    }

    /**
     * Only stores the key; redrawing is up to the caller, as the click listeners do with
     * notifyDataSetChanged.
     */
    fun setSelectedTitle(title: String) {
        selectedTitle = title
    }
}
