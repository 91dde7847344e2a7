/*
 * Holds the Content entries read from the JSON array "contents", in the array's order.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Value(
    @SerializedName("contents")
    val contents: List<Content>
) : Serializable
