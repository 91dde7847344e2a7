/*
 * Binds the cart's summary card and decides where the place-order button leads. bind shows the
 * final price, styles the button by comparing uniqueItems with isUnavailable, and wires two clicks
 * to the owning MarketPlaceCartFragment, which holds the address, location and selectedDcPid the
 * clicks read. With an address, a tap hands off to save-for-later or opens the order summary;
 * without one it opens the address screen or login, with results returned to the fragment.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.ProductCardBinding
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.Summary
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity
import org.json.JSONException
import org.json.JSONObject

class CartSummaryViewHolder(
    itemView: ProductCardBinding
) : RecyclerView.ViewHolder(itemView.getRoot()) {

    private var address = ""

    fun bind(activity: Activity, itemData: Summary, addr: String, frg: MarketPlaceCartFragment) {
        address = addr
        itemView.findViewById<TextView>(R.id.price).text = itemData.price.finalPrice
        
        JdMartUtils.log("alex here add err11$address")
        
        // Set place order button background based on availability
        if (itemData.uniqueItems != itemData.isUnavailable) {
            itemView.findViewById<TextView>(R.id.txt_place_order)
                .setBackgroundResource(R.drawable.rounded_corners_border_place_order)
        } else {
            itemView.findViewById<TextView>(R.id.txt_place_order)
                .setBackgroundResource(R.drawable.rounded_corners_border)
        }
        
        // Price details click
        itemView.findViewById<TextView>(R.id.viewpricedetails).setOnClickListener {
            // Only scrolls the fragment; no screen is opened.
            frg.scrollToCheckout()
        }
        
        // Place order click
        itemView.findViewById<TextView>(R.id.txt_place_order).setOnClickListener {
            frg.trackEvent("place order")
            
            // The address is read from the fragment at tap time, not from the addr passed to bind,
            // so changes made after binding count.
            if (frg.addressText.trim().length > 0
                && itemData.uniqueItems != itemData.isUnavailable) {
                
                // selectedDcPid must be non-null here; when non-empty the fragment moves items to
                // save-for-later and shows progress instead of opening the order summary.
                if (frg.selectedDcPid!!.length > 0) {
                    frg.moveToSaveForLater()
                    frg.showProgressBar()
                } else {
                    frg.trackEvent("Cart_summary")
                    val intent = Intent(activity, MarketPlaceOrderSummaryActivity::class.java)
                    intent.putExtra("from_page", DeepLinkRouter.cartPageTag)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(
                        R.anim.animation_enter,
                        R.anim.animation_leave
                    )
                }
            } else {
                // Also reached when an address exists but the counts are equal; the repeated check
                // keeps that case from opening any screen.
                if (frg.addressText.trim().length == 0
                    && itemData.uniqueItems != itemData.isUnavailable) {
                    // Check if user is logged in
                    val b = HomepageUtils.isLoggedIn()
                    
                    if (b) {
                        // Open address fragment in DefaultSearchTabActivity
                        val bd = Bundle()
                        bd.putBoolean("fromCartpage", true)
                        bd.putBoolean("fromJdmart", true)
                        bd.putBoolean("frommarketplace", true)
                        bd.putString("CITY", frg.city)
                        bd.putString("AREA", frg.area)
                        bd.putString("PINCODE", frg.pincode)
                        
                        // addrid is passed only for a selected address with a non-blank id, so
                        // otherwise the address screen starts with no preselection.
                        if (itemData.selectedAddress != null
                            && itemData.selectedAddress.addrid != null
                            && itemData.selectedAddress.addrid.trim().length > 0) {
                            bd.putString("addrid", itemData.selectedAddress.addrid)
                        }
                        
                        bd.putString("from_page", DeepLinkRouter.cartPageTag)
                        
                        val intent = Intent(activity, DefaultSearchTabActivity::class.java)
                        val params = JSONObject()
                        // The fragment JSON is always the empty object "{}"; the screen shown is
                        // chosen by fragmenttype.
                        intent.putExtra("fragmentjson", params.toString())
                        intent.putExtra("bundle", bd)
                        intent.putExtra("fragmenttype", "addressfragment")
                        // Started from the fragment, so its onActivityResult receives code 10008.
                        frg.startActivityForResult(intent, 10008)
                        activity.overridePendingTransition(
                            R.anim.animation_enter,
                            R.anim.animation_leave
                        )
                    } else {
                        // Open login activity
                        val dataObject = JSONObject()
                        val i = Intent(activity, LoginActivity::class.java)
                        
                        try {
                            // A put failure is only printed; the login screen still opens with
                            // whatever the object holds.
                            dataObject.put("calledFrom", "mp_cart")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        
                        i.putExtra("VERIFICATIONOBJ", dataObject.toString())
                        // The fragment receives the login result under code 1210.
                        frg.startActivityForResult(i, 1210)
                    }
                }
            }
        }
    }
}
