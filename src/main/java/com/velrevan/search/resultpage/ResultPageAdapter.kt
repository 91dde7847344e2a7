/*
 * Shows real-estate deal cards from a list of RealEstateResultPageListModel, choosing one of two
 * item layouts by isFromResultPage. onCreateViewHolder inflates the layout, and the holder's init
 * looks up its views. The banner, badge and footer views exist only in the property layout, so
 * they are looked up only when isFromResultPage is true. onBindViewHolder fills images through
 * Glide and fills the texts from the item at that position. A click parses the item's eventData
 * JSON to send a leads impression and then opens its btnUrl. Every holder reads and writes the one
 * pageId field.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject
import java.util.ArrayList

/**
 * The adapter holds the list passed in rather than a copy, and getItemCount reads its size on each
 * call. Changes to that list therefore reach the screen only through RecyclerView's notify calls.
 */
class ResultPageAdapter(
    val realEstateResultPageListModel: ArrayList<RealEstateResultPageListModel>,
    val mActivity: Activity,
    val mSearchId: String,
    val mSearchRefferal: String,
    val mPinCode: String,
    val mCity: String,
    val mArea: String,
    val isFromResultPage: Boolean
) : RecyclerView.Adapter<ResultPageAdapter.ResultPageViewHolder>() {
    /**
     * Every holder's click shares this value. A clicked item whose "property" object has "vid"
     * overwrites it. Later clicks on items without "vid" send the last value written, not the
     * starting one.
     */
    var pageId = "88"

    companion object {
        /** The result lists' row layouts: two to a row (compact) or one full-width row. */
        @JvmField
        var typeCompact = 1

        @JvmField
        var typeFull = 2
    }
    
    inner class ResultPageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.iv_logo)
        val amountText: TextView = itemView.findViewById(R.id.tv_amount)

        init {
            // Looked up but not kept
            val onwardsText: TextView = itemView.findViewById(R.id.tv_onwards)
        }

        val displayName1Text: TextView = itemView.findViewById(R.id.tv_display_name_1)
        val displayName2Text: TextView = itemView.findViewById(R.id.tv_display_name_2)
        val displayName3Text: TextView = itemView.findViewById(R.id.tv_display_name_3)
        val bestDealText: TextView = itemView.findViewById(R.id.tv_get_best_deal)
        /**
         * These three stay null unless isFromResultPage is true, and only the second init block
         * writes them.
         */
        var bannerImage: ImageView? = null
            private set
        var badgeText: TextView? = null
            private set
        var footerText: TextView? = null
            private set
        
        init {
            // The same flag picks the property layout in onCreateViewHolder, so these ids are
            // looked up only in the layout that defines them.
            if (isFromResultPage) {
                bannerImage = itemView.findViewById(R.id.banner_image)
                badgeText = itemView.findViewById(R.id.text_badge)
                footerText = itemView.findViewById(R.id.text_footer)
            }
            
            itemView.setOnClickListener {
                try {
                    // adapterPosition is read at click time, so the item at the current position
                    // is tracked. eventData must be JSON with a "property" object. Otherwise an
                    // exception skips the impression, and the catch lets the click go on to the
                    // link step.
                    val jo = JSONObject(realEstateResultPageListModel[adapterPosition].eventData!!)
                    val propObj = jo.getJSONObject("property")
                    if (propObj.has("vid")) {
                        pageId = propObj.getString("vid")
                    }
                    var li = ""
                    if (propObj.has("li")) {
                        li = propObj.getString("li")
                    }
                    // The shared LeadsTracker gets this adapter's pincode just before the
                    // impression is sent.
                    val imo = LeadsTracker.getInstance().apply {
                        setPincode(mPinCode)
                    }
                    imo.sendLeadsImpression("mNationalCatid",
                        "",
                        mSearchId,
                        mSearchRefferal,
                        mCity,
                        mArea,
                        li,
                        "rsltpge",
                        jo,
                        pageId)
                } catch (e: Exception) {
                }
                // This runs whether or not tracking succeeded. With a null btnUrl the click only
                // tracks and opens nothing.
                val btnUrl = realEstateResultPageListModel[adapterPosition].btnUrl
                if (btnUrl != null) {
                    AnalyticsTracker.getInstance().also {
                        it.openLink(mActivity, btnUrl, null, HomepageUtils.fallbackUrl)
                    }
                }
            }
        }
    }
    
    override fun getItemCount(): Int {
        return realEstateResultPageListModel.size
    }
    
    override fun onBindViewHolder(holder: ResultPageViewHolder, position: Int) {
        if (isFromResultPage) {
            // The banner takes propertyIcon first, then image, then the placeholder drawable. For
            // example, a null propertyIcon with a non-empty image loads the image.
            if (!realEstateResultPageListModel[position].propertyIcon.isNullOrEmpty()) {
                Glide.with(VectorApp.getInstance()).load(realEstateResultPageListModel[position].propertyIcon)
                    .crossFade().error(R.drawable.placeholder_material)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.bannerImage!!)
            } else if (!realEstateResultPageListModel[position].image.isNullOrEmpty()) {
                Glide.with(VectorApp.getInstance()).load(realEstateResultPageListModel[position].image)
                    .placeholder(R.drawable.ic_image_placeholder).crossFade().centerCrop()
                    .error(R.drawable.placeholder_material)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.bannerImage!!)
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.placeholder_material)
                    .into(holder.bannerImage!!)
            }
            
            // isNullOrBlank makes an owner of "  " fall back to displayName1 for the badge.
            if (!realEstateResultPageListModel[position].propertyOwner.isNullOrBlank()) {
                holder.badgeText?.text = realEstateResultPageListModel[position].propertyOwner
            } else {
                holder.badgeText?.text = realEstateResultPageListModel[position].displayName1
            }
            
            // A null or blank propertyType shows the fixed label "Builder".
            if (!realEstateResultPageListModel[position].propertyType.isNullOrBlank()) {
                holder.footerText?.text = realEstateResultPageListModel[position].propertyType
            } else {
                holder.footerText?.text = "Builder"
            }
        }
        // The logo is bound in both layouts, from image or the placeholder.
        if (!realEstateResultPageListModel[position].image.isNullOrEmpty()) {
            Glide.with(VectorApp.getInstance()).load(realEstateResultPageListModel[position].image)
                .placeholder(R.drawable.ic_image_placeholder).crossFade().centerCrop()
                .error(R.drawable.placeholder_material)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.logoImage)
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.placeholder_material)
                .into(holder.logoImage)
        }
        
        holder.amountText.text = realEstateResultPageListModel[position].bannerPrice
        holder.displayName1Text.text = realEstateResultPageListModel[position].displayName1
        holder.displayName2Text.text = realEstateResultPageListModel[position].displayName2
        // Both displayName3 and displayName4 must be non-null here. If both are non-empty, say "10
        // L" and "20 L", the text becomes "10 L", the to_ string and "20 L", joined by spaces. If
        // only one is non-empty, it is shown alone. If both are empty, the text is cleared.
        if (realEstateResultPageListModel[position].displayName3!!.isNotEmpty() && realEstateResultPageListModel[position].displayName4!!.isNotEmpty()) {
            holder.displayName3Text.text = realEstateResultPageListModel[position].displayName3 + " " +
                    mActivity.getString(R.string.to_) + " " + realEstateResultPageListModel[position].displayName4
        } else if (realEstateResultPageListModel[position].displayName3!!.isNotEmpty()) {
            holder.displayName3Text.text = realEstateResultPageListModel[position].displayName3
        } else if (realEstateResultPageListModel[position].displayName4!!.isNotEmpty()) {
            holder.displayName3Text.text = realEstateResultPageListModel[position].displayName4
        } else {
            holder.displayName3Text.text = ""
        }
        holder.bestDealText.text = realEstateResultPageListModel[position].buttonName
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultPageViewHolder {
        // The same flag that decides which views the holder looks up also picks the layout.
        return if (isFromResultPage) {
            ResultPageViewHolder(
                LayoutInflater.from(VectorApp.getInstance()).inflate(
                    R.layout.best_deals_result_page_item_property,
                    parent,
                    false
                )
            )
        } else {
            ResultPageViewHolder(
                LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.best_deals_result_page_item, parent, false)
            )
        }
    }
}
