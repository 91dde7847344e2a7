/*
 * Renders one bank account row in a selection dialog's list and keeps the row's checkbox in step
 * with the dialog's single selected account. The constructor looks up the row's views once. bind
 * runs for every item: it sets the logo, subtitle and title, marks the checkbox from
 * dialog.getSelectedAccount(), and wires user toggles back to dialog.selectAccount. Holders are
 * recycled, so every view state is set on both branches and nothing carries over from a previous
 * item.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.R
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader

class PaymentOptionViewHolder(itemView: View, dialog: SelectionDialog) :
    RecyclerView.ViewHolder(itemView) {
    private var titleText: TextView? = itemView.findViewById(R.id.mapmyindia_detail_addr_fin)
    private var subtitleText: TextView? = itemView.findViewById(R.id.mapmyindia_detail_addr)
    private var selectCheckBox: CheckBox? = itemView.findViewById(R.id.payment_select)
    private var logoImage: ImageView? = itemView.findViewById(R.id.mapmyindia_detail_addr_loc)
    private var rowLayout: LinearLayout? = itemView.findViewById(R.id.ll_notes)
    private var dialog: SelectionDialog? = dialog

    fun bind(data: BankAccount) {

        // A usable bankIcon is loaded rounded at high priority. Otherwise an image address is
        // built from bankCode and loaded with the blur scale and a different placeholder drawable.
        if (HomepageUtils.isValidString(data.bankIcon)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                logoImage, data.bankIcon, 0,
                0, ImageLoader.SCALE_ROUNDED, R.drawable.payment_bank_account, Priority.HIGH
            )
        } else {
            val url = "https://akam.cdn.jdmagicbox.com/images/icontent/payment_getway/" + data.bankCode + "_ic.png"
            ImageLoader.getInstance().loadImageWithDefaultListener(
                logoImage!!, url, 0,
                0, ImageLoader.SCALE_BLUR, R.drawable.editprofile_iv0, Priority.NORMAL
            )
        }

        if (HomepageUtils.isValidString(data.accountNumber)) {

            subtitleText!!.visibility = View.VISIBLE
            subtitleText!!.setText(data.accountNumber)
        } else {
            subtitleText!!.visibility = View.GONE
        }
        // The title is the account name in one color, followed by the trimmed type in parentheses
        // in another. For accountName "Main" and accountType " SB " it reads "Main (SB)". Without
        // a valid name the title is hidden, even if a type exists.
        if (HomepageUtils.isValidString(data.accountName)) {
            titleText!!.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            val name = SpannableString(data.accountName)
            name.setSpan(
                ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.blue2)),
                0,
                name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(name)
            if (HomepageUtils.isValidString(data.accountType)) {
                val type = SpannableString(" (${data.accountType!!.trim()})")
                type.setSpan(
                    ForegroundColorSpan(
                        VectorApp.getInstance().resources.getColor(R.color.text_gray2)
                    ),
                    0,
                    type.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(type)
            }
            titleText!!.movementMethod = LinkMovementMethod.getInstance()
            titleText!!.setText(builder, TextView.BufferType.SPANNABLE)
        } else {
            titleText!!.visibility = View.GONE
        }

        // The old listener is removed first so the setChecked calls below do not fire
        // selectAccount. On a recycled holder that listener would still carry the previous item's
        // data.
        selectCheckBox!!.setOnCheckedChangeListener(null)
        // Only the row whose accountId matches the dialog's selected account, ignoring case,
        // starts checked. With no dialog or no selection, every row starts unchecked.
        if (dialog != null && dialog!!.getSelectedAccount() != null && dialog!!.getSelectedAccount()!!.accountId.equals(
                data.accountId,
                ignoreCase = true
            )
        ) {
            selectCheckBox!!.setChecked(true)
        } else {
            selectCheckBox!!.setChecked(false)
        }
        // Checking selects this row's account in the dialog, and unchecking clears the selection
        // to null.
        selectCheckBox!!.setOnCheckedChangeListener { compoundButton, isSelected ->
            if (isSelected) {
                dialog!!.selectAccount(data)
            } else {
                dialog!!.selectAccount(null)
            }
        }
        // Tapping anywhere on the row flips the checkbox, which in turn fires the listener above.
        rowLayout!!.setOnClickListener {
            if (selectCheckBox!!.isChecked) {
                selectCheckBox!!.isChecked = false
            } else {
                selectCheckBox!!.isChecked = true
            }
        }

    }
}
