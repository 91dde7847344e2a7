/*
 * A Runnable whose run does nothing; AreaSearchSheet posts it delayed.
 */
package com.velrevan.search.areasearch

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
