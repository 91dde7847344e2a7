/*
 * Binds one section's list of tiles, each with a resized image, a title, price texts, an optional
 * discount and an optional rounded border. The constructor's viewType, not the value RecyclerView
 * passes to onCreateViewHolder, picks the price layout: 5 and 13 share one branch, 16 adds a price
 * label and header styling, and any other value uses the default. Section-wide settings come from
 * sectionData: image base path, discount colour, border flag and colour, and tracking fields. Each
 * row reads its own item. A tap first sends a lead-tracking event and then routes the item's link.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

/**
 * isJdMart chooses which LeadsTracker call a tap makes. viewType stays fixed for the adapter's
 * lifetime and is compared against 5, 13 and 16 during every bind.
 */
class JdMartSectionAdapter2(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val viewType: Int,
    private val isJdMart: Boolean
) :
    RecyclerView.Adapter<JdMartSectionAdapter2.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.jdmart_tab_widget_item2, parent, false)
        return ItemViewHolder(view)

    }

    /**
     * When the section or its data list is null the count is 0, so onBindViewHolder is never
     * reached and its data!! cannot fail.
     */
    override fun getItemCount(): Int {
        return if (null != sectionData && null != sectionData.data) {
            sectionData.data.size
        } else
            0
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        val singleItem = sectionData.data!![position]

        if (null != singleItem.lbl) {
            holder.header.setText(singleItem.lbl)
        }

        var imgUrl: String? = null
        if (null != singleItem.img) {
            val img = singleItem.img
            val basePath = sectionData.imgBasePath
            imgUrl = if (img!!.startsWith("http://")) {
                img.replace("http://", "https://")
            } else if (img!!.startsWith("https://")) {
                img
            } else {
                basePath + img
            }

            var aspRatio = singleItem.aspratio
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The tile width is half of the screen width after 50dp is taken off. Example: 1080px
            // at density 3 gives (1080 - 150) / 2 = 465. If the lookup throws, the full screen
            // width is kept.
            var imageWidth = displayMetrics.widthPixels

            try {
                imageWidth =
                    imageWidth - (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                imageWidth = imageWidth / 2
            } catch (e: Exception) {

            }
            // The tile is square by default. It stays square when the aspect ratio is blank or
            // fails to parse.
            var iconHeight = imageWidth

            var icon = holder.icon
            var imageLayoutParams = icon.layoutParams as ViewGroup.LayoutParams

            var startIndex = 0

            // trims characters up to ' ' from both ends of the aspect ratio
            var i = 0
            val len = aspRatio.length
            var startFound = false
            var endIndex = len - 1
            var subString = startIndex
            while (startIndex <= endIndex) {
                val isBlankChar = aspRatio[if (!startFound) startIndex else endIndex] <= ' '
                if (!startFound) {
                    if (!isBlankChar) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else if (!isBlankChar) {
                    break
                } else {
                    endIndex--
                }
            }
            subString = endIndex + 1
            i = startIndex
            // Only a non-blank ratio is parsed, but the split is done on the untrimmed text. A
            // "w:h" string such as "4:3" gives height 465 * 3 / 4 = 348 for a 465px width. A value
            // with no colon or a non-numeric part throws before any layout param changes.
            if (aspRatio.subSequence(i, subString).toString().length > 0) {
                var exception: Exception? = null
                try {
                    val width = aspRatio.split(":")[0].toFloat()

                    val height = aspRatio.split(":")[1].toFloat()


                    iconHeight = (imageWidth * (height / width)).toInt()


                    imageLayoutParams.height = iconHeight


                    imageLayoutParams.width = imageWidth


                } catch (e: Exception) {
                    exception = e
                }

                if (exception != null) {
                    // A parse failure is only printed to standard output, and the tile keeps its
                    // square size.
                    System.out.print("Message " + exception.message)
                }


            }

            val imageLayout = holder.imageLayout
            val layoutParams = imageLayout.layoutParams as RelativeLayout.LayoutParams
            // The image container gets the same size as the icon, so the frame always matches the
            // computed image box, even after a failed parse.
            layoutParams.height = iconHeight
            layoutParams.width = imageWidth

            try {
                layoutParams.leftMargin =
                    (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                layoutParams.rightMargin =
                    (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
            } catch (e: Exception) {
            }
            holder.imageLayout.layoutParams = layoutParams

            holder.icon.layoutParams = imageLayoutParams


            // Glide-backed loading center-crops into the sized view and shows the error
            // placeholder when the URL fails to load.
            ImageLoader.getInstance()
                .loadImageWithDefaultListener(
                    holder.icon!!,
                    imgUrl,
                    0,
                    0,
                    ImageLoader.SCALE_CENTER_CROP,
                    R.drawable.jdmart_img_error_place_holder,
                    Priority.NORMAL
                )

        } else {
            Glide.clear(holder.icon)
            holder.icon.setImageDrawable(null)
        }

        // Types 5 and 13 require both priceMrp and priceOffer to be non-null, because both are
        // dereferenced with !!. Example: offer "499", MRP "999" shows 999 struck through in grey
        // and 499 beside it. If either is empty, only the MRP is shown, as the plain price.
        if (viewType == 5 || viewType == 13) {
            holder.header.gravity = Gravity.LEFT
            var mrp =
                "<strike><font color='#717171'>" + singleItem.priceMrp!!.trim().toString() + "</font></strike>"
            var offer = singleItem.priceOffer!!.trim().toString()
            holder.price.setText(offer)
            holder.strikePrice.visibility = View.GONE
            holder.price.visibility = View.GONE
            if (singleItem.priceOffer != "" && singleItem.priceMrp != "") {
                holder.strikePrice.setText(Html.fromHtml(mrp))
                holder.strikePrice.visibility = View.VISIBLE
                holder.price.visibility = View.VISIBLE
            } else {
                holder.price.setText(singleItem.priceMrp)
                holder.price.visibility = View.VISIBLE
            }
            if (null != singleItem.specs && singleItem.specs!!.isNotEmpty()) {
                var specs = singleItem.specs!!.trim().toString()
                // Specs arrive with "|~|" separators, which are shown as a single "|".
                specs = specs.replace("|~|", "|")
                holder.specs.setText(specs)
                holder.specs.visibility = View.VISIBLE
            } else {
                holder.specs.visibility = View.GONE
            }
            holder.discount.visibility = View.GONE
        } else {
            holder.specs.visibility = View.GONE
            holder.price.visibility = View.GONE
            if (viewType == 16) {
                holder.priceLabel.visibility = View.GONE
            }
            // Other types prefer the offer price and fall back to the MRP. The struck-through MRP
            // appears only when the offer is neither null nor empty.
            var priceOffer: String? = ""
            var priceMrp: String? = ""
            priceOffer = singleItem.priceOffer
            priceMrp = singleItem.priceMrp
            if (null != priceOffer && !priceOffer.isEmpty() && priceOffer.length > 0) {
                if (viewType == 16) {
                    holder.priceLabel.visibility = View.VISIBLE
                }
                holder.price.setText(priceOffer!!.trim().toString())
                holder.price.visibility = View.VISIBLE
            } else if (null != priceMrp && !priceMrp.isEmpty() && priceMrp.length > 0) {
                holder.price.setText(priceMrp!!.trim().toString())
                holder.price.visibility = View.VISIBLE
            }

            holder.strikePrice.visibility = View.GONE
            if (null != priceMrp && !priceMrp.isEmpty() && priceMrp.length > 0) {
                try {
                    holder.strikePrice.visibility = View.GONE
                    if (null != priceOffer && priceOffer != "") {
                        // The strikethrough span covers the whole trimmed MRP text.
                        val spanned = SpannableString(priceMrp.trim().toString())
                        val strikeSpan: StrikethroughSpan =
                            StrikethroughSpan()
                        spanned.setSpan(
                            strikeSpan, 0, priceMrp.trim()
                                .toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        holder.strikePrice.setText(spanned)
                        holder.strikePrice.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    holder.strikePrice.visibility = View.GONE
                }
            } else {

                holder.strikePrice.visibility = View.GONE
            }

        }
        // The discount badge is decided here for every view type, so it overrides the hiding done
        // in the 5/13 branch whenever percentOffer has text.
        if (!TextUtils.isEmpty(singleItem.percentOffer)) {
            holder.discount.setText(singleItem.percentOffer)
            holder.discount.visibility = View.VISIBLE
        } else {
            holder.discount.visibility = View.GONE
        }
        try {
            // A custom discount colour is applied only when subtext_color starts with "#". If
            // Color.parseColor still rejects it, the exception is caught and the default colour
            // stays.
            var subtext_color = sectionData!!.subtext_color
            if (null != subtext_color && subtext_color != "" && subtext_color.startsWith("#")) {
                holder.discount.setTextColor(Color.parseColor(subtext_color))
            }
        } catch (e: Exception) {
        }
        // Type 16 removes the row padding and restyles the header: primary colour, 14sp, and the
        // poppins_regular font.
        if (viewType == 16) {

            holder.parentLayout.setPadding(0, 0, 0, 0)

            holder.header.setTextColor(ContextCompat.getColor(activity, R.color.jdmartPrimary));
            holder.header.textSize = 14f
            val poppinsMedium = ResourcesCompat.getFont(activity, R.font.poppins_regular) as Typeface

            holder.header.setTypeface(poppinsMedium);

        }

        // When border is "1", the icon gets 1dp padding so the stroke stays visible around the
        // image, plus a transparent rounded rectangle with a 6dp corner radius. The stroke uses
        // borderColor only if that value starts with "#"; otherwise it falls back to #EEEEEE.
        if (null != sectionData && null != sectionData.border && sectionData.border.equals("1")) {

            holder.icon.setPadding(
                (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
            )
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius =
                6 * VectorApp.getInstance().getResources().getDisplayMetrics().density
            if (null != sectionData.borderColor && sectionData.borderColor!!.length > 0) {
                if (sectionData.borderColor!!.startsWith("#")) {
                    shape.setStroke(
                        (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                        try {
                            Color.parseColor(sectionData.borderColor)
                        } catch (e: IllegalArgumentException) {
                            Color.parseColor("#EEEEEE")
                        }
                    )
                } else {
                    shape.setStroke(
                        (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                        Color.parseColor("#EEEEEE")
                    )
                }

            } else {
                shape.setStroke(
                    (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                    Color.parseColor("#EEEEEE")
                )

            }
            holder.icon.background = shape
        }
        // Tracking runs before routing, and the pincode is set on the shared LeadsTracker first.
        // On the isJdMart path the tag joins "ctid_5_" with ctidType; for example, ctidType "2"
        // gives "ctid_5_2". The other path sends "Click" through sendJdMartTabLeadClick.
        holder.itemView.setOnClickListener {

            val leadsBuilder: LeadsTracker = LeadsTracker.getInstance()

            leadsBuilder.setPincode(sectionData.pincode)

            if (isJdMart) {
                var li="ctid_5_"+sectionData.ctidType
                JdMartUtils.log("li 5,"+sectionData.ctidType +" =>"+li)
                leadsBuilder.sendJdMartB2bLeadClick(
                    sectionData,
                    singleItem,
                    "",
                    position,
                    li,sectionData.getll(), sectionData.city, sectionData.area,
                    singleItem.eventData
                )
            } else {
                leadsBuilder.sendJdMartTabLeadClick(
                    sectionData,
                    singleItem,
                    "",
                    position,
                    "Click",sectionData.getLL(), sectionData.city, sectionData.area,
                    singleItem.eventData
                )
            }

            // The item and the section are passed along with the link, so the router receives the
            // tile's context as well as its URL.
            DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem,sectionData)

        }

    }

    /**
     * The view lookups run once per inflated row and are reused on every later bind.
     */
    class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val header: TextView =
            itemView.findViewById(R.id.tvHeader)
        val specs: TextView =
            itemView.findViewById(R.id.tvSpecs)
        val price: TextView =
            itemView.findViewById(R.id.tvPrice)
        val strikePrice: TextView =
            itemView.findViewById(R.id.tvStrikePrice)
        val discount: TextView =
            itemView.findViewById(R.id.tvDiscount)

        val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentLayout)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val priceLabel: TextView =
            itemView.findViewById(R.id.price_lbl)


    }

}
