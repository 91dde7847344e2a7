/*
 * Gson-mapped list of MarketPlaceResultPageListModel entries with hdtext, image_path and
 * totalresult; every field is nullable, so a missing key yields null rather than an empty list or
 * zero.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.google.gson.annotations.SerializedName

data class ResultsAddOnProductModel(

    @SerializedName("data")
    val data: List<MarketPlaceResultPageListModel>?,

    @SerializedName("hdtext")
    val hdtext: String?,

    @SerializedName("image_path")
    val imagePath: String?,

    @SerializedName("totalresult")
    val totalresult: Int?
)
