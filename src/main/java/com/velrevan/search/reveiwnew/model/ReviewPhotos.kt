/*
 * Holds one review photo parsed by Gson: the image URL, its caption, and a thumbnail URL read from
 * key thumb_250.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A key missing from the JSON leaves its field as an empty string rather than null.
 */
data class ReviewPhotos(

    @SerializedName("img_url")
    @Expose
    var img_url: String = "",

    @SerializedName("caption")
    @Expose
    var caption: String = "",

    @SerializedName("thumb_250")
    @Expose
    var thumb_250: String = ""

) : Serializable
