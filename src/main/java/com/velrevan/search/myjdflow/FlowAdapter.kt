/*
 * Renders the rows of one SectionModel in a RecyclerView and turns add, plus and minus taps into
 * cart requests sent through FlowCommunicator. The layoutType string picks the row layout when
 * holders are created. onBindViewHolder then fills each holder from the ServiceItem at its
 * position and attaches fresh click listeners. A tap disables that row's three cart buttons and
 * reports the new quantity; they are enabled again only when the row is bound again or its
 * holder's updateQuantity runs. The plus button caps quantities at 3, and every cart request first
 * checks the network and shows a toast when it is down.
 */
package com.velrevan.search.myjdflow

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.ServiceViewHolder
import com.velrevan.search.util.NetworkUtils
import com.visa.R

/**
 * mdata, layoutType and sourceType are mutable so updateData can replace them; sourceType and
 * mdata.ncatId go back to the communicator with every cart and details call.
 */
class FlowAdapter(
    private val activity: Activity,
    private var mdata: SectionModel,
    private var layoutType: String?,
    private val communicator: FlowCommunicator,
    private var sourceType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only replaces the fields; RecyclerView redraws nothing until the caller notifies the
     * adapter. The new layoutType affects only holders created afterwards, because
     * onCreateViewHolder is where it is read. Listeners already attached read mdata when tapped,
     * so they pick up the new ncatid at once.
     */
    fun updateData(mData: SectionModel, layout: String?, source: Int) {
        this.mdata = mData
        this.layoutType = layout
        this.sourceType = source
    }

    override fun getItemCount(): Int {
        // Requires mdata.result to be non-null; a null list throws here rather than showing an
        // empty list.
        return mdata.result!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The listeners below capture this item and pos from the bind that attached them, and they
        // re-read item.quantity only when tapped.
        val item: ServiceItem = mdata.result!![pos]

        when (holder) {
            is ListItemViewHolder -> {
                val listHolder = holder
                // Re-enabled on every bind because an earlier tap left the buttons disabled while
                // its request was pending.
                listHolder.enableButtons()
                listHolder.addButton.text = item.buttonText
                listHolder.nameText.text = item.name

                // A positive quantity swaps the add button for the counter; zero, a negative
                // number or null shows the add button. Example: quantity 2 hides the add button
                // and shows the counter with "2".
                val quantity = item.quantity
                if (quantity != null) {
                    if (quantity > 0) {
                        listHolder.addButton.visibility = View.GONE
                        listHolder.cartCountLayout.visibility = View.VISIBLE
                        listHolder.quantityText.text = quantity.toString()
                    } else {
                        listHolder.addButton.visibility = View.VISIBLE
                        listHolder.cartCountLayout.visibility = View.GONE
                    }
                } else {
                    listHolder.addButton.visibility = View.VISIBLE
                    listHolder.cartCountLayout.visibility = View.GONE
                }

                val mrp = item.mrpPrice
                // The cost line is hidden when the price is null or the string "0"; any other text
                // is shown exactly as received, without a currency sign.
                if (mrp != null && !"0".equals(mrp, ignoreCase = true)) {
                    listHolder.costText.visibility = View.VISIBLE
                    listHolder.costText.text = mrp
                } else {
                    listHolder.costText.visibility = View.GONE
                }

                // Listeners are set again on each bind, so a recycled holder never keeps callbacks
                // for a different item. Add always requests quantity 1.
                listHolder.addButton.setOnClickListener {
                    if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                        // All three buttons are disabled before the request, so further taps send
                        // nothing until the row is rebound or updateQuantity re-enables them.
                        listHolder.addButton.isEnabled = false
                        listHolder.minusButton.isEnabled = false
                        listHolder.plusButton.isEnabled = false
                        communicator.onResultClicked(item, mdata.ncatId, 1, sourceType, pos)
                    } else {
                        HomepageUtils.showBottomToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.networkMessage)
                        )
                    }
                }

                listHolder.plusButton.setOnClickListener {
                    // Analytics runs before the quantity check, and any exception from it is
                    // swallowed, so a tracking failure never stops the cart update.
                    try {
                        val jdWebAnalyticsBundle = Bundle()
                        jdWebAnalyticsBundle.putString(
                            "page_type",
                            AnalyticsEvents.expertsCataloguePage
                        )
                        jdWebAnalyticsBundle.putString("menu_header", "add")
                        jdWebAnalyticsBundle.putString("menu_position", "SKU Selection")
                        jdWebAnalyticsBundle.putString("menu_name", item.getsId())
                        jdWebAnalyticsBundle.putString("sub_menu_name", "")
                        AnalyticsEvents.trackEvent("menu_click", jdWebAnalyticsBundle)
                    } catch (e: Exception) {
                    }

                    val qty = item.quantity
                    // Plus is refused at 3: quantity 2 sends 3, while quantity 3 shows the
                    // max-quantity toast. A null quantity also takes the toast branch, which keeps
                    // qty + 1 below from ever seeing null.
                    if (qty == null || qty >= 3) {
                        HomepageUtils.showBottomToast(
                            activity,
                            activity.resources.getString(R.string.maxQtyMsg)
                        )
                    } else if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                        listHolder.addButton.isEnabled = false
                        listHolder.minusButton.isEnabled = false
                        listHolder.plusButton.isEnabled = false
                        communicator.onResultClicked(item, mdata.ncatId, qty + 1, sourceType, pos)
                    } else {
                        HomepageUtils.showBottomToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.networkMessage)
                        )
                    }
                }

                listHolder.minusButton.setOnClickListener {
                    // Sends the same analytics bundle as the plus button, with identical keys and
                    // values.
                    try {
                        val jdWebAnalyticsBundle = Bundle()
                        jdWebAnalyticsBundle.putString(
                            "page_type",
                            AnalyticsEvents.expertsCataloguePage
                        )
                        jdWebAnalyticsBundle.putString("menu_header", "add")
                        jdWebAnalyticsBundle.putString("menu_position", "SKU Selection")
                        jdWebAnalyticsBundle.putString("menu_name", item.getsId())
                        jdWebAnalyticsBundle.putString("sub_menu_name", "")
                        AnalyticsEvents.trackEvent("menu_click", jdWebAnalyticsBundle)
                    } catch (e: Exception) {
                    }

                    val qty = item.quantity
                    // Minus acts only on a positive quantity: 1 sends 0, while null or 0 does
                    // nothing and shows no toast.
                    if (qty != null && qty > 0) {
                        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                            listHolder.addButton.isEnabled = false
                            listHolder.minusButton.isEnabled = false
                            listHolder.plusButton.isEnabled = false
                            communicator.onResultClicked(item, mdata.ncatId, qty - 1, sourceType, pos)
                        } else {
                            HomepageUtils.showBottomToast(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.networkMessage)
                            )
                        }
                    }
                }
            }

            is GridItemViewHolder -> {
                val gridHolder = holder
                gridHolder.enableButtons()
                gridHolder.descText.text = item.name

                val viewDetails = item.viewDetails
                // The view details link shows only when viewDetails is exactly 1; null or any
                // other number hides it.
                if (viewDetails == null || viewDetails != 1) {
                    gridHolder.viewDetailsButton.visibility = View.GONE
                } else {
                    gridHolder.viewDetailsButton.visibility = View.VISIBLE
                }

                val imgs = item.imageUrls
                // A new horizontal ImageAdapter and layout manager are built on every bind; a null
                // or empty URL list hides the image strip instead.
                if (imgs != null) {
                    if (imgs.size > 0) {
                        val imageAdapter = ImageAdapter(imgs)
                        val layoutManager = LinearLayoutManager(
                            activity, RecyclerView.HORIZONTAL, false
                        )
                        gridHolder.imageRecycler.layoutManager = layoutManager
                        gridHolder.imageRecycler.adapter = imageAdapter
                    } else {
                        gridHolder.imageRecycler.visibility = View.GONE
                    }
                } else {
                    gridHolder.imageRecycler.visibility = View.GONE
                }

                val description = item.descriptions
                // Descriptions get a vertical DescriptionAdapter, created with false as its second
                // argument and rebuilt on every bind; a null or empty list hides the recycler.
                if (description != null) {
                    if (description.size > 0) {
                        val descAdapter = DescriptionAdapter(description, false)
                        val linearLayoutManager = LinearLayoutManager(
                            activity, RecyclerView.VERTICAL, false
                        )
                        gridHolder.textRecycler.layoutManager = linearLayoutManager
                        gridHolder.textRecycler.adapter = descAdapter
                    } else {
                        gridHolder.textRecycler.visibility = View.GONE
                    }
                } else {
                    gridHolder.textRecycler.visibility = View.GONE
                }

                val durations = item.duration
                // The duration string is shown as received; null or empty hides the time label.
                if (durations != null) {
                    if (durations.isNotEmpty()) {
                        gridHolder.timeText.text = item.duration
                    } else {
                        gridHolder.timeText.visibility = View.GONE
                    }
                } else {
                    gridHolder.timeText.visibility = View.GONE
                }

                val mpr = item.mrpPrice
                // The MRP is shown as the rupee sign followed by HomepageUtils.formatUsNumber
                // output; if formatting throws, the raw string follows the sign instead.
                if (mpr != null) {
                    if (mpr.isNotEmpty()) {
                        try {
                            gridHolder.mrpPriceText.setText(
                                "\u20B9" + HomepageUtils.formatUsNumber(item.mrpPrice)
                            )
                        } catch (e: Exception) {
                            gridHolder.mrpPriceText.setText("\u20B9" + item.mrpPrice)
                        }
                    } else {
                        gridHolder.mrpPriceText.visibility = View.GONE
                    }
                } else {
                    gridHolder.mrpPriceText.visibility = View.GONE
                }

                val offerPr = item.offerPrice
                // The offer price takes priority when it is non-empty and not "0" after trimming.
                // Otherwise the MRP moves into the offer slot and the separate MRP line is hidden,
                // so the price appears once. Example: offer "0" with MRP "1500" puts the formatted
                // 1500 in offerPriceText and hides mrpPriceText. With neither value, the offer
                // line is hidden as well.
                if (offerPr != null && offerPr.isNotEmpty() && offerPr.trim() != "0") {
                    try {
                        gridHolder.offerPriceText.setText(
                            "\u20B9" + HomepageUtils.formatUsNumber(item.offerPrice)
                        )
                    } catch (e: Exception) {
                        gridHolder.offerPriceText.setText("\u20B9" + item.offerPrice)
                    }
                } else if (mpr != null && mpr.isNotEmpty()) {
                    try {
                        gridHolder.offerPriceText.setText(
                            "\u20B9" + HomepageUtils.formatUsNumber(item.mrpPrice)
                        )
                    } catch (e: Exception) {
                        gridHolder.offerPriceText.setText("\u20B9" + item.mrpPrice)
                    }
                    gridHolder.mrpPriceText.visibility = View.GONE
                } else {
                    gridHolder.offerPriceText.visibility = View.GONE
                }

                gridHolder.addButton.text = item.buttonText

                // Same counter rule as the list row: above 0 shows the counter, otherwise the add
                // button.
                val quantity = item.quantity
                if (quantity != null) {
                    if (quantity > 0) {
                        gridHolder.addButton.visibility = View.GONE
                        gridHolder.cartCountLayout.visibility = View.VISIBLE
                        gridHolder.quantityText.text = quantity.toString()
                    } else {
                        gridHolder.addButton.visibility = View.VISIBLE
                        gridHolder.cartCountLayout.visibility = View.GONE
                    }
                } else {
                    gridHolder.addButton.visibility = View.VISIBLE
                    gridHolder.cartCountLayout.visibility = View.GONE
                }

                // Same as the list row's add: disables the three buttons and requests quantity 1,
                // or shows the network toast.
                gridHolder.addButton.setOnClickListener {
                    if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                        gridHolder.addButton.isEnabled = false
                        gridHolder.minusButton.isEnabled = false
                        gridHolder.plusButton.isEnabled = false
                        communicator.onResultClicked(item, mdata.ncatId, 1, sourceType, pos)
                    } else {
                        HomepageUtils.showBottomToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.networkMessage)
                        )
                    }
                }

                // Same cap of 3 and null handling as the list row's plus, but the grid buttons
                // send no analytics event.
                gridHolder.plusButton.setOnClickListener {
                    val qty = item.quantity
                    if (qty == null || qty >= 3) {
                        HomepageUtils.showBottomToast(
                            activity,
                            activity.resources.getString(R.string.maxQtyMsg)
                        )
                    } else if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                        gridHolder.addButton.isEnabled = false
                        gridHolder.minusButton.isEnabled = false
                        gridHolder.plusButton.isEnabled = false
                        communicator.onResultClicked(item, mdata.ncatId, qty + 1, sourceType, pos)
                    } else {
                        HomepageUtils.showBottomToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.networkMessage)
                        )
                    }
                }

                // Same rule as the list row's minus: only a positive quantity sends qty - 1.
                gridHolder.minusButton.setOnClickListener {
                    val qty = item.quantity
                    if (qty != null && qty > 0) {
                        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                            gridHolder.addButton.isEnabled = false
                            gridHolder.minusButton.isEnabled = false
                            gridHolder.plusButton.isEnabled = false
                            communicator.onResultClicked(item, mdata.ncatId, qty - 1, sourceType, pos)
                        } else {
                            HomepageUtils.showBottomToast(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.networkMessage)
                            )
                        }
                    }
                }

                gridHolder.viewDetailsButton.setOnClickListener {
                    // Passes the category id and the item's service id, with no network check and
                    // without disabling any button.
                    communicator.onKeyValueSelected(mdata.ncatId, item.getsId())
                }
            }

            is ServiceViewHolder -> {
                // This layout binds itself, receiving the same item, activity, source type,
                // position, category id and communicator that the list and grid branches use for
                // their cart calls.
                holder.bind(item, activity, sourceType, pos, mdata.ncatId, communicator)
            }

            else -> {}
        }
    }

    /**
     * The layout comes from layoutType, not from the pos argument. "List" gives ListItemViewHolder
     * and "Grid-List" gives ServiceViewHolder, both matched ignoring case. A null or any other
     * value gives FallbackViewHolder, and onBindViewHolder leaves that row untouched. Example:
     * "grid-list" inflates row_ondemand_service.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        return when {
            "List".equals(layoutType, ignoreCase = true) -> {
                // Inflated with the application instance as context and attachToRoot false; parent
                // only supplies layout params, and RecyclerView attaches the view itself.
                val listView = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.row_list_holder, parent, false)
                ListItemViewHolder(listView)
            }

            "Grid-List".equals(layoutType, ignoreCase = true) -> {
                val serviceView = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.row_ondemand_service, parent, false)
                ServiceViewHolder(serviceView)
            }

            // Never reached: same condition as the branch above.
            "Grid-List".equals(layoutType, ignoreCase = true) -> {
                val gridView = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.row_grid_holder, parent, false)
                GridItemViewHolder(gridView)
            }

            else -> {
                val fallbackView = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.row_flow_holder, parent, false)
                FallbackViewHolder(fallbackView)
            }
        }
    }

    /**
     * Each position is its own view type, so the pos that onCreateViewHolder receives equals the
     * row index. A pooled holder is handed back only to the row with that same index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Holds an inflated fallback row that binding never fills.
     */
    private inner class FallbackViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Looks up the list row's views once at creation, so binding does no findViewById calls.
     */
    inner class ListItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<TextView>(R.id.service_type)
        val costText: TextView = itemView.findViewById<TextView>(R.id.cost)
        val plusButton: ImageView = itemView.findViewById<ImageView>(R.id.cartPlus)
        val minusButton: ImageView = itemView.findViewById<ImageView>(R.id.cartMinus)
        val addButton: TextView = itemView.findViewById<TextView>(R.id.serviceCartButton)
        val cartCountLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.cart_count_lay)
        val quantityText: TextView = itemView.findViewById<TextView>(R.id.cartNumber)

        init {
            itemView.findViewById<TextView>(R.id.desc_text_view)
        }

        /**
         * Called at the start of each bind and from updateQuantity to undo the disabling done by a
         * tap.
         */
        fun enableButtons() {
            try {
                addButton.isEnabled = true
                minusButton.isEnabled = true
                plusButton.isEnabled = true
            } catch (e: Exception) {
            }
        }

        /**
         * Refreshes the row for a new quantity without a full rebind. It re-enables the buttons
         * first, then applies the same rule as onBindViewHolder, so qty 0 brings back the add
         * button. It does not change item.quantity, so the next plus or minus tap still computes
         * from the item's stored value.
         */
        fun updateQuantity(qty: Int) {
            enableButtons()
            if (qty > 0) {
                addButton.visibility = View.GONE
                cartCountLayout.visibility = View.VISIBLE
                quantityText.text = qty.toString()
            } else {
                addButton.visibility = View.VISIBLE
                cartCountLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up the grid row's views once at creation, including the two nested RecyclerViews for
     * images and descriptions.
     */
    inner class GridItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.imageRecycler)
        val descText: TextView = itemView.findViewById<TextView>(R.id.service_disc)
        val plusButton: ImageView = itemView.findViewById<ImageView>(R.id.cartPlus)
        val minusButton: ImageView = itemView.findViewById<ImageView>(R.id.cartMinus)
        val addButton: TextView = itemView.findViewById<TextView>(R.id.serviceCartButton)
        val cartCountLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.cart_count_lay)
        val quantityText: TextView = itemView.findViewById<TextView>(R.id.cartNumber)
        val mrpPriceText: TextView = itemView.findViewById<TextView>(R.id.mrpPrice)
        val textRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.textRecycler)
        val offerPriceText: TextView = itemView.findViewById<TextView>(R.id.offer_price)
        val viewDetailsButton: TextView = itemView.findViewById<TextView>(R.id.viewDetails)
        val timeText: TextView = itemView.findViewById<TextView>(R.id.time)

        fun enableButtons() {
            try {
                addButton.isEnabled = true
                minusButton.isEnabled = true
                plusButton.isEnabled = true
            } catch (e: Exception) {
            }
        }

        /**
         * Same as ListItemViewHolder.updateQuantity, applied to the grid row's buttons and
         * counter.
         */
        fun updateQuantity(qty: Int) {
            enableButtons()
            if (qty > 0) {
                addButton.visibility = View.GONE
                cartCountLayout.visibility = View.VISIBLE
                quantityText.text = qty.toString()
            } else {
                addButton.visibility = View.VISIBLE
                cartCountLayout.visibility = View.GONE
            }
        }
    }
}
