/*
 * Wraps the JSON results object of a variant-filter response as a VariantFilterResultModel.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VariantFilter(
    @SerializedName("results") val variantFilterResultModel: VariantFilterResultModel
):Serializable
