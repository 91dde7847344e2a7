/*
 * Binds one business listing into a carousel card and handles taps on that card. bind fills the
 * image, name, address, rating and review views from the listing, and hides the rating row when
 * there is no usable rating. It then installs a click listener that captures the listing, position
 * and section values. On a tap, onCarouselClick records a lead for qualifying detail listings,
 * then opens the listing detail, an external URL or a generic action, and finally sends one
 * analytics event. ImageRequestListener is attached only to remote image loads.
 */
package com.velrevan.search.justdialcarousel

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.EventMessage
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ImageTransformation
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CarouselViewHolder2(itemView: View) : CarouselItemHolder(itemView) {

    /**
     * Views are looked up once per holder and reused across binds; bind dereferences every one
     * with !!, so the item layout must contain each of these ids.
     */
    private var container: RelativeLayout? = itemView.findViewById(R.id.carousel_container)
    private var image: ImageView? = itemView.findViewById(R.id.image)
    private var name: TextView? = itemView.findViewById(R.id.name)
    private var address: TextView? = itemView.findViewById(R.id.address)
    private var rating: TextView? = itemView.findViewById(R.id.avg_rating)
    private var reviews: TextView? = itemView.findViewById(R.id.reviews)
    private var ratingLayout: LinearLayout? = itemView.findViewById(R.id.rating_layout)
    private var offerLayout: LinearLayout? = itemView.findViewById(R.id.rating_header)

    override fun bind(
        listing: BusinessListing?,
        activity: Activity?,
        position: Int,
        section: String?,
        sectionName: String?,
        listener: ItemClickListener?,
        tag: String?
    ) {
        // The image is made visible and every bind loads something into it, so a recycled card
        // never keeps the previous listing's picture.
        image!!.visibility = View.VISIBLE

        // listing must be non-null or the !! throws; a null or whitespace-only imageLink falls to
        // the placeholder branch.
        if (listing!!.imageLink != null && listing.imageLink.trim { it <= ' ' }.isNotEmpty()) {
            Glide.with(VectorApp.getInstance())
                .load(listing.imageLink)
                .X(R.drawable.loader_rect)
                .F(ImageTransformation(VectorApp.getInstance(), 24, 0))
                .M()
                .P()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageRequestListener())
                .into(image)
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.loader_rect)
                .into(image)
        }

        // nameLine wins when it has non-blank text; otherwise the plain name is shown, even if it
        // is empty.
        if (listing.nameLine != null && listing.nameLine.trim { it <= ' ' }.isNotEmpty()) {
            name!!.text = listing.nameLine
        } else {
            name!!.text = listing.name
        }

        // Any exception while setting the address is swallowed, leaving the text from the previous
        // bind.
        try {
            if (listing.addressLine != null && listing.addressLine.trim { it <= ' ' }.isNotEmpty()) {
                address!!.text = listing.addressLine
            } else {
                address!!.text = listing.address
            }
        } catch (e: Exception) {
        }

        try {
            // A rating is shown only when it is non-blank, is not "0" and parses to a nonzero
            // float. A value like "abc" makes toFloat throw, the catch swallows it, and no rating
            // view changes visibility in this bind.
            if (listing.rating != null && listing.rating.trim { it <= ' ' }.isNotEmpty() && listing.rating.trim { it <= ' ' } != "0" && listing.rating.toFloat() != 0.0f) {
                // A single-character rating gets ".0" appended, so "4" shows as "4.0" while "4.5"
                // stays as is.
                if (listing.rating.length == 1) {
                    rating!!.text = listing.rating + ".0"
                } else
                    rating!!.text = listing.rating
                rating!!.visibility = View.VISIBLE
                ratingLayout!!.visibility = View.VISIBLE
                // offerColor tints the rating header, whose background must be a GradientDrawable;
                // an unparsable color throws from parseColor, and the catch then skips the review
                // text below.
                if (listing.offerColor != null && listing.offerColor.trim { it <= ' ' }.isNotEmpty())
                    (offerLayout!!.background as GradientDrawable).setColor(
                        Color.parseColor(
                            listing.offerColor
                        )
                    )

                if (listing.reviewCount != null && listing.reviewCount.trim { it <= ' ' }.isNotEmpty()) {
                    // Only exactly "1" gets the singular string; "11" or "21" contains a 1 but has
                    // length 2, so it takes the plural.
                    if (listing.reviewCount.contains("1") && listing.reviewCount.length == 1) {
                        reviews!!.text = listing.reviewCount + " " + VectorApp.getInstance()
                            .getResources().getString(R.string.review)
                    } else {
                        reviews!!.text = listing.reviewCount + " " + VectorApp.getInstance()
                            .getResources().getString(R.string.reviews_with_cap)
                    }
                    reviews!!.visibility = View.VISIBLE
                } else {
                    reviews!!.visibility = View.GONE
                }

            } else {
                rating!!.visibility = View.GONE
                ratingLayout!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // The lambda captures this bind's listing, position and section values, so each rebind
        // replaces the listener with one for the new data.
        container!!.setOnClickListener { view: View ->
            onCarouselClick(
                listing,
                position,
                activity,
                section,
                sectionName,
                view
            )
        }
    }

    /**
     * Runs three steps in order: lead tracking, navigation, then analytics. The first and last
     * steps swallow their own exceptions, so a tracking failure never blocks navigation.
     */
    private fun onCarouselClick(
        listing: BusinessListing,
        position: Int,
        activity: Activity?,
        section: String?,
        sectionName: String?,
        view: View?
    ) {
        val groupId = listing.actionUrl

        // Records a lead for detail listings that carry both ll and li values
        val listingObject: BusinessListing? = listing
        // The lead branch needs action "detail" and both ll and li non-blank after trimming; any
        // exception inside it is swallowed.
        if (listingObject != null) {
            try {
                if (listingObject.action != null && listingObject.action == "detail") {
                    val shownDate = listingObject.ll
                    if (shownDate != null) {
                        if (shownDate.trim { it <= ' ' }.isNotEmpty()) {
                            val whtsappUrl = listingObject.li
                            if (whtsappUrl != null) {
                                if (whtsappUrl.trim { it <= ' ' }.isNotEmpty()) {
                                    try {
                                        // An EventMessage is handed to the default EventBus first;
                                        // a failure there is ignored and does not stop the lead
                                        // call.
                                        EventBus.getDefault()
                                            .n(EventMessage("carousel_More Sellers"))
                                    } catch (e: Exception) {

                                    }
                                    // Module and data city are set on the shared LeadsTracker
                                    // instance before trackLeadCall, which receives the card's
                                    // adapter position last.
                                    val tracker = LeadsTracker.getInstance()
                                    tracker.setModule(listingObject.module)
                                    tracker.setDataCity(
                                        listingObject.dataCity
                                    )
                                    tracker.trackLeadCall(
                                            listingObject.li,
                                            listingObject.ll,
                                            listingObject.city,
                                            listingObject.town,
                                            listingObject.market,
                                            listingObject.paidStatus,
                                            listingObject.listingId,
                                            listingObject.name,
                                            listingObject.dataSource,
                                            listingObject.canvas,
                                            position
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        val freeListing: BusinessListing? = listing
        // Only one route is taken. A "detail" listing inside MainActivity opens the detail screen.
        // A "detail" listing in any other activity fails both this test and the "exturl" test, so
        // it reaches handleAction with the fallback URL.
        if (activity!= null && activity is MainActivity && freeListing != null && freeListing.action != null && freeListing.action == "detail") {
            // The detail screen receives a JSON object holding the listing name under "value" and
            // its id under "id"; an exception while building it is printed and the screen is not
            // opened.
            val trackingObj = JSONObject()
            try {
                trackingObj.put("value", listing.name)
                trackingObj.put("id", listing.listingId)
                (activity as MainActivity).openListingDetail(trackingObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (listing.action == "exturl") {
            HomepageUtils.openUrl(activity, listing.actionUrl, "Justdial");
        } else AnalyticsTracker.getInstance().handleAction(
            activity,
            listing.getActionUrl(),
            listing,
            HomepageUtils.fallbackUrl
        )
        try {
            // Exactly one analytics event is sent. A non-blank bold value wins first. Next comes a
            // section plus section-name pair, so "hotels" and "top" gives trackEvent("hotels",
            // "carousel_top"). Otherwise, when activity is non-null, "restaurant_filter" is used,
            // and a null sectionName yields the label "carousel_null" from the string template.
            if (listing.bold != null && listing.bold.trim { it <= ' ' }.isNotEmpty()) AnalyticsTracker.getInstance().trackDetailEvent(
                "dtlpg",
                "carousel_mobileadbanner",
                listing.listingId
            ) else if (section != null && section.trim { it <= ' ' }.isNotEmpty() && sectionName != null && sectionName.trim { it <= ' ' }.isNotEmpty()) AnalyticsTracker.getInstance()
                .trackEvent(section, "carousel_$sectionName")
            else if (activity != null) AnalyticsTracker.getInstance().trackEvent(
                "restaurant_filter",
                "carousel_$sectionName"
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Both callbacks return false, which tells Glide the listener did not consume the result, so
     * Glide still applies the loaded drawable, or its own failure handling, to the target.
     */
    class ImageRequestListener : RequestListener<String?, GlideDrawable?> {
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable?>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable?>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }
}
