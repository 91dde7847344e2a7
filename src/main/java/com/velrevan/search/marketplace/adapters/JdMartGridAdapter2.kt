/*
 * Binds each entry of a JdmartTabListData section into a grid cell inflated from
 * list_item_hp_grid2. onBindViewHolder sets the cell width from the screen width and sizes the
 * image container from that width and the entry's aspect ratio. It then loads the image with Glide
 * and shows either a struck-through MRP with an offer price or a single price. On click, isJDMart
 * decides whether a B2B lead or a tab lead is sent, and then the entry's link is routed.
 * GridItemHolder looks up its child views once, when the holder is created.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker
import kotlin.math.roundToInt

class JdMartGridAdapter2(private  val activity: Activity,private val sectionData: JdmartTabListData, viewType: Int,private val isJDMart:Boolean) : RecyclerView.Adapter<JdMartGridAdapter2.GridItemHolder>() {

    /**
     * A null data list counts as zero items, so the grid then shows nothing.
     */
    override fun getItemCount(): Int {
        val size: Int
        return if (sectionData.data != null) {
            size = sectionData.data.size
            size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: GridItemHolder, position: Int) {
        val currentItem = sectionData.data[position]

        if (currentItem.lbl != null && currentItem.lbl.length > 0) {
            holder.header.setText(currentItem.lbl)
            holder.header.setVisibility(View.VISIBLE)
        } else {
            holder.header.setVisibility(View.GONE)
        }



        // A cell takes half of the screen left after removing 17% of its width, minus 14dp. At
        // 1080px and density 3 this is (1080 - 184) / 2 - 42 = 406px. requestLayout makes the new
        // width take effect on a reused view.
        val scWid = 0.17

        // Fetch deice width
        val displayMetrics = DisplayMetrics()
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val pxTotalPadding = (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
        val width = (screenWidth - (scWid * screenWidth).roundToInt()) / 2
        // fetched width
        holder.itemView.layoutParams.width = width - pxTotalPadding
        holder.itemView.requestLayout()


        val img_path = sectionData.imgBasePath + currentItem.img

        val asp = currentItem.aspratio
        // The width is read back from layoutParams, so this must follow the width assignment
        // above. With it, the image container matches the cell.
        val g_width = holder.itemView.layoutParams.width

        val needed_width = g_width
        var needed_height = g_width

        // Height stays equal to the width unless aspratio parses as "width:height". For example,
        // "1:1" keeps 406 x 406, and "4:5" gives 406 x 507. A value with no colon or with
        // non-numeric parts throws and is caught, which leaves the image square.
        if (!asp.trim { it <= ' ' }.isEmpty()) {
            try {
                // aspect ratio is given as "width:height"
                val ratioWidth = asp.split(":".toRegex()).toTypedArray()[0].toFloat()
                val ratioHeight = asp.split(":".toRegex()).toTypedArray()[1].toFloat()

                val ratio = ratioHeight / ratioWidth

                needed_height = (needed_width * ratio).toInt()

            } catch (ex: Exception) {

            }

        }

        // The cast requires imageContainer's parent to be a ConstraintLayout.
        val layoutParams = holder.imageContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = needed_height
        layoutParams.width = needed_width
        holder.imageContainer.setLayoutParams(layoutParams)

        // The path goes through HomepageUtils.resolveImageUrl first. The builder gets the
        // productholder drawable and DiskCacheStrategy.ALL, which keeps both the source and the
        // transformed image on disk, and then loads into icon.
        val builder = Glide.with(VectorApp.getInstance())
                .load(HomepageUtils.resolveImageUrl(activity, img_path, ""))
        builder.placeholder(R.drawable.productholder)
        builder.dontAnimate()
        builder.centerCrop()
        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        builder.listener(ImageLoadListener())
        builder.into(holder.icon)


        // The struck-through layout needs both priceMrp and priceOffer to be non-empty. The MRP is
        // wrapped in strike and grey font tags and rendered through Html.fromHtml.
        if (currentItem.priceMrp != "" && !currentItem.priceOffer.isNullOrEmpty()) {
            var text: String

            holder.strikePrice.setText(currentItem.priceMrp)

            text = currentItem.priceMrp
            text = "<strike><font color='#717171'>" + text.trim().toString() + "</font></strike>"
            holder.strikePrice.setText(Html.fromHtml(text))
            holder.strikePrice.setVisibility(View.VISIBLE)

            // percentOffer is shown only when it has text. Its colour below comes from the
            // section's subtext_color.
            if (currentItem.percentOffer != "") {
                holder.percentOffer.setText(currentItem.percentOffer)
                holder.percentOffer.setVisibility(View.VISIBLE)
            } else {
                holder.percentOffer.setVisibility(View.GONE)
            }


            if (currentItem.priceOffer != "") {
                holder.price.setText(currentItem.priceOffer)
                holder.price.setVisibility(View.VISIBLE)
            }


            // A colour is used only if it contains '#'. Color.parseColor throws on a malformed
            // value, and the catch keeps the existing colour.
            try {
                val subTextColor = sectionData.subtext_color
                if (subTextColor != "") {
                    if (subTextColor.contains("#")) {
                        holder.percentOffer.setTextColor(Color.parseColor(subTextColor))
                    }
                }
            } catch (e: Exception) {

            }

        } else {
            // With one price missing, price shows the trimmed MRP when it has non-blank text,
            // otherwise the trimmed offer. The strike and percent views are hidden so reused cells
            // do not keep them.
            if (currentItem.priceMrp.trim().length > 0) {
                holder.price.setText(currentItem.priceMrp.trim())
            } else {
                holder.price.setText(currentItem.priceOffer.trim())
            }
            holder.price.setVisibility(View.VISIBLE)

            holder.strikePrice.setVisibility(View.GONE)
            holder.percentOffer.setVisibility(View.GONE)
        }

        // position is captured at bind time. The pincode is set on the shared tracker before the
        // lead is sent, and isJDMart chooses which tracker call runs.
        holder.itemView.setOnClickListener { v ->

            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(sectionData.pincode)
            if (isJDMart){
                tracker.sendJdMartB2bLeadClick(sectionData, currentItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, currentItem.eventData)
            } else {
                tracker.sendJdMartTabLeadClick(sectionData, currentItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, currentItem.eventData)
            }

            DeepLinkRouter.getInstance().routeUrl(activity, currentItem.link, currentItem, sectionData)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdMartGridAdapter2.GridItemHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_hp_grid2, parent, false)
        return GridItemHolder(view)
    }

    /**
     * Child views are found once per holder, so binding reuses these fields.
     */
    class GridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView
        val header: TextView
        val price: TextView
        val imageContainer: RelativeLayout
        val strikePrice: TextView
        val percentOffer: TextView

        init {
            icon = itemView.findViewById(R.id.ivIcon)
            header = itemView.findViewById(R.id.tvHeader)

            price = itemView.findViewById(R.id.tvPrice)
            strikePrice = itemView.findViewById(R.id.strikePrice)
            percentOffer = itemView.findViewById(R.id.percentOffer)
            imageContainer = itemView.findViewById(R.id.rlImage)

            val layout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
        }

    }

    /**
     * Both callbacks return false, so Glide keeps its default handling: on success the drawable is
     * set on the target, and on failure it applies its own error handling.
     */
    private class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, s: String?, target: Target<GlideDrawable>, b: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(glideDrawable: GlideDrawable?, s: String?, target: Target<GlideDrawable>, b: Boolean, b1: Boolean): Boolean {
            return false
        }
    }
}
