/*
 * Shows a bottom sheet where the user types a free-text issue and reports it to a DismissListener.
 * The sheet opens fully expanded. Close only dismisses, while submit hides the keyboard, waits 300
 * ms, dismisses, and passes the text, or "other issue" when it is empty. setListener must be
 * called before a submit, because submitIssue dereferences listener with !!, while onDismiss
 * notifies it only if set.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.databinding.SearchBarBinding6
import com.velrevan.search.homepage.HomepageUtils
import com.peldelia.android.R

class OtherIssueDialogFragment : BottomSheetDialogFragment() {

    private var listener: DismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.velrevan.search.R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is expanded on show so its content is not left at the collapsed peek height.
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            expandSheet(it)
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // bottom sheet layout with the free-text issue field
        val binding = DataBindingUtil.inflate<SearchBarBinding6>(
            inflater,
            R.layout.dialog_report_other_issue, container, false
        )

        // clearIcon closes the sheet, and hintText acts as the submit control.
        binding.clearIcon.setOnClickListener {
            onCloseClicked(it)
        }
        binding.hintText.setOnClickListener {
            onSubmitClicked(binding, it)
        }


        return binding.root
    }

    private fun expandSheet(dialogInterface: DialogInterface) {
        // design_bottom_sheet is resolved through the imported R, while the theme in onCreate uses
        // the app's fully qualified R.
        val bottomSheet =
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSubmitClicked(binding: SearchBarBinding6, view: View) {
        HomepageUtils.hideKeyboardDelayed(requireActivity())
        // The 300 ms delay gives the keyboard time to hide before the sheet dismisses.
        // Looper.myLooper() is non-null here because click handlers run on the main thread.
        Handler(Looper.myLooper()!!).postDelayed({
            submitIssue(binding)
        }, 300)
    }

    private fun submitIssue(binding: SearchBarBinding6) {
        dismiss()
        // Whitespace-only text counts as non-empty and is sent as typed.
        if (binding.queryInput.text.length > 0) listener!!.onSelected(binding.queryInput.text.toString())
        else listener!!.onSelected("other issue")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    /**
     * Hides the keyboard whenever the sheet stops, which also covers close, back and leaving the
     * app.
     */
    override fun onStop() {
        super.onStop()
        HomepageUtils.hideKeyboardDelayed(requireActivity())
    }


    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }
}
