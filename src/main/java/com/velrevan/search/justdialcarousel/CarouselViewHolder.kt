/*
 * Binds one business listing into a carousel card and handles taps on that card. bind fills the
 * image, title, rating, reviews, address and text overlays from the BusinessListing, and hides
 * each optional view whose source string is null or blank. It then sets a click listener that
 * captures the listing, its position and the listing labels. On a tap, handleItemClick may first
 * record a lead, then opens a detail page, an external URL or an AnalyticsTracker navigation, and
 * last sends one analytics event. Most views are set in both the shown and the hidden branch, so
 * binding the same holder to another listing resets them.
 */
package com.velrevan.search.justdialcarousel

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.NamedValue
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * All views are looked up once, when the holder is built, so bind only changes their content; each
 * id must exist in the inflated layout, or the non-null property assignment throws.
 */
class CarouselViewHolder(itemView: View) : CarouselItemHolder(itemView) {
    private val carouselLayout: RelativeLayout = itemView.findViewById(R.id.carousel_Layout)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val titleText: TextView = itemView.findViewById(R.id.title)
    private val imageText: TextView = itemView.findViewById(R.id.imageText)
    private val boldText: TextView = itemView.findViewById(R.id.boldText)
    private val ratingText: TextView = itemView.findViewById(R.id.rating_text)
    private val reviewsText: TextView = itemView.findViewById(R.id.reviews_text)
    private val addressText: TextView = itemView.findViewById(R.id.address_text)
    private val ratingContainer: LinearLayout = itemView.findViewById(R.id.rating_container)
    /**
     * Only touched when a rating is shown and offerColor is set; its background is then cast to
     * GradientDrawable and recolored.
     */
    private val offerBadge: LinearLayout = itemView.findViewById(R.id.offer_badge)

    override fun bind(
        business: BusinessListing,
        activity: Activity?,
        position: Int,
        listingType: String?,
        listingLabel: String?,
        listener: ItemClickListener?,
        comesFrom: String?
    ) {
        // Load image with rounded corners, placeholder otherwise
        image.visibility = View.VISIBLE
        val imageData = business.imageLink

        // Treats every character up to and including a space as blank, so a link made only of
        // whitespace falls to the placeholder branch.
        if (imageData != null && imageData.trim { it <= ' ' }.isNotEmpty()) {
            // The corner radius is 6 dp converted to pixels; for example, a density of 3.0 gives
            // 18 px.
            val cornerRadius = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                image, imageData, 0, cornerRadius, ImageLoaderHelper.SCALE_ROUNDED,
                R.drawable.ic_iv_premium_barcode, Priority.HIGH
            )
        } else {
            // Without an image link, the same drawable used as the loader's placeholder is shown
            // directly.
            Glide.with(VectorApp.getInstance())
                .load(R.drawable.ic_iv_premium_barcode)
                .into(image)
        }

        // Set title, falling back to the name
        val nameLine = business.nameLine
        // nameLine wins when it is non-blank; otherwise name is shown as it is, even when empty.
        if (nameLine != null && nameLine.trim { it <= ' ' }.isNotEmpty()) {
            titleText.setText(nameLine)
        } else {
            titleText.setText(business.name)
        }

        // Set rating and reviews
        try {
            val rating = business.rating
            // A null, blank or literal "0" rating hides both rating views. A value that toFloat
            // cannot parse throws, and the catch below then hides the rating and review views.
            if (rating != null && rating.trim { it <= ' ' }.isNotEmpty() && rating.trim { it <= ' ' } != "0") {
                val ratingValue = rating.toFloat()
                // Catches numeric zeros such as "0.0" or "00", which pass the string test above.
                if (ratingValue != 0f) {
                    val displayRating =
                        if (rating.length == 1) "$rating.0" else rating
                    ratingText.setText(displayRating)

                    // Apply badge color from offerColor
                    val offerColor = business.offerColor
                    if (offerColor != null && offerColor.trim { it <= ' ' }.isNotEmpty()) {
                        // parseColor throws on a value it cannot read; that exception is caught by
                        // the surrounding try.
                        val badge = offerBadge.background as android.graphics.drawable.GradientDrawable
                        badge.setColor(android.graphics.Color.parseColor(offerColor))
                    }

                    ratingText.visibility = View.VISIBLE
                    ratingContainer.visibility = View.VISIBLE

                    val reviewCount = business.reviewCount
                    if (reviewCount != null && reviewCount.trim { it <= ' ' }.isNotEmpty()) {
                        // True only when the count is exactly "1". That case uses the
                        // number_of_reviews string, and every other count, such as "12", uses the
                        // views string.
                        if (reviewCount.contains("1") && reviewCount.length == 1) {
                            reviewsText.setText("$reviewCount " + VectorApp.getInstance().resources.getString(R.string.number_of_reviews))
                        } else {
                            reviewsText.setText("$reviewCount " + VectorApp.getInstance().resources.getString(R.string.views))
                        }
                        reviewsText.visibility = View.VISIBLE
                    } else {
                        reviewsText.visibility = View.GONE
                    }
                } else {
                    ratingText.visibility = View.GONE
                    ratingContainer.visibility = View.GONE
                }
            } else {
                ratingText.visibility = View.GONE
                ratingContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            ratingText.visibility = View.GONE
            ratingContainer.visibility = View.GONE
            reviewsText.visibility = View.GONE
        }

        // Show address (addressLine preferred, then address)
        val addressLine = business.addressLine
        // Prefers addressLine, then address; if both are blank the text is cleared, so no earlier
        // value stays on the card.
        if (addressLine != null && addressLine.trim { it <= ' ' }.isNotEmpty()) {
            addressText.setText(addressLine)
        } else {
            val mapAddress = business.address
            if (mapAddress != null && mapAddress.trim { it <= ' ' }.isNotEmpty()) {
                addressText.setText(mapAddress)
            } else {
                addressText.setText("")
            }
        }

        // Show bold text (hide if empty)
        try {
            val bold = business.bold
            if (bold != null && bold.trim { it <= ' ' }.isNotEmpty()) {
                boldText.setText(bold)
                boldText.visibility = View.VISIBLE
            } else {
                boldText.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // Show image text if available
        val imageTextValue = business.imageText
        // The image overlay text is shown only when non-blank, and hidden otherwise.
        if (imageTextValue != null && imageTextValue.trim { it <= ' ' }.isNotEmpty()) {
            imageText.setText(imageTextValue)
            imageText.visibility = View.VISIBLE
        } else {
            imageText.visibility = View.GONE
        }

        // Click listener
        carouselLayout.setOnClickListener { view ->
            handleItemClick(business, position, activity, listingType, listingLabel, view)
        }
    }

    /**
     * Handles click events for carousel items.
     */
    private fun handleItemClick(
        business: BusinessListing,
        position: Int,
        activity: Activity?,
        listingType: String?,
        listingLabel: String?,
        view: View?
    ) {
        val actionUrl = business.actionUrl
        if (business != null) {
            try {
                val extraE = business.extraE
                // A lead is recorded only for the "detail" action when both extraE and extraF are
                // non-blank. The event-bus post goes first, and its failure never blocks the
                // tracking call.
                if (business.action == "detail") {
                    if (extraE != null && extraE.trim { it <= ' ' }.isNotEmpty()) {
                        val extraF = business.extraF
                        if (extraF != null && extraF.trim { it <= ' ' }.isNotEmpty()) {
                            try {
                                EventBus.getDefault().post(NamedValue("carousel_More Sellers"))
                            } catch (e: Exception) {
                                // Ignore
                            }

                            val leadsTracker = LeadsTracker.getInstance()
                            // Sets per-listing values on the shared LeadsTracker instance right
                            // before trackLead is called for the same listing.
                            leadsTracker.setExtraD(business.extraD)
                            leadsTracker.setDataCity(business.dataCity)
                            // The position is the adapter position captured when bind ran, not
                            // read again at tap time.
                            leadsTracker.trackLead(
                                extraF,
                                extraE,
                                business.city,
                                business.extraA,
                                business.extraB,
                                business.paidStatus,
                                business.listingId,
                                business.name,
                                business.dataSource,
                                business.extraC,
                                position
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Ignore tracking errors
            }
        }

        // Open detail page in MainActivity
        if (activity != null && activity is MainActivity && business != null && business.action != null && business.action == "detail") {
            // Detail pages open only from a MainActivity. A "detail" action in any other activity
            // is not "exturl", so it falls through to AnalyticsTracker.navigate.
            val jsonData = JSONObject()
            try {
                // The detail request carries the name under "value" and the listing id under "id";
                // JSON or openDetail errors are printed and never rethrown.
                jsonData.put("value", business.name)
                jsonData.put("id", business.listingId)
                (activity as MainActivity).openDetail(jsonData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (business.action == "exturl") {
            // External URL - open directly
            HomepageUtils.openUrl(activity, business.actionUrl, "ExampleApp")
        } else {
            // Navigate with AnalyticsTracker
            AnalyticsTracker.getInstance().navigate(activity, business.actionUrl, business, HomepageUtils.fallbackUrl)
        }

        // Assigned only in the bold branch, where it names the event suffix.
        val str: String
        try {
            val bold = business.bold
            // A listing with bold text always logs a "dtlpg" event with its listing id, whatever
            // the labels are.
            if (bold != null && bold.trim { it <= ' ' }.isNotEmpty()) {
                str = "mobileadbanner"
                AnalyticsTracker.getInstance().trackEventWithId("dtlpg", "carousel_$str", business.listingId)
            } else {
                // If either label is blank, the fixed "restaurant_filter" category is used, and
                // only when an activity is present. Otherwise the type becomes the category; for
                // example, "hotels" and "top" give trackEvent("hotels", "carousel_top").
                if (listingType == null || listingType.trim { it <= ' ' }.isEmpty() ||
                    listingLabel == null || listingLabel.trim { it <= ' ' }.isEmpty()
                ) {
                    if (activity != null) {
                        AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "carousel_$listingLabel")
                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent(listingType, "carousel_$listingLabel")
                }
            }
        } catch (e: Exception) {
            // Tracking error - continue
        }
    }
}
