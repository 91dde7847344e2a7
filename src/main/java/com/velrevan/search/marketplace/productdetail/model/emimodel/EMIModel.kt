/*
 * Root wrapper for the plain EMI response, whose results key parses into EMIResults.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EMIModel (
    @SerializedName("results") val results: EMIResults):
    Serializable
