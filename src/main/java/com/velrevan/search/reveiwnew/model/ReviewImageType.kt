/*
 * Carries one image entry parsed by Gson, made of a url, an asp string and a color code, all
 * nullable.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key color_code fills colorCode, and any key absent from the payload leaves its property
 * null.
 */
data class ReviewImageType(@Expose
                           @SerializedName("url")
                           var url: String? = null,

                           @Expose
                           @SerializedName("asp")
                           var asp: String? = null,

                           @Expose
                           @SerializedName("color_code")
                           var colorCode: String? = null) : Serializable {
}
