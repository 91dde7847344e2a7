/*
 * Binds one marketplace section row: a header, an optional background colour and banner image, a
 * footer with a total and a buy button, and a nested list of product items. bindSection is the
 * entry point. It first calls applyBackground, then fills the header and footer from the same
 * JdmartTabListData, and finally builds a fresh ItemsAdapter over that section's items. Each item
 * tap is logged through LeadsTracker before its link is routed by DeepLinkRouter. The activity
 * given to the constructor is the one used for drawables, routing and image URLs.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AnalyticsManager
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

class JdMartSectionViewHolder(activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val activity: Activity = activity
    private val rootView: View = itemView
    /**
     * Every view is looked up once when the holder is created, so each bind only updates existing
     * views.
     */
    private val headerText: TextView = itemView.findViewById(2131369798)
    private val headerIcon: ImageView = itemView.findViewById(2131370684)
    private val totalLabel: TextView = itemView.findViewById(2131369988)
    private val totalAmount: TextView = itemView.findViewById(2131369989)
    private val buyNowText: TextView = itemView.findViewById(2131369790)
    private val buyNowCard: CardView = itemView.findViewById(2131363531)
    private val itemsRecycler: RecyclerView = itemView.findViewById(2131368245)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(2131370620)
    private val backgroundBanner: ImageView = itemView.findViewById(2131362258)
    
    fun getActivity(): Activity {
        return activity
    }
    
    /**
     * The whole body runs inside a try that discards exceptions, so a failure midway leaves the
     * row partly bound, keeping whatever earlier steps already set.
     */
    fun bindSection(mActivity: Activity, sectionData: JdmartTabListData) {
        try {
            // Apply background
            applyBackground(sectionData)
            
            // Set header text with cart count
            if (sectionData.getCartCount() != null) {
                // The count is turned into a whole number and put before the header, so a count of
                // 3 and a header "Items" give "3 Items". In this branch the text colour and icon
                // drawable are left as they were.
                headerText.text = "${sectionData.getCartCount()!!.toInt()} ${sectionData.getHeader()}"
            } else {
                headerText.text = sectionData.getHeader()
                // The text is black with one icon unless the header colour is exactly 0, in which
                // case it is white with the other icon.
                if (sectionData.getHeader_color() == null || sectionData.getHeader_color() != 0) {
                    headerText.setTextColor(Color.parseColor("#000000"))
                    headerIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more))
                } else {
                    headerText.setTextColor(Color.parseColor("#FFFFFF"))
                    headerIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.view_more_white))
                }
            }
            
            // Header icon visibility
            if (sectionData.getViewall() != null && sectionData.getViewall()!!.link.length > 0) {
                headerIcon.visibility = View.VISIBLE
            } else {
                headerIcon.visibility = View.GONE
            }
            
            // Footer
            if (sectionData.getFooter() != null) {
                totalLabel.text = sectionData.getFooter()!!.text
                totalAmount.text = sectionData.getFooter()!!.textBold
                buyNowCard.visibility = View.VISIBLE
                // The button label is set only when both its text and its URL are non-empty;
                // otherwise only the label is hidden and the card stays. With no footer the whole
                // card is hidden, and the total texts keep their previous values.
                if (sectionData.getFooter()!!.btntxt.length > 0 && sectionData.getFooter()!!.btnurl.length > 0) {
                    buyNowText.text = sectionData.getFooter()!!.btntxt
                    buyNowText.visibility = View.VISIBLE
                } else {
                    buyNowText.visibility = View.GONE
                }
            } else {
                buyNowCard.visibility = View.GONE
            }
            
            // Setup items recycler
            val adapter = ItemsAdapter(sectionData.getData(), sectionData)
            itemsRecycler.adapter = adapter
            
            // Click listeners
            viewAllLayout.setOnClickListener {
                if (sectionData.getViewall() != null && sectionData.getViewall()!!.link.length > 0) {
                    DeepLinkRouter.getInstance().routeUrl(activity, sectionData.getViewall()!!.link, null, sectionData)
                }
            }
            
            buyNowText.setOnClickListener {
                // The footer is checked again at tap time, so a tap never routes an empty or
                // missing URL.
                if (sectionData.getFooter() != null && sectionData.getFooter()!!.btnurl != null && sectionData.getFooter()!!.btnurl.length > 0) {
                    DeepLinkRouter.getInstance().routeUrl(activity, sectionData.getFooter()!!.btnurl, null, sectionData)
                }
            }
            
        } catch (e: Exception) {
        }
    }
    
    /**
     * The root and the nested list get the same colour, from Color.parseColor, so the list does not show a
     * different backdrop. A null, empty or whitespace-only colour falls back to transparent on
     * both.
     */
    private fun applyBackground(data: JdmartTabListData) {
        try {
            if (data.getBg_color() != null && data.getBg_color()!!.trim().isNotEmpty()) {
                rootView.setBackgroundColor(Color.parseColor(data.getBg_color()))
                itemsRecycler.setBackgroundColor(Color.parseColor(data.getBg_color()))
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                itemsRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }
            
            // The banner is shown only for a non-blank image path and is loaded with
            // ImageLoader.SCALE_ROUNDED. Any exception here is swallowed, so bindSection continues
            // with the header.
            if (data.getBg_image() != null && data.getBg_image()!!.trim().isNotEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                ImageLoader.loadImage(data.getBg_image(), backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, 2131233722)
            } else {
                backgroundBanner.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * Adapter for the products of one section; it keeps the parent section so item rows can read
     * its colours and location for logging, and all rows share one view type.
     */
    inner class ItemsAdapter(
        private val items: List<JdMartTabListItemData>,
        private val sectionData: JdmartTabListData
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
        override fun getItemCount(): Int {
            return items.size
        }
        
        /**
         * It inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: AnalyticsManager =
                DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_items_in_cart,
                    parent,
                    false
                )
            return ItemViewHolder(binding)
        }
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = items[position]
            val itemHolder = holder as ItemViewHolder
            
            itemHolder.binding.label.text = data.getLbl()
            
            // With an offer price, the offer goes in price and the MRP, when present, goes struck
            // through into mrp: for example "450" and "500" show "450" with a struck "500". With
            // no offer, the MRP goes into price and mrp is left empty.
            itemHolder.binding.mrp.text = ""
            if (data.getPriceOffer().length > 0) {
                itemHolder.binding.price.text = data.getPriceOffer()
                if (data.getPriceMrp().length > 0) {
                    val string = SpannableString(data.getPriceMrp()!!)
                    // The span covers the whole MRP string, from index 0 to its length.
                    string.setSpan(StrikethroughSpan(), 0, data.getPriceMrp()!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    itemHolder.binding.mrp.text = string
                }
            } else {
                if (data.getPriceMrp().length > 0) {
                    itemHolder.binding.price.text = data.getPriceMrp()
                }
            }
            
            // Quantity
            if (data.getQuantity() != null && data.getQuantity().length > 0 && data.getQuantity() != "0" && data.getQuantity() != "1") {
                itemHolder.binding.quantity.text = data.getQuantity()
                itemHolder.binding.quantity.visibility = View.VISIBLE
            } else {
                itemHolder.binding.quantity.visibility = View.GONE
            }
            
            // Percent offer
            itemHolder.binding.percentOffer.text = data.getPercentOffer()
            // The colour is applied only when it contains '#'. Color.parseColor throws
            // IllegalArgumentException on a malformed value, and the catch then keeps the previous
            // colour.
            try {
                if (sectionData.getSubtext_color() != "" && sectionData.getSubtext_color().contains("#")) {
                    itemHolder.binding.percentOffer.setTextColor(Color.parseColor(sectionData.getSubtext_color()))
                }
            } catch (e: Exception) {
            }
            
            // Image
            if (data.getImg() != null && data.getImg().length > 0) {
                val requestBuilder = Glide
                    .with(VectorApp.getInstance())
                    .load(HomepageUtils.getImageUrl(this@JdMartSectionViewHolder.getActivity(), data.getImg(), ""))
                requestBuilder
                    .placeholder(R.drawable.similar_product_no_image)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImageLoadListener())
                    .into(itemHolder.binding.productImage)
            } else {
                Glide.clear(itemHolder.binding.productImage)
                itemHolder.binding.productImage.setImageDrawable(null)
            }
            
            // Click listener
            itemHolder.binding.itemLayout.setOnClickListener {
                // A tap on an item with an empty link does nothing. Otherwise the click is logged
                // with the item position and the section's pincode, city and area, and then the
                // link is routed.
                if (data.getLink().length > 0) {
                    val tracker = LeadsTracker.getInstance()
                    tracker.setPincode(sectionData.getPincode())
                    tracker.sendJdMartTabLeadClick(sectionData, data, "", position, "Click", sectionData.ll, sectionData.getCity(), sectionData.getArea(), data.eventData)
                    DeepLinkRouter.getInstance().routeUrl(this@JdMartSectionViewHolder.getActivity(), data.getLink(), data, sectionData)
                }
            }
        }
        
        /**
         * Both callbacks return false, so Glide goes on with its default handling of showing the
         * loaded image or the error drawable.
         */
        inner class ImageLoadListener : RequestListener<String, GlideDrawable> {
            override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                return false
            }
            
            override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                return false
            }
        }
    }
    
    /**
     * The holder keeps the data binding so onBindViewHolder can reach the item's views through its
     * fields.
     */
    inner class ItemViewHolder(itemView: AnalyticsManager) : RecyclerView.ViewHolder(itemView.root) {
        val binding: AnalyticsManager = itemView
    }
}
