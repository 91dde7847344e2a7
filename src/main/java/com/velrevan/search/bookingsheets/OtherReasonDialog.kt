/*
 * Shows a bottom sheet where the user types a free-text cancellation reason. It opens fully
 * expanded and resizes when the keyboard appears. On API 27 and above it paints the navigation-bar
 * area white. Submit checks that the text has at least 20 characters after trimming, then
 * dismisses the sheet and passes the text to the CancelSubmitListener. setCancelSubmitListener
 * must be called before the user can submit.
 */
package com.velrevan.search.bookingsheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class OtherReasonDialog : BottomSheetDialogFragment() {
    private var submitView: TextView? = null
    private var cancelView: TextView? = null
    private var cancelSubmitListener: CancelSubmitListener? = null
    private var keyboardMode = 0
    private var reasonInput: AppCompatMultiAutoCompleteTextView? = null
    /**
     * Runs from the show listener, so the sheet is set to expanded once its container exists
     * rather than opening half-collapsed.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
        val bottomSheet: FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Back is handled only while keyboardMode is 0: it hides the soft keyboard, closes the dialog
     * and consumes the key; any other key falls through to default handling.
     */
    private fun onDialogKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardMode == 0) {
            dialog!!.window!!.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            dialog!!.dismiss()
            return true
        }
        return false
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        val reason = reasonInput!!.text
        // trim with `it <= ' '` strips spaces and control characters at both ends: "  too late  "
        // trims to 8 characters and shows the toast. The untrimmed text is what the listener
        // receives.
        if (reason.toString().trim { it <= ' ' }.length >= 20) {
            // The sheet is dismissed before the listener runs. The `!!` throws if no listener was
            // set.
            dismiss()
            cancelSubmitListener!!.onSubmit(reason.toString())
        } else {
            HomepageUtils.showBottomToast(getActivity(), "Please enter minimum 20 characters")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before onCreateDialog builds the dialog, so that the
        // theme takes effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogInterface.OnShowListener { di: DialogInterface? -> expandBottomSheet(di!!) })
        // The helper is annotated for API 23 because it uses setLayerInsetTop, but it is only
        // called from API 27 (O_MR1) upward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        return dialog
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)
                val dimDrawable = GradientDrawable()
                val navigationBarDrawable = GradientDrawable()
                navigationBarDrawable.shape = GradientDrawable.RECTANGLE
                navigationBarDrawable.setColor(Color.WHITE)
                // Layer 0 is an empty drawable that keeps the window's dim area, and layer 1 is a
                // white rectangle.
                val windowBackground = LayerDrawable(arrayOf(dimDrawable, navigationBarDrawable))
                // Layer 1 is pushed down by the full display height, so its white shows only below
                // the screen content, in the navigation-bar area.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels)
                window.setBackgroundDrawable(windowBackground)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View?
        if (getView() != null) return getView()
        view = inflater.inflate(R.layout.bottom_sheet_message, container, false)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input and buttons stay
        // visible.
        dialog!!.window!!.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        submitView = view?.findViewById(R.id.tv_submit)
        cancelView = view?.findViewById(R.id.tv_cancel)
        // These IDs must exist in bottom_sheet_message, because onViewCreated dereferences them
        // with `!!`.
        reasonInput = view?.findViewById(R.id.mlt_details)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the input mode after the view exists, because onDialogKey may switch it to
        // hidden.
        dialog!!.window!!.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setOnKeyListener { dialog, keyCode, event -> onDialogKey(dialog, keyCode, event); }
        cancelView!!.setOnClickListener { view -> onCancelClick(view) }
        submitView!!.setOnClickListener { view -> onSubmitClick(view) }
    }

    fun setCancelSubmitListener(cancelSubmitInterface: CancelSubmitListener) {
        cancelSubmitListener = cancelSubmitInterface
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
