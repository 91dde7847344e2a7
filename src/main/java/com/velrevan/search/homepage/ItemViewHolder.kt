/*
 * Binds one homepage footer tile. It sizes the image and card containers from the column count and
 * the element's aspect ratio, loads the image, and picks the title text. It also wires a click
 * that logs analytics, navigates and reports a lead. Sizing runs inside its own try, so a sizing
 * failure leaves the containers at their inflated size while the rest of bind still runs. City,
 * running area and pincode are read from preferences at bind time and captured by the click
 * listener, so a tap reports the values seen at bind, not at tap.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.title)
    private val imageView: ImageView? = itemView.findViewById(R.id.image)
    private val imageContainer: RelativeLayout? = itemView.findViewById(R.id.image_container)
    private val cardContainer: RelativeLayout? = itemView.findViewById(R.id.card_container)
    /**
     * Kept across binds and overwritten only when the stored pref parses as JSON, so an empty or
     * malformed pref leaves the value from the previous bind.
     */
    private var pincode: String = ""
    /**
     * Written by computeItemWidth at the start of bind and read by the sizing code right after it.
     */
    private var itemWidth = 0

    /**
     * Caps the layout at four columns: itemCount 6 gives 4 columns, itemCount 3 gives 3; the 20 is
     * passed through unchanged to calculateColumnWidth.
     */
    private fun computeItemWidth(itemCount: Int, activity: Activity?) {
        val columns = if (itemCount >= 4) 4 else itemCount
        itemWidth = HomepageUtils.calculateColumnWidth(activity, columns, 20)
    }

    fun bind(
        activity: Activity?,
        city: String?,
        area: String?,
        data: HomeTile2,
        itemCount: Int,
        footerElement: HomeSection2
    ) {
        try {
            computeItemWidth(itemCount, activity)
            val lp1 = imageContainer!!.layoutParams
            lp1.width = itemWidth

            val lp2 = cardContainer!!.layoutParams as RelativeLayout.LayoutParams
            // The card is 10 dp narrower than its image container, while both later get the same
            // height.
            lp2.width = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()
            try {
                // Height follows the "width:height" aspect ratio of the footer element.
                val aspectRatio = footerElement.aspectRatio
                // A blank ratio skips parsing and uses a fixed 110 dp height.
                if (!aspectRatio.trim { it <= ' ' }.isEmpty()) {
                    val ratio = aspectRatio.split(":".toRegex()).toTypedArray()
                    val widthRatio = ratio[0].toFloat()
                    val heightRatio = ratio[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val cardW = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()
                    // Example: a cardW of 300 px with ratio "16:9" gives 300 * 0.5625 = 168.75,
                    // truncated to 168 px for both containers.
                    val computedHeight = (cardW * (heightRatio / widthRatio)).toInt()
                    lp2.height = computedHeight
                    lp1.height = computedHeight
                } else {
                    lp2.height = HomepageUtils.dpToPx(110f, activity).toInt()
                    lp1.height = HomepageUtils.dpToPx(110f, activity).toInt()
                }
            } catch (e: Exception) {
                // A ratio with no colon (index 1 missing) or with a non-numeric part lands here
                // and gets the same 110 dp height as a blank ratio.
                lp2.height = HomepageUtils.dpToPx(110f, activity).toInt()
                lp1.height = HomepageUtils.dpToPx(110f, activity).toInt()
            }
            // Reassigning the mutated params makes each view apply its new size and request a
            // layout.
            cardContainer!!.layoutParams = lp2
            imageContainer!!.layoutParams = lp1
        } catch (ignored: Exception) {
        }
        // lat holds the jd_user_city preference value, not a coordinate; it is sent with the lead
        // on click.
        val lat = PrefUtil.getString(
            VectorApp.getInstance(),
            "jd_user_city"
        )
        val runningArea = PrefUtil.getString(
            VectorApp.getInstance(),
            "jd_running_area"
        )

        if (HomepageUtils.isNonEmpty(data.imageUrl)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageView, data.imageUrl,
                0, 0, ImageLoader.SCALE_NONE, R.drawable.placeholder, Priority.HIGH
            )
        }

        // The textLn value wins over text; when both are empty the title is hidden instead of
        // showing stale text.
        if (HomepageUtils.isNonEmpty(data.textLn)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = data.textLn
        } else if (HomepageUtils.isNonEmpty(data.text)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = data.text
        } else {
            titleView!!.visibility = View.GONE
        }

        val pincodeString = PrefUtil.getStrPref(
            VectorApp.getInstance(),
            "jd_user_pincode", ""
        )

        // The pref stores JSON text, and only its "pincode" key is used; a parse failure is logged
        // and pincode keeps its earlier value.
        if (pincodeString.isNotEmpty()) {
            var pincodeJson: JSONObject? = null
            try {
                pincodeJson =
                    JSONObject(
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_pincode", ""
                        )
                    )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (pincodeJson != null) {
                pincode = pincodeJson.optString("pincode", "")
            }
        }


        // The whole handler shares one try, so a failure at any step skips the later ones; for
        // example, a throwing openLink means no lead and no menu-click event are sent.
        cardContainer!!.setOnClickListener {
            try {
                // Label choice: a non-blank li is sent as is; otherwise displayType "grid" and
                // heading "Offers" give "fe_grid_Offers".
                if (data.listId != null && 0 < data.listId.trim().length) {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", data.listId)
                } else {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
                }
                if (HomepageUtils.isNonEmpty(data.path)) {
                    val path = data.path
                    // Type "1" opens the internal webview; any other type goes through openLink
                    // with the fallback URL. An empty path skips navigation, but tracking still
                    // runs.
                    if ("1" == data.type) {
                        HomepageUtils.launchInternalWebview(
                            activity,
                            path.trim(),
                            "Local Search"
                        )
                    } else {
                        AnalyticsTracker.getInstance().openLink(
                            activity,
                            path.trim(), null,
                            HomepageUtils.fallbackUrl
                        )
                    }
                }
                val leadsTracker = LeadsTracker.getInstance()
                // The lead's dataCity is set to the pincode captured at bind before the click is
                // sent.
                leadsTracker.setDataCity(pincode)
                leadsTracker.sendLinkClick(
                    data.eventData,
                    lat,
                    runningArea,
                    data.sortKey,
                    "gen|auto|hmpge",
                    "click",
                    "hmpge"
                )
                val mBundle = Bundle()
                mBundle.putString("page_type", AnalyticsEvents.homePage)
                mBundle.putString(
                    "menu_position",
                    AnalyticsEvents.footerPage2
                )
                if (footerElement.heading.isNotBlank()) mBundle.putString(
                    "menu_header",
                    footerElement.heading.trim()
                )
                // When text is empty, menu_name falls back to "banner".
                if (data.text.isNotEmpty()) mBundle.putString(
                    "menu_name",
                    data.text
                ) else mBundle.putString(
                    "menu_name",
                    "banner"
                )
                // The org.json optString call returns "" for a missing key, so position and
                // sub_position are added only when eventData holds non-empty values.
                if (data.eventData != null) {
                    if (data.eventData.optString("position")
                            .isNotEmpty()
                    ) mBundle.putString(
                        "position",
                        data.eventData.optString("position")
                    )
                    if (data.eventData.optString("sub_position")
                            .isNotEmpty()
                    ) mBundle.putString(
                        "sub_position",
                        data.eventData.optString("sub_position")
                    )
                }

                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, mBundle)
            } catch (ignored: Exception) {
            }
        }
    }
}
