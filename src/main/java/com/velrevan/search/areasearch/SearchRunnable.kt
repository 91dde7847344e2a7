/*
 * Runs on the UI thread and passes the task's query to the owner's search.
 */
package com.velrevan.search.areasearch

internal class SearchRunnable(private val task: SearchDelayTask) : Runnable {
    override fun run() {
        task.owner.searchOnUiThread(task.query)
    }
}
