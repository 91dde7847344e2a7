/*
 * Holds one question-and-answer entry that Gson maps from the JSON keys ans, date, duration, que
 * and user, and that Java serialization can carry whole.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class DataQna(
    @SerializedName("ans")
    val ans: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("que")
    val que: String,
    @SerializedName("user")
    val user: String
) : Serializable
