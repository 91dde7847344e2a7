/*
 * Bottom sheet confirming an enquiry, read from the host ProductDetailActivity passed in. When the
 * host's callInfo and its btnval are present it shows a call footer that calls onCallNowClicked
 * and closes; otherwise it hides the footer, swaps the label to a shared-with-supplier message and
 * hides the value. The icon only dismisses.
 */
package com.velrevan.search.jdmart.ProductDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.EnquiryDialogBinding

class EnquiryBottomSheet(private val activity: ProductDetailActivity) : BottomSheetDialogFragment() {

    lateinit var binding: EnquiryDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetJDMart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.enquiry_dialog, container, false
        )


        // Both callInfo and its btnval must be non-null for the call footer to show.
        if (activity.footerInfo.results.callInfo != null && activity.footerInfo.results.callInfo.btnval != null ) {
            binding.footer.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the footer's space in the layout, unlike GONE.
            binding.footer.visibility = View.INVISIBLE

            binding.apply {
                label.text = "Enquire shared with supplier!"
                value.visibility = View.INVISIBLE
            }
        }

        binding.footer.setOnClickListener {
            activity.onCallNowClicked()
            this.dismiss()
        }

        binding.icon.setOnClickListener {
            this.dismiss()
        }

        return binding.root
    }

}
