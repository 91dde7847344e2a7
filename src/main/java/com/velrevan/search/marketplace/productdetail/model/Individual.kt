/*
 * Holds a label with damt and amt amounts; because every parameter defaults to null, Kotlin also
 * generates a no-argument constructor that Gson can use.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName

data class Individual(
        @SerializedName("lbl")
        var lbl: String? = null,
        @SerializedName("damt")
        var damt: String? = null,
        @SerializedName("amt")
        var amt: Int? = null
)
