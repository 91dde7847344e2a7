/*
 * Holds a text block together with its type and Style, and Gson reads all three from keys with the
 * same names.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Description(
    @SerializedName("type")
    val type: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("style")
    val style: Style
) : Serializable
