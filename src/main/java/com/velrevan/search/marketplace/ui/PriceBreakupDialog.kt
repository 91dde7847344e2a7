/*
 * Shows a list of price breakup rows in a bottom sheet. The list comes from the constructor, and
 * each entry becomes one inflated row added to the sheet's content layout. onCreateView inflates
 * the sheet, stores it through setBinding and then calls populateBreakups, which reads that field,
 * so the binding must be set before any rows are built. Each row's style is chosen from the
 * entry's type string: "bold" enlarges the heading, "strike" strikes through the price, and any
 * other type shows the price bold and enlarged.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseBarrierBinding
import com.velrevan.search.databinding.IconRowBinding2
import com.velrevan.search.marketplace.productdetail.model.PriceBreakup

class PriceBreakupDialog(private val priceBreakUpList: List<PriceBreakup>) :
    BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before populateBreakups runs; because it is lateinit, reading it
     * any earlier throws.
     */
    private lateinit var binding: IconRowBinding2

    private fun populateBreakups() {
        // Set close button click listener
        binding.iconView.setOnClickListener {
            dialog?.dismiss()
        }

        // Clearing first stops rows from piling up if the view is created again, since each call
        // adds one row per entry.
        binding.contentLayout.removeAllViews()

        priceBreakUpList.forEachIndexed { index, breakup ->
            // Inflate the item layout
            val itemBinding = DataBindingUtil.inflate<BaseBarrierBinding>(
                LayoutInflater.from(activity), R.layout.item_price_breakup, null, false
            )

            // Set heading
            itemBinding.secondText.text = breakup.heading

            // Check if type is "bold" and apply bold styling
            if (breakup.type == "bold") {
                val boldTypeface = ResourcesCompat.getFont(context!!, R.font.helvetica_bold)
                itemBinding.secondText.typeface = boldTypeface
                itemBinding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            // Hide the description view when there is no description
            if (breakup.desc == null || breakup.desc!!.isEmpty()) {
                itemBinding.firstText.visibility = View.GONE
            } else {
                itemBinding.firstText.text = breakup.desc
                itemBinding.firstText.visibility = View.VISIBLE
            }

            // Show divider only for the last item
            if (index == priceBreakUpList.size - 1) {
                itemBinding.dividerView.visibility = View.VISIBLE
            } else {
                itemBinding.dividerView.visibility = View.GONE
            }

            // Hide divider if there's only one item
            if (priceBreakUpList.size == 1) {
                itemBinding.dividerView.visibility = View.GONE
            }

            // Set price and handle strikethrough if type is "strike"
            val priceText = breakup.price
            if (priceText.isNullOrEmpty()) {
                itemBinding.thirdText.visibility = View.GONE
            } else {
                // Only a "strike" price keeps the default typeface and size. Every other type,
                // including "bold" or null, goes to the bold 16sp branch below.
                if (breakup.type == "strike") {
                    val spannableString = SpannableString(priceText)
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        priceText.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    itemBinding.thirdText.text = spannableString
                } else {
                    itemBinding.thirdText.text = priceText
                    val boldTypeface =
                        ResourcesCompat.getFont(context!!, R.font.helvetica_bold)
                    itemBinding.thirdText.typeface = boldTypeface
                    itemBinding.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
            }
            // Rows are added in list order, so the sheet lists the entries top to bottom as given;
            // an empty list leaves the content layout empty.
            binding.contentLayout.addView(itemBinding.root)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131951886)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<IconRowBinding2>(
            inflater,
            R.layout.dialog_price_breakup,
            container,
            false
        )
        // The field must be stored before populateBreakups runs, because that method reads the
        // field and not this local.
        setBinding(binding)
        populateBreakups()
        return getBinding().root
    }

    fun getBinding(): IconRowBinding2 {
        return binding
    }

    fun setBinding(binding: IconRowBinding2) {
        this.binding = binding
    }
}
