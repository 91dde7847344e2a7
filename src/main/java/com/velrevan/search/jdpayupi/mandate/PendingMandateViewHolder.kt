/*
 * Binds one pending mandate record into a detail row and opens the detail screen when the row is
 * tapped. Each field goes through `setFieldText`, which collapses the view for missing values.
 * Only frequency uses a format resource, while payee VPA, name, amount, expiry time and status are
 * shown raw. Visibility and the click listener are set on every bind because RecyclerView reuses
 * holders across records.
 */
package com.velrevan.search.jdpayupi.mandate

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.DetailRowBindingBase
import com.velrevan.search.jdpayupi.JdPayActivity
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl

class PendingMandateViewHolder(val mBinding: DetailRowBindingBase) : RecyclerView.ViewHolder(mBinding.root) {


    fun bind(
            position: Int,
            holder: PendingMandateViewHolder,
            mandateList: MandateDtl,
            mActivity: Activity,
            hideDivider: Boolean
    ) {

        // `frequency_str` must hold one placeholder, which the frequency value fills.
        setFieldText(
                mandateList.frequency,
                holder.mBinding.tvFrequency,
                R.string.frequency_str,
                mActivity
        )
        setFieldText(
                mandateList.payeeVPA,
                holder.mBinding.tvUpiId,
                -1,
                mActivity
        )
        setFieldText(
                mandateList.payeeName,
                holder.mBinding.tvHeader,
                -1,
                mActivity
        )
        // Unlike the active row, the amount here is shown without a currency format, so "500"
        // appears exactly as "500".
        setFieldText(
                mandateList.amount,
                holder.mBinding.tvAmount,
                -1,
                mActivity
        )
        setFieldText(
                mandateList.expiryDateTime,
                holder.mBinding.tvTime,
                -1,
                mActivity
        )
        setFieldText(
                mandateList.status,
                holder.mBinding.tvStatus,
                -1,
                mActivity
        )
        // Both branches are written so a reused row does not keep the previous record's divider
        // state.
        if (hideDivider) {
            holder.mBinding.divider.visibility = View.INVISIBLE
        } else {
            holder.mBinding.divider.visibility = View.VISIBLE
        }


        // Each bind replaces the listener, so the captured record always matches the data on
        // screen.
        holder.itemView.setOnClickListener { view: View ->
            openMandateDetail(mandateList, mActivity, view)

        }
    }


    /**
     * Launches `MandateDetailFragment` with this record only when the host is a `JdPayActivity`,
     * and it uses the same tag as the active list. Exceptions are caught, so a tap never
     * propagates an error to the list.
     */
    private fun openMandateDetail(
            mandateList: MandateDtl,
            mActivity: Activity,
            view: View
    ) {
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
            Log.e("PendingMandateViewHolder", "Could not open mandate detail", e)
        }
    }


    /**
     * Treats null, empty and the text "null" alike and hides the view. For example, a status of
     * "null" hides `tvStatus` rather than printing the word, and a `res` of -1 skips formatting.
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
