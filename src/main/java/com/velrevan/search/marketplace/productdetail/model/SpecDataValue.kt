/*
 * Gson maps stype, sval, sid and total_variants into four strings, so totalVariants must be parsed
 * before it is used as a number.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SpecDataValue(
    @SerializedName("stype")
    val stype: String,
    @SerializedName("sval")
    val sval: String,
    @SerializedName("sid")
    val sid: String,
    @SerializedName("total_variants")
    val totalVariants: String
): Serializable
