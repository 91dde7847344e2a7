/*
 * Keeps the bill-payment amount field in a grouped number format with at most two decimals, and
 * rolls back edits that break that format. beforeTextChanged takes a snapshot of the current text,
 * stripped of commas, the R.string.rs text and spaces, and stores it in the shared amount ref; it
 * also stores the raw text in activity.notes. afterTextChanged compares the new text with that
 * snapshot and restores it when a second decimal point appears or the amount goes past 1000000.
 * The watcher detaches itself while it rewrites the field, then may reset the payment option
 * before calling refreshSubmitButton.
 */
package com.velrevan.search.jdpayupi

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import kotlin.jvm.internal.Ref

/**
 * The caller owns the amount ref, so the cleaned value from the previous edit outlives each
 * callback, and afterTextChanged falls back to it.
 */
class AmountTextWatcher(
    private val amount: Ref.ObjectRef<String>,
    private val activity: BillPayActivity
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence, i2: Int, i: Int, i3: Int) {
        try {
            // Reads the field itself rather than the sequence argument. Example: "1,234.5" becomes
            // "1234.5", and a lone "." becomes empty so it never counts as a previous amount.
            amount.element = activity.mBinding.amountEditText.text.toString()
            if (amount.element.contains(",")) {
                amount.element = amount.element.replace(",".toRegex(), "")
            }
            if (amount.element
                    .contains(VectorApp.getInstance().resources.getString(R.string.rs))
            ) {
                amount.element = amount.element.replace(
                    VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), ""
                )
            }
            if (amount.element.contains(" ")) {
                amount.element = amount.element.replace(" ".toRegex(), "")
            }
            if (amount.element == ".") {
                amount.element = ""
            }
        } catch (e: Exception) {
        }
        // Runs outside the try, so notes always holds the raw field text even when cleaning
        // failed; afterTextChanged strips it later.
        activity.notes = activity.mBinding.amountEditText!!.text.toString()
    }

    override fun onTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {
        // While getJdCashEnabled is set, the first time the field holds exactly one character and
        // the user is logged in with a number, the flag is cleared and startAmountTimerFrom runs.
        // The timer therefore starts once until something sets the flag again.
        if (activity.getJdCashEnabled) {
            if (activity.mBinding.amountEditText!!.text.length == 1) {
                if (HomepageUtils.isLoggedInWithNumber()) {
                    activity.getJdCashEnabled = false
                    activity.startAmountTimerFrom()
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Detaching first stops setText below from calling this method again. The listener is
        // re-added outside the try, so it comes back even when formatting throws.
        activity.mBinding.amountEditText.removeTextChangedListener(this)
        try {
            var originalString = editable.toString()
            // text that is written back into the field; stays empty unless a valid amount is parsed
            var formattedString = ""
            // Applies the same cleaning as beforeTextChanged, so both values compare as bare
            // digits and dots.
            if (originalString.contains(",")) {
                originalString = originalString.replace(",".toRegex(), "")
            }
            if (originalString
                    .contains(VectorApp.getInstance().resources.getString(R.string.rs))
            ) {
                originalString = originalString.replace(
                    VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), ""
                )
            }
            if (originalString.contains(" ")) {
                originalString = originalString.replace(" ".toRegex(), "")
            }
            if (activity.notes!!.contains(",")) {
                activity.notes = activity.notes!!.replace(",".toRegex(), "")
            }
            if (activity.notes!!
                    .contains(VectorApp.getInstance().resources.getString(R.string.rs))
            ) {
                activity.notes = activity.notes!!.replace(
                    VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), ""
                )
            }
            if (activity.notes!!.contains(" ")) {
                activity.notes = activity.notes!!.replace(" ".toRegex(), "")
            }
            if (HomepageUtils.isNonEmpty(originalString)) {
                try {
                    // a second decimal point restores the previous amount
                    if (amount.element != null && amount.element.contains(".") && originalString.get(
                            originalString.length - 1
                        ) == '.'
                    ) {
                        // Example: previous "12.5" and new "12.5." has two dots, so the text goes
                        // back to "12.5"; "12." from "12" passes because the previous text had no
                        // dot.
                        var count = 0
                        for (i in 0 until originalString.length) {
                            if (originalString[i] == '.') {
                                count++
                            }
                        }
                        if (count > 1) {
                            originalString = amount.element
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    // The maximum amount cannot take a decimal point: previous "1000000" with new
                    // "1000000." reverts to "1000000".
                    if (amount.element != null && amount.element == "1000000" && originalString[originalString.length - 1] == '.') {
                        originalString = amount.element!!
                    }
                } catch (e: Exception) {
                }
                try {
                    // A zero value leaves formattedString empty, so "0" clears the field; text
                    // that does not parse jumps to the NumberFormatException handler.
                    if (originalString.toDouble() > 0) {
                        // Example: previous "100000" with a typed "1" gives "1000001", which shows
                        // the toast and restores "100000".
                        if (originalString.toDouble() > 1000000.0) {
                            HomepageUtils.showToastSafely(
                                activity,
                                "Payment must be at most " + VectorApp.getInstance().resources
                                    .getString(R.string.rs) + "10,00,000"
                            )
                            originalString = amount.element
                        }
                        val value = originalString.toDouble()
                        formattedString = if (originalString.isNotEmpty() && originalString.contains(".")) {
                            if (originalString == ".") {
                                activity.notes = ""
                                formattedString
                            } else {
                                // Kotlin splits on a literal dot here. Example: "1234.567" gives
                                // "1234" and "567", kept as "56" after the grouped integer part.
                                // "1234." gives an empty second part, and the trailing dot is kept
                                // so more decimals can be typed.
                                val amt = originalString.split(".")
                                // keep at most two decimal digits
                                if (amt[1].isNotEmpty()) {
                                    var firstTwoChars = amt[1]
                                    if (amt[1].length > 2) {
                                        firstTwoChars = amt[1].substring(0, 2)
                                    }
                                    HomepageUtils.numberToCommaString(amt[0].toDouble()) + "." + firstTwoChars
                                } else {
                                    HomepageUtils.numberToCommaString(amt[0].toDouble()) + "."
                                }
                            }
                        } else {
                            HomepageUtils.numberToCommaString(value)
                        }
                    }
                } catch (nfe: NumberFormatException) {
                    if (originalString != ".") {
                        originalString = amount.element
                        formattedString = originalString
                    }
                }
            }
            activity.mBinding.amountEditText.setText(formattedString)
            // Moves the caret to the end of the rewritten text so typing continues after the last
            // digit.
            activity.mBinding.amountEditText!!.setSelection(activity.mBinding.amountEditText.text.length)
            // a changed or cleared amount resets the payment option to the default one
            if (originalString != activity.lastAmount) {
                activity.paymentMode = "1"
                activity.mBinding.modeSelector.tag = 1
                activity.mBinding.alternateOptionLayout.visibility = View.GONE
                activity.mBinding.firstOptionButton.isChecked = true
                activity.mBinding.firstOptionButton.setButtonDrawable(2131232068)
            }
            // An emptied field gets the same reset even when lastAmount is also empty and the
            // check above did not fire.
            if (originalString.isEmpty()) {
                activity.paymentMode = "1"
                activity.mBinding.modeSelector.tag = 1
                activity.mBinding.alternateOptionLayout.visibility = View.GONE
                activity.mBinding.firstOptionButton.isChecked = true
                activity.mBinding.firstOptionButton.setButtonDrawable(2131232068)
            }
            activity.refreshSubmitButton()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.mBinding.amountEditText.addTextChangedListener(this)
    }
}
