/*
 * Turns each entry of one JdmartTabListData section into a product tile, using two alternative
 * title and offer blocks that are switched by the isJdMartOrMP flag. Every tile takes its image
 * height from the aspect ratio of the first item in the section, so all tiles in a row match in
 * height, and each tile's width is set to 40% of the screen. The same flag chooses the image
 * padding and which LeadsTracker call a click makes before the item's link is opened through
 * DeepLinkRouter. Formatting steps that can throw are wrapped so that a bad value leaves that
 * detail unchanged.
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
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

import kotlin.math.roundToInt

/**
 * isJdMartOrMP is fixed for the adapter's life, so every tile uses the same title block and the
 * same tracking path.
 */
class ProductTabAdapter(private val activity: Activity, private val sectionData: JdmartTabListData, viewType: Int, private val isJdMartOrMP: Boolean) : RecyclerView.Adapter<ProductTabAdapter.ProductTabViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductTabViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.best_deal_item, parent, false)
        return ProductTabViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductTabViewHolder, position: Int) {

        // Both blocks are set on every bind, so that exactly one of them is visible.
        if (isJdMartOrMP) {
            holder.linJdmart.visibility = View.VISIBLE
            holder.linMp.visibility = View.GONE
        } else {
            holder.linMp.visibility = View.VISIBLE
            holder.linJdmart.visibility = View.GONE
        }

        val singleItem = sectionData.data[position]
        // The label is split on "|~|" and only the first segment is shown, in both title views.
        // For example, "Shoes|~|Brand" shows "Shoes".
        holder.title.text = ""
        holder.titleJd.text = ""
        if (singleItem.lbl != null && singleItem.lbl.length > 0) {
            val splitString = singleItem.lbl.split("|~|")
            for (i in splitString.indices) {
                when (i) {
                    0 -> {
                        holder.title.text = splitString[i]
                        holder.titleJd.text = splitString[i]
                    }

                }
            }
        }


        // An empty percentOffer hides both offer views; otherwise both are shown and tinted with
        // the subtext colour when it begins with "#".
        if (singleItem.percentOffer != "") {
            holder.offerTitle.visibility = View.VISIBLE
            holder.offerTitleJd.visibility = View.VISIBLE
            holder.offerTitle.text = singleItem.percentOffer
            holder.offerTitleJd.text = singleItem.percentOffer

            try {
                if (sectionData.subtext_color != "") {
                    if (sectionData.subtext_color.startsWith("#")) {
                        holder.offerTitle.setTextColor(Color.parseColor(sectionData.subtext_color))
                        holder.offerTitleJd.setTextColor(Color.parseColor(sectionData.subtext_color))
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            holder.offerTitle.visibility = View.GONE
            holder.offerTitleJd.visibility = View.GONE
        }

        val url = sectionData.imgBasePath + singleItem.img
        // The first item's ratio is used for every tile. Binds only run when data is non-empty, so
        // index 0 exists.
        val aspRatio: String? = sectionData.data[0].aspratio
        // set Height
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        var width = metrics.widthPixels

        // For example, at 1080px and density 3 the width is (1080 − 156) / 2 = 462px.
        try {
            width =
                    width - (52 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            width /= 2
        } catch (e: Exception) {
        }
        var height = width
        // A ratio "x:y" gives height = width × y/x. A null, blank or malformed value keeps the
        // image square.
        if (aspRatio != null && aspRatio.trim().isNotEmpty()) {
            try {
                val temp = aspRatio.split(":".toRegex()).toTypedArray()
                val x = temp[0].toFloat()
                val y = temp[1].toFloat()
                height = (width * (y / x)).toInt()
            } catch (e: Exception) {
                height = width
            }
        }

        // The image frame sits in a LinearLayout, and both its width and its height are fixed
        // here.
        val params = holder.imageLayout.layoutParams as LinearLayout.LayoutParams

        params.height = height
        params.width = width

        try {
            val leftMargin = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            val rightMargin =
                    (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            params.leftMargin = leftMargin
            params.rightMargin = rightMargin
        } catch (e: Exception) {
        }

        holder.imageLayout.layoutParams = params

        // The icon keeps the frame's height but is 22dp narrower, so at density 3 it is 462 − 66 =
        // 396px wide.
        val paramsImage = holder.icon.layoutParams as RelativeLayout.LayoutParams
        val imgMargin = (22 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        paramsImage.height = height
        paramsImage.width = width - imgMargin

        holder.icon.layoutParams = paramsImage

        // The item view is set to (screen − 20%) / 2, so at 1080px it is (1080 − 216) / 2 = 432px
        // wide. This can differ from the image width worked out above.
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val extraSpace = (screenWidth * 0.2).roundToInt()
        holder.itemView.layoutParams.width = (screenWidth - extraSpace) / 2
        holder.itemView.requestLayout()

        // Both paths use rounded scaling; only the padding differs, with 4dp for the JdMart block
        // and none otherwise.
        if (isJdMartOrMP) {
            val padding = (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, url, 0, padding,
                    ImageLoader.SCALE_ROUNDED, 2131233722,
                    Priority.NORMAL)
        } else {
            val padding = 0
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, url, 0, padding,
                    ImageLoader.SCALE_ROUNDED, 2131233722,
                    Priority.NORMAL)
        }


        // On the JdMart path the tracking tag is built from ctidType and viewall.ctitle with
        // spaces turned to hyphens. For example, "A" and "Top Deals" give
        // "ctid_250_A_Top-Deals_product"; this tag is logged and sent as a category click. The
        // other path sends a plain click with DeepLinkRouter.shopHomeTag in the place of the
        // section's ll value.
        holder.itemView.setOnClickListener { view ->
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.pincode)
            if (isJdMartOrMP) {
                val ctidType = sectionData.ctidType
                val ctitle = sectionData.viewall.ctitle
                val titleTab = "ctid_250_" + ctidType + "_" + ctitle.replace(" ", "-") + "_product"
                JdMartUtils.log("li 250" + titleTab)
                leadsTracker.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, titleTab, sectionData.ll,sectionData.city,sectionData.area,singleItem.eventData)
            }else{
                leadsTracker.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", DeepLinkRouter.shopHomeTag,sectionData.city,sectionData.area,singleItem.eventData)
            }

            DeepLinkRouter.getInstance().routeUrl(
                    activity, singleItem.link,
                    singleItem, sectionData
            )
        }
    }

    /**
     * A null data list counts as empty.
     */
    override fun getItemCount(): Int {
        return if (sectionData.data != null) sectionData.data.size else 0
    }

    class ProductTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(2131366118)
        val title: TextView = itemView.findViewById(R.id.title)
        val titleJd: TextView = itemView.findViewById(2131369577)
        val offerTitle: TextView = itemView.findViewById(2131366828)
        val offerTitleJd: TextView = itemView.findViewById(2131366829)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)

        init {
            // The main and full layouts are looked up but not kept.
            val mainLayout: LinearLayout = itemView.findViewById(2131365888)
            val fullLayout: LinearLayout = itemView.findViewById(2131364596)
        }

        /**
         * These are the two alternative containers that onBindViewHolder switches between.
         */
        val linMp: LinearLayout = itemView.findViewById(R.id.lin_mp)
        val linJdmart: LinearLayout = itemView.findViewById(R.id.lin_jdmart)
    }
}
