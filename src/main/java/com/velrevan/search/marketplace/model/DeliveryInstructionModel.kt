/*
 * Gson-mapped delivery instructions: one list of additional instructions and one of delivery
 * options.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * Either list can be null when its key is absent.
 */
data class DeliveryInstructionModel(
    @SerializedName("additional_instructions")
    val additionalInstructions: List<DeliveryOption>?,
    @SerializedName("delivery_options")
    val deliveryOptions: List<DeliveryOption>?
)
