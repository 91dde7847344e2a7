/*
 * The compare entry of a marketplace result product (comp_data): the name shown on its compare
 * link.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CompData(
    @SerializedName("name")
    val name: String? = null
) : Serializable
