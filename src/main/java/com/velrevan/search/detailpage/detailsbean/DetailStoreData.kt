/*
 * Wraps a store-list response whose only key, "results", Gson maps into a DetailStoreResult.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DetailStoreData(
    @SerializedName("results") @Expose var results: DetailStoreResult
    ) : Serializable {
}
