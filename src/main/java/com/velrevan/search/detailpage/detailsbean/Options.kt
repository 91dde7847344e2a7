/*
 * Holds one Gson-mapped option with button text, url, stars and li, and is Serializable so it can
 * be passed in serialized form.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * buttonTxt and stars are vars, so they can change after parsing.
 */
data class Options(
        @SerializedName("buttonTxt")
        var buttonTxt: String,
        @SerializedName("url")
        val url: String,

        @SerializedName("stars")
        var stars: String,
        @SerializedName("li")
        val li: String)
    : Serializable
