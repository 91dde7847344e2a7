/*
 * Maps an error payload from JSON into six string fields named by their Gson keys, and is
 * Java-serializable so it can be written as a whole.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Errors(
    @SerializedName("error")
    val error: String,
    @SerializedName("fallbacksearch")
    val fallbacksearch: String,
    @SerializedName("rstatus")
    val rstatus: String,
    @SerializedName("rurl")
    val rurl: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("msg")
    val msg: String
) : Serializable
