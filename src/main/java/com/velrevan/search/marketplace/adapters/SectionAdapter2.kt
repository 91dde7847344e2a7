/*
 * Shows one section's product entries as a row of cards in a RecyclerView, each built from the
 * product_item data-binding layout. The adapter reads its count and items from the section's data
 * list. For every row it hands the item, the section, the shared view type, the activity and the
 * JD Mart flag to ItemViewHolder.bind. bind fills in price, label and image, sets a click handler
 * that records a lead event and then routes the item's link, and applies a layout routine chosen
 * by view type that sizes the card from the screen width and colors its background. Nearly every
 * routine catches and drops exceptions, so a step that fails leaves the card partly styled instead
 * of crashing the list.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.databinding.ProductItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.MarketplaceUiUtils
import com.velrevan.search.tracking.LeadsTracker

import `in`.juspay.hypersdk.R

/**
 * The adapter holds no per-row state; everything shown comes from sectionData. mainViewType is the
 * same for every row, so all cards in one section get one style, and isJDMart only decides which
 * tracking call a click makes.
 */
class SectionAdapter2(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val mainViewType: Int,
    private val isJDMart: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null data list counts as zero rows, so the list simply shows nothing.
        return sectionData.data?.size ?: 0
    }

    /**
     * Holders only ever come from onCreateViewHolder, so the type check always passes. isSpecial
     * is always passed as false here, so bind takes its view-type branch for every row of this
     * adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(holder, sectionData.data[position], mainViewType, position, sectionData, activity, false, isJDMart)
        }
    }

    /**
     * viewType is not read; every row inflates the same layout and all per-type styling happens
     * later, in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.product_item, parent, false
        )
        // The cast relies on product_item generating ProductItemBinding. Inflating with
        // attachToParent false leaves attaching to the RecyclerView.
        return ItemViewHolder(binding as ProductItemBinding)
    }

    class ItemViewHolder(itemView: ProductItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        /**
         * All helpers reach views through this binding. Holders are recycled, so bind sets the
         * visibility of price, subtitle and label on every path; otherwise an earlier item's state
         * would carry over.
         */
        private var binding: ProductItemBinding = itemView

        /**
         * With a non-empty tab_color, this swaps in a fresh roundtabshape drawable and tints it,
         * using whichever setter matches the drawable's concrete type; any other drawable type
         * keeps its resource color. Without a tab_color it falls back to white through
         * setCardBackground. Color.parseColor throws on a malformed string such as "blue1", and
         * the catch leaves the shape untinted.
         */
        private fun setTabBackground(holder: ItemViewHolder, singleItem: JdMartTabListItemData, activity: Activity) {
            try {
                if (singleItem.tab_color != null && singleItem.tab_color.isNotEmpty()) {
                    holder.binding.backgroundView.background = ContextCompat.getDrawable(activity, R.drawable.roundtabshape)?.mutate()
                    val backdrawable = holder.binding.backgroundView.background
                    when (backdrawable) {
                        is android.graphics.drawable.ShapeDrawable -> backdrawable.paint.color = Color.parseColor(singleItem.tab_color)
                        is android.graphics.drawable.GradientDrawable -> backdrawable.setColor(Color.parseColor(singleItem.tab_color))
                        is android.graphics.drawable.ColorDrawable -> backdrawable.color = Color.parseColor(singleItem.tab_color)
                    }
                } else {
                    setCardBackground(holder, R.color.white, activity, "")
                }
            } catch (_: Exception) {}
        }

        /**
         * Sets the pincode on the shared tracker first, so the click event that follows carries
         * it. It then logs a "Click" with the item, its adapter position and the section's
         * location fields, using the JD Mart or the general call. Navigation through
         * DeepLinkRouter happens only after the event has been handed to the tracker.
         */
        companion object {
            @JvmStatic
            fun onItemClick(sectionData: JdmartTabListData, isJdMart: Boolean, singleItem: JdMartTabListItemData, position: Int, activity: Activity, view: View) {
                val tracker = LeadsTracker.getInstance()
                tracker.setPincode(sectionData.pincode)
                if (isJdMart) {
                    tracker.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
                } else {
                    tracker.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
                }
                DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
            }
        }

        /**
         * Used only by the 2506 branch. It moves the guideline to one third of the width, gives
         * the price a 14dp top margin and makes the card nearly screen-wide at full height. Each
         * block casts layoutParams to its parent's params type; a mismatch throws
         * ClassCastException, which the catch swallows, and every later step is skipped.
         */
        private fun applyBaseLayout(holder: ItemViewHolder, activity: Activity) {
            try {
                holder.binding.guideline.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = 0.33f
                    // Assigning layoutParams back is what requests a new layout; changing the
                    // params object alone only takes effect on the next layout pass.
                    layoutParams = params
                }
                holder.binding.priceText.apply {
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.topMargin = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams = params
                }
                // Card width is the screen width less 45dp. Example: a 1080px-wide screen at
                // density 3 gives 1080 - 135 = 945px.
                val width = DisplayMetrics().let {
                    activity.windowManager.defaultDisplay.getMetrics(it)
                    it.widthPixels - (45 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.cardLayout.apply {
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.marginEnd = (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.bottomMargin = 0
                    layoutParams = params
                }
                holder.binding.contentLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams = params
                }
                // The root wraps the card's fixed width and fills the row height, so the row is
                // exactly as wide as the card.
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            } catch (_: Exception) {}
        }

        /**
         * Clears the container first, because a recycled holder would otherwise keep adding to the
         * previous item's rows. The specs are split on the literal delimiter "|~|", since Kotlin's
         * split with a String argument does not treat it as a regex. Example: "4GB|~|64GB|~|Blue"
         * puts "4GB" into the subtitle and adds rows for "64GB" and "Blue". Null or empty specs
         * leave the container empty and the subtitle unchanged.
         */
        private fun bindSpecs(holder: ItemViewHolder, activity: Activity, singleItem: JdMartTabListItemData) {
            try {
                holder.binding.specsContainer.removeAllViews()
                if (singleItem.specs != null && singleItem.specs.isNotEmpty()) {
                    // The first spec fills the subtitle; each further one gets its own row
                    singleItem.specs.split("|~|").forEachIndexed { idx, opt ->
                        if (idx == 0) {
                            holder.binding.subtitleText.text = opt
                        } else {
                            // Inflating with a null root drops the layout_ attributes on the
                            // specs_file root, so addView gives each row the container's default
                            // layout params.
                            val view = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { li ->
                                with(li as LayoutInflater) { inflate(R.layout.specs_file, null).also { v ->
                                    v.findViewById<TextView>(R.id.specs).text = opt
                                    holder.binding.specsContainer.addView(v)
                                } }
                            }
                        }
                    }
                }
            } catch (_: Exception) {}
        }

        /**
         * Card width is half of the screen width less 16dp; the division applies to the whole
         * result of the let block. Example: 1080px at density 3 gives (1080 - 48) / 2 = 516px.
         */
        private fun applyLayoutCompact(holder: ItemViewHolder, activity: Activity, sectionData: JdmartTabListData) {
            try {
                val width = DisplayMetrics().let {
                    activity.windowManager.defaultDisplay.getMetrics(it)
                    it.widthPixels - (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                } / 2
                holder.binding.detailsLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = (38 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.marginStart = 0
                    layoutParams = params
                }
                holder.binding.priceText.apply {
                    val params = layoutParams as LinearLayout.LayoutParams
                    // This params object is changed in place without being reassigned, so the
                    // margin applies on the next layout pass, which the cardLayout assignment
                    // below requests.
                    params.bottomMargin = (34 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.cardLayout.apply {
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.bottomMargin = (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams = params
                }
                holder.binding.backgroundView.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams = params
                }
            } catch (_: Exception) {}
        }

        /**
         * Cards are half of the screen width after an inset: 46dp when the section has more than
         * two items, otherwise 16dp. Example: 1080px at density 3 gives (1080 - 138) / 2 = 471px
         * for five items and (1080 - 48) / 2 = 516px for two.
         */
        private fun applyLayoutLarge(holder: ItemViewHolder, activity: Activity, sectionData: JdmartTabListData) {
            try {
                val widthPixels = DisplayMetrics().let {
                    activity.windowManager.defaultDisplay.getMetrics(it)
                    it.widthPixels
                }
                // The if expression picks the inset inside the parentheses, and the whole
                // difference is then halved.
                val width = (widthPixels - if (sectionData.data != null && sectionData.data.size > 2)
                    (46 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                else
                    (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2
                holder.binding.detailsLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.bottomMargin = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.marginStart = 0
                    layoutParams = params
                }
                holder.binding.priceText.apply {
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = (34 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.cardLayout.apply {
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams = params
                }
                holder.binding.backgroundView.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.contentLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams = params
                }
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            } catch (_: Exception) {}
        }

        /**
         * Uses a three-way inset before halving: 10dp when isSpecial, 46dp for sections with more
         * than two items, otherwise none. Example: 1080px at density 3 gives (1080 - 30) / 2 =
         * 525px when special and 1080 / 2 = 540px for a two-item section.
         */
        private fun applyLayoutVariant(holder: ItemViewHolder, activity: Activity, sectionData: JdmartTabListData, isSpecial: Boolean) {
            try {
                val widthPixels = DisplayMetrics().let {
                    activity.windowManager.defaultDisplay.getMetrics(it)
                    it.widthPixels
                }
                val width = (widthPixels - if (isSpecial)
                    (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                else if (sectionData.data != null && sectionData.data.size > 2)
                    (46 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                else
                    0) / 2
                holder.binding.detailsLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    if (isSpecial) {
                        // These sizes are in dp and do
                        // not follow the user's font-scale setting.
                        holder.binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                        holder.binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                        holder.binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f)
                        // The special path sets only the top margin and leaves bottomMargin as it
                        // already was.
                        params.topMargin = (38 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    } else {
                        params.topMargin = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        params.bottomMargin = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    }
                    params.marginStart = 0
                    layoutParams = params
                }
                holder.binding.priceText.apply {
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = (34 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.cardLayout.apply {
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    params.bottomMargin = (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams = params
                }
                holder.binding.backgroundView.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
                holder.binding.contentLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams = params
                }
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // Two minimum lines give one-line labels the same height as two-line ones.
                holder.binding.labelText.minLines = 2
            } catch (_: Exception) {}
        }

        /**
         * Prefers the offer price, styled through MarketplaceUiUtils.applyRupeeStyle, and
         * otherwise shows the raw MRP. When neither is present it leaves priceText as bind already
         * set it; it never hides the view itself.
         */
        private fun bindPrice(holder: ItemViewHolder, activity: Activity, singleItem: JdMartTabListItemData) {
            if (singleItem.priceOffer != null && singleItem.priceOffer.isNotEmpty()) {
                holder.binding.priceText.visibility = View.VISIBLE
                holder.binding.priceText.text = MarketplaceUiUtils.applyRupeeStyle(singleItem.priceOffer)
            } else if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                holder.binding.priceText.visibility = View.VISIBLE
                holder.binding.priceText.text = singleItem.priceMrp
            }
        }

        /**
         * A non-empty color string takes precedence over colorRes. Unlike setTabBackground, this
         * tints the existing background in place rather than replacing it, so it only has an
         * effect when the current drawable is a Shape, Gradient or Color drawable. A malformed
         * string throws in parseColor, and the catch skips the tint.
         */
        private fun setCardBackground(holder: ItemViewHolder, colorRes: Int, activity: Activity, color: String) {
            try {
                if (color != null && color.isNotEmpty()) {
                    val backdrawable = holder.binding.backgroundView.background?.mutate()
                    when (backdrawable) {
                        is android.graphics.drawable.ShapeDrawable -> backdrawable.paint.color = Color.parseColor(color)
                        is android.graphics.drawable.GradientDrawable -> backdrawable.setColor(Color.parseColor(color))
                        is android.graphics.drawable.ColorDrawable -> backdrawable.color = Color.parseColor(color)
                    }
                } else {
                    val backdrawable = holder.binding.backgroundView.background?.mutate()
                    when (backdrawable) {
                        is android.graphics.drawable.ShapeDrawable -> backdrawable.paint.color = ContextCompat.getColor(activity, colorRes)
                        is android.graphics.drawable.GradientDrawable -> backdrawable.setColor(ContextCompat.getColor(activity, colorRes))
                        is android.graphics.drawable.ColorDrawable -> backdrawable.color = ContextCompat.getColor(activity, colorRes)
                    }
                }
            } catch (_: Exception) {}
        }

        /**
         * Runs its steps in a fixed order: price, label, image, click handler, then layout by view
         * type. The single outer try means any exception ends the rest of the bind for this item.
         */
        fun bind(holder: RecyclerView.ViewHolder, singleItem: JdMartTabListItemData, viewType: Int, position: Int, sectionData: JdmartTabListData, mActivity: Activity, isSpecial: Boolean, isJDMart: Boolean) {
            try {
                if (holder is ItemViewHolder) {
                    // There are four price cases. With an offer and an MRP, the offer goes in
                    // priceText and a struck-through MRP in the subtitle. With only an offer, the
                    // subtitle is hidden. With only an MRP, it goes into priceText unstyled. With
                    // neither, both views are hidden.
                    if (singleItem.priceOffer != null && singleItem.priceOffer.isNotEmpty()) {
                        holder.binding.priceText.text = MarketplaceUiUtils.applyRupeeStyle(singleItem.priceOffer)
                        holder.binding.priceText.visibility = View.VISIBLE
                        if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                            val spanText: Spannable = SpannableString(singleItem.priceMrp.trim())
                            spanText.setSpan(StrikethroughSpan(), 0, singleItem.priceMrp.trim().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            holder.binding.subtitleText.text = spanText
                            holder.binding.subtitleText.visibility = View.VISIBLE
                        } else {
                            holder.binding.subtitleText.visibility = View.GONE
                        }
                    } else {
                        holder.binding.subtitleText.visibility = View.GONE
                        if (singleItem.priceMrp != null && singleItem.priceMrp.isNotEmpty()) {
                            holder.binding.priceText.visibility = View.VISIBLE
                            holder.binding.priceText.text = singleItem.priceMrp
                        } else {
                            holder.binding.priceText.visibility = View.GONE
                        }
                    }
                    if (singleItem.lbl != null && singleItem.lbl.isNotEmpty()) {
                        holder.binding.labelText.text = singleItem.lbl
                        holder.binding.labelText.visibility = View.VISIBLE
                    } else {
                        holder.binding.labelText.visibility = View.GONE
                    }
                    // An img that starts with "https" is used as it stands; anything else is
                    // appended to the section's imgBasePath. The result then passes through
                    // HomepageUtils.buildImageUrl with an empty third argument.
                    if (singleItem.img != null) {
                        val imgBasePath: String = sectionData.imgBasePath
                        val imageUrl: String = if (singleItem.img.startsWith("https"))
                            singleItem.img
                        else
                            imgBasePath + singleItem.img
                        // Glide is given the application instance, so the request follows the
                        // application's lifecycle rather than the activity's.
                        // DiskCacheStrategy.ALL caches both the source and the transformed image.
                        val withCrossFade = Glide.with(VectorApp.getInstance())
                            .load(HomepageUtils.buildImageUrl(mActivity, imageUrl, ""))
                            .placeholder(R.drawable.adpic_noimagelisting_grid)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(ImageLoadListener())
                        withCrossFade.into(holder.binding.productImage)
                    } else {
                        Glide.clear(holder.binding.productImage)
                        holder.binding.productImage.setImageDrawable(null)
                    }
                    // The listener captures this item and position at bind time; rebinding the
                    // holder replaces it.
                    holder.itemView.setOnClickListener { view ->
                        onItemClick(sectionData, isJDMart, singleItem, position, mActivity, view)
                    }
                    if (!isSpecial) {
                        // 2506 is the spec-list card; the other types only adjust size and background
                        when (viewType) {
                            24 -> {
                                applyLayoutVariant(holder, mActivity, sectionData, false)
                                setCardBackground(holder, R.color.white, mActivity, "")
                            }
                            22 -> {
                                applyLayoutCompact(holder, mActivity, sectionData)
                                setCardBackground(holder, R.color.white, mActivity, "")
                            }
                            // The background is tinted before the layout runs. The bottom margin
                            // is then forced to 0 because applyLayoutLarge does not set it, which
                            // would leave a recycled card with its old margin.
                            23 -> {
                                setCardBackground(holder, R.color.selected_item_color, mActivity, singleItem.tab_color)
                                applyLayoutLarge(holder, mActivity, sectionData)
                                val params = holder.binding.cardLayout.layoutParams as RelativeLayout.LayoutParams
                                params.bottomMargin = 0
                                holder.binding.cardLayout.layoutParams = params
                            }
                            // Order matters here. bindSpecs runs after the price step, so the
                            // first spec replaces any struck MRP in subtitleText. bindPrice then
                            // reapplies the price text, and setTabBackground runs after
                            // applyBaseLayout, replacing the card's background drawable.
                            2506 -> {
                                holder.binding.contentLayout.setPadding(0,
                                    (7 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                                    0,
                                    (7 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
                                holder.binding.detailsLayout.apply {
                                    val params = layoutParams as ConstraintLayout.LayoutParams
                                    params.topMargin = (17 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                    params.bottomMargin = (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                    params.marginStart = (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                    layoutParams = params
                                }
                                holder.binding.backgroundView.apply {
                                    val params = layoutParams as ConstraintLayout.LayoutParams
                                    params.marginStart = (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                }
                                // This is the only branch that makes the spec header and spec rows
                                // visible.
                                holder.binding.specsHeader.visibility = View.VISIBLE
                                holder.binding.specsContainer.visibility = View.VISIBLE
                                holder.binding.subtitleText.setTextColor(ContextCompat.getColor(mActivity, R.color.sfs_sub_total_txt))
                                holder.binding.subtitleText.apply {
                                    val params = layoutParams as LinearLayout.LayoutParams
                                    params.topMargin = (2 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                    layoutParams = params
                                }
                                applyBaseLayout(holder, mActivity)
                                setTabBackground(holder, singleItem, mActivity)
                                bindSpecs(holder, mActivity, singleItem)
                                bindPrice(holder, mActivity, singleItem)
                            }
                            else -> setCardBackground(holder, R.color.white, mActivity, "")
                        }
                    } else {
                        applyLayoutVariant(holder, mActivity, sectionData, true)
                        setCardBackground(holder, R.color.white, mActivity, "")
                    }
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Both callbacks return false, so Glide goes on with its own handling: it shows the error
     * drawable on failure and sets the loaded image on the target on success. The listener adds no
     * behavior of its own.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean) = false
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean) = false
    }
}
