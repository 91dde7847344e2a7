/*
 * Confirmation dialog shown after a help request is submitted. It inflates its layout once and
 * caches it, and the close area dismisses the dialog and then refreshes the hosting activity
 * through VectorApp.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class ThankYouDialog : DialogFragment() {
    private var rootView: View? = null
    private var closeLayout: RelativeLayout? = null

    /**
     * Dismisses first and then refreshes the activity, printing and swallowing any exception from
     * the refresh.
     */
    private fun onCloseClicked(v: View) {
        this.dismiss()
        try {
            VectorApp.getInstance().refreshActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(localInflateView: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A cached view is returned as it is, so the listener lookup below runs only after the
        // first inflation, and the listener set then stays attached.
        if (this.rootView != null) {
            return this.rootView
        } else {
            this.rootView = localInflateView.inflate(R.layout.thank_you_layout, container, false)
        }
        closeLayout = rootView!!.findViewById(R.id.closeLayout)
        closeLayout!!.setOnClickListener(this::onCloseClicked)
        return this.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
