/*
 * Shows one vendor offer's details in a bottom sheet with a transparent background and lists them
 * through OfferDetailsAdapter.
 */
package com.velrevan.search.detailpage

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.VendorOfferSheetBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData

class VendorOfferBottomSheet() : BottomSheetDialogFragment() {

    // The offer rides in the arguments, so the sheet shows it again when it is recreated after a
    // rotation or a restore.
    constructor(data: DetailsVendorOfferData) : this() {
        arguments = Bundle().apply { putParcelable("data", data) }
    }

    private val data: DetailsVendorOfferData get() = requireArguments().getParcelable("data")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {

        val binding = DataBindingUtil.inflate(inflater, R.layout.voucher_details_dialog, container, false) as VendorOfferSheetBinding

        //set background tranparent
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //set the recycler view adapter
        binding.recyclerView.adapter =OfferDetailsAdapter(data)

        return binding.root
    }

    /**
     * The new offer shows only in a view created after this call, because onCreateView reads data
     * once when it builds the adapter.
     */
    fun setOfferData(data: DetailsVendorOfferData)
    {
        requireArguments().putParcelable("data", data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
