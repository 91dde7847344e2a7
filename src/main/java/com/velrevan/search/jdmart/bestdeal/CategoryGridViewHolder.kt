/*
 * Binds a section shown as a two-column grid of product cards under a tappable header. bind sets
 * the grid layout manager once, adds a divider decoration, binds the header and then installs a
 * new ProductCardAdapter for the section. Tapping the header layout runs openCategoryViewAll,
 * which records a lead click and an analytics event before opening the view-all link.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.adapters.ProductCardAdapter
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * viewType is passed unchanged to ProductCardAdapter.
 */
class CategoryGridViewHolder(private val activity: Activity, itemView: View, private val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    private val categoryRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val headerText: TextView = itemView.findViewById(R.id.txt_category_header)
    private val viewAllImage: ImageView = itemView.findViewById(R.id.view_all_image)
    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.const_main_layout)

    /**
     * The divider is drawn with the item_divider drawable; the !! throws if that drawable comes
     * back null.
     */
    private fun addDecoration() {
        val config = DividerItemDecoration2.SpacingConfig.create()

        val itemDecoration = DividerItemDecoration2(activity, config)

        // Drawable used for the dividers
        val divider = ContextCompat.getDrawable(activity, R.drawable.item_divider)
        itemDecoration.setDrawable(divider!!)


        categoryRecyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Hides the header layout and clears its click listener when the header is null or empty.
     */
    private fun bindHeader(sectionData: JdmartTabListData, mTabData: HomeTabModel) {
        if (sectionData.header != null && sectionData.header.length > 0) {

            mainLayout.visibility = View.VISIBLE
            headerText.text = sectionData.header

            // A header_color of 0 gives white text with the jd_mart_arrow_viewall arrow. Any other
            // value, or null, gives black text with jd_mart_arrow_viewall1.
            if (sectionData.header_color != null) {
                if (sectionData.header_color == 0) {
                    headerText.setTextColor(Color.parseColor("#FFFFFF"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.jd_mart_arrow_viewall
                        )
                    )
                } else {
                    headerText.setTextColor(Color.parseColor("#000000"))
                    viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity,
                        com.velrevan.search.R.drawable.jd_mart_arrow_viewall1))
                }
            } else {
                headerText.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.jd_mart_arrow_viewall1
                    )
                )
            }

            // The arrow shows only for a non-empty viewall link, but the click listener below is
            // attached to mainLayout either way.
            if (sectionData.viewall != null) {
                if (sectionData.viewall.link != null && sectionData.viewall.link != "") {
                    viewAllImage.visibility = View.VISIBLE
                } else {
                    viewAllImage.visibility = View.GONE
                }
            } else {
                viewAllImage.visibility = View.GONE
            }
            mainLayout.setOnClickListener {
               openCategoryViewAll(sectionData,mTabData,this, it)
            }
        } else {
            mainLayout.visibility = View.GONE
            mainLayout.setOnClickListener(null)
        }
    }

    /**
     * Tracking and navigation run in separate try blocks, so a tracking failure is printed and
     * skipped while the link still opens. For example, ctitle "Office Chairs" gives the lead ctid
     * "ctid_5_11_Office-Chairs_viewall", with spaces turned into hyphens.
     */
    private fun openCategoryViewAll (sectionData: JdmartTabListData, mTabData: HomeTabModel,holder:CategoryGridViewHolder, view: View) {

        try {
            val ctidSmall = "ctid_5_11_" + sectionData.viewall.ctitle.replace(" ","-") + "_" + "viewall"

            AppLogger2.logMessage("li 5,11=> " + ctidSmall)

            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.pincode)
            leadsTracker.sendB2bLeadClick(ctidSmall, sectionData.getLL(), sectionData.city, sectionData.area, sectionData.searchid,
                "",
                "",
                sectionData.searchrefferal,
                0)
            // The analytics category is "hmpge_" plus the tab label. The action keeps spaces, so
            // the same ctitle gives "ctid_5_11_viewall_Office Chairs".
            val analyticsTracker: AnalyticsTracker
            analyticsTracker = AnalyticsTracker.getInstance()
            analyticsTracker.track(
                "hmpge_" + mTabData.label,
                "ctid_5_11_viewall_" + sectionData.viewall.ctitle
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Errors while opening the link are swallowed without a log.
        try {
            DeepLinkRouter.getInstance().
                    openLink(holder.activity, sectionData.viewall.link, null)
        } catch (e: Exception) {
        }

    }

    /**
     * Runs on every bind. The layout manager is kept from the first bind, but a new adapter
     * replaces the old one each time, so the current sectionData is always shown.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, mTabData: HomeTabModel) {
        if (categoryRecyclerView.layoutManager == null) {
            categoryRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            addDecoration()
        }

        bindHeader(sectionData, mTabData)

        val adapter = ProductCardAdapter(activity, sectionData, viewType)
        categoryRecyclerView.adapter = adapter
    }
}
