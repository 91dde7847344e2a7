/*
 * Binds one marketplace product record into a list row. It loads the product picture through
 * Glide, decides which MRP, price, offer and discount views are shown, and makes a tap on the card
 * open the product detail screen. The views are found once in the constructor and reused on every
 * bind call. The click listener set in bind calls openProductDetail, which logs an analytics event
 * and starts the detail activity with the product and the page's pincode, city and area. Any
 * exception in bind is swallowed, so the row can be left partly filled.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.Constants2
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.visa.R
import java.util.LinkedHashMap

class ProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are cached for the life of the holder, and recycled rows reuse them. Each price
     * branch in bind therefore sets the visibility of every view it touches, so a row does not
     * keep state from an earlier product.
     */
    private var productImage: ImageView? = itemView.findViewById(R.id.image)
    private var nameView: TextView? = itemView.findViewById(R.id.product_name_txt)
    private var mrpView: TextView? = itemView.findViewById(R.id.product_strike_txt)
    private var priceView: TextView? = itemView.findViewById(R.id.product_price_txt)
    private var offerView: TextView? = itemView.findViewById(R.id.product_offer_txt)
    private var discountPercentView: TextView? = itemView.findViewById(R.id.product_percent_txt)
    private var priceContainer: RelativeLayout? = itemView.findViewById(R.id.product_price_layout)
    private var cardLayout: LinearLayout? = itemView.findViewById(R.id.product_num_layout)

    /**
     * model is dereferenced with !!, so a null model throws into the outer catch and the row is
     * left as it was.
     */
    fun bind(
        activity: Activity,
        model: MarketPlaceResultPageListModel?,
        position: Int,
        marketplaceResult: MarketPlaceResultPage
    ) {
        try {
            // Product name
            nameView!!.text = model!!.pdisp

            // Product image
            try {
                val imagePath = model.paimage
                // Null, empty, "null" and "0" (in any case) all count as having no image and get
                // the bundled placeholder instead.
                if (imagePath != null && imagePath.isNotEmpty()
                    && !imagePath.equals("null", ignoreCase = true)
                    && !imagePath.equals("0", ignoreCase = true)
                ) {
                    productImage!!.layout(0, 0, 0, 0)
                    // The request is tied to the application context rather than the activity, so
                    // it is not cancelled by the activity's lifecycle.
                    val requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.resolveImageUrl(activity, imagePath, ""))
                    requestBuilder.placeholder(R.drawable.similar_product_no_image)
                    requestBuilder.dontAnimate()
                    requestBuilder.centerCrop()
                    // DiskCacheStrategy.ALL caches both the downloaded source and the transformed
                    // result on disk.
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    requestBuilder.listener(ImageLoadListener())
                    requestBuilder.into(productImage!!)
                } else {
                    val requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(2131233378)
                    requestBuilder.into(productImage!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If building or starting the remote request throws, the placeholder is loaded, so
                // this row never keeps a previous product's picture.
                val requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(2131233378)
                requestBuilder.into(productImage!!)
            }

            // Price / MRP handling
            try {
                // pmrp is parsed as a Double. A non-numeric value throws to the catch below, which
                // hides the MRP, price, offer and discount views.
                if (model.pmrp.toDouble() > 0.0) {
                    priceContainer!!.visibility = View.VISIBLE

                    // When dprice is missing or empty, only the formatted MRP is shown, and the
                    // price, offer and discount views are hidden.
                    if (model.dprice == null || model.dprice.trim().isEmpty()) {
                        mrpView!!.text = model.dpmrp
                        mrpView!!.visibility = View.VISIBLE
                        priceView!!.visibility = View.GONE
                        offerView!!.visibility = View.GONE
                        discountPercentView!!.visibility = View.GONE
                    } else {
                        try {
                            mrpView!!.text = model.dpmrp
                            mrpView!!.visibility = View.VISIBLE

                            // pprice is parsed here. If it is not numeric, the inner catch hides
                            // the price, offer and discount views but leaves the MRP text visible.
                            if (model.pmrp.toDouble() > model.pprice.toDouble()) {
                                priceView!!.visibility = View.VISIBLE
                                priceView!!.text = model.dprice
                                offerView!!.visibility = View.VISIBLE

                                // Example: pmrp 500 and pprice 400 give (500 − 400) × 100 / 500 =
                                // 20.0, which is shown as "20.0 %". The value is not rounded, so
                                // pmrp 300 and pprice 200 show 33.333333333333336 %.
                                val discount =
                                    (model.pmrp.toDouble() - model.pprice.toDouble()) * 100 /
                                            model.pmrp.toDouble()

                                if (discount > 0) {
                                    discountPercentView!!.visibility = View.VISIBLE
                                    discountPercentView!!.text = "$discount %"
                                } else {
                                    discountPercentView!!.visibility = View.GONE
                                }
                            } else {
                                priceView!!.visibility = View.GONE
                                offerView!!.visibility = View.GONE
                                discountPercentView!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            priceView!!.visibility = View.GONE
                            offerView!!.visibility = View.GONE
                            discountPercentView!!.visibility = View.GONE
                        }
                    }
                } else {
                    mrpView!!.visibility = View.GONE
                    priceView!!.visibility = View.GONE
                    offerView!!.visibility = View.GONE
                    discountPercentView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                mrpView!!.visibility = View.GONE
                priceView!!.visibility = View.GONE
                offerView!!.visibility = View.GONE
                discountPercentView!!.visibility = View.GONE
            }

            // Click listener — open MPProductDetailActivity
            cardLayout!!.setOnClickListener { v ->
                openProductDetail(activity, model, marketplaceResult, v)
            }
        } catch (e: Exception) {
            // Silent
        }
    }

    /**
     * Logs the selection, then builds an explicit intent carrying the product id, the full model,
     * the source page and the result page's location, and starts the detail screen.
     */
    private fun openProductDetail(
        context: Activity,
        model: MarketPlaceResultPageListModel,
        marketplaceResult: MarketPlaceResultPage,
        view: View
    ) {
        // Track the item click
        try {
            // LinkedHashMap keeps the keys in insertion order for the analytics call. A failure
            // while logging does not stop navigation.
            val map = LinkedHashMap<String, String>()
            map["click"] = "select_item"
            VectorApp.getInstance().logAnalyticsEvent(context, map, "select_item")
        } catch (e: Exception) {
            // Silent
        }

        val intent = Intent(context, MPProductDetailActivity::class.java)
        intent.putExtra("pid", model.pid)

        try {
            // If adding the whole model throws, the exception is ignored and the detail screen
            // still starts with pid and the location extras.
            intent.putExtra("pddata", model)
        } catch (e: Exception) {
            // Silent
        }

        intent.putExtra("from_page", Constants2.MARKETPLACE_FROM_PAGE)
        intent.putExtra("PINCODE", marketplaceResult.pincode)
        intent.putExtra("CITY", marketplaceResult.city)
        intent.putExtra("AREA", marketplaceResult.area)
        context.startActivity(intent)
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        context.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
    }

    /**
     * Image load listener that leaves the default handling to Glide.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {
        /**
         * Returning false lets Glide do its normal handling, which sets the error drawable on
         * failure and the loaded image on success.
         */
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
