/*
 * Gson model that groups ex_showroom with registration_type and type_of_insurance; the last two
 * share the RegistrationType shape.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PriceDetailPDP(
        @SerializedName("ex_showroom") val ex_showroom: Exshowrrom,
        @SerializedName("registration_type") val registration_type: RegistrationType,
        @SerializedName("type_of_insurance") val type_of_insurance: RegistrationType
)
