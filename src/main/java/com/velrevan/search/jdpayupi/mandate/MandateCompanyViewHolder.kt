/*
 * Fills a row describing one mandate or collect request and shows a different set of action
 * buttons for each kind. Payee name, transaction note and payee number are shown raw, and the
 * expiry is wrapped in the `valid_till_s` format. `requestType` decides which of two action panels
 * is visible, and the buttons on both panels are wired on every bind. All text goes through
 * `setFieldText`, so missing data removes a view instead of leaving it blank.
 */
package com.velrevan.search.jdpayupi.mandate

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.ItemMandateCompanyBinding
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl

class MandateCompanyViewHolder(val mBinding: ItemMandateCompanyBinding) :
        RecyclerView.ViewHolder(mBinding.root) {


    fun bind(position: Int, holder: MandateCompanyViewHolder, mandateList: MandateDtl, mActivity: Activity, hideDivider: Boolean) {
        setFieldText(
                mandateList.payeeName,
                holder.mBinding.tvCompanyName,
                -1,
                mActivity
        )
        // Expiry goes through `valid_till_s`, so a value "X" shows as that resource's text with X
        // substituted, and a missing expiry hides `tvTime`.
        setFieldText(
                mandateList.expiryDateTime,
                holder.mBinding.tvTime,
                R.string.valid_till_s,
                mActivity
        )
        setFieldText(
                mandateList.txnNote,
                holder.mBinding.tvAmountDesc,
                -1,
                mActivity
        )
        setFieldText(
                mandateList.payeeNumber,
                holder.mBinding.tvNumber,
                -1,
                mActivity
        )
        if (hideDivider) {
            holder.mBinding.divider.visibility = View.INVISIBLE
        } else {
            holder.mBinding.divider.visibility = View.VISIBLE
        }
        // This is an exact, case-sensitive comparison: only "mandate" shows the edit, cancel and
        // pause panel. Any other value, including null or "Mandate", shows the resume, delete and
        // info panel. Each branch sets both containers, so a recycled row never shows both panels.
        if (mandateList.requestType == "mandate") {
            holder.mBinding.mandateActions.container.visibility = View.VISIBLE
            holder.mBinding.collectActions.container.visibility = View.GONE
        } else {
            holder.mBinding.mandateActions.container.visibility = View.GONE
            holder.mBinding.collectActions.container.visibility = View.VISIBLE
        }
        // Listeners on both panels are attached regardless of which panel is visible. A GONE
        // container's buttons cannot receive taps, so only the visible set is reachable.
        holder.mBinding.mandateActions.btnEdit.setOnClickListener { view: View ->
            onMandateEditClick(view)
        }
        holder.mBinding.mandateActions.btnCancel.setOnClickListener { view: View ->
            onMandateCancelClick(view)
        }
        holder.mBinding.mandateActions.btnPause.setOnClickListener { view: View ->
            onMandatePauseClick(view)
        }
        holder.mBinding.collectActions.btnResume.setOnClickListener { view: View ->
            onMandateResumeClick(view)
        }
        holder.mBinding.collectActions.btnDelete.setOnClickListener { view: View ->
            onMandateDeleteClick(view)
        }
        holder.mBinding.collectActions.btnInfo.setOnClickListener { view: View ->
            onMandateInfoClick(view)
        }
    }

    private fun onMandateEditClick(view: View) {

    }

    private fun onMandateCancelClick(view: View) {

    }

    private fun onMandatePauseClick(view: View) {

    }

    private fun onMandateResumeClick(view: View) {

    }

    private fun onMandateDeleteClick(view: View) {

    }

    private fun onMandateInfoClick(view: View) {

    }


    /**
     * Hides the view when the value is null, empty or "null". Otherwise it shows the raw value
     * when `res` is -1, or formats it with `res`, which then needs exactly one placeholder.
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
