/*
 * Inflates a data-bound layout into mBinding without attaching it to a parent, runs setupViews,
 * and returns the binding's root view as the fragment's content.
 */
package com.velrevan.search.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.databinding.SearchBarBinding

class EmailFragment : Fragment() {
    lateinit var mBinding: SearchBarBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null parent with attachToRoot false leaves it to the fragment manager to add the
        // returned root view to the container.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.login_personal_details_screen, null, false)
        setupViews()
        return mBinding.getRoot()
    }

    private fun setupViews() {

    }
}
