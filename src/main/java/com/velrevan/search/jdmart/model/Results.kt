/*
 * Pairs a page of order data entries with the overall total count.
 */
package com.velrevan.search.jdmart.model

data class Results(
    var data: List<Data>,
    val total: Int
)
