/*
 * Holds a single string that Gson reads from the JSON key "text".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class HeaderTitle(
    @SerializedName("text")
    val text: String
) : Serializable
