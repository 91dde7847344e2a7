package com.velrevan.search.reveiwnew

/**
 * Forwards a tapped review type's adapter position to the listener supplied here.
 */
class TypeSelection(private val typeSelectionListener: (pos: Int) -> Unit) {

    fun select(pos: Int) {
        typeSelectionListener(pos)
    }

}
