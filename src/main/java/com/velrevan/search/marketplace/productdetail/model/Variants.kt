/*
 * Pairs one variant's Details with its Upfront section, each read by Gson from its own JSON key.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Variants(
        @SerializedName("details") val details: Details,
        @SerializedName("upfront") val upfront: Upfront
):Serializable
