/*
 * Turns one JdmartTabListData section into a grid of tappable tiles, one for each entry in
 * section.data. onCreateViewHolder picks one of two row layouts based on isJdMart.
 * onBindViewHolder fills the label and price text, sizes the image box, loads the image and
 * applies the tab colour, then attaches a click listener. Every tile is half the screen width
 * minus 30dp wide, and its height comes from the first item's aspect ratio, so all tiles in a
 * section share one size. A click records a lead through LeadsTracker and then passes the item's
 * link to DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * The section carries the item list and the values shared by every tile: imgBasePath,
 * subtext_color, pincode, city, area and ll.
 */
class JdMartTabAdapter3(private val activity: Activity, private val section: JdmartTabListData, viewType: Int, private val isJdMart: Boolean = false) : RecyclerView.Adapter<JdMartTabAdapter3.JdMartTabViewHolder>() {

    /**
     * Both row layouts must contain all six ids. Each findViewById result is stored in a non-null
     * property, so a missing view throws as soon as the holder is created.
     */
    class JdMartTabViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val icon: ImageView = itemView.findViewById(R.id.mobile_icon)
        val title: TextView = itemView.findViewById(com.visa.R.id.title)
        val offerTitle: TextView = itemView.findViewById(R.id.offer_title)
        val offerPrice: TextView = itemView.findViewById(R.id.offer_price)
        val cLRoot: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val innerLayout:LinearLayout=itemView.findViewById(R.id.full_layout)
        val defaultBackground: Drawable.ConstantState? = innerLayout.background?.constantState
    }

    override open fun getItemCount(): Int {
        // A section with null data shows no tiles, so onBindViewHolder is never called for it.
        if (section?.data != null) return section.data.size
        return 0
    }

    override open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdMartTabViewHolder {
        if(isJdMart){
            JdMartUtils.log("is jd mart=> $isJdMart")
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_jd_mart_tab2, parent, false)
            return JdMartTabViewHolder(v)
        }else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_jd_mart_tab, parent, false)
            return JdMartTabViewHolder(v)
        }
    }

    override open fun onBindViewHolder(holder: JdMartTabViewHolder, position: Int) {
        // The position indexes straight into section.data, so that list must not change size
        // unless the adapter is notified.
        val singleItem = section.data[position]
        holder?.let { holder ->
            holder.title.setText(singleItem.lbl)
            // The price text is set in order: percentOffer first, then the two blocks below
            // overwrite offerPrice whenever priceMrp is present.
            if (singleItem.percentOffer.isNotEmpty()) {
                holder.offerTitle.visibility = View.GONE
                holder.offerPrice.visibility = View.VISIBLE
                holder.offerPrice.text = singleItem.percentOffer
            } else {
                holder.offerTitle.visibility = View.GONE
                holder.offerPrice.visibility = View.GONE
            }
            if (singleItem.priceMrp.isNotEmpty() && singleItem.priceOffer.isNotEmpty()) {
                holder.offerTitle.visibility = View.VISIBLE
                // The "Starting at " prefix is removed and the rupee sign is added, so a
                // priceOffer of "Starting at 499" is shown as "₹499".
                holder.offerPrice.visibility = View.VISIBLE
                holder.offerPrice.text = "\u20B9" + singleItem.priceOffer.replace(
                        "Starting at ",
                        ""
                    )
            }
            // When only the MRP is known it is shown in place of the offer price, with the same
            // prefix handling.
            if (singleItem.priceMrp.isNotEmpty() && singleItem.priceOffer.isEmpty()) {
                holder.offerTitle.visibility = View.VISIBLE
                holder.offerPrice.visibility = View.VISIBLE
                holder.offerPrice.text = "\u20B9" + singleItem.priceMrp.replace(
                        "Starting at ",
                        ""
                    )
            }
            // The colour is applied only when it contains "#". Color.parseColor throws on a
            // malformed value such as "#12"; the catch then leaves the layout's default text
            // colour.
            try {
                var subTextColor = section.subtext_color
                if (subTextColor != "") {
                    if (subTextColor.contains("#")) {
                        holder.offerPrice.setTextColor(Color.parseColor(subTextColor))
                    }
                }
            } catch (e: Exception) {

            }

            // The URL is a plain concatenation, so imgBasePath must end where the item's relative
            // img path begins.
            var imgUrl = section.imgBasePath + singleItem.img
            // The ratio is read from the first item only, so every tile in the section gets the
            // same height. data[0] exists here because getItemCount returns a positive count.
            val aspect = section.data[0].aspratio
            val display = activity.getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            var width = outMetrics.widthPixels
            try {
                val padding: Int = 30

                // On a 1080px-wide screen at density 3.0 this gives 1080 − 90 = 990, halved to
                // 495px per tile.
                width -= (padding * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                width = width / 2
            } catch (e: Exception) {

            }

            // Height follows the first item's aspect ratio ("width:height"), falling back to the width
            val height = aspect?.let {
                // Characters up to and including the space are trimmed. A null or blank ratio
                // falls through to a square tile.
                if (it.trim { ch -> ch <= ' ' }.isNotEmpty()) {
                    try {
                        // The ratio is "width:height". For example, "4:3" with width 495 gives 495
                        // × 3 / 4 = 371px. A value with no ":" or with non-numeric parts throws,
                        // and the tile falls back to a square.
                        val ratio = it.split(":")
                        val factorWidth = ratio[0].toFloat()
                        val factorHeight = ratio[1]
                        val i = (width * (factorHeight.toFloat() / factorWidth)).toInt()
                        i
                    } catch (e: Exception) {
                        width
                    }
                } else width
            } ?: width

            // This cast requires rlImage to sit directly inside a LinearLayout in both layouts.
            // The same params object is mutated and then assigned back below, which makes the view
            // re-measure.
            val params = holder.cLRoot
                .layoutParams as LinearLayout.LayoutParams
            params.height = height
            params.width = width

            try {
                val padding: Int = 0

                params.leftMargin =
                    (padding * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                params.rightMargin =
                    (padding * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            holder.cLRoot.layoutParams = params
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics)

            ImageLoader.getInstance().loadImageWithDefaultListener(
                holder.icon, imgUrl, 0, 0,
                ImageLoader.SCALE_CENTER_CROP, R.drawable.logo_place_holder, Priority.NORMAL
            )

            // Unlike subtext_color, this value is parsed outside any try block. It must therefore
            // be a string Color.parseColor accepts, such as "#FFEEDD".
            if (singleItem.tab_color != null && singleItem.tab_color.isNotEmpty()) {
                holder.innerLayout.setBackgroundColor(Color.parseColor(singleItem.tab_color))
            } else {
                holder.innerLayout.background = holder.defaultBackground?.newDrawable()
            }


            // The listener is replaced on every bind, so it always captures the singleItem and
            // position of the item currently shown in this row.
            holder?.itemView?.setOnClickListener {
                val leadsTracker = LeadsTracker.getInstance()
                // The pincode is set on the shared tracker before either lead call, so both lead
                // variants carry it.
                leadsTracker.setPincode(section.pincode)
                // JdMart tiles send the B2B lead tagged with section.ll. Other tiles send the tab
                // lead tagged with DeepLinkRouter.shopHomeTag.
                if (isJdMart){
                    val ll=section.ll
                    AppLogger2.logMessage("li 250,9=> $ll")
                    leadsTracker.sendJdMartB2bLeadClick(  section,singleItem,"",position,"Click",
                        ll,
                        section.city,
                        section.area,
                        singleItem.eventData
                        )
                }else {
                    leadsTracker.sendJdMartTabLeadClick(
                        section, singleItem, "",
                        position, "Click",
                        DeepLinkRouter.shopHomeTag,
                        section.city,
                        section.area,
                        singleItem.eventData
                    )
                }

                val deepLinkRouter = DeepLinkRouter.getInstance();

                // Routing runs after tracking in both branches, so the lead is recorded before the
                // user leaves the screen.
                deepLinkRouter.routeUrl(activity,singleItem.link,singleItem,section)
            }
        }

    }

}
