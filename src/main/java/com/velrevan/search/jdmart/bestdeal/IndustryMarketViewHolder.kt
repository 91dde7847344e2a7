/*
 * Binds one industry-market tile by loading its image and label, and on tap first sends a lead
 * impression and an analytics event, then opens the tile's link through DeepLinkRouter. The user's
 * city and area are read from preferences on each bind and read back by the click listener when it
 * fires. updateImageSize is called on its own, apart from bind, and sizes the image to about half
 * the screen width, with the height taken from the item's aspect ratio.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.IndustryMarketModel
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.visa.R

import org.json.JSONObject

class IndustryMarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val label: TextView? = itemView.findViewById(R.id.text)
    private val container: RelativeLayout? = itemView.findViewById(R.id.industry_market_container)
    /**
     * city and area are overwritten on every bind, and the listener reads these fields at click
     * time, so a tap reports the values from this holder's latest bind.
     */
    private var city: String = ""
    private var area: String = ""
    fun bind(activity: Activity?,tabData: IndustryMarketModel,position:Int) {
        try {
            val imageLoader = ImageLoader.getInstance()
            imageLoader.loadImageWithDefaultListener(
                image,
                tabData.img,
                0,
                0,
                ImageLoader.SCALE_NONE,
                0,
                Priority.HIGH
            )
            label!!.text = tabData.label

            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")
            // Tracking and navigation sit in separate try blocks, so a failure while building the
            // impression (a bad link, or eventData that is not valid JSON) still lets the deep
            // link open.
            container!!.setOnClickListener {
                try {
                    JdMartUtils.log("industry market url=>"+tabData.link)
                    val u = Uri.parse(tabData.link)
                    val path = u.pathSegments
                    // The tid is the last path segment with "tid-" removed, so a link ending in
                    // /tid-42 gives "42". A link with no path segments throws here and skips only
                    // the tracking.
                    val tid = path[path.size - 1].replace("tid-", "")
                    JdMartUtils.log("industry market tid=>"+tid)
                    LeadsTracker.getInstance().sendMarketLead(tabData, "", position, "b2b_im_tid_$tid",
                        DeepLinkRouter.b2bIndustryMarket, city, area, JSONObject(tabData.eventData),tabData.searchReferrer,tabData.searchId)
                    AnalyticsTracker.getInstance().trackEvent("im_landing", "im_" + tabData.tabId + "_" + tabData.label)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val link = tabData.link
                    JdMartUtils.log("industry market link=>"+link)
                    DeepLinkRouter.getInstance().handleDeepLink(
                        activity, link,
                        DeepLinkRouter.b2bIndustryMarket, tabData.searchReferrer
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {

        }
    }
    fun updateImageSize(activity: Activity?, tabData: IndustryMarketModel) {
        var imageWidth = 0
        var imageHeight = 0
        try {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, widthPixels 1080 at density 3 gives 540 minus 45, which is 495 px, and
            // the height starts out equal to the width.
            imageWidth = displayMetrics.widthPixels / 2
            val px =
                (15 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
            imageWidth = imageWidth - px
            imageHeight = imageWidth
        } catch (ex: Exception) {
            JdMartUtils.log("Alex here height width " + ex.message)
            // With no activity, or if reading the display fails, the image's layout params are
            // left untouched.
            return
        }
        try {
            val aspR = tabData.aspRatio
            // aspRatio has the form "first:second" and the height is width * second / first, so
            // "4:3" at width 495 gives 371. A missing part or a non-numeric part drops into the
            // catch and falls back to a square.
            if (aspR != null && aspR.trim { it <= ' ' }.isNotEmpty()) {
                val f1 = aspR.split(":".toRegex()).toTypedArray()
                val f2 = f1[0].toFloat()
                val f3 = f1[1].toFloat()
                imageHeight = (imageWidth * (f3 / f2)).toInt()
            }
        } catch (ex: Exception) {
            imageHeight = imageWidth
        }
        try {
            // The cast expects the image's parent to be a RelativeLayout; any other parent makes
            // this throw, and the failure is only logged.
            val params = image!!.layoutParams as RelativeLayout.LayoutParams
            params.height = imageHeight
            params.width = imageWidth
            image!!.layoutParams = params
            JdMartUtils.log("Alex here height width " + imageHeight + " " + imageWidth)
        } catch (ex: Exception) {
            JdMartUtils.log("Alex here height width " + ex.message)
        }

    }
}
