/*
 * Bottom sheet in which the passbook picks one of the user's businesses. It reads the businesses
 * from the "data" argument and the current choice from "vendor_docid", and lists them through
 * SelectionAdapter, which reports a tap to the FilterCallback as onFilterSelected and closes the
 * sheet.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R

class BusinessSelectDialog : BottomSheetDialogFragment() {
    private var rootView: View? = null
    private var callback: FilterCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens expanded rather than at the peek height, like the other passbook sheets.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.business_select, container, false)
        val businesses: ArrayList<MobileBusinessData>? = arguments?.getParcelableArrayList("data")
        val selectedId = arguments?.getString("vendor_docid")
        val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = SelectionAdapter(activity, callback, businesses, selectedId, this)
        rootView!!.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        return rootView
    }

    fun setCallback(callback: FilterCallback) {
        this.callback = callback
    }
}
