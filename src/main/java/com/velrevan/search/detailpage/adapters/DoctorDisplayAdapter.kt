/*
 * Shows doctor cards built from DoctorData, with an optional extra footer row at the end once
 * enableFooter(true) is set. Each card is filled in a fixed order: logo, dynamically inflated line
 * items, availability, fee, rating and reviews, the visit button and then the card click. All of
 * these steps run inside one try, so a failure in any step stops the remaining steps for that
 * card. The visit button opens a URL through AnalyticsTracker, and tapping the card starts
 * DetailActivity with a JSON string describing the doctor.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DoctorItemBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.model.DoctorData
import com.velrevan.search.detailpage.model.LineItems
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject

class DoctorDisplayAdapter(
    private val activity: Activity,
    private val doctors: ArrayList<DoctorData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerEnabled = false
    /**
     * -2 can never clash with the row view types, which are non-negative positions.
     */
    private val footerViewType = -2

    class DoctorViewHolder(val binding: DoctorItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the footer layout's retry text, error and not-connected layouts and its shimmer;
     * onBindViewHolder never touches them, so the footer keeps the state it was inflated with.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_failed: TextView = itemView.findViewById(R.id.retry)
        val rlnoresult: RelativeLayout = itemView.findViewById(R.id.listviewfooter_error)
        val rlnot_connected: RelativeLayout = itemView.findViewById(R.id.listviewfooter)
        val simmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container)
    }

    override fun getItemViewType(position: Int): Int {
        // Each doctor row uses its own position as its view type, so onCreateViewHolder treats any
        // type other than footerViewType as a doctor card, and a holder is only reused for the
        // same position.
        return if (footerEnabled && position >= doctors.size) {
            footerViewType
        } else {
            position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            // The footer is inflated with the application context instead of the parent's context.
            val view = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.search_display_layout, parent, false)
            FooterViewHolder(view)
        } else {
            val binding = DataBindingUtil.inflate<DoctorItemBinding>(
                LayoutInflater.from(parent.context), R.layout.doctor_item, parent, false
            )
            DoctorViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders return here, so the footer is never bound.
        if (holder !is DoctorViewHolder) {
            return
        }
        try {
            // The logo call below passes 6dp converted to pixels together with SCALE_ROUNDED, e.g.
            // 18 at a density of 3.0, and passes jiva_default_image as the default drawable.
            val mData = doctors[position]

            // Loading Doctor Logo
            ImageLoader.getInstance().loadImageWithDefaultListener(
                holder.binding.doctorLogo,
                mData.doctorLogo,
                0,
                (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                ImageLoader.SCALE_ROUNDED,
                R.drawable.jiva_default_image,
                Priority.HIGH
            )

            // Binding LineItems dynamically
            bindLineItems(mData.lineItems, holder, activity)

            // Availability
            val availableDetails = mData.available
            // Availability is shown only when the available object and its text both exist and the
            // text is non-blank; otherwise the text, icon and time views are all hidden.
            val availableText = availableDetails?.availableText

            if (availableDetails != null && availableText != null) {
                val available = availableText
                if (available.trim({ it <= ' ' }).isNotEmpty()) {
                    holder.binding.availableText.setText(availableText)
                    holder.binding.availableText.setVisibility(View.VISIBLE)
                    holder.binding.availableIcon.setVisibility(View.VISIBLE)
                    holder.binding.availableTimeText.setVisibility(View.VISIBLE)

                    // The time view is made visible even when the time is blank, and in that case
                    // it keeps whatever text it last had.
                    val availTime: String? = availableDetails.availableTime
                    if (availTime != null && availTime.trim { it <= ' ' }.isNotEmpty()) {
                        holder.binding.availableTimeText.setText(availTime)
                    }
                } else {
                    holder.binding.availableText.setVisibility(View.GONE)
                    holder.binding.availableIcon.setVisibility(View.GONE)
                    holder.binding.availableTimeText.setVisibility(View.GONE)
                }
            } else {
                holder.binding.availableText.setVisibility(View.GONE)
                holder.binding.availableIcon.setVisibility(View.GONE)
                holder.binding.availableTimeText.setVisibility(View.GONE)
            }

            // Doctor Fee
            val feeAmount = mData.doctorFee.amount
            // The label can only appear when the amount is non-blank; a blank or null amount hides
            // both views.
            val feeLabel = mData.doctorFee.label

            if (feeAmount != null) {
                if (feeAmount.trim { it <= ' ' }.isNotEmpty()) {
                    holder.binding.feeAmountText.setText(feeAmount)
                    holder.binding.feeAmountText.setVisibility(View.VISIBLE)
                    if (feeLabel != null && feeLabel.trim { it <= ' ' }.isNotEmpty()) {
                        holder.binding.feeLabelText.setText(feeLabel)
                        holder.binding.feeLabelText.setVisibility(View.VISIBLE)
                    } else {
                        holder.binding.feeLabelText.setVisibility(View.GONE)
                    }
                } else {
                    holder.binding.feeLabelText.setVisibility(View.GONE)
                    holder.binding.feeAmountText.setVisibility(View.GONE)
                }
            } else {
                holder.binding.feeLabelText.setVisibility(View.GONE)
                holder.binding.feeAmountText.setVisibility(View.GONE)
            }

            // Rating & Reviews
            val rating: String? = mData.rating
            // The rating must be non-blank, not "0" and not numerically zero, so "0.0" is hidden
            // as well; a non-numeric rating is treated as zero and hidden too.
            if (rating != null && rating.trim { it <= ' ' }.isNotEmpty() &&
                rating.trim { it <= ' ' } != "0" &&
                (rating.trim { it <= ' ' }.toFloatOrNull() ?: 0f) != 0f
            ) {
                holder.binding.ratingText.setText(rating)

                val ratingColor: String? = mData.ratingColor
                if (ratingColor != null && ratingColor.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        // The badge colour can only be changed when its background is a
                        // GradientDrawable; a failed cast or an unparsable colour is ignored, and
                        // the badge keeps its existing colour.
                        val drawable = holder.binding.ratingBadge.getBackground() as GradientDrawable
                        drawable.setColor(Color.parseColor(ratingColor))
                    } catch (e: Exception) {
                    }
                }

                val reviews: String? = mData.reviews
                if (reviews != null && reviews.trim { it <= ' ' }.isNotEmpty()) {
                    // Only the exact string "1" uses the singular review string; "10" or "12" use
                    // the plural.
                    if (reviews.startsWith("1") && reviews.length == 1) {
                        holder.binding.reviewsText.setText(
                            mData.reviews + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.review)
                        )
                    } else {
                        holder.binding.reviewsText.setText(
                            mData.reviews + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.reviews)
                        )
                    }
                    holder.binding.reviewsText.setVisibility(View.VISIBLE)
                } else {
                    holder.binding.reviewsText.setVisibility(View.GONE)
                }

                // Reviews are only shown together with a visible rating badge.
                holder.binding.ratingBadge.setVisibility(View.VISIBLE)
            } else {
                holder.binding.ratingBadge.setVisibility(View.GONE)
                holder.binding.reviewsText.setVisibility(View.GONE)
            }

            // Button from the first vertical data entry
            val verticalDataList = mData.verticalData
            if (verticalDataList != null) {
                if (verticalDataList.size > 0) {
                    // Only the first verticalData entry drives the button: it is shown when that
                    // entry has a buttonUrl and hidden only when the list is null or empty.
                    val verticalData = verticalDataList[0]
                    if (verticalData != null) {
                        val buttonUrl: String? = verticalData.buttonUrl
                        if (buttonUrl != null) {
                            holder.binding.visitButton.setVisibility(View.VISIBLE)
                            val btnText = mData.verticalData!![0]!!.buttonText
                            holder.binding.visitButton.setText(btnText)

                            // App parameters are added once here at bind time, and the click
                            // listener captures the resulting URL.
                            val url = HomepageUtils.appendAppParams(buttonUrl, activity)
                            holder.binding.visitButton.setOnClickListener(
                                View.OnClickListener { view ->
                                    onButtonUrlClick(url, view)
                                })
                        }
                    }
                } else {
                    holder.binding.visitButton.setVisibility(View.GONE)
                }
            } else {
                holder.binding.visitButton.setVisibility(View.GONE)
            }

            // Card click
            holder.binding.itemCard.setOnClickListener(View.OnClickListener { view ->
                onDoctorClick(mData, view)
            })

        } catch (e: Exception) {
            AppLogger2.logMessage("DoctorDisplayAdapter:: Exception:: $e")
        }
    }

    override fun getItemCount(): Int {
        // The footer adds one row after the last doctor, and getItemViewType maps that row to
        // footerViewType.
        return if (footerEnabled) doctors.size + 1 else doctors.size
    }

    fun enableFooter(isEnabled: Boolean) {
        // Only the flag changes and the adapter is not notified here, so RecyclerView picks up the
        // new count only after a notify call.
        this.footerEnabled = isEnabled
    }

    /**
     * Dynamically bind LineItems into container
     */
    private fun bindLineItems(
        lineItems: ArrayList<LineItems>?,
        holder: DoctorViewHolder,
        activity: Activity
    ) {
        // Old line-item views are removed first so that rebinding a holder does not stack
        // duplicates.
        val containerLayout = holder.binding.lineItemsContainer
        containerLayout.removeAllViews()

        if (lineItems != null) {
            for (j in lineItems.indices) {
                val inflater = LayoutInflater.from(activity)
                val lineItemView = inflater.inflate(R.layout.line_items_layout, containerLayout, false)

                val labelText = lineItemView.findViewById<TextView>(R.id.label_text)
                labelText.setText(lineItems[j].label)

                // Customize based on type
                if (lineItems[j].type.equals("doctor_name")) {
                    // Lines of type doctor_name use 16sp text and every other type uses 12sp.
                    labelText.setTextSize(16f)
                } else if (lineItems[j].type.equals("speciality") ||
                    lineItems[j].type.equals("doctor_qualification") ||
                    lineItems[j].type.equals("doctor_experience")
                ) {
                    labelText.setTextSize(12f)
                } else {
                    labelText.setTextSize(12f)
                }

                // Handle font color safely
                if (lineItems[j].fcolor != null && lineItems[j].fcolor?.length ?: 0 > 0) {
                    // fcolor is accepted with or without a leading '#', e.g. "FF0000" is parsed as
                    // "#FF0000"; an invalid colour makes Color.parseColor throw into
                    // onBindViewHolder's catch, which skips the rest of that card.
                    if (lineItems[j].fcolor?.startsWith("#") == true) {
                        labelText.setTextColor(Color.parseColor(lineItems[j].fcolor))
                    } else {
                        labelText.setTextColor(Color.parseColor("#" + lineItems[j].fcolor))
                    }
                }

                containerLayout.addView(lineItemView)
            }
        }
    }

    // Open the button url
    private fun onButtonUrlClick(url: String, view: View) {
        // Opening the URL is handed to AnalyticsTracker, with HomepageUtils.fallbackUrl as its
        // fallback URL.
        AnalyticsTracker.getInstance().openUrl(activity, url, null, HomepageUtils.fallbackUrl)
    }

    // Navigate to DetailActivity
    private fun onDoctorClick(mData: DoctorData, view: View) {
        // The extras carry a JSON string under "bundle" holding the first line item's label under
        // HomeActivity.valueKey, the docid, the host's secondaryId as AREA and the display
        // picture. The cast requires the adapter's activity to be a DetailActivity, or the click
        // throws a ClassCastException.
        val i = Intent(activity, DetailActivity::class.java)
        val bundle = JSONObject()
        bundle.put(HomeActivity.valueKey, mData.lineItems?.getOrNull(0)?.label)
        bundle.put("id", mData.docid)
        bundle.put("AREA", (activity as DetailActivity).secondaryId)
        bundle.put("IMAGE", mData.displayPic)
        i.putExtra("bundle", bundle.toString())
        i.putExtra("fragmenttype", "landingtype")
        activity.startActivity(i)
        // Slide animations bring the new detail screen in from the right.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
