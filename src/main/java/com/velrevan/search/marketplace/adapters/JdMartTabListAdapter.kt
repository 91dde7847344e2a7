/*
 * Shows one section's list of product tiles in a RecyclerView, one row per entry in
 * sectionData.data. Binding sizes each tile's image from the screen width and the item's aspect
 * ratio, loads the image from the section's base path, and fills the price, struck-through MRP and
 * discount labels, hiding each one when its data is missing. A tap first reports a Click event to
 * LeadsTracker, with isJDMart choosing which event, and then hands the item's link to
 * DeepLinkRouter. Every row reads the same sectionData, which also supplies the tracking context
 * such as pincode, ll, city and area.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

/**
 * isJDMart only decides which tracking call a click makes; layout and binding are the same either
 * way.
 */
class JdMartTabListAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val isJDMart: Boolean
) : RecyclerView.Adapter<JdMartTabListAdapter.JdMartItemViewHolder>() {

    override fun onBindViewHolder(holder: JdMartItemViewHolder, position: Int) {
        // This !! is reached only when getItemCount returned a positive size, and that requires
        // data to be non-null.
        val singleItem = sectionData.data!![position]
        if (singleItem.lbl != null) {
            holder.header.text = singleItem.lbl
        } else {
            holder.header.text = ""
        }
        if (singleItem.img != null) {
            // The base path and the img value are joined directly, with no separator added between
            // them.
            var imgUrl = sectionData.imgBasePath + singleItem.img
            val ratio = singleItem.aspratio

            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Despite its name, this holds the screen width in pixels, and every tile dimension
            // below is derived from it.
            val height = displayMetrics.widthPixels

            var defaultHeight = height

            // The tile width is half of the screen width minus 80dp. Example: 1080px at density 3
            // gives 1080 - 240 = 840, so defaultHeight is 420. If this block throws, defaultHeight
            // stays at the full screen width.
            try {
                val deviceDensity = VectorApp.getInstance().resources.displayMetrics

                val padding = 80

                val paddingPixel = padding * deviceDensity.density

                val paddedHeight = height - paddingPixel.toInt()

                defaultHeight = paddedHeight / 2
            } catch (e: Exception) {
            }

            var itemHeightValue = defaultHeight
            // aspratio is read as width:height. With defaultHeight 420 and "4:3", the height
            // becomes 420 * (3 / 4) = 315. A blank ratio, a missing second part or a non-numeric
            // part leaves the tile square at defaultHeight.
            if (ratio != null && ratio.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    val ratioList = ratio.split(":".toRegex()).toTypedArray()
                    val ratioFirst = ratioList[0].toFloat()
                    val ratioSecond = ratioList[1].toFloat()
                    itemHeightValue = (defaultHeight * (ratioSecond / ratioFirst)).toInt()
                } catch (e: Exception) {
                }
            }
            // The icon's parent must be a ConstraintLayout, or this cast throws.
            val params = holder.icon.layoutParams as ConstraintLayout.LayoutParams
            params.height = itemHeightValue
            params.width = defaultHeight

            // Both margins are zero, so this block always resets any margins a recycled holder
            // carried to 0 px.
            val rightMargin = 0
            val leftMargin = 0
            try {
                val dp = VectorApp.getInstance().resources.displayMetrics
                params.leftMargin = (leftMargin * dp.density).toInt()
                params.rightMargin = (rightMargin * dp.density).toInt()
            } catch (e: Exception) {
            }
            // The params are assigned back so the new size is applied to the view that the image
            // is then loaded into.
            holder.icon.layoutParams = params
            // Center-crop scaling fills the computed tile box, and icon_square is passed as the
            // drawable resource argument.
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon,
                imgUrl,
                0,
                0,
                ImageLoader.SCALE_CENTER_CROP,
                R.drawable.icon_square,
                Priority.NORMAL)
        } else {
            Glide.clear(holder.icon)
            holder.icon.setImageDrawable(null)
        }
        // Each price view is hidden first because holders are recycled; a view is shown again only
        // when this item supplies its value.
        holder.offerPrice.visibility = View.GONE
        if (singleItem.priceOffer != null) {
            holder.offerPrice.text = singleItem.priceOffer
            holder.offerPrice.visibility = View.VISIBLE
        }
        // Any exception in this block is swallowed, which leaves mrp hidden and offerPrice as it
        // was set above.
        try {
            holder.mrp.visibility = View.GONE
            // When both strings are non-empty, the MRP is shown struck through beside the offer
            // price, for example 500 crossed out next to 400. Otherwise the MRP text is moved into
            // the offerPrice view and replaces any offer text set above.
            if (singleItem.priceMrp != "" && !singleItem.priceOffer.isNullOrEmpty()) {
                val span = SpannableString(singleItem.priceMrp)
                span.setSpan(StrikethroughSpan(),
                    0,
                    singleItem.priceMrp!!.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.mrp.text = span
                holder.mrp.visibility = View.VISIBLE
            } else {
                holder.offerPrice.text = singleItem.priceMrp
                holder.offerPrice.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        holder.discount.visibility = View.GONE
        // Both the null check and TextUtils.isEmpty must pass, so an empty percentOffer keeps the
        // discount hidden.
        if (singleItem.percentOffer != null && !TextUtils.isEmpty(singleItem.percentOffer)) {
            holder.discount.text = singleItem.percentOffer
            holder.discount.visibility = View.VISIBLE
            // tint the discount with the section's subtext colour
            val color = sectionData.subtext_color
            if (color != null && color.isNotEmpty()) {
                // Only values beginning with '#' are passed to Color.parseColor; any other value
                // leaves the current text colour unchanged.
                if (color.startsWith("#")) {
                    holder.discount.setTextColor(Color.parseColor(color))
                }
            }
        }
        // The listener captures this item and the position at bind time, and that position is what
        // the tracking call reports.
        holder.itemView.setOnClickListener {
            val singleItemCopy = singleItem
            onItemClick(singleItemCopy, position, it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdMartItemViewHolder {
        var layoutInflater = LayoutInflater.from(parent.context)
        var view = layoutInflater.inflate(R.layout.item_jdmart_tablist, parent, false);
        return JdMartItemViewHolder(view)
    }

    /**
     * The pincode is set on the tracker before either event is sent, and routing to the link
     * always follows tracking, whichever event was chosen.
     */
    private fun onItemClick(singleItem: JdMartTabListItemData, position: Int, it: View?) {
        var eTracker = LeadsTracker.getInstance();
        eTracker.setPincode(sectionData.pincode)
        if (isJDMart) {
            eTracker.sendJdMartB2bLeadClick(sectionData,
                singleItem,
                "",
                position,
                "Click",
                sectionData.ll,
                sectionData.city,
                sectionData.area, singleItem.eventData)
        } else {
            eTracker.sendJdMartTabLeadClick(sectionData,
                singleItem,
                "",
                position,
                "Click",
                sectionData.ll,
                sectionData.city,
                sectionData.area, singleItem.eventData)
        }

        DeepLinkRouter.getInstance()
            .routeUrl(this.activity, singleItem.link, singleItem, sectionData)
    }

    /**
     * Returns 0 when the section has no data list, so no row is ever bound for it.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (sectionData.data != null) {
            count = sectionData.data!!.size
        }
        return count
    }

    /**
     * Looks up the five views once per inflated row; onBindViewHolder only reads these references
     * afterwards.
     */
    class JdMartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val header: TextView
        val offerPrice: TextView
        val mrp: TextView
        val discount: TextView

        init {
            icon = itemView.findViewById(R.id.ivIcon)
            header = itemView.findViewById(R.id.tvHeader)
            offerPrice = itemView.findViewById(R.id.tvOfferPrice)
            mrp = itemView.findViewById(R.id.tvMrp)
            discount = itemView.findViewById(R.id.tvDiscount)
        }
    }

}
