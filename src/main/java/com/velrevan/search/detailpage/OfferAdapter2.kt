/*
 * Binds vendor offers to offer_item rows and opens the offer a user taps. onBindViewHolder loads
 * the image and fills the heading, description, date, status and optional price fields. A tap on
 * the row or on its action button calls openOffer. For in-app offers with a usable
 * redirection_url, openOffer opens the internal web view; otherwise it starts OfferDetailActivity
 * with a bundle built from the offer and the shared NewDetailsPojo, adding more state when the
 * host is a DetailActivity. Both paths end in trackEvent, which reports the click with the
 * listing's location and search ids.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BitmapTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.OfferItemBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker

class OfferAdapter2(
        private val offerData: List<DetailsVendorOfferData>,
        val activity: Activity,
        private val details: NewDetailsPojo)
    : RecyclerView.Adapter<OfferAdapter2.OfferViewHolder>() {

    override fun getItemCount(): Int {
        return offerData.size
    }

    /**
     * i is an adapter position and indexes offerData directly.
     */
    private fun openOffer(i: Int) {
        // In-app offers with a redirect URL open in the internal web view
        if ("1" == offerData[i].inapp && offerData[i].redirection_url != null) {
            val url = offerData[i].redirection_url
            if (TextUtils.getTrimmedLength(url) > 0) {
                HomepageUtils.launchInternalWebview(
                        activity,
                        offerData[i].redirection_url,
                        "Justdial"
                )
                val eventData = offerData[i].eventData
                trackEvent(eventData)
                return
            }
        }
        // imager joins dn[0] and res[0].it from the catalogue; any missing piece or thrown
        // exception gives "", so "compImage" always gets a string.
        val imager = try {
            if (details.catalogueData != null &&
                    details.results.catalogue != null &&
                    details.results.catalogue.dn != null &&
                    details.results.catalogue.dn.size > 0 &&
                    details.results.catalogue.res != null &&
                    details.results.catalogue.res.size > 0) {
                (details.results.catalogue.dn.get(0)) + (
                        details.results.catalogue.res.get(0).it)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        val intent = Intent(activity, OfferDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("data", offerData[i])
        bundle.putString("docId", details.docId)
        bundle.putString("compname", details.results.name)
        bundle.putString("compcity", details.results.city)
        bundle.putString("compImage", imager)
        bundle.putString("compArea", details.results.area)
        // These extras are added only for a DetailActivity host; if one step throws, the keys
        // already put stay in the bundle and the activity is still started.
        if (activity is DetailActivity) {
            try {
                bundle.putSerializable("newDetailsPojo", details)
                bundle.putSerializable("results", details.results)
                bundle.putSerializable("an", activity.reviewPagerAdapter)
                bundle.putString("jsondata", activity.getDetailsJson2().toString())
                bundle.putString("resultResponse", activity.tabsJson!!.toString())
                // A string template turns a null bdApiObject into the text "null", so the receiver
                // may get that string in place of a missing value.
                bundle.putString("mBestDealObject", "${activity.bdApiObject}")
                if (activity.jsonArray != null)
                    bundle.putString("hotelPriceJsonArray", "${activity.jsonArray}")
                if (activity.jsonObject != null)
                    bundle.putString("hotelPriceMainNode", "${activity.jsonObject}")
            } catch (e: Exception) {

            }
        }
        // The receiver must read the whole bundle from the "bundle" extra, not from top-level
        // intent extras.
        intent.putExtra("bundle", bundle)
        activity.startActivity(intent)
        // The transition is set right after startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_left, R.anim.out)
        val eventData = offerData[i].eventData
        trackEvent(eventData)
    }

    /**
     * Sets the pincode before reporting the click; exceptions are printed and not rethrown, so a
     * tracking failure never stops navigation, which has already happened by this point.
     */
    private fun trackEvent(eventData: String) {
        try {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(details.results.spincode)
            leadsTracker.sendLeadImpressionFromJson(details.results.city,
                    details.results.area, eventData, details.search_id,
                    details.searchreferal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(mViewHolder: OfferViewHolder, i: Int) {
        val request: BitmapTypeRequest<String>
        val img = offerData[i].img
        mViewHolder.boundImg = img
        // A null or empty img shows the gray placeholder; otherwise the image loads as a Bitmap so
        // its size can choose the scale type.
        if (offerData[i].img != null && offerData[i].img.length > 0) {
            request = Glide.with(VectorApp.getInstance()).load(offerData[i].img).asBitmap()
            request.dontAnimate()
            request.into(object : SimpleTarget<Bitmap>() {
                // Tall images fit the view; narrow wide ones are cropped to fill it
                override fun onResourceReady(
                        bitmap: Bitmap?,
                        glideAnimation: GlideAnimation<in Bitmap>?) {
                    // Skip a bitmap that arrives after the row was rebound to another image
                    if (mViewHolder.boundImg != img) return
                    // Portrait images such as 400x600 get FIT_CENTER. Square or landscape images
                    // get CENTER_CROP only when pxToDp(width) is below 361, for example an 800x400
                    // bitmap on a screen where 800 px is 300 dp. Otherwise the view gets the
                    // scale type it had when it was inflated.
                    if (bitmap!!.height > bitmap.width) {
                        mViewHolder.binding.offerImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        if (HomepageUtils.pxToDp(bitmap.width.toFloat(),
                                        activity) < 361) {
                            mViewHolder.binding.offerImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            mViewHolder.binding.offerImage.scaleType = mViewHolder.defaultScaleType
                        }
                    }
                    mViewHolder.binding.offerImage.setImageBitmap(bitmap)
                }
            })
        } else {
            Glide
                    .with(VectorApp.getInstance())
                    .load(R.drawable.ic_placeholder_icon_gray_sec)
                    .into(mViewHolder.binding.offerImage)
        }
        mViewHolder.binding.offerHeading.text = offerData[i].heading
        mViewHolder.binding.offerDesc.text = offerData[i].desc
        mViewHolder.binding.offerDate.text = offerData[i].date
        // The status gets a bullet prefix; a null status becomes the text "null".
        mViewHolder.binding.offerStatus.text = "\u2022 " + offerData[i].status
        // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB"; when it is
        // null, the text goes back to the layout's colour.
        if (offerData[i].statusColor != null) {
            mViewHolder.binding.offerStatus.setTextColor(
                    Color.parseColor(offerData[i].statusColor)
            )
        } else {
            mViewHolder.binding.offerStatus.setTextColor(mViewHolder.defaultStatusColors)
        }
        // This listener keeps the i from bind time, while the row listener reads adapterPosition
        // when clicked.
        mViewHolder.binding.offerAction.setOnClickListener { openOffer(i) }

        if (offerData[i].imgtext.isNullOrEmpty()) {
            mViewHolder.binding.imageText.visibility = View.GONE
        } else {
            mViewHolder.binding.imageText.text = offerData[i].imgtext
            mViewHolder.binding.imageText.visibility = View.VISIBLE
        }
        try {
            // A discounted price hides the description and shows the price block; the original
            // price with its separator, and the percentage, each appear only when present.
            if (!offerData[i].discounted_price.isNullOrEmpty()) {
                mViewHolder.binding.offerDesc.visibility = View.GONE
                mViewHolder.binding.discountedPrice.visibility = View.VISIBLE
                mViewHolder.binding.discountedPrice.text = offerData[i].discounted_price

                if (!offerData[i].price.isNullOrEmpty()) {
                    mViewHolder.binding.offerPrice.visibility = View.VISIBLE
                    mViewHolder.binding.priceSeparator.visibility = View.VISIBLE
                    mViewHolder.binding.offerPrice.text = offerData[i].price
                } else {
                    mViewHolder.binding.offerPrice.visibility = View.GONE
                    mViewHolder.binding.priceSeparator.visibility = View.GONE
                }

                if (!offerData[i].discount_percentage.isNullOrEmpty()) {
                    mViewHolder.binding.discountPercentage.visibility = View.VISIBLE
                    mViewHolder.binding.discountPercentage.text = offerData[i].discount_percentage
                } else {
                    mViewHolder.binding.discountPercentage.visibility = View.GONE
                }
            } else {
                mViewHolder.binding.offerDesc.visibility = View.VISIBLE
                mViewHolder.binding.discountedPrice.visibility = View.GONE
                mViewHolder.binding.offerPrice.visibility = View.GONE
                mViewHolder.binding.priceSeparator.visibility = View.GONE
                mViewHolder.binding.discountPercentage.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OfferViewHolder {
        val binding = DataBindingUtil.inflate<OfferItemBinding>(
                LayoutInflater.from(viewGroup.context),
                R.layout.offer_item,
                viewGroup, false)
        return OfferViewHolder(binding)
    }

    /**
     * Inner, so its click listener can reach the adapter's openOffer and offerData.
     */
    inner class OfferViewHolder(val binding: OfferItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Image URL of the offer this holder was last bound to
        var boundImg: String? = null
        val defaultScaleType = binding.offerImage.scaleType
        val defaultStatusColors = binding.offerStatus.textColors

        init {
            // Set once per holder; adapterPosition gives the row's position at the moment of the
            // click.
            itemView.setOnClickListener { openOffer(adapterPosition) }
        }
    }
}
