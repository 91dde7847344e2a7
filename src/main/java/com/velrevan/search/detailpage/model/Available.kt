/*
 * Holds a doctor's availability as decoded by Gson, with each nullable string field read from the
 * snake_case JSON key named in its @SerializedName.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Available(@Expose @SerializedName("available") var available: String?,
                     @Expose @SerializedName("available_text") var availableText: String?,
                     @Expose @SerializedName("available_time") var availableTime: String?,
                     @Expose @SerializedName("fcolor") var fcolor: String?)
