/*
 * Renders one category card in a list: a header with an optional view-all arrow, a two-column grid
 * of products, and a background colour or image taken from the section data. The list adapter
 * calls bind on each (re)use of the holder. bind sets text and icon colours, sizes the inner grid,
 * attaches a product adapter for view type 102, applies the background, and installs a click
 * handler. That handler logs the click to analytics and the leads tracker, then routes to the
 * view-all link. Every visual property is set again on each bind, because a recycled holder still
 * carries the previous section's state.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.PageController
import com.velrevan.search.jdmart.adapters.ProductListAdapter2
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.social.Container
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.R

/**
 * The views are looked up once at construction; hostActivity is used only to resolve colour
 * resources for the background.
 */
internal class CategoryHeaderHolder(private val hostActivity: Activity, itemView: View, private val viewType: Int) : RecyclerView.ViewHolder(itemView) {
    private val headerText: TextView = itemView.findViewById(R.id.txt_category_header)
    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.const_main_layout)
    private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.main_lay)
    private val categoryRecycler: Container = itemView.findViewById(R.id.category_Recycler_view)
    private val viewAllImage: ImageView = itemView.findViewById(R.id.view_all_image)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)

    fun bind(activity: Activity, sectionData: JdmartTabListData, videoPlayerInterface: PageController) {
        headerText.text = sectionData.header

        // Header color 0 means white text and icon, anything else black
        if (sectionData.header_color == null || sectionData.header_color != 0) {
            // A null header_color also lands in this branch, so sections that omit the field get
            // black text.
            headerText.setTextColor(Color.parseColor("#000000"))
            viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more))
        } else {
            headerText.setTextColor(Color.parseColor("#FFFFFF"))
            viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more_white))
        }
        JdMartUtils.log("104 header=> " + sectionData.header)
        // A link made only of whitespace counts as absent, because trim drops every character at
        // or below a space.
        if (sectionData.viewall != null && sectionData.viewall!!.link != null && sectionData.viewall!!.link!!.trim { it <= ' ' }.isNotEmpty()) {
            mainLayout.visibility = View.VISIBLE
            viewAllImage.visibility = View.VISIBLE
        } else {
            viewAllImage.visibility = View.GONE
        }
        // The grid manager is created only on the first bind; later binds of a recycled holder
        // reuse it with its two columns.
        if (categoryRecycler.layoutManager == null) {
            categoryRecycler.layoutManager = GridLayoutManager(activity, 2)
        }
        val params = categoryRecycler.layoutParams as ConstraintLayout.LayoutParams
        // Converts 6 dp to pixels for each side; at density 3.0 this gives 18 px.
        params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        params.marginStart = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        categoryRecycler.layoutParams = params
        if (sectionData.productlistdata != null) {
            // An adapter is attached only for view type 102; for any other type the grid keeps
            // whatever adapter it already had.
            if (viewType == 102) {
                categoryRecycler.adapter = ProductListAdapter2(activity, sectionData, videoPlayerInterface, viewType, sectionData.getll())
            }
        } else {
            categoryRecycler.adapter = null
        }
        applyBackground(sectionData)

        // Set click listener
        mainLayout.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                trackMenuClick(sectionData.header, sectionData.header + "_viewall", sectionData.frompageGa)
                val tracker = LeadsTracker.getInstance()
                tracker.setPincode(sectionData.pincode)
                // A header "Top Deals" yields "ctid_29_1_Top-Deals", and then
                // "ctid_29_1_Top-Deals_viewall" after the next line.
                var ctid = "ctid_29_1_" + sectionData.header!!.replace(" ", "-")
                ctid = ctid + "_viewall"
                JdMartUtils.log("li 29,1=> $ctid")
                tracker.sendB2bLeadClick(ctid, sectionData.getll(), sectionData.city, sectionData.area, sectionData.searchid,
                        "", "", sectionData.searchrefferal, 0)
                AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_29_viewall_" + sectionData.viewall!!.ctitle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                JdMartUtils.log("29 link=>" + sectionData.viewall!!.link)
                // Any routing exception is dropped with no log, so a bad link just does nothing on
                // tap.
                DeepLinkRouter.getInstance().routeUrl(activity, sectionData.viewall!!.link, null)
            } catch (ignore: Exception) {
            }
        })
    }

    /**
     * Colour and image are decided independently: the first block picks the solid colour, the
     * second shows or hides the banner image.
     */
    private fun applyBackground(data: JdmartTabListData) {
        JdMartUtils.log("bgcolor => " + data.bg_color)
        // Made visible first so that a holder hidden by an earlier bind can show a new image.
        backgroundBanner.visibility = View.VISIBLE
        // The solid colour is used only when bg_image is present but empty and bg_color is given;
        // a null bg_image or any real image falls to transparent.
        if (data.bg_image != null && data.bg_image!!.isEmpty() && data.bg_color != null) {
            if (!data.bg_color!!.isEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(data.bg_color))
                categoryRecycler.setBackgroundColor(Color.parseColor(data.bg_color))
                contentLayout.setBackgroundColor(Color.parseColor(data.bg_color))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
                categoryRecycler.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
                contentLayout.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
            }
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
            categoryRecycler.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
            contentLayout.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.transparent))
        }
        // An image URL starting with "https" is used as is; anything else, for example
        // "banner.png", becomes imgBasePath + "banner.png".
        if (data.bg_image != null && data.bg_image!!.isNotEmpty()) {
            if (data.bg_image!!.startsWith("https")) {
                ImageLoader.loadImage(data.bg_image, backgroundBanner, 0,
                        ImageLoader.SCALE_ROUNDED, 2131233722)
            } else {
                ImageLoader.loadImage(data.imgBasePath + data.bg_image, backgroundBanner, 0,
                        ImageLoader.SCALE_ROUNDED, 2131233722)
            }
        } else {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * Sends a "menu_click" analytics event with the page, the fixed position "categorycard", the
     * header and the menu name.
     */
    fun trackMenuClick(menuHeader: String, menuName: String, fromPage: String) {
        val parameters = Bundle()
        parameters.putString("page_type", fromPage)
        parameters.putString("menu_position", "categorycard")
        parameters.putString("menu_header", menuHeader)
        parameters.putString("menu_name", menuName)
        AppLogger2.logMessage("Firebase:: Bundle::$parameters")
        AnalyticsEvents.trackEvent(
                "menu_click",
                parameters
        )
    }
}
