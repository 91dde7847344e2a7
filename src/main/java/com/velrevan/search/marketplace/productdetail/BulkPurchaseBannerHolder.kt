/*
 * Shows the bulk-purchase banner image in the product detail list and sends taps on it either to
 * an in-app web page or to login. The constructor reads the banner data from the product model
 * once. It sizes the image view to the screen width using the stored aspect ratio, starts the
 * image load, and hides the view when there is no image. Taps go through the companion's
 * onBannerClicked, which reads the same model again at tap time.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONException
import org.json.JSONObject

class BulkPurchaseBannerHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    private val mpProductDetailModel: MpProductDetailModel) : RecyclerView.ViewHolder(itemView) {


    init{
        // Despite its name, tvMessage is the banner image view, and every branch below either
        // loads an image into it or hides it.
        val tvMessage=itemView.findViewById<AppCompatImageView>(R.id.ivBanner)

        // A missing bulk-purchase record and a null image link both hide the banner. An empty link
        // is checked separately below and gives the same result.
        if (mpProductDetailModel.productDetail.bulkPurData != null && mpProductDetailModel.productDetail.bulkPurData.img != null) {
            if (mpProductDetailModel.productDetail.bulkPurData.img.length > 0) {

                val width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                if (mpProductDetailModel.productDetail.bulkPurData.aspratio != null) {
                    if (!mpProductDetailModel.productDetail.bulkPurData.aspratio.trim { it <= ' ' }.isEmpty()) {
                        // Any parse failure, such as a value without a colon or with non-numeric
                        // parts, is swallowed here. The view then keeps its inflated layout
                        // params, and the image still loads below.
                        try {
                            // aspect ratio is "width:height"; the banner spans the screen width
                            val ratio = mpProductDetailModel.productDetail.bulkPurData.aspratio.split(":".toRegex()).toTypedArray()[1].toFloat() /
                                    mpProductDetailModel.productDetail.bulkPurData.aspratio.split(":".toRegex()).toTypedArray()[0].toFloat()
                            // For example, a 1080-pixel-wide screen with ratio "16:9" gives ratio
                            // 9/16 = 0.5625 and a height of 607 after truncation.
                            val height = (width * ratio).toInt()
                            val layoutParams: ViewGroup.LayoutParams = tvMessage.getLayoutParams()
                            layoutParams.height = height
                            layoutParams.width = width
                            tvMessage.setLayoutParams(layoutParams)
                        } catch (e: Exception) {
                        }
                    }
                }
                // This load runs whether or not the ratio parsed, so a banner with a bad ratio
                // still gets its image.
                ImageLoader.getInstance().loadImageWithDefaultListener(tvMessage, mpProductDetailModel.productDetail.bulkPurData.img, 0, 0, ImageLoader.SCALE_NONE, R.drawable.vertical_top_reasons_placeholder, Priority.NORMAL)
            } else {
                tvMessage.visibility = View.GONE
            }
        } else {
            tvMessage.visibility = View.GONE
        }

        // The listener is attached even when the view is hidden, but a gone view receives no taps,
        // so clicks reach onBannerClicked only from a visible banner.
        tvMessage.setOnClickListener{
            view: View ->
            onBannerClicked(activity, mpProductDetailModel, this, view)
        }

    }

    companion object{
        /**
         * Records the tap for any MPProductDetailActivity host, then branches on login state. A
         * logged-in user is sent to the bulk-purchase URL only when it is non-empty; otherwise the
         * tap does nothing beyond tracking. A guest is sent to LoginActivity with a JSON payload
         * carrying the caller tag and the URL as the redirect link, started for a result.
         */
        private fun onBannerClicked(activity: Activity, mpProductDetailModel: MpProductDetailModel, holder: BulkPurchaseBannerHolder, view: View){

            if (activity is MPProductDetailActivity) {
                activity.trackEvent("banner_RFQ")
            }
            if (HomepageUtils.isLoggedIn()) {
                if (mpProductDetailModel.productDetail.bulkPurData != null
                    && mpProductDetailModel.productDetail.bulkPurData.url != null && mpProductDetailModel.productDetail.bulkPurData.url.length > 0) {
                    // holder.activity and the activity parameter are the same object, because the
                    // constructor passes its own activity in.
                    HomepageUtils.launchInternalWebview(holder.activity, mpProductDetailModel.productDetail.bulkPurData.url, holder.activity.getString(R.string.bulk_rfq_product_title))
                }
            } else {
                // The payload is sent as a string extra under VERIFICATIONOBJ. If a put fails, the
                // partly filled object is still sent.
                val jsonObject = JSONObject()
                val intent = Intent(activity, LoginActivity::class.java)
                try {
                    jsonObject.put("calledFrom", "mp_bulk_purchase")
                    jsonObject.put("redirectlink", mpProductDetailModel.productDetail.bulkPurData.url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                activity.startActivityForResult(intent, 1209)
            }
        }

    }
}
