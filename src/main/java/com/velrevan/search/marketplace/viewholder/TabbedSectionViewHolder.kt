/*
 * Binds a section shown as a swipeable strip of images in a ViewPager2, with a TabLayout linked to
 * it and an optional background colour and banner. bind calls applyBackground, gives the pager a
 * fresh ImageStripAdapter and attaches a TabLayoutMediator. It then sizes the pager from the
 * screen width and the first item's aspect ratio. A tap anywhere on the item goes to
 * handleItemClick, which records a lead and routes the first item's link.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.graphics.Color
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.ImageStripAdapter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class TabbedSectionViewHolder(
    private val activity: Activity,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val viewPager: ViewPager2 = itemView.findViewById(R.id.viewPager)
    private val tabLayout: TabLayout = itemView.findViewById(R.id.tabLayout)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Left empty so the tabs carry no label or icon; the mediator still creates one tab per page.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs get no text or icon
    }

    /**
     * The body has its own try, so a failure while colouring or loading the banner does not stop
     * the rest of bind. A null or blank bg_color resets both the item and the pager to
     * transparent; otherwise the trimmed string goes to Color.parseColor, and an unparseable one
     * also falls back to transparent.
     */
    private fun applyBackground(data: JdmartTabListData) {
        try {
            if (data.bg_color != null) {
                if (data.bg_color!!.trim().isNotEmpty()) {
                    val bgColor = try {
                        Color.parseColor(data.bg_color!!.trim())
                    } catch (e: IllegalArgumentException) {
                        ContextCompat.getColor(activity, R.color.transparent)
                    }
                    itemView.setBackgroundColor(bgColor)
                    viewPager.setBackgroundColor(bgColor)
                } else {
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.transparent)
                    )
                    viewPager.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                }
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                viewPager.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }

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
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Both tracking calls and the routing call use item 0 of the section's data. Every tap
     * therefore reports and opens the first item, whatever page is showing.
     */
    private fun handleItemClick(
        sectionData: JdmartTabListData,
        isMall: Boolean,
        activity: Activity,
        container: View
    ) {
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)

        if (isMall) {
            leadsTracker.sendJdMartB2bLeadClick(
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
        } else {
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

        // Routing happens after the lead event and targets item 0's own link.
        DeepLinkRouter.getInstance().routeUrl(
            activity,
            sectionData.getData()[0].getLink(),
            sectionData.getData()[0],
            sectionData
        )
    }

    fun bind(activity: Activity, tabListData: JdmartTabListData, isMall: Boolean) {
        try {
            itemView.setOnClickListener(null)
            applyBackground(tabListData)

            // A new adapter and mediator are created on every bind.
            val adapter = ImageStripAdapter(activity, tabListData)
            viewPager.adapter = adapter

            tabMediator?.detach()
            tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position -> configureTab(tab, position) }
            tabMediator?.attach()

            // data[0] throws on an empty list. The outer catch swallows that, leaving the pager at
            // its previous size and with no click listener.
            val aspectRatio = tabListData.data[0].aspratio
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            var width = displayMetrics.widthPixels
            var height: Int
            val marginInDp = 40f
            try {
                // The width is the screen width minus 40dp. If reading the density fails, the full
                // screen width is kept.
                width -= (marginInDp * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            val hightBanner = width

            // aspratio is read as "a:b", and height = width * b / a. With a width of 970 and
            // "2:1", height = 970 * 0.5 = 485. A blank value, a missing part or non-numeric text
            // falls back to a square, width by width.
            if (aspectRatio != null && aspectRatio.trim { it <= ' ' }.length > 0) {
                try {
                    val arr = aspectRatio.split(":".toRegex())
                            .toTypedArray()
                    val heightWeight = arr[0].toFloat()
                    val widthWeight = arr[1].toFloat()
                    height = (width * (widthWeight / heightWeight)).toInt()
                } catch (e: Exception) {
                    height = hightBanner
                }
            } else {
                height = hightBanner
            }

            val params = viewPager.layoutParams as FrameLayout.LayoutParams
            params.height = height
            params.width = width

            // Both side margins come out as 0 for any density.
            try {
                val param1 = 0f
                params.leftMargin = (param1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                params.rightMargin = (param1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            viewPager.layoutParams = params

            // The listener is set last, so it is attached only when every step above succeeded.
            itemView.setOnClickListener { v -> handleItemClick(tabListData, isMall, activity, v) }
        } catch (e: Exception) {
        }
    }
}
