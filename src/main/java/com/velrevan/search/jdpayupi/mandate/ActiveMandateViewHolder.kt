/*
 * Binds one active mandate record into a list row. `bind` sends each `MandateDtl` field through
 * `setFieldText`, which either hides a TextView or fills it, sometimes through a format string. It
 * then sets the divider and a row click listener. Tapping the row builds a `MandateDetailFragment`
 * for the same record and asks the hosting `JdPayActivity` to show it under the tag
 * "upimandatedetailsfragment". Every bind sets each field's visibility and the listener again, so
 * a recycled row never keeps values from an earlier record.
 */
package com.velrevan.search.jdpayupi.mandate

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.ItemActiveMandateBinding
import com.velrevan.search.jdpayupi.JdPayActivity
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl

class ActiveMandateViewHolder(val mBinding: ItemActiveMandateBinding) :
        RecyclerView.ViewHolder(mBinding.root) {


    fun bind(
            position: Int,
            holder: ActiveMandateViewHolder,
            mandateList: MandateDtl,
            mActivity: Activity,
            hideDivider: Boolean
    ) {
        setFieldText(
                mandateList.startDate,
                holder.mBinding.tvStartDate,
                R.string.start_date_s,
                mActivity
        )
        setFieldText(
                mandateList.endDate,
                holder.mBinding.tvEndDate,
                R.string.end_date_s,
                mActivity
        )
        setFieldText(
                mandateList.frequency,
                holder.mBinding.tvFrequencyDate,
                R.string.frequency_str,
                mActivity
        )
        // With a format resource, an amount of "500" becomes the `rs_amount_s` text with 500
        // filled in, while a null amount hides `tvAmount` entirely.
        setFieldText(
                mandateList.amount,
                holder.mBinding.tvAmount,
                R.string.rs_amount_s,
                mActivity
        )
        // Passing -1 tells `setFieldText` to show the raw value with no format resource.
        setFieldText(
                mandateList.payeeName,
                holder.mBinding.tvHeader,
                -1,
                mActivity
        )
        setFieldText(
                mandateList.custRefNo,
                holder.mBinding.tvSubHeader,
                -1,
                mActivity
        )
        // INVISIBLE keeps the divider's space, so rows are the same height with or without it. The
        // else branch is needed because a recycled holder may still carry INVISIBLE from an
        // earlier bind.
        if (hideDivider) {
            holder.mBinding.divider.visibility = View.INVISIBLE
        } else {
            holder.mBinding.divider.visibility = View.VISIBLE
        }


        // The lambda captures this bind's record, so a tap always opens the record currently shown
        // in the row.
        holder.itemView.setOnClickListener { view: View ->
            openMandateDetail(mandateList, mActivity, view)
        }
    }


    /**
     * The detail screen gets the record through its constructor, and the Bundle passed along stays
     * empty. Nothing happens when the host is not a `JdPayActivity`, and any exception while
     * creating or launching is caught here.
     */
    private fun openMandateDetail(mandateList: MandateDtl, mActivity: Activity, view: View) {
        try {
            val fragment = MandateDetailFragment(mandateList)
            val bundle = Bundle()
            if (mActivity is JdPayActivity) {
                mActivity.launchFragment(
                    mActivity, fragment, bundle,
                    "upimandatedetailsfragment"
                )
            }

        } catch (e: Exception) {
            Log.e("ActiveMandateViewHolder", "Could not open mandate detail", e)
        }
    }


    /**
     * A value that is null, empty or the literal text "null" collapses the view to GONE.
     * Otherwise, a `res` of -1 shows the value as is, and any other `res` must be a format string
     * with one placeholder that `getString(res, value)` fills.
     */
    fun setFieldText(value: String?, textView: TextView, res: Int, mActivity: Activity) {
        if (value.isNullOrEmpty() || value == "null") {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            if (res == -1)
                textView.text = value
            else
                textView.text = mActivity.resources.getString(res, value)
        }
    }
}
