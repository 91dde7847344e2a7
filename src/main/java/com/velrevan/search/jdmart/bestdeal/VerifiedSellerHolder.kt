/*
 * Renders the verified-seller call-to-action card: a button label, a seller label with the
 * category name in bold, a seller image, an optional animated arrow, and a background. bind reads
 * everything from the first element of the section's data list, which must exist and be a
 * JdMartTabListItemData. Tapping the card records a B2B lead, routes to an RFQ link built from the
 * item and the section, and then logs a "cta_click" event. applyBackground and trackVerifiedClick
 * are helpers that bind and the click handler call.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import `in`.juspay.hypersdk.R
import java.util.regex.Pattern

/**
 * viewType is accepted but not stored; hostActivity serves only to resolve colour resources.
 */
internal class VerifiedSellerHolder(private val hostActivity: Activity, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    private val verifiedSellerLayout: ConstraintLayout = itemView.findViewById(R.id.const_verified_seller)
    private val verifiedText: TextView = itemView.findViewById(R.id.txt_verified_seller)
    private val sellerNameText: TextView = itemView.findViewById(R.id.txt_seller)
    private val sellerImage: ImageView = itemView.findViewById(R.id.img_seller)
    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.main_layout)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val arrowImage: ImageView = itemView.findViewById(R.id.img_arrow)
    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        // The listener is installed before the views are filled. It captures this bind's
        // sectionData, so a rebind replaces it with the new section.
        verifiedSellerLayout.setOnClickListener {
            try {
                AppLogger2.logMessage("111 link=> ${(sectionData.data[0] as JdMartTabListItemData).rfqlink}")
                // A button text "Get Quote" gives "ctid_111_Get-Quote".
                var ctid = "ctid_111_" + (sectionData.data[0] as JdMartTabListItemData).btnText.replace(" ", "-")
                AppLogger2.logMessage("li 111=> $ctid")
                val tracker = LeadsTracker.getInstance()
                tracker.setPincode(sectionData.pincode)
                tracker.sendJdMartB2bLeadClick(sectionData, sectionData.data[0] as JdMartTabListItemData,
                        "", 0, ctid, sectionData.getll(), sectionData.city, sectionData.area, (sectionData.data[0] as JdMartTabListItemData).eventData)
                // ctid is reused to hold the routed URL: rfqlink plus a fixed query string, then
                // getLL(), the literal "ctid", and the section's ctid.
                ctid =
                        (sectionData.data[0] as JdMartTabListItemData).rfqlink + "&pagename=b2b_hmpge&leadtype=get_best_price&position=tid" + sectionData.getLL() + "ctid" + sectionData.ctid
                DeepLinkRouter.getInstance().routeRfqUrl(activity, ctid, sectionData.data[0] as JdMartTabListItemData, sectionData)
                // Sits after routing inside the same try, so the event is sent only when routing
                // did not throw.
                trackVerifiedClick()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reads data[0] outside any try, so an empty list or an element of another type throws out
        // of bind.
        verifiedText.text = (sectionData.data[0] as JdMartTabListItemData).btnText
        // When lbl or catName is missing or empty, sellerNameText is left empty.
        sellerNameText.text = ""
        if ((sectionData.data[0] as JdMartTabListItemData).lbl != null && !(sectionData.data[0] as JdMartTabListItemData).lbl!!.isEmpty()) {
            if ((sectionData.data[0] as JdMartTabListItemData).catName != null && !(sectionData.data[0] as JdMartTabListItemData).catName!!.isEmpty()) {
                try {
                    val spannable =
                            SpannableStringBuilder((sectionData.data[0] as JdMartTabListItemData).lbl)
                    val bold =
                            StyleSpan(Typeface.BOLD)
                    val text = (sectionData.data[0] as JdMartTabListItemData).lbl
                    var word = (sectionData.data[0] as JdMartTabListItemData).catName
                    var startIndex = 0
                    var endIndex = 0
                    // catName is quoted before compiling, so characters like "(" or "+" are
                    // matched literally.
                    val pattern = Pattern.compile(Pattern.quote(word))
                    val matcher = pattern.matcher(text)
                    // Bold the last occurrence of the category name in the label
                    while (matcher.find()) {
                        AppLogger2.logMessage("index 1" + matcher.start() + " - " + matcher.end())
                        startIndex = matcher.start()
                        endIndex = matcher.end()
                    }
                    // endIndex stays 0 only when there is no match. For lbl "Verified Shoes
                    // sellers" and catName "Shoes", the span covers indices 9 to 14.
                    if (endIndex != 0) {
                        spannable.setSpan(bold, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    sellerNameText.text = spannable
                } catch (e: Exception) {
                    AppLogger2.logMessage("cityid 111 exception =>" + e.message)
                }
            }
        }
        // The seller image path is always imgBasePath + img, with no "https" check, unlike the
        // background image.
        var img = sectionData.imgBasePath + (sectionData.data[0] as JdMartTabListItemData).img
        // Rounds the seller image corners by 6 dp, converted to pixels with the screen density.
        val cornerRadius = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        ImageLoader.getInstance().loadImageWithDefaultListener(sellerImage, img,
                0, cornerRadius, ImageLoader.SCALE_ROUNDED,
                2131233722, Priority.NORMAL)
        if ((sectionData.data[0] as JdMartTabListItemData).arrowsGif != null) {
            img = (sectionData.data[0] as JdMartTabListItemData).arrowsGif
            AppLogger2.logMessage("arrow gif=>$img")
            // The arrow is loaded only for a non-empty URL ending in ".gif"; otherwise arrowImage
            // is cleared.
            if (!img.isEmpty() && img.endsWith(".gif")) {
                // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when
                // the activity is destroyed.
                Glide.with(activity).load(img).asGif().into(arrowImage)
            } else {
                Glide.clear(arrowImage)
                arrowImage.setImageDrawable(null)
            }
        }
        applyBackground(sectionData)
    }

    private fun applyBackground(data: JdmartTabListData) {
        // The whole method is wrapped so that an unparsable colour string is only logged and does
        // not stop bind.
        try {
            if (data.bg_image != null && !data.bg_image!!.isEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                if (data.bg_image!!.startsWith("https")) {
                    ImageLoader.loadImage(data.bg_image, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED,
                            2131233722)
                } else {
                    ImageLoader.loadImage(data.imgBasePath + data.bg_image, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED,
                            2131233722)
                }
            } else {
                backgroundBanner.visibility = View.GONE
            }
            // A solid colour is used only when bg_image is present but empty and bg_color is
            // non-empty; every other case takes the transparent fallback.
            if (data.bg_image != null && data.bg_image!!.isEmpty() && data.bg_color != null && !data.bg_color!!.isEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(data.bg_color))
                mainLayout.setBackgroundColor(Color.parseColor(data.bg_color))
            } else {
                // The item view becomes transparent, while the main layout takes a separate colour
                // resource.
                itemView.setBackgroundColor(ContextCompat.getColor(hostActivity, com.peldelia.R.color.transparent))
                mainLayout.setBackgroundColor(ContextCompat.getColor(hostActivity, 2131099918))
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("set background Exception=> " + e.message)
        }
    }

    /**
     * Sends a "cta_click" event with the B2B home page type and the fixed CTA name "Get Verified
     * Sellers".
     */
    fun trackVerifiedClick() {
        val parameters = Bundle()
        parameters.putString("page_type", AnalyticsEvents.b2bHomePage)
        parameters.putString("cta_name", "Get Verified Sellers")
        AppLogger2.logMessage("Firebase:: Bundle::$parameters")
        AnalyticsEvents.trackEvent(
                "cta_click",
                parameters
        )
    }
}
