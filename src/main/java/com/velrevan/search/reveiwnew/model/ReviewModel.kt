/*
 * Holds one review form item that Gson parses from JSON. Each property is bound to its JSON key by
 * @SerializedName and marked @Expose. Lists of positive and negative ReviewTags and of
 * ReviewPhotos hang off it, and those types are Serializable too.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A key
 * missing from the JSON then keeps its default: copyText stays 1 and rating stays 0.
 */
data class ReviewModel(

    @SerializedName("_id")
    @Expose
    var id: Long = 0,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("dispType")
    @Expose
    var dispType: Int = 0,

    @SerializedName("minChar")
    @Expose
    var minChar: Int = 0,

    @SerializedName("defaultText")
    @Expose
    var defaultText: String? = null,

    @SerializedName("review")
    @Expose
    var review: String? = null,

    @SerializedName("rating")
    @Expose
    var rating: Long = 0,

    @SerializedName("selImage")
    @Expose
    var selImage: ReviewImageType? = null,

    @SerializedName("unSelImage")
    @Expose
    var unSelImage: ReviewImageType? = null,

    @SerializedName("defaultFType")
    @Expose
    var defaultFType: Boolean = false,

    @SerializedName("copyText")
    @Expose
    var copyText: Int = 1,

    @SerializedName("positive")
    @Expose
    var positive: ArrayList<ReviewTags>? = null,

    @SerializedName("negative")
    @Expose
    var negative: ArrayList<ReviewTags>? = null,

    @SerializedName("photos")
    @Expose
    var photos: ArrayList<ReviewPhotos>? = null

) : Serializable
