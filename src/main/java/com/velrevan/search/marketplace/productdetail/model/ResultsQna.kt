/*
 * Holds a parsed questions section: entries, heading text and a total count.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * seeMoreData is untyped, so Gson fills it with whatever JSON shape arrives, such as a map or
 * list.
 */
@Keep
data class ResultsQna(
    @SerializedName("data")
    val `data`: List<DataQna>,
    @SerializedName("hdtext")
    val hdtext: String,
    @SerializedName("see_more_data")
    var seeMoreData: Any?,
    @SerializedName("totalcnt")
    val totalcnt: Int
): Serializable
