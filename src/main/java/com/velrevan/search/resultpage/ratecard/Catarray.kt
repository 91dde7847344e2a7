/*
 * Gson model of one category entry whose catid, catname and ncatid are all kept as strings.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Catarray(
    @SerializedName("catid")
    val catid: String,
    @SerializedName("catname")
    val catname: String,
    @SerializedName("ncatid")
    val ncatid: String)
