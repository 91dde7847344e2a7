/*
 * Defines a callback that hands one integer position to its implementer.
 */
package com.velrevan.search.detailpage.listeners

interface PositionListener {
    fun onPositionChanged(position: Int)
}
