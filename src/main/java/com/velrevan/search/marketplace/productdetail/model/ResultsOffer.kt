/*
 * Holds a parsed offers section: its entry list, heading text, see-more link data and a total
 * count.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kept so shrinking never renames the fields Gson fills by reflection.
 */
@Keep
data class ResultsOffer(
    @SerializedName("data")
    val `data`: List<DataOffer>,
    @SerializedName("hdtext")
    val hdtext: String,
    @SerializedName("see_more_data")
    val seeMoreData: SeeMoreDataOffer,
    @SerializedName("totalcnt")
    val totalcnt: Int
): Serializable
