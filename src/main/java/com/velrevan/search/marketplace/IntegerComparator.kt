/*
 * Sorts Int values in ascending natural order. Instances can be created only within this module.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class IntegerComparator internal constructor() : Comparator<Int> {
    override fun compare(o1: Int, o2: Int): Int {
        return o1.compareTo(o2)
    }
}
