/*
 * Gson-mapped error block holding a nullable numeric code and message.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("msg")
    val msg: String?
)
