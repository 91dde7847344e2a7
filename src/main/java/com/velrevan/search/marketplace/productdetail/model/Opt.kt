/*
 * Gson model for a labelled option with a display amount, a numeric amount and info text, all
 * nullable and mutable.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Opt(
    @SerializedName("lbl") var lbl: String? = null,
    @SerializedName("damt") var damt: String? = null,
    @SerializedName("amt") var amt: Int? = null,
    @SerializedName("info") var info: String?
) : Serializable
