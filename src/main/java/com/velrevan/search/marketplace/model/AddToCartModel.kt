/*
 * Pairs a nullable error part with a nullable results part of an add-to-cart reply.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

data class AddToCartModel(
    @SerializedName("error")
    val error: Error?,
    @SerializedName("results")
    val results: ResultCart?
)
