/*
 * Binds one section card of a tab list: a background colour and optional banner, the header text
 * and logo, and a row of rating labels ordered by star value. Taps on the banner, header and
 * product name all route the section's link through DeepLinkRouter. Moving the custom rating bar
 * snaps its value to a whole star and pulls a product id from the link. It then passes a bundle of
 * rating details to the optional BundleStateListener, which decides what happens next. The last
 * snapped rating is kept in a field between callbacks.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.RatingModel
import com.velrevan.search.marketplace.callback.BundleStateListener
import com.velrevan.search.marketplace.productdetail.RatingHolder
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.resultpage.ImageLoader
import com.peldelia.R

class SectionHolder(
    activity: Activity,
    itemView: View,
    listener: BundleStateListener?
) : RecyclerView.ViewHolder(itemView) {

    private val productName: TextView = itemView.findViewById(R.id.tvProduct)
    private val logo: ImageView = itemView.findViewById(R.id.ivProductLogo)
    private val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)
    private val header: TextView = itemView.findViewById(R.id.tvHeader)
    private val ratingLayout: LinearLayout = itemView.findViewById(R.id.tvRatingLayout)
    private val ratingBar: RatingBar = itemView.findViewById(R.id.rating_stars)
    private val background: ImageView = itemView.findViewById(R.id.backgroundBanner)
    /**
     * Optional. When null, the rating bundle is still built but never delivered.
     */
    private val listener: BundleStateListener? = listener
    /**
     * Last whole-star value chosen, overwritten on every rating change and sent in the bundle.
     */
    private var rating = 0f

    fun bind(
        activity: Activity,
        sectionData: JdmartTabListData
    ) {

        // Background errors are swallowed so the text, logo and listeners below still bind.
        try {

            applyBackground(sectionData, activity)
        } catch (exception: Exception) {

        }


        productName.text = sectionData.header

        // A header_color of 0 gives white text. Any other value gives black.
        if (sectionData.header_color == 0) {
            productName.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            productName.setTextColor(Color.parseColor("#000000"))
        }

        if (sectionData.logo.isNotEmpty()) {
            var fullImageUrl: String = ""

            fullImageUrl =
                if (sectionData.logo.startsWith("http://")) {
                    sectionData.logo.replace("http://", "https://")
                } else if (sectionData.logo.startsWith("https://")) {
                    sectionData.logo
                } else {
                    sectionData.imgBasePath + sectionData.logo
                }


            // Loaded with the application instance rather than the activity. The URL first passes
            // through HomepageUtils.resolveImageUrl.
            Glide
                .with(VectorApp.getInstance())
                .load(HomepageUtils.resolveImageUrl(activity, fullImageUrl, ""))
                .placeholder(R.drawable.test_img)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageLoadListener())
                .into(logo)
        }
        // The banner, header and product name all open the same link with the section data. The
        // three handlers differ only in name.
        imageLayout.setOnClickListener { view ->
            onBannerClick(
                activity,
                sectionData, view
            )
        }
        header.setOnClickListener { view ->
            onHeaderClick(
                activity,
                sectionData, view
            )
        }
        productName.setOnClickListener { view ->
            onProductClick(
                activity,
                sectionData, view
            )
        }

        // Labels are always cleared, and rebuilt only when the list has entries.
        ratingLayout.removeAllViews()
        if (sectionData.ratingModels != null && sectionData.ratingModels.size > 0) {
            val list: List<RatingModel> =
                sectionData.ratingModels.sortedWith(RatingComparator())
            for (ratingModel in list) {
                val textView = TextView(activity)
                textView.text = ratingModel.name
                // Zero width with weight 1 gives each label an equal share of the row's width.
                val params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.weight = 1.0f
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setTextColor(ContextCompat.getColor(activity, R.color.rating_color))
                textView.textSize = 13f
                val typeface: Typeface =
                    ResourcesCompat.getFont(activity, R.font.roboto_regular) as Typeface
                textView.typeface = typeface
                ratingLayout.addView(textView)
            }
        }

        // Replaced on every bind, so a rating change refers to the section currently shown.
        ratingBar.setOnRatingChangeListener { ratingValue ->
            onRatingChanged(sectionData, ratingValue)
        }


    }

    private fun onRatingChanged(sectiondata: JdmartTabListData, ratingValue: Float) {
        val productId: String
        try {
            // Snap the chosen value to a whole star
            if (ratingValue < 1.5) {
                // The cut-offs sit halfway between stars. For example, 2.49 gives 2, 2.5 gives 3,
                // and anything below 1.5, including 0, gives 1.
                rating = 1.0f
            } else if (ratingValue < 2.5) {
                rating = 2.0f
            } else if (ratingValue < 3.5) {
                rating = 3.0f
            } else if (ratingValue < 4.5) {
                rating = 4.0f
            } else {
                rating = 5.0f
            }
            // Writes the snapped value back so the bar shows a whole star rather than the raw
            // touch value.
            ratingBar.setStar(rating)


            val mainUrl: String = sectiondata.link.replace("/b2b/", "/").replace("/jdmart/", "/")
                .replace("/shop-online/", "/")
            val uri: Uri = Uri.parse(mainUrl)
            val segments = uri.pathSegments
            // If the last segment lacks "pid-", or the path has no segments, the id is empty. Only
            // the first "pid-" is removed.
            productId =
                if (segments != null && segments.size > 0 && segments[segments.size - 1]
                        .contains("pid-")
                ) {
                    segments[segments.size - 1].replaceFirst(("pid-").toRegex(), "")
                } else {
                    ""
                }

            // The receiver reads these values back by key, so renaming a key here breaks that
            // hand-off.
            val bundle = Bundle()
            bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0)
            bundle.putString("doc_id", productId)
            bundle.putString("shareurl", "")
            bundle.putString("business_name", sectiondata.header)
            bundle.putBoolean("prodRateBool", true)
            // Carries the snapped whole-star value, not the raw value from the bar.
            bundle.putFloat("over_all_rating", rating)
            bundle.putInt("shopresultpage", 0)
            bundle.putString("paid_status", "")
            bundle.putSerializable("requesCode", 7777)

            bundle.putString("oid", sectiondata.orderId)
            bundle.putBoolean("fromRateYourPurchase", true)
            bundle.putString("pincode", sectiondata.pincode)
            bundle.putString("city", sectiondata.city)
            bundle.putString("area", sectiondata.area)
            bundle.putString("search_id", sectiondata.searchid)
            bundle.putString("searchreferal", sectiondata.searchrefferal)

            bundle.putBoolean("market_place", true)
            bundle.putBoolean("limitUpload", true)
            // Uses the same https-upgrade and base-path rule as the logo in bind, but without
            // resolveImageUrl.
            var img = ""

            if (sectiondata.logo.startsWith("http://")) {
                img = sectiondata.logo.replace("http://", "https://")
            } else if (sectiondata.logo.startsWith("https://")) {
                img = sectiondata.logo
            } else {
                img = sectiondata.imgBasePath + sectiondata.logo
            }


            bundle.putString("imgproduct", img)
            bundle.putString(RatingHolder.getKey(), sectiondata.subratingVname)

            // An exception anywhere above skips this call silently, so the listener is notified
            // only when the whole bundle was built.
            listener?.onRestoreState(bundle)

        } catch (e: Exception) {
        }
    }

    private fun onBannerClick(activity: Activity, sectionData: JdmartTabListData, it: View) {
        DeepLinkRouter.getInstance().routeUrl(activity, sectionData.link, null, sectionData)
    }

    private fun onHeaderClick(activity: Activity, sectionData: JdmartTabListData, it: View) {
        DeepLinkRouter.getInstance().routeUrl(activity, sectionData.link, null, sectionData)
    }

    private fun onProductClick(activity: Activity, sectionData: JdmartTabListData, it: View) {
        DeepLinkRouter.getInstance().routeUrl(activity, sectionData.link, null, sectionData)
    }

    /**
     * Orders rating labels by their star value in ascending order using compareValues.
     */
    class RatingComparator : Comparator<RatingModel> {
        override fun compare(a: RatingModel, b: RatingModel): Int =
            compareValues(a.star, b.star)
    }

    /**
     * Both callbacks return false, so Glide keeps its default handling: the error placeholder on
     * failure and the image set into the target on success.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Null or blank colour and image values reset the colour to transparent and hide the banner.
     * This stops a recycled card from keeping the previous section's background. A non-blank
     * bg_image makes the banner visible and loads it through ImageLoader with rounded scaling and
     * bg_reg_btn as the drawable argument.
     */
    private fun applyBackground(data: JdmartTabListData, activity: Activity) {
        data.bg_color?.let {
            if (it.trim().isNotEmpty()) {
                try {
                    itemView.setBackgroundColor(Color.parseColor(it))
                } catch (exception: IllegalArgumentException) {
                    itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                }
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }
        } ?: itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))

        data.bg_image?.let {
            if (it.trim().isNotEmpty()) {
                background.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    data.bg_image,
                    background,
                    0,
                    ImageLoader.SCALE_ROUNDED,
                    R.drawable.bg_reg_btn
                )
            } else {
                background.visibility = View.GONE
            }
        } ?: run {
            background.visibility = View.GONE
        }
    }
}
