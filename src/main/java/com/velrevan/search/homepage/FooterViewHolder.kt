/*
 * Shows one footer tile of a homepage section inside a RecyclerView row. It sizes the tile to 180
 * dp wide, with a height taken from the section's aspect ratio, then fills in the title and image
 * and sets up two click targets. A click on the outer layout opens the tile's path, sends a
 * click-tracking label and logs a menu-click analytics bundle. A click on the inner area only
 * opens the path. Both listeners capture the tile and section passed to the latest bind call, so
 * each rebind replaces them with the current item.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The four views are looked up once, when the holder is built; the later `!!` uses assume the
     * inflated layout contains every one of these ids.
     */
    private var imageView: ImageView? = itemView.findViewById(2131365067)
    private var titleText: TextView? = itemView.findViewById(2131364774)
    private var footerLayout: LinearLayout? = itemView.findViewById(R.id.super_lay)
    private var clickArea: RelativeLayout? = itemView.findViewById(R.id.explore_layout)

    fun bind(
        activity: Activity?, 
        city: String?, 
        area: String?, 
        data: HomeTile2, 
        footerElement: HomeSection2
    ) {
        // The width is fixed in pixels here, and the height below is derived from it.
        val newWidth = HomepageUtils.dpToPx(180.0f, activity).toInt()
        
        // Resize the layout
        val layoutParams = footerLayout!!.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = newWidth
        
        try {
            // asp_ratio is read as "W:H". For example, "16:9" with newWidth 540 px gives a height
            // of 540 * 9 / 16 = 303 px. A ratio with no colon or a non-numeric part throws, and so
            // does a null activity at the `!!`. All of these land in the catch and get the 100 dp
            // default.
            val ratio = footerElement.aspectRatio
            if (ratio.trim { it <= ' ' }.length > 0) {
                val parts = ratio.split(":")
                val widthRatio = parts[0].toFloat()
                val heightRatio = parts[1].toFloat()
                val metrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                val calculatedHeight = (newWidth * (heightRatio / widthRatio)).toInt()
                layoutParams.height = calculatedHeight
            } else {
                // A ratio that is empty or all whitespace skips the parsing and uses the fixed 100
                // dp height.
                layoutParams.height = HomepageUtils.dpToPx(100.0f, activity).toInt()
            }
        } catch (e: Exception) {
            layoutParams.height = HomepageUtils.dpToPx(100.0f, activity).toInt()
        }
        
        // The layout params are assigned back to the view so that it requests a new layout;
        // changing the fields of the existing params object alone does not trigger one.
        footerLayout!!.layoutParams = layoutParams

        // Update text
        if (HomepageUtils.isNonEmpty(data.text)) {
            titleText!!.text = data.text
            titleText!!.visibility = View.VISIBLE
        } else {
            if (HomepageUtils.isNonEmpty(data.text)) {
                titleText!!.text = data.text
                titleText!!.visibility = View.VISIBLE
            } else {
                titleText!!.visibility = View.GONE
            }
        }

        // Update image
        if (HomepageUtils.isNonEmpty(data.imageUrl)) {
            // The image is requested at high priority with rounded scaling; nothing is loaded when
            // imageUrl is empty.
            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageView,
                data.imageUrl,
                0, 0, 
                ImageLoader.SCALE_ROUNDED,
                2131233722,
                Priority.HIGH
            )
        }

        // Set click listeners
        footerLayout!!.setOnClickListener { v ->
            onFooterClick(data, activity, footerElement)
        }
        
        // The inner click area only navigates; it sends no tracking or analytics, unlike the
        // footer layout click.
        clickArea!!.setOnClickListener { v ->
            onBannerClick(data, activity)
        }
    }

    /**
     * Nothing happens when path is empty: no navigation and no analytics. An action_flag of "1"
     * opens the trimmed path in the in-app webview; any other value goes through openUrl with the
     * shared fallback URL. Any exception, including a null text or displayType reaching trim,
     * stops the handler silently.
     */
    private fun onFooterClick(data: HomeTile2, activity: Activity?, footerElement: HomeSection2) {
        try {
            if (HomepageUtils.isNonEmpty(data.path)) {
                if ("1" == data.type) {
                    HomepageUtils.launchInternalWebview(
                        activity, 
                        data.path.trim { it <= ' ' }, 
                        "Brightpages"
                    )
                } else {
                    AnalyticsTracker.getInstance().openUrl(
                        activity, 
                        data.path.trim { it <= ' ' }, 
                        null, 
                        HomepageUtils.fallbackUrl
                    )
                }
                
                // A null heading is kept as "", so the isBlank checks below treat a missing
                // heading the same as a blank one.
                var header: String? = ""
                if (footerElement.heading != null) {
                    header = footerElement.heading
                }
                
                // A non-blank li is used as the tracking label as-is. Otherwise a label is built
                // from trimmed parts. For example, displayType " grid ", heading "Offers" and text
                // "Deals" give "fe_grid_Offers_Deals"; with a blank heading the result is
                // "fe_grid_Deals".
                if (data.listId != null && data.listId.trim { it <= ' ' }.length > 0) {
                    AnalyticsTracker.getInstance().trackClick("hmpge", data.listId)
                } else {
                    if (header!!.isBlank()) {
                        AnalyticsTracker.getInstance().trackClick("hmpge", "fe_${footerElement.displayType.trim { it <= ' ' }}_${data.text.trim { it <= ' ' }}")
                    } else {
                        AnalyticsTracker.getInstance().trackClick("hmpge", "fe_${footerElement.displayType.trim { it <= ' ' }}_${footerElement.heading.trim { it <= ' ' }}_${data.text.trim { it <= ' ' }}")
                    }
                }
                
                // This bundle is sent only after navigation has started. Its page and menu
                // position values come from AnalyticsEvents.
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                
                if (!header!!.isBlank()) {
                    bundle.putString("menu_header", footerElement.heading.trim { it <= ' ' })
                }
                
                // A tile with empty text is reported with the menu name "banner".
                if (data.text.isNotEmpty()) {
                    bundle.putString("menu_name", data.text)
                } else {
                    bundle.putString("menu_name", "banner")
                }
                
                // optString returns "" for a missing key, so only position values that are present
                // and non-empty are copied into the bundle.
                val eventData = data.eventData
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        bundle.putString("position", eventData.optString("position"))
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        bundle.putString("sub_position", eventData.optString("sub_position"))
                    }
                }
                
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This handler has the same path check and webview branch as onFooterClick. When action_flag
     * is not "1", it parses the path into a Uri and hands it to openDeepLink with the source tag
     * "home_footer_slide".
     */
    private fun onBannerClick(data: HomeTile2, activity: Activity?) {
        try {
            if (HomepageUtils.isNonEmpty(data.path)) {
                if ("1" == data.type) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data.path.trim { it <= ' ' },
                        "Brightpages"
                    )
                } else {
                    AnalyticsTracker.getInstance().openDeepLink(
                        Uri.parse(data.path.trim { it <= ' ' }), 
                        activity, 
                        null, 
                        "home_footer_slide"
                    )
                }
            }
        } catch (e: Exception) {
        }
    }
}
