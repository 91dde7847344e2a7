/*
 * Orders elements ascending by their double value after a Number cast. A null or non-Number
 * element throws.
 */
package com.velrevan.search.marketplace

import java.util.Comparator

class SellerDoubleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Number).toDouble(), (o2 as Number).toDouble())
    }

}
