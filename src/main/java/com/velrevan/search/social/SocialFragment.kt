/*
 * Shows a static view inflated from social_fragment and remembers the attaching context when it
 * implements the empty Host interface. Factory.create returns an instance whose arguments are an
 * empty Bundle, onAttach stores the host, and no other shown method reads it.
 */
package com.velrevan.search.social

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrevan.search.R

/**
 * A simple [Fragment] subclass.
 * Use the [SocialFragment.Factory.create] factory method to
 * create an instance of this fragment.
 */

class SocialFragment : Fragment() {
    private var host: Host? = null

    interface Host {}

    companion object Factory {
        /**
         * Use this factory method to create a new instance of
         * this fragment with empty arguments.
         *
         * @return A new instance of fragment SocialFragment.
         */
        fun create() = SocialFragment().also { fragment ->
            fragment.arguments = Bundle()
        }
    }
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // A context that is not a Host leaves host null, and no error is raised.
        if (context is Host) {
            host = context
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false, so the fragment manager, not the inflater,
        // adds it to container.
        val rootView = inflater.inflate(R.layout.social_fragment, container, false)

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
