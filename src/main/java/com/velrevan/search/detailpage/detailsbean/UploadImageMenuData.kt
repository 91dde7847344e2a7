/*
 * Holds upload-image menu categories and a header; the two scroll positions are not mapped from
 * JSON and start at 0.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadImageMenuData (

    @SerializedName("results") @Expose
    var results: @JvmSuppressWildcards ArrayList<UploadImageMenuResult>,

    @SerializedName("header") @Expose
    var header: String,

    var scrollPositionParent: Int = 0,
    var scrollPositionChild: Int = 0

) : Serializable
