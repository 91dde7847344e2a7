/*
 * Describes one classification tab for a store listing, read by Gson and Serializable so it can be
 * passed between Android components.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * count is kept as a String, so any numeric use needs parsing; every field is a var Gson fills by
 * key.
 */
data class Classification(
    @SerializedName("tab")@Expose var tab: String,
    @SerializedName("count")@Expose var count: String,
    @SerializedName("param")@Expose var param: String,
    @SerializedName("tabname")@Expose var tabname: String
) :Serializable
