/*
 * Root wrapper for the credit-card response, whose results key parses into EMIResultsCreditCard.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * EMIModel is the counterpart that wraps EMIResults instead.
 */
@Keep
data class EMIMainModel (
    @SerializedName("results") var results: EMIResultsCreditCard):
    Serializable {

}
