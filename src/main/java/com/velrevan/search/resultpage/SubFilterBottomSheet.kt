/*
 * Shows a bottom sheet that lists the sub-options of one secondary result-page filter and marks
 * the chosen ones with a checkmark and a highlight colour. The host must call bind with the filter
 * model, an index and a callback before the sheet is shown, because onCreateView reads all three
 * through lateinit fields. populateSubFilters builds one row per sub-filter and picks its label.
 * It decides which rows are selected either from the index the callback reports or from each
 * item's own flag, depending on the model's hint. Tapping a row logs an analytics event, reports
 * the new state through callback.setItemState with the same index, and closes the sheet.
 */
package com.velrevan.search.resultpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import `in`.juspay.hypersdk.R

class SubFilterBottomSheet : BottomSheetDialogFragment() {
    /**
     * Index passed back on every callback call; it stays -1 until bind sets it.
     */
    private var selectedIndex = -1
    lateinit var viewModel: ResultPageSecondaryFilterModel
    lateinit var callback: FilterCallbacks
    lateinit var linearLayout: LinearLayout
    lateinit var header: TextView
    lateinit var cross: androidx.appcompat.widget.AppCompatImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Vector)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the fragment's existing view instead of inflating a second one when a view is
        // already attached.
        if (view != null)
            return view
        val view = inflater.inflate(R.layout.fragment_subfilter, container, false)
        linearLayout = view.findViewById(R.id.optionLay)
        header = view.findViewById(R.id.headerText)
        cross = view.findViewById(R.id.close)
        // Rows are built before the header text is set, and both need viewModel from bind.
        populateSubFilters()

        header.text = viewModel.displayText
        cross.setOnClickListener {
            dismiss()
        }
        return view
    }

    fun populateSubFilters() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        linearLayout.removeAllViews()
        for (i in 0 until viewModel.subFilters.size) {
            val itemView = requireActivity().layoutInflater.inflate(R.layout.resultsubfilteritem, null)
            val sortItemTitle = itemView.findViewById<TextView>(R.id.sortItemTitle)
            val checkmark = itemView.findViewById<View>(R.id.checkmark) as AppCompatImageView
            val sortItem = itemView.findViewById<LinearLayout>(R.id.sortItem)
            (viewModel.subFilters[i] as ResultPageSecondarySubFilterModel).apply {
                // The label prefers title, falls back to description only when title is null
                // or blank, and hides the title when both are empty.
                if (title != null && title!!.trim().isNotEmpty()) {
                    sortItemTitle.text = title
                    sortItemTitle.visibility = View.VISIBLE
                } else if (description != null && description!!.trim().isNotEmpty()) {
                    // For the filter titled Price, matched without regard to case, a value counts
                    // as a range when it is numeric after its dashes and pluses are removed. For
                    // example, 500-1000 becomes 5001000, passes the check and goes through
                    // formatPriceRange, while text such as Under 500 is shown unchanged.
                    if ("Price".equals(viewModel.displayText, true)) {
                        try {
                            var desc: String = description
                            if (desc.contains("-")) {
                                desc = desc.replace("-", "")
                            }
                            if (desc.contains("+")) {
                                desc = desc.replace("+", "")
                            }
                            if (HomepageUtils.isNumeric(desc.trim())) {
                                if (HomepageUtils.isNonEmpty(title)) {
                                    sortItemTitle.text = formatPriceRange(title)
                                } else if (HomepageUtils.isNonEmpty(description)) {
                                    sortItemTitle.text = formatPriceRange(description)
                                }
                            } else {
                                sortItemTitle.text =
                                    if (HomepageUtils.isNonEmpty(title)) title else description
                            }
                        } catch (exception: Exception) {
                            // Any exception while checking or formatting falls back to the
                            // unformatted label.
                            sortItemTitle.text =
                                if (HomepageUtils.isNonEmpty(title)) title else description
                        }
                    } else {
                        sortItemTitle.text = if (HomepageUtils.isNonEmpty(title)) title else description
                    }
                    sortItemTitle.visibility = View.VISIBLE
                } else {
                    sortItemTitle.visibility = View.GONE
                }

                // With hint "0", a row is marked only when its position equals the index the
                // callback returns for selectedIndex, so at most one row is checked. Otherwise
                // each item's own isSelected flag decides, which allows several checked rows.
                if (viewModel.hint == "0") {
                    if (callback.getItemCount2(selectedIndex) == i) {
                        sortItemTitle.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.resultpage_filter_title
                            )
                        )
                        checkmark.visibility = View.VISIBLE
                    } else {
                        sortItemTitle.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.resultpage_filter_title_secondary
                            )
                        )
                        checkmark.visibility = View.GONE
                    }
                } else {
                    if (isSelected) {
                        sortItemTitle.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.resultpage_filter_title
                            )
                        )
                        checkmark.visibility = View.VISIBLE
                    } else {
                        sortItemTitle.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.resultpage_filter_title_secondary
                            )
                        )
                        checkmark.visibility = View.GONE
                    }
                }

                sortItem.setOnClickListener {
                    // Tracking errors are caught and printed so that a logging failure never
                    // blocks the selection.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", viewModel.displayText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // In hint "0" mode, tapping the checked row sends false to clear it and
                    // tapping any other row sends true. Otherwise the item's current isSelected
                    // value is inverted.
                    if (viewModel.hint == "0") {
                        if (callback.getItemCount2(selectedIndex) == i) {
                            callback.setItemState(selectedIndex, i, false)
                        } else {
                            callback.setItemState(selectedIndex, i, true)
                        }
                    } else
                        callback.setItemState(
                            selectedIndex,
                            i,
                            !(viewModel.subFilters[i] as ResultPageSecondarySubFilterModel).isSelected
                        )
                    // The sheet closes after every tap, so the list is never redrawn here to show
                    // the new state.
                    dismiss()
                }
            }
            linearLayout.addView(itemView)
        }
    }

    /**
     * Must run before the sheet creates its view, since onCreateView and the row click handlers
     * read these lateinit fields and would throw if they were unset.
     */
    fun bind(
        m: ResultPageSecondaryFilterModel,
        b: Int,
        mCallback: FilterCallbacks
    ) {
        viewModel = m
        selectedIndex = b
        callback = mCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Prefixes each part of a "min-max" range with the rupee sign
    fun formatPriceRange(data: String): String {
        return try {
            var formatedPriceRange = ""
            val priceArr =
                data.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Parts are split on dashes, and the second part gets a dash before its rupee sign.
            // For example, 500-1000 gives ₹500-₹1000, while 5000+ has no dash and becomes ₹5000+.
            for (i in priceArr.indices) {
                formatedPriceRange = if (i == 1) {
                    formatedPriceRange + "-\u20b9" + priceArr[i]
                } else {
                    formatedPriceRange + "\u20b9" + priceArr[i]
                }
            }
            // When nothing was built, as with an empty string whose only empty part is dropped,
            // the input is returned unchanged.
            if (formatedPriceRange.trim().isNotEmpty()) formatedPriceRange.trim()
            else data
        } catch (exception: Exception) {
            data
        }
    }
}
