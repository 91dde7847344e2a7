/*
 * Carries a price filter's price strings and label, read from keys "price" and "lbl".
 */
package com.velrevan.search.ondemandservice

import e.f.d.y.a
import e.f.d.y.c_2

class PriceFilterModel {
    @c_2("price")
    @a
    var prices: List<String>? = null

    @c_2("lbl")
    @a
    var label: String? = null
}
