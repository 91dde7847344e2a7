/*
 * Holds the plain EMI result block: the hdtext heading string, the EMIData list, an image string
 * and a SeeMoreData.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Uses the same JSON key data as EMIResultsCreditCard, but here each item parses as EMIData.
 */
@Keep
data class EMIResults (
    @SerializedName("hdtext") val hdtext: String,
    @SerializedName("data") val data: List<EMIData>,
    @SerializedName("img") val img: String,
    @SerializedName("see_more_data") val seeMoreData: SeeMoreData):
    Serializable
