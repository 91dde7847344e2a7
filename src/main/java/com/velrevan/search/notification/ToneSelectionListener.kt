/*
 * Callback through which the tone list reports the adapter position of a tapped row.
 */
package com.velrevan.search.notification

interface ToneSelectionListener {
    fun onToneSelected(position: Int)
}
