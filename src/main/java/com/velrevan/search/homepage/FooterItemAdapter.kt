/*
 * Renders a horizontal row of footer cards from one FooterElement and handles taps on them. Each
 * bind recomputes a shared column width from the item count, sizes the card from the element's
 * width:height ratio, and fills in the caption, scale mode and image. A tap opens the in-app
 * webview, an external link, or a login screen when the item needs a signed-in user. It then
 * records a homepage click event and a lead-tracking link click. The click handler always reaches
 * the lead-tracking step, even when the item has no path.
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
import com.velrevan.search.databinding.CardItemBinding5
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class FooterItemAdapter(
    private val activity: Activity?,
    city: String?,
    area: String?,
    private val footerElement: HomeSection2
) : RecyclerView.Adapter<FooterItemAdapter.BindingHolder>() {

    /**
     * The element's list is read once at construction, and the position passed to onBindViewHolder
     * indexes into it.
     */
    private val items: List<HomeTile2> = footerElement.items
    /**
     * Shared by every holder and rewritten on each bind, so it always reflects the current item
     * count.
     */
    private var columnWidth = 0

    private fun updateColumnWidth(itemCount: Int, activity: Activity?) {
        // Caps the visible columns at four: 3 items give 3 columns and 6 items give 4, so longer
        // lists scroll past the screen edge.
        val columns = if (itemCount >= 4) 4 else itemCount
        columnWidth = HomepageUtils.calculateColumnWidth(activity, columns, 20)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        
        val item = items[position]
        try {
            updateColumnWidth(items.size, activity)

            val contentParams = holder.binding.contentLayout.layoutParams
            contentParams.width = columnWidth
            val cardParams = holder.binding.cardView.layoutParams
            // The card is 9dp narrower than its column, which leaves a gap between neighbouring
            // cards.
            cardParams.width = columnWidth - HomepageUtils.dpToPx(9f, activity).toInt()
            
            try {
                val aspectRatio = footerElement.aspectRatio
                // asp_ratio is read as "width:height". With "16:9" and a 320px card, the height
                // becomes 320 * 9/16 = 180px.
                if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val ratio = aspectRatio.split(":")
                    val widthRatio = ratio[0].toFloat()
                    val heightRatio = ratio[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val itemWidth = (columnWidth - HomepageUtils.dpToPx(9f, activity).toInt()).toFloat()
                    cardParams.height = (itemWidth * (heightRatio / widthRatio)).toInt()
                } else {
                    // A blank ratio falls back to a fixed 80dp height.
                    cardParams.height = HomepageUtils.dpToPx(80f, activity).toInt()
                }
            } catch (e: Exception) {
                // A malformed ratio also gets the 80dp height. An example is "4", which has no
                // second part, or "a:b", which is not a number, since either one throws above.
                cardParams.height = HomepageUtils.dpToPx(80f, activity).toInt()
            }
            
            // Assigning the params back is what makes the view lay itself out again with the
            // changed sizes.
            holder.binding.cardView.layoutParams = cardParams
            holder.binding.contentLayout.layoutParams = contentParams
        } catch (e: Exception) {
            // A sizing failure is only logged, and the caption, image and click binding below
            // still run.
            AppLogger2.logMessage("Exception=>" + e.message)
        }

        // Uses textLn when it is non-empty and falls back to text otherwise.
        val caption = if (item.textLn.isNotEmpty()) item.textLn else item.text
        // Inserts a space after each hyphen, so "Pay-Bills" shows as "Pay- Bills" and can wrap at
        // that point.
        holder.binding.captionText.text = caption.replace("-", "- ")

        // Only the exact value "fit" shows the whole image; every other value, including an empty
        // one, crops to fill.
        if (item.imageMode.isNotEmpty() && item.imageMode == "fit") {
            holder.binding.iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            holder.binding.iconView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        ImageLoader.getInstance().loadImageWithRequestListener(
            holder.binding.iconView, item.imageUrl, 0, 0,
            ImageLoader.SCALE_NONE, R.drawable.ic_justdial, Priority.NORMAL, null
        )

        // The lambda captures this position's item, so a recycled holder gets a listener for its
        // new item on each bind.
        holder.binding.root.setOnClickListener { view -> onFooterItemClick(item, this, view) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class BindingHolder(val binding: CardItemBinding5) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = DataBindingUtil.inflate<CardItemBinding5>(
            LayoutInflater.from(parent.context), R.layout.card_item5, parent, false
        )
        return BindingHolder(binding)
    }

    /**
     * The adapter argument supplies the activity and the footer element used for navigation and
     * for the analytics labels.
     */
    private fun onFooterItemClick(footerItem: HomeTile2, adapter: FooterItemAdapter, view: View) {
        AppLogger2.logMessage("display type 17 path=>" + footerItem.path)
        
        // Navigation and the menu-click analytics happen only when the item has a path.
        if (HomepageUtils.isNonEmpty(footerItem.path)) {
            try {
                // Items that need no login take the same route as logged-in users of items that
                // do. Type "1" opens the trimmed path in the internal webview, and any other type
                // opens it as a link with the fallback URL.
                if ("1" != footerItem.loginRequired) {
                    if ("1" == footerItem.type) {
                        HomepageUtils.launchInternalWebview(adapter.activity, footerItem.path.trim(), "LocalFinder")
                    } else {
                        AnalyticsTracker.getInstance().openLink(adapter.activity, footerItem.path.trim(), null, HomepageUtils.fallbackUrl)
                    }
                } else {
                    val loggedIn = HomepageUtils.isLoggedIn()
                    if (loggedIn) {
                        if ("1" == footerItem.type) {
                            HomepageUtils.launchInternalWebview(adapter.activity, footerItem.path.trim(), "LocalFinder")
                        } else {
                            AnalyticsTracker.getInstance().openLink(adapter.activity, footerItem.path.trim(), null, HomepageUtils.fallbackUrl)
                        }
                    } else {
                        // When the user is not logged in, the login screen receives the item's
                        // type and path as a JSON string extra.
                        val loginIntent = Intent(adapter.activity, LoginActivity::class.java)
                        val verificationObj = JSONObject()
                        try {
                            verificationObj.put("calledFrom", "fromjdcash")
                            verificationObj.put("type", footerItem.type)
                            verificationObj.put("url", footerItem.path)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        loginIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                        // Started for a result with request code 997, so the hosting activity
                        // receives the outcome.
                        adapter.activity!!.startActivityForResult(loginIntent, 997)
                    }
                }
            } catch (e: Exception) {
            }
            
            // Navigation errors are swallowed above, so the analytics below run whether or not
            // navigation succeeded.
            var elemTitle = adapter.footerElement.heading ?: ""
            
            // A non-blank li is used as the click label as is. Otherwise the label is
            // "fe_<displayType>_<text>" when there is no heading, or
            // "fe_<displayType>_<heading>_<text>" when there is one. For example, " 17 ", "Offers"
            // and "Gold" give "fe_17_Offers_Gold".
            if (footerItem.listId != null && footerItem.listId.trim().isNotEmpty()) {
                AnalyticsTracker.getInstance().trackClick("hmpge", footerItem.listId)
            } else if (elemTitle.isBlank()) {
                val dispType = adapter.footerElement.displayType.trim()
                AnalyticsTracker.getInstance().trackClick("hmpge", "fe_$dispType" + "_" + footerItem.text.trim())
            } else {
                val dispType = adapter.footerElement.displayType.trim()
                AnalyticsTracker.getInstance().trackClick("hmpge", "fe_${dispType}_${adapter.footerElement.heading.trim()}_${footerItem.text}")
            }
            
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            if (!elemTitle.isBlank()) {
                bundle.putString("menu_header", adapter.footerElement.heading.trim())
            }
            // An item with no text is reported under the menu name "banner".
            if (footerItem.text.isNotEmpty()) {
                bundle.putString("menu_name", footerItem.text)
            } else {
                bundle.putString("menu_name", "banner")
            }
            // position and sub_position are copied only when eventData holds non-empty values for
            // them.
            val eventData = footerItem.eventData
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
        
        val userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val runningArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        var pincode = ""
        
        // The stored pincode is a JSON object. An unparsable value leaves pincode as "".
        val userPincodeStr = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
        if (userPincodeStr.isNotEmpty()) {
            var pincodeObj: JSONObject? = null
            try {
                pincodeObj = JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (pincodeObj != null) {
                pincode = pincodeObj.optString("pincode", "")
            }
        }
        
        // The pincode is set on the shared tracker before sending, so this link click carries it.
        val leadTracker = LeadsTracker.getInstance()
        leadTracker.setPincode(pincode)
        leadTracker.sendLinkClick(
            footerItem.eventData,
            userCity,
            runningArea,
            footerItem.sortKey,
            "gen|auto|hmpge",
            "click",
            "hmpge"
        )
    }
}
