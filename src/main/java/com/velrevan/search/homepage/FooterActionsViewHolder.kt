/*
 * Binds one footer card in a home page RecyclerView: a heading, a description, two rounded
 * backgrounds and up to three tappable rows (leads, campaign, WhatsApp), each filled from one
 * entry of the element's data list. bind sets the text and colours, hands each row's icon URL to
 * ImageLoader, and keeps the first three data items as locals that the click listeners capture. A
 * tap runs one of three private handlers. Each handler first logs analytics inside its own try, so
 * an analytics failure never blocks navigation, then opens the item's path in an internal webview,
 * through openLink, or (WhatsApp row only) through a share call.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

/**
 * Rows are matched to data by list position, not by any field of the items, so the server's order
 * decides which row shows which item.
 */
class FooterActionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headerText: TextView = itemView.findViewById(R.id.tvHeader)
    private val subHeaderText: TextView = itemView.findViewById(R.id.tvSubHeader)

    private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
    private val jdBusinessLayout: RelativeLayout = itemView.findViewById(R.id.rlJdBusiness)

    private val leadsLayout: RelativeLayout = itemView.findViewById(R.id.rlLeads)
    private val leadsIcon: ImageView = itemView.findViewById(R.id.ivLeads)
    private val leadsText : TextView = itemView.findViewById(R.id.tvLeads)

    private val campaignLayout: RelativeLayout = itemView.findViewById(R.id.rlManageCampaign)
    private val campaignIcon: ImageView = itemView.findViewById(R.id.ivCampaign)
    private val campaignText : TextView = itemView.findViewById(R.id.tvCampaign)

    private val whatsappLayout: RelativeLayout = itemView.findViewById(R.id.rlWhatsappSupport)
    private val whatsappIcon: ImageView = itemView.findViewById(R.id.ivWhatsapp)
    private val whatsappText : TextView = itemView.findViewById(R.id.tvWhatsApp)

    /**
     * Width and height 0 and SCALE_NONE go to the loader unchanged, so sizing is left to
     * ImageLoader and the ImageView.
     */
    private fun loadImage(url: String, iv: ImageView) {
        ImageLoader.getInstance().loadImageWithDefaultListener(iv, url, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH)
    }

    /**
     * Picks the text in order textLn, then text; when both are empty the whole row layout is set
     * to GONE, not only the TextView.
     */
    fun setTextOrHide(textLn : String , text : String ,textView : TextView , mainLay : RelativeLayout){
        mainLay.visibility = View.VISIBLE
        if(HomepageUtils.isNonEmpty(textLn)) {
            textView.text = textLn
        }else if(HomepageUtils.isNonEmpty(text)) {
            textView.text = text
        }else{
            mainLay.visibility = View.GONE
        }
    }

    /**
     * Everything runs inside one try, so an exception at any step ends bind without notice and
     * leaves the steps after it undone for this item.
     */
    fun bind(mActivity: Activity,
        keyword: String?,
        orgKeyword: String?,
        footerElement: HomeSection2
    ) {
        try {
            // Same choice as setTextOrHide: headingLn wins over heading, and the header is set to
            // GONE only when both are empty.
            headerText.visibility = View.VISIBLE
            subHeaderText.visibility = View.VISIBLE
            if (HomepageUtils.isNonEmpty(footerElement.headingLn)){
                headerText.text = footerElement.headingLn
            } else if (HomepageUtils.isNonEmpty(footerElement.heading)){
                headerText.text = footerElement.heading
            } else {
                headerText.visibility = View.GONE
            }
            if (HomepageUtils.isNonEmpty(footerElement.descriptionLn)){
                subHeaderText.text = footerElement.descriptionLn
            } else if (HomepageUtils.isNonEmpty(footerElement.description)){
                subHeaderText.text = footerElement.description
            } else {
                subHeaderText.visibility = View.GONE
            }

            // A fresh drawable is built on every bind, so a recycled holder never keeps the
            // previous item's colour.
            val parentDrawable = GradientDrawable()
            if (footerElement.bgColour1 != null) {
                if (footerElement.bgColour1.length > 0) {
                    // The value is used only when it holds a '#' and parses; null, empty, a string
                    // without '#', or one Color.parseColor cannot parse all fall back to the fixed
                    // default.
                    if (footerElement.bgColour1.contains("#")) {
                        parentDrawable.setColor(try { Color.parseColor(footerElement.bgColour1) } catch (e: IllegalArgumentException) { Color.parseColor("#1274c0") })
                    } else {
                        parentDrawable.setColor(Color.parseColor("#1274c0"))
                    }
                } else {
                    parentDrawable.setColor(Color.parseColor("#1274c0"))
                }
            } else {
                parentDrawable.setColor(Color.parseColor("#1274c0"))
            }
            // Radius scales with screen density, e.g. density 2.0 gives 12 px corners.
            parentDrawable.cornerRadius = 6 * VectorApp.getInstance().resources.displayMetrics.density
            // toInt truncates, so the stroke is 0 px below density 2.0 (1.5 × 0.5 = 0.75 → 0) and
            // 1 px at density 2.0 or 3.0.
            parentDrawable.setStroke((0.5 * VectorApp.getInstance().resources.displayMetrics.density).toInt() , Color.parseColor("#e5eaeb"))
            parentLayout.background = parentDrawable

            // Same null, empty and '#' checks as the parent background, with its own default
            // colour and a 5 dp radius.
            val jdbBusinessDrawable = GradientDrawable()
            if (footerElement.bgColour2 != null) {
                if (footerElement.bgColour2.length > 0) {
                    if (footerElement.bgColour2.contains("#")) {
                        jdbBusinessDrawable.setColor(try { Color.parseColor(footerElement.bgColour2) } catch (e: IllegalArgumentException) { Color.parseColor("#234686") })
                    } else {
                        jdbBusinessDrawable.setColor(Color.parseColor("#234686"))
                    }
                } else {
                    jdbBusinessDrawable.setColor(Color.parseColor("#234686"))
                }
            } else {
                jdbBusinessDrawable.setColor(Color.parseColor("#234686"))
            }
            jdbBusinessDrawable.cornerRadius = 5 * VectorApp.getInstance().resources.displayMetrics.density
            jdBusinessLayout.background = jdbBusinessDrawable

            // These stay null when the list has fewer entries than the row's index, and the
            // matching click handler then does nothing.
            var leadsObj: HomeTile2? = null
            var campaignObj: HomeTile2? = null
            var whatsAppObj: HomeTile2? = null

            leadsLayout.visibility = View.GONE
            campaignLayout.visibility = View.GONE
            whatsappLayout.visibility = View.GONE
            // Only indices 0, 1 and 2 are used; the loop still runs over the whole list, but later
            // items match no branch and are ignored.
            if (footerElement.items != null && !footerElement.items.isEmpty()) {
                val size = footerElement.items.size
                for (i in 0 until size) {
                    val dataItem = footerElement.items[i]
                    if(i == 0){
                        leadsObj = dataItem
                        setTextOrHide(dataItem.textLn,dataItem.text,leadsText,leadsLayout)
                        loadImage(dataItem.imageUrl, leadsIcon)
                    }
                    if(i == 1){
                        campaignObj = dataItem
                        setTextOrHide(dataItem.textLn,dataItem.text,campaignText,campaignLayout)
                        loadImage(dataItem.imageUrl, campaignIcon)
                    }
                    if(i == 2){
                        whatsAppObj = dataItem
                        setTextOrHide(dataItem.textLn,dataItem.text,whatsappText,whatsappLayout)
                        loadImage(dataItem.imageUrl, whatsappIcon)
                    }
                }
            }

            // The lambdas capture this call's locals, so every bind replaces the listeners and a
            // recycled holder opens the current item, not an earlier one.
            leadsLayout.setOnClickListener {view -> onLeadsClicked(leadsObj , mActivity , view)}
            campaignLayout.setOnClickListener {view -> onCampaignClicked(campaignObj,mActivity,view)}
            whatsappLayout.setOnClickListener {view -> onWhatsAppClicked(whatsAppObj,mActivity,view)}
        } catch (ignored: Exception) {
        }
    }

    /**
     * Tap handler for the first row. Analytics and navigation are separate: the try covers only
     * logging, so the path is still opened when logging throws.
     */
    private fun onLeadsClicked(leadsObj : HomeTile2? , mActivity: Activity, view: View){
        if (leadsObj != null) {
            try {
                val eventData = leadsObj.eventData
                if (eventData != null) {
                    // logClick runs only when both "ll" and "li" are non-empty; when eventData
                    // exists but either is empty, no click is logged at all.
                    if (eventData.optString("ll", "").isNotEmpty()) {
                        if (eventData.optString("li", "").isNotEmpty()) {
                            AnalyticsTracker.getInstance().logClick(
                                eventData.optString("ll", ""),
                                eventData.optString("li", "")
                            )
                        }
                    }
                } else {
                    // The fixed pair is used only when the item has no eventData.
                    AnalyticsTracker.getInstance().logClick("hmpge", "leadsDB_banner")
                }
                // menu_name comes from text, not textLn, so the event carries the same value
                // whichever text the row shows.
                val paramBundle = Bundle()
                paramBundle.putString("page_type", AnalyticsEvents.homePage)
                paramBundle.putString("menu_position", AnalyticsEvents.footerPage2)
                paramBundle.putString("menu_name", leadsObj.text)
                // position and sub_position are added only when present and non-empty, so absent
                // keys are left out of the bundle, not sent as empty strings.
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        paramBundle.putString(
                            "position",
                            eventData.optString("position")
                        )
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        paramBundle.putString(
                            "sub_position",
                            eventData.optString("sub_position")
                        )
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, paramBundle)
            } catch (ignored: java.lang.Exception) {
            }
            // A type of exactly "1" opens the trimmed path in the internal webview; any other
            // value, including null, goes to openLink with fallbackUrl.
            if ("1" == leadsObj.type) {
                HomepageUtils.launchInternalWebview(mActivity, leadsObj.path.trim(), "Localfind")
            } else {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    leadsObj.path.trim(),
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
    }

    /**
     * Same steps as onLeadsClicked for the second data item; only the fallback logClick label
     * differs.
     */
    private fun onCampaignClicked(campaignObj: HomeTile2?, mActivity: Activity, view: View){
        if (campaignObj != null){
            try {
                val eventData = campaignObj.eventData
                if (eventData != null) {
                    if (eventData.optString("ll", "").isNotEmpty()) {
                        if (eventData.optString("li", "").isNotEmpty()) {
                            AnalyticsTracker.getInstance().logClick(
                                eventData.optString("ll", ""),
                                eventData.optString("li", "")
                            )
                        }
                    }
                } else {
                    AnalyticsTracker.getInstance().logClick("hmpge", "mngcampaign_banner")
                }
                val paramBundle = Bundle()
                paramBundle.putString("page_type", AnalyticsEvents.homePage)
                paramBundle.putString("menu_position", AnalyticsEvents.footerPage2)
                paramBundle.putString("menu_name", campaignObj.text)
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        paramBundle.putString(
                            "position",
                            eventData.optString("position")
                        )
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        paramBundle.putString(
                            "sub_position",
                            eventData.optString("sub_position")
                        )
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, paramBundle)
            } catch (ignored: java.lang.Exception) {
            }
            if ("1" == campaignObj.type) {
                HomepageUtils.launchInternalWebview(mActivity, campaignObj.path.trim(), "Localfind")
            } else {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    campaignObj.path.trim(),
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
    }

    /**
     * Same analytics steps as the other two handlers for the third item, then one more check on
     * the link's host before the type check.
     */
    private fun onWhatsAppClicked(whatsAppObj: HomeTile2?, mActivity: Activity, view: View){
        if (whatsAppObj != null) {
            try {
                val eventData = whatsAppObj.eventData
                if (eventData != null) {
                    if (eventData.optString("ll", "").isNotEmpty()) {
                        if (eventData.optString("li", "").isNotEmpty()) {
                            AnalyticsTracker.getInstance().logClick(
                                eventData.optString("ll", ""),
                                eventData.optString("li", "")
                            )
                        }
                    }
                } else {
                    AnalyticsTracker.getInstance().logClick("hmpge", "whatsapp_support_banner")
                }
                val paramBundle = Bundle()
                paramBundle.putString("page_type", AnalyticsEvents.homePage)
                paramBundle.putString("menu_position", AnalyticsEvents.footerPage2)
                paramBundle.putString("menu_name", whatsAppObj.text)
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        paramBundle.putString(
                            "position",
                            eventData.optString("position")
                        )
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        paramBundle.putString(
                            "sub_position",
                            eventData.optString("sub_position")
                        )
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, paramBundle)
            } catch (ignored: java.lang.Exception) {
            }
            // The host is read from the untrimmed path, so a path with leading spaces may not
            // parse to the host checked below.
            val userUrl = whatsAppObj.path
            val uri = Uri.parse(userUrl)
            val schemeWA = uri.getScheme()
            val hostWA = uri.getHost()
            AppLogger2.logMessage("HomeDisplay13::$schemeWA")
            AppLogger2.logMessage("HomeDisplay13::$hostWA")
            // A host of exactly "wa.me" wins over the type field and hands the untrimmed URL to
            // shareToWhatsApp; any other host falls through to the same type "1" / openLink choice
            // as the other rows.
            if (hostWA == "wa.me") {
                HomepageUtils.shareToWhatsApp(userUrl, mActivity)
            } else if ("1" == whatsAppObj.type) {
                HomepageUtils.launchInternalWebview(mActivity, whatsAppObj.path.trim(), "Localfind")
            } else {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    whatsAppObj.path.trim(),
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
    }
}
