/*
 * Turns one TabListData section's list of ServiceItem entries into vendor cards inflated through
 * data binding. The item count comes from sectionData.data. Each bind hands the holder the whole
 * section as well as one item, because the card's width depends on how many items the section
 * holds. A tap on a card's action text, when the host is OnDemandServiceHomeActivity, gathers that
 * item's rebooking fields into a map and passes it to the activity's submitRebook. Binding reads
 * sectionData.data with a non-null assertion, so it relies on getItemCount having returned a
 * non-zero count from a non-null list.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.databinding.VendorItemBinding
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

class VendorCardAdapter(private val activity: Activity, private val sectionData: TabListData) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returns 0 when the section's data list is null, so the RecyclerView never asks to bind rows
     * from a missing list.
     */
    override fun getItemCount(): Int {
        var substringCount = 0
        if (sectionData.data != null) {
            AppLogger2.logMessage("alex here ctid1 6 " + sectionData.data!!.size)
            substringCount = sectionData.data!!.size
        }
        return substringCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VendorCardHolder) {
            // Only VendorCardHolder instances are bound. The position indexes sectionData.data
            // directly, and the count from getItemCount keeps it in range.
            holder.bindItem(holder, sectionData, sectionData.data!![position], activity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated without being attached to the parent, so the RecyclerView can
        // add the row itself.
        val vendoritem = DataBindingUtil.inflate<VendorItemBinding>(LayoutInflater.from(parent.context), R.layout.item_cid6_adapter, parent, false)
        AppLogger2.logMessage("alex here ctid1 6 " + sectionData.data)
        return VendorCardHolder(vendoritem)
    }

    class VendorCardHolder(private val binding: VendorItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Builds the rebooking request from the tapped item. When the host is any other activity,
         * the tap only logs.
         */
        private fun onVendorClick(activity: Activity, singleItem: ServiceItem, v: View) {
            AppLogger2.logMessage("alex here $activity")
            if (activity is OnDemandServiceHomeActivity) {
                // A LinkedHashMap keeps the keys in the order they are put below.
                val rebookData = LinkedHashMap<String, String>()
                rebookData["prev_booking_id"] = singleItem.prevBookingId
                rebookData["vendor_docid"] = singleItem.vendorDocId
                rebookData["vendor_mobile"] = singleItem.vendorMobile
                rebookData["addr_id"] = singleItem.addrId
                rebookData["city"] = singleItem.userCity
                rebookData["data_city"] = singleItem.dataCity
                // The ver entry is a fixed value sent with every rebook request; it does not come
                // from the item.
                rebookData["ver"] = "1309"
                AppLogger2.logMessage("alex here call ")
                activity.submitRebook(rebookData)
            }
        }

        /**
         * The holder is passed in alongside this instance and type-checked again before any view
         * is touched.
         */
        fun bindItem(holder: RecyclerView.ViewHolder, sectionData: TabListData, singleItem: ServiceItem, activity: Activity) {
            if (holder is VendorCardHolder) {
                // With more than one item, the card is the screen width minus 55dp, so in
                // CategoryHolder's horizontal list the next card shows past the edge. For example,
                // a 1080 px screen at density 3.0 gives 1080 - 165 = 915 px.
                if (sectionData.data!!.size > 1) {
                    val display = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(display)
                    var width = display.widthPixels
                    var dpValue = 55
                    // If reading the density throws, the subtraction is skipped and the card keeps
                    // the full screen width.
                    try {
                        val d = activity.resources.displayMetrics.density
                        dpValue = (dpValue * d).toInt()
                        width -= dpValue
                    } catch (e: Exception) {
                        e.message.toString()
                    }
                    val parms = binding.cardLayout.layoutParams
                    parms.width = width
                    width.toString()
                    binding.cardLayout.layoutParams = parms
                } else {
                    val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    val leftMargin = (5 * activity.resources.displayMetrics.density).toInt()
                    val rightMargin = (5 * activity.resources.displayMetrics.density).toInt()
                    params.setMarginStart(leftMargin)
                    params.setMarginEnd(rightMargin)
                    binding.cardLayout.layoutParams = params
                }
                // An empty rating hides both the rating text and its icon.
                if (singleItem.rating.isNotEmpty()) {
                    holder.binding.ratingText.text = singleItem.rating
                    holder.binding.ratingText.visibility = View.VISIBLE
                    holder.binding.ratingIcon.visibility = View.VISIBLE
                } else {
                    holder.binding.ratingText.visibility = View.GONE
                    holder.binding.ratingIcon.visibility = View.GONE
                }
                holder.binding.actionText.text = singleItem.buttonText
                holder.binding.vendorNameText.text = singleItem.vendorName
                holder.binding.categoryText.text = singleItem.category
                // Both branches make the image visible. With a URL, ImageLoader loads it rounded
                // with a placeholder drawable; without one, a fixed drawable is shown.
                if (singleItem.image.isNotEmpty()) {
                    holder.binding.vendorImage.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.vendorImage, singleItem.image, 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.similar_product_no_image, Priority.NORMAL)
                } else {
                    holder.binding.vendorImage.visibility = View.VISIBLE
                    holder.binding.vendorImage.setImageResource(2131233737)
                }
                // The listener captures this item and activity, and it replaces any listener set
                // on an earlier bind.
                holder.binding.actionText.setOnClickListener { view -> onVendorClick(activity, singleItem, view) }
            }
        }
    }
}
