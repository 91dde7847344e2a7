/*
 * Holds four nullable Gson-mapped strings; because every parameter defaults to null, Kotlin emits
 * a no-arg constructor Gson can call, and missing keys stay null.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuantityQuest(

    @SerializedName("Qid")
    var Qid: String? = null,

    @SerializedName("Quest")
    var Quest: String? = null,

    @SerializedName("Answ")
    var Answ: String? = null,

    @SerializedName("gname")
    var gname: String? = null,


    ) : Serializable
