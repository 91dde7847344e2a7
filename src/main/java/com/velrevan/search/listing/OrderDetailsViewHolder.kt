/*
 * Binds one booking's order-details card in a RecyclerView: the help text, the reschedule and
 * cancel actions, an optional banner image and a star rating. bind fills the views from a
 * BookingInfo and sets click and rating-change listeners that call the private handlers. The
 * reschedule and cancel handlers log a cta_click analytics event, then open the reschedule screen
 * in OdsLandingActivity, either directly when already hosted there or through an Intent; the
 * rating handler launches RatingAndReview. The view lookups in init must finish before bind runs,
 * and the editEnabled flag that bind sets is read later by onRatingChanged.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.Constants2
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.bookingsheets.RescheduleFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.util.AppLogger2

/**
 * Every view field is nullable because findViewById returns null for an id missing from the row
 * layout; bind dereferences most of them with !!, so a missing view ends binding at that step.
 */
class OrderDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var rescheduleIcon: AppCompatImageView? = null
    private var cancelIcon: AppCompatImageView? = null
    private var description: TextView? = null
    private var reschedule: TextView? = null
    private var cancel: TextView? = null
    private var rescheduleBtn: RelativeLayout? = null
    private var cancelBtn: RelativeLayout? = null
    private var ratingBtn: RelativeLayout? = null
    private var ratingView: RelativeLayout? = null
    private var ratingBar: RatingBar? = null
    private var ratingText: TextView? = null
    /**
     * Becomes true in bind only when a non-blank saved rating is shown; onRatingChanged then adds
     * edit_option so RatingAndReview opens in edit mode.
     */
    private var editEnabled = false
    private var bannerImg: ImageView? = null

    /**
     * Looks up the views once per holder so that each later bind call only updates their contents
     * and listeners.
     */
    init {
        val rootIcon: AppCompatImageView? = itemView.findViewById(R.id.rootView)
        rescheduleIcon = itemView.findViewById(R.id.procession1)
        cancelIcon = itemView.findViewById(R.id.procession2)
        description = itemView.findViewById(R.id.description)
        reschedule = itemView.findViewById(R.id.procession3)
        cancel = itemView.findViewById(R.id.procession4)
        rescheduleBtn = itemView.findViewById(R.id.rescheduleBtn)
        cancelBtn = itemView.findViewById(R.id.cancelBtn)
        ratingBtn = itemView.findViewById(R.id.help)
        ratingView = itemView.findViewById(R.id.ratingView)
        val ratingLayout: RelativeLayout? = itemView.findViewById(R.id.ratingView1)
        ratingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
        ratingText = itemView.findViewById(R.id.ratingText)
        bannerImg = itemView.findViewById(R.id.banner_img)
    }

    /**
     * Both this handler and onCancelClick send the same arguments to the same fragment type, under
     * the "fragmenttype" value "reshedulefrg"; only the "case" extra, "reschedule" or "cancel",
     * differs.
     */
    private fun onRescheduleClick(bookingData: BookingInfo?,mActivity: Activity,v: View) {

        // Analytics failures are swallowed so that tracking can never block navigation.
        try {
            val bundle = Bundle()

            bundle.putString("page_type", Constants2.bookingConfirmationPage)
            bundle.putString("cta_header", "Reshedule")
            bundle.putString("cta_position", "")
            bundle.putString("cta_name", bookingData?.categoryId)
            AnalyticsEvents.trackEvent("cta_click", bundle)
        } catch (e: Exception) {
        }

        val fragment = RescheduleFragment()
        val bundle = Bundle()
        bundle.putString("oid", bookingData?.bookingId ?: null)
        bundle.putString("mNcatid", bookingData?.categoryId ?: null)
        try {
            // serviceDatetime is split on a single space, so "2024-05-10 14:30" gives bookingdate
            // "2024-05-10" and bookingtime "14:30"; a null value (via !!) or a value with no space
            // throws, and both date keys are then left out.
            val areaData = (bookingData?.serviceDatetime ?: null)!!.split(" ")
            bundle.putString("bookingdate", areaData[0])
            bundle.putString("bookingtime", areaData[1])
        } catch (e: Exception) {
        }
        bundle.putString("case", "reschedule")

        // When already inside OdsLandingActivity the fragment opens in place; otherwise the bundle
        // travels as an Intent extra, and REORDER_TO_FRONT brings an existing OdsLandingActivity
        // instance forward.
        if (mActivity is OdsLandingActivity) {
            mActivity.openFragment(RescheduleFragment(), bundle)
        } else {
            val intent = Intent(mActivity, OdsLandingActivity::class.java)
            intent.putExtra("bundle", bundle)
            intent.putExtra("fragmenttype", "reshedulefrg")
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            mActivity.startActivity(intent)
            mActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
        }
    }

    /**
     * Same flow as onRescheduleClick, but the analytics header is "Cancel" and "case" is "cancel".
     */
    private fun onCancelClick(bookingData: BookingInfo?,mActivity: Activity,v: View) {
        try {
            val bundle = Bundle()

            bundle.putString("page_type", Constants2.bookingConfirmationPage)
            bundle.putString("cta_header", "Cancel")
            bundle.putString("cta_position", "")
            bundle.putString("cta_name", bookingData?.categoryId)
            AnalyticsEvents.trackEvent("cta_click", bundle)
        } catch (e: Exception) {
        }
        val fragment = RescheduleFragment()
        val bundle = Bundle()
        bundle.putString("oid", bookingData?.bookingId ?: null)
        bundle.putString("mNcatid", bookingData?.categoryId ?: null)
        bundle.putString("case", "cancel")
        try {
            val areaData = (bookingData?.serviceDatetime ?: null)!!.split(" ")
            bundle.putString("bookingdate", areaData[0])
            bundle.putString("bookingtime", areaData[1])
        } catch (e: Exception) {
        }

        if (mActivity is OdsLandingActivity) {
            mActivity.openFragment(RescheduleFragment(), bundle)
        } else {
            val intent = Intent(mActivity, OdsLandingActivity::class.java)
            intent.putExtra("bundle", bundle)
            intent.putExtra("fragmenttype", "reshedulefrg")
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            mActivity.startActivity(intent)
            mActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
        }
    }

    /**
     * The cast throws ClassCastException unless bind was given an OrderDetailsFragment.
     */
    private fun onRatingClick(fragment: Fragment,v: View) {
        (fragment as OrderDetailsFragment).requestHelp()
    }

    /**
     * Rounds the raw bar value to the nearest whole star, with halves rounding up: 2.4 gives 2,
     * 2.5 gives 3, 4.5 gives 5, and anything below 1.5, including 0, gives 1.
     */
    private fun onRatingChanged(holder: OrderDetailsViewHolder,bookingData: BookingInfo?,mActivity: Activity,rating: Float) {
            var ratingVal = 5f
            when {
                rating < 1.5 -> {
                    ratingVal = 1f
                }
                rating < 2.5 -> {
                    ratingVal = 2f
                }
                rating < 3.5 -> {
                    ratingVal = 3f
                }
                rating < 4.5 -> {
                    ratingVal = 4f
                }
                else -> {
                    ratingVal = 5f
                }
            }
            // The snapped value is written back to the bar so that it shows a whole star count
            // before the review screen opens.
            holder.ratingBar?.setStar(ratingVal)
            // Logged-out users only see the bar change; no review screen is started.
            if (HomepageUtils.isLoggedIn()) {
                val bundle = Bundle()
                bundle.putString("doc_id", bookingData?.ratings?.docId)
                bundle.putString("business_name", bookingData?.vehicleDetails?.name)
                bundle.putString("business_area", "")
                bundle.putFloat("over_all_rating", ratingVal)
                bundle.putString("paid_status", "")
                bundle.putString("oid", bookingData?.bookingId)
                bundle.putString("national_cat_id", bookingData?.categoryId ?: null)
                if (editEnabled)
                    bundle.putBoolean("edit_option", true)
                bundle.putBoolean("fromODS", true)
                val intent = Intent(mActivity, RatingAndReview::class.java)
                intent.putExtra("bundle", bundle)
                mActivity.startActivity(intent)
                mActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
    }

    /**
     * Called for each row; everything runs inside one try, so the first exception, such as a null
     * view hit by !!, skips the remaining steps and is only printed.
     */
    fun bind(mActivity: Activity, bookingData: BookingInfo?, fragment: Fragment) {
        editEnabled = false
        try {
            val processV1Info = bookingData?.helpText
            // Blank or whitespace-only help text leaves the layout's default description text
            // unchanged.
            if (processV1Info != null && processV1Info.trim { it <= ' ' }.isNotEmpty()) {
                description!!.setText(processV1Info)
            }

            val processV2Info = bookingData?.rescheduleText
            if (processV2Info != null) {
                val reshudeThgText = processV2Info.text
                if (reshudeThgText != null && reshudeThgText.trim { it <= ' ' }.isNotEmpty()) {
                    reschedule!!.setText(reshudeThgText)
                }
                // Only active == 1 enables the action; any other value, including 0, shows the
                // disabled style and makes the button non-clickable.
                if (processV2Info.active == 1) {
                    reschedule!!.setTextColor(Color.parseColor("#414e5a"))
                    rescheduleIcon!!.setImageDrawable(mActivity.resources.getDrawable(R.drawable.reshedule))
                    rescheduleBtn!!.setOnClickListener {
                        onRescheduleClick(bookingData,mActivity,it)
                    }
                } else {
                    reschedule!!.setTextColor(Color.parseColor("#788798"))
                    rescheduleIcon!!.setImageDrawable(mActivity.resources.getDrawable(R.drawable.disable_reshedule))
                    rescheduleBtn!!.setBackgroundColor(Color.parseColor("#ffffff"))
                    rescheduleBtn!!.isClickable = false
                }
            } else {
                rescheduleBtn!!.setOnClickListener(null)
                rescheduleBtn!!.isClickable = false
            }

            val processV3Info = bookingData?.cancelText
            if (processV3Info != null) {
                val cancelTxt = processV3Info.text
                if (cancelTxt != null && cancelTxt.trim { it <= ' ' }.isNotEmpty()) {
                    cancel!!.setText(cancelTxt)
                }
                if (processV3Info.active == 1) {
                    cancel!!.setTextColor(Color.parseColor("#414e5a"))
                    cancelIcon!!.setImageDrawable(mActivity.resources.getDrawable(R.drawable.cancel_icon))
                    cancelBtn!!.setOnClickListener {
                        onCancelClick(bookingData,mActivity,it)
                    }
                } else {
                    cancel!!.setTextColor(Color.parseColor("#788798"))
                    cancelIcon!!.setImageDrawable(mActivity.resources.getDrawable(R.drawable.disable_cancel_icon))
                    cancelBtn!!.setBackgroundColor(Color.parseColor("#ffffff"))
                    cancelBtn!!.isClickable = false
                }
            } else {
                cancelBtn!!.setOnClickListener(null)
                cancelBtn!!.isClickable = false
            }
            val bannerUrl = bookingData?.jdCash?.image
            // The banner shows only for a non-empty image URL; otherwise it is set to GONE so it
            // takes no layout space.
            if (bannerUrl != null && bannerUrl.length > 0) {
                AppLogger2.logMessage("OrderDetailsFragment::null:: show banner")
                bannerImg?.visibility = View.VISIBLE
                // The two zeros are passed as given to loadBlurImage, together with NORMAL
                // priority, false, and rounding on all corners.
                ImageLoader.getInstance().loadBlurImage(
                    mActivity,
                    bannerImg,
                    bannerUrl,
                    0,
                    0,
                    Priority.NORMAL, false,
                    RoundedCornersTransform.ImageScale.ALL)
            } else {
                AppLogger2.logMessage("OrderDetailsFragment::null:: hide banner")
                bannerImg?.visibility = View.GONE
            }

            // Set on every bind, whatever the rating state; it hands off to the fragment's
            // requestHelp.
            ratingBtn!!.setOnClickListener {
                onRatingClick(fragment,it)
            }
            try {
                val rating = bookingData?.ratings
                // The rating section is shown only when isRating is exactly 1; a null ratings
                // object or any other value hides it.
                if (rating != null && rating.isRating == 1) {
                    ratingView!!.visibility = View.VISIBLE
                    // isRatingPresent == 1 with a non-blank value shows "Your Rating : <value>"
                    // and fills the stars; every other case prompts for a rating with zero stars.
                    if (rating.isRatingPresent == 1) {
                        val ratingVal = rating.rating
                        // a missing rating value throws here and hides the rating view below
                        if ((ratingVal?.trim { it <= ' ' }?.length as Int) > 0) {
                            ratingText?.setText("Your Rating : " + ratingVal)
                            editEnabled = true
                            try {
                                // A value that does not parse as a float, such as "4 stars",
                                // throws NumberFormatException, and the bar falls back to 0 while
                                // the text still shows the raw value.
                                ratingBar?.setStar(rating.rating.toString().toFloat())
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ratingBar?.setStar(0f)
                            }
                        } else {
                            ratingText?.setText("Please give a Rating")
                            ratingBar?.setStar(0f)
                        }
                    } else {
                        ratingText?.setText("Please give a Rating")
                        ratingBar?.setStar(0f)
                    }
                    try {
                        // The listener is set only when the rating section is visible; each change
                        // goes to onRatingChanged for this holder and booking.
                        ratingBar?.setOnRatingChangeListener { rating ->
                            onRatingChanged(this,bookingData,mActivity,rating)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else{
                    ratingView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while building the rating section hides the whole section, so the
                // rest of the card still binds.
                ratingView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
