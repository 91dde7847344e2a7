/*
 * Binds a horizontal row of footer banner cards from one FooterElement, sizing each card from a
 * column width, loading its image and wiring a click on the whole card. The adapter reads the
 * element's item list once, and every bind recomputes the shared itemWidth field just before
 * applying it to the container and the card. A tap opens the item's path directly, unless the item
 * requires login and the user is logged out, in which case LoginActivity is started for a result
 * that carries the item's type and url. When the path is non-empty, the tap also reports homepage
 * analytics, and every tap sends a lead click whose city, area and pincode are read from
 * preferences at that moment.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.CardBannerBinding
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * footerElement supplies both the items and the section-level heading, displayType and aspectRatio
 * that are read during binding and on click.
 */
class HomeFooterAdapter(
    private val activity: Activity?,
    city: String?,
    area: String?,
    private val footerElement: HomeSection2
) : RecyclerView.Adapter<HomeFooterAdapter.BannerViewHolder>() {
    /**
     * Column width in pixels, shared by all binds and rewritten by computeItemWidth immediately
     * before each use.
     */
    private var itemWidth = 0
    /**
     * Read once at construction, so getItemCount and onBindViewHolder index the same list.
     */
    private val footerItems = footerElement.items

    /**
     * Caps the column count at 3. With 5 items the width is computed for 3 columns and the row
     * scrolls, with 2 items it is computed for 2, and a count of 0 passes through unchanged.
     */
    private fun computeItemWidth(count: Int, activity: Activity?) {
        itemWidth = HomepageUtils.calculateColumnWidth(activity, if (count >= 3) 3 else count, 20)
    }

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * Sizing runs inside its own try, so a failure there only logs and leaves the old layout
     * params, while text, image and click binding still proceed.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = footerItems[position]
        try {
            AppLogger2.logMessage("display type19 size=>" + footerItems.size)
            computeItemWidth(footerItems.size, activity)
            val layoutParams = holder.binding.infoContainer.layoutParams
            layoutParams.width = itemWidth

            val cardParams = holder.binding.cardView.layoutParams
            // The card is 9dp narrower than its container. For example, itemWidth 340px at density
            // 3 gives a 313px card.
            cardParams.width = itemWidth - HomepageUtils.dpToPx(9.0f, activity).toInt()
            try {
                // A blank ratio gives a fixed 108dp height. A non-blank ratio must split on ':'
                // into two parseable floats, so a value like "16" or "a:b" throws and the catch
                // below applies the same 108dp height.
                if (footerElement.aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    // the card height is the card width scaled by the ratio parts
                    val sx = footerElement.aspectRatio.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[0].toFloat()
                    val sy = footerElement.aspectRatio.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // This is the same value as the card width. With itemWidth 340, density 3 and
                    // ratio 16:9, the card becomes 313 by 176 px.
                    val screenWidth = itemWidth - HomepageUtils.dpToPx(9.0f, activity).toInt()
                    AppLogger2.logMessage("display type19=>$screenWidth")
                    AppLogger2.logMessage("display type19=>$screenWidth")
                    cardParams.height = (screenWidth * sy / sx).toInt()
                } else {
                    cardParams.height = HomepageUtils.dpToPx(108.0f, activity).toInt()
                }
            } catch (e: Exception) {
                cardParams.height = HomepageUtils.dpToPx(108.0f, activity).toInt()
            }
            // The params are set back on the views so that they request a new layout with the
            // changed width and height.
            holder.binding.cardView.layoutParams = cardParams
            holder.binding.infoContainer.layoutParams = layoutParams
        } catch (e: Exception) {
            AppLogger2.logMessage("Exception=>" + e.message)
        }

        // Localized text wins when it is non-empty. Every hyphen gets a trailing space, so
        // "Bus-Train" is shown as "Bus- Train".
        holder.binding.labelText.text =
            (if (item.textLn.isNotEmpty()) item.textLn else item.text).replace("-", "- ")
        // Only the exact mode "fit" shows the whole image. Any other value, including an empty
        // one, crops the image to fill the thumbnail.
        if (item.imageMode.isNotEmpty()) {
            if (item.imageMode == "fit") {
                holder.binding.thumbnailImage.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                holder.binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            holder.binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        ImageLoader.getInstance().loadImageWithRequestListener(
            holder.binding.thumbnailImage,
            item.imageUrl,
            0,
            0,
            ImageLoader.SCALE_NONE,
            R.drawable.ic_placeholder_img,
            Priority.NORMAL,
            null
        )
        // The handler captures this item. Opening and analytics run only for a non-empty path, but
        // the lead click at the end is sent on every tap.
        holder.binding.root.setOnClickListener { view: View? ->
            AppLogger2.logMessage("display type 19 path=>" + item.path)
            if (HomepageUtils.isNonEmpty(item.path)) {
                try {
                    // Login gating applies only when loginRequired is exactly "1". Type "1" opens
                    // the trimmed path in the internal webview titled "CityGuide", and any other
                    // type goes through AnalyticsTracker.openLink with the shared fallback URL.
                    if ("1" == item.loginRequired) {
                        val loggedIn = HomepageUtils.isLoggedIn()
                        if (loggedIn) {
                            if ("1" == item.type) {
                                HomepageUtils.launchInternalWebview(activity, item.path.trim(), "CityGuide")
                            } else {
                                AnalyticsTracker.getInstance()?.openLink(activity, item.path.trim(), null, HomepageUtils.fallbackUrl)
                            }
                        } else {
                            // For a logged-out user nothing is opened. Instead the type and the
                            // untrimmed path go to LoginActivity as a JSON string in the
                            // VERIFICATIONOBJ extra, with a fixed calledFrom marker, under request
                            // code 997.
                            val intent: Intent
                            intent = Intent(activity, LoginActivity::class.java)
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("calledFrom", "fromjdcash")
                                jsonObject.put("type", item.type)
                                jsonObject.put("url", item.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                            activity!!.startActivityForResult(intent, 997)
                        }
                    } else {
                        if ("1" == item.type) {
                            HomepageUtils.launchInternalWebview(activity, item.path.trim(), "CityGuide")
                        } else {
                            AnalyticsTracker.getInstance()?.openLink(activity, item.path.trim(), null, HomepageUtils.fallbackUrl)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger2.logMessage("Exception=>" + e.message)
                }


                //analytics
                val item_heading: String = if (footerElement.heading != null) {
                    footerElement.heading
                } else {
                    ""
                }

                // The label sent depends on the item and heading. A non-blank listId is sent as it
                // is. Otherwise the label is "fe_<displayType>_<text>" when the heading is blank,
                // or "fe_<displayType>_<heading>_<text>" when it is not; for example displayType
                // "19", heading "Explore" and text "Movies" give "fe_19_Explore_Movies".
                if (item.listId != null && item.listId.trim().isNotEmpty()) {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge", item.listId

                    )
                } else if (item_heading.isBlank()) {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge", "fe_" + footerElement.displayType.trim() +
                                "_" + item.text.trim())
                } else {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge", "fe_" + footerElement.displayType.trim() +
                                "_" + footerElement.heading.trim() +
                                "_" + item.text
                    )
                }

                // menu_header is added only for a non-blank heading, and menu_name falls back to
                // "banner" when the item text is empty.
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                if (!item_heading.isBlank()) {
                    bundle.putString("menu_header", footerElement.heading.trim())
                }
                val menu_name = if (item.text.length > 0) {
                    item.text
                } else {
                    "banner"
                }
                bundle.putString("menu_name", menu_name)

                // optString returns "" for absent keys, so position and sub_position are copied
                // from eventData only when they hold non-empty strings.
                val position = item.eventData
                if (position != null) {
                    if (position.optString("position").length > 0) {
                        bundle.putString("position", position.optString("position"))
                    }
                    if (position.optString("sub_position").length > 0) {
                        bundle.putString("sub_position", position.optString("sub_position"))
                    }
                }


                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            }


            // This runs for every tap, even when the path is empty. The pincode preference holds a
            // JSON object, and an empty preference, unparsable JSON or a missing "pincode" key all
            // yield an empty pincode.
            val city = PrefUtil.getString2(VectorApp.getInstance()!!, "jd_user_city")
            val area = PrefUtil.getString2(VectorApp.getInstance()!!, "jd_running_area")
            val pincode: String
            pincode =
                if (PrefUtil.getStringDefault(VectorApp.getInstance()!!, "jd_user_pincode", "").length > 0) {
                    var jsonObject: JSONObject? = null
                    try {
                        jsonObject = JSONObject(
                            PrefUtil.getStringDefault(
                                VectorApp.getInstance()!!,
                                "jd_user_pincode",
                                ""
                            )
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (jsonObject != null) {
                        jsonObject.optString("pincode", "")
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            // The pincode is set on the singleton tracker right before sendLinkClick is called.
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(pincode)
            tracker.sendLinkClick(item.eventData, city, area, item.sortKey, "gen|auto|hmpge", "click", "hmpge")

        }
    }

    /**
     * card_banner is inflated through data binding without attaching it to the parent, because
     * RecyclerView attaches the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = DataBindingUtil.inflate<CardBannerBinding>(
            LayoutInflater.from(parent.context), R.layout.card_banner, parent, false
        )
        return BannerViewHolder(binding)
    }

    inner class BannerViewHolder(val binding: CardBannerBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
