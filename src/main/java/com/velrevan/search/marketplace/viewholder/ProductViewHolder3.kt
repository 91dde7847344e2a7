/*
 * Binds one marketplace catalogue product into a RecyclerView row and wires the row's two tap
 * targets. bind fills the name, image, stock badge, the price, struck-through MRP and offer trio,
 * store line, rating, a styled attribute line and the cart button, reading everything from the
 * item model. Every view is looked up through itemView on each call, and the holder keeps no other
 * state. Most views get an explicit visibility on every path, so a recycled row does not keep
 * settings from a previous item. A row tap runs onProductClick, which tracks the click and opens
 * the detail screen with location data from the fragment; a button tap runs onAddToCartClick,
 * which opens the cart through the fragment or sends the deal URL to a webview or to login.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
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
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.CatalogueProductFragment
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.MRatingBar
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one product row; the fragment, activity and item are passed into bind and captured by the
 * click listeners rather than stored as fields.
 */
class ProductViewHolder3 constructor (itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Called for each position being shown; frag supplies location and tracking data for clicks,
     * mImagepath is the image base path, position is handed on to the cart call, and queryJson is
     * forwarded to the detail screen.
     */
    fun bind(
        frag: CatalogueProductFragment,
        activity: Activity,
        itemData: MarketPlaceResultPageListModel,
        mImagepath: String,
        position: Int,
        queryJson: JSONObject?,
    ) {
        DebugLog.logInfo("devuser here adapter  ",itemData.toString())
        itemView.findViewById<TextView>(R.id.txt_product_name).text = itemData.pdisp
        // The base path and image name are joined with no separator added, so mImagepath must
        // already end with whatever the image name needs before it.
        var url = mImagepath + itemData.paimage
        Glide.with(activity).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.jdmart_placeholder_rectangular).into(itemView.findViewById<ImageView>(R.id.img_recently_product))

        // Only the exact string "1" hides the not-available badge; any other value, including
        // null, shows it.
        if (("1" == itemData.instock)) {
            itemView.findViewById<TextView>(R.id.notavilablecata)!!.visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.notavilablecata)!!.visibility = View.VISIBLE
        }
        try {
            // An MRP of zero or less means no usable price, so all price views are hidden in the
            // else branch.
            if (itemData.pmrp.toDouble() > 0) {
                // A null or blank dprice shows the formatted MRP as the only price.
                if (itemData.dprice == null || itemData.dprice.trim().isEmpty()) {
                    itemView.findViewById<TextView>(R.id.txt_product_price).text=itemData.dpmrp;
                    itemView.findViewById<TextView>(R.id.txt_product_price).visibility=View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txt_discount_price).visibility=View.GONE
                    itemView.findViewById<TextView>(R.id.txt_discount_price).visibility=View.GONE
                    itemView.findViewById<TextView>(R.id.txt_offer).visibility=View.GONE
                }
                else {
                    try {
                        itemView.findViewById<TextView>(R.id.txt_product_price).text=itemData.dprice;
                        itemView.findViewById<TextView>(R.id.txt_product_price).visibility=View.VISIBLE
                        // The struck MRP and the offer need a numeric selling price above zero
                        // that is lower than the MRP; otherwise only the selling price stays
                        // visible.
                        if (itemData.pprice.toDouble()>0) {
                            if (itemData.pmrp.toDouble() > itemData.pprice.toDouble()) {
                                itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility =
                                    View.VISIBLE
                                itemView.findViewById<TextView>(R.id.txt_discount_price).text =
                                    itemData.dpmrp
                                // Percentage saved off the MRP, e.g. pmrp 500 and pprice 400 give
                                // (500 - 400) * 100 / 500 = 20.0, shown as "20.00 % Off" when no
                                // ready-made discount text exists.
                                var savePercentage: Double =
                                    (itemData.pmrp.toDouble() - itemData.pprice.toDouble()) * 100 / itemData.pmrp.toDouble()
                                // A server discount string takes priority over the computed
                                // percentage whenever it is non-null, even if it is empty.
                                if (itemData.ddiscount != null) {
                                    itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.VISIBLE
                                    itemView.findViewById<TextView>(R.id.txt_offer).text =
                                        itemData.ddiscount
                                } else if (savePercentage > 0) {
                                    itemView.findViewById<TextView>(R.id.txt_offer).visibility = View.VISIBLE
                                    itemView.findViewById<TextView>(R.id.txt_offer).text =
                                        String.format("%.2f", savePercentage) + " % Off"
                                } else {
                                    itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
                                }
                            }
                            else {
                                itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility = View.GONE
                                itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                                itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
                            }
                        }
                        else {
                            itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.txt_discount_price).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
                    }
                }
            } else {
                itemView.findViewById<TextView>(R.id.txt_product_price)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            itemView.findViewById<TextView>(R.id.txt_product_price)!!.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_discount_price)!!.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_offer)!!.visibility = View.GONE
        }
        // The store line is shown only when linefive has non-blank text.
        if (itemData.linefive != null && itemData.linefive.trim().isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.txt_store).text = itemData.linefive
            itemView.findViewById<TextView>(R.id.txt_store).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.txt_store).visibility = View.GONE
        }

        try {
            // "0" is rejected by text and "0.0" by the float check, so only a non-zero rating
            // shows the bar; a rating or count that does not parse ends in the catch, which hides
            // both rating views.
            if (itemData.rating.isNotEmpty() && !itemData.rating.equals(
                    "0",
                    true
                ) && itemData.rating.toFloat() != 0f
            ) {
                itemView.findViewById<MRatingBar>(R.id.ratingBar).setStar(itemData.rating.toFloat());
                // A count of 1 takes the singular string and more than 1 the plural; zero or below
                // clears the count text.
                if (itemData.numofrating.toInt() == 1) {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text =
                        " " + itemData.numofrating + " " + VectorApp.getInstance().resources.getString(
                            R.string.rating
                        )
                } else if (itemData.numofrating.toInt() > 1) {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text =
                        " " + itemData.numofrating + " " + VectorApp.getInstance().resources.getString(
                            R.string.ratings
                        )
                } else {
                    itemView.findViewById<TextView>(R.id.txt_number_rating).text = ""
                }
                itemView.findViewById<MRatingBar>(R.id.ratingBar)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txt_number_rating)!!.visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<MRatingBar>(R.id.ratingBar)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txt_number_rating)!!.visibility =
                    View.GONE
            }
        } catch (e: Exception) {
            itemView.findViewById<MRatingBar>(R.id.ratingBar)!!.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_number_rating)!!.visibility = View.GONE
        }
        // strike through the MRP
        itemView.findViewById<TextView>(R.id.txt_discount_price)!!.paintFlags =
            itemView.findViewById<TextView>(R.id.txt_discount_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Builds the attribute line from node1 and node2, each parsed as HTML, sized and coloured
        // with spans, then joined in one builder.
        try {
            if (itemData.attrData!=null){
                JdMartUtils.log("devuser here nodedata 0 "+itemData.attrData)
                var spannableStringBuilder=SpannableStringBuilder();
                // With node1 present it leads in bold with a trailing space, and node2, when
                // present, follows in bold italic.
                if (itemData.attrData.node1!=null&&itemData.attrData.node1.trim().isNotEmpty()){
                    JdMartUtils.log("devuser here nodedata 1 ")
                    var node1: Spannable = SpannableString(
                        Html.fromHtml(itemData.attrData.node1 + " ")
                    )
                    try {
                        // The font value is multiplied by screen density into pixels for
                        // AbsoluteSizeSpan, e.g. font 14 at density 2.0 gives 28 px; a missing or
                        // non-positive value uses 14, and a non-numeric one throws here and the
                        // catch applies 14.
                        node1.setSpan(AbsoluteSizeSpan((if (itemData.attrData.node1font!=null&&itemData.attrData.node1font.toLong()>0) itemData.attrData.node1font.toLong().toInt() * VectorApp.getInstance().getResources().getDisplayMetrics().density else 14 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        node1.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    node1.setSpan(SecondaryFontSpan(Typeface.BOLD), 0, node1.length, 0)
                    node1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.storecolor
                    )),0 , node1.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(node1)

                    if (itemData.attrData.node2!=null&&itemData.attrData.node2.trim().isNotEmpty()){
                        var node2: Spannable = SpannableString(Html.fromHtml("" + itemData.attrData.node2))
                        try {
                            // Same sizing as node1 but the default for node2 is 15, used both when
                            // the value is missing or non-positive and when parsing throws.
                            node2.setSpan(AbsoluteSizeSpan((if (itemData.attrData.node2font!=null&&itemData.attrData.node2font.toLong()>0) itemData.attrData.node2font.toLong().toInt() * VectorApp.getInstance().getResources().getDisplayMetrics().density else 15 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } catch (e: Exception) {
                            node2.setSpan(AbsoluteSizeSpan((15 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        node2.setSpan(SecondaryFontSpan(Typeface.BOLD_ITALIC), 0, node2.length, 0)
                        node2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,
                            R.color.storecolor
                        )),0 , node2.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableStringBuilder.append(node2)
                    }
                    // LinkMovementMethod makes any links kept by Html.fromHtml respond to taps
                    // inside the text.
                    itemView.findViewById<TextView>(R.id.nodedata)!!.movementMethod =
                        LinkMovementMethod.getInstance()
                    itemView.findViewById<TextView>(R.id.nodedata)!!.setText(spannableStringBuilder,
                        TextView.BufferType.SPANNABLE)
                    itemView.findViewById<TextView>(R.id.nodedata)!!.visibility= View.VISIBLE;
                }
                else if (itemData.attrData.node2!=null&&itemData.attrData.node2.trim().isNotEmpty()){
                    var node1: Spannable = SpannableString(
                        Html.fromHtml(itemData.attrData.node2 + " ")
                    )
                    try {
                        node1.setSpan(AbsoluteSizeSpan((if (itemData.attrData.node2font!=null&&itemData.attrData.node2font.toLong()>0) itemData.attrData.node2font.toLong().toInt() * VectorApp.getInstance().getResources().getDisplayMetrics().density else 14 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        node1.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()), 0, node1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    node1.setSpan(SecondaryFontSpan(Typeface.BOLD), 0, node1.length, 0)
                    node1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.storecolor
                    )),0 , node1.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableStringBuilder.append(node1)
                    itemView.findViewById<TextView>(R.id.nodedata)!!.movementMethod =
                        LinkMovementMethod.getInstance()
                    itemView.findViewById<TextView>(R.id.nodedata)!!.setText(spannableStringBuilder,
                        TextView.BufferType.SPANNABLE)
                    itemView.findViewById<TextView>(R.id.nodedata)!!.visibility= View.VISIBLE;
                }
                else{
                    // Neither node has text, so the attribute line is hidden.
                    itemView.findViewById<TextView>(R.id.nodedata)!!.visibility= View.GONE;
                }
            }
            else{
                itemView.findViewById<TextView>(R.id.nodedata)!!.visibility= View.GONE;
            }
        }
        catch (e:Exception){
            JdMartUtils.log("devuser here err0 "+e)
        }


        // The whole row opens the product detail screen.
        itemView.findViewById<ConstraintLayout>(R.id.rec_main_layout).setOnClickListener {
            onProductClick(frag,itemData,activity,queryJson,it)
        }

        // 0: go to cart, 1: hidden, 2: deal action text
        itemView.findViewById<TextView>(R.id.tvAddToCart).visibility = View.VISIBLE
        // A null or unknown isAddToCart value falls to the final else and hides the button.
        if (itemData.isAddToCart != null &&(0 == itemData.isAddToCart)) {
            itemView.findViewById<TextView>(R.id.tvAddToCart).text = activity.getString(R.string.txt_go_to_cart)
        }else if (itemData.isAddToCart != null &&(1 == itemData.isAddToCart)) {
            itemView.findViewById<TextView>(R.id.tvAddToCart).visibility = View.GONE
        }else if (itemData.isAddToCart != null && (2 == itemData.isAddToCart)) {
            // For the deal mode the server action text is used when non-blank, otherwise the
            // visit-store string.
            if (null != itemData.gbpdata.actionText && itemData.gbpdata.actionText.trim().isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvAddToCart).text = itemData.gbpdata.actionText
            } else {
                itemView.findViewById<TextView>(R.id.tvAddToCart).text = activity.getString(R.string.txt_visit_store)
            }
        }else {
            itemView.findViewById<TextView>(R.id.tvAddToCart).visibility = View.GONE
        }

        // The listener is set even when the button is hidden; onAddToCartClick checks isAddToCart
        // again at tap time to choose the action.
        itemView.findViewById<TextView>(R.id.tvAddToCart).setOnClickListener {
            onAddToCartClick(activity,itemData,frag,position,it)
        }
    }

    /**
     * Sends a click-tracking event and opens the product detail screen for the tapped item.
     */
    private fun onProductClick(
        frag : CatalogueProductFragment,
        itemData: MarketPlaceResultPageListModel,
        activity: Activity,
        queryJson: JSONObject?,
        view: View?,
    ){
        // Tracking sits in its own try, so a null city or area throwing at !! skips only the
        // tracking event and navigation still happens.
        try {
            var leadsTracker: LeadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(frag.pincode)
            var listPos: Int = itemData.listPos
            var line1: String? = itemData.ll
            var city: String = frag.city!!
            var area: String = frag.area!!
            // "plisting" marks this event as a listing tap, while the cart path sends "best_deal".
            var line4: String = "plisting"
            leadsTracker.sendClickTracker(
                itemData,
                "", listPos, line4, line1, city, area,frag.getEventData(itemData));
        } catch (e: Exception) {
        }
        // The detail screen receives the product id, the item itself and the fragment's location
        // fields as extras.
        var pIntent = Intent(activity, MPProductDetailActivity::class.java)
        pIntent.putExtra("fromcatalogue", true)
        pIntent.putExtra("from_page", DeepLinkRouter.sfCatalogueProductPage)
        pIntent.putExtra("pid", itemData.pid)
        try {
            // With a null queryJson, Kotlin's toString on a nullable gives the text "null", so the
            // extra is always put.
            pIntent.putExtra("queryjson", queryJson.toString())
        } catch (e: Exception) {
        }
        try {
            // If the address data is not Serializable the cast throws and only ADDRESS is skipped;
            // pddata is already in the intent.
            pIntent.putExtra("pddata", itemData)
            pIntent!!.putExtra("ADDRESS", frag.getAddressData() as Serializable)
        } catch (e: Exception) {
        }
        // Location extras are copied from the fragment as they are and may be null.
        pIntent!!.putExtra("PINCODE", frag.pincode)
        pIntent!!.putExtra("CITY", frag.city)
        pIntent!!.putExtra("AREA", frag.area)
        pIntent!!.putExtra("ADDRESSID", frag.addressId)
        pIntent!!.putExtra("LAT", frag.latitude)
        pIntent!!.putExtra("LON", frag.longitude)
        pIntent!!.putExtra("DOCID", frag.docId)
        activity.startActivity(pIntent)
        // The slide animation is set right after startActivity, which is when
        // overridePendingTransition takes effect.
        activity.overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_left
        )

    }





    /**
     * Handles the button tap; it does nothing but show a toast when the device is offline.
     */
    private fun onAddToCartClick(
        activity: Activity,
        itemData: MarketPlaceResultPageListModel,
        frag: CatalogueProductFragment,
        position: Int,
        view: View?,
    ){
        try {
            if (NetworkUtils.getInstance().isConnected(activity)) {
                // Mode 0 goes to the fragment's cart flow, with its progress indicator shown
                // before the cart is opened.
                if (itemData.isAddToCart != null && (0 == itemData.isAddToCart)) {
                    frag.showCatalogProgress()
                    // The adapter position is handed on so the fragment knows which row started
                    // the cart request.
                    frag.openProductCart(itemData, position)
                } else {
                    // Every other mode is treated as a deal: a "best_deal" tracking event is sent,
                    // then the deal's action URL is opened.
                    try {
                        var leadsTracker: LeadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(frag.pincode)
                        var listPos: Int = itemData.listPos
                        var line1: String? = itemData.ll
                        var city: String = frag.city!!
                        var area: String = frag.area!!
                        var line4: String = "best_deal"
                        leadsTracker.sendClickTracker(
                                itemData,
                                "", listPos, line4, line1, city, area,frag.getEventData(itemData));
                    } catch (e: Exception) {
                    }
                    // Logged-in users get the deal URL straight in the internal webview with a
                    // fixed title.
                    if (HomepageUtils.isLoggedIn()) {
                        val title = "Localmart"
                        HomepageUtils.launchInternalWebview(
                                activity, itemData.getGbpdata().actionUrl,
                                title
                        )
                    } else {
                        // Logged-out users are sent to login with a JSON string naming the caller
                        // as "best_deal" and carrying the deal URL as redirectlink.
                        val intent = Intent(activity, LoginActivity::class.java)
                        val verificationObj = JSONObject()
                        try {
                            verificationObj.put(
                                "calledFrom", "best_deal"
                            )
                            verificationObj.put("redirectlink", itemData.getGbpdata().actionUrl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                        // Started for a result, so the outcome returns to this activity's
                        // onActivityResult with the same request code.
                        activity.startActivityForResult(intent, 1209)
                    }
                }
            } else {
                // No connection shows a toast, and neither tracking nor navigation runs.
                HomepageUtils.showToastSafely(activity, activity.resources.getString(R.string.msg_no_internet))
            }
        } catch (e: Exception) {
            // Any other failure in this handler is only logged, and the user gets no message.
            e.printStackTrace()
            DebugLog.logInfo("exception", e.toString())
        }
    }
}
