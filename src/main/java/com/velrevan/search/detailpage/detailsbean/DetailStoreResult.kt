/*
 * Carries a store search result: its classification tabs, store rows and a total count.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * totalres is read from its own key rather than computed from data.size, so it can differ from
 * that size.
 */
data class DetailStoreResult(
    @SerializedName("classification")@Expose var classification: ArrayList<Classification>,
    @SerializedName("data")@Expose var data: ArrayList<StoreData>,
    @SerializedName("totalres")@Expose var totalres: Int

) : Serializable{

}
