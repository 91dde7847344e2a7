/*
 * Pairs a displayName with a displayValue string, both read by Gson from keys of the same names.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Spec(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("displayValue")
    val displayValue: String
): Serializable
