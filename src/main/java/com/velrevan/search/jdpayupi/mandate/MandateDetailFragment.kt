/*
 * Shows the details of one `MandateDtl` passed in through the constructor. `populateViews` sets
 * the toolbar, builds a description from the payee name and VPA, then appends label and value rows
 * to `detailsContainer`. The rows appear in the order of the `addDetailRow` calls, and any row
 * whose value is missing is never added. Everything is built once, in `onCreateView`, right after
 * the binding is inflated.
 */
package com.velrevan.search.jdpayupi.mandate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.FragmentMandateDetailBinding
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl

class MandateDetailFragment(private val mandateDetail: MandateDtl) : Fragment() {

    lateinit var mBinding: FragmentMandateDetailBinding

    private fun onBackClick(view: View?) {
        if (activity != null) activity!!.onBackPressed()
    }

    private fun onNoOpClick(view: View?) {}

    /**
     * The name comes first and the VPA goes on a second line in brackets. For example, name "Shop"
     * with VPA "shop@upi" gives "Shop\n(shop@upi)", and an empty name with the same VPA gives just
     * "shop@upi". When both are empty, the description view is hidden.
     */
    private fun updateDescription() {
        var description = ""
        if (mandateDetail.payeeName.isNullOrEmpty()) {
            if (!mandateDetail.payeeVPA.isNullOrEmpty())
                description = mandateDetail.payeeVPA!!
        } else {
            description = mandateDetail.payeeName!!
            if (!mandateDetail.payeeVPA.isNullOrEmpty())
                description += "\n(${mandateDetail.payeeVPA})"
        }
        if (description.isNotEmpty())
            mBinding.tvDescription.text = description
        else
            mBinding.tvDescription.visibility = View.GONE
    }

    /**
     * Inflates `item_param` with no parent and attaches it only when the value is non-empty and
     * not the text "null", so absent fields leave no empty row.
     */
    private fun addDetailRow(label: String, value: String?) {
        val inflatedView = View.inflate(activity, R.layout.item_param, null)
        val lbl = inflatedView.findViewById<TextView>(R.id.tvLabel)
        val `val` = inflatedView.findViewById<TextView>(R.id.tvValue)
        if (!value.isNullOrEmpty() && value != "null") {
            lbl.text = label
            `val`.text = value
            mBinding.detailsContainer.addView(inflatedView)
        }

    }

    private fun populateViews() {
        mBinding.toolbarBinding.tvToolbarTitle.text =
            VectorApp.getInstance().resources.getString(R.string.mandate_details_s)
        mBinding.toolbarBinding.ivBack.setOnClickListener { onBackClick(it) }

        mBinding.contentContainer.setOnClickListener { onNoOpClick(it) }
        updateDescription()

        // `activity!!` relies on the fragment being attached, which holds during `onCreateView`.
        var label = activity!!.resources.getString(R.string.payment_upto)
        addDetailRow(label, mandateDetail.amount)

        label = activity!!.resources.getString(R.string.reference_id)
        addDetailRow(label, mandateDetail.txnId)

        label = activity!!.resources.getString(R.string.remarks)
        addDetailRow(label, mandateDetail.remarks)

        // `frequency_str` is a format string, so filling its placeholder with "" yields a bare
        // label for the row.
        label = activity!!.resources.getString(R.string.frequency_str, "")
        addDetailRow(label, mandateDetail.frequency)

        label = activity!!.resources.getString(R.string.valid_till)
        addDetailRow(label, mandateDetail.expiryDateTime)


    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated before `populateViews`, which writes into it immediately.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.upi_mandate_details, container, false)
        populateViews()
        return mBinding.root
    }

}
