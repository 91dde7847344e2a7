/*
 * Holds a header's RichContentValue, which Gson reads from the JSON key "value".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RichContentHeader(
    @SerializedName("value")
    val value: RichContentValue
) : Serializable
