/*
 * Wraps the list of VType entries read from the JSON key data.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubRating(

    @SerializedName("data")
    @Expose
    var data: ArrayList<VType>? = null

) : Serializable
