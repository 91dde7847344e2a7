/*
 * Groups a VariantData list from the key data with the stype and sid strings, and exposes the list
 * as a read-only List.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Universal(
    @SerializedName("data")
    val `data`: List<VariantData>,
    @SerializedName("stype")
    val stype: String,
    @SerializedName("sid")
    val sid: String
):Serializable
