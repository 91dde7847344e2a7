/*
 * Gson wrapper that holds only a ResultsX object under the results key.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FooterInfo(
    @SerializedName("results")
    val results: ResultsX)
