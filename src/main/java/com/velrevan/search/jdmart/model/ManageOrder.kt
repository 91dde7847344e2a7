/*
 * Holds an order-management response: an error, result data and a status flag.
 */
package com.velrevan.search.jdmart.model

data class ManageOrder(
    val error: Error,
var results: Results,
val status: Boolean
)
