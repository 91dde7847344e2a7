/*
 * Turns each entry of one JdmartTabListData section into a tile showing its label, an image frame
 * with an optional coloured border, spec text, an offer price with a struck-through MRP, and a
 * click action. Tile width and image height are worked out again on every bind from the activity's
 * display metrics and the item's "x:y" aspect ratio, so the layout follows the current screen.
 * Formatting steps that can throw, such as drawable casts and colour parsing, are wrapped so that
 * a bad value leaves that one detail unchanged and does not stop the bind. A click first reports
 * the item to LeadsTracker with the section's pincode, location and the item's event data, then
 * passes the item's link to DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * The adapter holds one section for its whole life, and both the item count and every bind read
 * sectionData.data directly, so that list has to stay in step with what the RecyclerView has been
 * told.
 */
class JdmartTabAdapter(private val activity: Activity,
                       private val sectionData: JdmartTabListData, viewType: Int) : RecyclerView.Adapter<JdmartTabAdapter.JdmartTabViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdmartTabViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_type_ctid_242_type_1, parent, false)
        return JdmartTabViewHolder(view)
    }

    override fun onBindViewHolder(holder: JdmartTabViewHolder, position: Int) {
        val singleItem = sectionData.data[position]
        if (singleItem.lbl != null) {
            holder.header.text = singleItem.lbl
        } else {
            holder.header.text = ""
        }

        // The border is drawn as a 2px stroke in borderColor only when border is exactly "1" and a
        // colour is given; otherwise the stroke width is set to 0. A background that is not a
        // GradientDrawable, or an unparsable colour, is swallowed here.
        try {
            if (sectionData.border != null && sectionData.border == "1" && sectionData.borderColor != null && sectionData.borderColor.isNotEmpty()) {
                val shape = holder.imageLayout.background.mutate() as GradientDrawable
                shape.setStroke(2, Color.parseColor(sectionData.borderColor))
            } else {
                val shape = holder.imageLayout.background.mutate() as GradientDrawable
                shape.setStroke(0, ContextCompat.getColor(activity, R.color.transparent))
            }
        } catch (e: Exception) {
        }

        // set Height
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        var screenWidth = metrics.widthPixels

        if (singleItem.img != null) {
            val url = sectionData.imgBasePath + singleItem.img
            val aspRatio: String = singleItem.aspratio
            var width = screenWidth
            try {
                // Two tiles share the screen after 56dp of spacing. For example, at 1080px and
                // density 3 the width is 1080 − 168 = 912, and halved that gives 456px.
                width = screenWidth -
                        (56 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                width /= 2
            } catch (e: Exception) {
            }
            var height = width
            // An aspect ratio "x:y" scales the height by y/x, so "4:3" at width 456 gives 342. A
            // value with no colon or a non-numeric part falls back to a square.
            if (aspRatio.trim().isNotEmpty()) {
                try {
                    val temp = aspRatio.split(":".toRegex()).toTypedArray()
                    val x = temp[0].toFloat()
                    val y = temp[1].toFloat()
                    height = (width * (y / x)).toInt()
                } catch (e: Exception) {
                    height = width
                }
            }

            // The cast requires the image frame's parent in the item layout to be a
            // RelativeLayout.
            val params = holder.imageLayout.layoutParams as RelativeLayout.LayoutParams
            params.height = height

            try {
                val leftMargin = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                val rightMargin =
                        (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                params.leftMargin = leftMargin
                params.rightMargin = rightMargin
            } catch (e: Exception) {
            }

            holder.imageLayout.layoutParams = params
            // The outer tile is given the same width as the image frame, so the text below lines
            // up with the image.
            holder.parentLayout.layoutParams.width = width

            // The image is loaded with 6dp padding, center-crop scaling, a fixed placeholder and
            // normal priority.
            val padding = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, url, 0, padding,
                    ImageLoader.SCALE_CENTER_CROP, 2131233722,
                    Priority.NORMAL)
        } else {
            Glide.clear(holder.icon)
            holder.icon.setImageDrawable(null)
            // Without an image, the tile is half the screen minus 30dp. For example, 1080 / 2 − 90
            // = 450px at density 3.
            try {
                screenWidth = screenWidth / 2 -
                        (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }
            holder.parentLayout.layoutParams.width = screenWidth
        }

        // Spec segments joined by "|~|" are shown with a single "|" between them, and the view is
        // hidden when specs is null or empty.
        if (singleItem.specs != null && singleItem.specs.length > 0) {
            var splitSpecs: String = singleItem.specs.trim()
            splitSpecs = splitSpecs.replace("|~|", "|")
            holder.specs.text = splitSpecs
            holder.specs.visibility = View.VISIBLE
        } else {
            holder.specs.visibility = View.GONE
        }

        // When an offer price exists, it becomes the main price and the MRP is shown struck
        // through beside it. When there is no offer, the MRP becomes the plain main price and the
        // struck line is hidden.
        if (singleItem.priceOffer.length > 0) {
            holder.price.text = singleItem.priceOffer.trim()
            if (singleItem.priceMrp.length > 0) {
                val mrpPrice = singleItem.priceMrp.trim()
                val spannableString = SpannableString(mrpPrice)
                val strike = StrikethroughSpan()
                val lengthOfMrp = singleItem.priceMrp.trim().length
                spannableString.setSpan(strike, 0, lengthOfMrp, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                holder.strikePrice.text = spannableString
                holder.strikePrice.visibility = View.VISIBLE
            } else {
                holder.strikePrice.visibility = View.GONE
            }
        } else {
            holder.price.visibility = View.VISIBLE
            holder.price.text = singleItem.priceMrp
            holder.strikePrice.visibility = View.GONE
        }

        try {
            // The section's subtext colour tints only the price, and only when it begins with "#";
            // a colour that cannot be parsed is ignored.
            if (sectionData.subtext_color != "") {
                if (sectionData.subtext_color.startsWith("#")) {
                    holder.price.setTextColor(Color.parseColor(sectionData.subtext_color))
                }
            }
        } catch (E: Exception) {
        }

        // The item and position are captured per bind, so each click reports and opens the entry
        // that was bound.
        holder.itemView.setOnClickListener { view ->
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.pincode)
            leadsTracker.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click",sectionData.ll,sectionData.city,sectionData.area,singleItem.eventData)

            DeepLinkRouter.getInstance().routeUrl(
                    activity, singleItem.link,
                    singleItem, sectionData
            )
        }
    }

    /**
     * A null data list counts as empty, so no binds happen.
     */
    override fun getItemCount(): Int {
        return if (sectionData.data != null) sectionData.data.size else 0
    }

    /**
     * Child views are looked up once per inflated view and then reused on every rebind.
     */
    class JdmartTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val header: TextView = itemView.findViewById(2131369851)
        val specs: TextView = itemView.findViewById(2131369962)
        val price: TextView = itemView.findViewById(R.id.tvPrice)
        val strikePrice: TextView = itemView.findViewById(R.id.tvStrikePrice)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentLayout)
    }
}
