/*
 * Sizes and binds the image tiles of one product section. Each tile is half the screen width minus
 * 30dp wide, and its height comes from the item's aspect-ratio string. The image is loaded from
 * the section's base path joined with the item's path, and a tap records a lead and then routes
 * the item's link. Every row reads from the one JdmartTabListData given to the constructor, so its
 * data list, base path, pincode, location and ctidType are shared by all rows. There is one view
 * type, so every holder is a JdMartImageHolder.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartProductAdapter2(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val isJDMart: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * data!! is reached only when data is non-null, because getItemCount reports zero for null
     * data. Rows whose img is null get no sizing, no image and no click handling.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val singleItem = sectionData.data!![position]
        if (singleItem.img != null && holder is JdMartImageHolder) {
            val imageHolder = holder as JdMartImageHolder
            val realImageURL = sectionData.imgBasePath + singleItem.img

            var imgH = 0
            var imgW = 0
            val ar = singleItem.aspratio


            // Width comes from the activity window's display, not from the parent, so tiles are
            // sized against the whole screen.
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            val width = displaymetrics.widthPixels
            try {
                // Example: a 1080 px screen at density 3 gives left = 90 and imgW = 540 - 90 =
                // 450. If reading resources throws, the tile falls back to the full screen width.
                val left =
                    (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                imgW = width / 2 - left

            } catch (e: Exception) {
                imgW = width
            }




            // Tiles are square by default. They stay square when aspratio is null or blank, has no
            // second part, or is not numeric, because every parse failure lands in the catch
            // below.
            imgH = imgW

            // Aspect ratio is given as "first:second"; height scales the width by second / first
            if (ar != null && ar.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    val heightWidth =
                        ar.split(":".toRegex())
                            .toTypedArray()
                    val height = heightWidth[0].toFloat()
                    val width = heightWidth[1].toFloat()
                    // Example: aspratio "4:3" with imgW 450 gives 450 * (3 / 4) = 337.5, which
                    // truncates to 337. This local width shadows the screen width above.
                    imgH = (imgW * (width / height)).toInt()
                } catch (e: Exception) {
                    imgH = imgW
                }

            }

            val lp2 = imageHolder.icon.layoutParams as RelativeLayout.LayoutParams

            lp2.height = imgH
            lp2.width = imgW
            try {
                // Both margins multiply by 0, so they are always zero whatever the density.
                lp2.leftMargin =
                    (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                lp2.rightMargin =
                    (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            imageHolder.icon.layoutParams = lp2

            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageHolder.icon,
                realImageURL,
                0,
                0,
                ImageLoader.SCALE_CENTER_CROP,
                R.drawable.logo_placeholder,
                Priority.NORMAL
            )


            holder.itemView.setOnClickListener { view ->
                val leadsTracker = LeadsTracker.getInstance()
                // The pincode is set on the shared tracker before either lead call, so the lead
                // carries this section's pincode.
                leadsTracker.setPincode(sectionData.pincode)
                // isJDMart picks the B2B lead call over the tab lead call. Both receive the same
                // arguments, with an empty string third.
                if (isJDMart) {
                    // Spaces become hyphens, so label "Steel Pipe" with ctidType 7 logs
                    // "ctid_5_7_Steel-Pipe_product". catPos is used only in this log line.
                    val productName = (singleItem.lbl ?: "").replace(" ", "-")
                    val catPos = "ctid" + "_5_" + sectionData.ctidType + "_" + productName + "_product"
                    JdMartUtils.log("li 5," + sectionData.ctidType + " =>" + catPos)

                    leadsTracker.sendJdMartB2bLeadClick(
                        sectionData, singleItem, "", position,
                        "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData
                    )
                } else
                    leadsTracker.sendJdMartTabLeadClick(
                        sectionData, singleItem, "", position,
                        "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData
                    )

                // Routing runs after the lead call on every tap, whatever isJDMart is.
                DeepLinkRouter.getInstance()
                    .routeUrl(activity, singleItem.link, singleItem, sectionData)


            }
        } else {
            holder.itemView.setOnClickListener(null)
            if (holder is JdMartImageHolder) {
                Glide.clear(holder.icon)
                holder.icon.setImageDrawable(null)
            }
        }
    }

    override fun getItemCount(): Int {
        return sectionData.data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jdmart_product_item2, parent, false)
        return JdMartImageHolder(view)
    }

    class JdMartImageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<View>(R.id.ivIcon) as ImageView
    }
}
