/*
 * Binds one marketplace section row: a header title with a view-all arrow, an optional background
 * colour and banner, and a nested RecyclerView whose column count, margins, dividers and adapter
 * are chosen from the viewType fixed at construction. bind is the single entry point, and it fills
 * locationKey and trackingLabel, which the two click handlers later read when logging a lead. The
 * layout manager and adapter are created on the first bind only, so the per-type layout changes in
 * that branch run once per holder. Clicks on the view-all row or the arrow log a lead through
 * LeadsTracker and then pass the view-all link to DeepLinkRouter.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartProductAdapter2
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter2
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter4
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter5
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter6
import com.velrevan.search.marketplace.adapters.JdMartTabListAdapter
import com.velrevan.search.marketplace.adapters.JdmartSectionAdapter
import com.velrevan.search.marketplace.adapters.SectionAdapter2
import com.velrevan.search.marketplace.adapters.SectionAdapter3
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

// Section view holder: a header with a view-all link and a grid whose layout and adapter depend on the view type
class SectionViewHolder2(
    private val activity: Activity, itemView: View, 
    private val viewType: Int) : 
        RecyclerView.ViewHolder(itemView) {
    /**
     * Visible only when the bound section has a non-empty view-all link; its drawable is chosen in
     * bind from header_color.
     */
    private val viewAllIcon: ImageView = itemView.findViewById(R.id.viewallimage)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
    /**
     * Nested list for the section items; its layout manager and adapter are assigned only while
     * they are still null.
     */
    private val categoryRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val topDivider: View = itemView.findViewById(R.id.divider)
    private val bottomDivider: View = itemView.findViewById(R.id.divider1)
    /**
     * Looks up the same view id as categoryRecycler, so padding set through this field lands on
     * that same RecyclerView.
     */
    private val paddedRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    /**
     * Written by bind and read by both click handlers, for the non-JdMart lead only.
     */
    private var locationKey: String = ""
    private var trackingLabel: String = ""

    /**
     * Handles a tap on the whole view-all row: it logs a lead in one of two formats depending on
     * isJdmart, then opens the view-all link.
     */
    private fun onViewAllClicked(sectionData: JdmartTabListData, isJdmart: Boolean, viewHolder:SectionViewHolder2, activity: Activity, view: View){
        // Returns without logging or navigating when there is no view-all object, or its link is
        // null or empty.
        if (sectionData.viewall == null || sectionData.viewall!!.link == null || sectionData.viewall!!.link!!.isEmpty()) return
        
        val leadsTracker: LeadsTracker = LeadsTracker.getInstance()
        // The pincode is set on the shared tracker instance before either log call in both
        // handlers.
        leadsTracker.setPincode(sectionData.pincode)
        
        if (isJdmart) {
            // Builds the JdMart action key; with ctidType 7 and ctitle "Top Brands" it yields
            // "ctid_5_7_Top-Brands_viewall". ctitle must be non-null here or the !! throws.
            val action = "ctid_5_"+ sectionData.ctidType + "_" + sectionData.viewall!!.ctitle!!.replace(" ", "-") + "_viewall"
            JdMartUtils.log("li 5," + sectionData.ctidType + " =>" + action)
            leadsTracker.sendClickLead(action, sectionData.getll(), sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0.toInt())
        } else {
            // Uses the label and location key stored by the last bind instead of the JdMart action
            // string.
            leadsTracker.sendNewLeadsCall(viewHolder.trackingLabel, viewHolder.locationKey, sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0.toInt())
        }
        // Passes the first data item along with the link, so data must be non-null and non-empty
        // or this line throws.
        DeepLinkRouter.getInstance().openLink(activity, sectionData.viewall!!.link, sectionData.data!![0], sectionData)
    }
    
    /**
     * Same flow as onViewAllClicked, for the arrow icon, but with no guard on a missing view-all,
     * so viewall (and in JdMart mode its ctitle) must be non-null.
     */
    private fun onImageClicked(sectionData: JdmartTabListData, isJdmart: Boolean, viewHolder:SectionViewHolder2, activity: Activity, view: View) {
        
        val leadsTracker: LeadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        
        if (isJdmart) {
            val action = "ctid_5_"+ sectionData.ctidType + "_" + sectionData.viewall!!.ctitle!!.replace(" ", "-") + "_viewall"
            JdMartUtils.log("li 5," + sectionData.ctidType + " =>" + action)
            leadsTracker.sendClickLead(action, sectionData.getll(), sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0.toInt())
        } else {
            leadsTracker.sendNewLeadsCall(viewHolder.trackingLabel, viewHolder.locationKey, sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0.toInt())
        }
        DeepLinkRouter.getInstance().openLink(activity, sectionData.viewall!!.link, sectionData.data!![0], sectionData)
    }

    /**
     * Both the row and the nested list get the bg_color result, or transparent when bg_color is
     * null or blank. The else branch matters because RecyclerView reuses holders, so a colour from
     * an earlier section would otherwise stay.
     */
    private fun applyBackground(data: JdmartTabListData) {
        
        if (data.bg_color != null && data.bg_color!!.trim()
                .isNotEmpty()) {
            itemView.setBackgroundColor(Color.parseColor(data.bg_color))
            categoryRecycler.setBackgroundColor(Color.parseColor(data.bg_color))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            categoryRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
        }
        // The banner loads only for a non-blank bg_image; otherwise it is set to GONE, so a reused
        // holder does not keep an old banner showing.
        if (data.bg_image != null && data.bg_image!!.trim()
                .isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(data.bg_image, backgroundBanner, 0.toInt(), ImageLoader.SCALE_ROUNDED, 2131233722)
        }else{
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * Adds a grid divider with the default spacing config and a drawable resource that must
     * resolve, or the !! throws. Each call adds one more decoration, and it is only called from
     * the first-bind adapter branch.
     */
    private fun addItemDivider() {
        val categoryGridItemDivider = DividerItemDecoration2(activity, DividerItemDecoration2.SpacingConfig.defaultConfig())
        val itemDivider = ContextCompat.getDrawable(activity, R.drawable.vertical_divider)
        categoryGridItemDivider.setDrawable(itemDivider!!)
        categoryRecycler.addItemDecoration(categoryGridItemDivider)
    }

    /**
     * Applies background, tracking keys, header styling and view-all padding on every bind. It
     * builds the grid only on the first bind, later refreshes the existing adapter, and finally
     * rewires the click listeners to this sectionData.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, isJdmart: Boolean) {
        applyBackground(sectionData)
        // Home-page sections use the fixed key "shophome"; others use ll. When neither applies,
        // the key is cleared and the label is taken from this section's header.
        if (sectionData.frompage != null && sectionData.frompage == "hmpge") {
            locationKey = "shophome"
            trackingLabel = sectionData.header + "_sidearrow"
        } else if (sectionData.ll != null) {
            locationKey = sectionData.ll
            trackingLabel = sectionData.header + "_sidearrow"
        } else {
            locationKey = ""
            trackingLabel = sectionData.header + "_sidearrow"
        }
        
        // A section whose header is exactly "Best Deals" leaves the title text, its colour and the
        // arrow drawable as they already are.
        if (sectionData.header != "Best Deals"){
            categoryName.text = sectionData.header
            val headerColor = sectionData.header_color
            JdMartUtils.log("TypeSubCatGridHolder:: $headerColor")
            // Only header_color 0 gives white text with its matching arrow drawable; null or any
            // other value gives black text and the other drawable.
            if (headerColor != null && headerColor == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more_white))
            }
            else{
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more))
            }
        }

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Converts dp to pixels by multiplying by screen density and truncating, e.g. density
        // 2.625 gives 24 -> 63 px and 22 -> 57 px (57.75 cut down).
        viewAllLayout.setPadding(
            VectorApp.getInstance().resources.displayMetrics.density.times(24).toInt(),
            VectorApp.getInstance().resources.displayMetrics.density.times(22).toInt(),
            VectorApp.getInstance().resources.displayMetrics.density.times(24).toInt(),
            VectorApp.getInstance().resources.displayMetrics.density.times(16).toInt())
        viewAllLayout.layoutParams = params

        // The column count is fixed on the first bind: 3 for viewType 18 and 2 for every other
        // type.
        if (categoryRecycler.layoutManager == null) {
            if (viewType == 18) {
                val gridLayoutManager = GridLayoutManager(activity, 3)
                categoryRecycler.layoutManager = gridLayoutManager
            }
            else {
                val gridLayoutManager = GridLayoutManager(activity, 2)
                categoryRecycler.layoutManager = gridLayoutManager
            }
            
        }
        // Adapter creation and the per-type margins and dividers run only once per holder. The
        // adapter receives the sectionData of that first bind.
        if (categoryRecycler.adapter == null) {
            when (viewType) {
                2 -> {
                    addItemDivider()
                    categoryRecycler.adapter = JdMartTabListAdapter(activity, sectionData, isJdmart)
                }

                // Shows the divider below and the view-all row, and trims the list's end and
                // bottom margins before using JdMartSectionAdapter2.
                3 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    viewAllLayout.visibility = View.VISIBLE
                    val brandLayoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    brandLayoutParams.marginEnd = VectorApp.getInstance().resources.displayMetrics.density.times(6).toInt()
                    brandLayoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(4).toInt()
                    categoryRecycler.layoutParams = brandLayoutParams
                    categoryRecycler.adapter = JdMartSectionAdapter2(activity, sectionData, viewType, isJdmart)
                    
                }

                4 -> {
                    // Clears all padding on the shared RecyclerView and adds the grid divider
                    // before using JdMartTabAdapter4.
                    paddedRecycler.setPadding(0, 0, 0, 0)
                    addItemDivider()
                    categoryRecycler.adapter = JdMartTabAdapter4(activity, sectionData, viewType, isJdmart)
                }

                5 -> {
                    topDivider.visibility = View.GONE
                    categoryRecycler.adapter = JdMartSectionAdapter2(activity, sectionData, viewType, isJdmart)
                }

                // Hides both dividers and keeps an 8 dp bottom margin under the list.
                11 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.GONE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(8)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams

                    categoryRecycler.adapter = JdMartTabAdapter5(activity, sectionData, isJdmart)
                }

                16 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(24)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams
                    categoryRecycler.adapter = JdMartSectionAdapter2(activity, sectionData, viewType, isJdmart)
                }
                
                19 -> {
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.rightMargin = VectorApp.getInstance().resources.displayMetrics.density.times(15)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    viewAllLayout.visibility = View.VISIBLE
                    categoryRecycler.adapter = JdmartSectionAdapter(activity, sectionData, viewType, isJdmart)

                }
                // Hides both dividers and the arrow, and pushes the list 120 dp down with 20 dp
                // below and 5 dp on the right. The arrow is reset to visible at the end of bind
                // whenever a link exists.
                18 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.GONE
                    viewAllIcon.visibility = View.GONE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = VectorApp.getInstance().resources.displayMetrics.density.times(120).toInt()
                    layoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(20)
                        .toInt()
                    layoutParams.rightMargin = VectorApp.getInstance().resources.displayMetrics.density.times(5)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams

                    categoryRecycler.adapter = JdmartSectionAdapter(activity, sectionData, viewType, isJdmart)
                }
                20 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    categoryRecycler.adapter = JdMartTabAdapter6(activity, sectionData, viewType, isJdmart)
                }
                
                // A 17 dp bottom margin, a zero start margin and a 4 dp end margin around the
                // list, which uses SectionAdapter2.
                22 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(17)
                        .toInt()
                    layoutParams.marginStart = VectorApp.getInstance().resources.displayMetrics.density.times(0)
                        .toInt()
                    layoutParams.marginEnd = VectorApp.getInstance().resources.displayMetrics.density.times(4)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams
                    categoryRecycler.adapter = SectionAdapter2(activity, sectionData, viewType, isJdmart)
                }
                
                // Types 25 and 26 both use SectionAdapter3 with a 20 dp start margin; 26 also adds
                // a 4 dp bottom margin.
                25 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.marginStart = VectorApp.getInstance().resources.displayMetrics.density.times(20)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams
                    categoryRecycler.adapter = SectionAdapter3(activity, sectionData, viewType, isJdmart)
                }
                
                26 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.VISIBLE
                    val layoutParams = categoryRecycler.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = VectorApp.getInstance().resources.displayMetrics.density.times(4)
                        .toInt()
                    layoutParams.marginStart = VectorApp.getInstance().resources.displayMetrics.density.times(20)
                        .toInt()
                    categoryRecycler.layoutParams = layoutParams
                    categoryRecycler.adapter = SectionAdapter3(activity, sectionData, viewType, isJdmart)
                }
                
                // Product layout with no dividers, using JdMartProductAdapter2 in a 2-column grid.
                1 -> {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.GONE
                    categoryRecycler.adapter = JdMartProductAdapter2(activity, sectionData, isJdmart)
                }

                else -> categoryRecycler.adapter = JdMartSectionAdapter(activity, sectionData, isJdmart)
            }
        } else {
            // On later binds the existing adapter is only told to redraw; the new sectionData is
            // not handed to it.
            categoryRecycler.adapter!!.notifyDataSetChanged()
        }
        // Hidden first and shown again only for a non-empty link, so a reused holder never keeps
        // an arrow from an earlier section.
        viewAllIcon.visibility = View.GONE
        if (sectionData.viewall != null && sectionData.viewall!!.link != null && sectionData.viewall!!.link != "") {
            viewAllIcon.visibility = View.VISIBLE
        }

        val view_holder = this
        // Both listeners are replaced on every bind, so they capture the current sectionData and
        // isJdmart rather than those of an earlier bind.
        viewAllLayout.setOnClickListener {view-> onViewAllClicked(sectionData, isJdmart, view_holder, activity, view) }
        viewAllIcon.setOnClickListener {view-> onImageClicked(sectionData, isJdmart, view_holder, activity, view) }
    }
}
