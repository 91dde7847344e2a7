/*
 * Binds one full-width banner image in a tab list and handles taps on it. bindBanner sizes the
 * image from the screen width minus a margin and an optional ratio string, loads it through
 * ImageLoader and wires the banner layout's click to onBannerClick. A click logs a banner event
 * and click tracking, records a lead, then either forwards the item's pid to a CatalogueFragment3
 * container or routes the item's link through DeepLinkRouter. Each stage has its own try block, so
 * a failure in tracking does not stop the lead or the navigation.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.b2b.CatalogueFragment3
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.R

class BannerViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var bannerImage: ImageView? = itemView.findViewById(R.id.tab_by_brands_banner_image)
    private var bannerLayout: RelativeLayout? =
        itemView.findViewById(R.id.tab_by_brands_banner_layout)

    /**
     * The click label uses the HomeTabModel label when rbbFrag is present, else the bare prefix. A
     * null deal throws at the !! inside this try, and that is only printed.
     */
    private fun onBannerClick(
        holder: BannerViewHolder2, position: Int, tabListData: JdmartTabListData,
        rbbFrag: HomeTabModel?, deal: JdMartTabListItemData?,
        mContainer: Fragment?, mContext: Activity?, v: View
    ) {
        try {
            JdMartUtils.log("banner click=>")
            val frompageGa: String = tabListData.frompageGa
            holder.trackBannerClick("", position.toString(), frompageGa)
            if (rbbFrag != null) {
                AnalyticsTracker.getInstance().trackClick("hmpge_" + (rbbFrag).label, "ctid_10_" + deal!!.pdname)
            } else {
                AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_10_" + deal!!.pdname)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside any try; a null deal is passed on as null, with its event data read by a
        // safe call.
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.sendJdMartB2bLeadClick(
            tabListData,
            deal,
            "",
            0,
            "ctid_10_" + tabListData.ctidType,
            tabListData.ll,
            tabListData.city,
            tabListData.area,
            deal?.eventData
        )

        // With a null deal, the !! throws and is printed, so no navigation happens.
        try {
            if (mContainer is CatalogueFragment3) {
                (mContainer).forwardTag(deal!!.pid)
            } else {
                JdMartUtils.log("Arjun bind image banner  banner typee  h&w: " + deal!!.link)
                DeepLinkRouter.getInstance().routeUrl(mContext, deal.link, deal)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The image loads only when img is non-blank, and mContext must then be non-null. The click
     * listener is attached even when no image loads.
     */
    fun bindBanner(
        mContext: Activity?, mData: JdMartTabListItemData?, imgBaseUrl: String?,
        mContainer: Fragment?, rbbFrag: HomeTabModel?, tabListData: JdmartTabListData, position: Int
    ) {
        try {
            if (mData != null && mData.img != null && mData.img.trim { it <= ' ' }.isNotEmpty()) {
                val aspratio = mData.aspratio
                val imgUrl = imgBaseUrl + mData.img
                var height = 0
                var width = 0
                val displaymetrics = DisplayMetrics()
                mContext!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                width = displaymetrics.widthPixels
                // Subtracts a 24 dp margin, e.g. 1080 px at density 3.0 gives 1080 − 72 = 1008 px.
                // If this step fails, the full width is kept.
                try {
                    val scale =
                        VectorApp.getInstance().resources.displayMetrics.density
                    val margpx = (24 * scale).toInt()
                    width = width - margpx
                } catch (e: Exception) {
                }
                // Square by default when no usable ratio is given.
                height = width
                if (aspratio != null && aspratio.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        // For a ratio "a:b", height is width × b ÷ a, e.g. "2:1" with width 1008
                        // gives 504. A malformed ratio leaves the square size.
                        val heightVal = aspratio.split((":").toRegex()).toTypedArray()[0].toFloat()
                        val widthVal = aspratio.split((":").toRegex()).toTypedArray()[1].toFloat()
                        height = (width * (widthVal / heightVal)).toInt()
                    } catch (e: Exception) {
                    }
                }
                System.out.println("Arjun bind image banner  banner typee  h&w: $aspratio $width $height")
                // With a base URL, the joined path is loaded; otherwise img is used as given.
                if (imgBaseUrl != null && imgBaseUrl.isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithScale(
                        bannerImage, imgUrl, 0, 0, ImageLoader.SCALE_NONE,
                        R.drawable.banner_placeholder_icon, height, width, Priority.HIGH
                    )
                } else {
                    ImageLoader.getInstance().loadImageWithScale(
                        bannerImage, mData.img, 0, 0, ImageLoader.SCALE_NONE,
                        R.drawable.banner_placeholder_icon, height, width, Priority.HIGH
                    )
                }
            }
            bannerLayout!!.setOnClickListener { v ->
                onBannerClick(
                    this,
                    position,
                    tabListData,
                    rbbFrag,
                    mData,
                    mContainer,
                    mContext,
                    v
                )
            }
        } catch (e: Exception) {
            JdMartUtils.log("exception=>" + e.message)
        }
    }

    /**
     * Logs a "banner_interaction" event with the page type, name and position; onBannerClick
     * passes an empty name.
     */
    fun trackBannerClick(bannerName: String, bannerPosition: String, fromPageGa: String) {
        JdMartUtils.log("banner click")
        val bundle = Bundle()
        bundle.putString("page_type", fromPageGa)
        bundle.putString("banner_name", bannerName)
        bundle.putString("banner_position", bannerPosition)
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("banner_interaction", bundle)
    }
}
