/*
 * Groups menu items under one category name and is itself an element of the menu data's results
 * list.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadImageMenuResult (

    @SerializedName("item") @Expose
    var item: @JvmSuppressWildcards ArrayList<UploadImageMenuItem>,

    @SerializedName("catname") @Expose
    var catname: String

) : Serializable
