/*
 * Binds one home-page banner tile: it sizes the image from the screen width and the section's
 * aspect ratio, loads it (animated for GIFs), and wires a click that navigates, logs analytics and
 * records a lead. Sizing, image loading and reading the stored user city, area and pincode all
 * happen once at bind time, and the click closure reuses those captured values. Each stage sits in
 * its own try block, so a failure in sizing, loading, navigation or menu logging leaves the later
 * stages running.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import org.json.JSONException
import org.json.JSONObject

class BannerViewHolder(itemView: View) : ViewHolder(itemView) {

    private var container: RelativeLayout? = null
    private var bannerImage: AppCompatImageView? = null

    init {
        container = itemView.findViewById(R.id.imageContainer)
        bannerImage = itemView.findViewById(R.id.imgVw)
    }

    fun bind(
        activity: Activity?,
        city: String?,
        area: String?,
        item: HomeTile2,
        index: Int,
        headerRef: HomeSection2,
    ) {

        // Image width is the screen width minus 15dp on each side, and the height defaults to
        // 96dp. At density 3 on a 1080px screen, the margin is 90px, the width 990px and the
        // default height 288px.
        val screenWidth = VectorApp.getInstance().getResources().displayMetrics.widthPixels
        var imageHeight = (96 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()
        val marginInDp = 15 * 2
        val marginInPixels = (marginInDp * VectorApp.getInstance().getResources().displayMetrics.density).toInt()
        val imageWidth = screenWidth - marginInPixels

        // A blank ratio counts as absent, which keeps the default height.
        val aspectRatio: String? = if (headerRef.getAspectRatio() != null && headerRef.getAspectRatio().trim { it <= ' ' }.isNotEmpty()) {
            headerRef.getAspectRatio()
        } else {
            null
        }
        try {
            // Height follows a "W:H" ratio from the section: "16:9" gives 990 / 1.7777778 = 556px
            // for a 990px width. A part that does not parse as a float throws and is ignored,
            // keeping the default.
            if (aspectRatio != null && aspectRatio.contains(":")) {
                val parts: List<String> = aspectRatio.split(":".toRegex())
                val width: Float = parts[0].toFloat()
                val height = parts[1].toFloat()
                val ratio = width / height
                imageHeight = (imageWidth / ratio).toInt()
            }
        } catch (e: Exception) {
        }
        try {
            // The container spans the full screen width while the image keeps the side margins.
            // The cast expects the image's parent to be a RelativeLayout; any failure leaves the
            // sizes from the layout XML.
            container!!.layoutParams =
                container!!.layoutParams.apply {
                    width = VectorApp.getInstance().getResources().displayMetrics.widthPixels
                }
            bannerImage!!.layoutParams = (bannerImage!!.layoutParams as RelativeLayout.LayoutParams).apply {
                this.width = imageWidth
                try {
                    this.height = imageHeight
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        val url = item.getImageUrl()
        if (HomepageUtils.isNonEmpty(url)) {
            try {
                // Only URLs whose extension ends in "gif" (any case) go to Ion for animation.
                // Everything else, including URLs with no detectable extension, goes to Glide,
                // sized to the computed box and center-cropped. Any exception here retries with
                // Glide.
                if (url == null || ImageLoader.getExtension(url) == null || !ImageLoader.getExtension(url)!!
                        .endsWith("gif", true)
                ) {
                    // Glide code for non-GIF content
                    Glide.with(VectorApp.getInstance())
                        .load(url)
                        .override(imageWidth, imageHeight)
                        .centerCrop()
                        .dontAnimate()
                        .into(bannerImage!!)
                } else {
                    // Ion code for GIF content
                    Ion.with(bannerImage)
                        .error(0)
                        .animateGif(AnimateGifMode.ANIMATE)
                        .load(url)
                        .withBitmapInfo()
                }
            } catch (e: Exception) {
                // Fallback to Glide on any loading error
                Glide.with(VectorApp.getInstance())
                    .load(url)
                    .override(imageWidth, imageHeight)
                    .centerCrop()
                    .dontAnimate()
                    .into(bannerImage!!)
            }
        }

        // Stored location values are read once per bind and later sent with the lead.
        val cityAuth = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val areaAuth = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        val pinAuth = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")
        var pinJsonObj: JSONObject? = null
        var pinCode = ""

        // The pincode preference holds a JSON object, and only its "pincode" field is used; an
        // empty or unparsable value leaves pinCode empty.
        if (pinAuth.length > 0) {
            try {
                pinJsonObj = JSONObject(
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_pincode",
                        ""
                    )
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (pinJsonObj != null) {
                pinCode = pinJsonObj.optString("pincode", "")
            }
        }

        // Navigation and analytics run only when the tile has a path, but the lead click is sent
        // on every tap.
        bannerImage!!.setOnClickListener { d: View? ->

            if (HomepageUtils.isNonEmpty(item.getPath())) {
                try {
                    // A tile with loginRequired "1" opens only for a user with a complete profile.
                    // Otherwise LoginActivity is started for result with request code 997 and a
                    // VERIFICATIONOBJ JSON carrying the tile's type and path.
                    if ("1" == item.getLoginRequired()) {
                        // SHOW LOGIN
                        if (HomepageUtils.isUserProfileComplete()) {
                            // Type "1" opens the path in the in-app web view titled "Cityguide";
                            // any other type goes through AnalyticsTracker.openLink with the
                            // shared fallback URL.
                            if ("1" == item.getType()) {
                                HomepageUtils.launchInternalWebview(activity, item.getPath()!!.trim(), "Cityguide")
                            } else {
                                AnalyticsTracker.getInstance()
                                    .openLink(activity, item.getPath()!!.trim(), null, HomepageUtils.fallbackUrl)
                            }
                        } else {
                            val intent = Intent(activity, LoginActivity::class.java)
                            val data = JSONObject()
                            try {
                                data.put("calledFrom", "fromjdcash")
                                data.put("type", item.getType())
                                data.put("url", item.getPath())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", data.toString())
                            activity!!.startActivityForResult(intent, 997)
                        }
                    } else {
                        // Same type split as above, for tiles that need no login.
                        if ("1" == item.getType()) {
                            HomepageUtils.launchInternalWebview(activity, item.getPath()!!.trim(), "Cityguide")
                        } else {
                            AnalyticsTracker.getInstance()
                                .openLink(activity, item.getPath()!!.trim(), null, HomepageUtils.fallbackUrl)
                        }
                    }
                } catch (e: Exception) {
                }

                // A null heading becomes an empty string, which selects the shorter event label
                // below.
                val h: String = if (headerRef != null && headerRef.getHeading() != null) {
                    headerRef.getHeading()!!
                } else {
                    ""
                }
                // The hmpge event prefers the list id. Without one it builds
                // "fe_<displayType>_<text>", or "fe_<displayType>_<heading>_<text>" when there is
                // a heading; "grid", "Offers" and "Sale" give "fe_grid_Offers_Sale".
                val analyticsTracker = AnalyticsTracker.getInstance()
                // LOG ANALYTICS EVENT
                try {
                if (item.getListId() != null && item.getListId()!!.trim { it <= ' ' }.length > 0) {
                    analyticsTracker.sendEvent("hmpge", item.getListId())
                } else {
                    if (h.isBlank()) {
                        analyticsTracker.sendEvent("hmpge", "fe_" + headerRef.getDisplayType()!!
                            .trim { it <= ' ' } + "_" + item.getText()!!.trim { it <= ' ' })

                    } else {
                        analyticsTracker.sendEvent("hmpge", "fe_" + headerRef!!.getDisplayType()!!
                            .trim { it <= ' ' } + "_" + headerRef.getHeading()!!
                            .trim { it <= ' ' } + "_" + item.getText())

                    }
                }
                } catch (e: Exception) {
                }

                // LOG MENU EVENT
                try {
                    val bundle = Bundle()
                    bundle.putString("page_type", AnalyticsEvents.homePage)
                    bundle.putString(
                        "menu_position",
                        AnalyticsEvents.footerPage2
                    )
                    if (!h.isBlank()) bundle.putString("menu_header", headerRef.getHeading()!!.trim { it <= ' ' })
                    // menu_name is the tile text. For empty text it falls back to the list id,
                    // except that ids starting with "fe_" log as "banner", as does a missing id.
                    if (item.getText()!!.length > 0) {
                        bundle.putString("menu_name", item.getText())
                    } else {
                        // USE LIST ID
                        if (item.getListId() != null && item.getListId()!!.length > 0
                        ) {
                            if (!item.getListId()!!.startsWith("fe_")) bundle.putString(
                                "menu_name",
                                item.getListId()
                            )
                            else bundle.putString("menu_name", "banner")
                        } else {
                            bundle.putString("menu_name", "banner")
                        }
                    }

                    // Log FE Element Position if available
                    val eventData = item.getEventData()
                    // position and sub_position are copied only when non-empty, since optString
                    // yields "" for missing keys.
                    if (eventData != null) {
                        if (eventData.optString("position").length > 0) bundle.putString(
                            "position",
                            eventData.optString("position")
                        )
                        if (eventData.optString("sub_position").length > 0) bundle.putString(
                            "sub_position",
                            eventData.optString("sub_position")
                        )
                    }

                    AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
                } catch (e: Exception) {
                }
            }

            // Lead tracking gets the pincode first, then the click with the tile's event data,
            // stored city and area, and sort key.
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(pinCode)
            leadsTracker.sendLinkClick(
                item.getEventData(), cityAuth, areaAuth,
                item.getSortKey(), "gen|auto|hmpge", "click", "hmpge"
            )
        }
    }
}
