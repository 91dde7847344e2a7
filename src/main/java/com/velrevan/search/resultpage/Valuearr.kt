/*
 * Serializable Gson model for a nullable name, icon and url, each defaulting to null.
 */
package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Valuearr (
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Serializable
