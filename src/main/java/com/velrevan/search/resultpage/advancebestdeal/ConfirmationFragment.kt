/*
 * Shows a confirmation screen that calls finishWithSuccess on its host ABDActivity when the close
 * icon is tapped or 3000 ms after the view is first created. The delayed task runs on the main
 * looper and acts only while the fragment is still attached. Because rootView is kept, later
 * onCreateView calls return it without posting another timer.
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

class ConfirmationFragment : Fragment() {
    private var rootView: View? = null
    private var closeButton: AppCompatImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.layout_bd, container, false)

        closeButton = rootView!!.findViewById(R.id.imgclose_bd)
        closeButton!!.setOnClickListener {
            // The safe cast gives null for a host of any other type, and the !! then throws.
            val activity = activity as? ABDActivity
            activity!!.finishWithSuccess()
        }

        // Close the confirmation automatically after a short delay
        try {
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    if (activity != null) {
                        val activity = activity as? ABDActivity
                        activity!!.finishWithSuccess()
                    }
                }
            }, 3000)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return rootView
    }
}
