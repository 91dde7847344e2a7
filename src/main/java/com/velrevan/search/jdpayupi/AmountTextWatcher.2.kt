/*
 * Reformats what the user types into the send-money amount field after every edit.
 * beforeTextChanged saves the field's current text, stripped of commas, the rupee symbol and
 * spaces, into the shared previousAmount. afterTextChanged then cleans the new text the same way,
 * checks it against that saved value and the activity's maximum amount, and writes back a
 * formatted amount with at most two decimal digits. The call order matters: each afterTextChanged
 * relies on the snapshot taken by the beforeTextChanged just before it.
 */
package com.velrevan.search.jdpayupi

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import kotlin.jvm.internal.Ref

/**
 * previousAmount is a Ref, so the creator of the watcher and the watcher share one value;
 * beforeTextChanged writes it and afterTextChanged reads it to undo an edit it rejects.
 */
class AmountTextWatcher(
    private val previousAmount: Ref.ObjectRef<String>,
    private val activity: UpiSendMoneyActivity
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // The watcher detaches itself first because the setText below would otherwise call
        // afterTextChanged again for its own output; the finally block always attaches it again.
        UpiSendMoneyActivity.getAmountField(activity)!!.removeTextChangedListener(this)
        try {
            var formattedAmount = ""
            var amountStr = editable.toString()

            // Commas, the rupee symbol and spaces that the displayed text may contain are removed
            // so that only a plain decimal string is parsed below.
            if (amountStr.contains(",")) {
                amountStr = Regex(",").replace(amountStr, "")
            }

            val rsSymbol = VectorApp.getInstance().resources.getString(R.string.rs)
            if (amountStr.contains(rsSymbol)) {
                amountStr = Regex(rsSymbol).replace(amountStr, "")
            }

            if (amountStr.contains(" ")) {
                amountStr = Regex(" ").replace(amountStr, "")
            }

            // If nothing is left after stripping, formattedAmount stays empty and the field is
            // cleared.
            if (HomepageUtils.isNonEmpty(amountStr)) {
                // A second decimal point restores the previous amount
                try {
                    val prev = previousAmount.element
                    // Example: previous "12.5" and new text "12.5." end in a dot and contain two
                    // dots, so the amount goes back to "12.5".
                    if (prev != null && prev.contains(".") && amountStr.last().toString() == ".") {
                        val dotCount = amountStr.count { it == '.' }
                        if (dotCount > 1) {
                            amountStr = previousAmount.element
                        }
                    }
                } catch (ignored: Exception) { }

                // No decimal point may follow the maximum amount
                try {
                    val prev = previousAmount.element
                    // When the previous value already equals the maximum amount string, a trailing
                    // dot is refused; with a maximum of "5000", typing "5000." returns to "5000".
                    if (prev != null && prev == UpiSendMoneyActivity.getMaxAmount(activity) && amountStr.last().toString() == ".") {
                        amountStr = previousAmount.element
                    }
                } catch (ignored: Exception) { }

                try {
                    // Text that is not a number throws NumberFormatException here, and the catch
                    // at the end of this block handles it.
                    val bigAmount = amountStr.toDouble()
                    val max = UpiSendMoneyActivity.getMaxAmount(activity).toDouble()

                    if ("1" == UpiSendMoneyActivity.getBharatQrCode(activity)) {
                        // An amount above the maximum shows a toast and falls back to the previous
                        // value, which is then formatted as usual.
                        if (amountStr.toDouble() > max) {
                            HomepageUtils.showToastSafely(
                                activity,
                                "Payment must be at most ${VectorApp.getInstance().resources.getString(R.string.rs)}${UpiSendMoneyActivity.getMaxAmountLabel(activity)}"
                            )
                            amountStr = previousAmount.element
                        }

                        // A zero value such as "0" or "0." fails this check, so formattedAmount
                        // stays empty and the field is cleared.
                        if (amountStr.toDouble() > 0.0) {
                            if (amountStr.isNotEmpty() && amountStr.contains(".")) {
                                if (amountStr != ".") {
                                    // Example: "1234.567" splits into "1234" and "567", so the
                                    // result is formatNumber(1234.0) followed by ".56". "12." has
                                    // an empty fraction and becomes formatNumber(12.0) followed by
                                    // a dot, so the user can keep typing decimals.
                                    val parts = amountStr.split(".")
                                    formattedAmount = if (parts[1].isNotEmpty()) {
                                        val fraction = if (parts[1].length > 2) parts[1].substring(0, 2) else parts[1]
                                        "${HomepageUtils.formatNumber(parts[0].toDouble())}.$fraction"
                                    } else {
                                        "${HomepageUtils.formatNumber(parts[0].toDouble())}."
                                    }
                                }
                            } else {
                                formattedAmount = HomepageUtils.formatNumber(amountStr.toDouble())
                            }
                        }
                    } else {
                        if (amountStr.toDouble() > max) {
                            HomepageUtils.showToastSafely(
                                activity,
                                "Payment must be at most ${VectorApp.getInstance().resources.getString(R.string.rs)}${UpiSendMoneyActivity.getMaxAmountLabel(activity)}"
                            )
                            amountStr = previousAmount.element
                        }

                        if (amountStr.toDouble() > 0.0) {
                            if (amountStr.isNotEmpty() && amountStr.contains(".")) {
                                if (amountStr != ".") {
                                    val parts = amountStr.split(".")
                                    formattedAmount = if (parts[1].isNotEmpty()) {
                                        val fraction = if (parts[1].length > 2) parts[1].substring(0, 2) else parts[1]
                                        "${HomepageUtils.formatNumber(parts[0].toDouble())}.$fraction"
                                    } else {
                                        "${HomepageUtils.formatNumber(parts[0].toDouble())}."
                                    }
                                }
                            } else {
                                formattedAmount = HomepageUtils.formatNumber(amountStr.toDouble())
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    // A lone "." or an empty previous value cannot be parsed, so the field is
                    // cleared. Any other text that cannot be parsed is put back exactly as it was
                    // typed, commas included.
                    if (amountStr != "." && amountStr.isNotEmpty()) {
                        formattedAmount = editable.toString()
                    }
                }
            }

            // All input filters are removed before setText so that none of them can change or
            // reject the formatted text.
            UpiSendMoneyActivity.getAmountField(activity)!!.filters = arrayOfNulls<InputFilter>(0)
            UpiSendMoneyActivity.getAmountField(activity)!!.setText(formattedAmount)
            // The caret moves to the end because setText replaces the whole text, including any
            // commas that formatting added.
            UpiSendMoneyActivity.getAmountField(activity)!!.setSelection(UpiSendMoneyActivity.getAmountField(activity)!!.text.length)
            UpiSendMoneyActivity.refreshSendButton(activity)
            UpiSendMoneyActivity.getProceedButton(activity)!!.visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            UpiSendMoneyActivity.getAmountField(activity)!!.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        try {
            // This takes a snapshot of the text before the edit and cleans it the same way
            // afterTextChanged does, so the two values can be compared directly.
            previousAmount.element = UpiSendMoneyActivity.getAmountField(activity)!!.text.toString()

            if (previousAmount.element.orEmpty().contains(",")) {
                previousAmount.element = Regex(",").replace(previousAmount.element.orEmpty(), "")
            }

            val rsSymbol = VectorApp.getInstance().resources.getString(R.string.rs)
            if (previousAmount.element.orEmpty().contains(rsSymbol)) {
                previousAmount.element = Regex(rsSymbol).replace(previousAmount.element.orEmpty(), "")
            }

            if (previousAmount.element.orEmpty().contains(" ")) {
                previousAmount.element = Regex(" ").replace(previousAmount.element.orEmpty(), "")
            }

            // A lone dot is stored as empty text, so a rejected edit never restores just ".".
            if (previousAmount.element == ".") {
                previousAmount.element = ""
            }
        } catch (ignored: Exception) { }
    }
}
