/*
 * Renders each item of a JdmartTabListData section as a tile sized from the screen width. The tile
 * image is loaded from the section's imgBasePath plus the item's img, with an optional offer label
 * and an optional round border in the section's borderColor. Tapping a tile logs a lead through
 * the LeadsTracker instance, using the JdMart or the general click call according to isJDMart, and
 * then hands the item's link to DeepLinkRouter. The adapter keeps no state beyond its constructor
 * arguments, and all layout work happens in the holder's bind.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.BaseRelativeBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

/**
 *
 * @param activity activity used on item click.
 * @param sectionData section whose data list is shown, one item each
 * @param viewType view type passed on to each holder
 **/
class JdMartSectionAdapter6(private val activity: Activity, private val sectionData: JdmartTabListData,
                            private val viewType: Int,
                            private val isJDMart: Boolean) :
    RecyclerView.Adapter<JdMartSectionAdapter6.JdMartItemHolder>() {

    override fun getItemCount(): Int {
        // Returns zero when the section's data list is null, so the !! in onBindViewHolder is only
        // reached with a non-null list.
        return sectionData.data?.count() ?: 0
    }

    override fun onBindViewHolder(holder: JdMartItemHolder, position: Int) {
        holder.bind(holder, sectionData.data!![position], viewType, position, sectionData, activity, isJDMart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdMartItemHolder {
        val binding: BaseRelativeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.base_relative, parent, false)
        return JdMartItemHolder(binding)
    }


    class JdMartItemHolder(private val binding: BaseRelativeBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Function to bind data with view.
         * @param holder view holder item.
         * @param mActivity activity used on item click.
         * @param singleItem each item instance to listed out.
         * @param viewType view type of the section.
         **/
        fun bind(
            holder: RecyclerView.ViewHolder,
            singleItem: JdMartTabListItemData,
            viewType: Int,
            position: Int,
            sectionData: JdmartTabListData,
            mActivity: Activity,
            isJDMart: Boolean
        ) {
            // Every failure inside binding is caught. A bad value stops the remaining steps for
            // that row without crashing the list.
            try {
                if (holder is JdMartItemHolder) {
                    // Clears any background left from a previous row, since holders are reused.
                    holder.binding.labelText.background = null


                    holder.itemView.setOnClickListener {
                        onItemClicked(sectionData, isJDMart, singleItem, position, mActivity, it)
                    }
                    // The label shows only for a non-empty percentOffer; null and empty both hide
                    // it.
                    if (singleItem.percentOffer != null) {
                        if (singleItem.percentOffer.length > 0) {

                            holder.binding.labelText.text = singleItem.percentOffer
                            holder.binding.labelText.visibility = View.VISIBLE
                        } else {
                            holder.binding.labelText.visibility = View.GONE
                        }
                    } else {
                        holder.binding.labelText.visibility = View.GONE
                    }
                    try {
                        // The section colour is applied only when it starts with "#".
                        // Color.parseColor throws on a malformed value, and the inner catch
                        // absorbs that so the rest of the row still binds.
                        if (sectionData.subtext_color != "") {
                            if (sectionData.subtext_color!!.startsWith("#")) {
                                holder.binding.labelText.setTextColor(Color.parseColor(sectionData.subtext_color))
                            }
                        }
                    } catch (e: Exception) {

                    }

                    val path = sectionData.imgBasePath + singleItem.img
                    val aspratio = singleItem.aspratio
                    var width: Int
                    var height = 0
                    val metrics = DisplayMetrics()
                    val windowmanager: WindowManager =
                        mActivity.windowManager
                    windowmanager.defaultDisplay.getMetrics(metrics)

                    width = metrics.widthPixels
                    height = width
                    // Item size and image width are each a third of the screen width less side margins
                    try {

                        // Worked example on a 1080 px wide screen at density 3: height = (1080 -
                        // 168) / 3 = 304 and width = (1080 - 234) / 3 = 282. Before this block,
                        // both hold the full screen width.
                        height = (width - (56 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt())
                        height = height / 3
                        val width2 = width - (78 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                        width = width2 / 3



                    } catch (e: Exception) {
                    }
                    val params = holder.binding.imageView.layoutParams as RelativeLayout.LayoutParams

                    var imageHeight = width


                    // aspratio is read as "a:b", and the image height becomes height * b / a. With
                    // height 304, "4:3" gives 228 and "1:1" gives 304. A blank, null or unparsable
                    // ratio leaves the image height equal to width.
                    if (aspratio != null && aspratio.trim { it <= ' ' }.length > 0) {
                        try {
                            val h = aspratio.split(":".toRegex()).toTypedArray()[0].toFloat()
                            val w = aspratio.split(":".toRegex()).toTypedArray()[1].toFloat()
                            imageHeight = (height * (w/h).toFloat()).toInt()
                        } catch (ee: Exception) {
                        }
                    }

                    params.height = imageHeight
                    params.width = width
                    holder.binding.imageView.layoutParams = params

                    // The tile and its rightPanel both take the computed height, which makes
                    // rightPanel a square of that size.
                    holder.itemView.layoutParams.width = height
                    holder.binding.rightPanel.layoutParams.width = height
                    holder.binding.rightPanel.layoutParams.height = height
                    ImageLoader.getInstance().loadImageWithDefaultListener(  holder.binding.imageView, path, 0, 0, ImageLoader.SCALE_BLUR,
                        R.drawable.placeholder, Priority.NORMAL
                    )

                    // A non-empty borderColor paints rightPanel as an oval, filled and stroked in
                    // that colour. The stroke is 5 dp converted to pixels, e.g. 15 px at density
                    // 3. A bad colour string throws here and is caught by the outer catch.
                    if (sectionData.borderColor != null){
                        if (sectionData.borderColor.length > 0){
                            val shape = GradientDrawable()
                            shape.setColor(Color.parseColor(sectionData.borderColor))
                            shape.shape = GradientDrawable.OVAL
                            shape.setStroke((5*VectorApp.getInstance().resources.displayMetrics.density).toInt(), Color.parseColor(sectionData.borderColor))
                            holder.binding.rightPanel.setBackground(shape)

                        }
                    }

                }

            } catch (e: Exception) {

            }
        }

        /**
         * Sets the section's pincode on the tracker first, then logs the click with
         * sendJdMartB2bLeadClick or sendJdMartTabLeadClick according to isJDMart. The call passes the position, the
         * section's LL, city and area, and the item's eventData. Only after logging does it route
         * the item's link.
         */
        private fun onItemClicked(
            sectionData: JdmartTabListData,
            isJDMart: Boolean,
            singleItem: JdMartTabListItemData,
            position: Int,
            mActivity: Activity,
            it: View?
        ) {
            val mObj = LeadsTracker.getInstance()
            mObj.setPincode(sectionData.pincode)
            if (isJDMart)
                mObj.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
            else
                mObj.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
            DeepLinkRouter.getInstance().routeUrl(mActivity, singleItem.link, singleItem, sectionData)
        }
    }
}
