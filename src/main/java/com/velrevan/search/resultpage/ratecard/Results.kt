/*
 * Gson model for one result record; each property is filled from the JSON key named in its
 * SerializedName, and bd_detailshow nests a BdData object that is parsed the same way.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Results(
    @SerializedName("area")
    val area: String,
    @SerializedName("ask_mobile")
    val ask_mobile: String,
    @SerializedName("callalocation")
    val callalocation: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("compimg")
    val compimg: String,
    @SerializedName("compname")
    val compname: String,
    @SerializedName("metaimg")
    val metaimg: String,
    @SerializedName("ncatid")
    val ncatid: String,
    @SerializedName("bd_detailshow")
    val bd_detailshow: BdData
)
