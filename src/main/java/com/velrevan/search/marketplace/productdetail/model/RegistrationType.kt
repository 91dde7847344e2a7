/*
 * Mutable, all-nullable Gson-mapped record; opt nests another mapped object, and amt parses as an
 * Int while damt stays a string.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName

data class RegistrationType(
    @SerializedName("lbl") var lbl: String?,
    @SerializedName("selected") var selected: String?,
    @SerializedName("opt") var opt: Opt?,
    @SerializedName("info") var info: String?,
    @SerializedName("damt") var damt: String?,
    @SerializedName("amt") var amt: Int?
)
