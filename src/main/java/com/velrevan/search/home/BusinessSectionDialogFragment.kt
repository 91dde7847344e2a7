/*
 * Shows a dialog titled with a section's name that lists its entries through BusinessAdapter, with
 * a header close button that dismisses it. setData must be called before the view is created,
 * because the list, title and listener are held only in fields, not in fragment arguments.
 */
package com.velrevan.search.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.R
import com.velrevan.search.databinding.ListLoadingBinding

class BusinessSectionDialogFragment : DialogFragment() {

    lateinit var mBinding: ListLoadingBinding
    lateinit var dataList: ArrayList<HomeDataItem>

    lateinit var callBusinessInterface: SearchActionListener
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the style here, before the dialog is built, applies it even when a caller skips
        // its own setStyle.
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.detail_page_next_common_lay,
            container,
            false
        )
        // The list and listener come only from setData, so a dialog the system recreates closes.
        if (::dataList.isInitialized) setupRecyclerView() else dismiss()
        // title stays "" when setData was never called.
        mBinding.headerBinding.title.text = title
        mBinding.headerBinding.close.setOnClickListener { onCloseClicked(it) }
        return mBinding.root
    }
    fun setData(
        list : ArrayList<HomeDataItem>,
        titl : String,
        callBusinessInterface: SearchActionListener,
    ) {
        // The caller's list is stored as is, not copied, so later changes to it reach the
        // adapter's data.
        dataList = list
        title = titl
        this.callBusinessInterface = callBusinessInterface
    }
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        mBinding.itemList.setLayoutManager(layoutManager)

        // With no attached activity the adapter is null and the list shows nothing.
        mBinding.itemList.adapter = activity?.let {
            BusinessAdapter(it, dataList,callBusinessInterface)
        }
    }
    private fun onCloseClicked(view: View?) {
        dismiss()
    }
}
