/*
 * Bottom sheet that lists quantity answers as tappable rows and writes the tapped answer into a
 * TextView owned by the caller before closing. bindOptions must run before the sheet's view is
 * created, because onCreateView calls populateOptions, which reads the lateinit list and holder
 * view. The header is hidden and the close icon only dismisses.
 */
package com.velrevan.search.jdmart.ProductDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.model.QuantityQuest

class QuantityPickerSheet(
) : BottomSheetDialogFragment() {

    lateinit var header: TextView
    lateinit var quantityQuest: List<QuantityQuest>
    lateinit var linearLayout: LinearLayout
    lateinit var cross: AppCompatImageView
    lateinit var viewH: TextView

    fun bindOptions(
        queslist: List<QuantityQuest>,
        typeNameHolder: TextView,
    ) {
        // Only stores references; nothing is drawn until populateOptions runs from onCreateView.
        this.quantityQuest = queslist
        this.viewH = typeNameHolder
    }

    fun populateOptions() {

        // Clears earlier rows so a repeated call does not append duplicates.
        linearLayout.removeAllViews()
        for (value in quantityQuest.indices) {
            // Inflating with a null root means the row root's own layout params are not applied by
            // a parent.
            val itemView =
                requireActivity().layoutInflater.inflate(
                    R.layout.resultsubfilteritem,
                    null
                )
            val text = itemView.findViewById<TextView>(R.id.answText)
            text.text = quantityQuest[value].Answ
            val clickableContainer = itemView.findViewById<LinearLayout>(R.id.parentView)
            // Copies the chosen answer into the caller's holder view
            clickableContainer.setOnClickListener {
                // The copied text is the row's answ value set at bind time, not re-read from the
                // list on click.
                viewH.text = text.text
                dismiss()
            }
            linearLayout.addView(itemView)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetJDMart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reuses the fragment's existing view, skipping reinflation and rebinding.
        if (view != null) {
            return view
        }

        val view = inflater.inflate(R.layout.catalogue_preview, container, false)

        linearLayout = view.findViewById(R.id.optionLay)
        header = view.findViewById(R.id.headerText)
        cross = view.findViewById(R.id.close)

        // Must come after linearLayout is found above, since populateOptions writes into it.
        if (::quantityQuest.isInitialized && ::viewH.isInitialized) {
            populateOptions()
        } else {
            // Recreated without bindOptions, so there is nothing to list or write into.
            dismiss()
        }
        header.visibility = View.GONE

        cross.setOnClickListener {
            dismiss()
        }

        return view
    }

}
