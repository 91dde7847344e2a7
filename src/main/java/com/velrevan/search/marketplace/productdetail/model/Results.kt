/*
 * Gson-mapped list of Data plus seeMoreData and totalcnt; totalcnt is read from JSON, so it can
 * differ from data.size.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Results(
    @SerializedName("data") val data: List<Data>,
    @SerializedName("see_more_data") val seeMoreData: SeeMoreData,
    @SerializedName("totalcnt") val totalcnt: Int
) : Serializable
