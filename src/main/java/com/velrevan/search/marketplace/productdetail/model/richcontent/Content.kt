/*
 * Gson reads templateId, description and title by their annotated keys, while the unannotated var
 * fields mediaData and mediaList match by property name and can be reassigned.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Content(
    @SerializedName("templateId")
    val templateId: String,
    @SerializedName("description")
    val description: Description,
    var mediaData:Media,
    var mediaList: List<Media>,

    @SerializedName("title")
    val title: Title
) : Serializable
