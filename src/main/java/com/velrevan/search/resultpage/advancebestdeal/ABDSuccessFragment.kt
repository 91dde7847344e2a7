/*
 * Shows the confirmation step after a successful submit and ends the flow through
 * ABDActivity.finishWithSuccess, either when the close icon is tapped or on its own 3000 ms after
 * the view is first built.
 */
package com.velrevan.search.resultpage.advancebestdeal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.velrevan.search.R

class ABDSuccessFragment: Fragment() {

    private var closeButton: AppCompatImageView? = null
    private var rootView: View? = null

    private fun onCloseClick(view: View) {
        (activity as? ABDActivity)!!.finishWithSuccess()
    }

    private fun onAutoClose() {
        // The delayed callback can run after the fragment has been detached, so it only finishes
        // the screen while an activity is still attached.
        if (activity != null) {
            (activity as? ABDActivity)!!.finishWithSuccess()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built once and reused, so the click listener and the timer are set up only
        // on the first call.
        val view = rootView
        if (view != null) {
            return view
        } else {
            rootView = inflater.inflate(R.layout.abd_succes_layout, container, false)

            closeButton = rootView!!.findViewById(R.id.imageView2)
            closeButton!!.setOnClickListener { view -> onCloseClick(view) }

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    this.onAutoClose()
                }, 3000.toLong())
            } catch (ex2: Exception) {
                ex2.printStackTrace()
            }

            return rootView
        }
    }
}
