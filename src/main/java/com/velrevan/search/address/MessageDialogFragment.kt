/*
 * Dialog that shows a title, a message and a footer label, and treats a tap on its card as the
 * single action. Text comes from the arguments: a Serializable DialogInfo under "mData" wins, and
 * a plain String under "text" is used only when "mData" is missing. A tap either pops every
 * fragment, when the host is OdsLandingActivity, or refreshes the host activity; then the dialog
 * is dismissed. When the view is destroyed, the keyboard is hidden after a delay on whichever
 * activity is in the foreground.
 */
package com.velrevan.search.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.OdsLandingActivity

class MessageDialogFragment : DialogFragment() {
    private var rootView: View? = null
    private var bodyLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var messageText: TextView? = null
    private var footerText: TextView? = null
    /**
     * Kept from the arguments so the three labels can be filled from one object.
     */
    private var dialogData: DialogInfo? = null

    /**
     * Handles Card body clik
     */
    private fun onActionClick(mFragment: MessageDialogFragment, view: View?) {
        // Navigation depends on the host type: OdsLandingActivity clears its fragment stack, and
        // any other host is refreshed through VectorApp.
        if (mFragment.activity is OdsLandingActivity) {
            (mFragment.activity as OdsLandingActivity?)!!.popAllFragments()
        } else {
            VectorApp.getInstance().refreshActivity(mFragment.activity)
        }
        // The dialog is dismissed only after the navigation call has been made.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_address_fail, container, false)
        // The window resizes when the keyboard opens instead of being covered by it.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bodyLayout = rootView!!.findViewById(R.id.cardLayout)
        titleText = rootView!!.findViewById(R.id.textTitle)
        messageText = rootView!!.findViewById(com.visa.R.id.text2)
        footerText = rootView!!.findViewById(R.id.zoneListLoding)
        try {
            val args = arguments
            // When "mData" is present, the "text" argument is ignored even if "mData" gives no
            // body text.
            if (args != null && args.getSerializable("mData") != null) {
                // A Serializable of another type throws ClassCastException here; the catch below
                // then leaves every label at its layout default.
                dialogData = args.getSerializable("mData") as DialogInfo?
                if (dialogData != null) {
                    // A value made only of spaces or control characters trims to length 0 and
                    // keeps the layout's default title; the next two checks work the same way.
                    if (dialogData!!.label != null && dialogData!!.label!!.trim { it <= ' ' }.length > 0) {
                        titleText!!.text = dialogData!!.label
                    }
                }
                if (dialogData != null) {
                    if (dialogData!!.text != null && dialogData!!.text!!.trim { it <= ' ' }.length > 0) {
                        messageText!!.text = dialogData!!.text
                    }
                }
                if (dialogData != null) {
                    if (dialogData!!.buttonText != null && dialogData!!.buttonText!!.trim { it <= ' ' }.length > 0) {
                        footerText!!.text = dialogData!!.buttonText
                    }
                }
            } else if (args != null && args.getString("text") != null && args.getString("text")!!.trim { it <= ' ' }.length > 0) {
                messageText!!.text = args.getString("text")
            }
        } catch (e: Exception) {
            // Any failure while reading the arguments still lets the view be returned and the
            // click listener be attached.
            e.printStackTrace()
        }
        // Attaching the click listener to card view
        bodyLayout!!.setOnClickListener { v -> onActionClick(this@MessageDialogFragment, v) }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The foreground activity can differ from this dialog's host, and any failure here is
            // only logged.
            HomepageUtils.hideKeyboardDelayed(VectorApp.getInstance().foregroundActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
