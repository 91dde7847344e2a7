/*
 * Runs one delayed QnA search for the captured text on the UI thread, or nothing if the fragment
 * has lost its activity.
 */
package com.velrevan.search.detailpage

import java.util.TimerTask

class SearchDebounceTask(
    private val fragment: DetailQnaFragment,
    private val text: CharSequence
) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread {
            // Rechecks the box in case it was cleared during the delay.
            if (fragment.binding.etSearch.text.toString().trim().length > 0) {
                fragment.searchQna(text.toString())
            } else {
                fragment.showAllQna()
            }
        }
    }
}
