/*
 * Lists variants; with no @SerializedName, Gson reads data under the key data, so the property
 * name must not change.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VariantFilterResultModel (
    val data: List<Variants>

):Serializable
