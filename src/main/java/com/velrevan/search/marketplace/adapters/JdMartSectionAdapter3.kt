/*
 * Renders one section's items as tiles, each showing a label, an offer line and an image, with
 * optional colour, border and background taken from the section data. Every tile is bound from
 * sectionData.data by position. Tapping a tile first records a lead event and then opens the
 * item's link through DeepLinkRouter. The isJdMart flag only picks which tracking call is used,
 * and viewType only decides whether the tile gets the alternate section background.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartSectionAdapter3(private val activity: Activity, private val sectionData: JdmartTabListData, private val viewType: Int, private val isJdMart: Boolean)
    : RecyclerView.Adapter<JdMartSectionAdapter3.SectionItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SectionItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jdmrt_tab_sec_item_item, parent, false)
        return SectionItemViewHolder(view)
    }

    /**
     * Sets the section's pincode on the shared tracker before tracking, then logs a "Click" with
     * the item's position, the section's location fields and the item's event data, and only after
     * that routes to the link.
     */
    private fun onItemClick(singleItem: JdMartTabListItemData, i: Int, view: View) {
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        if (isJdMart)
            leadsTracker.sendJdMartB2bLeadClick(sectionData, singleItem, "", i, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
        else leadsTracker.sendJdMartTabLeadClick(sectionData, singleItem, "", i, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
        DeepLinkRouter.getInstance().openLink(activity, singleItem.link, singleItem, sectionData)
    }

    override fun getItemCount(): Int {
        return sectionData.data.size

    }

    override fun onBindViewHolder(vh: SectionItemViewHolder, i: Int) {
        val song = sectionData.data
        // view type 21 gets its own section background
        if (21 == this.viewType) {
            val drawable = ContextCompat.getDrawable(activity, R.drawable.jdmart_section_else_bg)

            vh.parentLayout.background = drawable
        }
        val singleSection = song[i]
        vh.title.text = singleSection.lbl
        vh.offerTitle.text = singleSection.percentOffer

        try {
            if (sectionData.subtext_color != "") {
                // A colour is applied only when it begins with '#'; a malformed value makes
                // parseColor throw, which is caught and leaves the text colour unchanged.
                if (sectionData.subtext_color != null && sectionData.subtext_color.startsWith("#")) {
                    vh.offerTitle.setTextColor(Color.parseColor(sectionData.subtext_color))
                }
            }
        } catch (e: Exception) {
        }

        val imageUrl = sectionData.imgBasePath + singleSection.img
        var aspratio: Float
        var iconWidth: Float
        // The ratio is always read from the first item, whatever row is being bound; the list
        // cannot be empty here because an empty list gives zero items and no binds.
        val ar = sectionData.data[0].aspratio


        val displaymetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        try {
            val density = VectorApp.getInstance().resources.displayMetrics.density
        } catch (e: Exception) {

        }

        if (ar != null && ar.trim { it <= ' ' }.isNotEmpty()) {
            // the parsed ratio parts are not used further
            try {
                // A value like "4:3" splits into 4 and 3; one without a colon throws on the second
                // index and is caught.
                val array = ar.split(":".toRegex())
                aspratio = array[0].toFloat()
                val array1 = ar.split(":".toRegex())
                iconWidth = array1[1].toFloat()
            } catch (e: Exception) {

            }

        }
        if (sectionData.border != null && sectionData.border == "1") {
            try {
                val showContainer = vh.imageContainer.background.mutate()
                // A 1-pixel stroke is drawn only when the container's background is a
                // GradientDrawable; any other background type fails the cast, the exception is
                // caught, and the tile gets no border.
                val gradientDrawable = showContainer as GradientDrawable
                if (sectionData.borderColor != null) {
                    gradientDrawable.setStroke(1, Color.parseColor(sectionData.borderColor))
                }
            } catch (ex: Exception) {

            }

        }


        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)

        ImageLoader.getInstance().loadImageWithDefaultListener(
                vh.mobileIcon, imageUrl, 0, 0,
                ImageLoader.SCALE_BLUR, R.drawable.ic_defaulticon,
                Priority.NORMAL)

        // The listener is replaced on every bind, so a recycled holder reports the item and
        // position it currently shows.
        vh.itemView.setOnClickListener { view -> onItemClick(singleSection, i, view) }
    }

    /**
     * Looks up its child views once, so binding only assigns text, images and listeners.
     */
    class SectionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val parentLayout: LinearLayout = itemView.findViewById(R.id.parent_layout)
        internal val mobileIcon: ImageView = itemView.findViewById(R.id.mobile_icon)
        internal val title: TextView = itemView.findViewById(com.visa.R.id.title)
        internal val offerTitle: TextView = itemView.findViewById(R.id.offer_title)
        private val layout: RelativeLayout = itemView.findViewById(R.id.rlImage)
        internal val imageContainer: RelativeLayout = itemView.findViewById(R.id.image_container)
    }
}
