/*
 * Shows the items of one JdmartTabListData section as image-and-text tiles, with each item read
 * from sectionData.data by position. onCreateViewHolder inflates the image_text binding.
 * onBindViewHolder sizes the image from half the screen width and the item's aspect ratio, picks
 * and colours a price label, and sets a click listener that calls onItemClick. A click first gives
 * the section pincode to the LeadsTracker singleton, sends either the B2B lead event or the tab
 * lead event depending on isJDMart, and then hands the item's link to DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ImageTextBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartTabAdapter6(
    private val activity: Activity, private val sectionData: JdmartTabListData, uIType : Int,private val isJDMart : Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ItemViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * A null data list counts as zero items, so the list shows nothing instead of failing.
         */
        return sectionData.data?.size ?: 0
    }

    /**
     * The pincode is set before the lead event is sent, and routing happens last. Both branches
     * pass the same arguments and differ only in which tracker method they call.
     */
    private fun onItemClick(singleItem: JdMartTabListItemData, position: Int, it: View) {
        val tracker = LeadsTracker.getInstance()
        tracker.setPincode(sectionData.pincode)
        if (isJDMart){
            tracker.sendJdMartB2bLeadClick(
                sectionData,
                singleItem,
                "",
                position,
                "Click",
                sectionData.ll,
                sectionData.city,
                sectionData.area,
                singleItem.eventData
            )
        }else{
        tracker.sendJdMartTabLeadClick(
            sectionData,
            singleItem,
            "",
            position,
            "Click",
            sectionData.ll,
            sectionData.city,
            sectionData.area,
            singleItem.eventData
        )
        }
        DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemWidth = 0
        var ratio = ""
        // The !! relies on getItemCount reporting positions only when data is non-null.
        val singleItem = sectionData.data!![position]
        // The subtitle is written only for a non-empty label. Otherwise the subtitle text is
        // cleared.
        if (singleItem.lbl!=null && singleItem.lbl.length>0)
        (holder as ItemViewHolder).binding.subtitleText.text =singleItem.lbl.trim()
        else (holder as ItemViewHolder).binding.subtitleText.text = ""

        if (singleItem.img != null) {
            val imgPath = sectionData.imgBasePath + singleItem.img
            ratio = singleItem.aspratio
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            itemWidth = metrics.widthPixels

            // Two items per row, minus 28dp of spacing
            try {
                // For example, a 1080px-wide screen at density 3 gives 1080 / 2 - 84 = 456px. If
                // the resources lookup throws, the full screen width is kept.
                itemWidth =
                    itemWidth / 2 - (28 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (ex: Exception) {

            }
            var itemHeight = itemWidth
            // Aspect ratio comes as "width:height"
            if (ratio.trim().isNotEmpty()) {
                try {
                    // For ratio "4:3" and width 456, the height becomes 456 * (3 / 4) = 342. A
                    // missing second part or a non-numeric part falls back to a square tile.
                    val splitArry = ratio.split(":".toRegex())
                    val width = splitArry[0].toFloat()
                    val height = splitArry[1].toFloat()
                    itemHeight = (itemWidth.toFloat() * (height / width)).toInt()
                } catch (ex: Exception) {
                    itemHeight = itemWidth
                }

            }


            val icove = holder as ItemViewHolder

            val layoutParams =
                icove.binding.iconView.layoutParams as RelativeLayout.LayoutParams

            layoutParams.height = itemHeight
            layoutParams.width = itemWidth

            val margin = 0f
            try {
                layoutParams.leftMargin = (margin * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                layoutParams.rightMargin = (margin * VectorApp.getInstance().resources.displayMetrics.density).toInt()

            } catch (ex: Exception) {

            }
            // The container gets the same width as the image, so the tile and the image line up.
            icove.binding.container.layoutParams.width = itemWidth
            icove.binding.iconView.layoutParams = layoutParams
            // This is a 6dp corner radius in pixels, for example 18px at density 3.
            val corberRadius = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

            ImageLoader.getInstance().loadImageWithDefaultListener(
                icove.binding.iconView,
                imgPath,
                0,
                corberRadius,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.placeholder_rounded,
                Priority.NORMAL
            )

        } else {
            Glide.clear((holder as ItemViewHolder).binding.iconView)
            holder.binding.iconView.setImageDrawable(null)
        }
        // The title prefers priceOffer, then percentOffer, then priceMrp. When all three are
        // empty, the text is cleared.
        if (singleItem.priceOffer != null && singleItem.priceOffer.length > 0) {
            (holder as ItemViewHolder).binding.titleText.text = singleItem.priceOffer
        } else if (singleItem.percentOffer != null && singleItem.percentOffer.length > 0) {
            (holder as ItemViewHolder).binding.titleText.text = singleItem.percentOffer
        } else if (singleItem.priceMrp != null && singleItem.priceMrp.length > 0) {
            (holder as ItemViewHolder).binding.titleText.text = singleItem.priceMrp
        } else {
            (holder as ItemViewHolder).binding.titleText.text = ""
        }

        try {
            // Only colour strings that start with "#" are applied. A malformed one makes
            // Color.parseColor throw, the catch absorbs it, and the current colour stays.
            val color = sectionData.subtext_color
            if (color != "") {
                if (color.startsWith("#")) {
                    (holder as ItemViewHolder).binding.titleText.setTextColor(
                        Color.parseColor(
                            color
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }

        // The listener captures this bind's item and position and replaces any listener set by an
        // earlier bind of this holder.
        holder.itemView.setOnClickListener {
            onItemClick(singleItem,position,it)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ImageTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                parent.context
            ), R.layout.image_text, parent, false
        )
        return ItemViewHolder(binding)
    }


}
