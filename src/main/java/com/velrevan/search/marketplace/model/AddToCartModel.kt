/*
 * Pairs a nullable error part with a nullable results part of an add-to-cart reply.
 */
package com.velrevan.search.marketplace.model

import e.f.d.y.c_2

data class AddToCartModel(
    @c_2("error")
    val error: Error?,
    @c_2("results")
    val results: ResultCart?
)
