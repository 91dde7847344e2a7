/*
 * Ascending comparison of elements cast to Number and read as doubles. A null or non-Number
 * element throws.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class ResultSecondDoubleComparator<T> : Comparator<T> {
    override fun compare(b1: T, b2: T): Int {
        return compareValues((b1 as Number).toDouble(), (b2 as Number).toDouble())
    }
}
