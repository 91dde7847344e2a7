/*
 * Wraps the list of Universal entries found under the JSON key universal.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Details(
    @SerializedName("universal")
    val universal: List<Universal>
) : Serializable
