/*
 * Holds an offers see-more link: heading, link, action URL and a nested UrlParamsOffers object.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches keys exactly, so urlParams stays camelCase while the other keys use snake_case.
 */
@Keep
data class SeeMoreDataOffer(
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("urlParams")
    val urlParams: UrlParamsOffers
): Serializable
