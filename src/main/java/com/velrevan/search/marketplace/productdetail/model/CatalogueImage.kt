/*
 * Gson model for one catalogue image and its aspect ratio, both held as strings and Serializable.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CatalogueImage(
    @SerializedName("aspratio")
    val aspratio: String,
    @SerializedName("img")
    val img: String
) : Serializable
