/*
 * Timer task that moves to the owner's UI thread to run the suggestion search.
 */
package com.velrevan.search.areasearch

import java.util.TimerTask

internal class SearchDelayTask(
    val owner: AreaSearchSheet,
    val query: String
) : TimerTask() {
    override fun run() {
        owner.activity!!.runOnUiThread(SearchRunnable(this))
    }
}
