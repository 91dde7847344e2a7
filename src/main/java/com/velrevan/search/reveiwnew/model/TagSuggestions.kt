/*
 * Carries tag suggestions, reading the JSON list under key result into reviewTags.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagSuggestions(

    @SerializedName("result")
    @Expose
    var reviewTags: ArrayList<ReviewTags>?

) : Serializable
