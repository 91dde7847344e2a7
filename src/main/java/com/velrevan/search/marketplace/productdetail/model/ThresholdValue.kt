/*
 * Holds the JSON values lb and ub as strings, so comparing them numerically needs parsing first.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ThresholdValue(
    @SerializedName("lb")
    val lb: String,
    @SerializedName("ub")
    val ub: String
):Serializable
