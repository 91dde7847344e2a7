/*
 * Binds one cart line of a summary screen to its row view and turns taps on the plus and minus
 * controls into quantity changes. bind fills the title, quantity, price pair, nested option list
 * and info text from a SummaryItem2. It then installs click listeners that capture that item and
 * its group and item positions. Each tap logs a menu_click analytics event, checks connectivity,
 * disables both quantity buttons and passes the new quantity to OdsSummaryFragment.addToCart. The
 * buttons are switched back on only when bind runs again, and increments stop at a quantity of 3.
 */
package com.velrevan.search.address

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.NetworkUtils
import com.visa.R
import org.json.JSONArray
import org.json.JSONObject

class CartItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // View references
    private val titleView: TextView = itemView.findViewById(R.id.text)
    /**
     * Shows the offer price when one is used; otherwise it shows the MRP.
     */
    private val priceView: TextView = itemView.findViewById(R.id.text_off_price)
    /**
     * Shows the MRP beside the offer price. It is hidden when the MRP is null or zero, or when
     * priceView already shows the MRP.
     */
    private val offerPriceView: TextView = itemView.findViewById(R.id.text_real_price)

    init {
        // Looked up but not otherwise used
        itemView.findViewById<LinearLayout>(2131362850)
    }

    /**
     * Quantity controls. Both are disabled while a quantity change is being sent and are
     * re-enabled at the start of bind.
     */
    private val minusButton: TextView = itemView.findViewById(R.id.add_at_most)
    private val quantityView: TextView = itemView.findViewById(R.id.text_most)
    private val plusButton: TextView = itemView.findViewById(R.id.add_mo_than)
    /**
     * Nested list of the item's inspection options, filled through SubItemAdapter.
     */
    private val subItemList: RecyclerView = itemView.findViewById(R.id.subItemList)
    private val infoView: TextView = itemView.findViewById(R.id.txtInfo)

    /**
     * Requests one more unit of the item, up to a cap of 3 per item, by handing the new quantity
     * and the row's group and item positions to the fragment.
     */
    private fun incrementQuantity(
        item: SummaryItem2,
        activity: Activity,
        holder: CartItemHolder,
        fragment: OdsSummaryFragment,
        groupPosition: Int,
        itemPosition: Int,
        view: View
    ) {
        // Analytics runs in its own try block so a tracking failure never stops the cart update
        // below.
        try {
            val bundle = Bundle()
            bundle.putString("page_type", "XPert Summary PAge")
            bundle.putString("menu_header", "add")
            bundle.putString("menu_position", "SKU Selection")
            bundle.putString("menu_name", item.label)
            bundle.putString("sub_menu_name", "")
            AnalyticsEvents.trackEvent("menu_click", bundle)
        } catch (e: Exception) {
        }
        // Only quantities below 3 may grow. At quantity 2 the request is for 3; at quantity 3 the
        // max-quantity toast is shown and nothing is sent.
        if ((item.quantity ?: return) < 3) {
            val flag: Boolean = NetworkUtils.getInstance().isConnected(activity)
            if (flag) {
                // Both buttons are disabled before the request so repeated taps cannot send
                // overlapping quantity changes; bind turns them back on.
                holder.minusButton.isEnabled = false
                holder.plusButton.isEnabled = false
                try {
                    val json = JSONObject()
                    json.put("sId", item.serviceId)
                    json.put("qty", item.quantity!! + 1)
                    val array = JSONArray()
                    array.put(json)
                    // The fragment gets the service id, the target quantity, and the group and
                    // item positions captured when the row was bound.
                    fragment.addToCart(
                        item.serviceId!!,
                        item.quantity!! + 1,
                        groupPosition,
                        itemPosition
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // When offline, no button is disabled and nothing is sent; only a no-network toast
                // appears.
                HomepageUtils.showBottomToast(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.common_error_no_network)
                )
            }
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.ods_cart_added_max_quantity)
            )
        }
    }

    /**
     * Same flow as incrementQuantity but for quantity - 1, without the upper-limit check. For
     * example, quantity 2 is sent as 1.
     */
    private fun decrementQuantity(
        item: SummaryItem2,
        activity: Activity,
        holder: CartItemHolder,
        fragment: OdsSummaryFragment,
        groupPosition: Int,
        itemPosition: Int,
        view: View
    ) {
        try {
            val bundle = Bundle()
            // Same event shape as the increment, with menu_header set to delete.
            bundle.putString("page_type", "XPert Summary Page")
            bundle.putString("menu_header", "delete")
            bundle.putString("menu_position", "SKU Selection")
            bundle.putString("menu_name", item.label)
            bundle.putString("sub_menu_name", "")
            AnalyticsEvents.trackEvent("menu_click", bundle)
        } catch (e: Exception) {
        }
        val flag: Boolean = NetworkUtils.getInstance().isConnected(activity)
        if (flag) {
            // As in incrementQuantity, both buttons stay disabled until the next bind of this
            // holder.
            holder.minusButton.isEnabled = false
            holder.plusButton.isEnabled = false
            try {
                val json = JSONObject()
                json.put("sId", item.serviceId)
                json.put("qty", item.quantity!! - 1)
                val array = JSONArray()
                array.put(json)
                fragment.addToCart(
                    item.serviceId!!,
                    item.quantity!! - 1,
                    groupPosition,
                    itemPosition
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.common_error_no_network)
            )
        }
    }

    /**
     * Fills the row from item. A null item leaves the row untouched, and any exception while
     * binding is printed and swallowed so one bad item does not crash the list.
     */
    fun bind(
        item: SummaryItem2?,
        activity: Activity,
        fragment: OdsSummaryFragment,
        groupPosition: Int,
        itemPosition: Int
    ) {
        if (item != null) {
            try {
                // Re-enables the quantity buttons that a tap in incrementQuantity or
                // decrementQuantity disabled.
                minusButton.isEnabled = true
                plusButton.isEnabled = true
                // All row content and both listeners depend on a non-blank serviceName. The trim
                // drops every character up to and including the space character before the
                // comparison.
                if (item.serviceName != null && item!!.serviceName!!.trim { it <= ' ' }
                        .toString() != "") {
                    titleView.text = item.serviceName
                    val v1 = "Alex cart number " + item.quantity
                    System.out.println(v1)
                    if (item!!.quantity != null) {
                        quantityView.text = item!!.quantity.toString()
                    }
                    // A null or zero MRP hides offerPriceView. Any other value is shown with a
                    // rupee sign through formatUsNumber, and if formatting throws, the raw number
                    // is used instead.
                    if (item!!.mrpPrice != null) {
                        if (item!!.mrpPrice == 0) {
                            offerPriceView.visibility = View.GONE
                        } else {
                            offerPriceView.visibility = View.VISIBLE
                            try {
                                offerPriceView.text = "₹" + HomepageUtils.formatUsNumber(
                                    item.mrpPrice.toString()
                                )
                            } catch (e: Exception) {
                                offerPriceView.text = "₹" + item.mrpPrice
                            }
                        }
                    } else {
                        offerPriceView.visibility = View.GONE
                    }
                    priceView.visibility = View.VISIBLE
                    if (item.offerPrice != null && item.offerPrice != 0) {
                        try {
                            priceView.text = "₹" + HomepageUtils.formatUsNumber(
                                item.offerPrice.toString()
                            )
                        } catch (e: Exception) {
                            priceView.text = "₹" + item.offerPrice
                        }
                    } else if (item.mrpPrice != null) {
                        if (item.mrpPrice == 0) {
                            priceView.visibility = View.GONE
                        } else {
                            try {
                                priceView.text = "₹" + HomepageUtils.formatUsNumber(
                                    item.mrpPrice.toString()
                                )
                            } catch (e: Exception) {
                                priceView.text = "₹" + item.mrpPrice
                            }
                            offerPriceView.visibility = View.GONE
                        }
                    } else {
                        // When neither price is known, priceView is hidden.
                        priceView.visibility = View.GONE
                    }
                    if (item.inspectionDetails != null) {
                        val subItemOptions: List<ItemOption> = item.inspectionDetails!!
                        if (subItemOptions.isNotEmpty()) {
                            subItemList.visibility = View.VISIBLE
                            // The layout manager stays on the RecyclerView across binds, so it is
                            // created only once per holder. A fresh SubItemAdapter is set on every
                            // bind.
                            if (subItemList.layoutManager == null) {
                                val layoutManager =
                                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                                subItemList.layoutManager = layoutManager
                            }
                            val adapter = SubItemAdapter(activity, subItemOptions)
                            subItemList.adapter = adapter
                        } else {
                            subItemList.visibility = View.GONE
                        }
                    } else {
                        subItemList.visibility = View.GONE
                    }
                    // The info line appears only when inspectionText has a non-empty lbl; in every
                    // other case it is hidden.
                    if (item.inspectionText != null) {
                        val labelInfo: LabelInfo = item.inspectionText!!
                        if (HomepageUtils.isNonEmpty(labelInfo.lbl)) {
                            infoView.visibility = View.VISIBLE
                            infoView.text = labelInfo.lbl
                        } else {
                            infoView.visibility = View.GONE
                        }
                    } else {
                        infoView.visibility = View.GONE
                    }
                    // Listeners are replaced on every bind and capture that bind's item and
                    // positions, so a tap acts on the item the row was last bound to.
                    plusButton.setOnClickListener { view ->
                        incrementQuantity(
                            item,
                            activity,
                            this@CartItemHolder,
                            fragment,
                            groupPosition,
                            itemPosition,
                            view
                        )
                    }
                    minusButton.setOnClickListener { view ->
                        decrementQuantity(
                            item,
                            activity,
                            this@CartItemHolder,
                            fragment,
                            groupPosition,
                            itemPosition,
                            view
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
