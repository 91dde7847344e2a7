/*
 * A TimerTask that, when the timer fires, switches to the UI thread and either runs a contact
 * search on the SendMoneyFragment2 or resets its search UI.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import java.util.TimerTask

class SearchRunnable(
    private val activityRef: SendMoneyFragment2,
    private val s: CharSequence
) :
    TimerTask() {
    override fun run() {
        // Nothing runs if the fragment is no longer attached when the timer fires.
        activityRef.activity?.runOnUiThread { runSearchOnUi(s, activityRef) }
    }

    companion object {
        private fun runSearchOnUi(s: CharSequence, activityRef: SendMoneyFragment2) {
            // The search uses the field's trimmed text at run time, not the captured text. Empty
            // text hides the clear button and the results and shows the footer.
            if (s.length > 0) {
                activityRef.searchContacts(activityRef.inputField!!.text.toString().trim())
            } else {
                activityRef.clear_upi!!.visibility = View.GONE
                activityRef.footer_lay!!.visibility = View.VISIBLE
                activityRef.hideSearchResults()
            }
        }
    }
}
