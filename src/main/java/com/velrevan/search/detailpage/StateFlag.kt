/*
 * Holds one process-wide boolean, false until setEnabled changes it.
 */
package com.velrevan.search.detailpage

object StateFlag {
    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        StateFlag.enabled = enabled
    }
}
