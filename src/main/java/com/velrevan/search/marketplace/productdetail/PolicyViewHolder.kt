/*
 * Fills the product's policy card once, at construction, from productDetail.rpolicyData: heading,
 * description, an optional blurred image and an optional "know more" link. Nothing is observed, so
 * later changes to the model are not reflected. Tapping the link records a "return" event when
 * hosted by MPProductDetailActivity and opens the policy's actionUrl in an internal web view.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.resultpage.ImageLoader

class PolicyViewHolder(
    itemView: View,
    activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView
    private val activity: Activity = activity //ActivityContext
    private val productDetailModel = mpProductDetailModel
    private val headingView: TextView = itemView.findViewById(R.id.tvHeading)
    private val detailsView: TextView = rootView.findViewById(R.id.tvdetails)
    private val imageView: AppCompatImageView = rootView.findViewById(R.id.img)
    private val moreView: TextView = rootView.findViewById(R.id.tvmore)

    init {
        headingView.text = productDetailModel.productDetail.rpolicyData.heading
        detailsView.text = productDetailModel.productDetail.rpolicyData.desc
        // An empty img string hides the image view instead of starting a load.
        if(productDetailModel.productDetail.rpolicyData.img.length > 0){
            var url = productDetailModel.productDetail.rpolicyData.img
            if(url.startsWith("http://")){
                url = url.replace("http://", "https://")
            }

            ImageLoader.getInstance().loadImageWithDefaultListener(imageView, url, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL);
        }else{
            imageView.visibility = View.GONE
        }
        // Link visibility depends on knowmoreLink, while the tap opens actionUrl.
        if(mpProductDetailModel.productDetail.rpolicyData.knowmoreLink.length > 0){
            moreView.visibility = View.VISIBLE
            moreView.setOnClickListener { view ->
                onKnowMoreClick(mpProductDetailModel, view)
            }
        }else{
            moreView.visibility = View.GONE
        }

    }

    private fun onKnowMoreClick(mpProductDetailModel: MpProductDetailModel, view: View){
        // The event is only tracked inside MPProductDetailActivity; the web view opens for any
        // Activity.
        if(activity is MPProductDetailActivity){
            (activity).trackEvent("return")
        }
        // The flag is appended with "&", so actionUrl is expected to already carry a query string,
        // as in "...?id=7" becoming "...?id=7&hide_header=1".
        HomepageUtils.launchInternalWebview(activity, mpProductDetailModel.productDetail.rpolicyData.actionUrl+"&hide_header=1", activity.getString(R.string.twitter))
    }
}
