/*
 * Holds a labelled list of Opt entries plus selected, info, damt, amt and a mandatory flag; every
 * field is a nullable var, so absent JSON keys stay null.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Exshowrrom(
        @SerializedName("lbl")
        var lbl: String?,
        @SerializedName("selected")
        var selected: Int?,
        @SerializedName("opt")
        var opt: ArrayList<Opt>?,
        @SerializedName("info")
        var info: String?,
        @SerializedName("damt")
        var damt: String?,
        @SerializedName("amt")
        var amt: Int?,
        @SerializedName("mandatoryOptionFlag")
        var mandatoryOptionalFlag: String?
) : Serializable
