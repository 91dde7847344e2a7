/*
 * Pairs a display name with its display value as one highlight entry, parsed by Gson and
 * Java-serializable.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Highlight(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("displayValue")
    val displayValue: String
) : Serializable
