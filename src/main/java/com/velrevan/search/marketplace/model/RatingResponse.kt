/*
 * Rating result holding one flag, issuccess, that reports success.
 */
package com.velrevan.search.marketplace.model

data class RatingResponse(
    var issuccess:Boolean,
)
