/*
 * Sorts elements by the double value of each element cast to Number. Null or non-Number elements
 * throw.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class LandingDoubleComparator<T : Any?> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Number).toDouble(), (o2 as Number).toDouble())
    }

}
