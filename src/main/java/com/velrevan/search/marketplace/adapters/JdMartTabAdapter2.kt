/*
 * Binds one JdmartTabListData section into a RecyclerView as priced product cards, one card per
 * entry in the section's data list. On each bind it reads the screen width, sizes the card and its
 * image from it, then shows or hides the label, specs and price views according to which item
 * fields are present. Section-level values are shared by every card: image base path, subtext
 * colour, pincode and location fields. A tap first records a lead click through LeadsTracker and
 * then routes the item's link through DeepLinkRouter, so tracking always comes before navigation.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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

class JdMartTabAdapter2(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    viewType: Int
) : RecyclerView.Adapter<JdMartTabAdapter2.TabItemViewHolder>() {

    /**
     * Looks up the card's nine views once per inflated row, so later binds of a recycled row reuse
     * them instead of calling findViewById again.
     */
    class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val header: TextView = itemView.findViewById(R.id.tvHeader)
        val price: TextView = itemView.findViewById(R.id.tvPrice)
        val strikePrice: TextView = itemView.findViewById(R.id.tvStrikePrice)
        val discountText: TextView = itemView.findViewById(R.id.tvDiscountText)
        val imageContainer: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentLayout)
        val specText: TextView = itemView.findViewById(R.id.tvSpec)
        val priceLayout: RelativeLayout = itemView.findViewById(R.id.rlPriceLayout)
    }

    /**
     * Returns 0 when the section's list is null, so onBindViewHolder and its `!!` on data only run
     * when the list exists.
     */
    override fun getItemCount(): Int {
        return if (sectionData != null && sectionData.data != null) {
            sectionData.data!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: TabItemViewHolder, position: Int) {
        val singleItem = sectionData.data!![position]

        // Header
        if (singleItem.lbl == null || singleItem.lbl.isEmpty()) {
            // Both branches set visibility because rows are recycled, and a label hidden for one
            // item must be shown again for the next.
            holder.header.visibility = View.GONE
        } else {
            holder.header.text = singleItem.lbl
            holder.header.visibility = View.VISIBLE
        }

        // Specs
        if (singleItem.specs == null || singleItem.specs.isEmpty()) {
            holder.specText.visibility = View.GONE
        } else {
            // Every "|~|" separator becomes a single "|", so "4GB|~|64GB" is shown as "4GB|64GB".
            val specs = singleItem.specs.replace("|~|", "|")
            holder.specText.text = specs
            holder.specText.visibility = View.VISIBLE
        }

        // Get screen width
        val displaymetrics = DisplayMetrics()
        // Reread on every bind, so width starts as the full screen width in pixels.
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        var width = displaymetrics.widthPixels

        // Image loading
        if (singleItem.img != null) {
            val url = sectionData.imgBasePath + singleItem.img
            val aspectRatio = singleItem.aspratio

            try {
                // Half the screen minus 30dp: at 1080px and density 3 this gives 1080/2 - 90 =
                // 450px. If this throws, width stays at the full screen width.
                val widthInPixel = 30 * VectorApp.getInstance().resources.displayMetrics.density
                width = width / 2 - widthInPixel.toInt()
            } catch (e: Exception) {
            }

            // Height defaults to the width, giving a square image. A "W:H" ratio rescales it:
            // "4:3" with width 450 gives 450*(3/4) = 337.5, truncated to 337. A ratio that fails
            // to parse leaves the image square.
            var height = width
            if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    val firstValue = aspectRatio.split(":")[0].toFloat()
                    val secondValue = aspectRatio.split(":")[1].toFloat()
                    height = (width * (secondValue / firstValue)).toInt()
                } catch (e: Exception) {
                }
            }

            val params = holder.imageContainer.layoutParams as RelativeLayout.LayoutParams
            params.height = height

            // widthInPixel is 0 here, so both margins are set to 0px.
            var widthInPixel = 0f
            try {
                params.leftMargin = (widthInPixel * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                params.rightMargin = (widthInPixel * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            holder.imageContainer.layoutParams = params

            // Gives the card the same width as the image, so the image and card edges line up.
            val parentParams = holder.parentLayout.layoutParams
            parentParams.width = width

            // The corner radius is 6dp, for example 18px at density 3. The no_image_multi drawable
            // is passed as the fallback image.
            val radius = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            ImageLoader.getInstance().loadImageWithDefaultListener(
                holder.icon, url, 0, radius,
                ImageLoader.SCALE_CENTER_CROP, R.drawable.no_image_multi, Priority.NORMAL
            )
        } else {
            Glide.clear(holder.icon)
            holder.icon.setImageDrawable(null)
            // Items without an image still get the half-screen-minus-30dp card width, so every
            // card in the row has the same width.
            try {
                val widthInPixel = 30 * VectorApp.getInstance().resources.displayMetrics.density
                width = width / 2 - widthInPixel.toInt()
            } catch (e: Exception) {
            }

            val parentParams = holder.parentLayout.layoutParams
            parentParams.width = width
        }

        // Price handling
        try {
            // A non-empty MRP is struck through over its full length. The struck price and the
            // discount are shown only when a percent offer is also present.
            if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                val spannableString = SpannableString(singleItem.priceMrp)
                holder.priceLayout.visibility = View.VISIBLE
                spannableString.setSpan(
                    StrikethroughSpan(), 0, singleItem.priceMrp.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                if (singleItem.percentOffer != null && singleItem.percentOffer.isNotEmpty()) {
                    holder.strikePrice.text = spannableString
                    holder.strikePrice.visibility = View.VISIBLE
                    holder.discountText.text = singleItem.percentOffer
                    holder.discountText.visibility = View.VISIBLE
                } else {
                    holder.strikePrice.visibility = View.GONE
                    holder.discountText.visibility = View.GONE
                }
            } else {
                // When there is no MRP, both the struck price and the whole price layout are
                // hidden.
                holder.strikePrice.visibility = View.GONE
                holder.priceLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // Discount text color
        try {
            // The colour is applied only when it starts with "#". Color.parseColor throws on a
            // malformed value, which is caught here and leaves the previous colour in place.
            val subtextColor = sectionData.subtext_color
            if (subtextColor != "" && subtextColor.startsWith("#")) {
                holder.discountText.setTextColor(Color.parseColor(subtextColor))
            }
        } catch (e: Exception) {
        }

        // Price text
        if (singleItem.priceOffer != null && singleItem.priceOffer.isNotEmpty()) {
            // The offer price is shown when present. Otherwise the MRP is shown and priceLayout is
            // hidden, which overrides the visibility the MRP block just set.
            holder.price.text = singleItem.priceOffer
            holder.price.visibility = View.VISIBLE
        } else {
            holder.price.text = singleItem.priceMrp
            holder.price.visibility = View.VISIBLE
            holder.priceLayout.visibility = View.GONE
        }

        // Click listener
        holder.itemView.setOnClickListener {
            // The pincode is set on the shared tracker before the lead is sent so the lead carries
            // it. The position is the one captured at bind time.
            val trackerInstance = LeadsTracker.getInstance()
            trackerInstance.setPincode(sectionData.pincode)
            trackerInstance.sendJdMartTabLeadClick(
                sectionData, singleItem, "", position, "Click",
                sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData
            )
            DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jd_mart_combo_tab_item2, parent, false)
        return TabItemViewHolder(view)
    }
}
