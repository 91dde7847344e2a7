/*
 * Binds one homepage footer element into a RecyclerView row and wires its two click targets. The
 * element is a full-width image with optional description and title row. bindFooter sizes the
 * image from the screen width and an optional aspect ratio, loads it with Ion for gif URLs and
 * Glide otherwise, fills the texts, stores the saved pincode in the holder and sets the listeners.
 * An image tap goes to trackAndOpenImage, which opens the element's own path and reports a lead
 * with that pincode. A title-row tap goes to openFooterLink, which prefers the first item's path;
 * both send the same menu-click analytics bundle.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

/**
 * View references are looked up once here and reused on every rebind; later code dereferences them
 * with !!, so the layout must contain all five ids.
 */
class FooterElementViewHolder7(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var container: RelativeLayout? = null
    private var description: TextView? = null
    private var image: ImageView? = null
    /**
     * Stays empty until bindFooter finds a saved pincode, and is only overwritten when one is
     * found, so a rebind without one keeps the previous value.
     */
    private var pincode: String = ""
    private var subContainer: RelativeLayout? = null
    private var title: TextView? = null

    init {
        this.image = itemView.findViewById(R.id.footerElementImage)
        this.container = itemView.findViewById(R.id.footerElement_container)
        this.description = itemView.findViewById(R.id.footerElement_description)
        this.title = itemView.findViewById(R.id.footerElement_title)
        this.subContainer = itemView.findViewById(R.id.footerElement_subContainer)
    }

    /**
     * Handles a tap on the title row: sends click and analytics events first, each in its own try
     * so a tracking failure cannot block navigation, then opens a link.
     */
    private fun openFooterLink(
        data: HomeSection2,
        activity: Activity
    ) {
        try {
            // A blank or null listing id is reported under a fixed label instead of the id.
            if (data.listingId != null && data.listingId.trim().isNotEmpty()) {
                AnalyticsTracker.getInstance().trackClick("hmpge", data.listingId)
            } else {
                AnalyticsTracker.getInstance().trackClick("hmpge", "jdpartner")
            }
        } catch (e3: Exception) {
        }
        try {
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            try {
                // The menu name is "banner" when there is no id, the text after the first
                // underscore for ids starting with "fe_", and the id itself otherwise.
                if (data.listingId == null || data.listingId.isEmpty()) {
                    bundle.putString("menu_name", "banner")
                } else if (data.listingId.startsWith("fe_")) {
                    // For example "fe_offers" gives "offers", and "fe_a_b" gives "a_b", since only
                    // the first underscore is used.
                    bundle.putString(
                        "menu_name",
                        data.listingId.substring(data.listingId.indexOf("_") + 1,
                            data.listingId.length
                        )
                    )
                } else {
                    bundle.putString("menu_name", data.listingId)
                }
            } catch (e: Exception) {
                bundle.putString("menu_name", "banner")
            }
            val trackingJson = data.jsonData
            if (trackingJson != null) {
                // optString returns an empty string for a missing key, so absent position fields
                // are simply left out of the bundle.
                if (trackingJson.optString("position").isNotEmpty()) {
                    bundle.putString("position", trackingJson.optString("position"))
                }
                if (trackingJson.optString("sub_position").isNotEmpty()) {
                    bundle.putString("sub_position", trackingJson.optString("sub_position"))
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (e4: Exception) {
        }
        // The first item's path wins; the element's own path is the fallback
        if (data.getItems() != null && data.getItems().size > 0) {
            // Only the first item is consulted; any further items never affect navigation.
            val item = data.getItems().get(0)
            if (item.getPath() != null && !item.getPath().trim { it <= ' ' }.isEmpty()) {
                // Type "1" opens the path in the in-app web view; any other value, including null,
                // hands the path to openLink with the shared fallback URL.
                if ("1".equals(item.type, ignoreCase = true)) {
                    HomepageUtils.launchInternalWebview(activity, item.getPath(), "Finderly")
                } else {
                    AnalyticsTracker.getInstance().openLink(activity, item.getPath(), null,
                        HomepageUtils.fallbackUrl
                    )
                }
            } else if (data.getPath() != null && !data.getPath().trim { it <= ' ' }.isEmpty()) {
                if ("1".equals(data.getPathType(), ignoreCase = true)) {
                    HomepageUtils.launchInternalWebview(activity, data.getPath(), "Finderly")
                } else {
                    AnalyticsTracker.getInstance().openLink(activity, data.getPath(), null,
                        HomepageUtils.fallbackUrl
                    )
                }
            }
        } else if (data.getPath() != null && !data.getPath().trim { it <= ' ' }.isEmpty()) {
            if ("1".equals(data.getPathType(), ignoreCase = true)) {
                HomepageUtils.launchInternalWebview(activity, data.getPath(), "Finderly")
            } else {
                AnalyticsTracker.getInstance().openLink(activity, data.getPath(), null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
    }

    /**
     * Handles a tap on the image: opens the element's own path immediately, then reports a lead
     * and a menu-click event; the view holder is passed in to read its pincode.
     */
    private fun trackAndOpenImage(
        data: HomeSection2,
        activity: Activity,
        viewHolder: FooterElementViewHolder7,
        city: String,
        area: String
    ) {
        try {
            if (data.listingId != null && data.listingId.trim().isNotEmpty()) {
                AnalyticsTracker.getInstance().trackClick("hmpge", data.listingId)
            } else {
                AnalyticsTracker.getInstance().trackClick("hmpge", "jdpartner")
            }
        } catch (e: Exception) {
        }
        // Unlike openFooterLink, items are ignored here, so with a blank element path nothing
        // opens but tracking still runs.
        if (data.getPath() != null && !data.getPath().trim { it <= ' ' }.isEmpty()) {
            if ("1".equals(data.getPathType(), ignoreCase = true)) {
                HomepageUtils.launchInternalWebview(activity, data.getPath(), "Finderly")
            } else {
                AnalyticsTracker.getInstance().openLink(activity, data.getPath(), null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
        // The pincode comes from the last bindFooter call and is empty if no saved pincode was
        // ever found.
        val instance = LeadsTracker.getInstance()
        instance.setPincode(viewHolder.pincode)
        instance.sendLinkClick(
            data.jsonData, city, area,
            data.getQuery(), "gen|auto|hmpge", "click", "hmpge"
        )
        try {
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            try {
                if (data.listingId.isEmpty()) {
                    bundle.putString("menu_name", "banner")
                } else if (data.listingId.startsWith("fe_")) {
                    bundle.putString(
                        "menu_name",
                        data.listingId.substring(data.listingId.indexOf("_") + 1,
                            data.listingId.length
                        )
                    )
                } else {
                    bundle.putString("menu_name", data.listingId)
                }
            } catch (e2: Exception) {
                // Any exception while deriving the menu name falls back to "banner" so the event
                // is still sent.
                bundle.putString("menu_name", "banner")
            }
            val trackingJson = data.jsonData
            if (trackingJson != null) {
                if (trackingJson.optString("position").isNotEmpty()) {
                    bundle.putString("position", trackingJson.optString("position"))
                }
                if (trackingJson.optString("sub_position").isNotEmpty()) {
                    bundle.putString("sub_position", trackingJson.optString("sub_position"))
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (e3: Exception) {
        }
    }

    /**
     * Shows the row only when the element has a non-blank image; otherwise the container is
     * hidden. The outer catch swallows any error, leaving the views as they were.
     */
    fun bindFooter(activity: Activity, city: String, area: String, data: HomeSection2) {
        try {
            AppLogger2.logMessage("HomeDisplay11:: footer element::" + Gson().toJson(data))
            if (data.image != null && !data.image.trim { it <= ' ' }.isEmpty()) {
                if (data.image != null && !data.image.trim { it <= ' ' }.isEmpty()) {
                    // The image spans the screen minus 30dp; for example 1080 px wide at density 3
                    // gives 1080 - 90 = 990 px, with a default height of 96dp = 288 px.
                    val scaledWidth =
                        VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (30.0f * VectorApp.getInstance()
                            .getResources()
                            .getDisplayMetrics().density).toInt()
                    var scaledHeight =
                        (96.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                    // Height follows the "width:height" aspect ratio when one is given
                    try {
                        if (data.getAspectRatio() != null && !data.getAspectRatio().trim { it <= ' ' }
                                .isEmpty()) {
                            if (data.getAspectRatio().contains(":")) {
                                val split = data.getAspectRatio().split(Regex(":")).toTypedArray()
                                // The ratio is width over height, so "3:1" with width 990 gives
                                // 990 / 3 = 330 px; a malformed or zero ratio is skipped and the
                                // 96dp height stays.
                                val ratio = split[0].toFloat() / split[1].toFloat()
                                if (ratio.isFinite() && ratio != 0f) {
                                    scaledHeight = (scaledWidth / ratio).toInt()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // If the parent layout params are not RelativeLayout ones, the cast fails,
                        // the catch skips resizing and the layout's own size is kept.
                        val layoutParams = this.image!!.getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.width = scaledWidth
                        layoutParams.height = scaledHeight
                        this.image!!.setLayoutParams(layoutParams)
                    } catch (e: Exception) {
                    }
                    try {
                        // Only URLs whose extension is gif, in any case, go to Ion so the
                        // animation plays; a missing extension counts as a still image.
                        if (data.image == null || ImageLoader.getExtension(
                                data.image
                            ) == null || !ImageLoader.getExtension(
                                data.image
                            )!!.equals(
                                "gif", ignoreCase = true
                            )
                        ) {
                            val load = Glide.with(VectorApp.getInstance())
                                .load(data.image)
                            val drawableRequest: DrawableRequestBuilder<String> = load
                            // Overriding the request size makes Glide decode the bitmap at the
                            // computed view size rather than the source size.
                            load.override(scaledWidth, scaledHeight)
                            drawableRequest.centerCrop()
                            drawableRequest.dontAnimate()
                            drawableRequest.into(this.image)
                        } else {
                            Ion.with(this.image).error(0).animateGif(AnimateGifMode.ANIMATE)
                                .load(data.image).withBitmapInfo()
                        }
                    } catch (e2: Exception) {
                        // Any failure in the loading block above retries with a plain Glide load
                        // at the same size.
                        val load2 = Glide.with(VectorApp.getInstance())
                            .load(data.image)
                        load2.override(scaledWidth, scaledHeight)
                        val drawableRequest2: DrawableRequestBuilder<String> = load2
                        drawableRequest2.centerCrop()
                        drawableRequest2.dontAnimate()
                        drawableRequest2.into(this.image)
                    }
                    // The descriptionLn text takes priority over description; when both are blank
                    // the description view is hidden.
                    if (data.descriptionLn != null && !data.descriptionLn.trim { it <= ' ' }
                            .isEmpty()) {
                        this.description!!.setText(data.descriptionLn)
                        this.description!!.setVisibility(View.VISIBLE)
                    } else if (data.description == null || data.description.trim { it <= ' ' }
                            .isEmpty()) {
                        this.description!!.setVisibility(View.GONE)
                    } else {
                        this.description!!.setText(data.description)
                        this.description!!.setVisibility(View.VISIBLE)
                    }
                    // The title row shows only when there is at least one item; textLn is
                    // preferred over text, and if both are blank the title keeps whatever text it
                    // already had.
                    if (data.getItems() == null || data.getItems().size <= 0) {
                        this.subContainer!!.setVisibility(View.GONE)
                        this.title!!.setVisibility(View.GONE)
                    } else {
                        val item = data.getItems().get(0)
                        if (item.getTextLn() != null && !item.getTextLn().trim { it <= ' ' }
                                .isEmpty()) {
                            this.title!!.setText(item.getTextLn())
                        } else if (item.getText() != null && !item.getText().trim { it <= ' ' }
                                .isEmpty()) {
                            this.title!!.setText(item.getText())
                        }
                        this.subContainer!!.setVisibility(View.VISIBLE)
                        this.title!!.setVisibility(View.VISIBLE)
                    }
                    this.container!!.setVisibility(View.VISIBLE)
                    // The stored value is a JSON object string, and the pincode is read from its
                    // "pincode" field; unparseable JSON is logged and the previous pincode is
                    // kept.
                    val stringDefault = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_pincode", ""
                    )
                    if (!stringDefault.isEmpty()) {
                        var locationJson: JSONObject? = null
                        try {
                            locationJson = JSONObject(
                                PrefUtil.getStringDefault(
                                    VectorApp.getInstance(),
                                    "jd_user_pincode", ""
                                )
                            )
                        } catch (e3: JSONException) {
                            e3.printStackTrace()
                        }
                        if (locationJson != null) {
                            this.pincode = locationJson.optString("pincode", "")
                        }
                    }
                    // Listeners capture this bind's data, city and area, and a rebind replaces
                    // them, so a recycled row never opens an old element.
                    this.image!!.setOnClickListener { v ->
                        trackAndOpenImage(
                            data,
                            activity,
                            this@FooterElementViewHolder7,
                            city,
                            area
                        )
                    }
                    this.subContainer!!.setOnClickListener { v ->
                        openFooterLink(
                            data,
                            activity
                        )
                    }
                    // Returning here skips the hide below, which only runs when the image is
                    // blank.
                    return
                }
            }
            // Reached only for a null or blank image, so elements without an image take no space
            // in the list.
            this.container!!.setVisibility(View.GONE)
        } catch (e4: Exception) {
        }
    }
}
