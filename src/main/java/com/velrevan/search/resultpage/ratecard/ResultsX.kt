/*
 * Gson model that pairs a nested CallInfo and a nested RfqInfo, each read from its own JSON key.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ResultsX(
    @SerializedName("callInfo")
    val callInfo: CallInfo,
    @SerializedName("rfqInfo")
    val rfqInfo: RfqInfo
)
