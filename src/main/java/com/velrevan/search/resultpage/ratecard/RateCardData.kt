/*
 * Top-level Gson model combining the CompInfo and FooterInfo wrappers with the list of rate_imgs
 * strings.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RateCardData(
    @SerializedName("compInfo")
    val compInfo: CompInfo,
    @SerializedName("footerInfo")
    val footerInfo: FooterInfo,
    @SerializedName("rate_imgs")
    val rate_imgs: List<String>)
