/*
 * Shows the items of one JdMart tab section as cards, each bound by SectionItemViewHolder.bindItem
 * from the shared section data. The adapter-wide mainViewType picks the layout. Type 26 gives a
 * single price line, a spec list from bindSpecs and guidelines moved by applyGuideLayout. Any
 * other value shows a styled offer price beside a struck-through MRP. Every bind also sets the
 * label, a rounded card tinted from tab_color, the Glide-loaded image, and a click handler that
 * logs a lead through LeadsTracker and then routes the item's link through DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.SectionItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.MarketplaceUiUtils
import com.velrevan.search.tracking.LeadsTracker
import `in`.juspay.hypersdk.R

/**
 * Renders JdmartTabListData / JdMartTabListItemData.
 */
class SectionAdapter3(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val mainViewType: Int,
    private val isJDMart: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null data list yields zero rows, so onBindViewHolder never indexes into it.
     */
    override fun getItemCount(): Int = sectionData.data?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionItemViewHolder) {
            // The section, view type and JdMart flag are passed on every bind because the nested
            // holder class keeps no reference to the adapter.
            holder.bindItem(holder, sectionData.data[position], mainViewType, position, sectionData, activity, isJDMart)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself; the cast holds
        // because section_item's generated binding is SectionItemBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), com.velrevan.search.R.layout.section_item, parent, false)
        return SectionItemViewHolder(binding as SectionItemBinding)
    }

    class SectionItemViewHolder(private val binding: SectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(holder: RecyclerView.ViewHolder, singleItem: JdMartTabListItemData, mainViewType: Int, position: Int, sectionData: JdmartTabListData, mActivity: Activity, isJdMart: Boolean) {
            if (holder !is SectionItemViewHolder) return
            // Any exception ends the bind at that step; it is logged and the click listener is
            // still set for this item, though other later steps such as the image load are skipped.
            try {
                // view type 26: single price label, spec list and adjusted guidelines
                if (mainViewType == 26) {
                    val lp = holder.binding.parentLayout.layoutParams as ViewGroup.MarginLayoutParams
                    // Right and bottom margins of 15dp and 20dp are converted to pixels; at
                    // density 3.0 that is 45px and 60px. Assigning the params back makes the
                    // layout apply them.
                    lp.setMargins(0, 0, (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
                    holder.binding.parentLayout.layoutParams = lp
                    holder.binding.mrpText.visibility = View.GONE
                    holder.binding.offerPriceText.visibility = View.GONE
                    // The offer price wins over the MRP; when both are null or empty the price
                    // line is hidden, so a type 26 card shows at most one price.
                    when {
                        singleItem.priceOffer != null && singleItem.priceOffer.isNotEmpty() -> {
                            holder.binding.priceText.visibility = View.VISIBLE
                            holder.binding.priceText.text = singleItem.priceOffer
                        }
                        singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty() -> {
                            holder.binding.priceText.visibility = View.VISIBLE
                            holder.binding.priceText.text = singleItem.priceMrp
                        }
                        else -> holder.binding.priceText.visibility = View.GONE
                    }
                    // Both helpers swallow their own exceptions, so a failure in either still lets
                    // the rest of bindItem run.
                    holder.bindSpecs(holder, mActivity, singleItem)
                    holder.applyGuideLayout(holder, mActivity, singleItem)
                } else {
                    when {
                        singleItem.priceOffer != null && singleItem.priceOffer.isNotEmpty() -> {
                            // 10dp of horizontal padding is set only when an offer price exists;
                            // the other branch leaves whatever padding the view already had.
                            holder.binding.priceLayout.setPadding((10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0, (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                            holder.binding.offerPriceText.text = MarketplaceUiUtils.applyRupeeStyle(singleItem.priceOffer)
                            holder.binding.offerPriceText.visibility = View.VISIBLE
                            // With an offer shown, the MRP appears beside it struck through; with
                            // no offer, the else branch shows the MRP as plain text.
                            if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                                val spanProduct = SpannableString(singleItem.priceMrp.trim())
                                // The span runs from index 0 to the trimmed length, with that end
                                // exclusive; for "1299", length 4, it covers indexes 0 to
                                // 3.
                                spanProduct.setSpan(StrikethroughSpan(), 0, singleItem.priceMrp.trim().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                holder.binding.mrpText.text = spanProduct
                                holder.binding.mrpText.visibility = View.VISIBLE
                            } else {
                                holder.binding.mrpText.visibility = View.GONE
                            }
                        }
                        else -> {
                            holder.binding.offerPriceText.visibility = View.GONE
                            if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                                holder.binding.mrpText.visibility = View.VISIBLE
                                holder.binding.mrpText.text = singleItem.priceMrp
                            } else {
                                holder.binding.mrpText.visibility = View.GONE
                            }
                        }
                    }
                }
                // The label is hidden unless lbl is non-empty, so a recycled card never keeps an
                // earlier item's label.
                if (singleItem.lbl != null && singleItem.lbl.isNotEmpty()) {
                    holder.binding.labelText.text = singleItem.lbl
                    holder.binding.labelText.visibility = View.VISIBLE
                } else {
                    holder.binding.labelText.visibility = View.GONE
                }
                val gradientDrawable = GradientDrawable()
                if (singleItem.tab_color != null && singleItem.tab_color.isNotEmpty()) {
                    // Color.parseColor accepts forms like "#RRGGBB" and throws on anything else,
                    // in which case the card falls back to white.
                    val tabColor = try {
                        Color.parseColor(singleItem.tab_color)
                    } catch (e: IllegalArgumentException) {
                        ContextCompat.getColor(mActivity, R.color.white)
                    }
                    gradientDrawable.setColor(tabColor)
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(mActivity, R.color.white))
                }
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                // The 6dp corner radius in pixels, for example 12px at density 2.0.
                gradientDrawable.cornerRadius = 6 * VectorApp.getInstance().resources.displayMetrics.density
                holder.binding.cardLayout.background = gradientDrawable
                if (singleItem.img != null) {
                    // The image path is appended to the section's imgBasePath and passed through
                    // HomepageUtils.resolveImageUrl. When img is null no load starts, and any
                    // earlier request and image on a recycled view are cleared.
                    val url = sectionData.imgBasePath + singleItem.img
                    // The request is tied to the application context rather than the activity, and
                    // DiskCacheStrategy.ALL caches both source and transformed images on disk.
                    Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.resolveImageUrl(mActivity, url, ""))
                        .placeholder(com.velrevan.search.R.drawable.justjd_offer_loading)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImageLoadListener())
                        .into(holder.binding.productImage)
                } else {
                    Glide.clear(holder.binding.productImage)
                    holder.binding.productImage.setImageDrawable(null)
                }
            } catch (e: Exception) {
                Log.e("SectionAdapter3", "bindItem failed", e)
            }
            // Each bind replaces the previous listener, so a click always reports this bind's
            // item and position.
            holder.itemView.setOnClickListener {
                handleItemClick(sectionData, isJdMart, singleItem, position, mActivity, it)
            }
        }

        /**
         * Sets the pincode on the shared LeadsTracker before the lead is sent, then routes the
         * item's link with the item and section attached. The JdMart flag chooses the B2B or the
         * tab lead event, and both get the same arguments.
         */
        private fun handleItemClick(sectionData: JdmartTabListData, isJdMart: Boolean, singleItem: JdMartTabListItemData, position: Int, activity: Activity, view: View) {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.pincode)
            if (isJdMart) {
                leadsTracker.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
            } else {
                leadsTracker.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
            }
            DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
        }

        /**
         * Moves the four guidelines to fixed fractions of the card: start 20%, end 80%, top 19%
         * and middle 54%. On a 300px-wide card the start and end guides sit at 60px and 240px.
         * Prices are aligned to the start, and a non-empty tab_color also repaints the card.
         */
        private fun applyGuideLayout(holder: SectionItemViewHolder, activity: Activity, data: JdMartTabListItemData) {
            try {
                var clp = holder.binding.startGuideline.layoutParams as ConstraintLayout.LayoutParams
                clp.guidePercent = 0.2f
                holder.binding.startGuideline.layoutParams = clp
                clp = holder.binding.middleGuideline.layoutParams as ConstraintLayout.LayoutParams
                clp.guidePercent = 0.54f
                holder.binding.middleGuideline.layoutParams = clp
                clp = holder.binding.topGuideline.layoutParams as ConstraintLayout.LayoutParams
                clp.guidePercent = 0.19f
                holder.binding.topGuideline.layoutParams = clp
                clp = holder.binding.endGuideline.layoutParams as ConstraintLayout.LayoutParams
                clp.guidePercent = 0.8f
                holder.binding.endGuideline.layoutParams = clp
                holder.binding.priceLayout.gravity = Gravity.START
                if (data.tab_color != null && data.tab_color.isNotEmpty()) {
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor(data.tab_color))
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.cornerRadius = 6 * VectorApp.getInstance().resources.displayMetrics.density
                    holder.binding.cardLayout.background = gradientDrawable
                }
            } catch (ignore: Exception) {}
        }

        /**
         * Splits specs on the literal "|~|", with the pipes escaped for the regex. The first part
         * goes into firstSpecText and each later part becomes an inflated product_details_item
         * row; "4GB|~|64GB|~|Black" gives "4GB" plus two rows.
         */
        fun bindSpecs(holder: SectionItemViewHolder, mActivity: Activity, singleItem: JdMartTabListItemData) {
            try {
                // Rows from an earlier item are removed first, because the holder is recycled.
                holder.binding.specsLayout.removeAllViews()
                if (singleItem.specs != null && singleItem.specs.isNotEmpty()) {
                    val strValue = singleItem.specs.split("\\|~\\|".toRegex()).toTypedArray()
                    for (i in strValue.indices) {
                        if (i == 0) {
                            holder.binding.firstSpecText.text = strValue[i]
                            holder.binding.firstSpecText.visibility = View.VISIBLE
                        } else {
                            val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            // Inflating without a parent drops the row root's layout_ attributes,
                            // so the row takes the container's default layout params when it is
                            // added.
                            val rowView = inflater.inflate(com.velrevan.search.R.layout.product_details_item, null)
                            (rowView.findViewById<View>(com.velrevan.search.R.id.specTxt) as TextView).text = strValue[i]
                            holder.binding.specsLayout.addView(rowView)
                            holder.binding.specsLayout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    holder.binding.firstSpecText.visibility = View.GONE
                    holder.binding.specsLayout.visibility = View.GONE
                }
            } catch (ignore: Exception) {}
        }

        /**
         * Returning false from both callbacks lets Glide carry on with its normal handling and set
         * the drawable or the error state on the target.
         */
        internal class ImageLoadListener : RequestListener<String, GlideDrawable> {
            override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean = false
            override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
        }
    }
}
