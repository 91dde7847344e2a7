/*
 * Holds three strings read from total_like, user_liked and reported. The last two are var, so
 * callers can change a parsed instance in place; it is not Serializable.
 */
package com.velrevan.search.allreview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ImageLikeReport(
    @Expose @SerializedName(value = "total_like") val total_like: String,
    @Expose @SerializedName(value = "user_liked") var user_liked: String,
    @Expose @SerializedName(value = "reported") var reported: String
){
    override fun toString(): String {
        return "ImageLikeReport(total_like=$total_like, user_liked=$user_liked, reported=$reported)"
    }
}
