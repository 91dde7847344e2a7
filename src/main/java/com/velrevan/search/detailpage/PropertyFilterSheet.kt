/*
 * Shows a bottom sheet that edits one search filter, either as a price range slider or as a list
 * of tappable options. A caller first passes the filter data and a result callback through bind,
 * and only then shows the sheet, because onCreateView reads both. onCreateView checks the header
 * text to choose a path: setupPriceSlider for price, populateOptions for everything else. The
 * chosen path fills the price fields or selectedValueList. The submit handler then reads that
 * state and reports it through FilterCallback before dismissing.
 */
package com.velrevan.search.detailpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.model.FilterSpecs
import com.velrevan.search.detailpage.model.SpecsProp
import com.velrevan.search.detailpage.model.ValPropSpec
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.DebugLog

import `in`.juspay.hypersdk.R

import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

class PropertyFilterSheet : BottomSheetDialogFragment() {

    lateinit var linearLayout: LinearLayout
    lateinit var header: TextView
    lateinit var minprice: TextView
    lateinit var maxprice: TextView
    lateinit var cancel: TextView
    lateinit var submit: TextView
    lateinit var cross: AppCompatImageView
    lateinit var seekBar: RangeSlider
    lateinit var seekLay: LinearLayout
    /**
     * Set to true when the latest option tap removed a choice and false when it added one. On
     * submit it decides whether an empty selection clears the filter or shows a toast.
     */
    private var emptySelection = false

    /**
     * Comma-joined values built on submit. It is appended to and never reset, so a second submit
     * in the same instance adds the list again.
     */
    private var selectedIds = ""
    private var specKey = ""
    /**
     * Chosen option values. It is seeded from items already marked selected and then toggled by
     * taps.
     */
    private val selectedValueList = ArrayList<String>()

    lateinit var m: FilterSpecs
    lateinit var mCallback: FilterCallback

    /**
     * Keys and values sent back on a price submit. setupPriceSlider fills them, and the slider
     * listener keeps the values current.
     */
    private var minPriceKey = ""
    private var maxPriceKey = ""
    private var minPriceValue = ""
    private var maxPriceValue = ""

    /**
     * Shortens a rupee amount for the labels. For example, 25000000 becomes "2.5 Cr", 1234567
     * becomes "12.3L" and 75000 becomes "75,000" with Indian digit grouping. The decimal format
     * uses the default locale, and any failure falls back to the plain integer text.
     */
    private fun formatPrice(price: Int): String {
        return try {
            when {
                price >= 10000000 -> {
                    val crores = price.toFloat() / 10000000
                    "${String.format("%.1f", crores)} Cr"
                }
                price >= 100000 -> {
                    val lakhs = price.toFloat() / 100000
                    "${String.format("%.1f", lakhs)}L"
                }
                else -> {
                    NumberFormat.getNumberInstance(Locale("en", "IN")).format(price)
                }
            }
        } catch (e: Exception) {
            price.toString()
        }
    }

    /**
     * Stores the filter data and callback for onCreateView to use. It must run before the sheet
     * creates its view, or the lateinit reads throw.
     */
    fun bind(data: FilterSpecs, position: Int, mCallback: FilterCallback) {
        this.m = data
        this.mCallback = mCallback
    }

    @SuppressLint("SetTextI18n")
    fun setupPriceSlider() {

        // Any failure here, such as a missing spec entry or a value that is not numeric, is caught
        // below and hides the whole slider block.
        try {
            seekLay.visibility = View.VISIBLE

            // Index 0 holds the lower bound and every other index the upper one. The bounds are
            // applied only when the two first values differ, so equal bounds leave the slider
            // range and keys untouched.
            m.spec.indices.forEach { subIndex ->
                specKey = m.key
                if (m.spec[0].valProp[0].value.toInt() != m.spec[1].valProp[0].value.toInt()) {
                    m.spec[subIndex].valProp[0]?.let {
                        if(subIndex==0){
                            seekBar.setValueFrom(m.spec[subIndex].valProp[0].value.toFloat())
                            minprice.text="₹ ${formatPrice(m.spec[subIndex].valProp[0].value.toInt())}"
                            minPriceValue=m.spec[subIndex].valProp[0].value
                            minPriceKey=m.spec[subIndex].key
                        }else{
                            seekBar.setValueTo(m.spec[subIndex].valProp[0].value.toFloat())
                            maxprice.text="₹ ${formatPrice(m.spec[subIndex].valProp[0].value.toInt())}"
                            maxPriceValue=m.spec[subIndex].valProp[0].value
                            maxPriceKey=m.spec[subIndex].key
                        }
                    }
                }
            }

            // A selectedValue of 0 means no stored choice on that end. The branches cover both
            // ends chosen, only the minimum, only the maximum, or neither.
            if (m.spec[0].valProp[0].selectedValue.toInt() != 0 &&
                m.spec[1].valProp[0].selectedValue.toInt() != 0
            ) {
                // A stored maximum is honoured only when it is below the upper bound. For example,
                // with bounds 500000 and 5000000 and choices 1000000 and 3000000, the thumbs sit
                // at 1000000 and 3000000; otherwise they span the full bounds.
                if (m.spec[1].valProp[0].selectedValue.toInt() < m.spec[1].valProp[0].value.toInt()) {
                    applySliderRange(
                        m.spec[0].valProp[0].selectedValue.toFloat(),
                        m.spec[1].valProp[0].selectedValue.toFloat()
                    )
                    minprice.text = "₹ ${formatPrice(m.spec[0].valProp[0].selectedValue.toInt())}"
                    maxprice.text = "₹ ${formatPrice(m.spec[1].valProp[0].selectedValue.toInt())}"
                } else {
                    applySliderRange(
                        m.spec[0].valProp[0].value.toFloat(),
                        m.spec[1].valProp[0].value.toFloat()
                    )
                    minprice.text = "₹ ${formatPrice(m.spec[0].valProp[0].value.toInt())}"
                    maxprice.text = "₹ ${formatPrice(m.spec[1].valProp[0].value.toInt())}"
                }
                // The stored values are the bounds, not the selection, until the slider listener
                // fires.
                minPriceValue = m.spec[0].valProp[0].value
                maxPriceValue = m.spec[1].valProp[0].value
            } else if (m.spec[0].valProp[0].selectedValue.toInt() != 0) {
                // Only the minimum is chosen. If it is above the lower bound, the thumbs run from
                // it to the upper bound; otherwise the slider is hidden but the label still shows
                // the chosen minimum.
                if (m.spec[0].valProp[0].selectedValue.toInt() > m.spec[0].valProp[0].value.toInt()) {
                    applySliderRange(m.spec[0].valProp[0].selectedValue.toFloat(),m.spec[1].valProp[0].value.toFloat())
                } else {
                    seekBar.visibility = View.GONE
                }
                minprice.text = "₹ ${formatPrice(m.spec[0].valProp[0].selectedValue.toInt())}"
                minPriceValue = m.spec[0].valProp[0].value
            } else if (m.spec[1].valProp[0].selectedValue.toInt() != 0) {
                // Only the maximum is chosen. The lower thumb is passed spec[0]'s selectedValue,
                // and the upper thumb is the chosen maximum when it is below the bound.
                if (m.spec[1].valProp[0].selectedValue.toInt() < m.spec[1].valProp[0].value.toInt()) {
                    applySliderRange(m.spec[0].valProp[0].selectedValue.toFloat(),m.spec[1].valProp[0].selectedValue.toFloat())
                    maxprice.text = "₹ ${formatPrice(m.spec[1].valProp[0].selectedValue.toInt())}"
                } else {
                    applySliderRange(m.spec[0].valProp[0].value.toFloat(),m.spec[1].valProp[0].value.toFloat())
                    maxprice.text = "₹ ${formatPrice(m.spec[1].valProp[0].value.toInt())}"
                }
                maxPriceValue = m.spec[1].valProp[0].value
            } else {
                applySliderRange(m.spec[0].valProp[0].value.toFloat(),m.spec[1].valProp[0].value.toFloat())
            }

            // Every thumb move rewrites both labels and both stored values. Floats are truncated,
            // so 1250000.7 is stored as "1250000" and shown as "₹ 12.5L".
            seekBar.addOnChangeListener { slider, _, _ ->
                minprice.text = "₹ ${formatPrice(slider.values[0].toInt())}"
                minPriceValue = slider.values[0].toInt().toString()
                maxprice.text = "₹ ${formatPrice(slider.values[1].toInt())}"
                maxPriceValue = slider.values[1].toInt().toString()
            }

        } catch (e: Exception) { seekLay.visibility = View.GONE }
    }


    /**
     * Moves the thumbs only when the data's upper bound exceeds its lower bound and the requested
     * range is increasing; otherwise it hides the slider. Exceptions from setValues are ignored,
     * which leaves the thumbs where they were.
     */
    fun applySliderRange(valueFrom: Float, valueTo: Float) {

        if (m.spec[1].valProp[0].value.toInt()>m.spec[0].valProp[0].value.toInt()){
            if (valueFrom < valueTo) {
                try {
                    seekBar.setValues(valueFrom, valueTo)
                } catch (e: Exception) {
                }
            } else {
                seekBar.visibility = View.GONE
            }
        }else{
            seekBar.visibility = View.GONE
        }
    }

    /**
     * The style is set in onCreate so that it is in place before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Fragment.view is non-null only if a view already exists. In that case it is returned as
        // is, without rebinding views or listeners.
        if (view != null) return view
        val resolvedView = inflater.inflate(R.layout.layout_property_filter_sheet, container, false)

        linearLayout = resolvedView.findViewById(R.id.optionLay)
        header = resolvedView.findViewById(R.id.headerText)
        cross = resolvedView.findViewById(R.id.close)
        seekBar = resolvedView.findViewById(R.id.continuousRangeSlider)
        seekLay = resolvedView.findViewById(R.id.seekLay)
        minprice = resolvedView.findViewById(R.id.minPrice)
        maxprice = resolvedView.findViewById(R.id.maxPrice)
        cancel = resolvedView.findViewById(R.id.cancel)
        submit = resolvedView.findViewById(R.id.submit)

        // The match is exact and case-sensitive, so any other header, including "price", takes the
        // option-list path.
        if (m.header == "Price") {
            try {
                setupPriceSlider()
            } catch (e: Exception) {
            }
        } else {
            populateOptions()
        }
        header.text = m.header


        cross.setOnClickListener {
            dismiss()
        }

        cancel.setOnClickListener {
            dismiss()
        }
        // Price submits always send both entries and close the sheet. Other filters must first
        // have a selection or a deliberate clear.
        submit.setOnClickListener {
            if (m.header == "Price") {
                val priceMap = HashMap<String, String>()
                // The keys are the spec keys captured in setupPriceSlider, and the values are
                // whatever it or the slider listener stored last.
                priceMap[maxPriceKey] = maxPriceValue
                priceMap[minPriceKey] = minPriceValue

                mCallback.onFiltersUpdated(priceMap)
                dismiss()
            } else {
                // The callback receives the first spec's key. For example, a list of "2 BHK" and
                // "3 BHK" becomes selectedIds "2 BHK,3 BHK".
                specKey = m.spec[0].key
                selectedValueList.indices.forEach { position ->

                    if (selectedIds.trim().isNotEmpty()) {
                        selectedIds += "," + selectedValueList[position]
                    } else {
                        selectedIds = selectedValueList[position]
                    }
                }



                // With no selection, the callback is still invoked with an empty string if the
                // last tap was a deselect, which lets the caller clear the filter; otherwise the
                // user sees a toast and the sheet stays open.
                if (selectedIds.trim().isNotEmpty() && specKey.trim().isNotEmpty()) {
                    mCallback.onFilterChanged(selectedIds,specKey)
                    dismiss()
                } else {
                    if(emptySelection){
                        mCallback.onFilterChanged("",specKey)
                        dismiss()
                    }else {
                        HomepageUtils.showToastSafely(activity, "Please select filter")
                    }
                }
            }
            // This runs after both branches, including the price one, where selectedIds is not
            // touched.
            DebugLog.logPair("dev_user","here slected 1 "+selectedIds+" "+specKey)

        }

        return resolvedView
    }

    /**
     * Items are inflated with a null parent, so the layout parameters from their root tags are
     * dropped; the lint check is suppressed for that.
     */
    @SuppressLint("InflateParams")
    fun populateOptions() {
        // Existing rows are cleared first, so repeated calls do not duplicate the list.
        linearLayout.removeAllViews()
        // With several specs, there is one row per spec, using its first valProp. With a single
        // spec, there is one row per valProp of that spec.
        if(m.spec.size > 1){
            m.spec.indices.forEach { index ->
                val optionView = requireActivity().layoutInflater.inflate(R.layout.propertysubfilteritem, null)
                val tv = optionView.findViewById<TextView>(R.id.filterOpt)
                val img = optionView.findViewById<AppCompatImageView>(R.id.checkmark)
                val lay = optionView.findViewById<LinearLayout>(R.id.optParent)
                m.spec[index].valProp[0]?.let {

                    tv.text = m.spec[index].valProp[0].value
                    tv.visibility = View.VISIBLE

                    // An isDisabled value of "1" gives highlighted text with the empty box, and
                    // its tap handler does nothing. Otherwise an isSelected value of "1" shows the
                    // tick.
                    when (m.spec[index].valProp[0].isDisabled) {
                        "1" -> { //disabled
                            tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hlight_c))
                            img.setImageDrawable(requireActivity().resources.getDrawable(
                                R.drawable.img_orng_rgtangle, null))
                        }
                        else -> {
                            if(m.spec[index].valProp[0].isSelected=="1"){ //selected
                                selectedValueList.add(m.spec[index].valProp[0].value)
                                tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.cta_c))
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                        R.drawable.img_blue_correct_sign, null))

                            }else{ //not selected
                                tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.p_t_c))
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                        R.drawable.img_orng_rgtangle, null))

                            }
                        }
                    }

                    // In this layout a tap flips isSelected on the model and toggles the value in
                    // selectedValueList.
                    lay.setOnClickListener {

                        if (m.spec[index].valProp[0].isDisabled != "1") {
                            // Handle click logic
                            try {
                                // An analytics failure is caught and printed, so the selection
                                // still toggles.
                                AnalyticsTracker.getInstance().trackEvent("rsltpge", m.spec[index].valProp[0].value)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            if (m.spec[index].valProp[0].isSelected == "1") {
                                m.spec[index].valProp[0].isSelected = "0"
                                selectedValueList.remove(m.spec[index].valProp[0].value)

                                tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.p_t_c))
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                        R.drawable.img_orng_rgtangle, null))
                                emptySelection=true
                            } else {
                                m.spec[index].valProp[0].isSelected = "1"
                                selectedValueList.add(m.spec[index].valProp[0].value)

                                tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.cta_c))
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                        R.drawable.img_blue_correct_sign, null))

                                emptySelection=false
                            }

                        }
                    }
                    linearLayout.addView(optionView)
                }
            }
        }else{
            // Each value of the single spec becomes a row, and values already marked selected are
            // added to selectedValueList when the list is built.
            m.spec[0].valProp.indices.forEach { index ->
                val optionView = requireActivity().layoutInflater.inflate(R.layout.propertysubfilteritem, null)
                val tv = optionView.findViewById<TextView>(R.id.filterOpt)
                val img = optionView.findViewById<AppCompatImageView>(R.id.checkmark)
                val lay = optionView.findViewById<LinearLayout>(R.id.optParent)
                m.spec[0].valProp[index]?.let {

                    tv.text = m.spec[0].valProp[index].value
                    tv.visibility = View.VISIBLE

                    when (m.spec[0].valProp[index].isDisabled) {
                        "1" -> { //disabled
                            tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hlight_c))
                            img.setImageDrawable(requireActivity().resources.getDrawable(
                                R.drawable.img_orng_rgtangle, null))
                        }
                        else -> {
                            if(m.spec[0].valProp[index].isSelected=="1"){ //selected
                                // Because this runs on every populateOptions call, a repeated call
                                // adds pre-selected values again.
                                selectedValueList.add(m.spec[0].valProp[index].value)
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                    R.drawable.img_blue_correct_sign, null))

                            }else{ //not selected
                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                    R.drawable.img_orng_rgtangle, null))

                            }
                        }
                    }

                    lay.setOnClickListener {

                        if (m.spec[0].valProp[index].isDisabled != "1") {
                            // Handle click logic
                            try {
                                AnalyticsTracker.getInstance().trackEvent("dtlpge", m.spec[0].valProp[1].value)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Membership is decided by value text. If two items share a value,
                            // contains and remove act on the first match, and remove drops only
                            // one occurrence.
                            if (selectedValueList.contains(m.spec[0].valProp[index].value)) {
                                // A deselect also clears isSelected on the model, but a select
                                // leaves the model's flag unchanged.
                                m.spec[0].valProp[index].isSelected = "0"

                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                    R.drawable.img_orng_rgtangle, null))
                                selectedValueList.remove(m.spec[0].valProp[index].value)
                                emptySelection=true
                            } else {

                                img.setImageDrawable(requireActivity().resources.getDrawable(
                                    R.drawable.img_blue_correct_sign, null))

                                selectedValueList.add(m.spec[0].valProp[index].value)
                                emptySelection=false
                            }

                        }
                    }
                    linearLayout.addView(optionView)
                }
            }
        }
    }

    /**
     * No cleanup is done here beyond the superclass call, and the lateinit view fields keep their
     * references.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
