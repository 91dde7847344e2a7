/*
 * Wraps only the VariantData list found under the JSON key spec.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Upfront(
    @SerializedName("spec")
    val spec: List<VariantData>
):Serializable
