/*
 * Pairs a page of order data entries with the overall total count.
 */
package com.velrevan.search.jdmart.model

import com.velrevan.search.jdmart.manageorder.model.Data

data class Results(
    var data: List<Data>,
    val total: Int
)
