/*
 * Pairs an image URL with a redirection URL, both read from JSON by Gson.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class Data1(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("redirection_url")
    val redirectionUrl: String? = null
)
