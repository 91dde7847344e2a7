/*
 * Describes one classification entry whose name, count and param come from the JSON keys nm, cnt
 * and param.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Classification(@Expose @SerializedName("nm") var name:String,
                          @Expose @SerializedName("cnt") var count:String,
                          @Expose @SerializedName("param") var param:String,
                          var isSelected:Boolean):Serializable
