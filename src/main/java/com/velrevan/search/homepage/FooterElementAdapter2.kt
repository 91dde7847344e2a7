/*
 * Binds the data list of one FooterElement into RecyclerView cards, each with an image and a
 * title, and turns a card tap into navigation plus analytics. onCreateViewHolder inflates
 * R.layout.card, and onBindViewHolder fills it and attaches a listener that passes the item and
 * this adapter to the companion handler. The handler reads the adapter's activity and element,
 * then opens the item's path in an internal web view, as an external link, or through the login
 * screen first. It then records click and menu-click analytics, and finally sends a leads-tracking
 * link click on every tap.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.CardBinding
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import org.json.JSONException
import org.json.JSONObject

class FooterElementAdapter2(
    private val activity: Activity?,
    tag: String?,
    title: String?,
    footerElement: HomeSection2
) : RecyclerView.Adapter<FooterElementAdapter2.FooterViewHolder>() {

    private val footerElement: HomeSection2? = footerElement
    /**
     * The element is asserted non-null, and its data list is read once here. getItemCount and
     * every bind use this captured list.
     */
    private val footerItems: List<HomeTile2> = this.footerElement!!.items
    /**
     * Gives each card's width when exactly two items are shown: calculateColumnWidth with
     * arguments 2 and 20, minus 9dp in pixels. For example, a 500px column on a 2.0-density screen
     * gives 500 - 18 = 482px. The dp conversion uses the adapter's own activity rather than the
     * parameter.
     */
    private fun getItemWidth(activity: Activity?): Int {
        return HomepageUtils.calculateColumnWidth(activity, 2, 20) - (HomepageUtils.dpToPx(
            9f,
            this.activity
        ).toInt())
    }


    /**
     * The holder keeps the whole CardBinding so bind can reach rootLayout, imageView and tvHeader
     * directly.
     */
    inner class FooterViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        /**
         * Inflated as a generic ViewDataBinding and then cast. The cast throws ClassCastException
         * if R.layout.card does not produce a CardBinding.
         */
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.card,
            parent,
            false
        ) as CardBinding
        return FooterViewHolder(binding)
    }

    override fun getItemCount(): Int = footerItems.size

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        try {
            // Only a two-item list gets a fixed card width; every other size keeps the layout's
            // own width. Any exception here, such as null layoutParams, is swallowed so the rest
            // of the bind still runs.
            if (footerItems.size == 2) {
                val params = holder.binding.rootLayout.layoutParams
                params.width = getItemWidth(activity)
                holder.binding.rootLayout.layoutParams = params
            }
        } catch (_: Exception) {
        }

        val item = footerItems.get(position)
        val iconView = holder.binding.imageView
        val titleText = holder.binding.tvHeader

        // Load image
        if (HomepageUtils.isNonEmpty(item.imageUrl)) {
            try {
                // URLs whose extension, as reported by ImageLoader, ends in "gif" (ignoring case)
                // go through Ion with animation on. All other URLs use ImageLoader.
                if (item.imageUrl != null && ImageLoader.getExtension(item.imageUrl) != null
                    && ImageLoader.getExtension(item.imageUrl)!!.endsWith("gif", true)
                ) {
                    Ion.with(iconView).error(0).animateGif(AnimateGifMode.ANIMATE)
                        .load(item.imageUrl).withBitmapInfo()
                } else {
                    // Non-GIF images load with rounded scaling, a no_image_available fallback and
                    // high priority.
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        iconView,
                        item.imageUrl,
                        0,
                        0,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.no_image_available,
                        Priority.HIGH
                    )
                }
            } catch (e: Exception) {
                // If the GIF path throws, the same ImageLoader call runs instead, so the card
                // still gets an image.
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    iconView,
                    item.imageUrl,
                    0,
                    0,
                    ImageLoader.SCALE_ROUNDED,
                    R.drawable.no_image_available,
                    Priority.HIGH
                )

            }

        } else {
            Glide.clear(iconView)
            iconView.setImageDrawable(null)
        }

        // Set title
        if (HomepageUtils.isNonEmpty(item.textLn)) {
            // textLn takes precedence over text. If both are empty, the header is set to GONE and
            // takes no layout space.
            titleText.setVisibility(View.VISIBLE)
            titleText.text = item.textLn
        } else if (HomepageUtils.isNonEmpty(item.text)) {
            titleText.setVisibility(View.VISIBLE)
            titleText.text = item.text
        } else {
            titleText.setVisibility(View.GONE)
        }

        // The listener captures the item bound at this moment. It passes the adapter so the static
        // handler can read its private activity and footerElement.
        holder.binding.getRoot().setOnClickListener(View.OnClickListener { v: View? ->
            onFooterItemClick(item, this, v)
        })
    }

    companion object {
        /**
         * Navigation and analytics run only when path is non-empty. The leads-tracking block at
         * the end runs for every click, even with an empty path.
         */
        private fun onFooterItemClick(
            footerItem: HomeTile2,
            adapter: FooterElementAdapter2,
            view: View?
        ) {
            val activity = adapter.activity
            val footerElement = adapter.footerElement
            var pincode = ""

            // Link click actions and menu analytics
            if (HomepageUtils.isNonEmpty(footerItem.path)) {
                try {
                    // loginRequired "1" puts the path behind login. When the user is logged in,
                    // type "1" opens an internal web view with the trimmed path. Any other type
                    // goes through AnalyticsTracker.openLink with FALLBACK_URL as the fallback.
                    if ("1" == footerItem.loginRequired) {
                        val isLoggedIn = HomepageUtils.isLoggedIn()
                        if (isLoggedIn) {
                            if ("1" == footerItem.type) {
                                HomepageUtils.launchInternalWebview(
                                    activity,
                                    footerItem.path.trim(),
                                    "Acme Directory"
                                )
                            } else {
                                AnalyticsTracker.getInstance().openLink(
                                    activity,
                                    footerItem.path.trim(), null, HomepageUtils.FALLBACK_URL
                                )
                            }
                        } else {
                            // When the user is not logged in, nothing is opened yet. LoginActivity
                            // starts for a result with request code 997, carrying a
                            // VERIFICATIONOBJ string extra whose JSON holds calledFrom, type and
                            // the untrimmed path. A null activity throws at the !! below, and the
                            // outer catch absorbs it.
                            val mIntent = Intent(activity, LoginActivity::class.java)
                            val vObj = JSONObject()
                            try {
                                vObj.put("calledFrom", "fromjdcash")
                                vObj.put("type", footerItem.type)
                                vObj.put("url", footerItem.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            mIntent.putExtra("VERIFICATIONOBJ", vObj.toString())
                            activity!!.startActivityForResult(mIntent, 997)
                        }
                    } else {
                        if ("1" == footerItem.type) {
                            HomepageUtils.launchInternalWebview(
                                activity,
                                footerItem.path.trim(),
                                "Acme Directory"
                            )
                        } else {
                            AnalyticsTracker.getInstance().openLink(
                                activity,
                                footerItem.path.trim(), null, HomepageUtils.FALLBACK_URL
                            )
                        }
                    }
                } catch (e: Exception) {
                }

                // Navigation exceptions are dropped above, so the analytics here still run, but
                // footerElement must be non-null. A non-blank li is sent as is. Otherwise the
                // label is built from displayType, heading and text: displayType "grid" and text
                // "Offers" give "fe_grid_Offers", and heading "Top" gives "fe_grid_Top_Offers". In
                // the heading form, text is not trimmed.
                val heading = footerElement!!.heading ?: ""
                if (footerItem.listId == null || footerItem.listId.trim().isEmpty()) {
                    if (heading.isBlank()) {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + footerItem.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + heading.trim() + "_" + footerItem.text)
                    }
                } else {
                    AnalyticsTracker.getInstance().trackClick("hmpge", footerItem.listId)
                }


                // The menu-click bundle always carries page_type and menu_position. menu_header is
                // added only for a non-blank heading, and menu_name is the item text, or "banner"
                // when the text is empty.
                val params = Bundle()
                params.putString("page_type", AnalyticsEvents.homePage)
                params.putString("menu_position", AnalyticsEvents.footerPage2)
                if (!heading.isBlank()) params.putString(
                    "menu_header",
                    heading.trim())
                if (footerItem.text.isNotEmpty()) params.putString(
                    "menu_name",
                    footerItem.text
                ) else params.putString("menu_name", "banner")
                // position and sub_position are copied from the item's own eventData, and each
                // only when non-empty.
                val eventData = footerItem.eventData
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        params.putString("position", eventData.optString("position"))
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        params.putString(
                            "sub_position",
                            eventData.optString("sub_position")
                        )
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, params)
            }
            // Leads tracking
            val pStateName = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            val storeAreaName = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
            var obj: JSONObject? = null
            // An empty preference or malformed JSON leaves pincode as "". For example,
            // {"pincode":"400001"} yields "400001".
            if (PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "").length > 0) {
                try {
                    obj = JSONObject(
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_pincode",
                            ""
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (obj != null) {
                pincode = obj.optString("pincode", "")
            }
            // The pincode is set on the shared tracker before sendLinkClick is called. The call
            // sends the item's eventData and sortKey with fixed source and action strings.
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(pincode)
            leadsTracker.sendLinkClick(
                footerItem.eventData,
                pStateName,
                storeAreaName,
                footerItem.sortKey,
                "gen|auto|hmpge",
                "click",
                "hmpge"
            )
        }
    }
}
