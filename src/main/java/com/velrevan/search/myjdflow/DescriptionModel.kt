/*
 * Gson target for one description row: a title and an optional body, either possibly null.
 */
package com.velrevan.search.myjdflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DescriptionModel {

    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("description")
    @Expose
    var description: String? = null

}
