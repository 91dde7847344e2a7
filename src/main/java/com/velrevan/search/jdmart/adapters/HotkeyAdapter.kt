/*
 * Turns each item of one JdmartTabListData section into a row that shows a label and an image,
 * with the row width worked out from the screen width. The adapter only picks the item for each
 * position; HotkeyViewHolder.bind does the sizing, the image loading and the click wiring, and it
 * gets the section and the activity passed in on every bind. A click runs in a fixed order: it
 * records a lead through the shared LeadsTracker, stores the section's frompage on DeepLinkRouter,
 * routes a URL made from the item link plus fixed query parameters, and then sends an analytics
 * event through trackMenuClick.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.ImageRelativeTextBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * Keeps the activity because bind needs it to read display metrics and to route clicks; viewType
 * is handed unchanged to every bind call.
 */
class HotkeyAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val viewType: Int
) : RecyclerView.Adapter<HotkeyAdapter.HotkeyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotkeyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<ImageRelativeTextBinding>(
            LayoutInflater.from(parent.context),
            R.layout.image_relative_text,
            parent,
            false
        )

        return HotkeyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null data list gives zero items, so onBindViewHolder is never called for that section.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: HotkeyViewHolder, position: Int) {
        // Indexes the section's data list directly, so position must stay below the count that
        // getItemCount reported.
        val singleItem = sectionData.data[position]
        holder.bind(holder, singleItem, viewType, position, sectionData, activity)
    }

    class HotkeyViewHolder(private val binding: ImageRelativeTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Catches any exception from sizing, text or image setup and logs it, so a bad item does
         * not stop the list from binding.
         */
        fun bind(
            holder: RecyclerView.ViewHolder,
            singleItem: JdMartTabListItemData,
            viewType: Int,
            position: Int,
            sectionData: JdmartTabListData,
            mActivity: Activity
        ) {
            try {
                // The body reaches holder.binding and holder.itemView, so it runs only when the
                // holder passed in is this view-holder type.
                if (holder is HotkeyViewHolder) {
                    val displaymetrics = DisplayMetrics()
                    mActivity.windowManager.defaultDisplay.getMetrics(
                        displaymetrics
                    )
                    val screenWidth: Int = displaymetrics.widthPixels
                    // item width depends on whether the section holds exactly two items
                    var width = 0
                    // Example at 1080 px wide and density 3: with two items, (1080 - 156) / 2 =
                    // 462 px; with any other count, (1080 - 375) / 2 = 352 px. Integer division
                    // drops the remainder.
                    width = if (sectionData.data.size == 2) {
                        (screenWidth - (52 * VectorApp.getInstance()
                            .getResources().getDisplayMetrics().density).toInt()) / 2
                    } else {
                        (screenWidth - (125 * VectorApp.getInstance()
                            .getResources().getDisplayMetrics().density).toInt()) / 2
                    }
                    // Changes the width on the row's existing layout params object in place.
                    holder.itemView.layoutParams.width = width
                    holder.binding.labelText.text = singleItem.lbl

                    // The image URL is the section base path with the item's img appended, with no
                    // separator added.
                    val imagepath = sectionData.imgBasePath + singleItem.img
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        holder.binding.iconImage,
                        imagepath,
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        R.drawable.sample,
                        Priority.NORMAL
                    )

                    // All click work sits in its own try, so a failure while tracking or routing
                    // is printed and never reaches the click dispatcher.
                    holder.itemView.setOnClickListener {
                        try {
                            AppLogger2.logMessage("103 link=>" + singleItem.link)
                            AppLogger2.logMessage("li 103 li=> ctid_103_" + singleItem.lbl.replace(" ", "-"))
                            var leadsTracker = LeadsTracker.getInstance()
                            // The pincode is set on the shared tracker first, so it is already in
                            // place when trackLead runs.
                            leadsTracker.setPincode(sectionData.pincode)
                            // The lead id is "ctid_103_" plus the label with spaces turned into
                            // hyphens, e.g. "Request Quotation" becomes
                            // "ctid_103_Request-Quotation". The index passed is always 0 here, not
                            // the position.
                            leadsTracker.sendJdMartB2bLeadClick(
                                sectionData,
                                singleItem,
                                "",
                                0,
                                "ctid_103_" + singleItem.lbl.replace(
                                    " ",
                                    "-"
                                ),
                                sectionData.getLL(),
                                sectionData.city,
                                sectionData.area,
                                singleItem.eventData

                            )

                            AppLogger2.logMessage("from page=>" + sectionData.frompage)
                            // Writes to static state on DeepLinkRouter before routeUrl is called,
                            // so it is set by the time routing runs.
                            DeepLinkRouter.b2bHomePage = sectionData.frompage
                            var menuName = "hotkey_" + singleItem.lbl
                            // An exact, case-sensitive match. Both branches build the same URL,
                            // and they differ only in the analytics event they send.
                            if (!singleItem.lbl.equals("Request Quotation")) {
                                // Joins the parameters with "&", so the item link must already
                                // have a query string, e.g. link +
                                // "&pagename=b2b_hmpge&leadtype=get_best_price&position=" + LL +
                                // "_ctid_" + ctid.
                                val webUrl =
                                    singleItem.link + "&pagename=b2b_hmpge&leadtype=get_best_price&position=" + sectionData.getLL() + "_ctid_" + sectionData.ctid
                                DeepLinkRouter.getInstance().routeUrl(mActivity, webUrl, singleItem)
                                // Ordinary hotkeys send "menu_click" with empty CTA name and CTA
                                // position.
                                trackMenuClick(menuName, "menu_click", "", "")
                            } else {
                                val webUrl =
                                    singleItem.link + "&pagename=b2b_hmpge&leadtype=get_best_price&position=" + sectionData.getLL() + "_ctid_" + sectionData.ctid
                                DeepLinkRouter.getInstance().routeUrl(mActivity, webUrl, singleItem)
                                trackMenuClick(
                                    menuName,
                                    "cta_click",
                                    "Request Quotation",
                                    "hotkey"
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger2.logMessage("Exception" + e?.message)
            }
        }

        /**
         * Builds one Bundle of string parameters and sends it under eventName; page_type comes
         * from AnalyticsEvents and menu_position is always "hotkeys".
         */
        fun trackMenuClick(
            menuName: String,
            eventName: String,
            ctaName: String,
            ctaPosition: String
        ) {
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.b2bHomePage)
            bundle.putString("menu_position", "hotkeys")
            bundle.putString("menu_name", menuName)
            bundle.putString("cta_name", ctaName)
            bundle.putString("cta_position", ctaPosition)
            AppLogger2.logMessage("FireBase:: Bundle::$bundle")
            AnalyticsEvents.trackEvent(eventName, bundle)
        }
    }

}
