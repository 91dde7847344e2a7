/*
 * Gson model that wraps a single ResultsOffer read from the JSON key results.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OfferData(
        @SerializedName("results") val results: ResultsOffer
):Serializable
