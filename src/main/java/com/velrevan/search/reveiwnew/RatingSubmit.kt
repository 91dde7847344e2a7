/*
 * Immutable pair of an id and whether its review was submitted, defaulting to false.
 */
package com.velrevan.search.reveiwnew

data class RatingSubmit(
    val id: String = "",
    val isReviewSubmitted: Boolean = false
)
