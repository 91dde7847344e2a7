/*
 * Shows a section's items as tiles in a RecyclerView. onCreateViewHolder inflates one of two item
 * layouts, chosen by isJdMart. onBindViewHolder fills in the title, a price or percent label, and
 * an image whose box is sized from the screen width and an aspect ratio. Every bind reads the
 * shared sectionData for the image base path, text color, ratio and tracking fields. A tap records
 * a lead through LeadsTracker, then routes the item's link through DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

class JdmartTabAdapter2(private val activity: Activity,
                        private val sectionData: JdmartTabListData,
                        viewType: Int,
                        private val isJdMart: Boolean) : RecyclerView.Adapter<JdmartTabAdapter2.ItemViewHolder>() {

    override fun getItemCount(): Int {
        // Returns 0 when the section has no list, so onBindViewHolder's non-null read of data is
        // reached only when items exist.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val dataItem = sectionData.data!![position]
        holder.title.text = dataItem.lbl

        // The price checks below run after this one and overwrite offerPrice, so a percent offer
        // is shown only when the item has no MRP.
        if (dataItem.percentOffer.isNotEmpty()) {
            holder.offerTitle.visibility = View.GONE
            holder.offerPrice.visibility = View.VISIBLE
            holder.offerPrice.text = dataItem.percentOffer
        } else {
            holder.offerTitle.visibility = View.GONE
            holder.offerPrice.visibility = View.GONE
        }
        // When both prices exist the offer price wins: the prefix is stripped and a rupee sign is
        // added, so "Starting at 499" becomes "₹499".
        if (dataItem.priceMrp.isNotEmpty() && dataItem.priceOffer.isNotEmpty()) {
            holder.offerTitle.visibility = View.VISIBLE
            holder.offerPrice.visibility = View.VISIBLE
            val string = dataItem.priceOffer.replace("Starting at ", "")
            holder.offerPrice.text = "\u20B9" + string
        }

        // MRP is shown only when there is no offer price.
        if (dataItem.priceMrp.isNotEmpty() && dataItem.priceOffer.isEmpty()) {
            holder.offerTitle.visibility = View.VISIBLE
            holder.offerPrice.visibility = View.VISIBLE
            val string = dataItem.priceMrp.replace("Starting at ", "")
            holder.offerPrice.text = "\u20B9" + string
        }

        try {
            // The color is applied only when it starts with "#". A value that parseColor rejects
            // throws and is swallowed, so the layout's own color stays.
            if (sectionData.subtext_color != "" && sectionData.subtext_color.startsWith("#")) {
                holder.offerPrice.setTextColor(Color.parseColor(sectionData.subtext_color))
            }
        } catch (e: Exception) {
        }

        val imageURL = sectionData.imgBasePath + dataItem.img

        // Every tile uses the first item's ratio, so all tiles in the section share one height.
        val aspratio = sectionData.data!![0].aspratio
        val display = activity.windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        var imageWidth = displayMetrics.widthPixels
        var imageHeight: Int
        try {
            // Sizes two tiles per row: 50dp is taken off the screen width and the rest is halved,
            // e.g. 1080px at density 3 gives (1080 - 150) / 2 = 465px.
            imageWidth -= (50 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            imageWidth /= 2
        } catch (e: Exception) {

        }

        // A "width:height" ratio sets the height, e.g. "4:3" with width 465 gives 465 * 0.75 =
        // 348px after truncation. A blank ratio, or one that fails to split or parse, gives a
        // square.
        if (aspratio != null && aspratio.trim { it <= ' ' }.isNotEmpty()) {
            try {
                val strings = aspratio.split(":")
                val width = strings[0]
                val widthfactor = width.toFloat()
                val height = strings[1]
                val heightfactor = height.toFloat()
                val multiplication = imageWidth * (heightfactor / widthfactor)
                imageHeight = multiplication.toInt()
            } catch (e: Exception) {
                imageHeight = imageWidth
            }
        } else {
            imageHeight = imageWidth
        }
        val imageparams = holder.imageLayout.layoutParams as LinearLayout.LayoutParams
        imageparams.height = imageHeight
        imageparams.width = imageWidth
        try {
            // Side margins are forced to zero so the box keeps exactly the computed width.
            imageparams.leftMargin =
                    (0f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            imageparams.rightMargin =
                    (0f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (e: Exception) {

        }

        holder.imageLayout.layoutParams = imageparams

        val display1 = activity.windowManager.defaultDisplay
        val displayMetrics1 = DisplayMetrics()
        display1.getMetrics(displayMetrics1)
        // The image is requested with no explicit size and center-cropped into the box sized
        // above, passing R.drawable.festiveicon as the drawable argument.
        ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, imageURL, 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.festiveicon, Priority.NORMAL)

        holder.itemView.setOnClickListener {
            val tracker = LeadsTracker.getInstance()
            // The pincode is set on the shared tracker before either tracking call.
            tracker.setPincode(sectionData.pincode)
            if (isJdMart) {
                // The action is "ctid_250_" followed by the section's ctidType, and it is also
                // logged.
                val iensureAction = "ctid_250_" + sectionData.ctidType
                JdMartUtils.log("li 250," + sectionData.ctidType + " =>" + iensureAction)
                tracker.sendJdMartB2bLeadClick(sectionData, dataItem, "", position, iensureAction, sectionData.ll, sectionData.city, sectionData.area, dataItem.eventData)
            } else {
                tracker.sendJdMartTabLeadClick(sectionData, dataItem, "", position, "Click", DeepLinkRouter.shopHomeTag, sectionData.city, sectionData.area, dataItem.eventData)
            }

            // On both paths routing runs after tracking, and the item and section are passed along
            // with the link.
            DeepLinkRouter.getInstance().routeUrl(activity, dataItem.link, dataItem, sectionData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The layout depends only on isJdMart; the viewType argument is not read.
        if (isJdMart) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.jdmart_tabitem_listitem, parent, false)
            return ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.jdmart2_tabitem_listitem, parent, false)
            return ItemViewHolder(view)
        }

    }

    /**
     * Looks up the item views once per holder. Both item layouts must contain every id, because a
     * lookup that returns null fails when assigned to these non-null fields.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.mobile_icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val offerTitle: TextView = itemView.findViewById(R.id.offer_title)
        val offerPrice: TextView = itemView.findViewById(R.id.offer_price)
        val mainLayout: LinearLayout = itemView.findViewById(R.id.mainLayout)

        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val full_layout: LinearLayout = itemView.findViewById(R.id.full_layout)
    }

}
