/*
 * Renders each entry of the section's data list as a card, choosing one of two layouts by uiType:
 * 18 uses the image-and-title card, and any other value uses the framed offer card.
 * onCreateViewHolder inflates the chosen binding. onBindViewHolder fills in the label, a thumbnail
 * sized from the screen width and the item's aspect ratio, a price line with an optional colour,
 * and a click handler. A click first records a lead event through LeadsTracker and then passes the
 * item's link to DeepLinkRouter. The item count and the binding both read sectionData.data, so the
 * list must stay the same between those calls.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ImageTitleBinding
import com.velrevan.search.databinding.MpOfferItemAltBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * uiType is fixed for the adapter's lifetime and getItemViewType is not overridden, so every row
 * of one adapter uses the same holder class.
 */
class JdmartSectionAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val uiType: Int,
    private val isJdMart: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the ImageTitleBinding used when uiType is 18; onBindViewHolder reaches the views
     * through getBinding.
     */
    class CardViewHolder(private val binding: ImageTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): ImageTitleBinding = binding
    }

    /**
     * Holds the MpOfferItemAltBinding used for every uiType other than 18.
     */
    class FramedCardViewHolder(private val binding: MpOfferItemAltBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): MpOfferItemAltBinding = binding
    }

    override fun getItemCount(): Int {
        // A null data list yields zero rows, so onBindViewHolder is only reached when the list is
        // present.
        return sectionData.data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 18 selects the image-and-title layout; 19 and all other values share the framed
        // layout, although 19 gets its own width rule during binding.
        if (uiType == 18) {
            val binding = DataBindingUtil.inflate<ImageTitleBinding>(
                LayoutInflater.from(parent.context),
                R.layout.image_title,
                parent,
                false
            )
            return CardViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<MpOfferItemAltBinding>(
                LayoutInflater.from(parent.context),
                R.layout.mp_offer_item_alt,
                parent,
                false
            )
            return FramedCardViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Asserted non-null because getItemCount reports rows only when data exists.
        val dataList = sectionData.data!!
        val datum: JdMartTabListItemData = dataList[position]

        // The label is trimmed before display, and it is written only when present and non-empty.
        if (datum.lbl != null && datum.lbl.length > 0) {
            if (holder is CardViewHolder) {
                holder.getBinding().secondaryText.setText(datum.lbl.trim())
            } else if (holder is FramedCardViewHolder) {
                holder.getBinding().secondaryText.setText(datum.lbl.trim())
            }
        }

        // The image URL is the section's base path joined directly to the item's img, with no
        // separator added.
        val string = sectionData.imgBasePath + datum.img
        val aspectRatioStr = datum.aspratio

        // The screen width in pixels of the default display is the starting point for both width
        // rules below.
        val displayMetrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        var displayScreenWidth = displayMetrics.widthPixels
        AppLogger2.logMessage("Adapter 28 type 5 Screen width :: $displayScreenWidth")

        try {
            if (uiType == 18) {
                // Three columns minus a 20dp margin set the banner width, and the thumbnail is a
                // further 10dp narrower. Example: 1080px at density 2 gives 1080/3 - 40 = 320 for
                // the banner and 300 for the thumbnail.
                displayScreenWidth = displayScreenWidth / 3 - (20 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                if (holder is CardViewHolder) {
                    holder.getBinding().bannerLayout.getLayoutParams().width = displayScreenWidth
                }
                displayScreenWidth = displayScreenWidth - (10 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
            } else if (uiType == 19) {
                // Two columns after a 45dp margin. Example: 1080px at density 2 gives (1080 - 90)
                // / 2 = 495.
                displayScreenWidth = displayScreenWidth - (45 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                displayScreenWidth /= 2
                AppLogger2.logMessage("Adapter 28 type 5 Screen width after calculation :: $displayScreenWidth")
            }
        } catch (e: Exception) {
        }

        // The thumbnail starts square; h changes only if the aspect ratio parses.
        var w = displayScreenWidth
        var h = displayScreenWidth

        // Bounds of the aspect ratio text without surrounding whitespace
        var aspStart = 0
        var aspEnd = aspectRatioStr.length - 1
        var aspStartDone = false

        // Walks inward from both ends. aspStart first advances past characters at or below a
        // space; after the first visible character, aspEnd moves back the same way. The loop stops
        // when both ends are visible. An all-blank string ends with aspStart past aspEnd, so the
        // slice below is empty.
        while (aspStart <= aspEnd) {
            val aspStartChar = aspectRatioStr[if (aspStartDone) aspEnd else aspStart]
            val aspEndChar = aspStartChar <= ' '
            if (!aspStartDone) {
                if (!aspEndChar) {
                    aspStartDone = true
                } else {
                    aspStart++
                }
            } else if (aspEndChar) {
                aspEnd--
            } else {
                break
            }
        }

        if (aspectRatioStr.subSequence(aspStart, aspEnd + 1).toString().length > 0) {
            // Aspect ratio is given as "width:height"
            try {
                // Example: "4:3" with w = 300 gives h = 300 * (3 / 4) = 225. A missing colon or a
                // non-numeric part throws, and the catch falls back to a square.
                val ratioParts = aspectRatioStr.split(Regex(":"))
                val ratioWidth = ratioParts[0].toFloat()
                val ratioHeight = aspectRatioStr.split(Regex(":"))[1].toFloat()
                h = (w * (ratioHeight / ratioWidth)).toInt()
            } catch (e: Exception) {
                w = displayScreenWidth
                h = displayScreenWidth
            }

        } else {
            w = displayScreenWidth
            h = displayScreenWidth
        }

        // This drawable is shown while the image loads and if the load fails.
        val def = R.drawable.default_deal

        if (holder is CardViewHolder) {
            // In image_title the thumbnail's parent is a RelativeLayout, so its params are cast to
            // that type; the framed layout below uses FrameLayout params instead.
            val layoutParams = holder.getBinding().thumbnail.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.height = h
            layoutParams.width = w
            holder.getBinding().thumbnail.setLayoutParams(layoutParams)
            // The card layout loads the image rounded, whereas the framed layout uses SCALE_NONE.
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.getBinding().thumbnail, string, 0, 0, ImageLoader.SCALE_ROUNDED, def, Priority.NORMAL)

            val offerPrice = datum.priceOffer
            val percentOffer = datum.percentOffer
            val originalPrice = datum.priceMrp

            // The primary line shows the offer price first, then the percentage, then the MRP; if
            // all are empty, the text is not touched.
            if (offerPrice != null && offerPrice.length > 0) {
                holder.getBinding().primaryText.setText(datum.priceOffer)
            } else if (percentOffer != null && percentOffer.length > 0) {
                holder.getBinding().primaryText.setText(datum.percentOffer)
            } else if (originalPrice != null && originalPrice.length > 0) {
                holder.getBinding().primaryText.setText(datum.priceMrp)
            }

            try {
                // The section's subtext colour is applied only when it begins with "#". If
                // parseColor throws, the text keeps its current colour.
                val color = sectionData.getSubtext_color()
                if (color != "") {
                    if (color.startsWith("#")) {
                        holder.getBinding().primaryText.setTextColor(Color.parseColor(color))
                    }
                }
            } catch (e3: Exception) {
            }

        } else if (holder is FramedCardViewHolder) {
            val layoutParams2 = (holder).getBinding().thumbnail.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams2.height = h
            layoutParams2.width = w
            (holder).getBinding().thumbnail.setLayoutParams(layoutParams2)

            (holder).getBinding().bannerLayout.getLayoutParams().width = w
            val density = VectorApp.getInstance().getResources().getDisplayMetrics().density

            // In the framed card the banner width matches the thumbnail width w, and the image
            // loads without rounding.
            ImageLoader.getInstance().loadImageWithDefaultListener((holder).getBinding().thumbnail, string, 0, 0, ImageLoader.SCALE_NONE, def, Priority.NORMAL)

            val offerPrice2 = datum.priceOffer
            val percentOffer2 = datum.percentOffer
            val originalPrice2 = datum.priceMrp

            if (offerPrice2 != null && offerPrice2.length > 0) {
                (holder).getBinding().primaryText.setText(datum.priceOffer)
            } else if (percentOffer2 != null && percentOffer2.length > 0) {
                (holder).getBinding().primaryText.setText(datum.percentOffer)
            } else if (originalPrice2 != null && originalPrice2.length > 0) {
                (holder).getBinding().primaryText.setText(datum.priceMrp)
            }

            try {
                val color2 = sectionData.getSubtext_color()
                if (color2 != "") {
                    if (color2.startsWith("#")) {
                        (holder).getBinding().primaryText.setTextColor(Color.parseColor(color2))
                    }
                }
            } catch (e4: Exception) {
            }
        }

        // The listener captures datum and position from this bind. It records the lead before
        // routing, so the event is sent even if routing leaves the screen.
        holder.itemView.setOnClickListener { v ->
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.getPincode())
            // isJdMart only selects the tracking method; both methods receive the same arguments,
            // including the "Click" action and an empty third argument.
            if (isJdMart) {
                leadsTracker.sendJdMartB2bLeadClick(sectionData, datum, "", position, "Click", sectionData.getLL(), sectionData.getCity(), sectionData.getArea(), datum.getEventData())
            } else {
                leadsTracker.sendJdMartTabLeadClick(sectionData, datum, "", position, "Click", sectionData.getLL(), sectionData.getCity(), sectionData.getArea(), datum.getEventData())
            }
            DeepLinkRouter.getInstance().routeUrl(activity, datum.link, datum, sectionData)
        }
    }
}
