/*
 * Binds each entry of a JdmartTabListData section into a card inflated through BaseFormBinding.
 * For every position, onBindViewHolder sets the label and offer text and sizes actionPanel from
 * the screen width and the entry's aspect ratio before loading its image. It also attaches a click
 * handler that records a lead and routes the entry's link. All rows read the same sectionData for
 * the list, image base path, text colour and location fields.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.BaseFormBinding
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdMartSectionAdapter4(  private val activity: Activity, private val sectionData: JdmartTabListData, viewType: Int) : RecyclerView.Adapter<JdMartSectionAdapter4.SectionItemHolder>() {

    /**
     * A null data list counts as zero items, so the adapter then shows nothing.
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

    override fun onBindViewHolder(holder: SectionItemHolder, position: Int) {
        val currentItem = sectionData.data[position]

        if (currentItem.lbl != null && currentItem.lbl.length > 0) {
            holder.binding.secondaryText.setText(currentItem.lbl)
            holder.binding.secondaryText.setVisibility(View.VISIBLE)
        } else {
            holder.binding.secondaryText.setVisibility(View.GONE)
        }


        if (currentItem.img != null) {
            // The full image URL is the section-wide base path followed by the item's relative
            // path.
            val img_path = sectionData.imgBasePath + currentItem.img

            val asp = currentItem.aspratio

            // Width is half the screen after 40dp of padding, minus another 48dp: at 1080px and
            // density 3 this gives (1080 - 120) / 2 - 144 = 336px. If this block throws,
            // needed_width stays at the full screen width.
            val displayMetrics = DisplayMetrics()
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            var needed_width = screenWidth
            try {
                var pxTotalPadding = (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                needed_width = screenWidth - pxTotalPadding
                needed_width = needed_width / 2

                pxTotalPadding = (48 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                needed_width -= pxTotalPadding

            } catch (e: Exception) {

            }

            var needed_height: Int

            // Height defaults to the width, so a blank or unparseable aspratio gives a square
            // panel. A value of "4:3" gives a ratio of 0.75, so 336px wide becomes 252px high. A
            // missing second part throws and is caught, which keeps the square size.
            needed_height = needed_width
            if (!asp.trim { it <= ' ' }.isEmpty()) {
                try {
                    // aspect ratio is given as "width:height"
                    val ratioWidth = asp.split(":".toRegex()).toTypedArray()[0].toFloat()
                    val ratioHeight = asp.split(":".toRegex()).toTypedArray()[1].toFloat()

                    val ratio = ratioHeight / ratioWidth

                    needed_height = (needed_width * ratio).toInt()
                } catch (e: Exception) {

                }

            }


            // The cast requires actionPanel to sit directly inside a ConstraintLayout. The size is
            // set before the image request.
            val layoutParams = holder.binding.actionPanel.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.height = needed_height
            layoutParams.width = needed_width
            holder.binding.actionPanel.setLayoutParams(layoutParams)

            val scale = VectorApp.getInstance().getResources().getDisplayMetrics().density

            // The request passes no target size and uses the square app icon as the placeholder.
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.iconImage, img_path, 0, 0, ImageLoader.SCALE_NONE, R.drawable.app_icon_square_with_padding, Priority.NORMAL)

        } else {
            Glide.clear(holder.binding.iconImage)
            holder.binding.iconImage.setImageDrawable(null)
        }






        // priceOffer wins over percentOffer. Only one of them fills primaryText, and the view is
        // hidden when both are null or empty.
        if (currentItem.priceOffer != null && currentItem.priceOffer.length > 0) {
            holder.binding.primaryText.setText(currentItem.priceOffer)
            holder.binding.primaryText.setVisibility(View.VISIBLE)
        } else if (currentItem.percentOffer != null && currentItem.percentOffer.length > 0) {
            holder.binding.primaryText.setText(currentItem.percentOffer)
            holder.binding.primaryText.setVisibility(View.VISIBLE)
        } else {
            holder.binding.primaryText.setVisibility(View.GONE)
        }

        // The colour is applied only when it contains '#'. A malformed value makes
        // Color.parseColor throw, which is caught, so the current text colour stays.
        try {
            val subTextColor = sectionData.subtext_color
            if (subTextColor != "") {
                if (subTextColor.contains("#")) {
                    holder.binding.primaryText.setTextColor(Color.parseColor(subTextColor))
                }
            }
        } catch (e: Exception) {

        }



        // Captures the item and its bind-time position. The pincode is set on the shared tracker
        // before the lead is sent, and then DeepLinkRouter routes the item's link.
        holder.binding.contentLayout.setOnClickListener {
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(sectionData.pincode)
            tracker.sendJdMartTabLeadClick(sectionData, currentItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, currentItem.eventData)
            DeepLinkRouter.getInstance().routeUrl(activity, currentItem.link, currentItem, sectionData)
        }


    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionItemHolder {

        val binding = DataBindingUtil.inflate<BaseFormBinding>(LayoutInflater.from(parent.context), R.layout.list_item_hp_tabs_section, parent, false)
        return SectionItemHolder(binding)
    }

    class SectionItemHolder(val binding: BaseFormBinding) : RecyclerView.ViewHolder(binding.getRoot())

}
