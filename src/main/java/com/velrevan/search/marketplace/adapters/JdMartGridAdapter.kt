/*
 * Binds one JdmartTabListData section into a RecyclerView as image tiles, with an optional title
 * and, for viewType 3, a tag. Tile width comes from the screen width minus 121dp. It is split
 * three ways when viewType is 3 and the section has exactly three items, and four ways otherwise.
 * Image height follows the item's aspect ratio, and the image container can take a border colour
 * from the section. A tap sends a B2B lead when isJDMart is set and a tab lead otherwise, then
 * routes the item's link.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartGridAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val viewType: Int,
    private val isJDMart: Boolean
) : RecyclerView.Adapter<JdMartGridAdapter.GridItemViewHolder>() {

    /**
     * Caches the tile's image, title, tag and container views once per inflated row.
     */
    class GridItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imageview)
        val title: TextView = itemView.findViewById(R.id.title_lbl)
        val tag: TextView = itemView.findViewById(R.id.tvTag)
        val imageContainer: RelativeLayout = itemView.findViewById(R.id.image_container)
    }

    /**
     * Returns 0 for a null list, which keeps the `!!` in onBindViewHolder from being reached
     * without data.
     */
    override fun getItemCount(): Int {
        return if (sectionData.data != null) {
            sectionData.data!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        val singleItem = sectionData.data!![position]

        // The title is hidden first so a recycled tile does not keep the previous item's label
        // when this item has none.
        holder.title.visibility = View.GONE
        if (singleItem.lbl != null && !TextUtils.isEmpty(singleItem.lbl)) {
            holder.title.text = singleItem.lbl
            holder.title.visibility = View.VISIBLE
        }

        val url = sectionData.imgBasePath + singleItem.img
        val aspectRatio = singleItem.aspratio

        // Get screen width
        val displaymetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        var width = displaymetrics.widthPixels

        try {
            // At 1080px and density 3, 121dp is 363px, leaving 717px. That gives 717/3 = 239 per
            // tile for three columns, or 717/4 = 179 for four (integer division). If this throws,
            // width stays at the full screen width.
            if (3 == viewType) {
                if (sectionData != null && sectionData.data != null && sectionData.data!!.size == 3) {
                    val widthInPixel = 121 * VectorApp.getInstance().resources.displayMetrics.density
                    width = width - widthInPixel.toInt()
                    width = width / 3
                } else {
                    val widthInPixel = 121 * VectorApp.getInstance().resources.displayMetrics.density
                    width = width - widthInPixel.toInt()
                    width = width / 4
                }
            } else {
                val widthInPixel = 121 * VectorApp.getInstance().resources.displayMetrics.density
                width = width - widthInPixel.toInt()
                width = width / 4
            }
        } catch (e: Exception) {
        }

        val params = holder.image.layoutParams as RelativeLayout.LayoutParams
        val imgConParams = holder.imageContainer.layoutParams as RelativeLayout.LayoutParams

        // The size is set only when the ratio parses. "3:4" with width 239 gives a height of
        // 239*(4/3), truncated to 318. Otherwise the image keeps its layout's own size.
        if (aspectRatio != null) {
            val trimmedRatio = aspectRatio.trim { it <= ' ' }
            if (trimmedRatio.isNotEmpty()) {
                try {
                    val firstValue = aspectRatio.split(":")[0].toFloat()
                    val secondValue = aspectRatio.split(":")[1].toFloat()
                    params.height = (width * (secondValue / firstValue)).toInt()
                    params.width = width
                } catch (e: Exception) {
                }
            }
        }

        // Both margins are set to 0px, since widthInPixel is 0.
        var widthInPixel = 0f
        try {
            params.leftMargin = (widthInPixel * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            params.rightMargin = (widthInPixel * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (e: Exception) {
        }

        holder.image.layoutParams = params

        // Border handling
        if (sectionData != null && sectionData.border != null && sectionData.border == "1") {
            try {
                val shape = holder.imageContainer.background.mutate() as GradientDrawable
                if (sectionData.borderColor != null) {
                    shape.setStroke(1, Color.parseColor(sectionData.borderColor))
                }
            } catch (e: Exception) {
            }
            // The container receives the same LayoutParams object as the image, so both share its
            // width, height and margins.
            holder.imageContainer.layoutParams = params
        }

        // The image loads with radius 0 in SCALE_BLUR mode, with no_image_multi passed as the
        // fallback image.
        ImageLoader.getInstance().loadImageWithDefaultListener(
            holder.image, url, 0, 0,
            ImageLoader.SCALE_BLUR, R.drawable.no_image_multi, Priority.NORMAL
        )

        // Only viewType 3 sets the tag. INVISIBLE rather than GONE keeps the tag's space, so tiles
        // with and without a tag stay aligned.
        if (viewType == 3) {
            if (singleItem.tag != null && singleItem.tag.isNotEmpty()) {
                holder.tag.text = singleItem.tag
                holder.tag.visibility = View.VISIBLE
            } else {
                holder.tag.visibility = View.INVISIBLE
            }
        }

        holder.itemView.setOnClickListener {
            try {
                JdMartUtils.log("1 link => ${singleItem.link}")
                val trackerInstance = LeadsTracker.getInstance()
                trackerInstance.setPincode(sectionData.pincode)
                JdMartUtils.log("ctid 1 cttype 1=>${sectionData.ll}")

                val ctbuf = "ctid_1_" + sectionData.ctidType + "_" +
                        (singleItem.lbl ?: "").replace(" ", "_")

                // Builds the ctid for a B2B lead. For example, ctid 5, ctidType "p" and label "Red
                // Shoes" give "ctid_5_p_Red-Shoes_product".
                if (isJDMart) {
                    val ctid = "ctid_" + sectionData.ctid + "_" + sectionData.ctidType + "_" +
                            (singleItem.lbl ?: "").replace(" ", "-") + "_product"
                    trackerInstance.sendJdMartB2bLeadClick(
                        sectionData, singleItem, "", position, ctid, sectionData.ll,
                        sectionData.city, sectionData.area, singleItem.eventData
                    )
                } else {
                    trackerInstance.sendJdMartTabLeadClick(
                        sectionData, singleItem, "", position, "Click", sectionData.ll,
                        sectionData.city, sectionData.area, singleItem.eventData
                    )
                }

                DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        // Inflates the tile with the parent supplying layout params but without attaching it,
        // since RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jd_mart_tab_grid, parent, false)
        return GridItemViewHolder(view)
    }
}
