/*
 * Gson wrapper; results stays null when the JSON omits it.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName

data class AddonProductModel(
    @SerializedName("results")
    val results: ResultsAddOnProductModel?
)
