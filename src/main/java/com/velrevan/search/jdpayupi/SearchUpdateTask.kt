/*
 * Runs on a Timer thread and posts a search refresh for SendMoneyFragment to the UI thread. A
 * non-empty captured sequence searches with the input's current text. An empty one hides the clear
 * icon, shows the info icon and resets the search view.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import java.util.TimerTask

internal class SearchUpdateTask(private val fragment: SendMoneyFragment, private val sequence: CharSequence) : TimerTask() {
    override fun run() {
        // If the fragment is detached when the timer fires, activity!! throws on the timer thread.
        fragment.activity!!.runOnUiThread { updateSearchView(sequence, fragment) }
    }

    companion object {
        private fun updateSearchView(sequence: CharSequence, fragment: SendMoneyFragment) {
            if (sequence.isNotEmpty()) {
                fragment.onSearchTextEntered(fragment.searchInput!!.text.toString())
            } else {
                fragment.clearSearchIcon!!.visibility = View.GONE
                fragment.infoIcon!!.visibility = View.VISIBLE
                fragment.resetSearchView()
            }
        }
    }
}
