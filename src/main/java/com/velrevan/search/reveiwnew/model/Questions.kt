/*
 * Holds the question settings Gson reads from JSON: two nullable question texts, an enable flag
 * for each, and integer limit and pTop values, each bound to its same-named key.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson builds from it,
 * and any key missing from the JSON keeps its default, such as false or 0.
 */
data class Questions(@Expose
                     @SerializedName("pQuestion")
                     var pQuestion: String? = null,

                     @Expose
                     @SerializedName("nQuestion")
                     var nQuestion: String? = null,

                     @Expose
                     @SerializedName("enableP")
                     var enableP: Boolean = false,

                     @Expose
                     @SerializedName("enableN")
                     var enableN: Boolean = false,

                     @Expose
                     @SerializedName("limit")
                     var limit: Int = 0,

                     @Expose
                     @SerializedName("pTop")
                     var pTop: Int = 0) : Serializable {
}
