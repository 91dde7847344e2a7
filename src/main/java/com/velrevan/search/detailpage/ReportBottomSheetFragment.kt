/*
 * Shows a bottom sheet of four report reasons and hands the chosen reason to reportListener when
 * the user confirms. ReportOptionListener receives item clicks from ReportAdapter and stores the
 * reason in selectedReason. The last option works differently: it closes this sheet and opens
 * OtherIssueDialogFragment with the same listener. reportSubmitted tells onDismiss whether the
 * close was that hand-off; when it is false, reportListener.onDismiss is called.
 */
package com.velrevan.search.detailpage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.ReportBottomSheetDialogBinding
import com.velrevan.search.detailpage.model.ReportModel
import com.velrevan.search.homepage.HomepageUtils

class ReportBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Set true only on the last-option path, so closing the sheet for that hand-off does not
     * report a plain dismissal.
     */
    var reportSubmitted = false

    var reportListener: DismissListener? = null


    /**
     * Empty means no reason has been chosen; the confirm button will not submit while this is
     * blank after trimming.
     */
    var selectedReason: String = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // setStyle must run here, before the dialog is built, for R.style.BottomSheet to take
        // effect.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheet
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dBinding: ReportBottomSheetDialogBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.report_bottom_sheet_dialog,
            container,
            false
        )

        dBinding.iconImage.setOnClickListener { dismiss() }
        dBinding.primaryText.text = getString(R.string.select_one)

        // Order matters because ReportOptionListener treats the last entry as the other-issue
        // option, so any new reason must be added before it.
        val reportList = ArrayList<ReportModel>()
        reportList.add(ReportModel(getString(R.string.report_photo_1), false))
        reportList.add(ReportModel(getString(R.string.report_photo_2), false))
        reportList.add(ReportModel(getString(R.string.report_photo_3), false))
        reportList.add(ReportModel(getString(R.string.report_photo_4), false))
        dBinding.suggestionList.adapter = ReportAdapter(
            requireActivity(),
            reportList,
            ReportOptionListener(reportList, this)
        )

        // dismiss runs before the listener is invoked, and reportListener must already be set or
        // the !! throws.
        dBinding.secondaryText.setOnClickListener {
            if (selectedReason.trim().isNotEmpty()) {
                dismiss()
                this.reportListener!!.onSelected(selectedReason)
            } else {
                HomepageUtils.showToastWithYOffset(
                    requireActivity(), "Please select reason to report", dBinding.secondaryText.height)
            }
        }


        return dBinding.root
    }



    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!reportSubmitted) this.reportListener?.onDismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    class ReportOptionListener(
        private val reportList: ArrayList<ReportModel>,
        private val fragment: ReportBottomSheetFragment
    ) : ReportAdapter.ItemClickListener {
        /**
         * With four options, position 3 opens the other-issue dialog and positions 0 to 2 only
         * record their title.
         */
        override fun onPositionSelected(position: Int) {
            // The last option opens a separate dialog for describing another issue
            if (position == reportList.size - 1) {
                // This is set before dismiss so that onDismiss skips reportListener.onDismiss
                // during the hand-off.
                fragment.reportSubmitted = true
                fragment.selectedReason = ""
                fragment.dismiss()
                val otherIssueDialogFragment = OtherIssueDialogFragment()
                // The new dialog takes over the same listener and continues the report flow.
                otherIssueDialogFragment.setListener(fragment.reportListener)
                otherIssueDialogFragment.show(fragment.requireFragmentManager(), "report")
            } else {
                fragment.selectedReason = reportList[position].title
            }
        }
    }
}
