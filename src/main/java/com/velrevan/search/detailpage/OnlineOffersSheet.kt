/*
 * Bottom sheet that lists the online offers of the listing shown by the host DetailActivity, under
 * a title set by the caller. The dialog forces itself fully expanded once shown. OfferAdapter
 * closes the sheet through DismissListener.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.databinding.OfferDialogBinding
import com.peldelia.android.R

class OnlineOffersSheet : BottomSheetDialogFragment() {

    /**
     * Read only in onCreateView, so it must be set before the sheet's view is created.
     */
    var title = ""

    companion object {
        /**
         * The sheet container is looked up from the show listener, after the dialog is shown.
         * Setting STATE_EXPANDED keeps the sheet from stopping at its peek height.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            val d = di as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as View
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("title")?.let { title = it }
        // Runs before onCreateDialog, so the style applies to the dialog it creates.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di -> expandBottomSheet(di) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.bottom_sheet_online_offer, container, false)
        val offerBinding = binding as OfferDialogBinding
        // Requires the host to be a DetailActivity with a non-null details pojo; otherwise the
        // cast or the !! throws.
        val activity = activity as DetailActivity
        val pojo = activity.getDetailsPojo()
        offerBinding.textView.text = title
        offerBinding.recyclerView.adapter = OfferAdapter(pojo!!.results.online_offers, requireActivity(), pojo, object : DismissListener {
            override fun onDismiss() {
                this@OnlineOffersSheet.dismiss()
            }
        })
        return offerBinding.root
    }

    /**
     * Lets OfferAdapter dismiss the sheet without holding a reference to the fragment.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
