/*
 * Renders one section's items as fixed-width product cards and routes a tapped card to its link
 * after logging the click. Each card is tinted with its tab color and shows prices, a label and an
 * image. The adapter only sizes the list and hands each item to SectionItemViewHolder, which does
 * the work in bind. Bind also reads shared section fields such as imgBasePath, pincode, city and
 * area from JdmartTabListData. Clicks go through onItemClicked, which tracks first and then calls
 * DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AdapterJdmartRecentlyViewedItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker
import `in`.juspay.hypersdk.R as HyperSdkR

class JdMartSectionAdapter8(private val activity: Activity, private val sectionData:JdmartTabListData, mainViewType: Int, private val isJDMart:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null data list shows as an empty section instead of failing.
     */
    override fun getItemCount() = if(sectionData.data != null) sectionData.data.size else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionItemViewHolder) {
            // There is no null check here because getItemCount returns 0 for null data, so
            // RecyclerView never asks to bind in that case.
            val singleItem = sectionData.data[position]
            holder.bind(singleItem, holder, sectionData, activity, position, isJDMart)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_jdmart_recently_viewed_item, parent, false))
    }

    /**
     * Holds the data-bound card views. bind sets the card's color, width, prices, label, image and
     * click listener for the current item.
     */
    class SectionItemViewHolder(private val binding: AdapterJdmartRecentlyViewedItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(singleItem: JdMartTabListItemData, holder: SectionItemViewHolder, sectionData:JdmartTabListData, mActivity: Activity, position: Int, isJdMart: Boolean) {
            // tab_color must be a string that Color.parseColor accepts, such as #RRGGBB. A null or
            // empty value falls back to white instead.
            if (sectionData.data[position].tab_color != null && sectionData.data[position].tab_color.isNotEmpty()) {
                // The existing background drawable is recolored in place according to its type.
                // Any other drawable type keeps its current color.
                val drawable = holder.binding.parentLayout.background?.mutate()
                if (drawable is ShapeDrawable) drawable.paint.color = Color.parseColor(sectionData.data[position].tab_color) else {
                    if (drawable is GradientDrawable)
                        drawable.setColor(Color.parseColor(sectionData.data[position].tab_color))
                    else {
                        if (drawable is ColorDrawable) {
                            drawable.color = Color.parseColor(sectionData.data[position].tab_color)
                        }
                    }
                }
            } else {
                val drawable = holder.binding.parentLayout.background?.mutate()
                if (drawable is ShapeDrawable)
                    drawable.paint.color = ContextCompat.getColor(mActivity, HyperSdkR.color.white)
                else if (drawable is GradientDrawable) {
                    drawable.setColor(ContextCompat.getColor(mActivity, HyperSdkR.color.white))
                } else if (drawable is ColorDrawable) {
                    drawable.color = ContextCompat.getColor(mActivity, HyperSdkR.color.white)
                }
            }
            val displayMetrics = DisplayMetrics()
            mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Example: on a 1080px screen at density 3, 94dp is 282px, so the width is (1080 -
            // 282) / 2 = 399px. If the app instance lookup throws, the width stays the full screen
            // width.
            var width = displayMetrics.widthPixels
            // half of the screen width left after a fixed 94dp
            try {
                width -= (94 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                width /= 2
            } catch (e: Exception) {
            }
            // Assumes the card's parent is a RelativeLayout. Assigning the params back makes the
            // view apply the new width.
            val layoutParams = holder.binding.parentLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = width
            holder.binding.parentLayout.layoutParams = layoutParams
            // When an offer price is present, it shows in itemPriceOffer and the MRP is struck
            // through beside it. Without an offer, the MRP moves into the offer slot as plain text
            // and the MRP slot is hidden.
            if (singleItem.getPriceOffer() != null && singleItem.getPriceOffer().isNotEmpty()) {
                holder.binding.itemPriceOffer.text = singleItem.getPriceOffer()
                holder.binding.itemPriceOffer.visibility = View.VISIBLE
                if (singleItem.getPriceMrp() != null && singleItem.getPriceMrp().isNotEmpty()) {
                    val itemPriceMRP = singleItem.getPriceMrp().trim()
                    val spannable = SpannableString(itemPriceMRP)
                    // The span runs from index 0 up to the length of the trimmed MRP. For example,
                    // for "1200" it covers [0, 4).
                    spannable.setSpan(StrikethroughSpan(), 0, singleItem.getPriceMrp().trim().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    holder.binding.itemPriceMRP.text = spannable
                    holder.binding.itemPriceMRP.visibility = View.VISIBLE
                } else {
                    holder.binding.itemPriceMRP.visibility = View.GONE
                }
            } else {
                holder.binding.itemPriceMRP.visibility = View.GONE
                if (singleItem.getPriceMrp() != null && singleItem.getPriceMrp().isNotEmpty()) {
                    holder.binding.itemPriceOffer.visibility = View.VISIBLE
                    holder.binding.itemPriceOffer.text = singleItem.getPriceMrp()
                } else {
                    holder.binding.itemPriceOffer.visibility = View.GONE
                }
            }

            if (singleItem.getLbl() != null && singleItem.getLbl().isNotEmpty()) {
                holder.binding.itemOfferText.text = singleItem.getLbl()
                holder.binding.itemOfferText.visibility = View.VISIBLE
            } else {
                holder.binding.itemOfferText.visibility = View.GONE
            }
            // An image is requested only when getImg is non-null. The URL is the section's
            // imgBasePath joined to the item path, then passed through
            // HomepageUtils.resolveImageUrl.
            if (singleItem.getImg() != null) {
                val imageURL = sectionData.imgBasePath+singleItem.getImg()
                Glide
                    .with(VectorApp.getInstance())
                    .load(HomepageUtils.resolveImageUrl(mActivity, imageURL, ""))
                    .placeholder(R.drawable.ic_default_banner)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImageLoadListener())
                    .into(holder.binding.itemImage)
            } else {
                Glide.clear(holder.binding.itemImage)
                holder.binding.itemImage.setImageDrawable(null)
            }
            // The listener captures this bind's item and position, so a tap reports the values
            // from the latest bind of this holder.
            holder.itemView.setOnClickListener { onItemClicked(sectionData, isJdMart, singleItem, position, mActivity, it) }
        }
        /**
         * First sets the section pincode on the shared tracker. It then reports the click through
         * either the JD Mart method or the generic tracker method, with the same arguments. Only
         * after tracking does it route singleItem.link through DeepLinkRouter.
         */
        private fun onItemClicked(sectionData:JdmartTabListData, isJdMart: Boolean, singleItem: JdMartTabListItemData, position: Int, mActivity: Activity, view: View) {
            val jtrack = LeadsTracker.getInstance()
            jtrack.setPincode(sectionData.pincode)
            if(isJdMart)
            jtrack.sendJdMartB2bLeadClick(sectionData,singleItem,"",position,"Click",sectionData.getLL(),sectionData.city,sectionData.area,singleItem.eventData)
            else
            jtrack.sendJdMartTabLeadClick(sectionData,singleItem,"",position,"Click",sectionData.getLL(),sectionData.city,sectionData.area,singleItem.eventData)
            DeepLinkRouter.getInstance().routeUrl(mActivity, singleItem.link, singleItem, sectionData)
        }
         /**
          * Both callbacks return false, which tells Glide the event is not consumed. Glide
          * therefore still applies the loaded image, or its failure handling, to the target.
          */
         class ImageLoadListener : RequestListener<String, GlideDrawable> {
            override fun onException(e: java.lang.Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {

                return false
            }

            override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {

                return false
            }


        }
    }
}
