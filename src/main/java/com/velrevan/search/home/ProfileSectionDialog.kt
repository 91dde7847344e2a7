/*
 * Shows a dialog, styled with DialogStyle3, that lists a business section's items in a two-column
 * grid whose first cell fills the whole row. Callers call initSection before the view is created,
 * because onCreateView runs setupRecycler, which reads psection, dataList, expanded and callback;
 * a dialog the system recreates without them closes. These values go to a
 * SectionAdapter along with the hosting activity, and the header's close button dismisses the
 * dialog.
 */
package com.velrevan.search.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.velrevan.search.databinding.AbstractDealListBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.visa.R

/*
 * Dialog listing the items of a business section in a two-column grid
 */
class ProfileSectionDialog : DialogFragment() {

    lateinit var psection: BusinessSection
    private var dataList: ArrayList<HomeItemData> = ArrayList()

    private var expanded = false
    lateinit var callback: SearchActionListener

    // the first item spans both columns
    private class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position 0 takes both of the 2 spans and so fills its row; every later position takes
         * one column, so positions 1 and 2 share the second row.
         */
        override fun getSpanSize(position: Int) = if (position > 0) 1 else 2
    }

    lateinit var mBinding: AbstractDealListBinding

    /**
     * Keeps a reference to the given list rather than a copy, and must run before onCreateView.
     */
    fun initSection(section: BusinessSection, dataLis: ArrayList<HomeItemData>, isExpanded: Boolean, callback: SearchActionListener) {
        this.psection = section
        this.dataList = dataLis
        this.expanded = isExpanded
        this.callback = callback
        JdMartUtils.log("alex open fragment ")
    }

    fun setupRecycler() {
        val layoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = SpanSizeLookup()
        }

        mBinding.recyclerView.layoutManager = layoutManager
        // If the fragment is not attached, activity is null, no adapter is set and the grid stays
        // empty.
        mBinding.recyclerView.adapter = activity?.let {
            SectionAdapter(it, dataList, psection, expanded, callback)
        }
        // scroll to top
        try {
            mBinding.recyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.business_profilelay, container, false)


        // Needs mBinding, so it must follow the inflate above. The section and listener come only
        // from initSection, so a dialog the system recreates closes.
        if (::psection.isInitialized) setupRecycler() else dismiss()

        mBinding.header.title.text = "Business Profile Score"

        mBinding.header.close.setOnClickListener { dismiss() }
        return mBinding.root


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
