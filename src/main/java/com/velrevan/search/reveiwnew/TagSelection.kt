package com.velrevan.search.reveiwnew

/**
 * Forwards a tapped tag's adapter position to the listener given at construction.
 */
class TagSelection(private val tagSelectionListener: (pos: Int) -> Unit) {

    fun select(pos: Int) {
        tagSelectionListener(pos)
    }

}
