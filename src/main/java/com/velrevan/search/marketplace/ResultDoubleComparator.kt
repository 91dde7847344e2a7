/*
 * Orders elements ascending by their double value after a Number cast. A null or non-Number
 * element throws.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class ResultDoubleComparator<T> : Comparator<T> {
    override fun compare(b1: T, b2: T): Int {
        return compareValues((b1 as Number).toDouble(), (b2 as Number).toDouble())
    }
}
