/*
 * Pairs a heading with a list of content strings, which Gson keeps in the same order as the JSON
 * array.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TermsAndConditions(
    @SerializedName("heading")
    var heading: String,
    @SerializedName("content")
    var content: List<String>
): Serializable
