/*
 * Holds one labelled line of a doctor card, with its text, fcolor and type read from JSON as
 * nullable strings.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineItems(@Expose @SerializedName("label") var label: String?,
                     @Expose @SerializedName("fcolor") var fcolor: String?,
                     @Expose @SerializedName("type") var type: String?)
