/*
 * Gson model for one price breakdown row (heading, description, price text and type), each
 * nullable because any may be absent.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PriceBreakup(
    @SerializedName("heading") val heading: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("type") val type: String?
):Serializable
