/*
 * Binds one footer tile of the home page grid and handles a tap on it. bind sets the container
 * width from a column width based on the total item count. It sets the card height from the
 * element's aspect ratio, loads the image, fills two optional text lines, copies the saved pincode
 * into the holder and installs a click listener. That listener passes the item, element and holder
 * to handleItemClick. handleItemClick opens the item's path, either directly or after login, sends
 * analytics events, and always reports the click to the leads tracker using the pincode that bind
 * last stored.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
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

class HomeFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val primaryText: TextView = itemView.findViewById(R.id.tv_primary_text)
    private val secondaryText: TextView = itemView.findViewById(R.id.tv_secondary_text)
    private val secondaryBackground = secondaryText.background?.constantState
    private val container: RelativeLayout = itemView.findViewById(R.id.ll_container)
    private val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_logo)
    private val cardView: CardView = itemView.findViewById(R.id.card_view_footer)
    /**
     * Column width in pixels, recomputed on every bind before any layout params are written.
     */
    private var itemWidth: Int = 0
    /**
     * Set in bind from preferences and read back by handleItemClick through the holder. It keeps
     * its previous value when the stored pref is empty or is not valid JSON.
     */
    private var pincode = ""

    /**
     * Caps the column count at four, so five or more items still split the width into four columns
     * while two items get two. The 20 is passed unchanged to calculateColumnWidth.
     */
    private fun computeItemWidth(totalItems: Int, activity: Activity?) {
        val maxColumns = 4
        itemWidth = HomepageUtils.calculateColumnWidth(
            activity, if (totalItems >= maxColumns) maxColumns else totalItems, 20
        )
    }

    fun bind(
        activity: Activity?,
        userCity: String?,
        runningArea: String?,
        item: HomeTile2,
        totalCount: Int,
        footerElement: HomeSection2,
    ) {
        // Size the card to fit the grid column width
        try {
            // Any exception while sizing is swallowed, and the views keep whatever layout params
            // they already had.
            computeItemWidth(totalCount, activity)
            val containerParams = container.layoutParams
            containerParams.width = itemWidth
            container.layoutParams = containerParams

            // The card is 10dp narrower than its container. The cast requires the card's parent to
            // be a RelativeLayout.
            val cardParams = cardView.layoutParams as RelativeLayout.LayoutParams
            cardParams.width = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()

            try {
                // Height follows the "width:height" aspect ratio; square when none is given
                if (footerElement.aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    // Example: "16:9" with a card width of 320 px gives a height of 320 * (9 / 16)
                    // = 180. A ratio with no colon or with non-numeric parts throws, and the catch
                    // below falls back to a square card.
                    val ratioParts = footerElement.aspectRatio.split(":".toRegex()).toTypedArray()
                    val width = ratioParts[0].toFloat()
                    val height = ratioParts[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    // A null activity throws here, and the catch then makes the card square.
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    cardParams.width = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()
                    cardParams.height = (cardParams.width * (height / width)).toInt()
                } else {
                    cardParams.height = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()
                }
            } catch (e: Exception) {
                cardParams.height = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()
            }
            cardView.layoutParams = cardParams
        } catch (e: Exception) {
        }

        // Load the image: animated GIFs through Ion, everything else through the image loader
        if (HomepageUtils.isNonEmpty(item.imageUrl)) {
            try {
                // The extension check ignores case, so a ".GIF" URL also goes through Ion with
                // animation enabled.
                if (item.imageUrl != null
                    && ImageLoader.getExtension(item.imageUrl) != null
                    && ImageLoader.getExtension(item.imageUrl).equals("gif", ignoreCase = true)
                ) {
                    Ion.with(imageView)
                        .error(0)
                        .animateGif(AnimateGifMode.ANIMATE)
                        .load(item.imageUrl)
                        .withBitmapInfo()
                } else {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        imageView, item.imageUrl, 0, 0,
                        ImageLoader.SCALE_ROUNDED, R.drawable.erroraddimage, Priority.HIGH
                    )
                }
            } catch (e: Exception) {
                // If the GIF path throws, the image is loaded again through the standard loader
                // with the same rounded scaling and error drawable.
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    imageView, item.imageUrl, 0, 0,
                    ImageLoader.SCALE_ROUNDED, R.drawable.erroraddimage, Priority.HIGH
                )
            }
        }

        // Primary text
        if (HomepageUtils.isNonEmpty(item.textLn)) {
            // The Ln variant takes priority over the plain text when both are present. The view is
            // hidden only when both are empty.
            primaryText.visibility = View.VISIBLE
            primaryText.text = item.textLn
        } else if (HomepageUtils.isNonEmpty(item.text)) {
            primaryText.visibility = View.VISIBLE
            primaryText.text = item.text
        } else {
            primaryText.visibility = View.GONE
        }

        // Secondary text + optional chip colour
        secondaryText.background = secondaryBackground?.newDrawable(itemView.resources)
        if (HomepageUtils.isNonEmpty(item.subtextLn)) {
            secondaryText.visibility = View.VISIBLE
            secondaryText.text = item.subtextLn
            // Colour parsing or the GradientDrawable cast can throw, and a failure leaves the
            // chip's current colour in place. The colour is applied only in the subtextLn branch,
            // not for plain subtext.
            try {
                if (HomepageUtils.isNonEmpty(item.subtextColour)) {
                    (secondaryText.background.current.mutate() as GradientDrawable)
                        .setColor(Color.parseColor(item.subtextColour))
                }
            } catch (e: Exception) {
            }
        } else if (HomepageUtils.isNonEmpty(item.subtext)) {
            secondaryText.visibility = View.VISIBLE
            secondaryText.text = item.subtext
        } else {
            secondaryText.visibility = View.GONE
        }

        // The click listener below captures these preference values, not the userCity and
        // runningArea arguments passed to bind.
        val userCity = PrefUtil.getPref(VectorApp.getInstance(), "jd_user_city")
        val runningArea = PrefUtil.getPref(VectorApp.getInstance(), "jd_running_area")
        val jdPin = PrefUtil.getStrPref(
            VectorApp.getInstance(),
            "jd_user_pincode", ""
        )
        // The pincode pref holds a JSON object, and only its "pincode" field is copied into the
        // holder. Invalid JSON is logged and leaves the field unchanged.
        if (jdPin!!.length > 0) {
            var pinObj: JSONObject? = null
            try {
                pinObj = JSONObject(
                    PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_pincode",
                        ""
                    )
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (pinObj != null) {
                pincode = pinObj.optString("pincode", "")
            }
        }

        // The listener is replaced on every bind, so a recycled holder always acts on the item it
        // currently shows.
        cardView.setOnClickListener { view ->
            handleItemClick(item, activity, footerElement, this, userCity, runningArea, view)
        }
    }

    companion object {
        /**
         * Navigation, the analytics event and the menu-click bundle run only when the item has a
         * path, while lead tracking runs on every click. Navigation failures are swallowed so that
         * the analytics calls still run.
         */
        private fun handleItemClick(
            item: HomeTile2,
            activity: Activity?,
            footerElement: HomeSection2,
            holder: HomeFooterViewHolder,
            userCity: String?,
            runningArea: String?,
            view: View,
        ) {
            if (HomepageUtils.isNonEmpty(item.path)) {
                try {
                    // loginRequired and type are compared with the string "1". Type "1" opens the
                    // internal web view, and any other type goes through openLink with the
                    // fallback URL.
                    if ("1" == item.loginRequired) {
                        if (HomepageUtils.isLoggedIn()) {
                            if ("1" == item.type) {
                                HomepageUtils.launchInternalWebview(
                                    activity,
                                    item.path.trim(),
                                    "Justdial"
                                )
                            } else {
                                AnalyticsTracker.getTracker().openLink(
                                    activity,
                                    item.path.trim(), null, HomepageUtils.fallbackUrl
                                )
                            }
                        } else {
                            // Without a login, the target type and URL are packed into a JSON
                            // string under VERIFICATIONOBJ for the login screen, started with
                            // request code 997. A null activity throws here, and the outer catch
                            // swallows it.
                            val intent = Intent(activity, LoginActivity::class.java)
                            val performObject = JSONObject()
                            try {
                                performObject.put("calledFrom", "fromjdcash")
                                performObject.put("type", item.type)
                                performObject.put("url", item.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", performObject.toString())
                            activity!!.startActivityForResult(intent, 997)
                        }
                    } else {
                        if ("1" == item.type) {
                            HomepageUtils.launchInternalWebview(
                                activity,
                                item.path.trim(),
                                "Justdial"
                            )
                        } else {
                            AnalyticsTracker.getTracker().openLink(
                                activity,
                                item.path.trim(), null, HomepageUtils.fallbackUrl
                            )
                        }
                    }
                } catch (e: Exception) {
                }

                // Example: with display type "grid", heading "Offers" and text "Food", the label
                // is fe_grid_Offers_Food. With a blank heading it is fe_grid_Food.
                val heading = footerElement.heading ?: ""
                // Event label: the item's own label if present, else built from display type, heading and text
                if (item.listId != null && item.listId.trim().length > 0) {
                    AnalyticsTracker.getTracker().sendEvent("hmpge", item.listId)
                } else if (heading.isBlank()) {
                    val tracker = AnalyticsTracker.getTracker()
                    tracker.sendEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + item.text.trim()
                    )
                } else {
                    val tracker = AnalyticsTracker.getTracker()
                    tracker.sendEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + item.text
                    )
                }
                // The bundle always carries the page type and menu position. menu_header is added
                // only for a non-blank heading, and an item with empty text is reported with the
                // menu name "banner".
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString(
                    "menu_position",
                    AnalyticsEvents.footerPage2
                )
                if (!heading.isBlank()) {
                    bundle.putString(
                        "menu_header", footerElement.heading.trim()
                    )
                }

                if (item.text.length > 0) {
                    bundle.putString("menu_name", item.text)
                } else {
                    bundle.putString("menu_name", "banner")
                }

                // position and sub_position are copied from the item's event data only when they
                // are present and non-empty.
                if (item.eventData != null) {
                    if (item.eventData!!.optString("position")!!.length > 0) {
                        bundle.putString(
                            "position",
                            item.eventData!!.optString("position")
                        )
                    }
                    if (item.eventData!!.optString("sub_position")!!.length > 0) {
                        bundle.putString(
                            "sub_position",
                            item.eventData!!.optString("sub_position")
                        )
                    }
                }

                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            }

            // Lead tracking runs for every click
            val tracker = LeadsTracker.getInstance()
            // This is the pincode stored by the most recent bind of this holder, read when the
            // click happens.
            tracker.setPincode(holder.pincode)
            tracker.sendLinkClick(
                item.eventData, userCity, runningArea, item.sortKey,
                "gen|auto|hmpge", "click", "hmpge"
            )
        }
    }
}
