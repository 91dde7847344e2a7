/*
 * Renders one transaction row of a payments passbook list and opens a detail dialog when the row
 * is tapped. An adapter creates the holder, whose constructor caches every child view once, then
 * calls bind for each position. bind fills the avatar, name, date, payment mode, status, amount,
 * counterpart detail and nickname in that order, handing the initials, name and detail to private
 * helpers. Because holders are recycled, each branch sets visibility both ways so nothing from a
 * previous row survives. The optional queryStr highlights the first case-insensitive match in the
 * name or mobile number with a second span.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.bumptech.glide.Priority
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader

/**
 * Holds the views for a single passbook row. The view fields are nullable, so a layout missing an
 * id yields null here, and the later !! uses then throw inside the bind methods' try blocks rather
 * than at construction.
 */
class PassbookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Cached view references — resolved once per ViewHolder, not per bind()
    private val viewIcon: ImageView? = itemView.findViewById<View>(R.id.view_icon) as ImageView?
    private val viewInitials: TextView? = itemView.findViewById<View>(R.id.view_initials) as TextView?
    private val viewName: TextView? = itemView.findViewById<View>(R.id.view_name) as TextView?
    private val viewTitle: TextView? = itemView.findViewById(R.id.view_title)
    private val ivIcon: ImageView? = itemView.findViewById<View>(R.id.iv_icon) as ImageView?
    private val viewPayVIA: TextView? = itemView.findViewById(R.id.view_payVIA)
    private val viewAmount: TextView? = itemView.findViewById(R.id.view_amount)
    private val viewTotal: TextView? = itemView.findViewById<View>(R.id.view_total) as TextView?
    private val viewValue: TextView? = itemView.findViewById<View>(R.id.view_value) as TextView?
    private val viewDescription: TextView? = itemView.findViewById(R.id.view_description)
    /**
     * Tap target for the whole row; bind replaces its click listener on every call.
     */
    private val loContainer: LinearLayout? = itemView.findViewById(R.id.lo_container)

    /**
     * Builds a fresh PassbookDetailsFragment per tap, attaches the transaction and shows it as a
     * dialog tagged "dialog". The activity must be a non-null AppCompatActivity, because the cast
     * runs inside the click handler, outside bind's try, and throws for any other value.
     */
    private fun openDetailDialog(passbookData: TransactionDetails, activity: Activity?, view: View) {
        val addAddressFragment = PassbookDetailsFragment()
        // The dialog enters by sliding from the left edge and exits by sliding to the right; below
        // this API level the fragment keeps its default transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slideTransition = Slide(Gravity.LEFT)
            addAddressFragment.enterTransition = slideTransition
            val fade = Slide(Gravity.RIGHT)
            addAddressFragment.exitTransition = fade
        }
        val args = Bundle()
        // The transaction travels in the fragment's arguments under the "data" key, which requires
        // TransactionDetails to be Parcelable.
        args.putParcelable("data", passbookData)
        addAddressFragment.arguments = args
        addAddressFragment.show((activity as AppCompatActivity).supportFragmentManager, "dialog")
    }

    /**
     * Fills viewValue with the counterpart's identifier. payment_type "3" or "2" takes priority
     * and shows a fixed label. Otherwise "send" shows vendorMobile, "receive" shows userMobile
     * formatted by the second block, and any other type hides the view. Every path except a
     * receive with a mobile returns early, so only that case reaches the second try block.
     */
    private fun bindDetail(passbookData: TransactionDetails, queryStr: String?) {
        try {
            // Example: payment_type "2" with type "send" shows "(Bank Transfer)" and never reads
            // vendorMobile.
            if ("3".equals(passbookData.paymentType, ignoreCase = true)) {
                viewValue!!.visibility = View.VISIBLE
                viewValue!!.text = "(Self Transfer)"
                return
            }
            if ("2".equals(passbookData.paymentType, ignoreCase = true)) {
                viewValue!!.visibility = View.VISIBLE
                viewValue!!.text = "(Bank Transfer)"
                return
            }

            // A receive with a mobile number only makes the view visible here; its text is set
            // after this try block. An exception, such as one from a null type, ends the method in
            // the catch with viewValue left unchanged.
            if ("receive".equals(passbookData.type.lowercase(), ignoreCase = true)
            ) {
                if (!HomepageUtils.isNonEmpty(passbookData.userMobile)
                ) {
                    viewValue!!.visibility = View.GONE
                    return
                }
                viewValue!!.visibility = View.VISIBLE
            } else if ("send".equals(
                    passbookData.type.lowercase(),
                    ignoreCase = true
                )
            ) {
                if (HomepageUtils.isNonEmpty(passbookData.vendorMobile)
                ) {
                    viewValue!!.visibility = View.VISIBLE
                    // contains guarantees that indexOf below is non-negative, so the highlight
                    // range is valid. Example: vendorMobile "9876543210" with query "654"
                    // highlights offsets 3 to 6.
                    if (queryStr != null && HomepageUtils.isNonEmpty(queryStr)
                            && passbookData.vendorMobile.contains(queryStr, ignoreCase = true)
                    ) {
                        val name = SpannableStringBuilder()
                        val wordtoSpan = SpannableString(passbookData.vendorMobile)
                        // The first span covers the whole number and the second marks the matched
                        // part; both indexOf calls use the same case-insensitive search, so start
                        // and end agree.
                        wordtoSpan.setSpan(
                            FontIndexSpan(3),
                            0,
                            passbookData.vendorMobile.length,
                            0
                        )
                        wordtoSpan.setSpan(
                            FontIndexSpan(1),
                            passbookData.vendorMobile.indexOf(queryStr, ignoreCase = true),
                            passbookData.vendorMobile.indexOf(queryStr, ignoreCase = true) + queryStr.length,
                            0
                        )
                        name.append(wordtoSpan)
                        viewValue!!.setText(name, TextView.BufferType.SPANNABLE)
                        return
                    }
                    // Setting plain text replaces any spans left from an earlier bind of this
                    // holder.
                    viewValue!!.text = passbookData.vendorMobile
                    return
                } else {
                    viewValue!!.visibility = View.GONE
                    return
                }
            } else {
                // Any type other than send or receive, compared case-insensitively, hides the
                // detail.
                viewValue!!.visibility = View.GONE
                return
            }
        } catch (e: Exception) {
            return
        }

        try {
            // Applies the same highlighting as the vendor case to the untrimmed userMobile, so the
            // span offsets match the stored text.
            if (queryStr != null && HomepageUtils.isNonEmpty(queryStr)
                    && passbookData.userMobile.contains(queryStr, ignoreCase = true)) {
                val name = SpannableStringBuilder()
                val wordtoSpan = SpannableString(passbookData.userMobile)
                wordtoSpan.setSpan(
                    FontIndexSpan(3),
                    0,
                    passbookData.userMobile.length,
                    0
                )
                wordtoSpan.setSpan(
                    FontIndexSpan(1),
                    passbookData.userMobile.indexOf(queryStr, ignoreCase = true),
                    passbookData.userMobile.indexOf(queryStr, ignoreCase = true) + queryStr.length,
                    0
                )
                name.append(wordtoSpan)
                // For a ten-digit number, a space is inserted at half the untrimmed length, so
                // "9876543210" becomes "98765 43210".
                if (passbookData.userMobile.trim().length == 10) {
                    name.insert(
                        passbookData.userMobile.length / 2,
                        " "
                    ) //To add space in mobile no.
                }
                viewValue!!.setText(name, TextView.BufferType.SPANNABLE)
                return
            }
            // The unhighlighted path splits the trimmed ten-digit number into two groups of five
            // digits; a number of any other length is shown trimmed, with no space added.
            if (passbookData.userMobile.trim().length == 10) {
                val first = passbookData.userMobile.trim().substring(0, 5)
                val last = passbookData.userMobile.trim().substring(
                    5,
                    passbookData.userMobile.trim().length
                )
                val number = "$first $last"
                viewValue!!.text = number
            } else {
                viewValue!!.text = passbookData.userMobile.trim()
            }
        } catch (e: Exception) {
            // If formatting throws, the trimmed raw number is set as a fallback, and a failure
            // there is ignored.
            try {
                viewValue!!.text = passbookData.userMobile.trim()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Picks the display name from the transaction direction: compayName for "send" and userName
     * for "receive", each only when non-empty. Otherwise the view is hidden and name stays empty,
     * so no text is written.
     */
    private fun bindName(passbookData: TransactionDetails, queryStr: String?) {
        try {
            var name = ""
            if ("send".equals(passbookData.type, ignoreCase = true) && HomepageUtils.isNonEmpty(passbookData.companyName)) {
                viewName!!.visibility = View.VISIBLE
                name = passbookData.companyName
            } else if ("receive".equals(passbookData.type, ignoreCase = true) && HomepageUtils.isNonEmpty(passbookData.userName)) {
                viewName!!.visibility = View.VISIBLE
                name = passbookData.userName
            } else {
                viewName!!.visibility = View.GONE
            }

            if (HomepageUtils.isNonEmpty(name)) {
                // Example: the name "Blue Kitchen" with the query "kit" highlights offsets 5 to 8
                // on top of the whole-name span.
                if (queryStr != null && HomepageUtils.isNonEmpty(queryStr) && name.contains(queryStr, ignoreCase = true)) {
                    val nameHolder = SpannableStringBuilder()
                    val wordtoSpan = SpannableString(name)

                    wordtoSpan.setSpan(
                        FontIndexSpan(3),
                        0, name.length, 0
                    )

                    wordtoSpan.setSpan(
                        FontIndexSpan(1),
                        name.indexOf(queryStr, ignoreCase = true),
                        name.indexOf(queryStr, ignoreCase = true) + queryStr.length,
                        0
                    )
                    nameHolder.append(wordtoSpan)
                    viewName!!.setText(nameHolder, TextView.BufferType.SPANNABLE)
                } else {
                    viewName!!.text = name
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Used when there is no profile picture. It hides the image view and shows the uppercased
     * first character of the same name bindName chooses, so "blue kitchen" gives "B"; when no name
     * applies, the text is empty.
     */
    private fun bindInitials(passbookData: TransactionDetails) {
        try {
            viewIcon!!.visibility = View.GONE
            viewInitials!!.visibility = View.VISIBLE
            if ("send".equals(passbookData.type, ignoreCase = true) && HomepageUtils.isNonEmpty(passbookData.companyName)) {
                viewInitials!!.text = passbookData.companyName[0].uppercaseChar().toString()
            } else if ("receive".equals(passbookData.type, ignoreCase = true) && HomepageUtils.isNonEmpty(passbookData.userName)) {
                viewInitials!!.text = passbookData.userName[0].uppercaseChar().toString()
            } else {
                viewInitials!!.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point called for each position. All inline steps share one try, so an exception in any
     * of them skips every later step, including the click listener. The helpers catch their own
     * exceptions and do not interrupt the sequence.
     */
    fun bind(activity: Activity?, passbookData: TransactionDetails, queryStr: String?) {
        try {
            if (HomepageUtils.isNonEmpty(passbookData.profileImage)) {
                viewIcon!!.visibility = View.VISIBLE
                viewInitials!!.visibility = View.GONE
                // Loads profileImage into viewIcon with the blur scale mode, the ic_no_image
                // drawable and Glide's HIGH priority.
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    viewIcon,
                    passbookData.profileImage, 0, 0, ImageLoader.SCALE_BLUR,
                    R.drawable.ic_no_image, Priority.HIGH
                )
            } else {
                bindInitials(passbookData)
            }
            bindName(passbookData, queryStr)

            // Date
            if (HomepageUtils.isNonEmpty(passbookData.paymentDate)) {
                viewTitle!!.visibility = View.VISIBLE
                viewTitle!!.text = passbookData.paymentDate
            } else {
                viewTitle!!.visibility = View.GONE
            }

            // Payment mode label
            if (HomepageUtils.isNonEmpty(passbookData.paymentMode)) {
                viewPayVIA!!.visibility = View.VISIBLE
                viewPayVIA!!.text = passbookData.paymentMode
            } else {
                viewPayVIA!!.visibility = View.GONE
            }

            // Payment icon
            if ("NB" == passbookData.paymentMode) {
                ivIcon!!.visibility = View.VISIBLE
                viewPayVIA!!.visibility = View.VISIBLE
                viewPayVIA!!.text = "NB"
                HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_drawable)
            } else if ("UPI" == passbookData.paymentMode) {
                ivIcon!!.visibility = View.VISIBLE
                HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_upi_v2)
                viewPayVIA!!.visibility = View.GONE
            } else if ("JDPAYUPI" == passbookData.paymentMode) {
                ivIcon!!.visibility = View.VISIBLE
                HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_upi_v2)
                viewPayVIA!!.visibility = View.GONE
            } else if ("CC" == passbookData.paymentMode
                    || "DC" == passbookData.paymentMode) {
                // Card payments keep their CC or DC label, and the icon depends on card_type. MAST
                // and MASTERCARD share one drawable, and an unrecognised or empty type hides the
                // icon.
                viewPayVIA!!.visibility = View.VISIBLE
                viewPayVIA!!.text = passbookData.paymentMode
                if (HomepageUtils.isNonEmpty(passbookData.cardType)) {
                    ivIcon!!.visibility = View.VISIBLE
                    if ("MAST".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        ) || "MASTERCARD".equals(passbookData.cardType, ignoreCase = true)
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_mastercard_icon)
                    } else if ("VISA".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_visa_icon)
                    } else if ("RUPAY".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_rupay_icon)
                    } else if ("AMEX".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_amex_icon)
                    } else if ("DINER".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_diner_icon)
                    } else if ("MAESTRO".equals(
                            passbookData.cardType,
                            ignoreCase = true
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(activity, ivIcon, R.drawable.ic_maestro_icon)
                    } else {
                        ivIcon!!.visibility = View.GONE
                    }
                } else {
                    ivIcon!!.visibility = View.GONE
                }
            } else if ("paytmwallet".equals(passbookData.paymentMode.lowercase(), ignoreCase = true)) {
                ivIcon!!.visibility = View.GONE
                viewPayVIA!!.visibility = View.VISIBLE
                viewPayVIA!!.text = "Paytm"
            } else if (HomepageUtils.isNonEmpty(passbookData.paymentMode)) {
                ivIcon!!.visibility = View.GONE
                viewPayVIA!!.visibility = View.VISIBLE
                viewPayVIA!!.text = passbookData.paymentMode
            } else {
                ivIcon!!.visibility = View.GONE
                viewPayVIA!!.visibility = View.GONE
            }

            // Status
            if ("1".equals(passbookData.statusMode, ignoreCase = true)) {
                viewTotal!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.green
                    )
                )
                viewTotal!!.visibility = View.VISIBLE
                viewTotal!!.text = "Success"
            } else if ("2".equals(passbookData.statusMode, ignoreCase = true)) {
                viewTotal!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.red
                    )
                )
                viewTotal!!.visibility = View.VISIBLE
                viewTotal!!.text = "Not paid"
            } else if ("3".equals(passbookData.statusMode, ignoreCase = true)) {
                viewTotal!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.orange
                    )
                )
                viewTotal!!.visibility = View.VISIBLE
                viewTotal!!.text = "Pending"
            } else if ("4".equals(passbookData.statusMode, ignoreCase = true)) {
                viewTotal!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.dark_black
                    )
                )
                if (HomepageUtils.isNonEmpty(passbookData.paymentStatus)) {
                    viewTotal!!.visibility = View.VISIBLE
                    viewTotal!!.text = passbookData.paymentStatus
                } else {
                    viewTotal!!.visibility = View.GONE
                }
            } else {
                if (HomepageUtils.isNonEmpty(passbookData.paymentStatus)) {
                    viewTotal!!.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.green
                        )
                    )
                    viewTotal!!.visibility = View.VISIBLE
                    viewTotal!!.text = passbookData.paymentStatus
                } else {
                    viewTotal!!.visibility = View.GONE
                }
            }

            // Amount
            if (HomepageUtils.isNonEmpty(passbookData.amount)) {
                viewAmount!!.visibility = View.VISIBLE
                val prefix = (if ("send".equals(passbookData.type, ignoreCase = true)) "-" else "+") + " " +
                        VectorApp.getInstance().resources.getString(R.string.rs)
                // If formatNumber throws, the Double is appended directly. A non-numeric amount
                // throws again in the fallback, which aborts the rest of bind.
                val amountText = try {
                    prefix + " " + HomepageUtils.formatNumber(passbookData.amount.toDouble())
                } catch (e: Exception) {
                    prefix + passbookData.amount.toDouble()
                }
                viewAmount!!.text = amountText
            } else {
                viewAmount!!.visibility = View.GONE
            }

            // bindDetail runs after the amount and catches its own exceptions, so the nickname and
            // click listener still get bound if it fails.
            bindDetail(passbookData, queryStr)

            // Nickname / description
            if (HomepageUtils.isNonEmpty(passbookData.nickname)) {
                viewDescription!!.visibility = View.VISIBLE
                viewDescription!!.text = passbookData.nickname
            } else {
                viewDescription!!.visibility = View.GONE
            }

            // The listener is set again on every bind so it captures this position's transaction,
            // not one from an earlier use of the holder.
            loContainer!!.setOnClickListener { view -> openDetailDialog(passbookData, activity, view) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
