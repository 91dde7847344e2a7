/*
 * Shows a bottom sheet with a feedback text box and a submit button, and hands accepted text to a
 * BookingActionListener. setListener must be called before the user can submit, because the submit
 * handler uses the listener without a null check. When the dialog is shown, the sheet is forced
 * into its fully expanded state.
 */
package com.velrevan.search.listing

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class FeedbackDialog : BottomSheetDialogFragment() {

    private var feedbackInput: AppCompatEditText? = null
    private var submitButton: TextView?=null

    private var listener: BookingActionListener? = null

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied here, before the dialog is created, so that the bottom sheet uses
        // BottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        if (view != null) {
            return view
        }
        val rootView = inflater.inflate(R.layout.dialog_feedback, container, false)

        feedbackInput = rootView.findViewById(R.id.input_feedback)

        submitButton = rootView.findViewById(R.id.text_submit)
        submitButton!!.setOnClickListener { onSubmitClicked(it) }

        // A DialogFragment creates its dialog before onCreateView runs, so the show listener can
        // be attached here.
        dialog!!.setOnShowListener(ExpandOnShowListener())

        return rootView
    }

    private fun onSubmitClicked(view: View) {
        // Text of 1 to 999 characters is accepted: it goes to the listener with an empty second
        // argument and the sheet is dismissed. Empty text, or text of 1000 or more characters,
        // keeps the sheet open and shows a toast. For example, 1200 characters shows the length
        // message, while empty input asks for feedback.
        if (feedbackInput!!.text!!.isNotEmpty() && feedbackInput!!.text!!.length < 1000) {
            listener!!.onItemAction(feedbackInput!!.text.toString(), "")
            dismiss()
        } else {
            if(feedbackInput!!.text!!.length > 0) {
                HomepageUtils.showBottomToast(activity, "Please enter character less than 1000")
            } else{
                HomepageUtils.showBottomToast(activity, "Please provide feedback")
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
    }

    fun setListener(cancelSubmitInterface: BookingActionListener) {
        this.listener = cancelSubmitInterface
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Expands the bottom sheet fully once the dialog is shown
    private class ExpandOnShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialogInterface: DialogInterface) {
            val handler = Handler()
            // Posting with zero delay runs the expansion on a later pass of the main looper, after
            // this show callback has returned.
            handler.postDelayed( { bottomSheet(dialogInterface) }, 0)
        }

        /**
         * Looks up the sheet container by its design_bottom_sheet id and sets its behavior to
         * expanded. The cast requires that container to be a FrameLayout.
         */
        private fun bottomSheet(dialogInterface: DialogInterface?) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog?
            val view: View? = bottomSheetDialog!!.findViewById(com.peldelia.android.R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from( view as FrameLayout)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
