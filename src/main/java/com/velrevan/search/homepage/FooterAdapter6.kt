/*
 * Shows each FooterDataItem of one FooterElement as a card in a horizontal list, and handles taps
 * on those cards. onBindViewHolder works out the card size from the item count and the element's
 * asp_ratio, then fills in the caption, the image scale type and the image, and attaches a click
 * listener. A tap goes to handleItemClick in the companion object. If the item has a path, it
 * opens that path either in the in-app webview or through AnalyticsTracker.openUrl, or it first
 * sends the user to LoginActivity when login is required, and then records menu-click analytics.
 * Every tap, with or without a path, also sends a lead click that carries the city, area and
 * pincode stored in preferences.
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
import com.velrevan.search.databinding.CardBinding2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class FooterAdapter6(
    private val activity: Activity?,
    city: String?,
    area: String?,
    private val footerElement: HomeSection2
) : RecyclerView.Adapter<FooterAdapter6.FooterItemViewHolder>() {
    /**
     * Holds the same list object as footerElement.items, assigned in init, so any change made to
     * the element's list shows up here.
     */
    private var footerItems: MutableList<HomeTile2> = ArrayList()
    /**
     * Pixel width shared by every card; onBindViewHolder recomputes it before sizing each card.
     */
    private var itemWidth = 0

    /**
     * Caps the column count at 4, so 2 items give 2 columns and 7 items still give 4, and stores
     * the resulting width in itemWidth.
     */
    private fun calculateItemWidth(itemCount: Int, activity: Activity?) {
        val columns = if (itemCount >= 4) 4 else itemCount
        itemWidth = HomepageUtils.calculateColumnWidth(activity, columns, 20)
    }

    override fun getItemCount(): Int {
        return footerItems.size
    }

    init {
        this.footerItems = footerElement.items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterItemViewHolder {
        val binding: CardBinding2 =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.card, parent, false)
        return FooterItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FooterItemViewHolder, position: Int) {
        val item: HomeTile2 = footerItems.get(position)
        try {
            AppLogger2.logMessage("display type20 size=>" + footerItems.size)
            // The width is recomputed on every bind because it depends only on the list size,
            // which is the same for every position.
            calculateItemWidth(footerItems.size, activity)
            val mainParams = holder.binding.overlayLayout.getLayoutParams() as ViewGroup.LayoutParams
            mainParams.width = itemWidth

            val params = holder.binding.card.getLayoutParams() as ViewGroup.LayoutParams
            // The inner card is 9dp narrower than its overlay; for example, with itemWidth 300px
            // and 9dp coming to 27px, the card is 273px wide.
            params.width = itemWidth - HomepageUtils.dpToPx(9f, activity).toInt()
            try {
                // asp_ratio is "width:height"; without it the card gets a fixed 100dp height
                val aspectRatio: String = footerElement.aspectRatio
                if (aspectRatio.trim { it <= ' ' }.length > 0) {
                    // A ratio such as "16:9" gives w=16 and h=9, so a 273px-wide card gets a
                    // height of 273 * 9/16 = 153px.
                    val w = aspectRatio.split(":".toRegex()).toTypedArray()[0].toFloat()
                    val h = aspectRatio.split(":".toRegex()).toTypedArray()[1].toFloat()
                    val metrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                    params.height =
                        ((itemWidth - HomepageUtils.dpToPx(9f, activity).toInt()).toFloat() * (h / w)).toInt()
                } else {
                    params.height = HomepageUtils.dpToPx(100f, activity).toInt()
                }
            } catch (e: Exception) {
                params.height = HomepageUtils.dpToPx(100f, activity).toInt()
            }
            holder.binding.card.setLayoutParams(params)
            holder.binding.overlayLayout.setLayoutParams(mainParams)
        } catch (e: Exception) {
            AppLogger2.logMessage("Exception=>" + e.message)
        }
        // The localized text is used when it is non-empty; otherwise the card falls back to the
        // plain text.
        if (item.getTextLn().length > 0) {
            holder.binding.captionText.setText(item.getTextLn())
        } else {
            holder.binding.captionText.setText(item.getText())
        }

        // Only the exact value "fit" letterboxes the image; an empty value or any other mode crops
        // it to fill the card.
        if (item.imageMode.length > 0 && item.imageMode == "fit") {
            holder.binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        } else {
            holder.binding.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        ImageLoader.getInstance().loadImageWithRequestListener(holder.binding.imageView,
            item.imageUrl, 0, 0,
            ImageLoader.SCALE_NONE, R.drawable.placeholder_bg, Priority.NORMAL, null)
        // Each bind replaces the listener, so a recycled holder always dispatches the item at its
        // current position.
        holder.binding.getRoot()
            .setOnClickListener(View.OnClickListener { v: View? -> handleItemClick(item, this@FooterAdapter6, v) })
    }

    inner class FooterItemViewHolder(itemView: CardBinding2) : RecyclerView.ViewHolder(itemView.getRoot()) {
        val binding: CardBinding2

        init {
            this.binding = itemView
        }
    }

    companion object {
        /**
         * Three steps run in order: navigation, which is guarded by its own catch so a failure
         * there still lets the analytics run, then click analytics when the path is non-empty, and
         * finally the lead click, which always runs.
         */
        private fun handleItemClick(item: HomeTile2, adapter: FooterAdapter6, v: View?) {
            AppLogger2.logMessage("display type 20 path=>" + item.path)
            if (HomepageUtils.isNonEmpty(item.path)) {
                try {
                    var isLoggedIn = false
                    // The login check applies only when loginRequired is exactly "1"; any other
                    // value, including null, navigates directly.
                    if ("1" == item.loginRequired) {
                        isLoggedIn = HomepageUtils.isLoggedIn()
                        if (isLoggedIn) {
                            // Type "1" opens the trimmed path in the in-app webview; any other
                            // type goes through openUrl with HomepageUtils.fallbackUrl.
                            if ("1" == item.type) {
                                HomepageUtils.launchInternalWebview(adapter.activity, item.path.trim(), "Justdial")
                            } else {
                                AnalyticsTracker.getInstance().openUrl(adapter.activity, item.path.trim(), null,
                                    HomepageUtils.fallbackUrl)
                            }
                        } else {
                            // A logged-out user is sent to LoginActivity with a JSON string under
                            // VERIFICATIONOBJ that carries calledFrom, the item type and the
                            // untrimmed path. Because it is started for a result, the outcome
                            // returns to adapter.activity's onActivityResult with request code
                            // 997.
                            val intent = Intent(adapter.activity, LoginActivity::class.java)
                            val verificationJsonobj = JSONObject()
                            try {
                                verificationJsonobj.put("calledFrom", "fromjdcash")
                                verificationJsonobj.put("type", item.type)
                                verificationJsonobj.put("url", item.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", verificationJsonobj.toString())
                            adapter.activity!!.startActivityForResult(intent, 997)
                        }
                    } else {
                        if ("1" == item.type) {
                            HomepageUtils.launchInternalWebview(adapter.activity, item.path.trim(), "Justdial")
                        } else {
                            AnalyticsTracker.getInstance().openUrl(adapter.activity, item.path.trim(), null,
                                HomepageUtils.fallbackUrl)
                        }
                    }
                } catch (ignored: Exception) {
                }

                // A null heading becomes "", so the isBlank and isNotBlank checks below need no
                // null test.
                val heading = if (adapter.footerElement.heading != null) adapter.footerElement.heading!! else ""
                // A non-blank li is used as the click label as it stands. Otherwise a label is
                // built from the display type and text; for example, displayType " 20" and text
                // "Deals" with a blank heading give "fe_20_Deals".
                if (item.listId != null && item.listId!!.trim().length > 0) {
                    AnalyticsTracker.getInstance().trackClick("hmpge", item.listId!!)
                } else {
                    if (heading.isBlank()) {
                        AnalyticsTracker.getInstance().trackClick("hmpge",
                            "fe_" + adapter.footerElement.displayType.trim() + "_" + item.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackClick("hmpge",
                            "fe_" + adapter.footerElement.displayType.trim() + "_" + adapter.footerElement.heading!!.trim() + "_" + item.text)
                    }
                }
                // Builds the menu-click event for the home page footer; menu_header is added only
                // when the heading is not blank.
                val menuClickBundle = Bundle()
                menuClickBundle.putString("page_type", AnalyticsEvents.homePage)
                menuClickBundle.putString("menu_position", AnalyticsEvents.footerPage2)
                if (heading.isNotBlank()) {
                    menuClickBundle.putString("menu_header", adapter.footerElement.heading!!.trim())
                }
                // Items with empty text, such as pure image banners, are reported under the menu
                // name "banner".
                if (item.text.length > 0) {
                    menuClickBundle.putString("menu_name", item.text)
                } else {
                    menuClickBundle.putString("menu_name", "banner")
                }
                // position and sub_position are copied from eventData only when optString returns
                // a non-empty value, so missing keys are left out of the bundle.
                if (item.eventData != null) {
                    if (item.eventData!!.optString("position").length > 0) {
                        menuClickBundle.putString("position",
                            item.eventData!!.optString("position"))
                    }
                    if (item.eventData!!.optString("sub_position").length > 0) {
                        menuClickBundle.putString("sub_position",
                            item.eventData!!.optString("sub_position"))
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, menuClickBundle)
            }

            // The lead click is sent even when the item has no path.
            val userLocationCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            val runningArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
            val pincodeString = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
            var pincodeJObject: JSONObject? = null
            var pincode = ""
            // The stored pincode is a JSON object whose "pincode" field is read. An empty
            // preference, JSON that fails to parse, or a missing field all leave the pincode as
            // "".
            if (pincodeString.length > 0) {
                try {
                    pincodeJObject = JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (pincodeJObject != null) {
                    pincode = pincodeJObject.optString("pincode", "")
                }
            }
            val leadsTracker = LeadsTracker.getInstance()
            // The pincode is set on the shared tracker instance immediately before trackClick,
            // which sends the item's eventData and sortKey with the fixed source and page labels.
            leadsTracker.setPincode(pincode)
            leadsTracker.sendLinkClick(
                item.eventData,
                userLocationCity,
                runningArea,
                item.sortKey,
                "gen|auto|hmpge",
                "click",
                "hmpge"
            )
        }
    }
}
