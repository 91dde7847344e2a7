/*
 * Shows the OTP passed in under the "otp" argument as the caption of a bottom sheet. Tapping its
 * action button hands that same string to the host WalletandOtherPaymentActivity through
 * setOtpText and closes the sheet.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.ActionButtonBinding
import com.velrevan.search.justpay.WalletandOtherPaymentActivity

class OtpDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: ActionButtonBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.action_button, container, false)
        val view  = binding.root
        // Arguments must be set before the sheet is shown, because arguments!! throws when there
        // are none; a missing "otp" key only leaves the caption empty.
        binding.captionText.text  = arguments!!.getString("otp")
        binding.actionButton.setOnClickListener {
            onSubmitClick(it)
        }
        return view
    }

    private fun onSubmitClick(it:View){
        // Under any other host activity the tap does nothing and the sheet stays open.
        if (requireActivity() is WalletandOtherPaymentActivity) {
            (requireActivity() as WalletandOtherPaymentActivity).setOtpText(arguments!!.getString("otp"))
            dismiss()
        }

    }
}
