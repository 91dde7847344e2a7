/*
 * Gson model of one button entry with ten String fields, each read from the JSON key of the same
 * name, so any number or flag in them stays unparsed text for callers to convert.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Btnval(
    @SerializedName("bdrclr")
    val bdrclr: String,
    @SerializedName("bgclr")
    val bgclr: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("l")
    val l: String,
    @SerializedName("m")
    val m: String,
    @SerializedName("paid")
    val paid: String,
    @SerializedName("t")
    val t: String,
    @SerializedName("txt")
    val txt: String,
    @SerializedName("txtclr")
    val txtclr: String,
    @SerializedName("v")
    val v: String)
