/*
 * Gson wrapper that holds only a Results object under the results key.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompInfo(
    @SerializedName("results")
    val results: Results)
