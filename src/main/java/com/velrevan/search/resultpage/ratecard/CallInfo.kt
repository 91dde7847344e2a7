/*
 * Gson model pairing the btntxt string with a list of Btnval entries.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallInfo(
    @SerializedName("btntxt")
    val btntxt: String,
    @SerializedName("btnval")
    val btnval: List<Btnval>)
