/*
 * Binds one on-demand service item into a recycled list row: its name, prices, duration,
 * description list, guarantee badge, discount label and cart controls. bind must run each time the
 * row is shown. It first re-enables the cart buttons, then shows or hides every view from the
 * item's nullable fields, and last installs click listeners that capture the current item,
 * positions and category id. The add, plus and minus handlers disable all three cart buttons and
 * hand a new quantity to the FlowCommunicator. The buttons stay disabled until resetCartButtons
 * runs again through bind or setCartCount, and without a network a toast is shown instead of a
 * request.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.TextColorItem
import com.velrevan.search.myjdflow.DescriptionAdapter
import com.velrevan.search.myjdflow.FlowCommunicator
import com.velrevan.search.myjdflow.ImageAdapter
import com.velrevan.search.myjdflow.ServiceItem
import com.velrevan.search.util.NetworkUtils
import com.visa.R

class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once, when the holder is built. Each id must exist in the row layout,
     * because a null result assigned to these non-null properties throws at construction.
     */
    private val imageRecycler: RecyclerView = itemView.findViewById(R.id.imageRecycler)
    private val serviceDesc: TextView = itemView.findViewById(R.id.service_disc)
    private val serviceCartButton: TextView = itemView.findViewById(R.id.serviceCartButton)
    private val cartCountLayout: LinearLayout = itemView.findViewById(R.id.cart_count_lay)
    private val cartMinus: ImageView = itemView.findViewById(R.id.cartMinus)
    private val cartNumber: TextView = itemView.findViewById(R.id.cartNumber)
    private val cartPlus: ImageView = itemView.findViewById(R.id.cartPlus)
    private val mrpPrice: TextView = itemView.findViewById(R.id.mrpPrice)
    private val offerPrice: TextView = itemView.findViewById(R.id.offer_price)
    private val viewDetails: TextView = itemView.findViewById(R.id.viewDetails)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val textRecycler: RecyclerView = itemView.findViewById(R.id.textRecycler)
    private val guaranteeText: TextView = itemView.findViewById(R.id.guarantee_text_view)
    private val guaranteeCard: CardView = itemView.findViewById(R.id.guarantee_card_view)
    private val dynamicDiscount: TextView = itemView.findViewById(R.id.tv_dynamic_discount)

    /**
     * This is the only code that undoes the disabling done by the click handlers. It runs at the
     * start of bind and setCartCount, so a row stays locked until the next quantity is pushed to
     * it. Failures here are swallowed.
     */
    fun resetCartButtons() {
        try {
            serviceCartButton.isEnabled = true
            cartMinus.isEnabled = true
            cartPlus.isEnabled = true
        } catch (e: Exception) {
        }
    }

    /**
     * position, subPosition and ncatID are not used for display. They are only captured by the
     * listeners and passed unchanged to the communicator.
     */
    fun bind(data: ServiceItem, mActivity: Activity, position: Int, subPosition: Int, ncatID: String, mFlow2Communicator: FlowCommunicator) {
        // The captured holder lets the handlers disable this row's buttons through the same
        // reference they were bound with.
        val holder = this
        this.resetCartButtons()

        this.serviceDesc.setText(data.name)
        // The details link shows only when viewDetails is exactly 1. A null, 0 or any other value
        // hides it.
        if (data.viewDetails == null || data.viewDetails != 1) {
            this.viewDetails.visibility = View.GONE
        } else {
            this.viewDetails.visibility = View.VISIBLE
        }
        // A horizontal image list with a new adapter is built only when the item has at least one
        // image.
        if (data.imageUrls != null && data.imageUrls!!.size > 0) {
            val imageAdapter: ImageAdapter = ImageAdapter(data.imageUrls!!)
            val lLayout: LinearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            this.imageRecycler.setLayoutManager(lLayout)
            this.imageRecycler.setAdapter(imageAdapter)
            this.imageRecycler.visibility = View.VISIBLE
        } else {
            this.imageRecycler.visibility = View.GONE
        }
        // The description list gets a fresh vertical adapter on every bind, so a recycled row
        // never shows the previous item's lines.
        if (data.descriptions != null && data.descriptions!!.size > 0) {
            val descriptionAdapter: DescriptionAdapter = DescriptionAdapter(data.descriptions!!, true)
            val lLayout: LinearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            this.textRecycler.setLayoutManager(lLayout)
            this.textRecycler.setAdapter(descriptionAdapter)
            this.textRecycler.visibility = View.VISIBLE
        } else {
            this.textRecycler.visibility = View.GONE
        }
        if (data.duration != null && data.duration!!.length > 0) {
            this.time.setText(data.duration)
            this.time.visibility = View.VISIBLE
        } else {
            this.time.visibility = View.GONE
        }
        // The MRP is prefixed with the rupee sign. If HomepageUtils.formatUsNumber throws, the raw
        // string is used instead, so "1200" becomes "₹1200".
        if (data.mrpPrice != null && data.mrpPrice!!.length > 0) {
            this.mrpPrice.visibility = View.VISIBLE
            var mrpText: String = data.mrpPrice!!
            try {
                mrpText = "₹" + HomepageUtils.formatUsNumber(mrpText)
                this.mrpPrice.setText(mrpText)
            } catch (e2: java.lang.Exception) {
                this.mrpPrice.text = "₹" + mrpText
            }
        } else {
            this.mrpPrice.visibility = View.GONE
        }
        // An offer price of "0" falls back to showing the MRP as the price
        if (data.offerPrice != null && data.offerPrice!!.length > 0 && !data.offerPrice!!.trim().equals("0", false)) {
            // Offer price formatting follows the same fallback as the MRP: formatted text on
            // success, raw text with the rupee sign on an exception.
            var offerText: String = data.offerPrice!!
            this.offerPrice.visibility = View.VISIBLE
            try {
                offerText = "₹" + HomepageUtils.formatUsNumber(offerText)
                this.offerPrice.setText(offerText)
            } catch (e3: java.lang.Exception) {
                this.offerPrice.text = "₹" + offerText
            }
        } else if (data.mrpPrice != null && data.mrpPrice!!.length > 0) {
            var priceText: String = data.mrpPrice!!
            this.offerPrice.visibility = View.VISIBLE
            try {
                priceText = "₹" + HomepageUtils.formatUsNumber(priceText)
                this.offerPrice.setText(priceText)
            } catch (e4: java.lang.Exception) {
                this.offerPrice.text = "₹" + priceText
            }
            this.mrpPrice.visibility = View.GONE
        } else {
            this.offerPrice.visibility = View.GONE
        }
        // The cart button's label comes from the item data, not from a string resource.
        this.serviceCartButton.text = data.buttonText
        // The guarantee card shows only when period is non-null and its text is non-empty. A
        // non-empty color tints the card's existing background with SRC_ATOP, and that color must
        // be parseable by Color.parseColor.
        if (data.getPeriod() != null) {
            val period: TextColorItem = data.getPeriod()!!
            if (HomepageUtils.isNonEmpty(period.text)) {
                this.guaranteeText.setText(period.text)
                this.guaranteeCard.visibility = View.VISIBLE
                if (HomepageUtils.isNonEmpty(period.color)) {
                    val background: Drawable = this.guaranteeCard.background.mutate()
                    background.setColorFilter(Color.parseColor(period.color), PorterDuff.Mode.SRC_ATOP)
                    this.guaranteeCard.background = background
                } else {
                    this.guaranteeCard.background.mutate().clearColorFilter()
                }
            } else {
                this.guaranteeCard.visibility = View.GONE
            }
        } else {
            this.guaranteeCard.visibility = View.GONE
        }
        // The discount label follows the same rules as the guarantee card, but the color goes to
        // the text instead of a background.
        if (data.dynamicDiscnt != null) {
            val dynamicDiscount: TextColorItem = data.dynamicDiscnt!!
            if (HomepageUtils.isNonEmpty(dynamicDiscount.text)) {
                this.dynamicDiscount.setText(dynamicDiscount.text)
                this.dynamicDiscount.setVisibility(View.VISIBLE)
                if (HomepageUtils.isNonEmpty(dynamicDiscount.color)) {
                    this.dynamicDiscount.setTextColor(Color.parseColor(dynamicDiscount.color))
                }
            } else {
                this.dynamicDiscount.setVisibility(View.GONE)
            }
        } else {
            this.dynamicDiscount.setVisibility(View.GONE)
        }
        // A quantity above 0 shows the counter with that number, for example 2 shows "2". Zero, a
        // negative value or null shows the add button instead.
        val num: Int? = data.quantity
        if (num != null) {
            if (num > 0) {
                this.serviceCartButton.setVisibility(View.GONE)
                this.cartCountLayout.setVisibility(View.VISIBLE)
                this.cartNumber.text = num.toString()
            } else {
                this.serviceCartButton.setVisibility(View.VISIBLE)
                this.cartCountLayout.setVisibility(View.GONE)
            }
        } else {
            this.serviceCartButton.setVisibility(View.VISIBLE)
            this.cartCountLayout.setVisibility(View.GONE)
        }
        // Listeners are replaced on every bind, so taps on a recycled row act on the newly bound
        // item and its positions.
        this.serviceCartButton.setOnClickListener(View.OnClickListener { view ->
            onAddClicked(mActivity, holder, mFlow2Communicator, data, ncatID, position, subPosition, view)
        })
        this.cartPlus.setOnClickListener(View.OnClickListener { view ->
            onPlusClicked(data, mActivity, holder, mFlow2Communicator, ncatID, position, subPosition, view)
        })
        this.cartMinus.setOnClickListener(View.OnClickListener { view ->
            onMinusClicked(data, mActivity, holder, mFlow2Communicator, ncatID, position, subPosition, view)
        })
        this.viewDetails.setOnClickListener(View.OnClickListener { view ->
            onDetailsClicked(mFlow2Communicator, ncatID, data, view)
        })
    }

    /**
     * Updates only the cart area, without rebinding the rest of the row, and re-enables the
     * buttons. For example, num 2 hides the add button and shows "2", while 0 brings the add
     * button back.
     */
    fun setCartCount(num: Int) {
        this.resetCartButtons()
        if (num > 0) {
            this.serviceCartButton.setVisibility(View.GONE)
            this.cartCountLayout.setVisibility(View.VISIBLE)
            this.cartNumber.setText(num.toString())
            "click1 $num"
        } else {
            this.serviceCartButton.setVisibility(View.VISIBLE)
            this.cartCountLayout.setVisibility(View.GONE)
        }
    }

    /**
     * The add button always requests a quantity of 1. All three cart buttons are disabled before
     * the request, so further taps are ignored until the holder is rebound or setCartCount runs.
     */
    private fun onAddClicked(mActivity: Activity, holder: ServiceViewHolder, mFlow2Communicator: FlowCommunicator, data: ServiceItem, ncatID: String, position: Int, subPosition: Int, view: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(mActivity)) {
            holder.serviceCartButton.isEnabled = false
            holder.cartMinus.isEnabled = false
            holder.cartPlus.isEnabled = false
            mFlow2Communicator.onResultClicked(data, ncatID, 1, position, subPosition)
            return
        }
        HomepageUtils.showBottomToast(mActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
    }

    /**
     * Forwards the category id and the item's serviceId for the details view. It does not check
     * the network.
     */
    private fun onDetailsClicked(mFlow2Communicator: FlowCommunicator, ncatID: String, data: ServiceItem, view: View) {
        mFlow2Communicator.onKeyValueSelected(ncatID, data.getsId())
    }

    /**
     * The analytics event is wrapped in try so a tracking failure never stops the quantity change
     * below.
     */
    private fun onMinusClicked(data: ServiceItem, mActivity: Activity, holder: ServiceViewHolder, mFlow2Communicator: FlowCommunicator, ncatID: String, position: Int, subPosition: Int, view: View) {
        try {
            val bundle: Bundle = Bundle()
            bundle.putString("page_type", DeepLinkRouter.xpertsCategoryLandingPage)
            bundle.putString("menu_header", "delete")
            bundle.putString("menu_position", "SKU Selection")
            bundle.putString("menu_name", data.name)
            bundle.putString("sub_menu_name", "")
            AnalyticsEvents.trackEvent("menu_click", bundle)
        } catch (unused: Exception) {
        }
        // A decrement happens only when the quantity is above 0. A quantity of 1 requests 0, which
        // on the next bind shows the add button again. A null or 0 quantity does nothing and shows
        // no toast.
        val num: Int? = data.quantity
        if (num != null) {
            if (num.toInt() > 0) {
                if (NetworkUtils.getInstance().isNetworkAvailable(mActivity)) {
                    holder.serviceCartButton.isEnabled = false
                    holder.cartMinus.isEnabled = false
                    holder.cartPlus.isEnabled = false
                    mFlow2Communicator.onResultClicked(data, ncatID, num.toInt() - 1, position, subPosition)
                    return
                }
                HomepageUtils.showBottomToast(mActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
            }
        }
    }

    /**
     * The plus event uses a different page_type source than the minus event but the same
     * menu_click name and keys.
     */
    private fun onPlusClicked(data: ServiceItem, mActivity: Activity, holder: ServiceViewHolder, mFlow2Communicator: FlowCommunicator, ncatID: String, position: Int, subPosition: Int, view: View) {
        try {
            val bundle: Bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.expertsCataloguePage)
            bundle.putString("menu_header", "add")
            bundle.putString("menu_position", "SKU Selection")
            bundle.putString("menu_name", data.name)
            bundle.putString("sub_menu_name", "")
            AnalyticsEvents.trackEvent("menu_click", bundle)
        } catch (unused: Exception) {
        }
        val num: Int? = data.quantity
        // At most three units of a service can be added
        if (num != null && num!!.toInt() < 3) {
            // With a quantity of 2, this requests 3. A quantity of 3 skips this block and reaches
            // the max_limit toast.
            if (NetworkUtils.getInstance().isNetworkAvailable(mActivity)) {
                holder.serviceCartButton.isEnabled = false
                holder.cartMinus.isEnabled = false
                holder.cartPlus.isEnabled = false
                mFlow2Communicator.onResultClicked(data, ncatID, num.toInt() + 1, position, subPosition)
                return
            }
            HomepageUtils.showBottomToast(mActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
            // This return keeps the offline case from also showing the max_limit toast.
            return
        }
        HomepageUtils.showToastMessage(mActivity, mActivity.getResources().getString(R.string.max_limit))
    }
}
