/*
 * A bottom sheet with two option rows that pass control back to the hosting UpiSettingActivity.
 * The first row calls retryInit and the second calls onRemoveAccountRequested, each after the
 * sheet's dialog is dismissed. The host must be an UpiSettingActivity. Otherwise the cast throws
 * inside the try block, and the tap only closes the sheet.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R

class PaymentOptionsSheet : BottomSheetDialogFragment() {

    private var rootView: View? = null
    private var firstOptionLayout: RelativeLayout? = null
    private var secondOptionLayout: RelativeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.banks_list_bottom_layout, container, false)
        this.firstOptionLayout = rootView!!.findViewById(R.id.first_option_row)
        this.secondOptionLayout = rootView!!.findViewById(R.id.second_option_row)
        firstOptionLayout!!.setOnClickListener(View.OnClickListener { view -> onFirstOptionClick(view) })
        secondOptionLayout!!.setOnClickListener(View.OnClickListener { view -> onSecondOptionClick(view) })
        return rootView
    }

    private fun onFirstOptionClick(view: View?) {
        try {
            // The dismiss comes before the activity call in the same try block, so the sheet
            // closes even when the cast or the call throws.
            this@PaymentOptionsSheet.dialog!!.dismiss()
            (getActivity() as UpiSettingActivity).retryInit()
        } catch (e: Exception) {

        }
    }

    private fun onSecondOptionClick(view: View?) {
        try {
            this@PaymentOptionsSheet.dialog!!.dismiss()
            (getActivity() as UpiSettingActivity).onRemoveAccountRequested()
        } catch (e: Exception) {

        }
    }
}
