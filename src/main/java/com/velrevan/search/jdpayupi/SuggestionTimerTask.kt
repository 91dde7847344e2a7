/*
 * Runs once on a Timer thread after the sheet's typing delay. It then moves to the UI thread and
 * updates the sheet's suggestions from the text captured when it was scheduled.
 */
package com.velrevan.search.jdpayupi

import java.util.TimerTask

internal class SuggestionTimerTask(private val sheet: UpiPaymentSheet, private val text: CharSequence) : TimerTask() {
    override fun run() {
        val activity = sheet.activity!!
        activity.runOnUiThread {
            if (text.isNotEmpty()) {
                try {
                    // Only the part after "@" filters: "abc@" shows all suggestions, "abc@ok"
                    // filters by "ok", and text without "@" hides the list.
                    if (text.toString().contains("@")) {
                        if (text.toString().last().toString() == "@") {
                            sheet.filterSuggestions("")
                        } else {
                            val queryArray = text.toString().split("@")
                            if (queryArray.size > 1) {
                                sheet.filterSuggestions(queryArray[1])
                            }
                        }
                    } else {
                        sheet.hideSuggestions()
                    }
                } catch (e: Exception) {
                }
            } else {
                sheet.hideSuggestions()
            }
        }
    }
}
