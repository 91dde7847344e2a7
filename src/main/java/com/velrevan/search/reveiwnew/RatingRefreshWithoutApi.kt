/*
 * Same id, star and review fields as RatingRefresh, without isOnlyRefresh.
 */
package com.velrevan.search.reveiwnew

data class RatingRefreshWithoutApi(
    val id: String = "",
    val star: String = "0",
    val review: String = "",
)
