/*
 * Binds one product row of a store's cart list and routes its taps to a MarketPlaceCartFragment,
 * which sends the requests. bind fills in the name, rating, review count, prices, saving, delivery
 * text and availability, then attaches click handlers. Each handler logs analytics, usually shows
 * the fragment's progress bar, and calls updateQuantity, removeCartItem, modifyCartItem or
 * startProductDetail. Quantity changes are written into the shared Product before the request goes
 * out. Each bind of an unavailable row appends that row's dcPid to the fragment's selectedDcPid
 * string, so the string grows with every such bind.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ResultPageBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.marketplace.utils.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.MRatingBar

/**
 * Wraps the root of a ResultPageBinding, and every view is found through findViewById on itemView
 * each time it is needed.
 */
class CartItemHolder(itemView: ResultPageBinding) : RecyclerView.ViewHolder(itemView.root) {

    /**
     * Logs the event with a single "click" parameter equal to the event name, and any exception is
     * swallowed so a logging failure never blocks the tap.
     */
    private fun sendClickEvent(activity: Activity, eventName: String) {
        try {
            val params = LinkedHashMap<String, String>()
            params["click"] = eventName
            VectorApp.getInstance().logAnalyticsEvent(activity, params, eventName)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Records a "plisting" page view, then opens product detail for pbPid with the fragment's
     * current delivery location (pincode, city, area, address id, coordinates, address data),
     * tagged as coming from the cart page.
     */
    private fun openProductFromImage(frg: MarketPlaceCartFragment, itemData: Product, activity: Activity, vv: View?) {

        frg.trackPageView("plisting")

        JdMartUtils.log("alex here pid12 "+itemData.dcPid+" "+itemData.pbPid+" "+frg.pincode+" "+frg.city+" "+frg.area+" "+frg.latitude+" "+frg.longitude)

        DeepLinkRouter.getInstance().startProductDetail(activity, itemData.pbPid.toString(), frg.pincode, frg.city, frg.area, frg.addressId, frg.latitude, frg.longitude, DeepLinkRouter.cartPageTag, frg.addressData)
    }

    private fun openProductFromName(frg: MarketPlaceCartFragment, activity: Activity, itemData: Product, vv: View?) {

        frg.trackPageView("plisting")

        DeepLinkRouter.getInstance().startProductDetail(activity, itemData.pbPid.toString(),frg.pincode, frg.city,frg.area, frg.addressId, frg.latitude, frg.longitude,
                DeepLinkRouter.cartPageTag, frg.addressData)
    }

    /**
     * Adds one to the parsed quantity and sends it only if quantityMax allows it. A non-numeric
     * quantity or maximum throws, the exception is swallowed, and the tap does nothing.
     */
    private fun increaseQuantity(holder: CartItemHolder, activity: Activity, itemData: Product, frg: MarketPlaceCartFragment, store: Store, vv: View?) {
        try {
            holder.sendClickEvent(activity, "add_to_cart")
            var qty = itemData.quantity.toInt()
            qty++
            JdMartUtils.log("alex here qty "+qty+" "+itemData.isIsAvailable)
            frg.trackAction("addquantity")
            val maxQty = itemData.quantityMax
            // The check is inclusive: quantity "2" with max "3" sends 3, while quantity "3" with
            // max "3" gives 4 here and is rejected.
            if (maxQty.toInt() >= qty) {
                frg.showProgressBar()
                itemData.quantity = qty.toString()
                frg.updateQuantity(itemData.dcPid.toString(), store.supplierId.toString(), qty.toString())
            } else {
                // Steps back to the current count, so the toast reads "only 3 ..." for the example
                // above.
                qty--
                HomepageUtils.showCustomToast(activity, activity.getString(R.string.only) + " " + qty + " " + activity.getString(R.string.availableitem))
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * frg receives the tracking and the requests, while frag supplies cartProducts and summary for
     * analytics.
     */
    private fun decreaseQuantity(frg: MarketPlaceCartFragment, itemData: Product, frag: MarketPlaceCartFragment, activity: Activity, store: Store, vv: View?) {
        try {
            frg.trackAction("reducequantity")
            // A quantity above 1 is reduced by one, so "2" becomes 1. A quantity of "1" or an
            // empty string takes the removal branch instead.
            if (itemData.quantity.length > 0 && itemData.quantity.toInt() > 1) {
                frg.showProgressBar()
                try {
                    val iCart = frag.cartProducts.size
                    // The analytics position is the index of the first cart product with the same
                    // pbPid. The flag is true for a decrease here and false for a full removal
                    // below.
                    for (i in 0 until iCart) {
                        if (itemData.pbPid == frag.cartProducts[i].pbPid) {
                            AnalyticsEvents.logRemoveFromCart(itemData, i, activity, frg.pincode, true, frag.summary)
                            break
                        }
                    }
                } catch (e: Exception) {
                }
                val qty = itemData.quantity.toInt() - 1
                // The local quantity is written before the request, so the row already holds the
                // new value when it is next bound.
                itemData.quantity = qty.toString()
                frg.updateQuantity(itemData.dcPid.toString(), store.supplierId, qty.toString())
            } else {
                frg.showProgressBar()
                // In this branch the removal request goes out before the analytics log, which is
                // the reverse of removeItem.
                frg.removeCartItem(itemData.dcPid.toString(), store.supplierId, "cart")
                try {
                    val iCart = frag.cartProducts.size
                    for (i in 0 until iCart) {
                        if (itemData.pbPid == frag.cartProducts[i].pbPid) {
                            AnalyticsEvents.logRemoveFromCart(itemData, i, activity, frg.pincode, false, frag.summary)
                            break
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Moves the product to the "save_for_later" list through modifyCartItem with the "move"
     * action, after tracking and showing the progress bar.
     */
    private fun saveForLater(frg: MarketPlaceCartFragment, store: Store, itemData: Product, vv: View?) {
        JdMartUtils.log("alex here click")
        frg.trackAction("save for later")
        frg.showProgressBar()
        frg.modifyCartItem("move", "save_for_later", store, itemData)
    }

    /**
     * Logs the removal at the product's index in frag.cartProducts, then tracks the action and
     * requests the removal. The analytics step has its own try, so a failure there still lets the
     * removal go ahead.
     */
    private fun removeItem(frag: MarketPlaceCartFragment, itemData: Product, activity: Activity, frg: MarketPlaceCartFragment, store: Store, vv: View?) {
        try {
            val iCart = frag.cartProducts.size
            for (i in 0 until iCart) {
                if (itemData.pbPid == frag.cartProducts[i].pbPid) {
                    AnalyticsEvents.logRemoveFromCart(itemData, i, activity, frg.pincode, false, frag.summary)
                    break
                }
            }
        } catch (e: Exception) {
        }
        frg.trackAction("remove")
        frg.showProgressBar()
        frg.removeCartItem(itemData.dcPid.toString(), store.supplierId, "cart")
    }

    /**
     * Fills every view of the row from itemData and replaces all click listeners. It uses frg for
     * navigation and requests, and frag for the cart product list.
     */
    fun bind(activity: Activity, itemData: Product, frg: MarketPlaceCartFragment, store: Store, frag: MarketPlaceCartFragment) {
        val prod = itemView.findViewById<TextView>(R.id.mod_list_model)
        // Only two URL escapes are decoded, "%20" to a space and "%2C" to a comma. A null display
        // name throws here, before any other view is set.
        prod.text = itemData.productDisplayname!!.replace("%20", " ").replace("%2C", ",")

        val prating = itemView.findViewById<TextView>(R.id.shopItemRating)
        prating.text = itemData.rating.toString()

        try {

            //sets the rating
            val rs = itemData.rating
            // An empty rating, "0", or any value that parses to 0 gives zero stars, while "4.5"
            // gives 4.5 stars. A non-numeric rating throws, and the shared catch then also skips
            // the review-count step.
            if (rs.length > 0 && !rs.equals("0", ignoreCase = true)) {
                if (itemData.rating.toFloat() != 0f) {
                    val rate = itemData.rating.toFloat()

                    val mRating = itemView.findViewById<MRatingBar>(R.id.mod_list_rtbar)
                    mRating.setStar(rate)
                } else {
                    val mRating = itemView.findViewById<MRatingBar>(R.id.mod_list_rtbar)
                    mRating.setStar(0f)
                }
            } else {
                val mRating = itemView.findViewById<MRatingBar>(R.id.mod_list_rtbar)
                mRating.setStar(0f)

            }

            //sets the ratings count
            if (itemData.review.length > 0 && itemData.review.toInt() > 0 && itemData.review.toInt() > 1) {
                val rno = itemView.findViewById<TextView>(R.id.mod_list_rtno)
                rno.text = itemData.review + " Ratings"
                rno.visibility = View.VISIBLE
            } else if (itemData.review.length > 0 && itemData.review.toInt() > 0) {
                val rno = itemView.findViewById<TextView>(R.id.mod_list_rtno)
                rno.text = itemData.review + " Rating"
                rno.visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.mod_list_rtno).visibility = View.GONE
            }

        } catch (ignored: Exception) {
        }
        // Runs only when price is non-null. dpsp fills the rupee price, and dpmrp is shown with a
        // strike-through paint flag.
        itemData.price?.run {

            if (itemData.price.dpsp != null) {
                val tex = itemView.findViewById<TextView>(R.id.mod_mrp_rupee)
                tex.text = itemData.price.dpsp.toString()
                tex.visibility = View.VISIBLE

            } else {
                val mrp = itemView.findViewById<TextView>(R.id.mod_mrp_rupee)
                mrp.visibility = View.GONE
            }

            if (itemData.price.dpmrp != null && itemData.price.dpmrp.trim().length > 0) {
                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).text = itemData.price.dpmrp.toString()
                val mrp = itemView.findViewById<TextView>(R.id.mod_list_mrp_striked)
                mrp.paintFlags = mrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                mrp.visibility = View.VISIBLE
            } else {
                val smrp = itemView.findViewById<TextView>(R.id.mod_list_mrp_striked)
                smrp.visibility = View.GONE
            }

            // The saving line shows only when mrp minus sp is positive. Its text is
            // productDiscount from discountBreakup, not the computed difference, so mrp "500" with
            // sp "450" shows the server's discount text. A zero or negative difference hides both
            // the saving and the struck MRP.
            if (itemData.price.mrp.length > 0 && itemData.price.sp.length > 0) {
                if (itemData.price.mrp != null && itemData.price.sp != null) {
                    try {
                        if (itemData.price.mrp.toDouble() - itemData.price.sp.toDouble() > 0) {
                            val saveAml = itemView.findViewById<TextView>(R.id.saveamt)
                            saveAml.text = "Saving " + itemData.price.discountBreakup.productDiscount
                            saveAml.visibility = View.VISIBLE
                        } else {
                            val saveAml = itemView.findViewById<TextView>(R.id.saveamt)
                            saveAml.visibility = View.GONE

                            val mrp = itemView.findViewById<TextView>(R.id.mod_list_mrp_striked)
                            mrp.visibility = View.GONE

                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    val saveAml = itemView.findViewById<TextView>(R.id.saveamt)
                    saveAml.visibility = View.GONE
                }
            } else {
                val saveAml = itemView.findViewById<TextView>(R.id.saveamt)
                saveAml.visibility = View.GONE
            }
        }

        val quantityTaken = itemView.findViewById<TextView>(R.id.itemcount)
        quantityTaken.text = itemData.quantity.toString()


        // The preferred price is parsed as an Int. Below 1, only etaText is shown; "40" shows the
        // rupee sign, then "40", then the ETA. A value such as "40.5" throws and leaves the
        // delivery text unset.
        if (itemData.logistics.preferred.etaText != null) {

            JdMartUtils.log("alex here price "+itemData.logistics.preferred.price)

            try {
                val dPrice = itemData.logistics.preferred.price.toInt()

                if (dPrice < 1) {
                    val tex = itemView.findViewById<TextView>(R.id.deliverdate)
                    tex.text = itemData.logistics.preferred.etaText
                } else {
                    val tex = itemView.findViewById<TextView>(R.id.deliverdate)
                    tex.text = "\u20B9 " + itemData.logistics.preferred.price + " " + itemData.logistics.preferred.etaText
                }
            } catch (ignored: Exception) {
            }
        }
        // A non-blank unavailable reason hides the delivery text and shows the reason in its
        // place.
        if (itemData.unavailableReason != null && itemData.unavailableReason.trim().length > 0) {
            val tex = itemView.findViewById<TextView>(R.id.deliverdate)
            tex.visibility = View.GONE

            val tex1 = itemView.findViewById<TextView>(R.id.unavailablereason)
            tex1.text = itemData.unavailableReason
            tex1.visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.deliverdate).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.unavailablereason).visibility = View.GONE
        }

        val moutImg = itemView.findViewById<ImageView>(R.id.mod_list_image)

        ImageLoader.getInstance().loadImageWithDefaultListener(moutImg, itemData.imageUrl, 0, 18,
                ImageLoader.SCALE_ROUNDED, R.drawable.default_image, Priority.NORMAL)

        JdMartUtils.log("alex here pid "+itemData.dcPid+" "+itemData.pbPid)

        moutImg.setOnClickListener { vv -> openProductFromImage(frg,itemData,activity, vv) }

        itemView.findViewById<TextView>(R.id.mod_list_model).setOnClickListener { vv -> openProductFromName(frg,activity,itemData, vv) }

        // isIsAvailable "0" marks an unavailable product, and its dcPid is joined with commas: an
        // empty string becomes "101", then "101,102". Only available products make the quantity
        // layout visible.
        if (itemData.isIsAvailable == "0") {
            itemView.findViewById<RelativeLayout>(R.id.qtylay).visibility = View.GONE
            if(frg.selectedDcPid.length==0){
                frg.selectedDcPid=frg.selectedDcPid+itemData.dcPid
                JdMartUtils.log("alex here dcpid "+frg.selectedDcPid)
            }
            else {
                frg.selectedDcPid = frg.selectedDcPid + "," + itemData.dcPid
                JdMartUtils.log("alex here dcpid1 "+frg.selectedDcPid)
            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.qtylay).visibility = (View.VISIBLE)
        }

        // Plus and minus are wired only when no unavailable reason is showing. This reads the
        // visibility set above, so this check must stay after that block.
        if (itemView.findViewById<TextView>(R.id.unavailablereason).visibility != View.VISIBLE) {
            itemView.findViewById<AppCompatImageView>(R.id.plus).setOnClickListener { vv -> increaseQuantity(this,activity,itemData,frg,store, vv) }

            itemView.findViewById<AppCompatImageView>(R.id.minus).setOnClickListener { vv -> decreaseQuantity(frg,itemData,frag, activity,store,vv) }
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.plus).setOnClickListener(null)
            itemView.findViewById<AppCompatImageView>(R.id.minus).setOnClickListener(null)
        }

        // Save for later and remove are wired for every row, whether or not the product is
        // available.
        itemView.findViewById<LinearLayout>(R.id.saveforlaterlay).setOnClickListener { vv -> saveForLater(frg,store,itemData,vv) }

        itemView.findViewById<LinearLayout>(R.id.removelayli).setOnClickListener{ vv -> removeItem(frag,itemData,activity,frg,store,vv) }
    }
}
