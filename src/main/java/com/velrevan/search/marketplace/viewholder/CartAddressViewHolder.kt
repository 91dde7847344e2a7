/*
 * Fills the cart's delivery-address row: it builds a styled "Deliver to" line from the best
 * location source it can find, shows a serviceability notice and a price-change banner, and wires
 * their taps. bindDeliveryAddress picks one source in a fixed order: a full selected address, then
 * that address's city and pincode, then the summary's own, then a pincode saved in preferences,
 * then the fragment's city and pincode. The companion helpers start screens through the fragment's
 * startActivityForResult, so their results return to MarketPlaceCartFragment, and they also open
 * the changed-products popup. The holder keeps no state; every value comes from the arguments of
 * the current bind.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.RowLayoutBase
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.CartPopupFragment
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.CartDataModel
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.webview.PrefUtil

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Views are looked up by id on itemView at each bind rather than through the binding, so the row
 * layout must contain address, addressnotifychng, change, notiftext and productchangealert.
 */
class CartAddressViewHolder(itemView: RowLayoutBase): RecyclerView.ViewHolder(itemView.root) {

    /**
     * Runs on every bind. Each click listener is set again here, replacing the previous one, so
     * taps always use this call's data, fragment and changeproducts list.
     */
    fun bindDeliveryAddress(activity: Activity,
                            addr: String,
                            data: CartDataModel,
                            frg:MarketPlaceCartFragment, changeproducts: ArrayList<Product>) {
        JdMartUtils.log("alex here add 00 "+changeproducts.size)
        // Only the first source that is present is shown; later branches run only when every
        // earlier check fails.
        if (data.summary.selectedAddress.address != null){

            try {
                // Keeps the first word of the name, for example "Alpha Beta" gives indexOf(" ") =
                // 5 and substring(0, 5) = "Alpha"; a name without a space is kept whole.
                var nameLen = data.summary.selectedAddress.fullName.length
                if (data.summary.selectedAddress.fullName.contains(" ")) {
                    nameLen = data.summary.selectedAddress.fullName.indexOf(" ")
                }
                val ssBuilder = SpannableStringBuilder()
                val ss1 = SpannableString("Deliver to ")
                ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                ssBuilder.append(ss1)

                // The trailing newline puts the address tag and address on a second line under the
                // name and mobile.
                val ss2 = SpannableString(data.summary.selectedAddress.fullName.substring(0,nameLen) +" - "+ data.summary.selectedAddress.mobile + "\n")
                ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                val thirdColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss2.setSpan(ForegroundColorSpan(thirdColor), 0, ss2.length, 0)
                ssBuilder.append(ss2)

                val ss6 = SpannableString(data.summary.selectedAddress.addrTag+ " : ")
                // Converts 13 dp to pixels with the screen density, for example density 2.0 gives
                // 26 px; AbsoluteSizeSpan takes pixels here.
                var mTextSizePx = (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                ss6.setSpan(AbsoluteSizeSpan(mTextSizePx), 0,ss6.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss6.setSpan(SecondaryFontSpan(3), 0, ss6.length, 0)
                val seventhColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss6.setSpan(ForegroundColorSpan(seventhColor), 0, ss6.length, 0)
                ssBuilder.append(ss6)

                val ss3 = SpannableString(data.summary.selectedAddress.address)
                var mTextSizePx1 = (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                ss3.setSpan(AbsoluteSizeSpan(mTextSizePx1), 0,ss3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss3.setSpan(SecondaryFontSpan(1), 0, ss3.length, 0)
                val fourthColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss3.setSpan(ForegroundColorSpan(fourthColor), 0, ss3.length, 0)
                ssBuilder.append(ss3)

                // Set before the text so any clickable span in the built text can receive taps.
                itemView.findViewById<TextView>(R.id.address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.address).setText(ssBuilder, TextView.BufferType.SPANNABLE)

            }catch (e: Exception){
            }
        }else if(data.summary.selectedAddress.pincode != null){
            // No street address is stored, so only the selected address's city and pincode follow
            // "Deliver to".
            try {
                val ssBuilder = SpannableStringBuilder()
                val ss1 = SpannableString("Deliver to ")
                ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                ssBuilder.append(ss1)
                val ss2 = SpannableString("${data.summary.selectedAddress.city} ${data.summary.selectedAddress.pincode}")
                ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                val thirdColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss2.setSpan(ForegroundColorSpan(thirdColor), 0, ss2.length, 0)
                ssBuilder.append(ss2)

                itemView.findViewById<TextView>(R.id.address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.address).setText(ssBuilder, TextView.BufferType.SPANNABLE)
            }catch (e: Exception){
            }
        }else if(data.summary.pincode != null){
            // Falls back to the city and pincode held on the cart summary itself.
            try {
                val ssBuilder = SpannableStringBuilder()
                val ss1 = SpannableString("Deliver to ")
                ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                ssBuilder.append(ss1)
                val ss2 = SpannableString("${data.summary.city} ${data.summary.pincode}")
                ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                val thirdColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss2.setSpan(ForegroundColorSpan(thirdColor), 0, ss2.length, 0)
                ssBuilder.append(ss2)

                itemView.findViewById<TextView>(R.id.address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.address).setText(ssBuilder, TextView.BufferType.SPANNABLE)
            }catch (e: Exception){
            }
        }else if(frg.pincode.isNullOrBlank()){
            // Reached only when the fragment has no usable pincode; a blank preference leaves the
            // address text as it already was.
            var pint = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
            if (pint.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    // The preference holds a JSON object; optString yields an empty string for a
                    // missing key, and text that is not JSON throws and is caught, leaving the
                    // view unchanged.
                    val msg = JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
                    val ssBuilder = SpannableStringBuilder()
                    val ss1 = SpannableString("Deliver to ")
                    ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                    ssBuilder.append(ss1)
                    JdMartUtils.log("alex here city "+msg)
                    val ss2 = SpannableString("${msg.optString("city")} ${msg.optString("pincode")}")
                    ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                    val thirdColor = ContextCompat.getColor(activity, R.color.twoColor)
                    ss2.setSpan(ForegroundColorSpan(thirdColor), 0, ss2.length, 0)
                    ssBuilder.append(ss2)

                    itemView.findViewById<TextView>(R.id.address).movementMethod = LinkMovementMethod.getInstance()
                    itemView.findViewById<TextView>(R.id.address).setText(ssBuilder, TextView.BufferType.SPANNABLE)
                }catch (e: Exception){
                }
            }
        }else{
            // The fragment's non-blank pincode is the last source used.
            try {
                val ssBuilder = SpannableStringBuilder()
                val ss1 = SpannableString("Deliver to ")
                ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                ssBuilder.append(ss1)
                val ss2 = SpannableString("${frg.city} ${frg.pincode}")
                ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                val thirdColor = ContextCompat.getColor(activity, R.color.twoColor)
                ss2.setSpan(ForegroundColorSpan(thirdColor), 0, ss2.length, 0)
                ssBuilder.append(ss2)

                itemView.findViewById<TextView>(R.id.address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.address).setText(ssBuilder, TextView.BufferType.SPANNABLE)
            }catch (e: Exception){
            }
        }

        // uniqueItems is a string; a non-numeric value throws on toInt, and the catch then leaves
        // the notice with its previous text and visibility.
        try {
            // When every distinct item is undeliverable, for example uniqueItems "3" and
            // notDeliverable 3, the user is asked to pick another address instead of being shown a
            // count.
            if (data.summary.uniqueItems.length > 0 && data.summary.uniqueItems.toInt() == data.summary.unavailableCounts.notDeliverable){
                itemView.findViewById<TextView>(R.id.addressnotifychng).text = "Please select serviceable address to place order."
                itemView.findViewById<TextView>(R.id.addressnotifychng).visibility = View.VISIBLE
            }else if (data.summary.unavailableCounts.notDeliverable > 0){
                // Builds the partial message from the count and the fragment's pincode, for
                // example 2 with pincode P gives "2 item is not deliverable to P. Change Address".
                itemView.findViewById<TextView>(R.id.addressnotifychng).text = data.summary.unavailableCounts.notDeliverable.toString() + " item is not deliverable to " + frg.pincode + ". Change Address"
                itemView.findViewById<TextView>(R.id.addressnotifychng).visibility = View.VISIBLE
            }else{
                // Hidden when nothing is undeliverable, so a recycled row never keeps an old
                // warning.
                itemView.findViewById<TextView>(R.id.addressnotifychng).visibility = View.GONE
            }
        }catch (e: Exception){
        }

        // Tapping the notice opens the address screen only for a logged-in user; otherwise the tap
        // does nothing.
        itemView.findViewById<TextView>(R.id.addressnotifychng).setOnClickListener {
            openAddressPage(frg,data,activity,it)
        }

        // The change button, unlike the notice, sends a logged-out user to login.
        itemView.findViewById<TextView>(R.id.change).setOnClickListener {
            openAddressOrLogin(frg,data,activity,it)
        }

        // An empty notification string hides the whole banner, not just its text.
        if (data.summary.priceChangeNotif.length>0){
            itemView.findViewById<TextView>(R.id.notiftext).text = data.summary.priceChangeNotif
            itemView.findViewById<RelativeLayout>(R.id.productchangealert).visibility = View.VISIBLE
        }else itemView.findViewById<RelativeLayout>(R.id.productchangealert).visibility = View.GONE

        // The listener is set even while the banner is hidden; it fires only once the banner is
        // visible.
        itemView.findViewById<RelativeLayout>(R.id.productchangealert).setOnClickListener {
            showChangedProductsPopup(changeproducts,activity,it)
        }

    }

    /**
     * Both navigation helpers are private and share the same bundle keys, which the address screen
     * reads.
     */
    companion object {
        /**
         * The result comes back to frg under request code 10008, because the fragment, not the
         * activity, starts the screen.
         */
        private fun openAddressPage(frg:MarketPlaceCartFragment,data: CartDataModel, activity: Activity, it: View?) {
            if (HomepageUtils.isLoggedIn()){
                val b = Bundle()
                b.putBoolean("fromCartpage", true)
                b.putBoolean("fromJdmart", true)
                b.putBoolean("frommarketplace", true)
                b.putString("CITY", frg.city)
                b.putString("AREA", frg.area)
                b.putString("PINCODE", frg.pincode)
                // addrid is added only when it is present and not blank, so a missing id is never
                // sent as an empty string.
                val addrid = data.summary.selectedAddress?.addrid
                if (addrid != null) {
                    if (addrid.isNotBlank()) {
                        b.putString("addrid", addrid)
                    }
                }
                // Tags the launch with the cart page so the address screen knows where it was
                // opened from.
                b.putString("from_page", DeepLinkRouter.cartPageTag)
                val act = Intent(activity, DefaultSearchTabActivity::class.java)
                act.putExtra("fragmentjson", JSONObject().toString())
                act.putExtra("bundle", b)
                act.putExtra("fragmenttype", "addressfragment")
                // The slide-in animation must be set right after the start call to apply to this
                // transition.
                frg.startActivityForResult(act, 10008)
                activity.overridePendingTransition(
                    R.anim.anim_slide_in_from_right,
                    R.anim.anim_nothing
                )
            }

        }

        private fun openAddressOrLogin(frg: MarketPlaceCartFragment, data: CartDataModel, activity: Activity, it: View?) {
            // The section is marked as address before the login check, so it happens for logged-in
            // and logged-out users alike.
            frg.selectSection("address")
            if (HomepageUtils.isLoggedIn()){
                val b = Bundle()
                b.putBoolean("fromCartpage", true)
                b.putBoolean("fromJdmart", true)
                b.putBoolean("frommarketplace", true)
                b.putString("CITY", frg.city)
                b.putString("AREA", frg.area)
                b.putString("PINCODE", frg.pincode)
                val addrid = data.summary.selectedAddress?.addrid
                if (addrid != null) {
                    if (addrid.isNotBlank()) {
                        b.putString("addrid", addrid)
                    }
                }
                b.putString("from_page", DeepLinkRouter.cartPageTag)
                val act = Intent(activity, DefaultSearchTabActivity::class.java)
                act.putExtra("fragmentjson", JSONObject().toString())
                act.putExtra("bundle", b)
                act.putExtra("fragmenttype", "addressfragment")
                frg.startActivityForResult(act, 10008)
                activity.overridePendingTransition(
                    R.anim.anim_slide_in_from_right,
                    R.anim.anim_nothing
                )
            }else{
                // A logged-out user goes to LoginActivity, with the result returned to frg under
                // request code 1210.
                val act = Intent(activity, LoginActivity::class.java)
                var verObj = JSONObject()
                try {
                    verObj.put("calledFrom","mp_cart")
                }catch (e: JSONException){
                    e.printStackTrace()
                }
                // The verification object is passed as a JSON string whose calledFrom value is
                // "mp_cart".
                act.putExtra("VERIFICATIONOBJ", verObj.toString())
                frg.startActivityForResult(act,1210)
            }

        }

        /**
         * The product list is handed to the popup as a Serializable argument under "cartpopdata",
         * so Product must be serializable.
         */
        private fun showChangedProductsPopup(changeproducts: ArrayList<Product>, activity: Activity, it: View?) {
            val ordersucess = CartPopupFragment()
            val bundle = Bundle()
            bundle.putSerializable("cartpopdata", changeproducts)
            ordersucess.setArguments(bundle)
            // AppCompatActivity is itself a FragmentActivity, so this branch covers the common
            // case; a plain Activity matches neither and the popup is not shown.
            if (activity is AppCompatActivity) {
                ordersucess.show(activity.getSupportFragmentManager(), "popup")
            }else if (activity is FragmentActivity) {
                // Reached for a FragmentActivity that is not an AppCompatActivity; it shows the
                // popup with the same "popup" tag.
                activity.supportFragmentManager.let { ordersucess.show(it, "popup")
                }
            }

        }
    }
}
