/*
 * Serializable Gson model for a seller entry with a name, a type and a list of Valuearr items,
 * which defaults to empty.
 */
package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SellerInfoModel (
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("valuearr")
    val valuearr: ArrayList<Valuearr> = ArrayList<Valuearr>()
) : Serializable
