/*
 * Gson model whose seven String properties are copied straight from matching JSON keys; Keep stops
 * the shrinker removing or renaming the class and the fields Gson reads by reflection.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RfqInfo(
    @SerializedName("bdrclr")
    val bdrclr: String,
    @SerializedName("bgclr")
    val bgclr: String,
    @SerializedName("btntxt")
    val btntxt: String,
    @SerializedName("btnval")
    val btnval: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("txt")
    val txt: String,
    @SerializedName("txtclr")
    val txtclr: String
)
