/*
 * Shows a footer element's items as tiles of equal width; each tile opens its item's path and
 * reports the click. The adapter keeps the element and its cached item list, and
 * updateFooterElement swaps both. ItemViewHolder.bind gets the item at the bound position plus the
 * whole element, so it can size columns, hide the last divider and build tracking labels. On
 * click, navigation, click tracking and the analytics event run only for items with a path. The
 * lead click report is sent on every click, using city, area and pincode read from preferences at
 * bind time.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class FooterElementAdapter3 (private val activity: Activity?, private val city: String?, private val area: String?, footerElement: HomeSection2):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private var footerElement: HomeSection2? = footerElement
    /**
     * Cached from footerElement.items. getItemCount and onBindViewHolder read it, so it must always
     * be replaced together with footerElement.
     */
    private var footerItems: List<HomeTile2> = this.footerElement!!.items

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * Only swaps the data and does not notify. Rows redraw only once the caller notifies the
     * adapter.
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        footerItems = this.footerElement!!.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns an ItemViewHolder, so this check holds for every row
        // this adapter creates.
        if (holder is ItemViewHolder) {
            holder.bind(activity, city, area, footerItems[position], footerElement!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_footer_list_item, parent, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView? = itemView.findViewById(R.id.content_title)
        private val divider: View? = itemView.findViewById(R.id.separator_view)
        private val container: RelativeLayout? = itemView.findViewById(R.id.menu_item_container)

        /**
         * Recomputed on every bind from the element's item count.
         */
        private var itemWidth: Int = 0

        private fun computeItemWidth(footerElementItemsSize : Int, activity: Activity?) {

            // at most four columns share the screen width
            itemWidth = HomepageUtils.calculateColumnWidth(activity, if (footerElementItemsSize >= 4) 4 else footerElementItemsSize, 30)

        }

        fun bind(
            activity: Activity?,
            city: String?,
            area: String?,
            mFooterElementItemList: HomeTile2,
            footerElement: HomeSection2,
            position: Int
        ) {

            try {

                var pinCode : String = ""
                computeItemWidth(footerElement.items.size, activity)

                // Each !! throws if its view id is missing from the layout. The outer catch then
                // prints the stack trace, and the rest of the setup for this row is skipped.
                val params = container!!.layoutParams as ViewGroup.LayoutParams
                params.width = itemWidth
                container!!.layoutParams = params

                // textLn wins over text. With both empty, the title is hidden.
                if (HomepageUtils.isNonEmpty(mFooterElementItemList.textLn)) {
                    titleView!!.visibility = View.VISIBLE
                    titleView!!.text = mFooterElementItemList.textLn
                }
                else if (HomepageUtils.isNonEmpty(mFooterElementItemList.text)) {
                    titleView!!.visibility = View.VISIBLE
                    titleView!!.text = mFooterElementItemList.text
                }
                else{
                    titleView!!.visibility = View.GONE
                }

                // Only the last tile hides its divider; with 5 items, that is position 4.
                if (position == footerElement.items.size - 1) {
                    divider!!.visibility = View.GONE
                } else {
                    divider!!.visibility = View.VISIBLE
                }

                // Read once per bind and captured by the click listener. A click therefore reports
                // the values stored at bind time, not at click time.
                val userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                val userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")

                // the stored pincode preference is a JSON object
                var jsonObject: JSONObject? = null
                val value = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
                if (value.isNotEmpty()) {
                    // A JSONException only prints, which leaves pinCode empty. A JSON object
                    // without a "pincode" key also gives "" through the optString default.
                    try {
                        jsonObject = JSONObject(
                            PrefUtil.getStrPref(
                                VectorApp.getInstance(), "jd_user_pincode",
                                ""
                            )
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (jsonObject != null) {
                        pinCode = jsonObject.optString("pincode", "")
                    }
                }




                // setOnClickListener replaces the listener from any earlier bind of this recycled
                // view, so a click always uses the current item.
                container!!.setOnClickListener {
                    try {

                        if (HomepageUtils.isNonEmpty(mFooterElementItemList.path)) {
                            // A type of "1" opens an internal web view. Any other type goes
                            // through trackLink with the fallback URL.
                            if ("1" == mFooterElementItemList.type) {
                                HomepageUtils.launchInternalWebview(
                                    activity,
                                    mFooterElementItemList.path.trim(), "Localfinder"
                                )
                            } else {
                                val tracker =
                                    AnalyticsTracker.getInstance()
                                tracker.trackLink(
                                    activity, mFooterElementItemList.path.trim(), null,
                                    HomepageUtils.fallbackUrl
                                )
                            }
                            // display_type holds the heading, or "" when the heading is null. It
                            // decides which click label is used and whether menu_header is sent.
                            val display_type = if (footerElement.heading != null) footerElement.heading else ""
                            // Click label order: a non-blank li is used as is. Otherwise, a blank
                            // heading gives "fe_<displayType>_<text>", and any other heading gives
                            // "fe_<displayType>_<heading>_<text>". For example, displayType
                            // "grid", heading "Shop" and text "Bags" give "fe_grid_Shop_Bags".
                            if (mFooterElementItemList.listId != null && mFooterElementItemList.listId.trim()
                                    .isNotEmpty()
                            ) {
                                val tracker: AnalyticsTracker =
                                    AnalyticsTracker.getInstance()
                                tracker.trackClick("hmpge", mFooterElementItemList.listId)
                            } else if (display_type!!.isBlank()) {
                                val tracker: AnalyticsTracker =
                                    AnalyticsTracker.getInstance()
                                tracker.trackClick(
                                    "hmpge",
                                    "fe_" + footerElement.displayType.trim() +
                                            "_" + mFooterElementItemList.text.trim()
                                )
                            } else {
                                val tracker: AnalyticsTracker =
                                    AnalyticsTracker.getInstance()
                                tracker.trackClick(
                                    "hmpge",
                                    "fe_" + footerElement.displayType.trim() + "_" +
                                            footerElement.heading.trim()
                                            + "_" + mFooterElementItemList.text.trim()
                                )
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
                            // menu_header is sent only when the heading is not blank.
                            if (!display_type!!.isBlank()) bundle.putString(
                                "menu_header",
                                footerElement.heading.trim()
                            )

                            // An item with empty text is reported with the menu name "banner".
                            if (mFooterElementItemList.text.isNotEmpty()) bundle.putString("menu_name", mFooterElementItemList.text)
                            else
                                bundle.putString("menu_name", "banner")


                            // position and sub_position come from the item's eventData and are
                            // added only when non-empty.
                            mFooterElementItemList.eventData?.let { jsonObject ->
                                if (jsonObject.optString("position").isNotEmpty()) {
                                    bundle.putString(
                                        "position",
                                        jsonObject.optString("position")
                                    )
                                }
                                if (jsonObject.optString("sub_position").isNotEmpty()) {
                                    bundle.putString(
                                        "sub_position",
                                        jsonObject.optString("sub_position")
                                    )
                                }
                            }

                            AnalyticsEvents.trackEvent(
                                AnalyticsEvents.menuClick,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // This sits outside the path check and its try, so every click sends a
                        // lead report, even for items with no path or a failed open. The data city
                        // is the pinCode found at bind, which is empty when no valid stored pincode
                        // exists.
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setDataCity(pinCode)
                        leadsTracker.sendLinkClick(
                            mFooterElementItemList.eventData, userCity, userArea,
                            mFooterElementItemList.sortKey, "gen|auto|hmpge", "click", "hmpge"
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }


            } catch (e: Exception) {
                // A failure here leaves the row only partly bound. The click listener is not
                // attached if the failure comes before it.
                e.printStackTrace()
            }

        }

    }
}
