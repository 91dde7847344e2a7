/*
 * Binds one marketplace section into a card with a title row, a view-all control, an optional
 * background colour and banner image, and a nested RecyclerView of items. bind is the entry point:
 * it calls applyBackground, styles the header, picks a layout manager and adapter from the
 * viewType given at construction, and then wires the view-all click to handleViewAllClick.
 * handleViewAllClick records a lead through LeadsTracker and passes the section's view-all link to
 * DeepLinkRouter. Layout managers other than the viewType 3 grid are created only on the first bind
 * of a holder, and the adapter is rebuilt whenever a different section is bound.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartGridAdapter
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter5
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class CategorySectionViewHolder2(
    private val activity: Activity,
    itemView: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * container is the same view as itemView. It receives the section background, and bind
     * searches it again for the view-all click target.
     */
    private val container: View = itemView
    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private var boundSection: JdmartTabListData? = null

    /**
     * Colours both the card and the nested list so the items sit on one background. A null or
     * blank bg_color resets both to transparent, so a recycled holder does not keep the previous
     * section's colour.
     */
    private fun applyBackground(data: JdmartTabListData) {
        if (data.bg_color != null) {
            if (data.bg_color!!.trim().isNotEmpty()) {
                // The trimmed check only rejects blank strings. The trimmed bg_color is what
                // goes to Color.parseColor, and the Int it returns is used as the colour for both views.
                container.setBackgroundColor(Color.parseColor(data.bg_color!!.trim()))
                categoryRecycler.setBackgroundColor(Color.parseColor(data.bg_color!!.trim()))
            } else {
                container.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
                categoryRecycler.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
            }
        } else {
            container.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            categoryRecycler.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.transparent
                )
            )
        }

        // The banner is shown only for a non-blank bg_image, loaded with rounded scaling, with
        // placeholderjd shown until it arrives. Otherwise the banner is set to GONE, so it takes
        // no space and a reused holder drops an earlier image.
        if (data.bg_image != null && data.bg_image!!.trim().isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(
                data.bg_image,
                backgroundBanner,
                0,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.placeholderjd
            )
        } else {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * Item 0 of the section's data is read for both the lead event and the routing call, so the
     * data list must not be empty. A section without viewall is ignored, and a null ctitle leaves
     * the title part of the mall tracking id empty.
     */
    private fun handleViewAllClick(
        sectionData: JdmartTabListData,
        isMall: Boolean,
        activity: Activity,
        container: View
    ) {
        if (sectionData.getViewall() == null) return
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)

        if (isMall) {
            // Builds the tracking id from the ctid type and the view-all title, with spaces turned
            // into hyphens. For a ctid type of 7 and a title of "Home Decor", the id is
            // "ctid_1_7_Home-Decor_viewall".
            val ctidd =
                "ctid_1_${sectionData.getCtidType()}_${sectionData.viewall!!.ctitle.orEmpty().replace(" ", "-")}_viewall"
            JdMartUtils.log("li 255," + sectionData.getCtidType() + " =>" + ctidd)
            JdMartUtils.log("255 and 2=> " + sectionData.getLL())

            leadsTracker.sendJdMartB2bLeadClick(
                sectionData,
                sectionData.getData()[0],
                "",
                0,
                ctidd,
                sectionData.getLL(),
                sectionData.getCity(),
                sectionData.getArea(),
                sectionData.getData()[0].getEventData()
            )
        } else {
            // Non-mall sections report through the tab lead call. They pass the fixed label
            // "Click" in the slot where the mall path passes the ctid string.
            leadsTracker.sendJdMartTabLeadClick(
                sectionData,
                sectionData.getData()[0],
                "",
                0,
                "Click",
                sectionData.getLL(),
                sectionData.getCity(),
                sectionData.getArea(),
                sectionData.getData()[0].getEventData()
            )
        }

        // Routing runs after the lead call on either path. It targets the view-all link and passes
        // the first item plus the whole section as context.
        DeepLinkRouter.getInstance().routeUrl(
            activity,
            sectionData.getViewall()!!.getLink(),
            sectionData.getData()[0],
            sectionData
        )
    }

    /**
     * Any exception inside the try silently stops the rest of the styling. The click listener
     * below is outside the try, so it is attached on every bind.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, isMall: Boolean) {
        try {
            applyBackground(sectionData)

            if (sectionData.getHeader() != null && !TextUtils.isEmpty(sectionData.getHeader())) {
                categoryName.text = sectionData.getHeader()
                // The title is black with the dark view-all icon unless header_color is exactly 0,
                // which gives white text and the light icon. A null header_color also gives black.
                if (sectionData.getHeader_color() == null || sectionData.getHeader_color() != 0) {
                    categoryName.setTextColor(Color.parseColor("#000000"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_vector_viewall
                        )
                    )
                } else {
                    categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_vector_viewall_light
                        )
                    )
                }
                viewAllLayout.visibility = View.VISIBLE
                viewAllImage.visibility = View.VISIBLE
            } else {
                viewAllLayout.visibility = View.GONE
                viewAllImage.visibility = View.GONE
            }

            // Layout managers for viewTypes 4 and 30 are assigned only while none is set. For
            // viewType 3 the grid is set on every bind: a section with exactly 3 items gets 3
            // columns; any other count, or null data, gets 4.
            if (3 == viewType) {
                if (sectionData.data != null && sectionData.data!!.size == 3) {
                    categoryRecycler.layoutManager = GridLayoutManager(activity, 3)
                } else {
                    categoryRecycler.layoutManager = GridLayoutManager(activity, 4)
                }
            }

            if (4 == viewType && categoryRecycler.layoutManager == null) {
                categoryRecycler.layoutManager = GridLayoutManager(activity, 4)
            }

            if (30 == viewType && categoryRecycler.layoutManager == null) {
                val manager = LinearLayoutManager(activity)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                categoryRecycler.layoutManager = manager
            }

            // On a holder bound again to the same section the existing adapter is kept and only
            // notifyDataSetChanged is called; a different section gets a new adapter. viewType 30
            // uses JdMartSectionAdapter5, and every other type uses JdMartGridAdapter.
            if (categoryRecycler.adapter == null || boundSection !== sectionData) {
                boundSection = sectionData
                when (viewType) {
                    3 -> categoryRecycler.adapter =
                        JdMartGridAdapter(activity, sectionData, viewType, isMall)

                    4 -> categoryRecycler.adapter =
                        JdMartGridAdapter(activity, sectionData, viewType, isMall)

                    30 -> categoryRecycler.adapter =
                        JdMartSectionAdapter5(activity, sectionData, viewType, isMall)

                    else -> categoryRecycler.adapter =
                        JdMartGridAdapter(activity, sectionData, viewType, isMall)
                }
            } else {
                categoryRecycler.adapter!!.notifyDataSetChanged()
            }

            // This reset overrides the VISIBLE set in the header branch. The arrow therefore shows
            // only when viewall has a non-empty link, whatever the header.
            viewAllImage.visibility = View.GONE
            if (sectionData.getViewall() != null && sectionData.getViewall()!!.link != null && sectionData.getViewall()!!.link != "") {
                viewAllImage.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
        }

        // The target is looked up on container rather than taken from viewAllLayout, though both
        // resolve R.id.viewalllay. Each bind replaces the previous listener, so a click always
        // uses the latest section.
        container.findViewById<RelativeLayout>(R.id.viewalllay)
            .setOnClickListener { v -> handleViewAllClick(sectionData, isMall, activity, v) }
    }
}
