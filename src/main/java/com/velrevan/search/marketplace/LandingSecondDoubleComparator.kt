/*
 * Compares elements as Number values converted to double, in ascending order. Nulls and
 * non-Numbers throw.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class LandingSecondDoubleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Number).toDouble(), (o2 as Number).toDouble())
    }
}
