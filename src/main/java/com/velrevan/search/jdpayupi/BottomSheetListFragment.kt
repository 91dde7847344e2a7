/*
 * Bottom sheet dialog that lists addresses through an AddressAdapter in a vertical RecyclerView.
 * onCreateDialog fixes the sheet's collapsed height once the dialog is shown. onViewCreated
 * inflates into the library's list layout and binds the adapter.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.peldelia.android.R

class BottomSheetListFragment(height: Int = 0) : BottomSheetDialogFragment() {

    private var adapter: AddressAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view (design_bottom_sheet) can be found only after the dialog is shown, so the
        // peek height is applied in the show listener. 300 is in pixels, as BottomSheetBehavior's
        // peekHeight expects.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Set the desired peek height here
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).peekHeight = 300
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.VERTICAL, false)

        // The adapter is created on the first view creation; if the RecyclerView already has one,
        // it is only refreshed.
        if (recyclerView.adapter == null) {
            adapter = AddressAdapter(VectorApp.getInstance().getForegroundActivity(), "", "")
            recyclerView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
