/*
 * Holds a fee's display label and amount as nullable strings read from JSON.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DoctorFee(@Expose @SerializedName("label") var label: String?,
                     @Expose @SerializedName("amount") var amount: String?
)
