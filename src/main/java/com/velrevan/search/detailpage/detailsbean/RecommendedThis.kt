/*
 * Groups a heading with a list of Options, mapped by Gson and Serializable like Options itself.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Both properties are vars, and option uses a concrete java.util.ArrayList.
 */
data class RecommendedThis(
        @SerializedName("heading")
        var heading: String,

        @SerializedName("option")
        var option: ArrayList<Options>)
    : Serializable
