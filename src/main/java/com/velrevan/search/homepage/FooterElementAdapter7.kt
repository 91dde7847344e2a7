/*
 * Shows a footer section's items as image cards with titles in a RecyclerView, and handles taps on
 * them. The adapter keeps the current FooterElement and its data list, and each bind passes the
 * item and the whole element to FooterElementViewHolder. bind sizes the card from a two-column
 * width and the element's aspect ratio, loads the image, picks the title, and reads the stored
 * city, area and pincode. Those values are captured for the card's click listener, which opens the
 * item's path and then sends tracker, analytics and lead events.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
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

class FooterElementAdapter7(
    private val activity: Activity?,
    private val city: String?,
    private val area: String?,
    footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerElement: HomeSection2? = footerElement
    /**
     * Copied from the element at construction. The constructor parameter is non-null, so this
     * first `!!` cannot fail.
     */
    private var items: List<HomeTile2>? = this.footerElement!!.items

    /**
     * Swaps the element and the item list but does not notify the adapter, so the caller must
     * notify it before the list redraws.
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.items = this.footerElement!!.items
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.item_footer_element_adapter7, parent, false)
        return FooterElementViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterElementViewHolder) {
            // The whole element goes along with the item because the sizing, title and click
            // tracking need its aspect ratio, heading and display type.
            holder.bind(activity, city, area, items!![position], footerElement!!)
        }
    }

    class FooterElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView? = itemView.findViewById(R.id.title)
        private val container: LinearLayout? = itemView.findViewById(R.id.container)
        private val image: AppCompatImageView? = itemView.findViewById(R.id.image)
        private val cardLayout: RelativeLayout? = itemView.findViewById(R.id.card_layout)

        /**
         * Recomputed on every bind, so a recycled holder never keeps the width from an earlier
         * call.
         */
        private var itemWidth: Int = 0

        private fun computeItemWidth(i: Int, activity: Activity?) {
            // Every card gets the same width, from HomepageUtils.calculateColumnWidth with 2 and
            // 15 as its arguments.
            itemWidth = HomepageUtils.calculateColumnWidth(activity, 2, 15)
        }

        fun bind(activity: Activity?, city: String?, area: String?, item: HomeTile2, footerElement: HomeSection2) {
            var pinCodeStr = ""
            computeItemWidth(footerElement.items.size, activity)
            // the card is sized and its image loaded only when an image url is present
            if (HomepageUtils.isNonEmpty(item.imageUrl)) {
                // The outer container takes the full column width, and the inner card is narrowed
                // below.
                val layoutParams = container!!.layoutParams
                layoutParams.width = itemWidth
                container.layoutParams = layoutParams

                val card_layoutParams = cardLayout!!.layoutParams as LinearLayout.LayoutParams
                // The card is 15dp narrower than its column. If itemWidth is 500 and the 15dp
                // converts to 45, the card is 455 wide.
                card_layoutParams.width = itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()
                try {
                    // aspect ratio is given as "width:height"
                    val aspectRatio = footerElement.aspectRatio
                    // A blank ratio skips parsing and gives a square card.
                    if (!aspectRatio.trim { it <= ' ' }.isEmpty()) {
                        val calulatedCardHeight: Int
                        // Continuing the example, "16:9" gives a height of (455 * (9 /
                        // 16)).toInt() = 255. The container gets the same height.
                        val ratio = aspectRatio.split(":".toRegex()).toTypedArray()
                        val aspRatW = ratio[0].toFloat()
                        val aspRatH = ratio[1].toFloat()
                        val metrics = DisplayMetrics()
                        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                        calulatedCardHeight =
                            ((itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()).toFloat() * (aspRatH / aspRatW)).toInt()
                        card_layoutParams.height = calulatedCardHeight

                        layoutParams.height = calulatedCardHeight
                    } else {
                        // Square fallback: the height equals the narrowed card width.
                        card_layoutParams.height = itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()
                        layoutParams.height = itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()
                    }
                } catch (e: Exception) {
                    // This runs when the ratio has no ":" (ratio[1] is out of range), when a side
                    // is not numeric, or when activity is null. The card then falls back to the
                    // square size.
                    card_layoutParams.height = itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()
                    layoutParams.height = itemWidth - HomepageUtils.dpToPx(15f, activity).toInt()
                }

                // The card's size is set before the image is requested.
                cardLayout.layoutParams = card_layoutParams
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    image,
                    item.imageUrl,
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.logo_jd_shadow_2,
                    Priority.HIGH
                )
            }

            // The localized text wins over the plain text. If both are empty, the title is hidden
            // so no blank row shows.
            if (HomepageUtils.isNonEmpty(item.textLn)) {
                title!!.visibility = View.VISIBLE
                title.text = item.textLn
            } else if (HomepageUtils.isNonEmpty(item.text)) {
                title!!.visibility = View.VISIBLE
                title.text = item.text
            } else {
                title!!.visibility = View.GONE
            }

            // These values are read on every bind and captured by the click listener, so a click
            // uses the values from bind time.
            val userCity = PrefUtil.getString(
                VectorApp.getInstance(),
                "jd_user_city"
            )
            val runningArea = PrefUtil.getString(
                VectorApp.getInstance(),
                "jd_running_area"
            )

            val pincodedata = PrefUtil.getStrPref(
                VectorApp.getInstance(), "jd_user_pincode",
                ""
            )
            // The stored pincode is a JSON object. An empty preference skips parsing, and invalid
            // JSON is logged and leaves pinCodeStr as "".
            if (pincodedata.length > 0) {
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSONObject(
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_pincode", ""
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (jsonObject != null) {
                    pinCodeStr = jsonObject.optString("pincode", "")
                }
            }

            // Setting the listener on every bind replaces the one a recycled holder got for an
            // earlier item.
            cardLayout!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onItemClick(item, activity, footerElement, pinCodeStr, userCity, runningArea, view)
                    }
                }
            )
        }

        /**
         * Navigation comes first, then the tracker, analytics and lead events. Everything is
         * inside one try, so any exception silently skips the steps after it.
         */
        private fun onItemClick(
            item: HomeTile2, activity: Activity?, footerElement: HomeSection2,
            pinCodeStr: String, userCity: String?, runningArea: String?, view: View?
        ) {
            try {
                if (HomepageUtils.isNonEmpty(item.path)) {
                    // Type "1" opens the path in the internal webview. Any other type goes through
                    // openLink with HomepageUtils.fallbackUrl.
                    if ("1" == item.type) {
                        HomepageUtils.launchInternalWebview(activity, item.path.trim(), "Justdial")
                    } else {
                        AnalyticsTracker.getInstance().openLink(
                            activity,
                            item.path.trim(),
                            null,
                            HomepageUtils.fallbackUrl
                        )
                    }
                }

                val heading = footerElement.heading ?: ""

                // A non-blank li is sent as the label unchanged. Otherwise a label is built:
                // displayType "7", heading "More" and text "Offers" give "fe_7_More_Offers", and a
                // blank heading gives "fe_7_Offers".
                if (item.listId != null && item.listId.trim().isNotEmpty()) {
                    AnalyticsTracker.getInstance().track(
                        "hmpge",
                        item.listId
                    )
                } else {
                    if (heading.isBlank()) {
                        AnalyticsTracker.getInstance().track(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + item.text.trim()
                        )
                    } else {
                        AnalyticsTracker.getInstance().track(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + heading.trim() + "_" + item.text
                        )
                    }
                }

                val bundle = Bundle()
                bundle.putString(
                    "page_type",
                    AnalyticsEvents.homePage
                )
                bundle.putString(
                    "menu_position",
                    AnalyticsEvents.footerPage2
                )
                // menu_header is added only when the heading is not blank.
                val headingExists = !heading.isBlank()
                if (headingExists) {
                    bundle.putString("menu_header", heading.trim())
                }
                // An item with empty text is logged with the menu name "banner".
                if (item.text.isNotEmpty()) {
                    bundle.putString("menu_name", item.text)
                } else {
                    bundle.putString("menu_name", "banner")
                }
                // optString returns "" for a missing key, so the length checks leave absent
                // positions out of the bundle.
                val jobject = item.eventData
                if (jobject != null) {
                    if (jobject.optString("position").length > 0) {
                        bundle.putString(
                            "position",
                            jobject.optString("position")
                        )
                    }
                    if (jobject.optString("sub_position").length > 0) {
                        bundle.putString(
                            "sub_position",
                            jobject.optString("sub_position")
                        )
                    }
                }
                AnalyticsEvents.trackEvent(
                    AnalyticsEvents.menuClick,
                    bundle
                )

                val leadsTracker = LeadsTracker.getInstance()
                // The data city is set to the parsed pincode, which may be "", before the link
                // click is sent with the item's eventData and sortKey.
                leadsTracker.setDataCity(pinCodeStr)
                leadsTracker.sendLinkClick(
                    item.eventData,
                    userCity,
                    runningArea,
                    item.sortKey,
                    "gen|auto|hmpge",
                    "click",
                    "hmpge"
                )
            } catch (e: Exception) {
            }
        }
    }
}
