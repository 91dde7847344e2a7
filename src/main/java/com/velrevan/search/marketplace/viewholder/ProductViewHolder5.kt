/*
 * Binds one marketplace product entry from a list of ResultPageData into a RecyclerView row. bind
 * reads the entry at the given position and fills or hides its text fields. It rebuilds a strip of
 * small icons from the attribute image URLs, picks how the price is shown through bindPrice, and
 * sets up the cart buttons according to type and cart flag. The click listeners attached in bind
 * lead to companion helpers, which hand the entry to the hosting MainActivity. Because a recycled
 * holder keeps whatever the previous row set, every bind looks its views up again and overwrites
 * their state.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.marketplace.productdetail.VendorViewHolder
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.util.NetworkUtils

import java.util.ArrayList

class ProductViewHolder5(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Clears the layout and refills it with one square ImageView per non-empty URL, loaded
     * centre-cropped at normal Glide priority. Calling removeAllViews first stops icons from
     * piling up when the holder is recycled.
     */
    private fun addImages(layout: LinearLayout, list: List<String>, activity: Activity) {
        layout.removeAllViews()
        for (item in list) {
            if (item.isNotEmpty()) {
                var str = item
                if (str.startsWith("http://")) {
                    str = str.replace("http://", "https://")
                }
                val imageView = ImageView(activity)
                // Converts 14dp to whole pixels by truncation, so a density of 2.75 gives 38.5,
                // stored as 38. The height reuses the same value, so every icon is square.
                val w = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                val h =w
                val params =
                    LinearLayout.LayoutParams(
                        w,
                        h
                    )
                // The left margin is 6dp scaled by density, while the right margin of 7 is passed
                // straight through as pixels.
                params.setMargins(
                   (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                    0,
                    7,
                    0
                )
                imageView.layoutParams = params
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    imageView,
                    str,
                    0,
                    0,
                    ImageLoader.SCALE_CENTER_CROP,
                    0,
                    Priority.NORMAL
                )
                layout.addView(imageView)
            }
        }
    }
    /**
     * An empty string sets the view to GONE so it takes no space. Otherwise the text is set and
     * the view is made visible again, which undoes a hide left by an earlier row.
     */
    private fun setTextOrHide(text: String, textView: TextView) {
        if (text.isNotEmpty()) {
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    // Shows the selling price, with the MRP struck through when it is higher
    private fun bindPrice(priceData: PriceData) {
        // pmrp and pprice are parsed as doubles only for comparison; dpmrp and dpprice are the
        // strings actually displayed. Equal values such as "499" and "499.0" show only dpmrp, with
        // no strike. A non-numeric string throws NumberFormatException, which reaches the catch in
        // bind.
        if (priceData.pmrp.isNotEmpty()
            && priceData.pprice.isNotEmpty()
            && priceData.pmrp.toDouble() ==
            priceData.pprice.toDouble()
        ) {
            itemView.findViewById<TextView>(R.id.tvPriceHI).text = priceData.dpmrp
            itemView.findViewById<TextView>(R.id.tvPriceHI).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.layoutPrice).visibility =
                View.VISIBLE
        } else if (priceData.pmrp.isNotEmpty() && priceData.pmrp.toDouble() > 0) {
            // With an empty or zero selling price, only the MRP is shown as the price.
            if (priceData.pprice != null
                && (priceData.pprice.isEmpty() || priceData.pprice.toDouble() == 0.0)
            ) {
                itemView.findViewById<TextView>(R.id.tvPriceHI).text = priceData.dpmrp
                itemView.findViewById<TextView>(R.id.tvPriceHI).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility = View.GONE
            } else {
                // If parsing pprice fails after dpprice has been set, the selling price stays
                // visible and only the struck-through view is hidden.
                try {
                    itemView.findViewById<TextView>(R.id.tvPriceHI).text = priceData.dpprice
                    itemView.findViewById<TextView>(R.id.tvPriceHI).visibility = View.VISIBLE
                    // For example, pmrp "999" and pprice "749" show dpprice with dpmrp struck
                    // through beside it. A selling price that is not positive, or not below the
                    // MRP, hides the strike view.
                    if (priceData.pprice.toDouble() > 0 && priceData.pmrp.toDouble() > priceData.pprice.toDouble()) {
                        itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility = View.VISIBLE
                        val spannable = SpannableString(priceData.dpmrp)
                        // The span covers the whole of dpmrp, so the entire MRP text is drawn
                        // struck through.
                        spannable.setSpan(
                            StrikethroughSpan(),
                            0,
                            priceData.dpmrp.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        itemView.findViewById<TextView>(R.id.tvStrikePriceHI).text = spannable
                    } else {
                        itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility = View.GONE
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvPriceHI).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvStrikePriceHI).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.layoutPrice).visibility = View.GONE
        }
    }

    /**
     * Binds row i of listData. Everything runs inside one try, so an exception such as an
     * out-of-range index or an unparsable number stops binding partway. The views not yet reached
     * keep their earlier state.
     */
    fun bind(mActivity: Activity, i: Int, listData: ArrayList<ResultPageData>) {
        try {
            val data = listData[i]
            val deliveryTime = data.getDeliveryTime()
            setTextOrHide(deliveryTime, itemView.findViewById<TextView>(R.id.tvDeliveryHI))

            val compRating = data.getCompRating()
            setTextOrHide(compRating, itemView.findViewById<TextView>(R.id.tvRatingValueHI))

            val compName = data.getName()
            setTextOrHide(compName, itemView.findViewById<TextView>(R.id.tvVendorNameHI))
            
            val discountPrice = data.getDiscountPrice()
            setTextOrHide(discountPrice, itemView.findViewById<TextView>(R.id.tvExtraOffer))

            // tvOfferHI is touched only when getOffer is non-null. When there is no offer, the
            // view keeps whatever state an earlier row gave it.
            data.getOffer()?.let { offer ->
                val txt = offer.text
                setTextOrHide(txt, itemView.findViewById<TextView>(R.id.tvOfferHI))
            }

            // Type 2 replaces the delivery text set above with the "selling price may vary" string
            // and gives it a top margin of 2 pixels. tvMrp ends up hidden in both branches.
            if (data.getType() == "2") {
                val dummyText = mActivity.getString(R.string.selling_price_may_vary)
                setTextOrHide(dummyText, itemView.findViewById<TextView>(R.id.tvDeliveryHI))
                
                val params = itemView.findViewById<TextView>(R.id.tvDeliveryHI).layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, 2, 0, 0)
                itemView.findViewById<TextView>(R.id.tvDeliveryHI).layoutParams = params
                itemView.findViewById<TextView>(R.id.tvMrp).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvMrp).visibility = View.GONE
            }

            // The icon strip is made visible even when no URL yields an icon.
            itemView.findViewById<LinearLayout>(R.id.ivGroupHI).visibility = View.VISIBLE
            val marketplaceAttrData = data.getMarketplaceattrdata()
            addImages(itemView.findViewById(R.id.ivGroupHI), marketplaceAttrData, mActivity)

            itemView.findViewById<RelativeLayout>(R.id.rlDetailsHI).visibility = View.VISIBLE
            // Prices are bound only when price data is present. Without it, the price views keep
            // their earlier state, although the details block is still shown.
            data.getPriceData()?.let { priceData ->
                bindPrice(priceData)
            }

            // Only types 0 and 1 set up the cart buttons. Any other type leaves them as a previous
            // bind left them.
            if (data.getType() == "1" || data.getType() == "0") {
                // With cart flag 1, the orange button reads "go to cart" and is tagged buyNowTag,
                // and the secondary button appears as "add to cart". Otherwise the orange button
                // itself is "add to cart" and the secondary button is hidden. In both cases the
                // three orange text views (tvAddToCartOrange, addToCartOrangeAnimHI, dummy) are
                // kept in step.
                if (data.getCartFlag() == 1) {
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).text = mActivity.getString(R.string.go_to_cart)
                    itemView.findViewById<TextView>(R.id.addToCartOrangeAnimHI).text = mActivity.getString(R.string.go_to_cart)
                    itemView.findViewById<TextView>(R.id.dummy).text = mActivity.getString(R.string.go_to_cart)
                    
                    itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).tag = VendorViewHolder.BUY_NOW_TAG
                    
                    itemView.findViewById<TextView>(R.id.tvAddToCartBtn).text = mActivity.getString(R.string.add_to_cart)
                    itemView.findViewById<TextView>(R.id.tvAddToCartBtn).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvAddToCartBtn).tag = VendorViewHolder.ADD_TO_CART_TAG
                    itemView.findViewById<TextView>(R.id.addToCartAnimHI).text = mActivity.getString(R.string.add_to_cart)
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).text = mActivity.getString(R.string.add_to_cart)
                    itemView.findViewById<TextView>(R.id.addToCartOrangeAnimHI).text = mActivity.getString(R.string.add_to_cart)
                    itemView.findViewById<TextView>(R.id.dummy).text = mActivity.getString(R.string.add_to_cart)
                    itemView.findViewById<TextView>(R.id.tvAddToCartOrange).tag = VendorViewHolder.ADD_TO_CART_TAG
                    itemView.findViewById<TextView>(R.id.tvAddToCartBtn).visibility = View.GONE
                }
            }

            // Listeners are set again on every bind so they capture the current i and listData.
            // The orange layout always calls onDetailClick, whatever its label says.
            itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout).setOnClickListener {
                onDetailClick(mActivity, listData, i, it)
            }
            
            itemView.findViewById<TextView>(R.id.tvAddToCartBtn).setOnClickListener {
                onAddToCartClick(mActivity, listData, i, it)
            }
            
            itemView.findViewById<TextView>(R.id.tvVendorNameHI).setOnClickListener {
                onVendorClick(listData, i, mActivity, it)
            }
            
            // The fee colour is applied only when it starts with "#". Color.parseColor accepts
            // #RRGGBB or #AARRGGBB and throws IllegalArgumentException for anything else, which
            // the catch in bind absorbs. When no colour is given, the row keeps its current text
            // colour.
            data.getDeliveryFee()?.let { deliveryFee ->
                if (deliveryFee.text.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.tvDeliveryFeeRow).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvDeliveryFeeRow).text = deliveryFee.text
                    if (!deliveryFee.color.isNullOrEmpty() && deliveryFee.color.startsWith("#")) {
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeRow).setTextColor(Color.parseColor(deliveryFee.color))
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvDeliveryFeeRow).visibility = View.GONE
                }
            }
        } catch (e: Exception) {

        }
    }

    companion object {


        /**
         * When the network is available and the host is a MainActivity, passes the entry at
         * position i to addToCart. Any other host does nothing, and being offline shows a toast
         * instead. Exceptions are printed and logged rather than rethrown.
         */
        private fun onDetailClick(mActivity: Activity, listData: ArrayList<ResultPageData>, i: Int, view: View) {
            try {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    if (mActivity is MainActivity) {
                        val data=listData[i]
                        mActivity.addToCart(data)
                        
                    }
                } else {
                    HomepageUtils.showToastSafely(
                        mActivity,
                        mActivity.resources.getString(R.string.msg_network_not_available)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logInfo("exception", Unit.toString())
            }
        }

        /**
         * Follows the same checks as onDetailClick, but hands both the entry and its position to
         * openItemOrder.
         */
        private fun onAddToCartClick(mActivity: Activity, listData: ArrayList<ResultPageData>, i: Int, view: View) {
            try {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    if (mActivity is MainActivity) {
                        val data=listData[i]
                        mActivity.openItemOrder(data,i)
                    }
                } else {
                    HomepageUtils.showToastSafely(
                        mActivity,
                        mActivity.resources.getString(R.string.msg_network_not_available)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logInfo("exception", Unit.toString())
            }
        }

        /**
         * Requires the host to be a MainActivity, since the cast throws otherwise. Opens the
         * catalogue for the entry, passing the activity's city, area, pincode, address cache,
         * check-in and check-out dates, and its map details as a JSON string, tagged as coming
         * from the search result page.
         */
        private fun onVendorClick(listData: ArrayList<ResultPageData>, i: Int, mActivity: Activity, view: View) {
            DeepLinkRouter.getInstance().openCatalogueFromItem(
                listData[i], mActivity,
                (mActivity as MainActivity).city2, mActivity.placeArea, mActivity.pincode,
                "", mActivity.addressCache, mActivity.checkInDate, mActivity.checkOutDate,
                DeepLinkRouter.searchResultPageTag,
                mActivity.mapDetailsJson.toString()
            )
        }
    }
}
