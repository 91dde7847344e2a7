/*
 * Holds the list of order Data records together with a total count.
 */
package com.velrevan.search.jdmart.manageorder.model

data class Results(
    var data: List<Data>,
    val total: Int
)
