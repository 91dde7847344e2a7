/*
 * Shows one tab section as a horizontal grid of tiles, each built from an entry in
 * sectionData.data. Binding sizes each tile from the screen width and the entry's aspect ratio,
 * then draws the section's optional border, loads the image and picks which offer text to show. A
 * tap sends a lead-click event through the shared LeadsTracker and then hands the item's link to
 * DeepLinkRouter. The activity and section data are fixed at construction, and the adapter never
 * changes the list itself.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.InfoRowBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * This adapter is used for jdmart tabs section.
 */
class JdMartTabAdapter(activity: Activity, sectionData: JdmartTabListData, viewType: Int) : RecyclerView.Adapter<JdMartTabAdapter.BindingHolder>() {
    private val activity: Activity
    private val sectionData: JdmartTabListData

    /**
     * A null data list counts as empty, so onBindViewHolder is never asked to bind and its
     * non-null assertion on data holds.
     */
    override fun getItemCount(): Int {
        return if (sectionData.data != null) sectionData.data!!.size else 0
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val singleItem = sectionData.data!![position]

        if (singleItem.lbl != null)
            holder.binding.secondaryText.text = singleItem.lbl
        if (singleItem.img != null) {

            // Sizing, border, layout params and the image load all sit inside this block, so an
            // entry with no img gets none of them.
            var gradientDrawable = GradientDrawable()

            gradientDrawable.setCornerRadius(8f);
            holder.itemView.background = gradientDrawable
            val imgUrl = sectionData.imgBasePath + singleItem.img
            val aspectRatio: CharSequence = singleItem.aspratio
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Three items per row after removing 68dp of horizontal spacing
            var itemWidth = displayMetrics.widthPixels
            try {
                // For example, a 1080 px wide screen at density 3 gives (1080 - 204) / 3 = 292 px.
                // If this throws, the full screen width is kept.
                itemWidth = (itemWidth - (VectorApp.getInstance().resources.displayMetrics.density * 68).toInt()) / 3
            } catch (ignored: Exception) {
            }
            // The tile is square unless a valid aspect ratio changes the height below.
            var itemHeight = itemWidth
            // The trim drops whitespace and control characters, so a blank ratio keeps the tile
            // square.
            if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    // Aspect ratio comes as "width:height"
                    val ratioParts = aspectRatio.split(":".toRegex()).toTypedArray()
                    val ratioPortion1 = ratioParts[0].toFloat()
                    val ratioPortion2 = ratioParts[1].toFloat()
                    // For "4:3" the multiplier is 3 / 4 = 0.75, so a 292 px wide tile becomes 219
                    // px tall. A ratio with one part or a value that is not a number throws, and
                    // the square height stays.
                    val multiplier = ratioPortion2 / ratioPortion1
                    itemHeight = (multiplier * itemWidth).toInt()
                } catch (ignored: Exception) {
                }
            }
            // The border is drawn only when border is "1" and borderColor is non-empty and
            // contains '#'. It is a 2dp stroke with 4dp corners over a transparent fill.
            if(sectionData.border=="1"&&sectionData.borderColor!=null) {
                if(sectionData.borderColor?.length!!>0) {
                    if(sectionData.borderColor?.contains("#")==true) {
                        val shape1 = GradientDrawable()
                        val color = this.activity.let { ContextCompat.getColor(it, R.color.transparent) }
                        shape1.setColor(color)
                        shape1.shape=GradientDrawable.RECTANGLE
                        shape1.cornerRadius = (4 * VectorApp.getInstance().resources.displayMetrics.density).toFloat()
                        shape1.setStroke(
                            (2 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                            try {
                                Color.parseColor(sectionData.borderColor)
                            } catch (e: IllegalArgumentException) {
                                Color.parseColor("#EEEEEE")
                            }
                        )
                        holder.binding.badgeContainer.background = shape1
                    }
                }
            }
            // The badge container gets the computed width and height, and the row gets the same
            // width so that tiles line up.
            var params1 =holder.binding.badgeContainer.layoutParams as ConstraintLayout.LayoutParams
            params1.height=itemHeight
            params1.width=itemWidth
            holder.binding.badgeContainer.layoutParams=params1

            holder.binding.rowLayout.layoutParams.width=itemWidth
            // The pixel value for 6dp is passed together with SCALE_ROUNDED, and
            // no_result_marketplace is the placeholder drawable.
            ImageLoader.getInstance().loadImageWithDefaultListener(
                holder.binding.iconImage,
                imgUrl,
                0,
                (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                ImageLoader.SCALE_ROUNDED,
                R.drawable.no_result_marketplace,
                Priority.NORMAL
            )
        } else {
            Glide.clear(holder.binding.iconImage)
            holder.binding.iconImage.setImageDrawable(null)
        }
        // A price offer takes priority over a percent offer. With neither, the text is hidden
        // instead of left blank.
        if (singleItem.priceOffer != null && singleItem.priceOffer!!.isNotEmpty()) {
            holder.binding.primaryText.text = singleItem.priceOffer
            holder.binding.primaryText.visibility = View.VISIBLE
        } else if (singleItem.percentOffer != null && singleItem.percentOffer!!.isNotEmpty()) {
            holder.binding.primaryText.text = singleItem.percentOffer
            holder.binding.primaryText.visibility = View.VISIBLE
        } else
            holder.binding.primaryText.visibility = View.GONE
        try{
            // The subtext colour is applied only when it is non-empty and contains '#'. Parse
            // errors are swallowed, so a bad value leaves the current text colour.
            if(sectionData.subtext_color!=null&&sectionData.subtext_color?.equals("")==false){
                if(sectionData.subtext_color?.contains("#")!!) {
                    holder.binding.primaryText.setTextColor(
                        Color.parseColor(
                            sectionData.subtext_color
                        )
                    )
                }
            }
        }catch(e : Exception){

        }
        // The position captured here is the one from this bind, and it is what gets reported on
        // click.
        holder.binding.rowLayout.setOnClickListener { v ->
            onItemClick(
                singleItem,
                position,
                v
            )
        }
    }


    /**
     * The pincode is set on the shared tracker before the event is sent, and routing happens only
     * after tracking.
     */
    private fun onItemClick(singleItem: JdMartTabListItemData, position: Int, v: View?) {

        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        leadsTracker.sendJdMartTabLeadClick(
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
        DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: InfoRowBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.info_row,
            parent,
            false
        )
        return BindingHolder(binding)
    }

    /**
     * Holds the data binding for a row, and the binding's root serves as the item view.
     */
    class BindingHolder(var binding: InfoRowBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    init {
        this.activity = activity
        this.sectionData = sectionData
    }
}
