/*
 * Describes one menu entry and its tags text; isSelected is local state that starts false.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadImageMenuItem(

    @SerializedName("itemName") @Expose
    var itemName: String,

    @SerializedName("tags") @Expose
    var tags: String,

    var isSelected : Boolean = false
) : Serializable
