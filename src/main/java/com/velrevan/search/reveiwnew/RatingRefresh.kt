/*
 * Immutable value carrying an id, review text, an isOnlyRefresh flag and star text defaulting to
 * "0".
 */
package com.velrevan.search.reveiwnew

data class RatingRefresh(
    val id: String = "",
    val isOnlyRefresh: Boolean = false,
    val star: String = "0",
    val review: String = "",
)
