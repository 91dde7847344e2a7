/*
 * Binds one marketplace product card in a RecyclerView list: `bind` fills the name, image, stock
 * label, price block, store line, rating, attribute text and cart button from a
 * `MarketPlaceResultPageListModel`, then wires two click handlers. Because holders are recycled,
 * nearly every branch sets visibility both ways so that nothing from an earlier item stays on
 * screen. Tapping the card goes to `openProductDetail`, which forwards the item and the hosting
 * fragment's location fields to the detail screen. Tapping the cart button goes to `addToCart`,
 * which chooses between an in-list add, a web view, or login based on the item's cart state. Both
 * handlers need `frag` to be a `MarketPlaceHomeFragment`.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.b2b.MarketPlaceHomeFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.MRatingBar
import com.velrevan.search.util.NetworkUtils

import org.json.JSONException
import org.json.JSONObject

class ProductViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Must be called for every position the adapter binds. `mImagepath` is a base path that is
     * joined directly to the item's image name, so it must end in whatever separator the image
     * name needs. `pos` is passed unchanged to the cart action, and `queryobj` may be null.
     */
    fun bind(frag: Fragment, activity:Activity, itemData: MarketPlaceResultPageListModel, mImagepath: String, pos: Int , queryobj :JSONObject?) {
        DebugLog.logInfo("alex here adapter  ",itemData.toString())
        itemView.findViewById<TextView>(R.id.txt_product_name).text = itemData.pdisp
        val url = mImagepath + itemData.paimage
        val request = Glide.with(activity).load(url).asBitmap()
        // Caches the loaded bitmap on disk and shows the placeholder while loading, so scrolling
        // back to a card does not fetch it again.
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
        request.placeholder(R.drawable.ic_placeholder_mart)
        request.into((itemView.findViewById<ImageView>(R.id.img_recently_product)))
        // Only the exact string "1" counts as in stock. Any other value, including null or "0",
        // shows the not-available label.
        if ("1".equals(itemData.instock)) {
            itemView.findViewById<TextView>(R.id.notavilablecata).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.notavilablecata).visibility = View.VISIBLE
        }
        val discountedPrice: Double
        val percent_obtained: Double
        // Any parse failure in the price block, for example a non-numeric `pmrp`, lands in the
        // outer catch and hides all three price views.
        try {
            // An MRP of zero or less means the item has no price to show, so the whole price block
            // is hidden.
            if (itemData.pmrp.toDouble() > 0) {
                // A null or blank `dprice` means there is no separate selling price, so the
                // display MRP becomes the main price and the strike-through price and offer are
                // hidden.
                if (itemData.dprice == null || itemData.dprice.trim().length == 0) {
                    itemView.findViewById<TextView>(R.id.txt_product_price).setText(itemData.dpmrp)
                    itemView.findViewById<TextView>(R.id.txt_product_price).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
                } else {
                    // A failure inside this branch, for example a non-numeric `pprice`, leaves the
                    // main price visible but hides the struck-through MRP and the offer.
                    try {
                        itemView.findViewById<TextView>(R.id.txt_product_price).setText(itemData.dprice)
                        itemView.findViewById<TextView>(R.id.txt_product_price).visibility = View.VISIBLE
                        // A strike-through MRP and an offer are shown only when a positive selling
                        // price is strictly below the MRP. An equal price falls to the else branch
                        // and shows only the main price.
                        if (itemData.pprice.toDouble() > 0.0F && itemData.pmrp.toDouble() > itemData.pprice.toDouble()) {
                            itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.txt_discount_price).text = itemData.dpmrp
                            // This holds the price difference multiplied by 100, not the price
                            // after discount. For MRP 500 and price 400 it is (500-400)*100 =
                            // 10000.
                            discountedPrice = (itemData.pmrp.toDouble() - itemData.pprice.toDouble()) * 100
                            // Continuing the example, 10000 / 500 = 20.0, which is later shown as
                            // "20.00 % Off".
                            percent_obtained = discountedPrice / itemData.pmrp.toDouble()
                            // Discount text supplied with the item takes priority over the
                            // computed percentage, even when it is empty.
                            if (itemData.ddiscount != null) {
                                itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.VISIBLE
                                itemView.findViewById<TextView>(R.id.txt_offer).text = itemData.ddiscount
                            } else {
                                if (percent_obtained > 0.0) {
                                    itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.VISIBLE
                                    // Two decimal places are always shown. MRP 300 and price 200
                                    // give 33.333... and display "33.33 % Off". Formatting uses
                                    // the default locale, so the decimal separator can differ.
                                    itemView.findViewById<TextView>(R.id.txt_offer).text = String.format("%.2f", percent_obtained) + " % Off"
                                } else {
                                    itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
                                }
                            }
                        } else {
                            itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
                    }
                }
            } else {
                itemView.findViewById<TextView>(R.id.txt_product_price).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
            }
        } catch (e: Exception) {
            itemView.findViewById<TextView>(R.id.txt_product_price).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.GONE
        }
        // The store line is shown only when it has non-whitespace text. A null or blank value
        // hides the view.
        if (itemData.linefive != null && itemData.linefive.trim().length > 0) {
            itemView.findViewById<TextView>(R.id.txt_store).text = itemData.linefive
            itemView.findViewById<TextView>(R.id.txt_store).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.txt_store).visibility = View.GONE
        }
        try {
            // A rating is shown only if it is non-empty, not the literal "0", and parses to a
            // non-zero float, so "0.0" is hidden too. A non-numeric rating or count throws into
            // the catch below, which hides both rating views.
            if (itemData.rating.length > 0 && !itemData.rating.equals("0", ignoreCase = true) && itemData.rating.toFloat() != 0.0f) {
                itemView.findViewById<MRatingBar>(R.id.ratingBar).setStar(itemData.rating.toFloat())
                // A count of exactly 1 uses the singular string and counts above 1 use the plural.
                // Zero or negative counts clear the text, and the count view is still made visible.
                if (itemData.numofrating.toInt() == 1) {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text = " " + itemData.numofrating + " " + VectorApp.getInstance().getResources().getString(R.string.horizontal_product_rating)
                } else if (itemData.numofrating.toInt() > 1) {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text = " " + itemData.numofrating + " " + VectorApp.getInstance().getResources().getString(R.string.horizontal_product_ratings)
                } else {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text = ""
                }
                itemView.findViewById<MRatingBar>(R.id.ratingBar).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txt_number_rating).visibility = View.VISIBLE
            } else {
                itemView.findViewById<MRatingBar>(R.id.ratingBar).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_number_rating).visibility = View.GONE
            }
        } catch (e: Exception) {
            itemView.findViewById<MRatingBar>(R.id.ratingBar).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_number_rating).visibility = View.GONE
        }
        // The strike-through flag is ORed in on every bind. Setting it again is harmless, and this
        // keeps the MRP struck through whichever branch ran above.
        itemView.findViewById<TextView>(R.id.txt_discount_price).setPaintFlags(itemView.findViewById<TextView>(R.id.txt_discount_price).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        try {
            // Builds the attribute line from up to two HTML fragments, `node1` and `node2`. Each
            // gets its own size, secondary-font span and colour, and they are appended into one
            // `SpannableStringBuilder`.
            if(itemData.attrData != null){
                val hdata = itemData.attrData;
                JdMartUtils.logMessage("alex here nodedata 0 $hdata")
                val biggerText = SpannableStringBuilder()
                if(hdata.node1 != null && hdata.node1.trim().isNotEmpty() ){
                    JdMartUtils.logMessage("alex here nodedata 1 ")
                    // The trailing space keeps the first fragment's text apart from a following
                    // `node2`. `Html.fromHtml` turns the markup into styled text before the spans
                    // are added.
                    val spannable = SpannableString(Html.fromHtml(hdata.node1 +" " ))
                    try{
                        // The font value is treated as dp and converted to pixels with the screen
                        // density. For example 12 at density 2.0 gives 24 px. A missing or
                        // non-positive value uses 14.
                        if(hdata.node1font != null && hdata.node1font > 0L ){
                            spannable.setSpan(AbsoluteSizeSpan((hdata.node1font.toInt()*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }else{
                            spannable.setSpan(AbsoluteSizeSpan((14*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }catch(e : Exception){
                        spannable.setSpan(AbsoluteSizeSpan((14*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // The flags argument 0 is passed here, unlike the exclusive flag on the size
                    // and colour spans.
                    spannable.setSpan(
                        SecondaryFontSpan(1),
                        0,
                        spannable.length,
                        0
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.paytm_title
                            )
                        ), 0, spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    biggerText.append(spannable)
                    // When it follows `node1`, the second fragment defaults to 15 rather than 14
                    // and uses secondary font style 3, which makes it stand out from the first.
                    if(hdata.node2 != null && hdata.node2.trim().isNotEmpty()){
                        val spannable = SpannableString(Html.fromHtml(hdata.node2+ ""))
                        try{
                            if(hdata.node2font != null && hdata.node2font > 0L ){
                                spannable.setSpan(AbsoluteSizeSpan((hdata.node2font.toInt()*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }else{
                                spannable.setSpan(AbsoluteSizeSpan((15*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }catch(e : Exception){
                            spannable.setSpan(AbsoluteSizeSpan((15*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        spannable.setSpan(
                            SecondaryFontSpan(3),
                            0,
                            spannable.length,
                            0
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.paytm_title
                                )
                            ), 0, spannable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        biggerText.append(spannable)
                    }
                    // Lets links produced by `Html.fromHtml` respond to taps inside the attribute
                    // text.
                    itemView.findViewById<TextView>(R.id.nodedata).setMovementMethod(LinkMovementMethod.getInstance())
                    // Passing `BufferType.SPANNABLE` keeps the size, font and colour spans in the
                    // text shown by the view.
                    itemView.findViewById<TextView>(R.id.nodedata).setText(
                        biggerText,
                        TextView.BufferType.SPANNABLE
                    )
                    itemView.findViewById<TextView>(R.id.nodedata).visibility = View.VISIBLE
                }else{
                    // With no usable `node1`, `node2` is shown alone and styled like a first
                    // fragment: default size 14 and secondary font style 1.
                    if(hdata.node2 != null && hdata.node2.trim().isNotEmpty()){
                        val spannable = SpannableString(Html.fromHtml(hdata.node2+" " ))
                        try{
                            if(hdata.node2font != null && hdata.node2font > 0L ){
                                spannable.setSpan(AbsoluteSizeSpan((hdata.node2font.toInt()*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }else{
                                spannable.setSpan(AbsoluteSizeSpan((14*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }catch(e : Exception){
                            spannable.setSpan(AbsoluteSizeSpan((14*VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        spannable.setSpan(
                            SecondaryFontSpan(1),
                            0,
                            spannable.length,
                            0
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.paytm_title
                                )
                            ), 0, spannable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        biggerText.append(spannable)
                        itemView.findViewById<TextView>(R.id.nodedata).setMovementMethod(LinkMovementMethod.getInstance())
                        itemView.findViewById<TextView>(R.id.nodedata).setText(
                            biggerText,
                            TextView.BufferType.SPANNABLE
                        )
                        itemView.findViewById<TextView>(R.id.nodedata).visibility = View.VISIBLE
                    }else{
                        // Neither fragment has text, so the attribute view is hidden rather than
                        // left showing a recycled item's text.
                        itemView.findViewById<TextView>(R.id.nodedata).visibility = View.GONE
                    }
                }
            }else{
                itemView.findViewById<TextView>(R.id.nodedata).visibility = View.GONE
            }
        }catch (e : Exception){
            // A failure anywhere in the attribute block is only logged, and the attribute view
            // keeps whatever visibility it had before.
            JdMartUtils.logMessage("alex here err0 $e")
        }
        // The whole card opens the detail screen. The listener captures this bind's item and
        // query, so a recycled holder always opens the item it currently shows.
        itemView.findViewById<ConstraintLayout>(R.id.rec_main_layout).setOnClickListener { v -> openProductDetail(frag,activity,itemData,queryobj,v) }
        // The button is made visible before the state switch because state 1 hides it, and a
        // recycled holder could still be hidden from an earlier item. States other than 0, 1 and 2
        // keep the button visible with its previous label.
        itemView.findViewById<TextView>(R.id.tvAddToCart).visibility = View.VISIBLE
        when (itemData.getIsAddToCart()) {
            0
                /*Add to cart*/ -> itemView.findViewById<TextView>(R.id.tvAddToCart).text = activity.getString(R.string.add_to_cart)
            1
                /*IN Cart so hide cta*/ -> itemView.findViewById<TextView>(R.id.tvAddToCart).visibility = View.GONE
            2
                /*Pre Order*/ -> itemView.findViewById<TextView>(R.id.tvAddToCart).text = activity.getString(R.string.preorder)
        }
        // The cart button passes this bind's `pos` along, and `addToCart` hands it to the fragment
        // when adding from the list.
        itemView.findViewById<TextView>(R.id.tvAddToCart).setOnClickListener { v -> addToCart(activity,itemData,frag,pos,v) }
    }
    /**
     * Opens the product detail screen for `itemData`. Casting `frag` first also lets the later
     * lines read the fragment's pincode, city, area, address id, coordinates and doc id.
     */
    private fun openProductDetail(frag: Fragment, event: Activity,itemData: MarketPlaceResultPageListModel,querobj : JSONObject?,view : View) {
        (frag as MarketPlaceHomeFragment).trackClick("plisting")
        val i = Intent(event, MPProductDetailActivity::class.java)
        i.putExtra("pid", itemData.pid)
        // These empty location extras are replaced further down, because a later `putExtra` with
        // the same key overwrites the earlier value.
        i.putExtra("PINCODE", "")
        i.putExtra("CITY", "")
        i.putExtra("AREA", "")
        i.putExtra("fromcatalogue", true)
        try {
            // The model is sent whole, so the detail screen has data without waiting. If the cast
            // fails, the exception is swallowed and the extra is simply left out.
            i.putExtra("pddata", itemData as Parcelable)
        } catch (e: java.lang.Exception) {
        }
        try {
            // String concatenation turns the query into text. A null query becomes the string
            // "null" and not a missing extra.
            i.putExtra("queryjson", "" + querobj)
        } catch (e: java.lang.Exception) {
        }
        // The fragment's current location values replace the empty strings set above.
        i.putExtra("PINCODE", frag.pincode)
        i.putExtra("CITY", frag.city)
        i.putExtra("AREA", frag.area)
        i.putExtra("ADDRESSID", frag.addressId)
        i.putExtra("LAT", frag.latitude)
        i.putExtra("LON", frag.longitude)
        i.putExtra("DOCID", frag.docId)
        event.startActivity(i)
        // Must run after `startActivity` so that the slide animation applies to this transition.
        event.overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }
    /**
     * Runs the cart button's action. Nothing happens without a network connection except a toast.
     * Any exception, including a failed fragment cast, is caught and printed.
     */
    private fun addToCart(event: Activity,itemData: MarketPlaceResultPageListModel, frag: Fragment, pos: Int,view : View) {
        try {
            if (NetworkUtils.getInstance().isConnected(event)) {
                when (itemData.getIsAddToCart()) {
                    // State 0 is a normal add: it records the click and asks the fragment to add
                    // the item, passing the adapter position, presumably so the fragment can
                    // update that row.
                    0 -> {
                        (frag as MarketPlaceHomeFragment).trackClick("add_to_cart")
                        frag.addToCartFromPreFill(itemData, pos)
                    }
                    else -> {
                        // Every other state, in practice pre-order since state 1 hides the button,
                        // goes to the item's `gbpdata.actionUrl`, directly if logged in and
                        // otherwise through login.
                        var isCompleteProfile = HomepageUtils.isLoggedIn()
                        if(isCompleteProfile){
                            HomepageUtils.launchInternalWebview(
                                event, itemData.gbpdata.actionUrl, "Acme"
                            )
                        }else{
                            val intent = Intent(event, LoginActivity::class.java)
                            // The verification JSON carries the caller tag and the action URL
                            // under "redirectlink". If building it fails, a partial object is
                            // still sent.
                            val JsonObj= JSONObject()
                            try {
                                JsonObj.put("calledFrom","best_deal")
                                JsonObj.put("redirectlink",itemData.gbpdata.actionUrl)

                            }
                            catch (e: JSONException) {
                                e.printStackTrace();
                            }
                            intent.putExtra("VERIFICATIONOBJ", JsonObj.toString())
                            // The login screen is started for a result, and the result arrives in
                            // this activity's `onActivityResult` with the request code given here.
                            event.startActivityForResult(intent, 1209)
                        }
                    }
                }
            } else HomepageUtils.showToastSafely(
                event, event.resources.getString(R.string.connect_internet)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
            DebugLog.logInfo("exception", Unit.toString())
        }
    }

}
