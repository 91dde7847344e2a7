/*
 * Section payload holding a single Widget, which Gson reads from the JSON key "widget".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SectionData(
    @SerializedName("widget")
    val widget: Widget
) : Serializable
