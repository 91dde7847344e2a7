/*
 * Binds one marketplace section row: a header with a view-all arrow, an optional background colour
 * and banner image, and a vertical nested list of items shown by SectionAdapter. bind sets up the
 * background, the header colours and visibility, and the inner list, then wires the header tap.
 * The inner list's layout manager is created on the first bind of a holder and reused when it is
 * bound again; the adapter is rebuilt for each section. A header tap first sends a lead-tracking
 * call through the shared LeadsTracker instance, then routes the section's view-all link through
 * DeepLinkRouter.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.SectionAdapter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R as PeldeliaR

class SectionViewHolder3(private val activity: Activity, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val viewAll: View = itemView.findViewById(R.id.viewall)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val arrowImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val secondDivider: View = itemView.findViewById(R.id.divider1)

    /**
     * The tracking type depends on where the section is shown: "shophome" when frompage is
     * "hmpge", otherwise the section's ll value. The click name is always the header plus
     * "_sidearrow", so header "Deals" gives "Deals_sidearrow". The pincode is set on the shared
     * tracker before the lead call so that the call carries it.
     */
    private fun onFrag2(sectionData: JdmartTabListData, activity: Activity, view: View) {
        var FTYPE = ""
        var clickname = ""
        if (sectionData.frompage.equals("hmpge")) {
            FTYPE = "shophome"
            clickname = sectionData.header+"_sidearrow"
        } else {
            FTYPE = sectionData.ll
            clickname = sectionData.header+"_sidearrow"
        }
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        leadsTracker.sendNewLeadsCall( FTYPE,clickname, sectionData.city, sectionData.area, sectionData.searchid, "", "",sectionData.searchrefferal, 0)
        val router = DeepLinkRouter.getInstance()
        // Routing happens only after the lead call has been sent, and it uses the section captured
        // when bind set the listener.
        sectionData.viewall?.let { router.routeUrl(activity, it.link, null, sectionData) }
    }

    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        try {
            bindBackground(sectionData)
            // Both dividers are hidden on every bind, so a recycled row never shows them.
            divider.setVisibility(View.GONE)
            secondDivider.setVisibility(View.GONE)
            // Without a header, the whole view-all layout is hidden, and with it the arrow and the
            // tap target.
            if (sectionData.header != null && !TextUtils.isEmpty(sectionData.header)) {
                categoryName.setText(sectionData.header)

                // header_color 0 means a dark background, so use white text and arrow
                if (sectionData.header_color == 0) {
                    categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                    arrowImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more_white))
                } else {
                    categoryName.setTextColor(Color.parseColor("#000000"))
                    arrowImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more))
                }

                viewAllLayout.setVisibility(View.VISIBLE)
            } else {
                viewAllLayout.setVisibility(View.GONE)
            }
            // A recycled holder keeps the layout manager attached on its first bind.
            if (categoryRecyclerView.getLayoutManager() == null) {
                val categoryLayoutManager = LinearLayoutManager(
                    activity, LinearLayoutManager.VERTICAL,
                    false
                )
                categoryRecyclerView.setLayoutManager(categoryLayoutManager)
            }
            // Each bind sets a new adapter built from the section being bound.
            categoryRecyclerView.setAdapter(SectionAdapter(activity, sectionData))
            // Nested scrolling is off, so the inner list moves with the outer list instead of
            // scrolling on its own.
            categoryRecyclerView.setNestedScrollingEnabled(false)
            // The arrow starts hidden and becomes visible only when viewall exists and its link is
            // non-null and non-empty.
            arrowImage.setVisibility(View.GONE)
            if (sectionData.viewall != null) {
                if (sectionData.viewall.link != null && sectionData.viewall.link != "") {
                    arrowImage.setVisibility(View.VISIBLE)

                }
            }
            // The listener is replaced on every bind, so a tap always acts on the section and
            // activity from the latest bind.
            viewAllLayout.setOnClickListener(View.OnClickListener { view ->
                onFrag2(sectionData,activity,view)
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the constructor's activity for colour lookups. A non-blank bg_color is passed through
     * Color.parseColor and painted on both the row and the inner list. A null or blank value resets both to a
     * transparent colour, so a recycled row does not keep an earlier section's colour. The banner
     * is shown and loaded with ImageLoader's rounded scaling only for a non-blank bg_image, and is
     * hidden otherwise.
     */
    private fun bindBackground(data: JdmartTabListData) {
        try {
            val bgColor = data!!.getBg_color()
            if (bgColor != null) {
                if (bgColor.trim().length > 0)
                {
                    val color = try {
                        Color.parseColor(bgColor)
                    } catch (e: IllegalArgumentException) {
                        ContextCompat.getColor(activity, PeldeliaR.color.transparent)
                    }
                    itemView.setBackgroundColor(color)
                    categoryRecyclerView.setBackgroundColor(color)
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(activity, PeldeliaR.color.transparent))
                    categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, PeldeliaR.color.transparent))
                }
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, PeldeliaR.color.transparent))
                categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, PeldeliaR.color.transparent))
            }
            val bgImage = data.bg_image
            if (bgImage != null) {
                if (bgImage.trim().length > 0) {
                    backgroundBanner.setVisibility(View.VISIBLE)
                    ImageLoader.loadImage(
                        bgImage, backgroundBanner, 0,
                        ImageLoader.SCALE_ROUNDED, 2131233722
                    )
                } else {
                    backgroundBanner.setVisibility(View.GONE)
                }
            } else {
                backgroundBanner.setVisibility(View.GONE)
            }
        }catch (e:Exception){
            
        }
    }
}
