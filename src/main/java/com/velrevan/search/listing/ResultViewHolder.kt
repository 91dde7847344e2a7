/*
 * Binds one booking entry to a recycled list row. The holder looks up its child views once. bind
 * then fills them from a BookingInfo in three independent passes: booking status and amount, the
 * vehicle with its rating and call action, and the trip with its image preview. Each pass shows or
 * hides its container depending on whether the matching part of the booking is present and
 * non-blank. Remote images load through Glide, call taps go to LeadsTracker, and preview taps go
 * to OdsLandingActivity. The whole bind runs inside one try block, so a failure anywhere skips the
 * remaining steps.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.resultpage.RatingBar
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

/**
 * The row's click listeners close over the activity and booking passed to the latest bind that set
 * them, and they read the booking's fields when tapped rather than when bound.
 */
class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is found once when the holder is created and reused for every later bind. A lookup
     * yields null when the inflated layout lacks that id, so every field is nullable and is later
     * reached with either ?. or !!.
     */
    private val imageView: ImageView? =itemView.findViewById(R.id.image)
    private val titleView: TextView? = itemView.findViewById(R.id.txtTitle)
    private val subtitleView: TextView? = itemView.findViewById(R.id.txtSubtitle)
    private val detailsLayout: LinearLayout? = itemView.findViewById(R.id.linDetails)
    private val primaryInfoView: TextView? = itemView.findViewById(R.id.txtInformationFirst)
    private val secondaryInfoView: TextView? = itemView.findViewById(R.id.txtInformationSecond)
    private val badgeView: TextView? = itemView.findViewById(R.id.txtRedo)
    private val addressLayout: RelativeLayout? = itemView.findViewById(R.id.relBusinessAddress)
    private val thumbnailView: ImageView? = itemView.findViewById(R.id.imgThumbnail)
    private val addressView: TextView? = itemView.findViewById(R.id.txtBusinessAddress)
    private val ratingValueView: TextView? = itemView.findViewById(R.id.ratingValue)
    private val ratingBar: RatingBar? = itemView.findViewById(R.id.ratingBar)
    private val ratingCountView: TextView? = itemView.findViewById(R.id.ratingCount)
    private val callButton: AppCompatImageView? = itemView.findViewById(R.id.lead_txt_contact1)
    private val divider: View? = itemView.findViewById(R.id.vwLineVaccine)
    private val photoLayout: RelativeLayout? = itemView.findViewById(R.id.relPhotoStatus)
    private val captionLayout: LinearLayout? = itemView.findViewById(R.id.linImgCaption)
    private val captionView: TextView? = itemView.findViewById(R.id.txtImgCaption)
    private val noRatingView: TextView? = itemView.findViewById(R.id.no_rating)
    private val previewButton: TextView? = itemView.findViewById(R.id.txtVaccinePreview)
    private val websiteView: TextView? = itemView.findViewById(R.id.textView_website)

    /**
     * Blank checks throughout trim characters up to space, so a value like "  " counts as empty
     * and its view is left as is or hidden. Views that a branch does not touch keep the state from
     * the row's previous bind.
     */
    fun bind(activity: Activity?, p: BookingInfo?) {
        try {
            // Status block
            run {
                val status = p?.bookingStatus
                if (status != null) {
                    val img = status.img
                    // The status image loads only for a non-blank URL, with every form Glide
                    // produces cached on disk. Otherwise imageView is cleared.
                    if (img != null && img.trim { it <= ' ' }.isNotEmpty()) {
                        val requestManager: RequestManager = Glide.with(activity)
                        val requestBuilder: DrawableRequestBuilder<String> = requestManager.load(img)
                        requestBuilder.dontAnimate()
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.into(imageView)
                    } else if (imageView != null) {
                        Glide.clear(imageView)
                        imageView.setImageDrawable(null)
                    }

                    val text = status.text
                    if (text != null && text.trim { it <= ' ' }.isNotEmpty()) {
                        titleView!!.text = text
                        val color = status.color
                        // Color.parseColor throws on an unknown value such as "red1". That
                        // exception reaches the outer catch, and the rest of bind is skipped.
                        if (color != null && color.trim { it <= ' ' }.isNotEmpty()) {
                            titleView!!.setTextColor(Color.parseColor(color))
                        }
                    }

                    val subText = status.subText
                    if (subText != null && subText.trim { it <= ' ' }.isNotEmpty()) {
                        subtitleView!!.text = subText
                    }

                    val amount = p.amountDetails
                    if (amount != null) {
                        val primary = amount.primaryText
                        if (primary != null && primary.trim { it <= ' ' }.isNotEmpty()) {
                            // The details row appears only when primaryText is non-blank.
                            // secondaryText and the badge are consulted only inside that case.
                            detailsLayout?.visibility = View.VISIBLE
                            primaryInfoView!!.text = primary

                            val secondary = amount.secondaryText
                            if (secondary != null && secondary.trim { it <= ' ' }.isNotEmpty()) {
                                secondaryInfoView!!.text = secondary
                            }

                            val button = amount.buttonText
                            if (button != null && button.trim { it <= ' ' }.isNotEmpty()) {
                                // Only a buttonText of "1" shows the badge. Values such as "0",
                                // "yes" or a blank string hide it.
                                if (button.equals("1", ignoreCase = true)) {
                                    badgeView!!.visibility = View.VISIBLE
                                } else {
                                    badgeView!!.visibility = View.GONE
                                }
                            } else {
                                badgeView!!.visibility = View.GONE
                            }
                        } else {
                            detailsLayout?.visibility = View.GONE
                        }
                    } else {
                        detailsLayout?.visibility = View.GONE
                    }
                }
            }

            // Vehicle block
            run {
                val vehicle = p?.vehicleDetails
                if (vehicle != null) {
                    val name = vehicle.name
                    if (name != null && name.trim { it <= ' ' }.isNotEmpty()) {
                        // The address block is driven by the vehicle name. Without a non-blank
                        // name, none of the rating, thumbnail, call or bookings views are touched.
                        addressLayout?.visibility = View.VISIBLE
                        addressView!!.text = name

                        val totalRating = vehicle.totalRating
                        if (totalRating != null && totalRating.trim { it <= ' ' }.isNotEmpty()) {
                            // The value text is set from rating before rating is parsed, so the
                            // catch below must clear it when parsing fails.
                            ratingValueView!!.text = vehicle.rating
                            // Singular only for exactly "1": "1" gives "1 Rating", while "12"
                            // gives "12 Ratings".
                            ratingCountView!!.text = if (totalRating == "1") "$totalRating Rating" else "$totalRating Ratings"
                            try {
                                // A rating of "4.5" gives 4.5 stars. A rating of "abc" makes
                                // toFloat throw NumberFormatException, which switches the row to
                                // the no-rating state. A null rating leaves the bar unchanged.
                                val rating = vehicle.rating
                                if (rating != null) {
                                    ratingBar?.setStar(rating.toFloat())
                                    noRatingView?.visibility = View.GONE
                                    ratingBar?.visibility = View.VISIBLE
                                }
                            } catch (e: Exception) {
                                ratingValueView!!.text = ""
                                ratingCountView!!.text = ""
                                noRatingView!!.visibility = View.VISIBLE
                                ratingBar?.visibility = View.GONE
                                e.printStackTrace()
                            }
                        } else {
                            // With no total count, the row shows "-" as the value and swaps the
                            // bar for noRatingView.
                            ratingValueView!!.text = "-"
                            ratingCountView!!.text = ""
                            noRatingView!!.visibility = View.VISIBLE
                            ratingBar?.visibility = View.GONE
                        }

                        val image = vehicle.image
                        if (image != null && image.trim { it <= ' ' }.isNotEmpty()) {
                            val requestManager: RequestManager = Glide.with(activity)
                            val requestBuilder: DrawableRequestBuilder<String> = requestManager.load(image)
                            requestBuilder.dontAnimate()
                            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                            requestBuilder.into(thumbnailView)
                        }

                        val mobile = vehicle.mobile
                        if (mobile != null && mobile.trim { it <= ' ' }.isNotEmpty()) {
                            if (callButton != null) {
                                // The listener reads mobile from the booking at tap time, not the
                                // value checked here. When there is no mobile, any listener from
                                // an earlier bind is removed.
                                callButton.setOnClickListener {
                                    val route = LeadsTracker.getInstance()
                                    route.callNumber(activity, p.vehicleDetails?.mobile)
                                }
                            }
                        } else {
                            callButton?.setOnClickListener(null)
                        }

                        val bookingsDone = vehicle.bookingsDone
                        if (bookingsDone != null && bookingsDone.trim { it <= ' ' }.isNotEmpty()) {
                            websiteView?.text = bookingsDone
                            websiteView?.visibility = View.VISIBLE
                        } else {
                            websiteView?.visibility = View.GONE
                        }
                    } else {
                        addressLayout?.visibility = View.GONE
                    }
                } else {
                    addressLayout?.visibility = View.GONE
                }
            }

            // Trip block
            val trip = p!!.tripDetails
            // When p is null, the two blocks above do nothing and the p!! just before this line
            // throws. The outer catch absorbs it, so no trip views change and no preview listener
            // is set.
            if (trip != null) {
                photoLayout!!.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE

                // The caption and the preview button are decided independently. A trip with an
                // image but no vaccineStatus shows the button with no caption.
                if (HomepageUtils.isNonEmpty(trip.vaccineStatus)) {
                    captionLayout!!.visibility = View.VISIBLE
                    captionView!!.text = trip.vaccineStatus
                } else {
                    captionLayout!!.visibility = View.GONE
                }

                if (HomepageUtils.isNonEmpty(trip.vaccineImage)) {
                    previewButton!!.visibility = View.VISIBLE
                } else {
                    previewButton!!.visibility = View.GONE
                }
            } else {
                photoLayout!!.visibility = View.GONE
                divider!!.visibility = View.GONE
            }

            // This listener is attached on every bind that gets this far, even when the trip is
            // null. It re-reads tripDetails at tap time and acts only when the image URL is
            // non-empty.
            previewButton!!.setOnClickListener {
                val trip = p.tripDetails!!
                if (HomepageUtils.isNonEmpty(trip.vaccineImage)) {
                    val bundle = Bundle()
                    bundle.putString("image_url", trip.vaccineImage)
                    val currentActivity = activity
                    // Inside OdsLandingActivity the preview opens in place as a fragment. From any
                    // other activity it launches OdsLandingActivity with the bundle and a fragment
                    // type extra, then plays a slide-up enter animation.
                    if (currentActivity is OdsLandingActivity) {
                        currentActivity.openFragment(ImageFragment(), bundle)
                    } else {
                        val intent = Intent(currentActivity, OdsLandingActivity::class.java)
                        intent.putExtra("bundle", bundle)
                        intent.putExtra("fragmenttype", "imagepreviewfragment")
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        // This handler runs at tap time, outside the try in bind, so exceptions
                        // raised here are not caught by it.
                        currentActivity!!.startActivity(intent)
                        currentActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.push_down_out)
                    }
                }
            }
        } catch (e: Exception) {
            // Every failure inside bind ends here: the stack trace is printed, and the row keeps
            // whatever was set before the failing step.
            e.printStackTrace()
        }
    }
}
