/*
 * Top-level response pairing an error, a status flag and order results.
 */
package com.velrevan.search.jdmart.manageorder.model

data class ManageOrder(
    val error: Error,
    var results: Results,
    val status: Boolean
)
