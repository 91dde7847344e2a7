/*
 * Binds the tiles of one footer section into data-bound card views, one card per entry in the
 * section's data list. onBindViewHolder sizes each card from the section's aspect ratio and picks
 * the image loader by file extension. It fills the title and caption, preferring textLn and
 * subtextLn over text and subtext, and attaches a click listener. The listener calls onFooterClick
 * in the companion. That method opens the tile's path, going through login first when the tile
 * requires it, then sends analytics events. It always records a lead built from the stored city,
 * area and pincode preferences.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import com.velrevan.search.databinding.CardItemBase
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import org.json.JSONException
import org.json.JSONObject

/**
 * RecyclerView adapter for footer items.
 *
 * Each item can display: image, text, subtext with aspect ratio support.
 */
class FooterAdapter2(
    private val activity: Activity?,
    city: String?,
    area: String?,
    footerElement: HomeSection2
) : RecyclerView.Adapter<FooterAdapter2.FooterViewHolder>() {

    /**
     * Set once in init to the section's own data list, so getItemCount and the positions passed to
     * onBindViewHolder both follow that list.
     */
    private var footerItems: List<HomeTile2>
    /**
     * Kept so that binding can read asp_ratio and onFooterClick can read heading and displayType.
     */
    private var footerElement: HomeSection2

    init {
        this.footerElement = footerElement
        this.footerItems = footerElement.items
    }

    /**
     * Holds the binding so binding code can reach cardView, itemLayout, thumbImage, titleText and
     * captionText directly.
     */
    inner class FooterViewHolder(val binding: CardItemBase) :
        RecyclerView.ViewHolder(binding.root) {
        val captionBackground = binding.captionText.background?.constantState
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches each item view itself.
         */
        val binding = DataBindingUtil.inflate<CardItemBase>(
            LayoutInflater.from(parent.context),
            R.layout.home_display_type_16_item,
            parent,
            false
        )
        return FooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        // Calculate tile dimensions
        val tileHeight = HomepageUtils.dpToPx(110f, activity!!)
        var tileWidth = HomepageUtils.dpToPx(90f, activity!!)

        // Apply aspect ratio if specified
        try {
            // A null or blank ratio leaves the layout's own sizes in place. The ratio is read as
            // "first:second", and the card becomes tileHeight wide and tileHeight / ratio tall.
            // For example, with tileHeight 330 px and "16:9", the ratio is about 1.78, giving a
            // card 330 wide and 185 tall. A "1:0" ratio divides to Infinity and gives a height of
            // 0. Non-numeric parts or a missing second part throw, and the silent catch keeps the
            // layout sizes.
            if (footerElement.aspectRatio != null && footerElement.aspectRatio!!.trim { it <= ' ' }.isNotEmpty()) {
                if (footerElement.aspectRatio!!.contains(":")) {
                    val parts = footerElement.aspectRatio!!.split(":".toRegex()).toTypedArray()
                    val ratio = parts[0].toFloat() / parts[1].toFloat()
                    tileWidth = tileHeight / ratio

                    holder.binding.cardView.layoutParams =
                        holder.binding.cardView.layoutParams.apply {
                            width = tileHeight.toInt()
                            height = tileWidth.toInt()
                        }

                    // The inner layout takes the card's width and fills its parent's height.
                    holder.binding.itemLayout.layoutParams =
                        holder.binding.itemLayout.layoutParams.apply {
                            width = tileHeight.toInt()
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                }
            }
        } catch (e: Exception) {
        }

        val footerItem = footerItems[position]

        // Handle image with fit center option
        if (footerItem.imageMode.isNotEmpty() && footerItem.imageMode == "fit") {
            holder.binding.thumbImage.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            holder.binding.thumbImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Load image with GIF support
        if (HomepageUtils.isNonEmpty(footerItem.imageUrl)) {
            try {
                if (footerItem.imageUrl != null &&
                    ImageLoader.getExtension(footerItem.imageUrl)?.endsWith("gif", true) == true
                ) {
                    Ion.with(holder.binding.thumbImage).error(0)
                        .animateGif(AnimateGifMode.ANIMATE).load(footerItem.imageUrl)
                        .withBitmapInfo()
                } else {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        holder.binding.thumbImage,
                        footerItem.imageUrl,
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        R.drawable.jd_placeholder_light,
                        Priority.HIGH
                    )
                }
            } catch (e: Exception) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.binding.thumbImage,
                    footerItem.imageUrl,
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.jd_placeholder_light,
                    Priority.HIGH
                )
            }
        }

        // Handle title text
        if (HomepageUtils.isNonEmpty(footerItem.textLn)) {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.text = footerItem.textLn
        } else if (HomepageUtils.isNonEmpty(footerItem.text)) {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.text = footerItem.text
        } else {
            holder.binding.titleText.visibility = View.GONE
        }

        // Handle subtext with custom color
        holder.binding.captionText.background = holder.captionBackground?.newDrawable(holder.itemView.resources)
        if (HomepageUtils.isNonEmpty(footerItem.subtextLn)) {
            holder.binding.captionText.visibility = View.VISIBLE
            holder.binding.captionText.text = footerItem.subtextLn
            try {
                if (HomepageUtils.isNonEmpty(footerItem.subtextColour)) {
                    (holder.binding.captionText.background.mutate().current as GradientDrawable).setColor(
                        Color.parseColor(
                            footerItem.subtextColour
                        )
                    )
                }
            } catch (e: Exception) {
            }
        } else if (HomepageUtils.isNonEmpty(footerItem.subtext)) {
            holder.binding.captionText.visibility = View.VISIBLE
            holder.binding.captionText.text = footerItem.subtext
        } else {
            holder.binding.captionText.visibility = View.GONE
        }

        // Handle click
        holder.binding.getRoot().setOnClickListener {
            onFooterClick(footerItem, this, it)
        }
    }

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * onFooterClick can read the adapter's private activity and footerElement because it is
     * declared inside the class.
     */
    companion object {
        /**
         * Handle footer item click - opens the item's path (after login if required) and tracks the click
         */
        private fun onFooterClick(
            footerItem: HomeTile2,
            adapter: FooterAdapter2,
            view: View
        ) {
            // Handle navigation
            if (HomepageUtils.isNonEmpty(footerItem.path)) {
                try {
                    // A tile needs login only when loginRequired is exactly "1". A logged-in user
                    // gets the same navigation as the open branch below. Otherwise LoginActivity
                    // receives a JSON object with the tile's type and path, and its result goes to
                    // the activity under request code 997.
                    if ("1" == footerItem.loginRequired) {
                        // Login required - redirect to login first
                        val login: Boolean = HomepageUtils.isLoggedIn()
                        if (login) {
                            // Type "1" opens the trimmed path in the internal webview. Any other
                            // type passes the path to handleUrl with HomepageUtils.fallbackUrl.
                            if ("1" == footerItem.type) {
                                HomepageUtils.launchInternalWebview(
                                    adapter.activity,
                                    footerItem.path.trim(), "Justdial"
                                )
                            } else {
                                AnalyticsTracker.getInstance().handleUrl(
                                    adapter.activity,
                                    footerItem.path.trim(), null, HomepageUtils.fallbackUrl
                                )
                            }
                        } else {
                            val intent = Intent(
                                adapter.activity,
                                LoginActivity::class.java
                            )
                            val verifiObj: JSONObject = JSONObject()
                            try {
                                verifiObj.put("calledFrom", "fromjdcash")
                                verifiObj.put("type", footerItem.type)
                                verifiObj.put("url", footerItem.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", verifiObj.toString())
                            // A null activity throws here, and the catch below swallows it, so
                            // nothing opens but analytics still run.
                            adapter.activity!!.startActivityForResult(intent, 997)
                        }
                    } else {
                        // No login required
                        if ("1" == footerItem.type) {
                            HomepageUtils.launchInternalWebview(
                                adapter.activity,
                                footerItem.path.trim(), "Justdial"
                            )
                        } else {
                            AnalyticsTracker.getInstance().handleUrl(
                                adapter.activity,
                                footerItem.path.trim(), null, HomepageUtils.fallbackUrl
                            )
                        }
                    }
                } catch (e: Exception) {
                }


                // A null heading becomes "", so the isBlank checks below treat null and empty the
                // same way.
                val heading = if (adapter.footerElement.heading != null) adapter.footerElement.heading else ""
                val section = adapter.footerElement

                // A non-blank li value is sent as the event label as it stands. Otherwise the
                // label is built from displayType, heading and text. For example, displayType
                // "grid", heading "More" and text "Offers" give "fe_grid_More_Offers", or
                // "fe_grid_Offers" when the heading is blank.
                if (footerItem.listId != null && footerItem.listId!!.trim().length > 0) {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", footerItem.listId)
                } else {
                    if (heading!!.isBlank()) {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + section.displayType.trim() + "_" + footerItem.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + section.displayType.trim() + "_" + section.heading.trim() + "_" + footerItem.text)
                    }
                }
                // The menu-click bundle always carries the page type and position. menu_header is
                // added only for a non-blank heading, and menu_name falls back to "banner" when
                // the tile's text is empty.
                val params1 = Bundle()
                params1.putString("page_type", AnalyticsEvents.homePage)

                params1.putString("menu_position", AnalyticsEvents.footerPage2)
                if (!heading!!.isBlank()) {
                    params1.putString("menu_header", section.heading.trim())
                }
                if (footerItem.text.length > 0) {
                    params1.putString("menu_name", footerItem.text)
                } else {
                    params1.putString("menu_name", "banner");
                }
                val eventData = footerItem.eventData

                // optString returns "" for a missing key, so position and sub_position are copied
                // only when eventData actually holds non-empty values.
                if (eventData != null) {
                    if (eventData.optString("position").length > 0) {
                        params1.putString("position", eventData.optString("position"))
                    }
                    if (eventData.optString("sub_position").length > 0) {
                        params1.putString("sub_position", eventData.optString("sub_position"))
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, params1)
            }

            val city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            val area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
            val userLocn = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")

            var pincode = ""

            // The pincode preference holds a JSON object, and only its "pincode" field is used.
            // For example, {"pincode":"400001"} yields "400001". An empty preference or malformed
            // JSON leaves pincode as "".
            if (userLocn!!.length > 0) {
                var userLocnJSON: JSONObject? = null
                try {
                    userLocnJSON = JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (userLocnJSON != null) {
                    pincode = userLocnJSON.optString("pincode", "")
                }
            }

            // The pincode is set on the shared tracker before trackLead is called. That call
            // passes the tile's eventData and sortKey with fixed home-page labels.
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(pincode)
            tracker.sendLinkClick(footerItem.eventData, city, area, footerItem.sortKey, "gen|auto|hmpge", "click", "hmpge")
        }
    }
}
