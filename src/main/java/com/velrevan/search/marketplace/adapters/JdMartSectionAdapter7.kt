/*
 * Binds a horizontal strip of image tiles for one section. Each tile gets an image sized to about
 * a third of the usable screen width, offer or label badges chosen by the view type, and a click
 * handler that logs a lead event and then routes the item's link. The adapter holds the section,
 * the view type and the JdMart flag, and hands all of them to SectionItemViewHolder.bindItem on
 * every bind, so the holder keeps no per-item state besides its binding. bindItem calls bindBadges
 * first, then sizes and loads the image, and only then sets the click listener. Each stage has its
 * own catch, so a badge failure still lets the image and click bind.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ImageRowBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.MarketplaceUiUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import `in`.juspay.hypersdk.R

class JdMartSectionAdapter7(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val viewType: Int,
    private val isJDMart: Boolean
) : RecyclerView.Adapter<JdMartSectionAdapter7.SectionItemViewHolder>() {

    /**
     * A null data list yields zero rows.
     */
    override fun getItemCount(): Int = sectionData.data?.size ?: 0

    override fun onBindViewHolder(holder: SectionItemViewHolder, position: Int) {
        // The item is passed together with the whole section because the click path logs
        // section-level fields such as city, area, coordinates and pincode.
        val singleItem = sectionData.data[position]
        holder.bindItem(holder, singleItem, viewType, position, sectionData, activity, isJDMart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionItemViewHolder {
        // Every row inflates the same binding layout whatever this viewType parameter holds. The
        // badge style is decided later by the adapter's viewType field, which this parameter
        // shadows.
        val binding = DataBindingUtil.inflate<ImageRowBinding>(
            LayoutInflater.from(parent.context),
            R.layout.ctid_280_type_2,
            parent,
            false
        )
        return SectionItemViewHolder(binding)
    }

    class SectionItemViewHolder(itemView: ImageRowBinding) : RecyclerView.ViewHolder(itemView.root) {

        private var binding: ImageRowBinding = itemView

        /**
         * A 3dp corner radius converted to pixels from the app's display density on every read;
         * for example, density 2.0 gives 6px.
         */
        private val dpCornerRadius: Float
            get() = 3 * VectorApp.getInstance().resources.displayMetrics.density

        /**
         * Sets the section pincode on the tracker and logs a Click event through the JdMart or the
         * generic method, chosen by isJdMart. Only after logging does it hand the item's link to
         * DeepLinkRouter, so the event is logged before navigation starts. The view argument is
         * not read.
         */
        private fun onItemClick(
            sectionData: JdmartTabListData,
            isJdMart: Boolean,
            singleItem: JdMartTabListItemData,
            position: Int,
            mActivity: Activity,
            v: View
        ) {
            val leadsTrack = LeadsTracker.getInstance()
            sectionData.let { leadsTrack.setPincode(it.pincode) }

            if (isJdMart) {
                leadsTrack.sendJdMartB2bLeadClick(
                    sectionData, singleItem, "",
                    position, "Click",
                    sectionData.ll,
                    sectionData.city,
                    sectionData.area,
                    singleItem.eventData
                )
            } else {
                leadsTrack.sendJdMartTabLeadClick(
                    sectionData, singleItem, "",
                    position, "Click",
                    sectionData.ll,
                    sectionData.city,
                    sectionData.area,
                    singleItem.eventData
                )
            }
            DeepLinkRouter.getInstance().handleLink(mActivity, singleItem.link, singleItem, sectionData)
        }

        /**
         * Only view types 28 and 29 change anything; any other value leaves the badge views
         * untouched. Each branch sits inside a catch-all, so an exception stops the rest of that
         * branch silently.
         */
        private fun bindBadges(viewType: Int, data: JdMartTabListItemData, holder: SectionItemViewHolder, activity: Activity, subtextColor: String) {
            when (viewType) {
                // Type 28 shows the percent offer in offerText and offerBadgeText and hides the
                // bottom tab. bgImgText decides which of the two stays visible: "0" hides
                // offerText, "1" hides offerBadgeText, and any other value leaves both showing
                // when an offer exists.
                28 -> {
                    try {
                        val percentOffer = data.percentOffer
                        if (percentOffer != null && percentOffer.isNotEmpty()) {
                            holder.binding.offerText.setText(percentOffer)
                            if (data.bgImgText.equals("0")) {
                                holder.binding.offerText.setVisibility(View.GONE)
                            } else {
                                holder.binding.offerText.setVisibility(View.VISIBLE)
                            }
                        } else {
                            holder.binding.offerText.setVisibility(View.GONE)
                        }
                        try {
                            // The colour is applied only when the string contains '#'; "#FF5722"
                            // is parsed, a value without '#' is skipped. A parse failure is
                            // swallowed by this inner catch, so the badge steps below still run.
                            if (subtextColor != "") {
                                if (subtextColor.contains("#")) {
                                    val color = Color.parseColor(subtextColor)
                                    holder.binding.offerText.setTextColor(color)
                                }
                            }
                        } catch (ignored: java.lang.Exception) {
                        }

                        holder.binding.bottomTab.setVisibility(View.GONE)
                        data.percentOffer
                        val percentoffer = data.percentOffer
                        if (percentoffer != null && percentoffer.isNotEmpty()) {
                            holder.binding.offerBadgeText.setText(percentoffer)
                            holder.binding.offerBadgeText.setVisibility(View.VISIBLE)
                        } else {
                            holder.binding.offerBadgeText.setVisibility(View.GONE)
                        }
                        if (data.bgImgText.equals("1")) {
                            holder.binding.offerBadgeText.setVisibility(View.GONE)
                        }
                        // Here a parse failure falls to the outer catch instead, but this is the
                        // last step of the branch.
                        if (subtextColor != "") {
                            if (subtextColor.contains("#")) {
                                val color = Color.parseColor(subtextColor)
                                holder.binding.offerBadgeText.setTextColor(color)
                            }
                        }
                    } catch (ignored: java.lang.Exception) {
                    }
                }
                // Type 29 shows the bottom tab with the label and the price offer, hides offerText
                // and restyles the card. The tab background is rounded at the bottom only, the
                // card is fully rounded and white, the image is inset 1dp, and the card gets 5dp
                // end and bottom margins.
                29 -> {
                    try {
                        holder.binding.bottomTab.setVisibility(View.VISIBLE)
                        holder.binding.offerText.setVisibility(View.GONE)

                        val lbl = data.lbl
                        if (lbl != null && lbl.isNotEmpty()) {
                            holder.binding.labelText.setText(lbl)
                            holder.binding.labelText.setVisibility(View.VISIBLE)
                        } else {
                            holder.binding.labelText.setVisibility(View.GONE)
                        }

                        val priceOffer = data.priceOffer
                        if (priceOffer != null && priceOffer.isNotEmpty()) {
                            // The row shows the text returned by
                            // MarketplaceUiUtils.applyLastWordStyle, not the raw priceOffer
                            // string.
                            val styledText = MarketplaceUiUtils.applyLastWordStyle(priceOffer, activity)
                            holder.binding.priceOfferText.setText(styledText)
                            holder.binding.priceOfferText.setVisibility(View.VISIBLE)
                        } else {
                            holder.binding.priceOfferText.setVisibility(View.GONE)
                        }

                        val gd = GradientDrawable()
                        gd.shape = GradientDrawable.RECTANGLE
                        val tabColor = data.tab_color
                        // tab_color must be a string that Color.parseColor accepts, such as
                        // "#RRGGBB". An invalid value throws and skips the rest of this branch, so
                        // the card background and margins are not set.
                        if (tabColor != null && tabColor.isNotEmpty()) {
                            gd.setColor(Color.parseColor(tabColor))
                        } else {
                            gd.setColor(ContextCompat.getColor(activity, 2131099921))
                        }
                        // cornerRadii takes four x/y pairs in the order top-left, top-right,
                        // bottom-right, bottom-left, so only the two bottom corners are rounded.
                        gd.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius)
                        holder.binding.bottomTab.setBackground(gd)

                        val gd1 = GradientDrawable()
                        gd1.setColor(ContextCompat.getColor(activity, R.color.white))
                        gd1.cornerRadii = floatArrayOf(dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius, dpCornerRadius)
                        holder.binding.cardLayout.setBackground(gd1)

                        // The cast requires the image's layout params to be
                        // RelativeLayout.LayoutParams. The 1dp margins truncate to whole pixels;
                        // for example, density 2.75 gives 2px.
                        var params = holder.binding.itemImage.getLayoutParams() as RelativeLayout.LayoutParams
                        val d = VectorApp.getInstance().resources.displayMetrics.density
                        params.setMarginEnd((1f * d).toInt())
                        params.setMarginStart((1f * d).toInt())
                        params.topMargin = (1f * d).toInt()
                        holder.binding.itemImage.setLayoutParams(params)

                        // A new params object replaces the card's existing layout params, so
                        // margins set on the card in the layout are replaced by 5dp end and bottom
                        // margins only.
                        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.setMarginEnd((5f * d).toInt())
                        params.bottomMargin = (5f * d).toInt()

                        holder.binding.cardLayout.setPadding(0, 0, 0, 0)
                        holder.binding.cardLayout.setLayoutParams(params)
                    } catch (ignored: java.lang.Exception) {
                    }
                }
            }
        }

        /**
         * Returns without binding if the holder is not a SectionItemViewHolder. Otherwise it binds
         * badges, sizes the tile from the window width, loads the image and sets the click
         * listener, in that order.
         */
        fun bindItem(holder: RecyclerView.ViewHolder, singleItem: JdMartTabListItemData, viewType: Int, position: Int, sectionData: JdmartTabListData, mActivity: Activity, isJdMart: Boolean) {
            if (holder !is SectionItemViewHolder) return
            try {
                // subtextColor stays empty when the section has no colour, and bindBadges treats
                // an empty string as no colour to apply.
                var subtextColor = ""
                if (sectionData.subtext_color != null && sectionData.subtext_color != "") {
                    subtextColor = sectionData.subtext_color ?: ""
                }
                bindBadges(viewType, singleItem, holder, mActivity, subtextColor)
            } catch (ignored: java.lang.Exception) {
            }

            try {
                val finalUrl = sectionData.imgBasePath + singleItem.img
                val aspectRatio = singleItem.aspratio

                // The screen width minus a reserved gutter (36dp for type 29, 48dp otherwise) is
                // divided by three to get the image width. The item width is the screen width
                // minus 30dp or 48dp, also divided by three. Example: 1080px at density 3.0 with
                // type 29 gives an image width of (1080-108)/3 = 324px and an item width of
                // (1080-90)/3 = 330px. For other types both come to (1080-144)/3 = 312px.
                val metrics = DisplayMetrics()
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics)
                var screenWidth = metrics.widthPixels
                val desiredItemsInPortrait = 3
                var margin = screenWidth
                var layoutParamsWidth = screenWidth
                // on failure the full screen width is used for both
                try {
                    if (viewType == 29) {
                        val maxReservedPx = (36 * VectorApp.getInstance().resources.displayMetrics.density).toInt() // 36dp
                        margin = screenWidth - (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        screenWidth -= maxReservedPx
                    } else {
                        margin = screenWidth - (48 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        val maxReservedPx = (48 * VectorApp.getInstance().resources.displayMetrics.density).toInt() // 48dp
                        screenWidth -= maxReservedPx
                    }

                    layoutParamsWidth = screenWidth / 3
                    margin = margin / desiredItemsInPortrait
                } catch (ignored: Exception) {
                }

                var params = holder.binding.itemImage.getLayoutParams() as RelativeLayout.LayoutParams
                var dynamicHeight = layoutParamsWidth

                // aspratio is read as "width:height", and the image height is width × height /
                // width. For example, "4:3" with a 324px width gives 324 × 0.75 = 243px. A blank
                // value, a missing part or a non-numeric part keeps the height equal to the width.
                if (aspectRatio != null && aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val parts = aspectRatio.split(":".toRegex()).toTypedArray()
                        val ratioWidth = parts[0].toFloat()
                        val ratioHeight = parts[1].toFloat()
                        dynamicHeight = (layoutParamsWidth * (ratioHeight / ratioWidth)).toInt()
                    } catch (ignored: Exception) { }
                }

                params.height = dynamicHeight
                params.width = layoutParamsWidth
                holder.binding.itemImage.setLayoutParams(params)
                // The overlay gets the same params instance as the image, so both take the same
                // size.
                holder.binding.imageOverlay.setLayoutParams(params)

                // The row root takes the per-item width computed above. For type 29 this makes the
                // row a little wider than its image, 330px against 324px in the example.
                holder.itemView.getLayoutParams().width = margin

                ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.itemImage, finalUrl, 0, 0, ImageLoader.SCALE_NONE, 2131233722, Priority.NORMAL)
                // The listener captures this bind's item and position, so when a recycled row is
                // rebound the listener is replaced with the new item's values.
                holder.itemView.setOnClickListener { v -> onItemClick(sectionData, isJdMart, singleItem, position, mActivity, v) }
            } catch (ignored: Exception) { }
        }
    }
}
