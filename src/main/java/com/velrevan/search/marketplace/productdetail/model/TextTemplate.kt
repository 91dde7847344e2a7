/*
 * Gson fills four read-only strings from code_d, desc, savings and title, so savings is held as
 * text rather than a number.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TextTemplate(
    @SerializedName("code_d")
    val codeD: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("savings")
    val savings: String,
    @SerializedName("title")
    val title: String
): Serializable
