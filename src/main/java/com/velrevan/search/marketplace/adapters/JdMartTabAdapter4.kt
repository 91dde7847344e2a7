/*
 * Shows a JD Mart tab section as a grid of product cards, each with an image, an optional label
 * and an optional offer line. Item data comes from `sectionData.data`. Section-wide values from
 * `sectionData` set the image base path, the offer text colour and the tracking fields. Each bind
 * sizes the image to half the screen width, derives its height from the item's aspect ratio, and
 * sets up a click that records a lead before routing to the item's link.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartTabAdapter4(private val activity: Activity, private val sectionData: JdmartTabListData, viewType: Int, private val isJDMart: Boolean) : RecyclerView.Adapter<JdMartTabAdapter4.JdMartTabViewHolder>()
{
    class JdMartTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val header: TextView = itemView.findViewById(R.id.tvHeader)
        val discount: TextView = itemView.findViewById(R.id.tvDiscount)
    }

    /**
     * Every card uses the same layout, so the view type passed in is not used here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): JdMartTabViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.jdmart_common_card_markplace, parent, false)
        return JdMartTabViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: JdMartTabViewHolder, i: Int) {
        // Indexing `data` without a null check is reached only when `getItemCount` reported items,
        // which needs `data` to be non-null.
        val singleItem = sectionData.data[i]
        if (singleItem.lbl != null && singleItem.lbl.isNotEmpty()) {
            holder.header.text = singleItem.lbl
            holder.header.visibility = View.VISIBLE
        } else {
            holder.header.visibility = View.GONE
        }

        // Starts from the base path, so if reading `img` throws, the card loads the bare base path
        // and falls back to the default drawable if that fails.
        var icon = sectionData.imgBasePath
        try {
            icon = if (singleItem.img.startsWith("http://")) {
                singleItem.img.replace("http://", "https://")
            } else if (singleItem.img.startsWith("https://")) {
                singleItem.img
            } else {
                icon + singleItem.img
            }
        } catch (ignored: Exception) {
        }
        val aspectRatio = singleItem.aspratio
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        var displayWidth = displayMetrics.widthPixels
        try {
            // The card is half the screen width minus 34dp. For example, a 1080px screen at
            // density 3 gives 540 - 102 = 438px.
            displayWidth = displayWidth / 2 - (34 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (ignored: Exception) {
        }
        // The image stays square when the ratio is blank or cannot be parsed.
        var height = displayWidth
        if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // Aspect ratio is given as "width:height"
                val split = aspectRatio.split(":".toRegex()).toTypedArray()
                // Height is the width times height/width. For example, "4:3" with a width of 438
                // gives 438 * 0.75 = 328px.
                height = (displayWidth * (split[1].toFloat() / split[0].toFloat())).toInt()
            } catch (ignored: Exception) {
            }
        }
        // This cast assumes the icon's parent in the card layout is a RelativeLayout.
        val layoutParams = holder.icon.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = height
        layoutParams.width = displayWidth
        try {
            layoutParams.leftMargin = (0f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            layoutParams.rightMargin = (0f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (ignored: Exception) {
        }

        holder.icon.layoutParams = layoutParams

        ImageLoader.getInstance().loadImageWithDefaultListener(
            holder.icon,
            icon,
            0,
            6,
            ImageLoader.SCALE_ROUNDED,
            R.drawable.jdmart_default_product_image,
            Priority.NORMAL
        )

        val discount = singleItem.percentOffer
        val offer = singleItem.priceOffer
        // `percentOffer` takes precedence over `priceOffer`. Every branch sets visibility so a
        // recycled card never keeps the previous item's offer.
        if (discount != null && !TextUtils.isEmpty(discount)) {
            holder.discount.text = discount
            holder.discount.visibility = View.VISIBLE
        } else if (offer != null) {
            if (offer.isNotEmpty()) {
                holder.discount.visibility = View.VISIBLE
                holder.discount.text = offer
            } else {
                holder.discount.visibility = View.GONE
            }
        } else {
            holder.discount.visibility = View.GONE
        }

        try {
            val hexaCode = sectionData.subtext_color
            // The colour is applied only to values starting with "#". A malformed value makes
            // `parseColor` throw, and the catch leaves the current colour in place.
            if (hexaCode != "" && hexaCode.startsWith("#")) {
                holder.discount.setTextColor(Color.parseColor(hexaCode))
            }
        } catch (ignored: Exception) {
        }
        // The listener captures `i` and `singleItem` from this bind, so it reports the position
        // the card had when it was bound.
        holder.itemView.setOnClickListener { view: View? ->
            LeadsTracker.getInstance().setPincode(
                sectionData.pincode
            )
            // The same arguments go to one of two tracking methods, chosen by the flag given at
            // construction.
            if (isJDMart) {
                LeadsTracker.getInstance().sendJdMartB2bLeadClick(
                    sectionData,
                    singleItem,
                    "",
                    i,
                    "Click",
                    sectionData.ll,
                    sectionData.city,
                    sectionData.area,
                    singleItem.eventData
                )
            } else {
                LeadsTracker.getInstance().sendJdMartTabLeadClick(
                    sectionData,
                    singleItem,
                    "",
                    i,
                    "Click",
                    sectionData.ll,
                    sectionData.city,
                    sectionData.area,
                    singleItem.eventData
                )
            }
            // Routing happens after tracking, whichever tracking branch ran.
            DeepLinkRouter.getInstance()
                .routeUrl(activity, singleItem.link, singleItem, sectionData)
        }
    }

    override fun getItemCount(): Int {
        // A null item list counts as an empty section.
        return sectionData.data?.size ?: 0
    }

}
