/*
 * Wraps the object under the JSON key results, and serializing it fails unless ResultsSimilarProd
 * is serializable too.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SimilarProdDataModel(
    @SerializedName("results")
    val results: ResultsSimilarProd
): Serializable
